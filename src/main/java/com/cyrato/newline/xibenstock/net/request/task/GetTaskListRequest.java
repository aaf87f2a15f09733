/*
 * Extends AppInfoRequest with a paged task-list reqdata: company, department, duty and archive
 * ids, year and month, page number and size, and an action code. Two fields have non-zero
 * defaults, so a payload that is never touched differs from an all-zero one.
 */
package com.cyrato.newline.xibenstock.net.request.task;

import app.http.AppInfoRequest;

public class GetTaskListRequest extends AppInfoRequest {
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return reqdata;
    }

    public void setReqdata(Reqdata reqdata) {
        this.reqdata = reqdata;
    }

    /**
     * Inner class, so a new instance needs request.new Reqdata(), and it then starts with the same
     * defaults set below.
     */
    public class Reqdata {
        private int archiveid;
        private int companyid;
        private int curpageno;
        /**
         * Starts at -1 instead of 0, so leaving deptid unset leaves -1 in the payload, and calling
         * setDeptid(0) gives a different value from not calling it.
         */
        private int deptid = -1;
        private int dutyid;
        private int month;
        private int pagesize;
        private int year;

        /**
         * Starts at 1 rather than 0, and setAction overwrites it with any int.
         */
        private int action = 1;

        public int getAction() {
            return action;
        }

        public int getArchiveid() {
            return archiveid;
        }

        public int getCompanyid() {
            return companyid;
        }

        public int getCurpageno() {
            return curpageno;
        }

        public int getDeptid() {
            return deptid;
        }

        public int getDutyid() {
            return dutyid;
        }

        public int getMonth() {
            return month;
        }

        public int getPagesize() {
            return pagesize;
        }

        public int getYear() {
            return year;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public void setArchiveid(int archiveid) {
            this.archiveid = archiveid;
        }

        public void setCompanyid(int companyid) {
            this.companyid = companyid;
        }

        public void setCurpageno(int curpageno) {
            this.curpageno = curpageno;
        }

        public void setDeptid(int deptid) {
            this.deptid = deptid;
        }

        public void setDutyid(int dutyid) {
            this.dutyid = dutyid;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public void setPagesize(int pagesize) {
            this.pagesize = pagesize;
        }

        public void setYear(int year) {
            this.year = year;
        }
    }
}
