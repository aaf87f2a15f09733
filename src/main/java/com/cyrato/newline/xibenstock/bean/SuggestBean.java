/*
 * Carries one discussion entry: its id, title and remark, the creator's name, logo and date, and
 * the creator's company details. It also holds the replies with their count, several integer and
 * boolean flags, and the attachments. Each field has a plain getter and setter with no checks, and
 * toString prints all eighteen fields in declaration order.
 */
package com.cyrato.newline.xibenstock.bean;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.xibenstock.net.bean.ReplayBean;

import java.util.List;

public class SuggestBean {
    private int discussId;
    private String title;
    private String remark;

    private String createUserName;
    /**
     * The date is kept as the given String and is never parsed here.
     */
    private String createdate;
    private String createUserLogo;
    private String companyName;
    private String companyRole;
    /**
     * The element type is ReplayBean; the getter returns this same list, so callers that change it
     * change the bean.
     */
    private List<ReplayBean> replyList;
    /**
     * Stored separately from replyList; nothing here keeps it equal to that list's size.
     */
    private int replyRow;

    /**
     * isCheck, readFlag and status are ints rather than booleans, kept exactly as set and 0 by
     * default.
     */
    private int isCheck;
    private boolean istop;
    private int readFlag;
    private boolean isCompany;
    private int createby;
    private int companyid;
    private int status;
    private List<AttachsEntity> attachs;//附件

    @Override
    public String toString() {
        // Lists print through their elements' own toString; a null list or String prints as null
        // rather than throwing.
        return "SuggestBean{" +
                "discussId=" + discussId +
                ", title='" + title + '\'' +
                ", remark='" + remark + '\'' +
                ", createUserName='" + createUserName + '\'' +
                ", createdate='" + createdate + '\'' +
                ", createUserLogo='" + createUserLogo + '\'' +
                ", companyName='" + companyName + '\'' +
                ", companyRole='" + companyRole + '\'' +
                ", replyList=" + replyList +
                ", replyRow=" + replyRow +
                ", isCheck=" + isCheck +
                ", istop=" + istop +
                ", readFlag=" + readFlag +
                ", isCompany=" + isCompany +
                ", createby=" + createby +
                ", companyid=" + companyid +
                ", status=" + status +
                ", attachs=" + attachs +
                '}';
    }

    /**
     * Returns the stored list reference itself, not a copy, or null if it was never set.
     */
    public List<AttachsEntity> getAttachs() {
        return attachs;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyRole() {
        return companyRole;
    }

    public int getCompanyid() {
        return companyid;
    }

    public String getCreateUserLogo() {
        return createUserLogo;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public int getCreateby() {
        return createby;
    }

    public String getCreatedate() {
        return createdate;
    }

    public int getDiscussId() {
        return discussId;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public int getReadFlag() {
        return readFlag;
    }

    public String getRemark() {
        return remark;
    }

    public List<ReplayBean> getReplyList() {
        return replyList;
    }

    public int getReplyRow() {
        return replyRow;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The accessors for the isCompany field are named isCompany and setCompany, so JavaBeans
     * introspection sees a property called company rather than isCompany.
     */
    public boolean isCompany() {
        return isCompany;
    }


    /**
     * Likewise the istop field is exposed as the property istop through isIstop and setIstop.
     */
    public boolean isIstop() {
        return istop;
    }

    public void setAttachs(List<AttachsEntity> attachs) {
        this.attachs = attachs;
    }

    public void setCompany(boolean company) {
        isCompany = company;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyRole(String companyRole) {
        this.companyRole = companyRole;
    }

    public void setCompanyid(int companyid) {
        this.companyid = companyid;
    }

    public void setCreateUserLogo(String createUserLogo) {
        this.createUserLogo = createUserLogo;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public void setCreateby(int createby) {
        this.createby = createby;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public void setDiscussId(int discussId) {
        this.discussId = discussId;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public void setIstop(boolean istop) {
        this.istop = istop;
    }

    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setReplyList(List<ReplayBean> replyList) {
        this.replyList = replyList;
    }

    public void setReplyRow(int replyRow) {
        this.replyRow = replyRow;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
