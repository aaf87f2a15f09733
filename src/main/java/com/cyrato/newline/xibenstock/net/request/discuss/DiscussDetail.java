/*
 * Request for one discussion's detail, keyed only by dutyDiscussId in a public, eagerly created
 * Reqdata whose id stays 0 until set.
 */
package com.cyrato.newline.xibenstock.net.request.discuss;

import app.http.AppInfoRequest;

public class DiscussDetail extends AppInfoRequest {
    public Reqdata reqdata = new Reqdata();

    public static class Reqdata {

        private int dutyDiscussId;


        public int getDutyDiscussId() {
            return dutyDiscussId;
        }

        public void setDutyDiscussId(int dutyDiscussId) {
            this.dutyDiscussId = dutyDiscussId;
        }
    }
}
