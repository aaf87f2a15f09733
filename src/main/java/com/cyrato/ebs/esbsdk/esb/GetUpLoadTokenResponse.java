/*
 * Typed answer holding the storage upload token in resdata.uptoken, beside the code and msg from
 * BaseResponse.
 */
package com.cyrato.ebs.esbsdk.esb;

/**
 * Answer of pm_md_getuploadtoken: the token for the storage upload.
 */
public class GetUpLoadTokenResponse extends BaseResponse {
    /**
     * Stays null until setResdata is called, so callers must check it before reading uptoken.
     */
    private Resdata resdata;

    public Resdata getResdata() {
        return resdata;
    }

    public void setResdata(Resdata resdata) {
        this.resdata = resdata;
    }

    public static class Resdata {
        private String uptoken;

        public String getUptoken() {
            return uptoken;
        }

        public void setUptoken(String uptoken) {
            this.uptoken = uptoken;
        }
    }
}
