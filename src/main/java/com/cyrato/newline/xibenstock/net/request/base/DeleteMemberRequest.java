/*
 * Request object carrying a department id and a user id in a nested Reqdata, on top of
 * AppInfoRequest.
 */
package com.cyrato.newline.xibenstock.net.request.base;

import app.http.AppInfoRequest;

public class DeleteMemberRequest extends AppInfoRequest {
    /**
     * Created on construction, so fields can be set through getReqdata() immediately.
     */
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return this.reqdata;
    }

    public void setReqdata(Reqdata reqdata) {
        this.reqdata = reqdata;
    }

    /**
     * Non-static inner class, so it holds a reference to its enclosing request. Unset ids stay 0.
     */
    public class Reqdata {
        private int deptid;
        private int userid;

        public int getDeptid() {
            return this.deptid;
        }

        public int getUserid() {
            return this.userid;
        }

        public void setDeptid(int deptid) {
            this.deptid = deptid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }
    }
}
