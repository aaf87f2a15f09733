/*
 * Holds a grouped listing. A ResdataBean has one flag and a list of DeptWorkLogsBean. Each of
 * those carries totals, an optional MonthRemarkBean and a list of MemberScoresBean rows. Values
 * are only stored and returned. No total is computed from the member rows, and nothing ties
 * monthRemarkNumber to the remark object.
 */
package com.cyrato.newline.xibenstock.net.response.journal;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;

import java.util.List;

public class GetJournalListResponse extends BaseResponse {

    private ResdataBean resdata;

    public ResdataBean getResdata() {
        return resdata;
    }

    public void setResdata(ResdataBean resdata) {
        this.resdata = resdata;
    }

    public static class ResdataBean {
        /**
         * Under JavaBeans naming the accessors isShowScoreButton()/setShowScoreButton describe a
         * property called showScoreButton. Code that finds properties by accessor name therefore
         * sees showScoreButton, not the field name.
         */
        private boolean isShowScoreButton;

        private List<DeptWorkLogsBean> deptWorkLogs;

        public boolean isShowScoreButton() {
            return isShowScoreButton;
        }

        public void setShowScoreButton(boolean showScoreButton) {
            // The parameter name differs from the field, so the field is assigned without this.
            isShowScoreButton = showScoreButton;
        }

        public List<DeptWorkLogsBean> getDeptWorkLogs() {
            return deptWorkLogs;
        }

        public void setDeptWorkLogs(List<DeptWorkLogsBean> deptWorkLogs) {
            this.deptWorkLogs = deptWorkLogs;
        }

        public static class DeptWorkLogsBean {
            /**
             * Primitive boolean, so an unset value reads as false.
             */
            private boolean completeScore;
            private int deptid;
            private String deptname;
            /**
             * Null when unset, so callers must check it before reading dispname, remark or userId.
             */
            private MonthRemarkBean monthRemark;
            /**
             * A Number, so it may be null or any numeric subclass. By contrast, monthRemarkNumber
             * is an int and reads 0 when unset.
             */
            private Number monthScore;
            private int monthRemarkNumber;

            /**
             * Null until set. The list reference is stored and returned as given.
             */
            private List<MemberScoresBean> memberScores;

            public boolean isCompleteScore() {
                return completeScore;
            }

            public void setCompleteScore(boolean completeScore) {
                this.completeScore = completeScore;
            }

            public int getDeptid() {
                return deptid;
            }

            public void setDeptid(int deptid) {
                this.deptid = deptid;
            }

            public String getDeptname() {
                return deptname;
            }

            public void setDeptname(String deptname) {
                this.deptname = deptname;
            }

            public MonthRemarkBean getMonthRemark() {
                return monthRemark;
            }

            public void setMonthRemark(MonthRemarkBean monthRemark) {
                this.monthRemark = monthRemark;
            }

            public Number getMonthScore() {
                return monthScore;
            }

            public void setMonthScore(Number monthScore) {
                this.monthScore = monthScore;
            }

            public int getMonthRemarkNumber() {
                return monthRemarkNumber;
            }

            public void setMonthRemarkNumber(int monthRemarkNumber) {
                this.monthRemarkNumber = monthRemarkNumber;
            }

            public List<MemberScoresBean> getMemberScores() {
                return memberScores;
            }

            public void setMemberScores(List<MemberScoresBean> memberScores) {
                this.memberScores = memberScores;
            }

            public static class MonthRemarkBean {
                private String dispname;
                private String remark;
                private int userId;

                public String getDispname() {
                    return dispname;
                }

                public void setDispname(String dispname) {
                    this.dispname = dispname;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public int getUserId() {
                    return userId;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }
            }

            public static class MemberScoresBean {
                /**
                 * avgScore and monthAvgScore are both Numbers held independently; neither is
                 * derived from the other here.
                 */
                private Number avgScore;
                private int deptid;
                private int deptrole;
                private String dispname;
                private String logo;
                private Number monthAvgScore;
                private int userId;
                private int workLogId;
                /**
                 * One field backs two accessor pairs: isHoliday/setHoliday and
                 * isIsHoliday/setIsHoliday. A write through either pair is seen by both getters;
                 * for example, setIsHoliday(true) makes isHoliday() return true.
                 */
                private boolean isHoliday;

                public Number getAvgScore() {
                    return avgScore;
                }

                public void setAvgScore(Number avgScore) {
                    this.avgScore = avgScore;
                }

                public int getDeptid() {
                    return deptid;
                }

                public void setDeptid(int deptid) {
                    this.deptid = deptid;
                }

                public int getDeptrole() {
                    return deptrole;
                }

                public void setDeptrole(int deptrole) {
                    this.deptrole = deptrole;
                }

                public String getDispname() {
                    return dispname;
                }

                public void setDispname(String dispname) {
                    this.dispname = dispname;
                }

                public String getLogo() {
                    return logo;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }

                public Number getMonthAvgScore() {
                    return monthAvgScore;
                }

                public void setMonthAvgScore(Number monthAvgScore) {
                    this.monthAvgScore = monthAvgScore;
                }

                public int getUserId() {
                    return userId;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                public int getWorkLogId() {
                    return workLogId;
                }

                public void setWorkLogId(int workLogId) {
                    this.workLogId = workLogId;
                }

                public boolean isHoliday() {
                    return isHoliday;
                }

                public void setHoliday(boolean holiday) {
                    // The parameter is named holiday, so the field is assigned without this.
                    isHoliday = holiday;
                }

                public boolean isIsHoliday() {
                    return isHoliday;
                }

                public void setIsHoliday(boolean isHoliday) {
                    this.isHoliday = isHoliday;
                }
            }
        }
    }
}
