/*
 * Login request body: the caller fills the client credentials, grant type, user name and password
 * through Reqdata's setters.
 */
package com.cyrato.newline.xibenstock.net.request.secure;

import app.http.AppInfoRequest;

/**
 * Body of pm_secure_logon. grant_type "password" sends the password, "smscode" the SMS code in
 * the password field.
 */
public class LogonRequest extends AppInfoRequest {
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return reqdata;
    }

    public class Reqdata {
        private String client_id;
        private String client_secret;
        private String grant_type;
        private String username;
        /**
         * Holds either the password or the SMS code, depending on grant_type. Reqdata offers no
         * getters, so nothing here reads any of these fields back.
         */
        private String password;

        public void setClient_id(String client_id) {
            this.client_id = client_id;
        }

        public void setClient_secret(String client_secret) {
            this.client_secret = client_secret;
        }

        public void setGrant_type(String grant_type) {
            this.grant_type = grant_type;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }
}
