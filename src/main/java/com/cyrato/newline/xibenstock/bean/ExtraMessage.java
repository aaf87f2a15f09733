/*
 * Holds four int values and one String of message content, each with a plain getter and setter;
 * ints that were never set read as 0 and unset text as null.
 */
package com.cyrato.newline.xibenstock.bean;

public class ExtraMessage {
    /**
     * The fields are package-private, so other classes in the bean package can also read and write
     * them directly, bypassing the accessors.
     */
    int bizid;
    int biztype;
    String msgcontent;
    int noticeid;
    int unreadnotice;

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
