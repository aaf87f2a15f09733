package com.cyrato.newline.xibenstock.net.request.journal;

import app.http.AppInfoRequest;

/**
 * Body of pm_work_log_month_remark_delete: id of the remark to delete.
 */
public class DeleteRemarkRequest extends AppInfoRequest {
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
