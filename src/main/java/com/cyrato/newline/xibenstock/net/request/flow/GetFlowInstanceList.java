/*
 * Request for a paged, searchable list of flow instances; the public Reqdata holds a type, paging
 * values, a keyword, a company id and flowType, startType and finstatus codes.
 */
package com.cyrato.newline.xibenstock.net.request.flow;

import app.http.AppInfoRequest;

public class GetFlowInstanceList extends AppInfoRequest {
    public Reqdata reqdata;

    /**
     * Builds the payload in the constructor, so request.reqdata can be filled right after new
     * GetFlowInstanceList().
     */
    public GetFlowInstanceList() {
        reqdata = new Reqdata();
    }

    public static class Reqdata {

        /**
         * All seven int fields start at 0 and keyword at null, so each filter left unset keeps
         * that value.
         */
        private int type;
        /**
         * pagesize and curpageno are stored as given with no bounds check, so 0 or negative values
         * pass through unchanged.
         */
        private int pagesize;
        private int curpageno;
        private String keyword;
        private int compid;
        private int flowType;
        private int startType;
        private int finstatus;

        public int getType() {
            return type;
        }

        public int getPagesize() {
            return pagesize;
        }

        public int getCurpageno() {
            return curpageno;
        }

        public String getKeyword() {
            return keyword;
        }

        public int getCompid() {
            return compid;
        }

        public int getFlowType() {
            return flowType;
        }

        public int getStartType() {
            return startType;
        }

        public int getFinstatus() {
            return finstatus;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setPagesize(int pagesize) {
            this.pagesize = pagesize;
        }

        public void setCurpageno(int curpageno) {
            this.curpageno = curpageno;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setCompid(int compid) {
            this.compid = compid;
        }

        public void setFlowType(int flowType) {
            this.flowType = flowType;
        }

        public void setStartType(int startType) {
            this.startType = startType;
        }

        public void setFinstatus(int finstatus) {
            this.finstatus = finstatus;
        }
    }
}
