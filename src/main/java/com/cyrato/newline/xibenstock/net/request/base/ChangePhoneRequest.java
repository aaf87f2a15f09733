/*
 * Request object carrying three strings, newphone, newcode and secureunid, in a static nested
 * Reqdata, added to whatever AppInfoRequest holds.
 */
package com.cyrato.newline.xibenstock.net.request.base;

import app.http.AppInfoRequest;

public class ChangePhoneRequest extends AppInfoRequest {
    /**
     * Created up front, so fields can be set through getReqdata() without building a Reqdata
     * first.
     */
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return this.reqdata;
    }

    public void setReqdata(Reqdata reqdata) {
        this.reqdata = reqdata;
    }

    /**
     * Static nested, so new ChangePhoneRequest.Reqdata() works without an enclosing request. No
     * field is checked here: null or empty strings are stored as given.
     */
    public static class Reqdata {
        private String newcode;
        private String newphone;
        private String secureunid;

        public String getNewcode() {
            return this.newcode;
        }

        public String getNewphone() {
            return this.newphone;
        }

        public String getSecureunid() {
            return this.secureunid;
        }

        public void setNewcode(String newcode) {
            this.newcode = newcode;
        }

        public void setNewphone(String newphone) {
            this.newphone = newphone;
        }

        public void setSecureunid(String secureunid) {
            this.secureunid = secureunid;
        }
    }
}
