/*
 * Request for a paged, filtered list of discussions; the public Reqdata carries a discussType,
 * paging values, company and department ids, a month and a year, and a keyword.
 */
package com.cyrato.newline.xibenstock.net.request.discuss;

import app.http.AppInfoRequest;

public class DiscussList extends AppInfoRequest {


    /**
     * Public and created at construction, so callers set filters directly through request.reqdata;
     * assigning null here leaves the request with no payload object.
     */
    public Reqdata reqdata = new Reqdata();

    public static class Reqdata {

        /**
         * Every int field starts at 0 and keyword at null, so any filter that is never set is
         * still present in the object with those default values.
         */
        private int discussType;
        private int pagesize;
        private int curpageno;
        private int companyid;
        private int deptid;
        /**
         * month and year are separate ints accepted as given, with no range check, so any value,
         * including 0 or 13, is stored unchanged.
         */
        private int month;
        private int year;
        private String keyword;

        public int getDiscussType() {
            return discussType;
        }

        public int getPagesize() {
            return pagesize;
        }

        public int getCurpageno() {
            return curpageno;
        }

        public int getCompanyid() {
            return companyid;
        }

        public int getDeptid() {
            return deptid;
        }

        public int getMonth() {
            return month;
        }

        public int getYear() {
            return year;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setDiscussType(int discussType) {
            this.discussType = discussType;
        }

        public void setPagesize(int pagesize) {
            this.pagesize = pagesize;
        }

        public void setCurpageno(int curpageno) {
            this.curpageno = curpageno;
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

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }
}
