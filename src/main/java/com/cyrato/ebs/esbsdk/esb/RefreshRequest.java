/*
 * Request body that trades a refresh token for a new token pair, answered as RefreshResponse. The
 * caller fills the four fields of reqdata through its setters.
 */
package com.cyrato.ebs.esbsdk.esb;

import app.http.AppInfoRequest;

/**
 * Body of uaas_oath_refreshtoken.
 */
public class RefreshRequest extends AppInfoRequest {
    /**
     * Created with the request, so getReqdata never returns null.
     */
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return reqdata;
    }

    /**
     * Non-static inner class, so each Reqdata holds a reference to its enclosing request. The
     * fields have only setters, and nothing here reads them back.
     */
    public class Reqdata {
        private String client_id;
        private String client_secret;
        private String grant_type;
        private String refresh_token;

        public void setClient_id(String client_id) {
            this.client_id = client_id;
        }

        public void setClient_secret(String client_secret) {
            this.client_secret = client_secret;
        }

        public void setGrant_type(String grant_type) {
            this.grant_type = grant_type;
        }

        public void setRefresh_token(String refresh_token) {
            this.refresh_token = refresh_token;
        }
    }
}
