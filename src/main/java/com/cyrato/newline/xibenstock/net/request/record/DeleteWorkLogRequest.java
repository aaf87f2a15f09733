/*
 * Identifies a work-log content label to delete by its int contentLabelId, held in an inner
 * Reqdata built with the request; the id defaults to 0 until set.
 */
package com.cyrato.newline.xibenstock.net.request.record;

import app.http.AppInfoRequest;

public class DeleteWorkLogRequest extends AppInfoRequest {
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return reqdata;
    }

    public void setReqdata(Reqdata reqdata) {
        this.reqdata = reqdata;
    }

    public class Reqdata {
        private int contentLabelId;

        public int getContentLabelId() {
            return contentLabelId;
        }

        public void setContentLabelId(int contentLabelId) {
            this.contentLabelId = contentLabelId;
        }
    }
}
