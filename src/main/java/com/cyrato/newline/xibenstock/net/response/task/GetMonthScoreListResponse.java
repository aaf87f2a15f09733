/*
 * Holds a reply whose payload is a list of per-month entries, each with a year, a month, a text
 * score and an int flag.
 */
package com.cyrato.newline.xibenstock.net.response.task;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;

import java.util.List;

public class GetMonthScoreListResponse extends BaseResponse {

    private List<MonthScoreBean> resdata;

    public List<MonthScoreBean> getResdata() {
        return resdata;
    }

    public void setResdata(List<MonthScoreBean> resdata) {
        this.resdata = resdata;
    }

    /**
     * An inner, non-static class, so every MonthScoreBean holds a hidden reference to an enclosing
     * GetMonthScoreListResponse. Code outside must create one as response.new MonthScoreBean().
     */
    public class MonthScoreBean {

        private int isok;
        private int month;
        /**
         * taskscore is text, so it must be parsed before numeric comparison; compared as text, "9"
         * sorts after "85".
         */
        private String taskscore;
        private int year;

        public int getIsok() {
            return isok;
        }

        public void setIsok(int isok) {
            this.isok = isok;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public String getTaskscore() {
            return taskscore;
        }

        public void setTaskscore(String taskscore) {
            this.taskscore = taskscore;
        }

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }
    }

}
