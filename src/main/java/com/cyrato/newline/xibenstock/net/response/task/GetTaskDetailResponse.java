/*
 * Mirrors the task detail answer as nested holders with getters and setters: ResdataBean carries
 * the task's numbers and names, then one block per stage (publish, check and finish) and the guide
 * remarks. A reader goes through resdata first, then each block it needs, and must test each one
 * for null, since an object field stays null until it is set. Getters return the stored lists and
 * objects themselves, so changes made through them show in this answer.
 */
package com.cyrato.newline.xibenstock.net.response.task;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.ebs.esbsdk.esb.BaseResponse;
import com.cyrato.newline.xibenstock.net.bean.MemberBean;
import com.cyrato.newline.xibenstock.net.bean.RemarkBean;

import java.util.List;

/**
 * Answer of pm_task_gettaskdetail as the release screen and the old detail screen read it: the
 * publish, check and finish blocks (each null when absent) and the guide remarks.
 */
public class GetTaskDetailResponse extends BaseResponse {
    /**
     * Null until setResdata runs; every read of the detail starts here.
     */
    private ResdataBean resdata;

    public ResdataBean getResdata() {
        return resdata;
    }

    public static class ResdataBean {
        /**
         * Ids and codes are primitive ints, so a value that is never set reads as 0, not null; a
         * caller cannot tell a 0 that was sent from one that was missing.
         */
        private int taskid;
        private String taskno;
        private int dutyid;
        private String dutyname;
        private String deptname;
        private int source;
        private int optype;
        /**
         * status, optype and source are raw numbers with no names in this class, so what each
         * value means rests with the code that compares them.
         */
        private int status;
        /**
         * isdeptmgr, isdisplayguidebtn and isdisplaytip are held as int, not boolean, so callers
         * test the number itself.
         */
        private int isdeptmgr;
        private int isdisplayguidebtn;
        private int isdisplaytip;
        /**
         * canmodifyexcutor and excutorlist appear here and again inside PublishinfoBean and
         * FinishinfoBean; the three copies are separate fields, so a reader must pick the one for
         * the stage it shows.
         */
        private int canmodifyexcutor;
        /**
         * A list field stays null, not empty, until it is set, so loops over it need a null check.
         */
        private List<MemberBean> excutorlist;
        /**
         * The three stage blocks are independent: one can be set while another stays null, so a
         * screen that reads checkinfo after publishinfo checks each one separately.
         */
        private PublishinfoBean publishinfo;
        private CheckinfoBean checkinfo;
        private FinishinfoBean finishinfo;
        /**
         * Guide remarks use RemarkBean from the bean package rather than a type nested in this
         * class.
         */
        private List<RemarkBean> guidelist;

        public int getTaskid() {
            return taskid;
        }

        public String getTaskno() {
            return taskno;
        }

        public int getDutyid() {
            return dutyid;
        }

        public String getDutyname() {
            return dutyname;
        }

        public String getDeptname() {
            return deptname;
        }

        public int getSource() {
            return source;
        }

        public int getOptype() {
            return optype;
        }

        public int getStatus() {
            return status;
        }

        public int getIsdeptmgr() {
            return isdeptmgr;
        }

        public int getIsdisplayguidebtn() {
            return isdisplayguidebtn;
        }

        public int getIsdisplaytip() {
            return isdisplaytip;
        }

        public int getCanmodifyexcutor() {
            return canmodifyexcutor;
        }

        public List<MemberBean> getExcutorlist() {
            return excutorlist;
        }

        public PublishinfoBean getPublishinfo() {
            return publishinfo;
        }

        public CheckinfoBean getCheckinfo() {
            return checkinfo;
        }

        public FinishinfoBean getFinishinfo() {
            return finishinfo;
        }

        public List<RemarkBean> getGuidelist() {
            return guidelist;
        }

        /**
         * The publish stage: who published, the text, the publish and end times, attachments, and
         * its own excutorlist and canmodifyexcutor.
         */
        public static class PublishinfoBean {
            private String dispname;
            private String logo;
            private String remark;
            /**
             * Dates stay strings as the answer sends them; parsing, and the format it expects, are
             * left to the caller.
             */
            private String publishdt;
            private String enddt;
            /**
             * attachs uses the SDK's AttachsEntity, unlike TaskDetailResponse, whose AttachsBean
             * holds an int id.
             */
            private List<AttachsEntity> attachs;
            private List<MemberBean> excutorlist;
            private int canmodifyexcutor;

            public String getDispname() {
                return dispname;
            }

