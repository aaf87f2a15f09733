package com.cyrato.newline.xibenstock.net.response.secure;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;

/**
 * Answer of pm_secure_getsmscode. With imageFlag set the server wants an image code first;
 * imageCode is then the picture as a data URL.
 */
public class GetSmsCodeResponse extends BaseResponse {
    private ResdataBean resdata;

    public ResdataBean getResdata() {
        return resdata;
    }

    public static class ResdataBean {
        private boolean imageFlag;
        private String imageCode;

        public boolean isImageFlag() {
            return imageFlag;
        }

        public String getImageCode() {
            return imageCode;
        }

        public void setImageFlag(boolean imageFlag) {
            this.imageFlag = imageFlag;
        }

        public void setImageCode(String imageCode) {
            this.imageCode = imageCode;
        }
    }

    public void setResdata(ResdataBean resdata) {
        this.resdata = resdata;
    }
}
