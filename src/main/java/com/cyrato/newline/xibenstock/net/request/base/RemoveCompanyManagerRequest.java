/*
 * Request object carrying a company id, a manager user id and a type code in a nested Reqdata,
 * added to whatever AppInfoRequest holds.
 */
package com.cyrato.newline.xibenstock.net.request.base;

import app.http.AppInfoRequest;

public class RemoveCompanyManagerRequest extends AppInfoRequest {
    /**
     * Eagerly created. It is null only after setReqdata(null).
     */
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return this.reqdata;
    }

    public void setReqdata(Reqdata reqdata) {
        this.reqdata = reqdata;
    }

    /**
     * Non-static inner class: a replacement must be built as request.new Reqdata(). All ints
     * default to 0.
     */
    public class Reqdata {
        private int companyid;
        private int mgruserid;
        private int type;

        public int getCompanyid() {
            return this.companyid;
        }

        public int getMgruserid() {
            return this.mgruserid;
        }

        public int getType() {
            return this.type;
        }

        public void setCompanyid(int companyid) {
            this.companyid = companyid;
        }

        public void setMgruserid(int mgruserid) {
            this.mgruserid = mgruserid;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
