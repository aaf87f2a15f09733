/*
 * Holds the payload of a personal monthly-score request: a date string, company, department and
 * user ids, and an int type. Callers set each value on the eagerly created bean.
 */
package com.cyrato.newline.xibenstock.net.request.journal;

import app.http.AppInfoRequest;

public class GetPersonalMonthScoreRequest extends AppInfoRequest {

    /**
     * The bean exists from construction, so setters can be called right away, either on the public
     * field or through getReqdata.
     */
    public ReqdataBean reqdata = new ReqdataBean();

    public ReqdataBean getReqdata() {
        return reqdata;
    }

    public void setReqdata(ReqdataBean reqdata) {
        this.reqdata = reqdata;
    }

    public static class ReqdataBean {

        private String date;
        private int companyid;
        private int deptid;
        private int userid;
        /**
         * Type is a plain int that nothing here checks against any set of values; it reads 0 until
         * set.
         */
        private int type;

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

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
