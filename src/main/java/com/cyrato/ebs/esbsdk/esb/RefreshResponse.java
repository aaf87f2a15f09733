/*
 * Typed answer of the token refresh. BaseResponse carries code and msg, and resdata carries the
 * new access and refresh tokens with their lifetime and creation stamp.
 */
package com.cyrato.ebs.esbsdk.esb;

/**
 * Answer of uaas_oath_refreshtoken: the new token pair, its lifetime in seconds and its creation
 * time (yyyy-MM-dd HH:mm:ss).
 */
public class RefreshResponse extends BaseResponse {
    /**
     * Stays null until setResdata is called.
     */
    private Resdata resdata;

    public Resdata getResdata() {
        return resdata;
    }

    public void setResdata(Resdata resdata) {
        this.resdata = resdata;
    }

    public static class Resdata {
        private String access_token;
        private String refresh_token;
        /**
         * Kept as text, so it must be parsed before use: "3600" means the access token lapses one
         * hour after access_token_createtimestamp.
         */
        private String access_token_expirein;
        /**
         * Also text, in yyyy-MM-dd HH:mm:ss, which carries no time zone. Finding the expiry means
         * parsing this and adding the parsed lifetime.
         */
        private String access_token_createtimestamp;

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public String getRefresh_token() {
            return refresh_token;
        }

        public void setRefresh_token(String refresh_token) {
            this.refresh_token = refresh_token;
        }

        public String getAccess_token_expirein() {
            return access_token_expirein;
        }

        public void setAccess_token_expirein(String access_token_expirein) {
            this.access_token_expirein = access_token_expirein;
        }

        public String getAccess_token_createtimestamp() {
            return access_token_createtimestamp;
        }

        public void setAccess_token_createtimestamp(String access_token_createtimestamp) {
            this.access_token_createtimestamp = access_token_createtimestamp;
        }
    }
}
