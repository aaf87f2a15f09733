/*
 * Request for an archive list filtered by company id, department id and a scope code.
 */
package com.cyrato.newline.xibenstock.net.request.flow;

import app.http.AppInfoRequest;

public class ArchiveList extends AppInfoRequest {

    private ReqdataBean reqdata;

    /**
     * The payload is created in the constructor rather than at the field, with the same effect:
     * getReqdata() returns a ready bean until setReqdata replaces it.
     */
    public ArchiveList() {
        reqdata = new ReqdataBean();
    }

    public ReqdataBean getReqdata() {
        return reqdata;
    }

    public void setReqdata(ReqdataBean reqdata) {
        this.reqdata = reqdata;
    }

    public static class ReqdataBean {

        private int compid;
        private int deptid;
        /**
         * scope is a plain int code with no checks; it and both ids are 0 until set.
         */
        private int scope;

        public int getCompid() {
            return compid;
        }

        public int getDeptid() {
            return deptid;
        }

        public int getScope() {
            return scope;
        }

        public void setCompid(int compid) {
            this.compid = compid;
        }

        public void setDeptid(int deptid) {
            this.deptid = deptid;
        }

        public void setScope(int scope) {
            this.scope = scope;
        }
    }
}
