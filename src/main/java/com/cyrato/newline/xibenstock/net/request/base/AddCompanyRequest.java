/*
 * Request object carrying a company's full name, short name and logo attachment in a nested
 * Reqdata, added to whatever AppInfoRequest holds.
 */
package com.cyrato.newline.xibenstock.net.request.base;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;

import app.http.AppInfoRequest;

public class AddCompanyRequest extends AppInfoRequest {
    /**
     * Built eagerly, so callers can fill fields through getReqdata() directly. It becomes null
     * only through setReqdata(null).
     */
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return this.reqdata;
    }

    public void setReqdata(Reqdata reqdata) {
        this.reqdata = reqdata;
    }

    public class Reqdata {
        private String fullname;
        /**
         * Attachment object from the esbsdk package. It is held by reference and is null until
         * setLogo is called.
         */
        private AttachsEntity logo;
        private String shortname;

        public String getFullname() {
            return this.fullname;
        }

        public AttachsEntity getLogo() {
            return this.logo;
        }

        public String getShortname() {
            return this.shortname;
        }

        public void setFullname(String fullname) {
            this.fullname = fullname;
        }

        public void setLogo(AttachsEntity logo) {
            this.logo = logo;
        }

        public void setShortname(String shortname) {
            this.shortname = shortname;
        }
    }
}
