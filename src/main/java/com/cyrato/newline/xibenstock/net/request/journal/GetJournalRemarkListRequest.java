/*
 * Holds the payload of a journal-remark-list request: a date string plus company and department
 * ids, reached through getReqdata.
 */
package com.cyrato.newline.xibenstock.net.request.journal;

import app.http.AppInfoRequest;

public class GetJournalRemarkListRequest extends AppInfoRequest {

    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return reqdata;
    }

    public void setReqdata(Reqdata reqdata) {
        this.reqdata = reqdata;
    }

    /**
     * An inner class, not a static nested one, so each Reqdata holds a reference to its enclosing
     * request, and outside code can only create one through an instance, as in request.new
     * Reqdata().
     */
    public class Reqdata {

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
