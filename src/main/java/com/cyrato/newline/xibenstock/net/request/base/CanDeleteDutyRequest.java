package com.cyrato.newline.xibenstock.net.request.base;

import app.http.AppInfoRequest;

/**
 * Body of pm_task_checkdelduty: asks whether a department duty can be deleted.
 */
public class CanDeleteDutyRequest extends AppInfoRequest {
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return reqdata;
    }

    public class Reqdata {
        private int deptdutyid;

        public void setDeptdutyid(int deptdutyid) {
            this.deptdutyid = deptdutyid;
        }
    }
}
