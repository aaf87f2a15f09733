/*
 * Extends AppInfoRequest with a reqdata payload of a department id and a year; unlike
 * GetDeptTaskListRequest, it has no month field.
 */
package com.cyrato.newline.xibenstock.net.request.task;

import app.http.AppInfoRequest;

public class GetMonthScoreListRequest extends AppInfoRequest {
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return reqdata;
    }

    public void setReqdata(Reqdata reqdata) {
        this.reqdata = reqdata;
    }

    /**
     * Inner class, so replace it only through request.new Reqdata(); both ints start at 0.
     */
    public class Reqdata {
        private int deptid;
        private int year;

        public int getDeptid() {
            return deptid;
        }

        public int getYear() {
            return year;
        }

        public void setDeptid(int deptid) {
            this.deptid = deptid;
        }

        public void setYear(int year) {
            this.year = year;
        }
    }
}
