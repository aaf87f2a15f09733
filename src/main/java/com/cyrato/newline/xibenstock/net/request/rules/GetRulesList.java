/*
 * Extends AppInfoRequest with a reqdata payload of three int filters: compid, deptid and scope.
 * Each reads 0 until its setter runs, and no setter checks the value it is given.
 */
package com.cyrato.newline.xibenstock.net.request.rules;

import app.http.AppInfoRequest;

public class GetRulesList extends AppInfoRequest {

    /**
     * Created eagerly so callers can fill fields through getReqdata() without a null check; after
     * setReqdata(null), getReqdata returns null.
     */
    public ReqdataBean reqdata = new ReqdataBean();

    public ReqdataBean getReqdata() {
        return reqdata;
    }

    public void setReqdata(ReqdataBean reqdata) {
        this.reqdata = reqdata;
    }

    public static class ReqdataBean {
        private int compid;
        private int deptid;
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
