/*
 * Models the request for closing a discussion: its ReqdataBean payload holds attachments, a
 * discussType code, the dutyDiscussId, a remark and a score, exposed through getReqdata() and
 * setReqdata().
 */
package com.cyrato.newline.xibenstock.net.request.discuss;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;

import app.http.AppInfoRequest;

import java.util.List;

public class CloseDiscussRequest extends AppInfoRequest {

    /**
     * Built at construction, so callers can set fields straight through getReqdata() without
     * creating a bean first.
     */
    private ReqdataBean reqdata = new ReqdataBean();

    public ReqdataBean getReqdata() {
        return reqdata;
    }

    public void setReqdata(ReqdataBean reqdata) {
        this.reqdata = reqdata;
    }

    public static class ReqdataBean {

        /**
         * Left null until setAttachs is called; the int fields likewise default to 0 and the
         * remark to null if never set, so an unfilled bean still carries those values.
         */
        private List<AttachsEntity> attachs;
        private int discussType;
        private int dutyDiscussId;
        private String remark;
        private int score;

        public List<AttachsEntity> getAttachs() {
            return attachs;
        }

        public int getDiscussType() {
            return discussType;
        }

        public int getDutyDiscussId() {
            return dutyDiscussId;
        }

        public String getRemark() {
            return remark;
        }

        public int getScore() {
            return score;
        }

        public void setAttachs(List<AttachsEntity> attachs) {
            this.attachs = attachs;
        }

        public void setDiscussType(int discussType) {
            this.discussType = discussType;
        }

        public void setDutyDiscussId(int dutyDiscussId) {
            this.dutyDiscussId = dutyDiscussId;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }
}
