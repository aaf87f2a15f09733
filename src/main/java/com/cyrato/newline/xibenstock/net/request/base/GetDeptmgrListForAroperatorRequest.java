/*
 * Request object carrying a company id and a type code in a static nested Reqdata, added to
 * whatever AppInfoRequest holds.
 */
package com.cyrato.newline.xibenstock.net.request.base;

import app.http.AppInfoRequest;

public class GetDeptmgrListForAroperatorRequest extends AppInfoRequest {
    /**
     * Initialised on construction. It is null only after setReqdata(null).
     */
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return this.reqdata;
    }

    public void setReqdata(Reqdata reqdata) {
        this.reqdata = reqdata;
    }

    /**
     * Static nested, unlike some sibling requests, so new
     * GetDeptmgrListForAroperatorRequest.Reqdata() works without an outer instance.
     */
    public static class Reqdata {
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
