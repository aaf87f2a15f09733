/*
 * Extends AppInfoRequest with the widest task payload here: archive, duty and task ids; the int
 * codes createtype, executorpart and optype; a score; an end date string; a remark; executor ids;
 * and attachments. Every int field starts at 0 and every String or List at null, so any field left
 * unset keeps those defaults. Each accessor only reads or writes its one field.
 */
package com.cyrato.newline.xibenstock.net.request.task;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;

import app.http.AppInfoRequest;

import java.util.List;

public class CreateTaskRequest extends AppInfoRequest {
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return reqdata;
    }

    public void setReqdata(Reqdata reqdata) {
        this.reqdata = reqdata;
    }

    /**
     * Inner, not static, so build a replacement with request.new Reqdata(), or fill the instance
     * created with the request.
     */
    public class Reqdata {
        private int archiveid;
        /**
         * Both list setters keep the list passed in rather than a copy, so changing that list
         * afterwards changes this payload too.
         */
        private List<AttachsEntity> attachs;
        private int createtype;
        private int dutyid;
        private String enddt;
        private List<Integer> executorarray;
        private int executorpart;
        private int optype;
        private String remark;
        private int score;
        /**
         * Like every other int here, taskid defaults to 0, so nothing in this class tells an unset
         * id from an explicit 0.
         */
        private int taskid;

        public int getArchiveid() {
            return archiveid;
        }

        public List<AttachsEntity> getAttachs() {
            return attachs;
        }

        public int getCreatetype() {
            return createtype;
        }

        public int getDutyid() {
            return dutyid;
        }

        public String getEnddt() {
            return enddt;
        }

        public List<Integer> getExecutorarray() {
            return executorarray;
        }

        public int getExecutorpart() {
            return executorpart;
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

        public void setArchiveid(int archiveid) {
            this.archiveid = archiveid;
        }

        public void setAttachs(List<AttachsEntity> attachs) {
            this.attachs = attachs;
        }

        public void setCreatetype(int createtype) {
            this.createtype = createtype;
        }

        public void setDutyid(int dutyid) {
            this.dutyid = dutyid;
        }

        public void setEnddt(String enddt) {
            this.enddt = enddt;
        }

        public void setExecutorarray(List<Integer> executorarray) {
            this.executorarray = executorarray;
        }

        public void setExecutorpart(int executorpart) {
            this.executorpart = executorpart;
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
