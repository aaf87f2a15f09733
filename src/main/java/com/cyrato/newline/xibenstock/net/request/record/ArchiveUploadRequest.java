/*
 * Describes an archive upload: the outer class extends AppInfoRequest and holds a Reqdata with the
 * archive's name, remark, company, catalog and department ids, a secret grade, a notification flag
 * and the attached files. It can also carry ids of archives the upload replaces, together with an
 * int flag, isreplacearchive, that sits beside that list. All values are plain fields set by the
 * caller; the class neither checks that the flag and the list agree nor fills any default beyond
 * Java's 0 and null.
 */
package com.cyrato.newline.xibenstock.net.request.record;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;

import app.http.AppInfoRequest;

import java.util.List;

public class ArchiveUploadRequest extends AppInfoRequest {
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return reqdata;
    }

    public void setReqdata(Reqdata reqdata) {
        this.reqdata = reqdata;
    }

    /**
     * Non-static inner class, tied to its enclosing request; use getReqdata() to reach the
     * instance made at construction.
     */
    public class Reqdata {
        private String arcname;
        private String remark;
        /**
         * The company id is named compid here, as in GetArchiveList, whereas AddCatalogRequest and
         * ModifyDeptAuthRequest use companyid.
         */
        private int compid;
        private int catalogid;
        /**
         * Boxed Integer list held by reference; it stays null until setReplacearchiveids is
         * called.
         */
        private List<Integer> replacearchiveids;
        private int isreplacearchive;
        private int deptid;
        private List<AttachsEntity> attachs;
        private int secretgrade;
        private int isSendNotice;

        public String getArcname() {
            return arcname;
        }

        public List<AttachsEntity> getAttachs() {
            return attachs;
        }

        public int getCatalogid() {
            return catalogid;
        }

        public int getCompid() {
            return compid;
        }

        public int getDeptid() {
            return deptid;
        }

        public int getIsSendNotice() {
            return isSendNotice;
        }

        public int getIsreplacearchive() {
            return isreplacearchive;
        }

        public String getRemark() {
            return remark;
        }

        public List<Integer> getReplacearchiveids() {
            return replacearchiveids;
        }

        public int getSecretgrade() {
            return secretgrade;
        }

        public void setArcname(String arcname) {
            this.arcname = arcname;
        }

        public void setAttachs(List<AttachsEntity> attachs) {
            this.attachs = attachs;
        }

        public void setCatalogid(int catalogid) {
            this.catalogid = catalogid;
        }

        public void setCompid(int compid) {
            this.compid = compid;
        }

        public void setDeptid(int deptid) {
            this.deptid = deptid;
        }

        public void setIsSendNotice(int isSendNotice) {
            this.isSendNotice = isSendNotice;
        }

        public void setIsreplacearchive(int isreplacearchive) {
            this.isreplacearchive = isreplacearchive;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setReplacearchiveids(List<Integer> replacearchiveids) {
            this.replacearchiveids = replacearchiveids;
        }

        public void setSecretgrade(int secretgrade) {
            this.secretgrade = secretgrade;
        }
    }
}
