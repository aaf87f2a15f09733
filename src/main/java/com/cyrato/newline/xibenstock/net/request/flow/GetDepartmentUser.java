/*
 * Request listing the users of one template part; the public Reqdata holds only templatepartid,
 * which is 0 until set.
 */
package com.cyrato.newline.xibenstock.net.request.flow;

import app.http.AppInfoRequest;

public class GetDepartmentUser extends AppInfoRequest {
    public Reqdata reqdata = new Reqdata();

    public static class Reqdata {

        private int templatepartid;

        public int getTemplatepartid() {
            return templatepartid;
        }

        public void setTemplatepartid(int templatepartid) {
            this.templatepartid = templatepartid;
        }
    }
}
