/*
 * Holds the log-on answer: resdata wraps the signed-in user and a token block typed as
 * RefreshResponse.Resdata, so code that stores tokens after a refresh can take this one unchanged.
 */
package com.cyrato.newline.xibenstock.net.response.secure;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;
import com.cyrato.ebs.esbsdk.esb.RefreshResponse;
import com.cyrato.newline.xibenstock.net.bean.UserInfoBean;

/**
 * Answer of pm_secure_logon: the user and the token pair (same shape as the refresh answer).
 */
public class LogOnResponse extends BaseResponse {
    /**
     * Null until setResdata runs; getResdata hands back the stored object itself.
     */
    private ResdataBean resdata;

    public ResdataBean getResdata() {
        return resdata;
    }

    public static class ResdataBean {
        private UserInfoBean user;
        private RefreshResponse.Resdata token;

        public UserInfoBean getUser() {
            return user;
        }

        public RefreshResponse.Resdata getToken() {
            return token;
        }

        public void setUser(UserInfoBean user) {
            this.user = user;
        }

        public void setToken(RefreshResponse.Resdata token) {
            this.token = token;
        }
    }

    public void setResdata(ResdataBean resdata) {
        this.resdata = resdata;
    }
}
