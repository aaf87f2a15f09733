/*
 * Request carrying a single int dutyid, which reads 0 until set, inside an eagerly created payload
 * bean.
 */
package com.cyrato.newline.xibenstock.net.request.flow;

import app.http.AppInfoRequest;

public class getrulelistfortask extends AppInfoRequest {

    private ReqdataBean reqdata = new ReqdataBean();

    public ReqdataBean getReqdata() {
        return reqdata;
    }

    public void setReqdata(ReqdataBean reqdata) {
        this.reqdata = reqdata;
    }

    public static class ReqdataBean {

        private int dutyid;

        public int getDutyid() {
            return dutyid;
        }

        public void setDutyid(int dutyid) {
            this.dutyid = dutyid;
        }
    }
}
