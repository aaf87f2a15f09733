/*
 * Extends AppInfoRequest with a reqdata payload that carries one rule id, which stays 0 until
 * setRuleid is called.
 */
package com.cyrato.newline.xibenstock.net.request.rules;

import app.http.AppInfoRequest;

public class DisableRuleRequest extends AppInfoRequest {
    /**
     * The field is public and is also exposed by getReqdata and setReqdata, so both routes reach
     * the same payload object.
     */
    public ReqdataBean reqdata = new ReqdataBean();

    public ReqdataBean getReqdata() {
        return reqdata;
    }

    public void setReqdata(ReqdataBean reqdata) {
        this.reqdata = reqdata;
    }

    public static class ReqdataBean {
        int ruleid;

        public int getRuleid() {
            return ruleid;
        }

        public void setRuleid(int ruleid) {
            this.ruleid = ruleid;
        }
    }
}
