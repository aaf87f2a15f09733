/*
 * Holds one list of duty discussions and serves both the unfinished and the finished list answers.
 * Each DataBean carries the item's id, title, text, poster name and logo, issue time, vote counts,
 * reply count, score, type and delete flag. The outer and middle classes only wrap the list, and
 * no derived values are computed.
 */
package com.cyrato.newline.xibenstock.net.response.flow;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;

import java.util.List;

/**
 * Answer of pm_duty_discuss_unfinishedlist and pm_duty_discuss_finishedlist.
 */
public class NewDiscussListResponse extends BaseResponse {
    private ResdataBean resdata;

    public ResdataBean getResdata() {
        return resdata;
    }

    public static class ResdataBean {
        /**
         * Null when the data key is absent; the getter hands back this same list.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * discussType 1 is a completed suggestion (with score), 2 one not supported; isDelete 1
         * means it can be deleted.
         */
        public static class DataBean {
            /**
             * The id is an int, so a missing key yields 0.
             */
            private int dutyDiscussId;
            private String title;
            private String remark;
            private String dispname;
            private String userLogo;
            /**
             * issuedt is kept as the server's string; nothing here parses it into a date.
             */
            private String issuedt;
            /**
             * uptimes and downtimes are separate counts, not a net value. A net figure, such as 5
             * minus 2 giving 3, is left for the caller to compute.
             */
            private int uptimes;
            private int downtimes;
            /**
             * replyRow is the reply count as set, and 0 when missing.
             */
            private int replyRow;
            /**
             * score is a double and reads 0.0 when it is not sent, so an item of discussType 2
             * shows 0.0 unless the server fills the field.
             */
            private double score;
            private int discussType;
            /**
             * Only the value 1 is given a meaning above; a missing key reads as 0.
             */
            private int isDelete;

            public int getDutyDiscussId() {
                return dutyDiscussId;
            }

            public String getTitle() {
                return title;
            }

            public String getRemark() {
                return remark;
            }

            public String getDispname() {
                return dispname;
            }

            public String getUserLogo() {
                return userLogo;
            }

            public String getIssuedt() {
                return issuedt;
            }

            public int getUptimes() {
                return uptimes;
            }

            public int getDowntimes() {
                return downtimes;
            }

            public int getReplyRow() {
                return replyRow;
            }

            public double getScore() {
                return score;
            }

            public int getDiscussType() {
                return discussType;
            }

            public int getIsDelete() {
                return isDelete;
            }

            public void setDutyDiscussId(int dutyDiscussId) {
                this.dutyDiscussId = dutyDiscussId;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setDispname(String dispname) {
                this.dispname = dispname;
            }

            public void setUserLogo(String userLogo) {
                this.userLogo = userLogo;
            }

            public void setIssuedt(String issuedt) {
                this.issuedt = issuedt;
            }

            public void setUptimes(int uptimes) {
                this.uptimes = uptimes;
            }

            public void setDowntimes(int downtimes) {
                this.downtimes = downtimes;
            }

            public void setReplyRow(int replyRow) {
                this.replyRow = replyRow;
            }

            public void setScore(double score) {
                this.score = score;
            }

            public void setDiscussType(int discussType) {
                this.discussType = discussType;
            }

            public void setIsDelete(int isDelete) {
                this.isDelete = isDelete;
            }
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }
    }

    public void setResdata(ResdataBean resdata) {
        this.resdata = resdata;
    }
}
