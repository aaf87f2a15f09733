/*
 * Holds an archive-list answer in which the same ArchiveBean type appears in three groups:
 * comprules, deletedrules, and per-department lists inside DeptnamesBean entries. Values go in
 * through setters and come back unchanged; no grouping or filtering happens here. The nested
 * classes are static, so each can be built on its own without an enclosing response.
 */
package com.cyrato.newline.xibenstock.net.response.flow;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;
import com.cyrato.newline.xibenstock.net.bean.ArchiveBean;

import java.util.List;

/**
 * <pre>
 *     @description  : 规则档案返回结果
 * </pre>
 */

public class ArchiveListResponse extends BaseResponse {

    private ResdataBean resdata;

    public ResdataBean getResdata() {
        return resdata;
    }

    public void setResdata(ResdataBean resdata) {
        this.resdata = resdata;
    }

    public static class ResdataBean {

        private List<ArchiveBean> comprules;
        private List<ArchiveBean> deletedrules;
        /**
         * Each DeptnamesBean pairs one deptname string with its own rules list; nothing here
         * prevents two entries from having the same name.
         */
        private List<DeptnamesBean> deptnames;

        public List<ArchiveBean> getComprules() {
            return comprules;
        }

        public List<ArchiveBean> getDeletedrules() {
            return deletedrules;
        }

        public List<DeptnamesBean> getDeptnames() {
            return deptnames;
        }

        /**
         * Lists are stored by reference, so later changes to the passed list show through
         * getComprules; the same holds for the other list setters.
         */
        public void setComprules(List<ArchiveBean> comprules) {
            this.comprules = comprules;
        }

        public void setDeletedrules(List<ArchiveBean> deletedrules) {
            this.deletedrules = deletedrules;
        }

        public void setDeptnames(List<DeptnamesBean> deptnames) {
            this.deptnames = deptnames;
        }

        public static class DeptnamesBean {

            private String deptname;
            private List<ArchiveBean> rules;

            public String getDeptname() {
                return deptname;
            }

            public List<ArchiveBean> getRules() {
                return rules;
            }

            public void setDeptname(String deptname) {
                this.deptname = deptname;
            }

            public void setRules(List<ArchiveBean> rules) {
                this.rules = rules;
            }
        }
    }

}
