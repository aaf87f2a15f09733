package com.cyrato.ebs.esbsdk.esb;

import app.http.AppInfoRequest;

/**
 * Body of pm_md_getuploadtoken; type tells what the files are for.
 */
public class GetUpLoadTokenRequest extends AppInfoRequest {
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return reqdata;
    }

    public class Reqdata {
        private int type;

        public void setType(int type) {
            this.type = type;
        }
    }
}
