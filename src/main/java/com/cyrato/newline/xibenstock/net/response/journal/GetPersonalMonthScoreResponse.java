/*
 * Holds a month of daily work log scores as a list of day entries, each with a date string, a
 * holiday flag and a score.
 */
package com.cyrato.newline.xibenstock.net.response.journal;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;

import java.util.List;

/**
 * Answer of pm_work_log_personal_month_score: one entry per day with its score, or a holiday.
 */
public class GetPersonalMonthScoreResponse extends BaseResponse {
    private ResdataBean resdata;

    public ResdataBean getResdata() {
        return resdata;
    }

    public static class ResdataBean {
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public static class DatasBean {
            private String date;
            /**
             * A primitive boolean, so a day sent without this key counts as a working day.
             */
            private boolean holiday;
            /**
             * Kept as a Number so whole and fractional scores both fit. It is null when absent,
             * and callers choose intValue or doubleValue; intValue drops the fraction, so 7.5
             * reads as 7.
             */
            private Number score;

            public String getDate() {
                return date;
            }

            public boolean isHoliday() {
                return holiday;
            }

            public Number getScore() {
                return score;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public void setHoliday(boolean holiday) {
                this.holiday = holiday;
            }

            public void setScore(Number score) {
                this.score = score;
            }
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }
    }

    public void setResdata(ResdataBean resdata) {
        this.resdata = resdata;
    }
}
