/*
 * Holds one page of rule violations for the rules tab. Each Bean has a title, remark, creation
 * time string, score and creator logo, and the outer classes only wrap that list.
 */
package com.cyrato.newline.xibenstock.net.response.rules;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;

import java.util.List;

/**
 * Answer of pm_task_violaterulelist as the rules tab reads it: one page of violations.
 */
public class GetTaskRulesListResponse extends BaseResponse {
    private ResdataBean resdata;

    public ResdataBean getResdata() {
        return resdata;
    }

    public static class ResdataBean {
        /**
         * Null when no data key is present; no page number or total is kept.
         */
        private List<Bean> data;

        public List<Bean> getData() {
            return data;
        }

        public void setData(List<Bean> data) {
            this.data = data;
        }
    }

    /**
     * One violation; score is negative (the stars show its negation).
     */
    public static class Bean {
        private String title;
        private String remark;
        private String createdt;
        /**
         * Null when absent, and otherwise whatever Number subtype was set. intValue truncates
         * toward zero, so -2.5 becomes -2, and its negation would show 2 stars, while doubleValue
         * keeps -2.5.
         */
        private Number score;
        private String createuserlogo;

        public String getTitle() {
            return title;
        }

        public String getRemark() {
            return remark;
        }

        public String getCreatedt() {
            return createdt;
        }

        public Number getScore() {
            return score;
        }

        public String getCreateuserlogo() {
            return createuserlogo;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setCreatedt(String createdt) {
            this.createdt = createdt;
        }

        public void setScore(Number score) {
            this.score = score;
        }

        public void setCreateuserlogo(String createuserlogo) {
            this.createuserlogo = createuserlogo;
        }
    }

    public void setResdata(ResdataBean resdata) {
        this.resdata = resdata;
    }
}
