/*
 * Holds a user's profile and account values, a list of message entries and an unread-notice count
 * as a Serializable bean, with one getter and setter per field. The unread count is the one field
 * with extra operations: it can be incremented, decremented or reset in place as well as replaced
 * through its setter. Message entries are instances of the inner MsgListBean, which is non-static,
 * so each entry is bound to an enclosing UserInfoBean instance.
 */
package com.cyrato.newline.xibenstock.net.bean;

import java.io.Serializable;
import java.util.List;

public class UserInfoBean implements Serializable {
    private int authstatus;
    private String description;
    private String dispname;
    private String email;
    private int hadpaypass;
    private String logourl;
    /**
     * Stored and returned by reference with no copy. Changes made to the list passed to
     * setMsgList, or to the list returned by getMsgList, show up in this bean. It is null until
     * set.
     */
    private List<MsgListBean> msgList;
    private String nickname;
    private String phone;
    private int securitylevel;
    private int sex;
    private String superiorname;
    private String superiorphone;
    private String superiortime;
    private int superioruserid;
    private String truename;
    /**
     * Plain int counter, changed by addUnReadCount, subUnReadCount, clearUnReadCount and its
     * setter. It starts at 0 on a new bean, and no upper or lower bound is enforced here.
     */
    private int unreadnotice;
    private int userid;
    private String username;

    /**
     * Increments in place. At Integer.MAX_VALUE it wraps to Integer.MIN_VALUE under Java int
     * arithmetic. The ++ is not atomic, so callers sharing one bean across threads must
     * synchronize around it themselves.
     */
    public void addUnReadCount() {
        this.unreadnotice++;
    }

    /**
     * Sets the count to 0 whatever its current value, including a negative value left by
     * subUnReadCount.
     */
    public void clearUnReadCount() {
        this.unreadnotice = 0;
    }

    public int getAuthstatus() {
        return this.authstatus;
    }

    public String getDescription() {
        return this.description;
    }

    public String getDispname() {
        return this.dispname;
    }

    public String getEmail() {
        return this.email;
    }

    public int getHadpaypass() {
        return this.hadpaypass;
    }

    public String getLogourl() {
        return this.logourl;
    }

    public List<MsgListBean> getMsgList() {
        return this.msgList;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getPhone() {
        return this.phone;
    }

    public int getSecuritylevel() {
        return this.securitylevel;
    }

    public int getSex() {
        return this.sex;
    }

    public String getSuperiorname() {
        return this.superiorname;
    }

    public String getSuperiorphone() {
        return this.superiorphone;
    }

    public String getSuperiortime() {
        return this.superiortime;
    }

    public int getSuperioruserid() {
        return this.superioruserid;
    }

    public String getTruename() {
        return this.truename;
    }

    public int getUnreadnotice() {
        return this.unreadnotice;
    }

    public int getUserid() {
        return this.userid;
    }

    public String getUsername() {
        return this.username;
    }

    public void setAuthstatus(int authstatus) {
        this.authstatus = authstatus;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDispname(String dispname) {
        this.dispname = dispname;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHadpaypass(int hadpaypass) {
        this.hadpaypass = hadpaypass;
    }

    public void setLogourl(String logourl) {
        this.logourl = logourl;
    }

    public void setMsgList(List<MsgListBean> msgList) {
        this.msgList = msgList;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSecuritylevel(int securitylevel) {
        this.securitylevel = securitylevel;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSuperiorname(String superiorname) {
        this.superiorname = superiorname;
    }

    public void setSuperiorphone(String superiorphone) {
        this.superiorphone = superiorphone;
    }

    public void setSuperiortime(String superiortime) {
        this.superiortime = superiortime;
    }

    public void setSuperioruserid(int superioruserid) {
        this.superioruserid = superioruserid;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public void setUnreadnotice(int unreadnotice) {
        this.unreadnotice = unreadnotice;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Decrements with no floor: calling it when the count is 0 leaves -1. Callers that need a
     * non-negative count must check getUnreadnotice before calling.
     */
    public void subUnReadCount() {
        this.unreadnotice--;
    }

    /**
     * Non-static inner class, so each instance keeps a hidden reference to an enclosing
     * UserInfoBean. Outside code must create one as userInfo.new MsgListBean(). Java serialization
     * of an entry also writes that enclosing bean through the hidden reference.
     */
    public class MsgListBean implements Serializable {
        private int bizid;
        private int biztype;
        private String extmsg;
        private String msgcontent;
        private int noticeid;
        private int readflag;
        private String sendtime;
        private int senduserid;
        private String senduserlogo;
        private String sendusername;

        public int getBizid() {
            return this.bizid;
        }

        public int getBiztype() {
            return this.biztype;
        }

        public String getExtmsg() {
            return this.extmsg;
        }

        public String getMsgcontent() {
            return this.msgcontent;
        }

        public int getNoticeid() {
            return this.noticeid;
        }

        public int getReadflag() {
            return this.readflag;
        }

        public String getSendtime() {
            return this.sendtime;
        }

        public int getSenduserid() {
            return this.senduserid;
        }

        public String getSenduserlogo() {
            return this.senduserlogo;
        }

        public String getSendusername() {
            return this.sendusername;
        }

        public void setBizid(int bizid) {
            this.bizid = bizid;
        }

        public void setBiztype(int biztype) {
            this.biztype = biztype;
        }

        public void setExtmsg(String extmsg) {
            this.extmsg = extmsg;
        }

        public void setMsgcontent(String msgcontent) {
            this.msgcontent = msgcontent;
        }

        public void setNoticeid(int noticeid) {
            this.noticeid = noticeid;
        }

        public void setReadflag(int readflag) {
            this.readflag = readflag;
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
    }
}
