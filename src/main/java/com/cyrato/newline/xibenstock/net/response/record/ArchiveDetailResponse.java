/*
 * Holds one archive's details under resdata: ids, uploader and department/duty names, name, type
 * and number, two dates, several int codes, two violation counts, a remark, attachments and a list
 * of replacement archives. Both classes are plain getter/setter holders with no logic. Fields keep
 * Java defaults (0 or null) until set, so on a fresh instance getResdata returns null and both
 * lists are null.
 */
package com.cyrato.newline.xibenstock.net.response.record;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.ebs.esbsdk.esb.BaseResponse;
import com.cyrato.newline.xibenstock.net.bean.ReplacearchiveBean;

import java.util.List;

public class ArchiveDetailResponse extends BaseResponse{
    /**
     * Null on a new instance; check it before calling any getter on the nested bean.
     */
    private ResdataBean resdata;

    public ResdataBean getResdata() {
        return resdata;
    }

    public void setResdata(ResdataBean resdata) {
        this.resdata = resdata;
    }

    /**
     * Static nested class, so it can be created without an enclosing ArchiveDetailResponse.
     */
    public static class ResdataBean {

        /**
         * Id fields are ints, so an unset id reads as 0.
         */
        private int archiveid;
        private int companyid;
        private String uploadusername;
        /**
         * scope, source, status and secretgrade are bare int codes with no constants or mapping
         * here, so callers compare raw numbers.
         */
        private int scope;
        private int deptid;
        private String deptname;
        private int dutyid;
        private String dutyname;
        private String uploaduserlog;
        private int uploaduserid;
        private String arcname;
        private String arctype;
        private String arcno;
        /**
         * arcdate and uploaddate are plain strings; nothing here parses them or checks their
         * format.
         */
        private String arcdate;
        private String uploaddate;
        private int source;
        private int status;
        private int secretgrade;
        /**
         * violaterulecnt and totalviolaterulecnt are independent; no code here keeps the first at
         * or below the second.
         */
        private int violaterulecnt;
        private int totalviolaterulecnt;
        private String remark;
        /**
         * Typed as List, while WorkLogNode.setAttachs takes an ArrayList, so moving these into a
         * node needs an ArrayList copy or a cast.
         */
        private List<AttachsEntity> attachs;
        /**
         * Null until set; there is no empty default.
         */
        private List<ReplacearchiveBean> replacearchive;

        public int getArchiveid() {
            return archiveid;
        }

        public void setArchiveid(int archiveid) {
            this.archiveid = archiveid;
        }

        public int getCompanyid() {
            return companyid;
        }

        public void setCompanyid(int companyid) {
            this.companyid = companyid;
        }

        public String getUploadusername() {
            return uploadusername;
        }

        public void setUploadusername(String uploadusername) {
            this.uploadusername = uploadusername;
        }

        public int getScope() {
            return scope;
        }

        public void setScope(int scope) {
            this.scope = scope;
        }

        public int getDeptid() {
            return deptid;
        }

        public void setDeptid(int deptid) {
            this.deptid = deptid;
        }

        public String getDeptname() {
            return deptname;
        }

        public void setDeptname(String deptname) {
            this.deptname = deptname;
        }

        public int getDutyid() {
            return dutyid;
        }

        public void setDutyid(int dutyid) {
            this.dutyid = dutyid;
        }

        public String getDutyname() {
            return dutyname;
        }

        public void setDutyname(String dutyname) {
            this.dutyname = dutyname;
        }

        public String getUploaduserlog() {
            return uploaduserlog;
        }

        public void setUploaduserlog(String uploaduserlog) {
            this.uploaduserlog = uploaduserlog;
        }

        public int getUploaduserid() {
            return uploaduserid;
        }

        public void setUploaduserid(int uploaduserid) {
            this.uploaduserid = uploaduserid;
        }

        public String getArcname() {
            return arcname;
        }

        public void setArcname(String arcname) {
            this.arcname = arcname;
        }

        public String getArctype() {
            return arctype;
        }

        public void setArctype(String arctype) {
            this.arctype = arctype;
        }

        public String getArcno() {
            return arcno;
        }

        public void setArcno(String arcno) {
            this.arcno = arcno;
        }

        public String getArcdate() {
            return arcdate;
        }

        public void setArcdate(String arcdate) {
            this.arcdate = arcdate;
        }

        public String getUploaddate() {
            return uploaddate;
        }

        public void setUploaddate(String uploaddate) {
            this.uploaddate = uploaddate;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getSecretgrade() {
            return secretgrade;
        }

        public void setSecretgrade(int secretgrade) {
            this.secretgrade = secretgrade;
        }

        public int getViolaterulecnt() {
            return violaterulecnt;
        }

        public void setViolaterulecnt(int violaterulecnt) {
            this.violaterulecnt = violaterulecnt;
        }

        public int getTotalviolaterulecnt() {
            return totalviolaterulecnt;
        }

        public void setTotalviolaterulecnt(int totalviolaterulecnt) {
            this.totalviolaterulecnt = totalviolaterulecnt;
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

        /**
         * Stores the caller's list reference, not a copy, so later changes to that list show
         * through getAttachs.
         */
        public void setAttachs(List<AttachsEntity> attachs) {
            this.attachs = attachs;
        }

        public List<ReplacearchiveBean> getReplacearchive() {
            return replacearchive;
        }

        public void setReplacearchive(List<ReplacearchiveBean> replacearchive) {
            this.replacearchive = replacearchive;
        }
    }
}
