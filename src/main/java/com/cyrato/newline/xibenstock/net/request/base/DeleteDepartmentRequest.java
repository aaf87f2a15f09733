/*
 * Request object carrying a department id and an opertype code in a nested Reqdata, added to
 * AppInfoRequest's own fields.
 */
package com.cyrato.newline.xibenstock.net.request.base;

import app.http.AppInfoRequest;

public class DeleteDepartmentRequest extends AppInfoRequest {
    /**
     * Initialised eagerly. It is null only after setReqdata(null).
     */
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return this.reqdata;
    }

    public void setReqdata(Reqdata reqdata) {
        this.reqdata = reqdata;
    }

    /**
     * Non-static inner class: build a replacement as request.new Reqdata(). Both ints default to 0
     * if unset.
     */
    public class Reqdata {
        private int deptid;
        private int opertype;

        public int getDeptid() {
            return this.deptid;
        }

        public int getOpertype() {
            return this.opertype;
        }

        public void setDeptid(int deptid) {
            this.deptid = deptid;
        }

        public void setOpertype(int opertype) {
            this.opertype = opertype;
        }
    }
}
