/*
 * Holds a combined reply in one Resdata payload. It gathers counters and scores, a workflow info
 * block, a list of task rows (DataBean), a list of notice messages (MsgListBean) and page data.
 * Data moves one way: from the binder through the setters into these fields, then out through the
 * getters. No method here derives one value from another, so counts such as taskcnt are never
 * checked against the size of data. MsgListBean is the only type in the file marked Serializable,
 * so a single message can pass through Java serialization while rows and the payload cannot.
 */
package com.cyrato.newline.xibenstock.net.response.task;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.ebs.esbsdk.esb.BaseResponse;
import com.cyrato.newline.xibenstock.net.bean.PageBean;
import com.cyrato.newline.xibenstock.net.response.WorkflowinfoBean;

import java.io.Serializable;
import java.util.List;

public class GetIndexTaskListResponse extends BaseResponse {

    /**
     * Null until set, so every later read of the payload needs it to be present first.
     */
    private Resdata resdata;

    public Resdata getResdata() {
        return resdata;
    }

    public void setResdata(Resdata resdata) {
        this.resdata = resdata;
    }

    public static class Resdata {

        /**
         * advisescore and rulescore are whole-number scores, unlike the String scores in other
         * replies of this package; absent keys read as 0.
         */
        private int advisescore;
        /**
         * compstate and logstatus are plain int codes with no constants or range checks here, so
         * whatever value the reply carries is accepted as is.
         */
        private int compstate;
        /**
         * The count fields (cornerflowcnt, flowcnt, flowhistorycnt, taskcnt) are stored as sent.
         * None is recomputed from the lists, so they can differ from data.size() or
         * msgList.size().
         */
        private int cornerflowcnt;
        private int flowcnt;
        private int flowhistorycnt;
        private int logstatus;
        private int rulescore;
        private int taskcnt;
        /**
         * unreadallnotice and unreadnotice are kept side by side but set independently, so
         * updating one through its setter leaves the other unchanged.
         */
        private int unreadallnotice;

        private int unreadnotice;
        private WorkflowinfoBean workflowinfo;
        /**
         * The row list, the message list and page are separate fields. page is not consulted when
         * data is set, so whoever fills them must keep the paging state in step with the rows.
         */
        private List<DataBean> data;
        private List<MsgListBean> msgList;
        private PageBean page;

        public int getAdvisescore() {
            return advisescore;
        }

        public void setAdvisescore(int advisescore) {
            this.advisescore = advisescore;
        }

        public int getCompstate() {
            return compstate;
        }

        public void setCompstate(int compstate) {
            this.compstate = compstate;
        }

        public int getCornerflowcnt() {
            return cornerflowcnt;
        }

        public void setCornerflowcnt(int cornerflowcnt) {
            this.cornerflowcnt = cornerflowcnt;
        }

        public int getFlowcnt() {
            return flowcnt;
        }

        public void setFlowcnt(int flowcnt) {
            this.flowcnt = flowcnt;
        }

        public int getFlowhistorycnt() {
            return flowhistorycnt;
        }

        public void setFlowhistorycnt(int flowhistorycnt) {
            this.flowhistorycnt = flowhistorycnt;
        }

        public int getLogstatus() {
            return logstatus;
        }

        public void setLogstatus(int logstatus) {
            this.logstatus = logstatus;
        }

        public int getRulescore() {
            return rulescore;
        }

        public void setRulescore(int rulescore) {
            this.rulescore = rulescore;
        }

        public int getTaskcnt() {
            return taskcnt;
        }

        public void setTaskcnt(int taskcnt) {
            this.taskcnt = taskcnt;
        }

        public int getUnreadnotice() {
            return unreadnotice;
        }

        public void setUnreadnotice(int unreadnotice) {
            this.unreadnotice = unreadnotice;
        }

        public WorkflowinfoBean getWorkflowinfo() {
            return workflowinfo;
        }

        public void setWorkflowinfo(WorkflowinfoBean workflowinfo) {
            this.workflowinfo = workflowinfo;
        }

        /**
         * Returns the live list, so sorting or filtering it in place changes this response for
         * every other holder of the reference.
         */
        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public int getUnreadallnotice() {
            return unreadallnotice;
        }

