/*
 * Request object carrying a single notice id in a nested Reqdata, added to AppInfoRequest's
 * fields.
 */
package com.cyrato.newline.xibenstock.net.request.base;

import app.http.AppInfoRequest;

public class GetMessageDetailRequest extends AppInfoRequest {
    /**
     * Created up front, so getReqdata().setNoticeid(...) works at once.
     */
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return this.reqdata;
    }

    public void setReqdata(Reqdata reqdata) {
        this.reqdata = reqdata;
    }

    public class Reqdata {
        /**
         * Defaults to 0 if setNoticeid is never called.
         */
        private int noticeid;

        public int getNoticeid() {
            return this.noticeid;
        }

        public void setNoticeid(int noticeid) {
            this.noticeid = noticeid;
        }
    }
}
