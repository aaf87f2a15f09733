/*
 * Carries a content label's id and name, a company id and an all-day flag for adding a work-log
 * entry, all held in an inner Reqdata that the request creates when it is constructed.
 */
package com.cyrato.newline.xibenstock.net.request.record;

import app.http.AppInfoRequest;

public class AddWorkLogRequest extends AppInfoRequest {
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return reqdata;
    }

    public void setReqdata(Reqdata reqdata) {
        this.reqdata = reqdata;
    }

    /**
     * Non-static inner class, so it is normally reached through getReqdata() on an existing
     * request rather than built alone.
     */
    public class Reqdata {
        /**
         * The accessors are isAllDay/setAllDay, so bean tools see a property named allDay; left
         * unset it is false, just as contentLabelId and companyid are 0 and contentLabelName is
         * null.
         */
        private boolean isAllDay;
        private String contentLabelName;
        private int contentLabelId;
        private int companyid;

        public int getCompanyid() {
            return companyid;
        }

        public int getContentLabelId() {
            return contentLabelId;
        }

        public String getContentLabelName() {
            return contentLabelName;
        }

        public boolean isAllDay() {
            return isAllDay;
        }

        public void setAllDay(boolean allDay) {
            isAllDay = allDay;
        }

        public void setCompanyid(int companyid) {
            this.companyid = companyid;
        }

        public void setContentLabelId(int contentLabelId) {
            this.contentLabelId = contentLabelId;
        }

        public void setContentLabelName(String contentLabelName) {
            this.contentLabelName = contentLabelName;
        }
    }


}
