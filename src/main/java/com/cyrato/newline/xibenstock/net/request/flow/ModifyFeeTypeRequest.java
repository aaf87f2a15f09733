/*
 * Request that modifies a fee type: ReqdataBean carries the company id, the feetypeid, a
 * feetypename and an int type code.
 */
package com.cyrato.newline.xibenstock.net.request.flow;

import app.http.AppInfoRequest;

public class ModifyFeeTypeRequest extends AppInfoRequest {

    /**
     * Created with the request, so getReqdata() returns a usable bean until setReqdata() swaps it.
     */
    private ReqdataBean reqdata = new ReqdataBean();

    public ReqdataBean getReqdata() {
        return reqdata;
    }

    public void setReqdata(ReqdataBean reqdata) {
        this.reqdata = reqdata;
    }

    public static class ReqdataBean {

        private int companyid;
        private int feetypeid;
        private String feetypename;
        /**
         * type is an int code passed through unchecked; like the ids it is 0 when never set, while
         * feetypename stays null.
         */
        private int type;

        public int getCompanyid() {
            return companyid;
        }

        public int getFeetypeid() {
            return feetypeid;
        }

        public String getFeetypename() {
            return feetypename;
        }

        public int getType() {
            return type;
        }

        public void setCompanyid(int companyid) {
            this.companyid = companyid;
        }

        public void setFeetypeid(int feetypeid) {
            this.feetypeid = feetypeid;
        }

        public void setFeetypename(String feetypename) {
            this.feetypename = feetypename;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
