/*
 * Request that removes one user, by userid, from the template part given by templatepartid.
 */
package com.cyrato.newline.xibenstock.net.request.flow;

import app.http.AppInfoRequest;

public class RemoveDepartmentUser extends AppInfoRequest {
    /**
     * Public payload created with the request; both ids remain 0 until their setters are called.
     */
    public Reqdata reqdata = new Reqdata();

    public static class Reqdata {

        private int templatepartid;
        private int userid;

        public int getTemplatepartid() {
            return templatepartid;
        }

        public int getUserid() {
            return userid;
        }

        public void setTemplatepartid(int templatepartid) {
            this.templatepartid = templatepartid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }
    }
}