        public void setUnreadallnotice(int unreadallnotice) {
            this.unreadallnotice = unreadallnotice;
        }

        public List<MsgListBean> getMsgList() {
            return msgList;
        }

        public void setMsgList(List<MsgListBean> msgList) {
            this.msgList = msgList;
        }

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        /**
         * Implements Serializable and has only int and String fields, so Java serialization can
         * write it as is. No serialVersionUID is declared, so the JVM derives one from the class
         * shape, and adding or renaming a field makes instances written earlier unreadable.
         */
        public static class MsgListBean implements Serializable {

            /**
             * noticeid and noticeType differ in casing. A reflective binder such as Gson matches
             * the exact spelling, so noticeType is read from a key with a capital T.
             */
            private int noticeid;
            private int noticeType;
            /**
             * sendtime is raw text; no date parsing or time zone handling happens here.
             */
            private String sendtime;
            private int bizid;
            private int biztype;
            private int senduserid;
            private String sendusername;
            private String senduserlogo;
            private String msgcontent;
            /**
             * extmsg is an opaque string kept next to msgcontent; nothing here interprets or
             * parses it.
             */
            private String extmsg;
            /**
             * readflag is an int, not a boolean, and this class has no mapping for it, so callers
             * decide which values mean read; an absent key gives 0.
             */
            private int readflag;


            public int getNoticeid() {
                return noticeid;
            }

            public void setNoticeid(int noticeid) {
                this.noticeid = noticeid;
            }

            public int getNoticeType() {
                return noticeType;
            }

            public void setNoticeType(int noticeType) {
                this.noticeType = noticeType;
            }

            public String getSendtime() {
                return sendtime;
            }

            public void setSendtime(String sendtime) {
                this.sendtime = sendtime;
            }

            public int getBizid() {
                return bizid;
            }

            public void setBizid(int bizid) {
                this.bizid = bizid;
            }

            public int getBiztype() {
                return biztype;
            }

            public void setBiztype(int biztype) {
                this.biztype = biztype;
            }

            public int getSenduserid() {
                return senduserid;
            }

            public void setSenduserid(int senduserid) {
                this.senduserid = senduserid;
            }

            public String getSendusername() {
                return sendusername;
            }

            public void setSendusername(String sendusername) {
                this.sendusername = sendusername;
            }

            public String getSenduserlogo() {
                return senduserlogo;
            }

            public void setSenduserlogo(String senduserlogo) {
                this.senduserlogo = senduserlogo;
            }

            public String getMsgcontent() {
                return msgcontent;
            }

            public void setMsgcontent(String msgcontent) {
                this.msgcontent = msgcontent;
            }

            public String getExtmsg() {
                return extmsg;
            }

            public void setExtmsg(String extmsg) {
                this.extmsg = extmsg;
            }

            public int getReadflag() {
                return readflag;
            }

            public void setReadflag(int readflag) {
                this.readflag = readflag;
            }
        }

        /**
         * One row of the task list. Unlike MsgListBean it is not Serializable, so Java
         * serialization cannot write it as is. Its attachs list uses AttachsEntity from the SDK
         * rather than a local type.
         */
        public static class DataBean {
            /**
             * bizid and biztype have the same int types here as in MsgListBean, so values can be
             * compared across the two without conversion; this class does no such matching.
             */
            private int bizid;
            private int createby;
            private int deptid;
            private String deptname;
            /**
             * formatpublishdate and publishdate are two independent strings. Setting one never
             * updates the other, so code that edits a date must set both to keep them consistent.
             */
            private String formatpublishdate;
            private int optype;
            /**
             * rank, replyRow and role are stored as sent. rank is not used to reorder data here;
             * the list keeps the order in which it was filled.
             */
            private int rank;
            private int replyRow;
            private int role;
            private String serialno;
            private int source;
            private int status;
            private String title;
            private String userlogo;
            private String wfcurdeptname;
            /**
             * attachs is null when absent and returned by reference, like the other lists.
             */
            private List<AttachsEntity> attachs;
            /**
             * ordertime is a String, so sorting rows by it compares text. That only matches time
             * order when every value shares one fixed-width format; for example "9:00" sorts after
             * "10:00".
             */
            private String ordertime;
            private String complogo;
            private String remark;
            private int compid;
            private int biztype;
            private String publishdate;
            private String statusname;
            /**
             * taskenddt and formatenddate mirror the publish pair: two strings with no link
             * between them in code.
             */
            private String taskenddt;
            /**
             * Held as an int, so an absent key leaves 0, the same as an explicit 0 from the reply.
             */
            private int isread; //是否已读
            private int evalcnt;
            private int hasguide;
            private String formatenddate;
            /**
             * dutyid has the same int type as DutylistBean.dutyid in GetDeptTaskListResponse, so
             * values from the two replies compare without conversion.
             */
            private int dutyid;
            private String shortname;

