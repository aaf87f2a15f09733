/*
 * Request object carrying a code, the old and new passwords, and an int type in a static nested
 * Reqdata, added to whatever AppInfoRequest holds.
 */
package com.cyrato.newline.xibenstock.net.request.base;

import app.http.AppInfoRequest;

public class ChangePwdRequest extends AppInfoRequest {
    /**
     * Eagerly created, so getReqdata is non-null unless setReqdata(null) is called.
     */
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return this.reqdata;
    }

    public void setReqdata(Reqdata reqdata) {
        this.reqdata = reqdata;
    }

    /**
     * Static nested and free of checks: the password strings are stored exactly as passed, with no
     * trimming, comparison or length rule.
     */
    public static class Reqdata {
        private String code;
        private String newpass;
        private String oldpass;
        /**
         * Defaults to 0 if setType is never called.
         */
        private int type;

        public String getCode() {
            return this.code;
        }

        public String getNewpass() {
            return this.newpass;
        }

        public String getOldpass() {
            return this.oldpass;
        }

        public int getType() {
            return this.type;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setNewpass(String newpass) {
            this.newpass = newpass;
        }

        public void setOldpass(String oldpass) {
            this.oldpass = oldpass;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
