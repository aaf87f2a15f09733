/*
 * Request object carrying a company id, a dt string, and month and year ints in a nested Reqdata,
 * on top of AppInfoRequest.
 */
package com.cyrato.newline.xibenstock.net.request.base;

import app.http.AppInfoRequest;

public class MonthScoreRequest extends AppInfoRequest {
    /**
     * Created on construction, so getReqdata is usable immediately.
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
        /**
         * Kept alongside the separate month and year ints. Nothing here checks that the three
         * agree, so the caller must set them consistently.
         */
        private String dt;
        private int month;
        /**
         * Like month, it is stored unchecked and defaults to 0.
         */
        private int year;

        public int getCompanyid() {
            return this.companyid;
        }

        public String getDt() {
            return this.dt;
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

        public void setDt(String dt) {
            this.dt = dt;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public void setYear(int year) {
            this.year = year;
        }
    }
}
