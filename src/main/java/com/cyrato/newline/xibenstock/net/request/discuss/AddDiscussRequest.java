/*
 * Models the request for adding a discussion entry: an AppInfoRequest subclass whose Reqdata holds
 * attachments, text content, a department id and the dutyDiscussId the entry belongs to.
 */
package com.cyrato.newline.xibenstock.net.request.discuss;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;

import app.http.AppInfoRequest;

import java.util.List;

public class AddDiscussRequest extends AppInfoRequest {

    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return reqdata;
    }

    public void setReqdata(Reqdata reqdata) {
        this.reqdata = reqdata;
    }

    /**
     * Declared as an inner, non-static class, so each instance is tied to an enclosing
     * AddDiscussRequest; outside code must create one as request.new Reqdata() or fill the one
     * returned by getReqdata().
     */
    public class Reqdata {

        private List<AttachsEntity> attachs;
        private String content;
        private int deptid;
        private int dutyDiscussId;

        public List<AttachsEntity> getAttachs() {
            return attachs;
        }

        public String getContent() {
            return content;
        }

        public int getDeptid() {
            return deptid;
        }

        public int getDutyDiscussId() {
            return dutyDiscussId;
        }

        public void setAttachs(List<AttachsEntity> attachs) {
            this.attachs = attachs;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDeptid(int deptid) {
            this.deptid = deptid;
        }

        public void setDutyDiscussId(int dutyDiscussId) {
            this.dutyDiscussId = dutyDiscussId;
        }
    }
}
