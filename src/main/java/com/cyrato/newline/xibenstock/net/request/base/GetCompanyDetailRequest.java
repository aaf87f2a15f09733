/*
 * Request body for a company's details. reqdata is created with the request and carries only
 * companyid.
 */
package com.cyrato.newline.xibenstock.net.request.base;

import app.http.AppInfoRequest;

/**
 * Body of pm_md_getcompanydetail.
 */
public class GetCompanyDetailRequest extends AppInfoRequest {
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return reqdata;
    }

    public class Reqdata {
        /**
         * Stays 0 until setCompanyid runs.
         */
        private int companyid;

        public void setCompanyid(int companyid) {
            this.companyid = companyid;
        }
    }
}
