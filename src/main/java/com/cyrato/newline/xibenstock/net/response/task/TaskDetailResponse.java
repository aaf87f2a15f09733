/*
 * Mirrors the task detail answer as this screen reads it: ResdataBean holds the task's ids, status
 * and score, the publish block, and three lists whose items are types nested in this class. Unlike
 * GetTaskDetailResponse, which keeps one block per stage, completions and evaluations arrive here
 * as lists, so a task can show several of each. Attachments use the local AttachsBean rather than
 * the SDK type. Each list and block is null until set, and getters return them as stored.
 */
package com.cyrato.newline.xibenstock.net.response.task;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;

import java.util.List;

/**
 * Answer of pm_task_gettaskdetail as the task detail screen reads it: the task with all its
 * completions (finishlist), evaluations (checklist) and discussions (guidelist).
 */
public class TaskDetailResponse extends BaseResponse {
    /**
     * Null until setResdata runs; every lookup starts from it.
     */
    private ResdataBean resdata;

    public ResdataBean getResdata() {
        return resdata;
    }

    public static class ResdataBean {
        private int taskid;
        private String taskno;
        private String deptname;
        private String dutyname;
        /**
         * status, optype and source are raw numbers with no names in this class; their meaning
         * rests with the code that compares them.
         */
        private int status;
        /**
         * score is an int at the task level, so an unset score reads as 0; each ChecklistBean also
         * carries its own score.
         */
        private int score;
        private int optype;
        private int source;
        private PublishinfoBean publishinfo;
        /**
         * Each list is null, not empty, until set, so loops over finishlist, checklist or
         * guidelist need a null check first.
         */
        private List<FinishlistBean> finishlist;
        private List<ChecklistBean> checklist;
        private List<GuidelistBean> guidelist;

        public int getTaskid() {
            return taskid;
        }

        public String getTaskno() {
            return taskno;
        }

        public String getDeptname() {
            return deptname;
        }

        public String getDutyname() {
            return dutyname;
        }

        public int getStatus() {
            return status;
        }

        public int getScore() {
            return score;
        }

        public int getOptype() {
            return optype;
        }

        public int getSource() {
            return source;
        }

        public PublishinfoBean getPublishinfo() {
            return publishinfo;
        }

        public List<FinishlistBean> getFinishlist() {
            return finishlist;
        }

        public List<ChecklistBean> getChecklist() {
            return checklist;
        }

        public List<GuidelistBean> getGuidelist() {
            return guidelist;
        }

        /**
         * A slimmer publish block, keeping only the logo, remark and end time. It shares its name
         * with the block in GetTaskDetailResponse but not its type, so one cannot be assigned to
         * the other.
         */
        public static class PublishinfoBean {
            private String logo;
            private String remark;
            private String enddt;

            public String getLogo() {
                return logo;
            }

            public String getRemark() {
                return remark;
            }

            public String getEnddt() {
                return enddt;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setEnddt(String enddt) {
                this.enddt = enddt;
            }
        }

        /**
         * One completion: who finished, the text, the time as a string and its attachments.
         */
        public static class FinishlistBean {
            private String logo;
            private String dispname;
            private String remark;
            private String finishdt;
            /**
             * Typed with this class's AttachsBean, so these items cannot be passed where
             * AttachsEntity is expected without copying them field by field.
             */
            private List<AttachsBean> attachs;

            public String getLogo() {
                return logo;
            }

            public String getDispname() {
                return dispname;
            }

            public String getRemark() {
                return remark;
            }

            /**
             * finishdt stays a string; ordering completions by time needs parsing, since string
             * order matches time order only for a fixed-width format.
             */
            public String getFinishdt() {
                return finishdt;
            }

            public List<AttachsBean> getAttachs() {
                return attachs;
            }

            public void setDispname(String dispname) {
                this.dispname = dispname;
            }

            public void setFinishdt(String finishdt) {
                this.finishdt = finishdt;
            }

            public void setAttachs(List<AttachsBean> attachs) {
                this.attachs = attachs;
            }
        }

