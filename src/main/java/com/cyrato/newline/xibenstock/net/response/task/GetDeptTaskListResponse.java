/*
 * Models a department task-list reply as two levels of grouping. The Resdata payload holds two
 * counts, a score and a list of duties, and each duty nests its own list of TaskBean entries. The
 * classes only store and return what they are given.
 */
package com.cyrato.newline.xibenstock.net.response.task;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;
import com.cyrato.newline.xibenstock.net.bean.TaskBean;

import java.util.List;

public class GetDeptTaskListResponse extends BaseResponse {

    private Resdata resdata;

    public Resdata getResdata() {
        return resdata;
    }

    public void setResdata(Resdata resdata) {
        this.resdata = resdata;
    }

    public static class Resdata {

        private int lackcnt;
        /**
         * score is kept as text while lackcnt and totalcnt are ints, so any arithmetic on it needs
         * the caller to parse it first, and a missing key yields null rather than 0.
         */
        private String score;
        private int totalcnt;
        private List<DutylistBean> dutylist;

        public int getLackcnt() {
            return lackcnt;
        }

        public void setLackcnt(int lackcnt) {
            this.lackcnt = lackcnt;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public int getTotalcnt() {
            return totalcnt;
        }

        public void setTotalcnt(int totalcnt) {
            this.totalcnt = totalcnt;
        }

        public List<DutylistBean> getDutylist() {
            return dutylist;
        }

        public void setDutylist(List<DutylistBean> dutylist) {
            this.dutylist = dutylist;
        }

        public static class DutylistBean {

            private int dutyid;
            private String dutyname;
            /**
             * ratio is a whole number, and a missing key leaves it at 0.
             */
            private int ratio;
            /**
             * tasklist is null when absent, so walking duties and then their task lists needs a
             * null check at both levels.
             */
            private List<TaskBean> tasklist;

            public int getDutyid() {
                return dutyid;
            }

            public void setDutyid(int dutyid) {
                this.dutyid = dutyid;
            }

            public String getDutyname() {
                return dutyname;
            }

            public void setDutyname(String dutyname) {
                this.dutyname = dutyname;
            }

            public int getRatio() {
                return ratio;
            }

            public void setRatio(int ratio) {
                this.ratio = ratio;
            }

            public List<TaskBean> getTasklist() {
                return tasklist;
            }

            public void setTasklist(List<TaskBean> tasklist) {
                this.tasklist = tasklist;
            }
        }
    }


}
