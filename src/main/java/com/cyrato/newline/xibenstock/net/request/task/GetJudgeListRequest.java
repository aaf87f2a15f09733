/*
 * Extends AppInfoRequest with a reqdata payload of two ints, a task id and an evaldeptid, each 0
 * until set.
 */
package com.cyrato.newline.xibenstock.net.request.task;

import app.http.AppInfoRequest;

public class GetJudgeListRequest extends AppInfoRequest {
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return reqdata;
    }

    public void setReqdata(Reqdata reqdata) {
        this.reqdata = reqdata;
    }

    /**
     * Non-static inner class, so new instances come from request.new Reqdata().
     */
    public class Reqdata {
        private int evaldeptid;
        private int taskid;

        public int getEvaldeptid() {
            return evaldeptid;
        }

        public int getTaskid() {
            return taskid;
        }

        public void setEvaldeptid(int evaldeptid) {
            this.evaldeptid = evaldeptid;
        }

        public void setTaskid(int taskid) {
            this.taskid = taskid;
        }
    }
}
