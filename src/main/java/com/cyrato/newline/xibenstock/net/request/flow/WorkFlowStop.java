/*
 * Holds the payload of a stop-workflow request: an int instance id and a remark, filled through
 * setters on an eagerly created bean.
 */
package com.cyrato.newline.xibenstock.net.request.flow;

import app.http.AppInfoRequest;

public class WorkFlowStop extends AppInfoRequest {

    /**
     * Never null on a fresh request; insid reads 0 and remark reads null until they are set.
     */
    private ReqdataBean reqdata = new ReqdataBean();

    public ReqdataBean getReqdata() {
        return reqdata;
    }

    public void setReqdata(ReqdataBean reqdata) {
        this.reqdata = reqdata;
    }

    public static class ReqdataBean {

        private int insid;
        private String remark;

        public int getInsid() {
            return insid;
        }

        public void setInsid(int insid) {
            this.insid = insid;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
