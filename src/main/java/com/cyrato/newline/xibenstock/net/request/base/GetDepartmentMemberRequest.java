/*
 * Request body for the members of one department, named by deptid. reqdata always exists, and
 * deptid is 0 until it is set.
 */
package com.cyrato.newline.xibenstock.net.request.base;

import app.http.AppInfoRequest;

/**
 * Body of pm_md_getdepartmemberlist.
 */
public class GetDepartmentMemberRequest extends AppInfoRequest {
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return reqdata;
    }

    public class Reqdata {
        private int deptid;

        public void setDeptid(int deptid) {
            this.deptid = deptid;
        }
    }
}
