/*
 * Carries the request for recording one department's score for a month: the outer class extends
 * AppInfoRequest and holds a ReqdataBean whose fields name the company, department, date, score
 * and remark.
 */
package com.cyrato.newline.xibenstock.net.request.journal;

import app.http.AppInfoRequest;

/**
 * 设置某月部门得分
 */
public class SetMonthScore extends AppInfoRequest {

    /**
     * Initialised at construction, so callers can go straight to getReqdata().setScore(...) and
     * the other setters.
     */
    public ReqdataBean reqdata = new ReqdataBean();

    public ReqdataBean getReqdata() {
        return reqdata;
    }

    public void setReqdata(ReqdataBean reqdata) {
        this.reqdata = reqdata;
    }

    public static class ReqdataBean {
        /**
         * A String rather than a number, so no numeric range or rounding is enforced here; ids
         * left unset stay 0.
         */
        private String score;
        private String remark;
        private String date;
        private int companyid;
        private int deptid;

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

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
