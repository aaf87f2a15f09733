/*
 * Request for a download URL of one attachment, identified by a String id that stays null until
 * set.
 */
package com.cyrato.newline.xibenstock.net.request.flow;

import app.http.AppInfoRequest;

public class DownloadUrl extends AppInfoRequest {
    public Reqdata reqdata = new Reqdata();

    public static class Reqdata {

        private String attachid;

        /**
         * getInsid and setInsid read and write the attachid field.
         */
        public String getInsid() {
            return attachid;
        }

        public void setInsid(String insid) {
            this.attachid = insid;
        }
    }
}
