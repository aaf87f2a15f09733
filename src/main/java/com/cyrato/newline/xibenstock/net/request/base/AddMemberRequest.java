/*
 * Request object carrying a department id and a phone number in a nested Reqdata, on top of
 * AppInfoRequest's own fields.
 */
package com.cyrato.newline.xibenstock.net.request.base;

import app.http.AppInfoRequest;

public class AddMemberRequest extends AppInfoRequest {
    /**
     * Set at construction, so getReqdata can be used at once.
     */
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return this.reqdata;
    }

    public void setReqdata(Reqdata reqdata) {
        this.reqdata = reqdata;
    }

    /**
     * Non-static inner class: a replacement must be made as request.new Reqdata(), and it holds a
     * reference to that request.
     */
    public class Reqdata {
        private int deptid;
        private String phone;

        public int getDeptid() {
            return this.deptid;
        }

        public String getPhone() {
            return this.phone;
        }

        public void setDeptid(int deptid) {
            this.deptid = deptid;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
