/*
 * Request object carrying a company id and a logo attachment in a static nested Reqdata, on top of
 * AppInfoRequest's fields.
 */
package com.cyrato.newline.xibenstock.net.request.base;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;

import app.http.AppInfoRequest;

public class UploadCompanyLogoRequest extends AppInfoRequest {
    /**
     * Initialised eagerly, so getReqdata can be filled in without setReqdata.
     */
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return this.reqdata;
    }

    public void setReqdata(Reqdata reqdata) {
        this.reqdata = reqdata;
    }

    public static class Reqdata {
        private int companyid;
        /**
         * Attachment object from the esbsdk package, held by reference. It is null until setLogo
         * is called.
         */
        private AttachsEntity logo;

        public int getCompanyid() {
            return this.companyid;
        }

        public AttachsEntity getLogo() {
            return this.logo;
        }

        public void setCompanyid(int companyid) {
            this.companyid = companyid;
        }

        public void setLogo(AttachsEntity logo) {
            this.logo = logo;
        }
    }
}
