/*
 * Request for one flow template's detail, identified by an int templateid in a public Reqdata, 0
 * until set.
 */
package com.cyrato.newline.xibenstock.net.request.flow;

import app.http.AppInfoRequest;

public class GetFlowTemplateDetail extends AppInfoRequest {
    public Reqdata reqdata = new Reqdata();

    public static class Reqdata {

        private int templateid;

        public int getTemplateid() {
            return templateid;
        }

        public void setTemplateid(int templateid) {
            this.templateid = templateid;
        }
    }
}
