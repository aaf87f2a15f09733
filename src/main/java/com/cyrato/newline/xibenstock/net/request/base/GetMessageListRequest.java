/*
 * Request object carrying paging values, page number and page size, plus a type code in a nested
 * Reqdata, on top of AppInfoRequest.
 */
package com.cyrato.newline.xibenstock.net.request.base;

import app.http.AppInfoRequest;

public class GetMessageListRequest extends AppInfoRequest {
    /**
     * Eagerly initialised, so getReqdata is non-null unless replaced with null.
     */
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return this.reqdata;
    }

    public void setReqdata(Reqdata reqdata) {
        this.reqdata = reqdata;
    }

    public class Reqdata {
        /**
         * Both paging ints default to 0. A request built without setCurpageno and setPagesize
         * therefore carries page 0 and size 0, and no range is checked here.
         */
        private int curpageno;
        private int pagesize;
        private int type;

        public int getCurpageno() {
            return this.curpageno;
        }

        public int getPagesize() {
            return this.pagesize;
        }

        public int getType() {
            return this.type;
        }

        public void setCurpageno(int curpageno) {
            this.curpageno = curpageno;
        }

        public void setPagesize(int pagesize) {
            this.pagesize = pagesize;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