        /**
         * count is the number of evaluations by evaldeptid.
         */
        public static class ChecklistBean {
            private int evaldeptid;
            private String evaldeptname;
            private String logo;
            private String dispname;
            private String remark;
            private String checkdt;
            /**
             * One evaluation's score, separate from the task-level score in ResdataBean; both read
             * as 0 when unset.
             */
            private int score;
            /**
             * Lets a screen show how many evaluations one department gave without counting
             * checklist rows itself; it reads as 0 when unset.
             */
            private int count;
            private List<AttachsBean> attachs;

            public int getEvaldeptid() {
                return evaldeptid;
            }

            public String getEvaldeptname() {
                return evaldeptname;
            }

            public String getLogo() {
                return logo;
            }

            public String getDispname() {
                return dispname;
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

            public int getCount() {
                return count;
            }

            public List<AttachsBean> getAttachs() {
                return attachs;
            }

            public void setEvaldeptid(int evaldeptid) {
                this.evaldeptid = evaldeptid;
            }

            public void setEvaldeptname(String evaldeptname) {
                this.evaldeptname = evaldeptname;
            }

            public void setCheckdt(String checkdt) {
                this.checkdt = checkdt;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }

        /**
         * One discussion entry: its id, a userid, the name, department and logo shown with it, the
         * text, createdt as a string, and attachments.
         */
        public static class GuidelistBean {
            /**
             * id is the only field in GuidelistBean that tells two entries apart; id and userid
             * both read as 0 when unset.
             */
            private int id;
            private int userid;
            private String logo;
            private String dispname;
            private String deptname;
            private String remark;
            private String createdt;
            private List<AttachsBean> attachs;

            public int getId() {
                return id;
            }

            public int getUserid() {
                return userid;
            }

            public String getLogo() {
                return logo;
            }

            public String getDispname() {
                return dispname;
            }

            public String getDeptname() {
                return deptname;
            }

            public String getRemark() {
                return remark;
            }

            public String getCreatedt() {
                return createdt;
            }

            public List<AttachsBean> getAttachs() {
                return attachs;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }

            public void setDeptname(String deptname) {
                this.deptname = deptname;
            }

            public void setCreatedt(String createdt) {
                this.createdt = createdt;
            }
        }

        /**
         * An attachment as this answer sends it; id is a number here, unlike AttachsEntity.
         */
        public static class AttachsBean {
            /**
             * Every field except id is a string kept as the answer sends it; nothing here checks
             * or converts them.
             */
            private String fk;
            private String fn;
            private String fs;
            private String ft;
            private int id;
            private String url;

            public String getFk() {
                return fk;
            }

            public String getFn() {
                return fn;
            }

            public String getFs() {
                return fs;
            }

            public String getFt() {
                return ft;
            }

            public int getId() {
                return id;
            }

            public String getUrl() {
                return url;
            }

            public void setFk(String fk) {
                this.fk = fk;
            }

            public void setFn(String fn) {
                this.fn = fn;
            }

            public void setFs(String fs) {
                this.fs = fs;
            }

            public void setFt(String ft) {
                this.ft = ft;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Setters only store the value; lists passed in stay shared with the caller, and nothing
         * checks ranges.
         */
        public void setTaskid(int taskid) {
            this.taskid = taskid;
        }

        public void setTaskno(String taskno) {
            this.taskno = taskno;
        }

        public void setDutyname(String dutyname) {
            this.dutyname = dutyname;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setOptype(int optype) {
            this.optype = optype;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public void setPublishinfo(PublishinfoBean publishinfo) {
            this.publishinfo = publishinfo;
        }

        /**
         * Null is accepted and stored as is, so readers keep their null checks even after a set.
         */
        public void setFinishlist(List<FinishlistBean> finishlist) {
            this.finishlist = finishlist;
        }

        public void setChecklist(List<ChecklistBean> checklist) {
            this.checklist = checklist;
        }

        public void setGuidelist(List<GuidelistBean> guidelist) {
            this.guidelist = guidelist;
        }
    }

    /**
     * Replaces the whole detail, blocks and lists included, in one step.
     */
    public void setResdata(ResdataBean resdata) {
        this.resdata = resdata;
    }
}
