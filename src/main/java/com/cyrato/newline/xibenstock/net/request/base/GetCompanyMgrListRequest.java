/*
 * Request object carrying a company id and a type code in a nested Reqdata, added to whatever
 * AppInfoRequest holds.
 */
package com.cyrato.newline.xibenstock.net.request.base;

import app.http.AppInfoRequest;

public class GetCompanyMgrListRequest extends AppInfoRequest {
    /**
     * Eagerly built, so getReqdata is non-null unless replaced with null.
     */
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return this.reqdata;
    }

    public void setReqdata(Reqdata reqdata) {
        this.reqdata = reqdata;
    }

    /**
     * Non-static inner class, created outside as request.new Reqdata(). Both ints default to 0.
     */
    public class Reqdata {
        private int companyid;
        private int type;

        public int getCompanyid() {
            return this.companyid;
        }

        public int getType() {
            return this.type;
        }

        public void setCompanyid(int companyid) {
            this.companyid = companyid;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
