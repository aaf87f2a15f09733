/*
 * Holds the rules screen's data in three lists: company rules, all rules, and per-department
 * groups. Each group is a Bean that pairs a department name with its own ArchiveBean list. The
 * classes only store and return what is set, and nothing here links or removes duplicate entries
 * across the lists.
 */
package com.cyrato.newline.xibenstock.net.response.rules;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;
import com.cyrato.newline.xibenstock.net.bean.ArchiveBean;

import java.util.List;

/**
 * Answer of pm_archive_getrulelist: company rules (comprules, allrules) and the rules grouped by
 * department (deptnames).
 */
public class GetRulesListResponse extends BaseResponse {
    private ResdataBean resdata;

    public ResdataBean getResdata() {
        return resdata;
    }

    public static class ResdataBean {
        private List<ArchiveBean> comprules;
        private List<ArchiveBean> allrules;
        /**
         * Holds Bean groups rather than plain strings; each group's department name is read from
         * its deptname.
         */
        private List<Bean> deptnames;

        public List<ArchiveBean> getComprules() {
            return comprules;
        }

        public List<ArchiveBean> getAllrules() {
            return allrules;
        }

        public List<Bean> getDeptnames() {
            return deptnames;
        }

        public void setComprules(List<ArchiveBean> comprules) {
            this.comprules = comprules;
        }

        public void setAllrules(List<ArchiveBean> allrules) {
            this.allrules = allrules;
        }

        public void setDeptnames(List<Bean> deptnames) {
            this.deptnames = deptnames;
        }
    }

    /**
     * One department and its rules.
     */
    public static class Bean {
        private String deptname;
        /**
         * Null when the group has no rules key; the getter returns this list itself.
         */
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

    public void setResdata(ResdataBean resdata) {
        this.resdata = resdata;
    }
}
