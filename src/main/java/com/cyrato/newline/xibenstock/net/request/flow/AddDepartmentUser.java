/*
 * Holds the phone number, as a String, and the templatepartid for a request that adds a user to a
 * template part.
 */
package com.cyrato.newline.xibenstock.net.request.flow;

import app.http.AppInfoRequest;

public class AddDepartmentUser extends AppInfoRequest {
    /**
     * Public payload created with the request; phone stays null and templatepartid 0 until set.
     */
    public Reqdata reqdata = new Reqdata();

    public static class Reqdata {

        private String phone;
        private int templatepartid;

        public String getPhone() {
            return phone;
        }

        public int getTemplatepartid() {
            return templatepartid;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setTemplatepartid(int templatepartid) {
            this.templatepartid = templatepartid;
        }
    }
}
