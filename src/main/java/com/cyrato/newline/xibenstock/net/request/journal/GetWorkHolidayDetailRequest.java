/*
 * Holds the payload of a work-holiday detail request, a company id and a year, both int and both 0
 * until set.
 */
package com.cyrato.newline.xibenstock.net.request.journal;

import app.http.AppInfoRequest;

public class GetWorkHolidayDetailRequest extends AppInfoRequest {

    public ReqdataBean reqdata = new ReqdataBean();

    public ReqdataBean getReqdata() {
        return reqdata;
    }

    public void setReqdata(ReqdataBean reqdata) {
        this.reqdata = reqdata;
    }

    public static class ReqdataBean {

        private int companyid;
        /**
         * Stored as an int with no range check, so any int, including 0 or a negative number, is
         * sent as given.
         */
        private int year;

        public int getCompanyid() {
            return companyid;
        }

        public void setCompanyid(int companyid) {
            this.companyid = companyid;
        }

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }
    }
}
