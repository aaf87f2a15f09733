/*
 * Request object carrying company id, department id, month and year as ints in a nested Reqdata,
 * on top of AppInfoRequest's fields.
 */
package com.cyrato.newline.xibenstock.net.request.base;

import app.http.AppInfoRequest;

public class GetDepartmentDetailRequest extends AppInfoRequest {
    /**
     * Set at construction, so getReqdata can be filled in directly.
     */
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return this.reqdata;
    }

    public void setReqdata(Reqdata reqdata) {
        this.reqdata = reqdata;
    }

    public class Reqdata {
        private int companyid;
        private int deptid;
        /**
         * Stored as given with no range check: setMonth(13) keeps 13, and nothing here fixes
         * whether months count from 0 or 1. It defaults to 0, like year.
         */
        private int month;
        private int year;

        public int getCompanyid() {
            return this.companyid;
        }

        public int getDeptid() {
            return this.deptid;
        }

        public int getMonth() {
            return this.month;
        }

        public int getYear() {
            return this.year;
        }

        public void setCompanyid(int companyid) {
            this.companyid = companyid;
        }

        public void setDeptid(int deptid) {
            this.deptid = deptid;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public void setYear(int year) {
            this.year = year;
        }
    }
}
