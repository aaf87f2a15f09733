/*
 * Holds a department's rule files as a list placed straight in resdata. Each entry has an id,
 * name, number and ft, plus a check mark that belongs to the screen.
 */
package com.cyrato.newline.xibenstock.net.response.flow;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;

import java.util.List;

/**
 * Answer of pm_archive_getrulebydutyidlist: the rule files of a department.
 */
public class RuleListDataResponse extends BaseResponse {
    /**
     * Null until set. The getter returns the list itself, so check marks set on its entries stay
     * with this response.
     */
    private List<ResdataBean> resdata;

    public List<ResdataBean> getResdata() {
        return resdata;
    }

    /**
     * bCheck is the screen's own selection mark, not sent by the server.
     */
    public static class ResdataBean {
        private int archiveid;
        private String arcname;
        private String arcno;
        private String ft;
        /**
         * Public and without accessors. A new bean starts at false, so every freshly loaded rule
         * begins unchecked, and the screen sets the field directly.
         */
        public boolean bCheck;

        public int getArchiveid() {
            return archiveid;
        }

        public String getArcname() {
            return arcname;
        }

        public String getArcno() {
            return arcno;
        }

        public String getFt() {
            return ft;
        }

        public void setArchiveid(int archiveid) {
            this.archiveid = archiveid;
        }

        public void setArcname(String arcname) {
            this.arcname = arcname;
        }

        public void setArcno(String arcno) {
            this.arcno = arcno;
        }

        public void setFt(String ft) {
            this.ft = ft;
        }
    }

    public void setResdata(List<ResdataBean> resdata) {
        this.resdata = resdata;
    }
}
