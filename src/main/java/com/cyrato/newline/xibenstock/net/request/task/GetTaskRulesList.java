/*
 * Extends AppInfoRequest with a paged, filtered reqdata: department id, year, month, a keyword
 * string, a page number and a page size. The ints start at 0 and keyword at null until they are
 * set.
 */
package com.cyrato.newline.xibenstock.net.request.task;

import app.http.AppInfoRequest;

public class GetTaskRulesList extends AppInfoRequest {

    /**
     * Public and also returned by getReqdata, so both routes reach the same object; setReqdata
     * swaps in whatever is passed, including null.
     */
    public ReqdataBean reqdata = new ReqdataBean();

    public ReqdataBean getReqdata() {
        return reqdata;
    }

    public void setReqdata(ReqdataBean reqdata) {
        this.reqdata = reqdata;
    }

    /**
     * Static nested, so a payload can be built on its own with new GetTaskRulesList.ReqdataBean().
     */
    public static class ReqdataBean {
        private int curpageno;
        private int deptid;
        private String keyword;
        private int month;
        private int pagesize;
        private int year;

        public int getCurpageno() {
            return curpageno;
        }

        public int getDeptid() {
            return deptid;
        }

        public String getKeyword() {
            return keyword;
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

        public void setCurpageno(int curpageno) {
            this.curpageno = curpageno;
        }

        public void setDeptid(int deptid) {
            this.deptid = deptid;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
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