            public String getLogo() {
                return logo;
            }

            public String getRemark() {
                return remark;
            }

            public String getPublishdt() {
                return publishdt;
            }

            public String getEnddt() {
                return enddt;
            }

            public List<AttachsEntity> getAttachs() {
                return attachs;
            }

            public List<MemberBean> getExcutorlist() {
                return excutorlist;
            }

            public int getCanmodifyexcutor() {
                return canmodifyexcutor;
            }

            public void setDispname(String dispname) {
                this.dispname = dispname;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setPublishdt(String publishdt) {
                this.publishdt = publishdt;
            }

            public void setEnddt(String enddt) {
                this.enddt = enddt;
            }

            public void setAttachs(List<AttachsEntity> attachs) {
                this.attachs = attachs;
            }

            public void setExcutorlist(List<MemberBean> excutorlist) {
                this.excutorlist = excutorlist;
            }

            public void setCanmodifyexcutor(int canmodifyexcutor) {
                this.canmodifyexcutor = canmodifyexcutor;
            }
        }

        /**
         * The check stage: the same person, text and attachment fields as the publish block, plus
         * checkdt and an int score that reads 0 when unset.
         */
        public static class CheckinfoBean {
            private String dispname;
            private String logo;
            private String remark;
            private String checkdt;
            private int score;
            private List<AttachsEntity> attachs;

            public String getDispname() {
                return dispname;
            }

            public String getLogo() {
                return logo;
            }

            public String getRemark() {
                return remark;
            }

            public String getCheckdt() {
                return checkdt;
            }

            public int getScore() {
                return score;
            }

            public List<AttachsEntity> getAttachs() {
                return attachs;
            }

            public void setCheckdt(String checkdt) {
                this.checkdt = checkdt;
            }

            public void setScore(int score) {
                this.score = score;
            }
        }

        /**
         * The finish stage adds a title to the person and text fields and carries its own
         * excutorlist and canmodifyexcutor, separate from those in the publish block.
         */
        public static class FinishinfoBean {
            private String title;
            private String dispname;
            private String logo;
            private String remark;
            private String finishdt;
            private List<AttachsEntity> attachs;
            private List<MemberBean> excutorlist;
            private int canmodifyexcutor;

            public String getTitle() {
                return title;
            }

            public String getDispname() {
                return dispname;
            }

            public String getLogo() {
                return logo;
            }

            public String getRemark() {
                return remark;
            }

            public String getFinishdt() {
                return finishdt;
            }

            public List<AttachsEntity> getAttachs() {
                return attachs;
            }

            public List<MemberBean> getExcutorlist() {
                return excutorlist;
            }

            public int getCanmodifyexcutor() {
                return canmodifyexcutor;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setFinishdt(String finishdt) {
                this.finishdt = finishdt;
            }
        }

        /**
         * Setters only store the value; none checks ranges or copies lists, so a list passed in
         * stays shared with the caller.
         */
        public void setTaskid(int taskid) {
            this.taskid = taskid;
        }

        public void setTaskno(String taskno) {
            this.taskno = taskno;
        }

        public void setDutyid(int dutyid) {
            this.dutyid = dutyid;
        }

        public void setDutyname(String dutyname) {
            this.dutyname = dutyname;
        }

        public void setDeptname(String deptname) {
            this.deptname = deptname;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public void setOptype(int optype) {
            this.optype = optype;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setIsdeptmgr(int isdeptmgr) {
            this.isdeptmgr = isdeptmgr;
        }

        public void setIsdisplayguidebtn(int isdisplayguidebtn) {
            this.isdisplayguidebtn = isdisplayguidebtn;
        }

        public void setIsdisplaytip(int isdisplaytip) {
            this.isdisplaytip = isdisplaytip;
        }

        /**
         * Null is accepted and stored as is, and readers then treat that stage as absent.
         */
        public void setPublishinfo(PublishinfoBean publishinfo) {
            this.publishinfo = publishinfo;
        }

        public void setCheckinfo(CheckinfoBean checkinfo) {
            this.checkinfo = checkinfo;
        }

        public void setFinishinfo(FinishinfoBean finishinfo) {
            this.finishinfo = finishinfo;
        }

        public void setGuidelist(List<RemarkBean> guidelist) {
            this.guidelist = guidelist;
        }
    }

    /**
     * Replaces the whole detail at once; the old ResdataBean and its blocks are no longer reached
     * through this answer.
     */
    public void setResdata(ResdataBean resdata) {
        this.resdata = resdata;
    }
}
