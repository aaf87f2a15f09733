/*
 * Holds the payload of a journal-list request: a date string plus company and department ids,
 * stored as given.
 */
package com.cyrato.newline.xibenstock.net.request.journal;

import app.http.AppInfoRequest;

public class GetJournalList extends AppInfoRequest {

    /**
     * Public field with accessors as well, so both paths read and replace the same bean.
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
