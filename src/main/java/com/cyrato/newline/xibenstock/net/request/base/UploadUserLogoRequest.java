/*
 * Models the request for uploading a user logo: an AppInfoRequest subclass carrying a Reqdata
 * payload that holds the logo attachment and a user id.
 */
package com.cyrato.newline.xibenstock.net.request.base;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;

import app.http.AppInfoRequest;

public class UploadUserLogoRequest extends AppInfoRequest {

    /**
     * Created eagerly, so getReqdata() never returns null unless setReqdata(null) is called.
     */
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return reqdata;
    }

    public void setReqdata(Reqdata reqdata) {
        this.reqdata = reqdata;
    }

    public static class Reqdata {
        private AttachsEntity logo;
        private int userid;

        public AttachsEntity getLogo() {
            return logo;
        }

        public int getUserid() {
            return userid;
        }

        public void setLogo(AttachsEntity logo) {
            this.logo = logo;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }
    }
}
