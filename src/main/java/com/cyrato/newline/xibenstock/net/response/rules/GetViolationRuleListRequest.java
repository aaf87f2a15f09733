/*
 * Builds the request body for one page of a rule's violations, filtered by department, year and
 * month, with every value set through the inner Reqdata.
 */
package com.cyrato.newline.xibenstock.net.response.rules;

import app.http.AppInfoRequest;

/**
 * Body of pm_task_violaterulelist: one page of the violations of a rule in a department and month.
 */
public class GetViolationRuleListRequest extends AppInfoRequest {
    /**
     * Created with the request, so getReqdata returns non-null unless setReqdata(null) is called.
     * Callers fill this instance through its setters.
     */
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return reqdata;
    }

    /**
     * A non-static inner class, so a new one needs an enclosing request, as in request.new
     * Reqdata(). It has setters only.
     */
    public class Reqdata {
        private int ruleid;
        private int deptid;
        private int year;
        private int month;
        private int curpageno;
        private int pagesize;

        public void setRuleid(int ruleid) {
            this.ruleid = ruleid;
        }

        public void setDeptid(int deptid) {
            this.deptid = deptid;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public void setCurpageno(int curpageno) {
            this.curpageno = curpageno;
        }

        public void setPagesize(int pagesize) {
            this.pagesize = pagesize;
        }
    }

    public void setReqdata(Reqdata reqdata) {
        this.reqdata = reqdata;
    }
}
