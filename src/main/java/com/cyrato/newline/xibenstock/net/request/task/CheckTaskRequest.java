/*
 * Extends AppInfoRequest with a reqdata payload for one task: its id, an int optype, an int score,
 * an end date held as a String, a remark and attachments. No setter parses or validates, so enddt
 * is kept as exactly the text given.
 */
package com.cyrato.newline.xibenstock.net.request.task;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;

import app.http.AppInfoRequest;

import java.util.List;

public class CheckTaskRequest extends AppInfoRequest {
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return reqdata;
    }

    public void setReqdata(Reqdata reqdata) {
        this.reqdata = reqdata;
    }

    /**
     * Inner class, so a new instance needs an enclosing request: request.new Reqdata().
     */
    public class Reqdata {
        private List<AttachsEntity> attachs;
        private String enddt;
        private int optype;
        private String remark;
        private int score;
        private int taskid;

        public List<AttachsEntity> getAttachs() {
            return attachs;
        }

        public String getEnddt() {
            return enddt;
        }

        public int getOptype() {
            return optype;
        }

        public String getRemark() {
            return remark;
        }

        public int getScore() {
            return score;
        }

        public int getTaskid() {
            return taskid;
        }

        /**
         * Keeps the list passed in rather than a copy; attachs stays null until this is called.
         */
        public void setAttachs(List<AttachsEntity> attachs) {
            this.attachs = attachs;
        }

        public void setEnddt(String enddt) {
            this.enddt = enddt;
        }

        public void setOptype(int optype) {
            this.optype = optype;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setTaskid(int taskid) {
            this.taskid = taskid;
        }
    }
}
