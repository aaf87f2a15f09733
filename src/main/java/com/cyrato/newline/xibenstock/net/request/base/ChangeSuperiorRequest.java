/*
 * Request object carrying a secureunid string and a superpmphone string in a static nested
 * Reqdata, added to whatever AppInfoRequest holds.
 */
package com.cyrato.newline.xibenstock.net.request.base;

import app.http.AppInfoRequest;

public class ChangeSuperiorRequest extends AppInfoRequest {
    /**
     * Set at construction, so getReqdata is usable right away.
     */
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return this.reqdata;
    }

    public void setReqdata(Reqdata reqdata) {
        this.reqdata = reqdata;
    }

    /**
     * Static nested, so it needs no enclosing request instance. Values are stored as given, with
     * no validation.
     */
    public static class Reqdata {
        private String secureunid;
        private String superpmphone;

        public String getSecureunid() {
            return this.secureunid;
        }

        public String getSuperpmphone() {
            return this.superpmphone;
        }

        public void setSecureunid(String secureunid) {
            this.secureunid = secureunid;
        }

        public void setSuperpmphone(String superpmphone) {
            this.superpmphone = superpmphone;
        }
    }
}
