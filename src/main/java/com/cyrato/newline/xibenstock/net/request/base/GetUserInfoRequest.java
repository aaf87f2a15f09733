package com.cyrato.newline.xibenstock.net.request.base;

import app.http.AppInfoRequest;

/**
 * Body of pm_md_getuserinfo. Without a phone (left null) the server answers for the logged-in user.
 */
public class GetUserInfoRequest extends AppInfoRequest {
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return reqdata;
    }

    public class Reqdata {
        private String phone;

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
