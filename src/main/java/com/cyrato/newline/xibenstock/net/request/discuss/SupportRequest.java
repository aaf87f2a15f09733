/*
 * Request that records support for a discussion: Reqdata pairs the dutyDiscussId with an isSupport
 * flag.
 */
package com.cyrato.newline.xibenstock.net.request.discuss;

import app.http.AppInfoRequest;

public class SupportRequest extends AppInfoRequest {
    public Reqdata reqdata = new Reqdata();

    public static class Reqdata {
        private int dutyDiscussId;

        public int getDutyDiscussId() {
            return dutyDiscussId;
        }

        public void setDutyDiscussId(int dutyDiscussId) {
            this.dutyDiscussId = dutyDiscussId;
        }

        public boolean isSupport() {
            return isSupport;
        }

        public void setSupport(boolean support) {
            isSupport = support;
        }

        /**
         * Declared after its accessors; it defaults to false, is read through isSupport() and
         * written through setSupport().
         */
        private boolean isSupport;

    }

}
