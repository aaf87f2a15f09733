/*
 * Mutable holder for one entry with content text, a display name, a user logo string, an int id,
 * an int isDelete flag, a String replydt and an attachment list, exposed through plain accessors
 * that store and return values unchanged.
 */
package com.cyrato.newline.xibenstock.net.bean;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;

import java.util.List;

public class ReplayBean {
    private List<AttachsEntity> attachs;
    private String content;
    private String dispname;
    /**
     * Unlike most beans alongside it, dutyDiscussReplyId, isDelete and userLogo use camelCase
     * names, and their accessors follow that exact spelling.
     */
    private int dutyDiscussReplyId;
    /**
     * isDelete is an int, not a boolean. It starts at 0 and accepts any value, so code testing it
     * must choose its own rule for what counts as set.
     */
    private int isDelete;
    private String replydt;
    private String userLogo;

    public List<AttachsEntity> getAttachs() {
        return attachs;
    }

    public String getContent() {
        return content;
    }

    public String getDispname() {
        return dispname;
    }

    public int getDutyDiscussReplyId() {
        return dutyDiscussReplyId;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public String getReplydt() {
        return replydt;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public void setAttachs(List<AttachsEntity> attachs) {
        this.attachs = attachs;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDispname(String dispname) {
        this.dispname = dispname;
    }

    public void setDutyDiscussReplyId(int dutyDiscussReplyId) {
        this.dutyDiscussReplyId = dutyDiscussReplyId;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setReplydt(String replydt) {
        this.replydt = replydt;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }
}
