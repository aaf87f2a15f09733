/*
 * Holds a score summary. A ResdataBean pairs a single deptMonthAvgScore with a list of
 * DataListBean rows, and each row carries a userId, a deptid and its own monthAvgScore. Both types
 * only store and return values. deptMonthAvgScore is never recomputed from the rows here.
 */
package com.cyrato.newline.xibenstock.net.response.journal;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;

import java.util.List;

public class GetDeptMonthListResponse extends BaseResponse {

    private ResdataBean resdata;

    public ResdataBean getResdata() {
        return resdata;
    }

    public void setResdata(ResdataBean resdata) {
        this.resdata = resdata;
    }

    public static class ResdataBean {
        /**
         * Primitive double, so an absent value reads as 0.0. The per-row monthAvgScore is a Number
         * instead and can be null.
         */
        private double deptMonthAvgScore;

        /**
         * Null until set, so callers iterating the rows must check it first.
         */
        private List<DataListBean> dataList;

        public double getDeptMonthAvgScore() {
            return deptMonthAvgScore;
        }

        public void setDeptMonthAvgScore(double deptMonthAvgScore) {
            this.deptMonthAvgScore = deptMonthAvgScore;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        public static class DataListBean {
            private int deptid;
            /**
             * A plain int whose values are not checked here.
             */
            private int deptrole;
            private String dispname;
            private String logo;
            /**
             * Typed as Number, so the stored object may be an Integer, a Double or another
             * subclass. Callers should check for null first, then convert with doubleValue() or
             * similar.
             */
            private Number monthAvgScore;
            private int userId;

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
        }
    }
}
