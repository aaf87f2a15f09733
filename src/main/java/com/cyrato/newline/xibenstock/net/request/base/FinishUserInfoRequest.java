package com.cyrato.newline.xibenstock.net.request.base;

import app.http.AppInfoRequest;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;

/**
 * Body of pm_md_finishuserinfo. logo stays null (and out of the JSON) unless a picture was uploaded.
 */
public class FinishUserInfoRequest extends AppInfoRequest {
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return reqdata;
    }

    public class Reqdata {
        private String name;
        private int sex;
        private AttachsEntity logo;

        public void setName(String name) {
            this.name = name;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setLogo(AttachsEntity logo) {
            this.logo = logo;
        }
    }
}