            public int getCreateby() {
                return createby;
            }

            public void setCreateby(int createby) {
                this.createby = createby;
            }

            public int getDeptid() {
                return deptid;
            }

            public void setDeptid(int deptid) {
                this.deptid = deptid;
            }

            public String getUserlogo() {
                return userlogo;
            }

            public void setUserlogo(String userlogo) {
                this.userlogo = userlogo;
            }

            public String getDeptname() {
                return deptname;
            }

            public List<AttachsEntity> getAttachs() {
                return attachs;
            }

            public void setAttachs(List<AttachsEntity> attachs) {
                this.attachs = attachs;
            }

            public void setDeptname(String deptname) {
                this.deptname = deptname;
            }

            public int getBizid() {
                return bizid;
            }

            public void setBizid(int bizid) {
                this.bizid = bizid;
            }

            public int getBiztype() {
                return biztype;
            }

            public void setBiztype(int biztype) {
                this.biztype = biztype;
            }

            public String getPublishdate() {
                return publishdate;
            }

            public void setPublishdate(String publishdate) {
                this.publishdate = publishdate;
            }

            public String getFormatpublishdate() {
                return formatpublishdate;
            }

            public void setFormatpublishdate(String formatpublishdate) {
                this.formatpublishdate = formatpublishdate;
            }

            public int getOptype() {
                return optype;
            }

            public void setOptype(int optype) {
                this.optype = optype;
            }

            public int getRank() {
                return rank;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public int getReplyRow() {
                return replyRow;
            }

            public void setReplyRow(int replyRow) {
                this.replyRow = replyRow;
            }

            public int getRole() {
                return role;
            }

            public void setRole(int role) {
                this.role = role;
            }

            public String getSerialno() {
                return serialno;
            }

            public void setSerialno(String serialno) {
                this.serialno = serialno;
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

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getWfcurdeptname() {
                return wfcurdeptname;
            }

            public void setWfcurdeptname(String wfcurdeptname) {
                this.wfcurdeptname = wfcurdeptname;
            }

            public String getOrdertime() {
                return ordertime;
            }

            public void setOrdertime(String ordertime) {
                this.ordertime = ordertime;
            }

            public String getComplogo() {
                return complogo;
            }

            public void setComplogo(String complogo) {
                this.complogo = complogo;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public int getCompid() {
                return compid;
            }

            public void setCompid(int compid) {
                this.compid = compid;
            }

            public String getStatusname() {
                return statusname;
            }

            public void setStatusname(String statusname) {
                this.statusname = statusname;
            }

            public int getIsread() {
                return isread;
            }

            public void setIsread(int isread) {
                this.isread = isread;
            }

            public int getEvalcnt() {
                return evalcnt;
            }

            public void setEvalcnt(int evalcnt) {
                this.evalcnt = evalcnt;
            }

            public String getTaskenddt() {
                return taskenddt;
            }

            public void setTaskenddt(String taskenddt) {
                this.taskenddt = taskenddt;
            }

            public int getHasguide() {
                return hasguide;
            }

            public void setHasguide(int hasguide) {
                this.hasguide = hasguide;
            }

            public String getFormatenddate() {
                return formatenddate;
            }

            public void setFormatenddate(String formatenddate) {
                this.formatenddate = formatenddate;
            }

            public int getDutyid() {
                return dutyid;
            }

            public void setDutyid(int dutyid) {
                this.dutyid = dutyid;
            }

            public String getShortname() {
                return shortname;
            }

            public void setShortname(String shortname) {
                this.shortname = shortname;
            }
        }
    }
}
