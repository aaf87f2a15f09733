/*
 * Extends AppInfoRequest with a reqdata payload of a task id, a remark and AttachsEntity
 * attachments, the same fields as AddTaskGuideRequest's payload but kept as a separate type.
 */
package com.cyrato.newline.xibenstock.net.request.task;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;

import app.http.AppInfoRequest;

import java.util.List;

public class CommitTaskRequest extends AppInfoRequest {
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return reqdata;
    }

    public void setReqdata(Reqdata reqdata) {
        this.reqdata = reqdata;
    }

    /**
     * Non-static inner class, so replacements are created as request.new Reqdata().
     */
    public class Reqdata {
        private List<AttachsEntity> attachs;
        private String remark;
        private int taskid;

        public List<AttachsEntity> getAttachs() {
            return attachs;
        }

        public String getRemark() {
            return remark;
        }

        public int getTaskid() {
            return taskid;
        }

        /**
         * The list is stored by reference, so changes the caller makes to it later also change
         * this payload.
         */
        public void setAttachs(List<AttachsEntity> attachs) {
            this.attachs = attachs;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setTaskid(int taskid) {
            this.taskid = taskid;
        }
    }
}
