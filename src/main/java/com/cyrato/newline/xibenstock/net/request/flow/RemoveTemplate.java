/*
 * Request that removes a template, identified by a String templateid stored through the lower-case
 * accessors gettemplateid/settemplateid; it stays null until set.
 */
package com.cyrato.newline.xibenstock.net.request.flow;

import app.http.AppInfoRequest;

public class RemoveTemplate extends AppInfoRequest {

    public Reqdata reqdata = new Reqdata();

    public static class Reqdata {

        private String templateid;

        public String gettemplateid() {
            return templateid;
        }

        public void settemplateid(String templateid) {
            this.templateid = templateid;
        }
    }
}
