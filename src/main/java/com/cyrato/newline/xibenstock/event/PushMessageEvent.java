/*
 * Plain bean for one pushed message: business id and type, message text, notice id and an
 * unread-notice count, each with a getter and setter. The integers default to 0 and the text to
 * null until set. Setters accept any value without checks.
 */
package com.cyrato.newline.xibenstock.event;

public class PushMessageEvent {
    private int bizid;

    private int biztype;
    private String msgcontent;
    private int noticeid;

    private int unreadnotice;

    public int getBizid() {
        return bizid;
    }

    public int getBiztype() {
        return biztype;
    }

    public String getMsgcontent() {
        return msgcontent;
    }

    public int getNoticeid() {
        return noticeid;
    }

    public int getUnreadnotice() {
        return unreadnotice;
    }

    public void setBizid(int bizid) {
        this.bizid = bizid;
    }

    public void setBiztype(int biztype) {
        this.biztype = biztype;
    }

    public void setMsgcontent(String msgcontent) {
        this.msgcontent = msgcontent;
    }

    public void setNoticeid(int noticeid) {
        this.noticeid = noticeid;
    }

    public void setUnreadnotice(int unreadnotice) {
        this.unreadnotice = unreadnotice;
    }
}
