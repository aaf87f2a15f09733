/*
 * Request carrying an appid and an optype code for an archive-read approval, held in a Reqdata
 * reached through getReqdata().
 */
package com.cyrato.newline.xibenstock.net.request.document;

import app.http.AppInfoRequest;

public class ApproveArchiveReadRequest extends AppInfoRequest {

    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return reqdata;
    }

    public void setReqdata(Reqdata reqdata) {
        this.reqdata = reqdata;
    }

    /**
     * An inner, non-static class, so instances belong to an enclosing ApproveArchiveReadRequest;
     * the instance returned by getReqdata() can be filled directly.
     */
    public class Reqdata {

        private int appid;
        private int optype;


        public int getAppid() {
            return appid;
        }

        public int getOptype() {
            return optype;
        }

        public void setAppid(int appid) {
            this.appid = appid;
        }

        public void setOptype(int optype) {
            this.optype = optype;
        }
    }
}
