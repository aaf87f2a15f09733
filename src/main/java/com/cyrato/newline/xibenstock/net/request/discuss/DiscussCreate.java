/*
 * Request for creating a discussion post whose whole payload is a PostBean, created eagerly and
 * replaceable through setReqdata().
 */
package com.cyrato.newline.xibenstock.net.request.discuss;

import com.cyrato.newline.xibenstock.net.bean.PostBean;

import app.http.AppInfoRequest;

public class DiscussCreate extends AppInfoRequest {

    private PostBean reqdata = new PostBean();

    public PostBean getReqdata() {
        return reqdata;
    }

    public void setReqdata(PostBean reqdata) {
        this.reqdata = reqdata;
    }


}
