/*
 * Holds the monthly department ranking: ResdataBean wraps a list of DataBean rows, one per
 * department, each with its name, logo, contact fields and scores. The rows keep the order the
 * answer gives; nothing here sorts them again, so any order a screen shows comes from the answer
 * or from the screen itself.
 */
package com.cyrato.newline.xibenstock.net.response.task;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;

import java.math.BigDecimal;
import java.util.List;

/**
 * Answer of pm_task_gettaskmonthscorerank: the departments ranked by this month's score.
 */
public class MainSortListResponse extends BaseResponse {
    /**
     * Null until setResdata runs.
     */
    private ResdataBean resdata;

    public ResdataBean getResdata() {
        return resdata;
    }

    public static class ResdataBean {
        /**
         * Null until set; getData returns this list itself, so sorting it in place also reorders
         * the answer.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * rulescore, advisescore and logscore stay null when the server leaves them out.
         */
        public static class DataBean {
            /**
             * deptid is an int, so a row without one reads as 0.
             */
            private int deptid;
            private String deptname;
            private String logo;
            private String dispname;
            private String phone;
            /**
             * taskscore is a String while the other scores are BigDecimal, so it cannot be added
             * to them without parsing it first.
             */
            private String taskscore;
            /**
             * BigDecimal keeps decimal digits exact; compare scores with compareTo, because equals
             * also weighs scale: 1.0 and 1.00 differ under equals, but compareTo gives 0.
             */
            private BigDecimal totalscore;
            private BigDecimal rulescore;
            private BigDecimal advisescore;
            /**
             * Calling add or compareTo on a missing score throws NullPointerException, so test
             * each one for null first.
             */
            private BigDecimal logscore;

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

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setDispname(String dispname) {
                this.dispname = dispname;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getTaskscore() {
                return taskscore;
            }

            public BigDecimal getTotalscore() {
                return totalscore;
            }

            public BigDecimal getRulescore() {
                return rulescore;
            }

            public BigDecimal getAdvisescore() {
                return advisescore;
            }

            public void setAdvisescore(BigDecimal advisescore) {
                this.advisescore = advisescore;
            }

            public BigDecimal getLogscore() {
                return logscore;
            }

            public void setTaskscore(String taskscore) {
                this.taskscore = taskscore;
            }

            public void setTotalscore(BigDecimal totalscore) {
                this.totalscore = totalscore;
            }

            public void setRulescore(BigDecimal rulescore) {
                this.rulescore = rulescore;
            }

            public void setLogscore(BigDecimal logscore) {
                this.logscore = logscore;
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
