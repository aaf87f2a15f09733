/*
 * Request object extending AppInfoRequest that carries a date string and a company id under
 * reqdata.
 */
package com.cyrato.newline.xibenstock.net.response.record;

import app.http.AppInfoRequest;

/**
 * 入参实体
 */
public class GetWorkLogList extends AppInfoRequest {
    /**
     * Created eagerly so callers can set date and companyid at once; setReqdata can still replace
     * it, even with null.
     */
    public ReqdataBean reqdata= new ReqdataBean();

    public ReqdataBean getReqdata() {
        return reqdata;
    }

    public void setReqdata(ReqdataBean reqdata) {
        this.reqdata = reqdata;
    }

    public static class ReqdataBean {
        /**
         * A plain string with no format check here.
         */
        private String date;
        private int companyid;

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
    }
}
