/*
 * Extends AppInfoRequest with a reqdata payload that holds one duty id, reached only through the
 * public field because the request has no accessors.
 */
package com.cyrato.newline.xibenstock.net.request.task;

import app.http.AppInfoRequest;

public class TaskDutyDescDetail extends AppInfoRequest {
    public Reqdata reqdata = new Reqdata();

    public static class Reqdata {
        private int dutyid;

        public int getDutyid() {
            return dutyid;
        }

        public void setDutyid(int dutyid) {
            this.dutyid = dutyid;
        }
    }
}
