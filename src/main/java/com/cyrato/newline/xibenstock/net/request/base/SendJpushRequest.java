/*
 * Request object carrying a bizId, a bizType and an opertype in a static nested ReqdataBean, added
 * to whatever AppInfoRequest holds.
 */
package com.cyrato.newline.xibenstock.net.request.base;

import app.http.AppInfoRequest;

public class SendJpushRequest extends AppInfoRequest {
    /**
     * Created on construction, so getReqdata is non-null unless replaced with null.
     */
    private ReqdataBean reqdata = new ReqdataBean();

    public ReqdataBean getReqdata() {
        return this.reqdata;
    }

    public void setReqdata(ReqdataBean reqdata) {
        this.reqdata = reqdata;
    }

    /**
     * Static nested, so it can be built without an outer request.
     */
    public static class ReqdataBean {
        /**
         * A String here, while bizType is an int.
         */
        private String bizId;
        private int bizType;
        /**
         * A String here, unlike the int opertype in DeleteDepartmentRequest and
         * ModifyDepartmentRequest.
         */
        private String opertype;

        public String getBizId() {
            return this.bizId;
        }

        public int getBizType() {
            return this.bizType;
        }

        public String getOpertype() {
            return this.opertype;
        }

        public void setBizId(String bizId) {
            this.bizId = bizId;
        }

        public void setBizType(int bizType) {
            this.bizType = bizType;
        }

        public void setOpertype(String opertype) {
            this.opertype = opertype;
        }
    }
}
