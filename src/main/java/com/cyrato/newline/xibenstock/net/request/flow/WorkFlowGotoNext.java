/*
 * Holds the payload of a request that moves a workflow step on: a part id, an operation type, a
 * remark, attachments and an optional score.
 */
package com.cyrato.newline.xibenstock.net.request.flow;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;

import app.http.AppInfoRequest;

import java.util.List;

public class WorkFlowGotoNext extends AppInfoRequest {

    /**
     * Built eagerly, so setters can be called through getReqdata straight after construction.
     */
    private ReqdataBean reqdata = new ReqdataBean();

    public ReqdataBean getReqdata() {
        return reqdata;
    }

    public void setReqdata(ReqdataBean reqdata) {
        this.reqdata = reqdata;
    }

    public static class ReqdataBean {

        private int inspartid;
        private int optype;
        private String remark;
        private int isScore;
        /**
         * Declared as Number, so it can hold an Integer, a Double or any other subclass. Unlike
         * the int fields, which default to 0, it is null until set, so readers must check for null
         * before unboxing.
         */
        private Number score;
        private List<AttachsEntity> attachs;

        public int getInspartid() {
            return inspartid;
        }

        public void setInspartid(int inspartid) {
            this.inspartid = inspartid;
        }

        public int getOptype() {
            return optype;
        }

        public void setOptype(int optype) {
            this.optype = optype;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public List<AttachsEntity> getAttachs() {
            return attachs;
        }

        public void setAttachs(List<AttachsEntity> attachs) {
            this.attachs = attachs;
        }

        public int getIsScore() {
            return isScore;
        }

        public void setIsScore(int isScore) {
            this.isScore = isScore;
        }

        public Number getScore() {
            return score;
        }

        public void setScore(Number score) {
            this.score = score;
        }
    }
}
