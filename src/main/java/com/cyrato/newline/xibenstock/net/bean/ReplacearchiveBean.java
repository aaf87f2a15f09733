/*
 * Mutable holder for one record with sixteen fields: name, number and type strings, int ids and
 * counts, a long arcdate, a String uploaddate and an attachment list. Each getter returns its
 * field as stored and each setter overwrites it, with no parsing, checks or derived values.
 */
package com.cyrato.newline.xibenstock.net.bean;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;

import java.util.List;

public class ReplacearchiveBean {
    /**
     * arcdate is a long that starts at 0, while uploaddate is a String that starts null. The two
     * are stored in different forms, and this class converts neither.
     */
    private long arcdate;
    private int archiveid;
    private String arcname;
    /**
     * arcno is a String rather than a number, so every character set here, including leading
     * zeros, is returned exactly as stored.
     */
    private String arcno;
    private String arctype;
    /**
     * attachs is held by reference: setAttachs keeps the given list and getAttachs returns that
     * same list, so modifying the returned list modifies this record.
     */
    private List<AttachsEntity> attachs;
    private int companyid;
    private int deptid;
    private String deptname;
    private String remark;
    /**
     * secretgrade and totalviolaterulecnt are plain ints, and nothing here rejects negative
     * values.
     */
    private int secretgrade;
    private int totalviolaterulecnt;
    private String uploaddate;
    private int uploaduserid;
    private String uploaduserlog;
    private String uploadusername;

    public long getArcdate() {
        return arcdate;
    }

    public int getArchiveid() {
        return archiveid;
    }

    public String getArcname() {
        return arcname;
    }

    public String getArcno() {
        return arcno;
    }

    public String getArctype() {
        return arctype;
    }

    public List<AttachsEntity> getAttachs() {
        return attachs;
    }

    public int getCompanyid() {
        return companyid;
    }

    public int getDeptid() {
        return deptid;
    }

    public String getDeptname() {
        return deptname;
    }

    public String getRemark() {
        return remark;
    }

    public int getSecretgrade() {
        return secretgrade;
    }

    public int getTotalviolaterulecnt() {
        return totalviolaterulecnt;
    }

    public String getUploaddate() {
        return uploaddate;
    }

    public int getUploaduserid() {
        return uploaduserid;
    }

    public String getUploaduserlog() {
        return uploaduserlog;
    }

    public String getUploadusername() {
        return uploadusername;
    }

    public void setArcdate(long arcdate) {
        this.arcdate = arcdate;
    }

    public void setArchiveid(int archiveid) {
        this.archiveid = archiveid;
    }

    public void setArcname(String arcname) {
        this.arcname = arcname;
    }

    public void setArcno(String arcno) {
        this.arcno = arcno;
    }

    public void setArctype(String arctype) {
        this.arctype = arctype;
    }

    public void setAttachs(List<AttachsEntity> attachs) {
        this.attachs = attachs;
    }

    public void setCompanyid(int companyid) {
        this.companyid = companyid;
    }

    public void setDeptid(int deptid) {
        this.deptid = deptid;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSecretgrade(int secretgrade) {
        this.secretgrade = secretgrade;
    }

    public void setTotalviolaterulecnt(int totalviolaterulecnt) {
        this.totalviolaterulecnt = totalviolaterulecnt;
    }

    public void setUploaddate(String uploaddate) {
        this.uploaddate = uploaddate;
    }

    public void setUploaduserid(int uploaduserid) {
        this.uploaduserid = uploaduserid;
    }

    public void setUploaduserlog(String uploaduserlog) {
        this.uploaduserlog = uploaduserlog;
    }

    public void setUploadusername(String uploadusername) {
        this.uploadusername = uploadusername;
    }
}
