/*
 * Holds the payload of a message-detail answer: the single resdata field points to a Resdata
 * record of one message's sender, timing, approval, read state and content values. Nothing here
 * computes or checks anything: each setter stores its argument and each getter returns the stored
 * value unchanged, so the values are exactly what the filler of the object supplied. Resdata is a
 * non-static inner class, so each instance is tied to an enclosing GetMessageDetailResponse, and
 * Java code must create one as outer.new Resdata().
 */
package com.cyrato.newline.xibenstock.net.response.base;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;

/**
 * <pre>
 *     @description  : 消息查看详情响应对象
 * </pre>
 */

public class GetMessageDetailResponse extends BaseResponse {
    /**
     * Null until setResdata runs, so callers of getResdata must handle that case before reading
     * any message field.
     */
    private Resdata resdata;
    /**
     * Non-static, so it holds a hidden reference to the response it was created from; a Resdata
     * passed to another response's setResdata still points at its original enclosing response.
     */
    public class Resdata{
        /**
         * Times are kept as raw strings with no parsing, so their format is whatever was stored;
         * null when unset.
         */
        private String approvetime;
        private String approveusername;
        /**
         * The int fields read 0 when never set, so these getters alone cannot tell a 0 that was
         * sent from a missing value.
         */
        private int attachid;
        private int bizid;
        private int biztype;
        private int displaybtn;
        /**
         * msgcontent and the numbered msgcontent1 to msgcontent3 are four independent strings;
         * nothing here joins or orders them.
         */
        private String msgcontent;
        private String msgcontent1;
        private String msgcontent2;
        private String msgcontent3;
        private int noticeid;
        /**
         * A plain int, not a boolean, so any integer passes through setReadflag unchanged.
         */
        private int readflag;
        private String remark;
        private String sendtime;
        private int senduserid;
        private String senduserlogo;
        private String sendusername;
        /**
         * A separate int in the same record; setting readflag does not change it.
         */
        private int unreadnotice;

        public String getApprovetime() {
            return approvetime;
        }

        public String getApproveusername() {
            return approveusername;
        }

        public int getAttachid() {
            return attachid;
        }

        public int getBizid() {
            return bizid;
        }

        public int getBiztype() {
            return biztype;
        }

        public int getDisplaybtn() {
            return displaybtn;
        }

        public String getMsgcontent() {
            return msgcontent;
        }

        public String getMsgcontent1() {
            return msgcontent1;
        }

        public String getMsgcontent2() {
            return msgcontent2;
        }

        public String getMsgcontent3() {
            return msgcontent3;
        }

        public int getNoticeid() {
            return noticeid;
        }

        public int getReadflag() {
            return readflag;
        }

        public String getRemark() {
            return remark;
        }

        public String getSendtime() {
            return sendtime;
        }

        public int getSenduserid() {
            return senduserid;
        }

        public String getSenduserlogo() {
            return senduserlogo;
        }

        public String getSendusername() {
            return sendusername;
        }

        public int getUnreadnotice() {
            return unreadnotice;
        }

        public void setApprovetime(String approvetime) {
            this.approvetime = approvetime;
        }

        public void setApproveusername(String approveusername) {
            this.approveusername = approveusername;
        }

        public void setAttachid(int attachid) {
            this.attachid = attachid;
        }

        public void setBizid(int bizid) {
            this.bizid = bizid;
        }

        public void setBiztype(int biztype) {
            this.biztype = biztype;
        }

        public void setDisplaybtn(int displaybtn) {
            this.displaybtn = displaybtn;
        }

        public void setMsgcontent(String msgcontent) {
            this.msgcontent = msgcontent;
        }

        public void setMsgcontent1(String msgcontent1) {
            this.msgcontent1 = msgcontent1;
        }

        public void setMsgcontent2(String msgcontent2) {
            this.msgcontent2 = msgcontent2;
        }

        public void setMsgcontent3(String msgcontent3) {
            this.msgcontent3 = msgcontent3;
        }

        public void setNoticeid(int noticeid) {
            this.noticeid = noticeid;
        }

        public void setReadflag(int readflag) {
            this.readflag = readflag;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSendtime(String sendtime) {
            this.sendtime = sendtime;
        }

        public void setSenduserid(int senduserid) {
            this.senduserid = senduserid;
        }

        public void setSenduserlogo(String senduserlogo) {
            this.senduserlogo = senduserlogo;
        }

        public void setSendusername(String sendusername) {
            this.sendusername = sendusername;
        }

        public void setUnreadnotice(int unreadnotice) {
            this.unreadnotice = unreadnotice;
        }
    }

    public Resdata getResdata() {
        return resdata;
    }

    public void setResdata(Resdata resdata) {
        this.resdata = resdata;
    }
}
