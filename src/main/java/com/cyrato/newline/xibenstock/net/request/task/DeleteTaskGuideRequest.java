package com.cyrato.newline.xibenstock.net.request.task;

import app.http.AppInfoRequest;

/**
 * Body of pm_task_deletetaskguide: id of the guide (discussion) to delete.
 */
public class DeleteTaskGuideRequest extends AppInfoRequest {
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
