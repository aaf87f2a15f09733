/*
 * Holds the payload of a journal-detail request: a date string plus company, department and user
 * ids, all stored without checks.
 */
package com.cyrato.newline.xibenstock.net.request.journal;

import app.http.AppInfoRequest;

public class GetJournalDetailRequest extends AppInfoRequest {

    /**
     * Public and also exposed by accessors, so direct field access and getReqdata reach the same
     * bean, and setReqdata changes what both see.
     */
    public ReqdataBean reqdata = new ReqdataBean();

    public ReqdataBean getReqdata() {
        return reqdata;
    }

    public void setReqdata(ReqdataBean reqdata) {
        this.reqdata = reqdata;
    }

    public static class ReqdataBean {

        /**
         * Date is kept as a String whose format nothing here checks; the int ids read 0 until set.
         */
        private String date;
        private int companyid;
        private int deptid;
        private int userid;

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

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }
    }
}
