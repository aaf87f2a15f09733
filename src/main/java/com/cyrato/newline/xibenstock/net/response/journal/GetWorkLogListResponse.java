/*
 * Same shape as GetDeptMonthListResponse: a ResdataBean with deptMonthAvgScore and a list of
 * DataListBean rows. The difference is that each row's monthAvgScore here is a primitive double
 * rather than a Number.
 */
package com.cyrato.newline.xibenstock.net.response.journal;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;

import java.util.List;

public class GetWorkLogListResponse extends BaseResponse {

    private ResdataBean resdata;

    public ResdataBean getResdata() {
        return resdata;
    }

    public void setResdata(ResdataBean resdata) {
        this.resdata = resdata;
    }

    public static class ResdataBean {
        /**
         * Primitive double, so an unset value reads as 0.0.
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
             * A plain int with no range check.
             */
            private int deptrole;
            private String dispname;
            private String logo;
            /**
             * Because this is a double, an absent score reads as 0.0 and cannot be told apart from
             * a real zero. GetDeptMonthListResponse keeps the same value as a Number, which can be
             * null.
             */
            private double monthAvgScore;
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

            public double getMonthAvgScore() {
                return monthAvgScore;
            }

            public void setMonthAvgScore(double monthAvgScore) {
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
