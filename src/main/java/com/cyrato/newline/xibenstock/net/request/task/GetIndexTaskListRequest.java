/*
 * Extends AppInfoRequest with a paged reqdata payload: a company id plus a current page number and
 * a page size.
 */
package com.cyrato.newline.xibenstock.net.request.task;

import app.http.AppInfoRequest;

public class GetIndexTaskListRequest extends AppInfoRequest {
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return reqdata;
    }

    public void setReqdata(Reqdata reqdata) {
        this.reqdata = reqdata;
    }

    /**
     * Inner class, so a replacement must be created as request.new Reqdata().
     */
    public class Reqdata {
        private int companyid;
        /**
         * curpageno and pagesize both default to 0 and are stored exactly as given, so each page
         * requested needs them set explicitly.
         */
        private int curpageno;
        private int pagesize;

        public int getCompanyid() {
            return companyid;
        }

        public int getCurpageno() {
            return curpageno;
        }

        public int getPagesize() {
            return pagesize;
        }

        public void setCompanyid(int companyid) {
            this.companyid = companyid;
        }

        public void setCurpageno(int curpageno) {
            this.curpageno = curpageno;
        }

        public void setPagesize(int pagesize) {
            this.pagesize = pagesize;
        }
    }
}
