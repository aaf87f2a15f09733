/*
 * Holds one duty discussion post with its vote counts, close state, attachments and a list of
 * floor replies, all through plain getters and setters with no checks. Several int fields act as
 * flags or small state codes. Their meaning comes from the values the caller or server stores;
 * this class never validates or converts them. Unlike most sibling beans here, it is not
 * Serializable.
 */
package com.cyrato.newline.xibenstock.net.bean;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;

import java.util.List;

public class DutyDiscussBean {

    private String content;
    private int discussType;
    private int dutyDiscussId;
    private int uptimes;//点赞次数
    private int downtimes;//吐槽次数
    /**
     * Read together with uptimes and downtimes. This class does not update the counts when the
     * status changes, so a caller changing a vote must adjust them itself.
     */
    private int updownstatus;//'我是否已点赞,吐槽',状态:0无,1点赞,2吐槽',
    /**
     * Typed as Number so it can hold any numeric type, integer or decimal. Callers should use
     * intValue or doubleValue rather than casting to one subclass, and must handle null when it is
     * unset.
     */
    private Number score;//'评分',
    private String title;
    /**
     * The setter accepts any int, so nothing here keeps the value to 0 or 1.
     */
    private int isClose;//'0:否,1:是',
    /**
     * Stored as a String, not a long like the date fields of ArchiveBean and FlowInstanceBean, so
     * callers format or parse it themselves.
     */
    private String closedt;
    private int closeuserid;
    private String closeusername;
    private String closeuserlogo;
    private String closeMsg;
    private int isCloseAuth;// 1:可关闭,0:不可关闭
    private int isDelete;//1 表示可以删除  0表示不能删除（权限）
    //ft[] 附件用
    private List<AttachsEntity> attachs;
    //回复用
    private int dutyDiscussReplyId;
    private int replyRow;//回复次数
    private int readFlag;//是否读取，已读0,未读1,
    private String replyUserLogo;//回复人头像路径
    private String replyDispname;//回复信息
    private String replydt;//回复时间，时间戳
    /**
     * Kept apart from replyRow, and this class never ties the list's size to that count. It stays
     * null until set.
     */
    private List<ReplayBean> replyList;//楼层回复列表
    private String dispname;
    private String userLogo;
    private String remark;
    private String issuedt;

    public String getUserLogo() {
        return userLogo;
    }

    public String getRemark() {
        return remark;
    }

    public String getIssuedt() {
        return issuedt;
    }


    public int getReadFlag() {
        return readFlag;
    }

    public String getReplyUserLogo() {
        return replyUserLogo;
    }

    public String getReplyDispname() {
        return replyDispname;
    }

    public String getReplydt() {
        return replydt;
    }

    /**
     * Returns the stored list itself, so adding or removing replies through it changes this bean.
     */
    public List<ReplayBean> getReplyList() {
        return replyList;
    }

    public String getDispname() {
        return dispname;
    }

    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }

    public void setReplyUserLogo(String replyUserLogo) {
        this.replyUserLogo = replyUserLogo;
    }

    public void setReplyDispname(String replyDispname) {
        this.replyDispname = replyDispname;
    }

    public void setReplydt(String replydt) {
        this.replydt = replydt;
    }

    public void setReplyList(List<ReplayBean> replyList) {
        this.replyList = replyList;
    }

    public void setDispname(String dispname) {
        this.dispname = dispname;
    }

    public int getDutyDiscussReplyId() {
        return dutyDiscussReplyId;
    }

    public int getReplyRow() {
        return replyRow;
    }

    public void setDutyDiscussReplyId(int dutyDiscussReplyId) {
        this.dutyDiscussReplyId = dutyDiscussReplyId;
    }

    public void setReplyRow(int replyRow) {
        this.replyRow = replyRow;
    }

    /**
     * Null until setAttachs is called; the returned list is the stored one, so edits through it
     * change this bean.
     */
    public List<AttachsEntity> getAttachs() {
        return attachs;
    }

    public void setAttachs(List<AttachsEntity> attachs) {
        this.attachs = attachs;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public String getTitle() {
        return title;
    }

    public int getIsCloseAuth() {
        return isCloseAuth;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIsCloseAuth(int isCloseAuth) {
        this.isCloseAuth = isCloseAuth;
    }

    public int getIsClose() {
        return isClose;
    }

    public String getClosedt() {
        return closedt;
    }

    public int getCloseuserid() {
        return closeuserid;
    }

    public String getCloseusername() {
        return closeusername;
    }

    public String getCloseuserlogo() {
        return closeuserlogo;
    }

    public String getCloseMsg() {
        return closeMsg;
    }

    public void setIsClose(int isClose) {
        this.isClose = isClose;
    }

    public void setClosedt(String closedt) {
        this.closedt = closedt;
    }

    public void setCloseuserid(int closeuserid) {
        this.closeuserid = closeuserid;
    }

    public void setCloseusername(String closeusername) {
        this.closeusername = closeusername;
    }

    public void setCloseuserlogo(String closeuserlogo) {
        this.closeuserlogo = closeuserlogo;
    }

    public void setCloseMsg(String closeMsg) {
        this.closeMsg = closeMsg;
    }

    public String getContent() {
        return content;
    }

    public int getDiscussType() {
        return discussType;
    }

    public int getDutyDiscussId() {
        return dutyDiscussId;
    }

    public int getUptimes() {
        return uptimes;
    }

    public int getDowntimes() {
        return downtimes;
    }

    public int getUpdownstatus() {
        return updownstatus;
    }

    /**
     * Returns null when no score was set, because the field is a reference type and has no default
     * of zero.
     */
    public Number getScore() {
        return score;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDiscussType(int discussType) {
        this.discussType = discussType;
    }

    public void setDutyDiscussId(int dutyDiscussId) {
        this.dutyDiscussId = dutyDiscussId;
    }

    public void setUptimes(int uptimes) {
        this.uptimes = uptimes;
    }

    public void setDowntimes(int downtimes) {
        this.downtimes = downtimes;
    }

    public void setUpdownstatus(int updownstatus) {
        this.updownstatus = updownstatus;
    }

    public void setScore(Number score) {
        this.score = score;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setIssuedt(String issuedt) {
        this.issuedt = issuedt;
    }
}
