/*
 * Holds a monthly scoring answer: resdata points to a Resdata that pairs a title with one
 * ChampionBean and a list of DataBean ranking rows. ChampionBean and DataBean repeat the same
 * person fields (department, display name, logo, phone, rank, task count, task score, user id),
 * and DataBean adds optype and totalscore. Because they are separate types, a field change must be
 * made in both. No rank or score is computed here; each getter returns what its setter stored. All
 * three nested classes are non-static inner classes, so ChampionBean and DataBean instances need
 * an enclosing Resdata.
 */
package com.cyrato.newline.xibenstock.net.response.base;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;

import java.math.BigDecimal;
import java.util.List;

/**
 * <pre>
 *     @description  : 获取本月评分的返回响应体
 * </pre>
 */

public class MonthScoreResponse extends BaseResponse {


    /**
     * Null until setResdata runs, and then no title, champion or rows can be read.
     */
    private Resdata resdata;
    public class Resdata{
        /**
         * Kept apart from the data list; nothing here links it to any row in data.
         */
        private ChampionBean champion;
        /**
         * Stored and returned as the same list reference, so the order is whatever was stored;
         * rank values are not used to sort it.
         */
        private List<DataBean> data;
        private String title;

        public ChampionBean getChampion() {
            return champion;
        }

        public List<DataBean> getData() {
            return data;
        }

        public String getTitle() {
            return title;
        }

        public void setChampion(ChampionBean champion) {
            this.champion = champion;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public  class ChampionBean{
            private int deptid;
            private String deptname;
            private String dispname;
            private String logo;
            private String phone;
            /**
             * rank and tasknum are plain ints that read 0 when unset, so a rank of 0 does not
             * prove a value was sent.
             */
            private int rank;
            private int tasknum;
            /**
             * A double, so decimal values such as 0.1 are held only approximately; compare scores
             * with a tolerance rather than ==.
             */
            private double taskscore;
            private int userid;

            public int getDeptid() {
                return deptid;
            }

            public String getDeptname() {
                return deptname;
            }

            public String getDispname() {
                return dispname;
            }

            public String getLogo() {
                return logo;
            }

            public String getPhone() {
                return phone;
            }

            public int getRank() {
                return rank;
            }

            public int getTasknum() {
                return tasknum;
            }

            public double getTaskscore() {
                return taskscore;
            }

            public int getUserid() {
                return userid;
            }

            public void setDeptid(int deptid) {
                this.deptid = deptid;
            }

            public void setDeptname(String deptname) {
                this.deptname = deptname;
            }

            public void setDispname(String dispname) {
                this.dispname = dispname;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public void setTasknum(int tasknum) {
                this.tasknum = tasknum;
            }

            public void setTaskscore(double taskscore) {
                this.taskscore = taskscore;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }
        }

        public class DataBean{
            private int deptid;
            private String deptname;
            private String dispname;
            private String logo;
            /**
             * Present only on rows, not on the champion; a raw int passed through unchanged.
             */
            private int optype;
            private String phone;
            private int rank;
            private int tasknum;
            /**
             * The same double type as ChampionBean.taskscore, so row and champion task scores can
             * be compared without conversion.
             */
            private double taskscore;
            /**
             * BigDecimal, unlike taskscore, so the stored decimal digits are kept exactly; it is
             * null, not zero, when unset, so arithmetic on getTotalscore needs a null check.
             */
            private BigDecimal totalscore;
            private int userid;

            public int getDeptid() {
                return deptid;
            }

            public String getDeptname() {
                return deptname;
            }

            public String getDispname() {
                return dispname;
            }

            public String getLogo() {
                return logo;
            }

            public int getOptype() {
                return optype;
            }

            public String getPhone() {
                return phone;
            }

            public int getRank() {
                return rank;
            }

            public int getTasknum() {
                return tasknum;
            }

            public double getTaskscore() {
                return taskscore;
            }

            public BigDecimal getTotalscore() {
                return totalscore;
            }

            public int getUserid() {
                return userid;
            }

            public void setDeptid(int deptid) {
                this.deptid = deptid;
            }

            public void setDeptname(String deptname) {
                this.deptname = deptname;
            }

            public void setDispname(String dispname) {
                this.dispname = dispname;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setOptype(int optype) {
                this.optype = optype;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public void setTasknum(int tasknum) {
                this.tasknum = tasknum;
            }

            public void setTaskscore(double taskscore) {
                this.taskscore = taskscore;
            }

            public void setTotalscore(BigDecimal totalscore) {
                this.totalscore = totalscore;
            }

            public void setUserid(int userid) {
                this.userid = userid;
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
