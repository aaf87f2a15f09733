/*
 * Request for deleting a discussion; its public Reqdata names the company and the dutyDiscussId to
 * remove.
 */
package com.cyrato.newline.xibenstock.net.request.discuss;

import app.http.AppInfoRequest;

public class DiscussDelete extends AppInfoRequest {
    /**
     * Public and without accessors, so callers fill it as request.reqdata.setDutyDiscussId(...);
     * both ids stay 0 until set.
     */
    public Reqdata reqdata = new Reqdata();

    public static class Reqdata {

        private int companyid;
        private int dutyDiscussId;

        public int getCompanyid() {
            return companyid;
        }

        public int getDutyDiscussId() {
            return dutyDiscussId;
        }

        public void setCompanyid(int companyid) {
            this.companyid = companyid;
        }

        public void setDutyDiscussId(int dutyDiscussId) {
            this.dutyDiscussId = dutyDiscussId;
        }
    }
}
