/*
 * Request object carrying a company id, a type code and a user id in a nested Reqdata, added to
 * whatever AppInfoRequest holds.
 */
package com.cyrato.newline.xibenstock.net.request.base;

import app.http.AppInfoRequest;

public class ModifyAuthorizerRequest extends AppInfoRequest {
    /**
     * Created on construction, so fields can be set through getReqdata() directly.
     */
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return this.reqdata;
    }

    public void setReqdata(Reqdata reqdata) {
        this.reqdata = reqdata;
    }

    /**
     * Non-static inner class: replacements are made as request.new Reqdata(). All three ints
     * default to 0 if unset.
     */
    public class Reqdata {
        private int companyid;
        private int type;
        private int userid;

        public int getCompanyid() {
            return this.companyid;
        }

        public int getType() {
            return this.type;
        }

        public int getUserid() {
            return this.userid;
        }

        public void setCompanyid(int companyid) {
            this.companyid = companyid;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }
    }
}
