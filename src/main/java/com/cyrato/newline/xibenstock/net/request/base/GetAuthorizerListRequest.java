/*
 * Request body asking for a company's archive authorizers, answered as GetAuthorizerListResponse.
 */
package com.cyrato.newline.xibenstock.net.request.base;

import app.http.AppInfoRequest;

/**
 * Body of pm_archive_getauthorizerlist.
 */
public class GetAuthorizerListRequest extends AppInfoRequest {
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return reqdata;
    }

    public class Reqdata {
        /**
         * The only parameter; stays 0 unless setCompanyid is called.
         */
        private int companyid;

        public void setCompanyid(int companyid) {
            this.companyid = companyid;
        }
    }
}
