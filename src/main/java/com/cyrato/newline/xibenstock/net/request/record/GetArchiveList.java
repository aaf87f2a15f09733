/*
 * Asks for one page of archives in a catalog of a company, optionally narrowed by a keyword; the
 * outer class extends AppInfoRequest and the criteria sit in a static ReqdataBean created with it.
 */
package com.cyrato.newline.xibenstock.net.request.record;

import app.http.AppInfoRequest;

public class GetArchiveList extends AppInfoRequest {
    public ReqdataBean reqdata = new ReqdataBean();

    public ReqdataBean getReqdata() {
        return reqdata;
    }

    public void setReqdata(ReqdataBean reqdata) {
        this.reqdata = reqdata;
    }

    public static class ReqdataBean {


        private int catalogid;
        private int compid;
        /**
         * pagesize and curpageno default to 0 when not set, so callers must choose both; whether
         * page numbers start at 0 or 1 is not fixed by this class.
         */
        private int pagesize;
        private int curpageno;
        /**
         * Stays null when no keyword is set; no trimming or other checks happen here.
         */
        private String keyword;

        public int getCatalogid() {
            return catalogid;
        }

        public int getCompid() {
            return compid;
        }

        public int getCurpageno() {
            return curpageno;
        }

        public String getKeyword() {
            return keyword;
        }

        public int getPagesize() {
            return pagesize;
        }

        public void setCatalogid(int catalogid) {
            this.catalogid = catalogid;
        }

        public void setCompid(int compid) {
            this.compid = compid;
        }

        public void setCurpageno(int curpageno) {
            this.curpageno = curpageno;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setPagesize(int pagesize) {
            this.pagesize = pagesize;
        }
    }
}
