/*
 * Request body for a company's fee types, answered as FeeListResponse. companyid in reqdata is 0
 * until setCompanyid runs.
 */
package com.cyrato.newline.xibenstock.net.request.flow;

import app.http.AppInfoRequest;

/**
 * Body of pm_workflow_getfeetypelist.
 */
public class FeeList extends AppInfoRequest {
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return reqdata;
    }

    public class Reqdata {
        private int companyid;

        public void setCompanyid(int companyid) {
            this.companyid = companyid;
        }
    }
}
