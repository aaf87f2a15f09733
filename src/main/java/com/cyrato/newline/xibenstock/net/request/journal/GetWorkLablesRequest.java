/*
 * Request body for a company's work-log labels. reqdata holds just companyid, which stays 0 unless
 * it is set.
 */
package com.cyrato.newline.xibenstock.net.request.journal;

import app.http.AppInfoRequest;

/**
 * Body of pm_work_log_label_detail.
 */
public class GetWorkLablesRequest extends AppInfoRequest {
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
