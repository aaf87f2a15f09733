/*
 * Request body for one task's details. reqdata carries only taskid, which is 0 until setTaskid
 * runs.
 */
package com.cyrato.newline.xibenstock.net.request.task;

import app.http.AppInfoRequest;

/**
 * Body of pm_task_gettaskdetail.
 */
public class GetTaskDetailRequest extends AppInfoRequest {
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return reqdata;
    }

    public class Reqdata {
        private int taskid;

        public void setTaskid(int taskid) {
            this.taskid = taskid;
        }
    }
}
