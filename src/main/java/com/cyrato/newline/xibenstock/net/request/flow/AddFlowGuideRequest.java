/*
 * Request that attaches a remark and files to one flow instance node, given by insnodeid, through
 * a Reqdata reached via getReqdata().
 */
package com.cyrato.newline.xibenstock.net.request.flow;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;

import app.http.AppInfoRequest;

import java.util.List;

public class AddFlowGuideRequest extends AppInfoRequest {
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return reqdata;
    }

    public void setReqdata(Reqdata reqdata) {
        this.reqdata = reqdata;
    }

    /**
     * Inner, non-static class, so a Reqdata can only be constructed with an enclosing
     * AddFlowGuideRequest, as request.new Reqdata().
     */
    public class Reqdata {
        private List<AttachsEntity> attachs;
        private int insnodeid;
        private String remark;

        public List<AttachsEntity> getAttachs() {
            return attachs;
        }

        public String getRemark() {
            return remark;
        }

        /**
         * The lower-case accessor pair getinsnodeid/setinsnodeid reads and writes insnodeid;
         * callers must use these exact names.
         */
        public int getinsnodeid() {
            return insnodeid;
        }

        public void setAttachs(List<AttachsEntity> attachs) {
            this.attachs = attachs;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setinsnodeid(int insnodeid) {
            this.insnodeid = insnodeid;
        }
    }
}
