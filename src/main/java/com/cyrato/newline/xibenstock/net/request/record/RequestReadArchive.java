/*
 * Asks to read one archive, giving its int id and a free-text remark, both held in a static
 * ReqdataBean created with the request.
 */
package com.cyrato.newline.xibenstock.net.request.record;

import app.http.AppInfoRequest;

public class RequestReadArchive extends AppInfoRequest {
    private ReqdataBean reqdata = new ReqdataBean();

    public ReqdataBean getReqdata() {
        return reqdata;
    }

    public void setReqdata(ReqdataBean reqdata) {
        this.reqdata = reqdata;
    }

    /**
     * Static nested, so a separate bean can be built and passed to setReqdata; archiveid defaults
     * to 0 and remark to null.
     */
    public static class ReqdataBean {
        private int archiveid;
        private String remark;

        public int getArchiveid() {
            return archiveid;
        }

        public String getRemark() {
            return remark;
        }

        public void setArchiveid(int archiveid) {
            this.archiveid = archiveid;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
