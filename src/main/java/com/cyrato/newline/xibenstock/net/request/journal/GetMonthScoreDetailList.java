/*
 * Holds the payload of a request for a month's score details: a date string plus company and
 * department ids, filled through setters.
 */
package com.cyrato.newline.xibenstock.net.request.journal;

import app.http.AppInfoRequest;

public class GetMonthScoreDetailList extends AppInfoRequest {

    /**
     * Public and reachable through the accessors too; both lead to the same bean created at
     * construction.
     */
    public ReqdataBean reqdata = new ReqdataBean();

    public ReqdataBean getReqdata() {
        return reqdata;
    }

    public void setReqdata(ReqdataBean reqdata) {
        this.reqdata = reqdata;
    }

    public static class ReqdataBean {

        private String date;
        private int companyid;
        private int deptid;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getCompanyid() {
            return companyid;
        }

        public void setCompanyid(int companyid) {
            this.companyid = companyid;
        }

        public int getDeptid() {
            return deptid;
        }

        public void setDeptid(int deptid) {
            this.deptid = deptid;
        }
    }
}
