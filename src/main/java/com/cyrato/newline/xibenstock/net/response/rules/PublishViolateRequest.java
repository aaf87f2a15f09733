/*
 * Builds the body that records a violation of one rule: the rule id, a score, the ids of the
 * departments it applies to, optional attachments and a remark, all set through the inner Reqdata.
 */
package com.cyrato.newline.xibenstock.net.response.rules;

import app.http.AppInfoRequest;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;

import java.util.List;

/**
 * Body of pm_task_violaterule. attachs stays null (and out of the JSON) when nothing is attached.
 */
public class PublishViolateRequest extends AppInfoRequest {
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return reqdata;
    }

    public class Reqdata {
        private int ruleid;
        /**
         * score is an int, so this field cannot carry a fractional value.
         */
        private int score;
        /**
         * deptlist holds department ids. Left unset it stays null, like attachs.
         */
        private List<Integer> deptlist;
        private List<AttachsEntity> attachs;
        private String remark;

        public void setRuleid(int ruleid) {
            this.ruleid = ruleid;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setDeptlist(List<Integer> deptlist) {
            this.deptlist = deptlist;
        }

        public void setAttachs(List<AttachsEntity> attachs) {
            this.attachs = attachs;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    public void setReqdata(Reqdata reqdata) {
        this.reqdata = reqdata;
    }
}
