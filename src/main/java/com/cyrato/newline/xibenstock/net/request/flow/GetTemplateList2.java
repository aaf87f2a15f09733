/*
 * Request for a template list filtered by a department id and an int type code, held in a public
 * Reqdata whose fields default to 0.
 */
package com.cyrato.newline.xibenstock.net.request.flow;

import app.http.AppInfoRequest;

public class GetTemplateList2 extends AppInfoRequest {

    public Reqdata reqdata = new Reqdata();

    public static class Reqdata {

        private int deptid;
        private int type;

        public int getDeptid() {
            return deptid;
        }

        public int getType() {
            return type;
        }

        public void setDeptid(int deptid) {
            this.deptid = deptid;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
