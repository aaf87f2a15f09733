/*
 * Holds the payload of a start-rule request in one eagerly created ReqdataBean, filled through
 * setters that store values without checks. Unset ints read as 0, and the remark, name and
 * attachment list read as null.
 */
package com.cyrato.newline.xibenstock.net.request.flow;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;

import app.http.AppInfoRequest;

import java.util.List;

public class StartRule extends AppInfoRequest {

    /**
     * Present from construction, so getReqdata never returns null unless setReqdata(null) replaces
     * it.
     */
    private ReqdataBean reqdata = new ReqdataBean();

    public ReqdataBean getReqdata() {
        return reqdata;
    }

    public void setReqdata(ReqdataBean reqdata) {
        this.reqdata = reqdata;
    }

    public static class ReqdataBean {

        private String remark;
        private int dutyid;
        private int scope;
        private String arcname;
        private int compid;
        private int deptid;
        private int isreplacearchive;
        /**
         * No code here links this id to isreplacearchive; each field keeps whatever its own setter
         * stored.
         */
        private int replacearchiveid;
        /**
         * Null until setAttachs is called, and the given list reference is kept without a copy.
         */
        private List<AttachsEntity> attachs;


        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getDutyid() {
            return dutyid;
        }

        public void setDutyid(int dutyid) {
            this.dutyid = dutyid;
        }

        public int getScope() {
            return scope;
        }

        public void setScope(int scope) {
            this.scope = scope;
        }

        public String getArcname() {
            return arcname;
        }

        public void setArcname(String arcname) {
            this.arcname = arcname;
        }

        public int getCompid() {
            return compid;
        }

        public void setCompid(int compid) {
            this.compid = compid;
        }

        public int getDeptid() {
            return deptid;
        }

        public void setDeptid(int deptid) {
            this.deptid = deptid;
        }

        public int getIsreplacearchive() {
            return isreplacearchive;
        }

        public void setIsreplacearchive(int isreplacearchive) {
            this.isreplacearchive = isreplacearchive;
        }

        public int getReplacearchiveid() {
            return replacearchiveid;
        }

        public void setReplacearchiveid(int replacearchiveid) {
            this.replacearchiveid = replacearchiveid;
        }

        public List<AttachsEntity> getAttachs() {
            return attachs;
        }

        public void setAttachs(List<AttachsEntity> attachs) {
            this.attachs = attachs;
        }
    }
}
