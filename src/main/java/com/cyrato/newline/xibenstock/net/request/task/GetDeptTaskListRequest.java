/*
 * Extends AppInfoRequest with a reqdata payload that selects by department id, month and year, all
 * plain ints that start at 0.
 */
package com.cyrato.newline.xibenstock.net.request.task;

import app.http.AppInfoRequest;

public class GetDeptTaskListRequest extends AppInfoRequest {
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return reqdata;
    }

    public void setReqdata(Reqdata reqdata) {
        this.reqdata = reqdata;
    }

    /**
     * Non-static inner class, so new instances come from request.new Reqdata().
     */
    public class Reqdata {
        private int deptid;
        /**
         * setMonth stores any int unchanged, including 0 or 13, and no check ties it to year.
         */
        private int month;
        private int year;

        public int getDeptid() {
            return deptid;
        }

        public int getMonth() {
            return month;
        }

        public int getYear() {
            return year;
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
