package com.cyrato.newline.xibenstock.net.request.flow;

import app.http.AppInfoRequest;

/**
 * Body of pm_workflow_deleteguide: id of the guide (remark) to delete.
 */
public class DeleteFlowGuideRequest extends AppInfoRequest {
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return reqdata;
    }

    public class Reqdata {
        private int id;

        public void setId(int id) {
            this.id = id;
        }
    }
}
