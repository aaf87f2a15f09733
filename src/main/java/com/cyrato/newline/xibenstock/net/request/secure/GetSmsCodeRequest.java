/*
 * Extends AppInfoRequest with a reqdata payload of two int codes (bizType, type) and three
 * strings: mobile, image code and client id. The strings start as null and the ints as 0 until
 * they are set, and every setter stores its argument unchanged.
 */
package com.cyrato.newline.xibenstock.net.request.secure;

import app.http.AppInfoRequest;

public class GetSmsCodeRequest extends AppInfoRequest {

    /**
     * Private, so callers reach the payload only through getReqdata, which returns this same
     * object rather than a copy.
     */
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return reqdata;
    }

    public void setReqdata(Reqdata reqdata) {
        this.reqdata = reqdata;
    }

    /**
     * Static nested, so a fresh payload can be built on its own with new
     * GetSmsCodeRequest.Reqdata() and passed to setReqdata.
     */
    public static class Reqdata {
        private int bizType;
        private String clientId;
        private String imageCode;
        private String mobile;
        private int type;

        public int getBizType() {
            return bizType;
        }

        public String getClientId() {
            return clientId;
        }

        public String getImageCode() {
            return imageCode;
        }

        public String getMobile() {
            return mobile;
        }

        public int getType() {
            return type;
        }

        public void setBizType(int bizType) {
            this.bizType = bizType;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public void setImageCode(String imageCode) {
            this.imageCode = imageCode;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
