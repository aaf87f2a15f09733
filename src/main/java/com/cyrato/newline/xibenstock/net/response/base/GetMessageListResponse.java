/*
 * Holds a paged message-list answer: resdata points to a Resdata holding a list of DataBean rows
 * and a PageBean, each row carrying one message's ids, type, read state, sender and text. Values
 * go in through setters and come out through getters, with no checks, copies or derived values.
 * Both Resdata and DataBean are non-static inner classes, so in Java code a DataBean can be
 * created only through a Resdata instance (resdata.new DataBean()), which in turn needs an
 * enclosing response.
 */
package com.cyrato.newline.xibenstock.net.response.base;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;
import com.cyrato.newline.xibenstock.net.bean.PageBean;

import java.util.List;

/**
 * <pre>
 *     @description  : 消息列表响应对象
 * </pre>
 */

public class GetMessageListResponse extends BaseResponse {

    /**
     * Null until setResdata runs, so getResdata().getData() throws NullPointerException on an
     * unfilled response.
     */
    private Resdata resdata;
    public class Resdata{
        /**
         * The list reference is stored and returned as is, so edits made through getData change
         * this object's list; an unset list is null, which is not the same as an empty list.
         */
        private List<DataBean> data;
        /**
         * Paging state sits beside the rows rather than inside each DataBean.
         */
        private PageBean page;

        public List<DataBean> getData() {
            return data;
        }

        public PageBean getPage() {
            return page;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }



        public  class DataBean{
            private int bizid;
            private int biztype;
            /**
             * Unlike the detail answer, which has msgcontent1 to msgcontent3, a row has only
             * msgcontent and this extmsg string.
             */
            private String extmsg;
            private String msgcontent;
            private int noticeid;
            /**
             * A plain int passed through untouched; an unset row reads 0.
             */
            private int readflag;
            private String sendtime;
            private int senduserid;
            private String senduserlogo;
            private String sendusername;

            public int getBizid() {
                return bizid;
            }

            public int getBiztype() {
                return biztype;
            }

            public String getExtmsg() {
                return extmsg;
            }

            public String getMsgcontent() {
                return msgcontent;
            }

            public int getNoticeid() {
                return noticeid;
            }

            public int getReadflag() {
                return readflag;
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

    public Resdata getResdata() {
        return resdata;
    }

    public void setResdata(Resdata resdata) {
        this.resdata = resdata;
    }
}
