/*
 * Request for one discussion's detail keyed by dutyDiscussId; the payload is reachable both as the
 * public reqdata field and through getReqdata()/setReqdata(), which read and write the same
 * reference.
 */
package com.cyrato.newline.xibenstock.net.request.discuss;

import app.http.AppInfoRequest;

public class DiscussDetailRequest extends AppInfoRequest {

    public ReqdataBean reqdata = new ReqdataBean();

    public ReqdataBean getReqdata() {
        return reqdata;
    }

    public void setReqdata(ReqdataBean reqdata) {
        this.reqdata = reqdata;
    }

    public static class ReqdataBean {

        private int dutyDiscussId;

        public int getDutyDiscussId() {
            return dutyDiscussId;
        }

        public void setDutyDiscussId(int dutyDiscussId) {
            this.dutyDiscussId = dutyDiscussId;
        }
    }
}
