/*
 * Request for a department's approval type whose payload is a public field with no accessors, so
 * callers write to it directly, as in request.reqdata.setApprovetype(value); both ints default to
 * 0 until set.
 */
package com.cyrato.newline.xibenstock.net.request.flow;

import app.http.AppInfoRequest;

public class SetDepartmentApprovetype extends AppInfoRequest {
    public Reqdata reqdata = new Reqdata();

    public static class Reqdata {

        private int templatepartid;
        private int approvetype;


        public int getTemplatepartid() {
            return templatepartid;
        }

        public void setTemplatepartid(int templatepartid) {
            this.templatepartid = templatepartid;
        }

        public int getApprovetype() {
            return approvetype;
        }

        public void setApprovetype(int approvetype) {
            this.approvetype = approvetype;
        }
    }
}
