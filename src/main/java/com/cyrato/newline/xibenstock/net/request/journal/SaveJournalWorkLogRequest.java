/*
 * Holds the payload for saving a journal work-log entry. The outer class extends AppInfoRequest
 * and carries a ReqdataBean in its reqdata field. ReqdataBean holds the day-level fields: company
 * and department ids, date, all-day and holiday flags, four float scores, a string score, a remark
 * and a type. It also holds a list of LogContentsBean items, each with its own start and end
 * dates, label ids, text and attachments. Callers fill the beans through setters, and nothing here
 * validates or derives any value.
 */
package com.cyrato.newline.xibenstock.net.request.journal;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;

import app.http.AppInfoRequest;

import java.util.List;

/**
 * 保存工作日志
 */
public class SaveJournalWorkLogRequest extends AppInfoRequest {

    /**
     * Created eagerly, so getReqdata returns a usable bean without a prior setReqdata call;
     * passing null to setReqdata replaces it with null.
     */
    public ReqdataBean reqdata = new ReqdataBean();

    public ReqdataBean getReqdata() {
        return reqdata;
    }

    public void setReqdata(ReqdataBean reqdata) {
        this.reqdata = reqdata;
    }

    /**
     * Static nested, so it can be built on its own with new
     * SaveJournalWorkLogRequest.ReqdataBean() and handed to setReqdata.
     */
    public static class ReqdataBean {

        /**
         * Kept as a String, unlike the four float scores; no code here computes it from them, so
         * callers must set it themselves.
         */
        private String avgScore;
        /**
         * The int, float and boolean fields default to 0, 0.0f and false when left unset, while
         * the String and List fields stay null.
         */
        private int companyid;
        private String content;
        private String date;
        private int deptid;
        /**
         * Named with an is prefix, so the accessor pair isAllDay/setAllDay describes a JavaBeans
         * property called allDay rather than isAllDay; the same holds for isHoliday with
         * isHoliday/setHoliday.
         */
        private boolean isAllDay;
        private boolean isHoliday;
        private String remark;
        private float scoreFour;
        private float scoreOne;
        private float scoreThree;
        private float scoreTwo;
        private int type;
        /**
         * Stored by reference: setLogContents keeps the caller's list and getLogContents returns
         * that same list, so later changes to it show up in this bean.
         */
        private List<LogContentsBean> logContents;


        public String getAvgScore() {
            return avgScore;
        }

        public int getCompanyid() {
            return companyid;
        }

        public String getContent() {
            return content;
        }

        public String getDate() {
            return date;
        }

        public int getDeptid() {
            return deptid;
        }


        public List<LogContentsBean> getLogContents() {
            return logContents;
        }

        public String getRemark() {
            return remark;
        }

        public float getScoreFour() {
            return scoreFour;
        }

        public float getScoreOne() {
            return scoreOne;
        }

        public float getScoreThree() {
            return scoreThree;
        }

        public float getScoreTwo() {
            return scoreTwo;
        }

        public int getType() {
            return type;
        }

        public boolean isAllDay() {
            return isAllDay;
        }

        public boolean isHoliday() {
            return isHoliday;
        }

        public void setAllDay(boolean allDay) {
            isAllDay = allDay;
        }

        public void setAvgScore(String avgScore) {
            this.avgScore = avgScore;
        }

        public void setCompanyid(int companyid) {
            this.companyid = companyid;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDeptid(int deptid) {
            this.deptid = deptid;
        }

        public void setHoliday(boolean holiday) {
            isHoliday = holiday;
        }

        public void setLogContents(List<LogContentsBean> logContents) {
            this.logContents = logContents;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setScoreFour(float scoreFour) {
            this.scoreFour = scoreFour;
        }

        public void setScoreOne(float scoreOne) {
            this.scoreOne = scoreOne;
        }

        public void setScoreThree(float scoreThree) {
            this.scoreThree = scoreThree;
        }

        public void setScoreTwo(float scoreTwo) {
            this.scoreTwo = scoreTwo;
        }

        public void setType(int type) {
            this.type = type;
        }


        /**
         * One item of the day's log; startDate and endDate are plain Strings, so their format is
         * whatever the caller supplies.
         */
        public static class LogContentsBean {

            private int id;
            /**
             * A single String rather than a list of ContentLabelIdsBean; how several ids are
             * packed into it is not set by this class.
             */
            private String contentLabelIds;
            private String content;
            private String startDate;
            private String endDate;
            /**
             * Attachments use the shared AttachsEntity type, the same one ArchiveUploadRequest
             * carries, and are kept by reference like logContents.
             */
            private List<AttachsEntity> attachs;

            public List<AttachsEntity> getAttachs() {
                return attachs;
            }

            public String getContent() {
                return content;
            }

            public String getContentLabelIds() {
                return contentLabelIds;
            }

            public String getEndDate() {
                return endDate;
            }

            public int getId() {
                return id;
            }

            public String getStartDate() {
                return startDate;
            }

            public void setAttachs(List<AttachsEntity> attachs) {
                this.attachs = attachs;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setContentLabelIds(String contentLabelIds) {
                this.contentLabelIds = contentLabelIds;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }


            /**
             * Pairs a numeric content label id with its display name.
             */
            public static class ContentLabelIdsBean {

                private String contentLabelName;
                private int contentLabelId;

                public int getContentLabelId() {
                    return contentLabelId;
                }

                public String getContentLabelName() {
                    return contentLabelName;
                }

                public void setContentLabelId(int contentLabelId) {
                    this.contentLabelId = contentLabelId;
                }

                public void setContentLabelName(String contentLabelName) {
                    this.contentLabelName = contentLabelName;
                }

            }
        }
    }


}
