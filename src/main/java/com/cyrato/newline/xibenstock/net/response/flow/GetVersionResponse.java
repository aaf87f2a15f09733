/*
 * Carries the server's latest app version data for the update check: the version name and code,
 * whether the update is forced, how to fetch it, the change notes, and help and protocol links.
 * The outer class wraps one ResdataBean whose getters return the stored values unchanged, and the
 * decision whether to update is left to callers.
 */
package com.cyrato.newline.xibenstock.net.response.flow;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;

import java.util.List;

/**
 * Answer of pm_secure_getversion. versionCode is compared with the installed version code;
 * androidUpdateType 1 sends the user to androidurl, 2 downloads androidapk in the app. isupdate 1
 * means the update cannot be skipped.
 */
public class GetVersionResponse extends BaseResponse {
    private ResdataBean resdata;

    public ResdataBean getResdata() {
        return resdata;
    }

    public static class ResdataBean {
        private String version;
        /**
         * An int, so a missing key gives 0. Compared with an installed code such as 12, the test 0
         * > 12 is false, so a missing value never reads as a newer version.
         */
        private int versionCode;
        /**
         * A missing key reads as 0, not 1, so the update counts as one the user can skip.
         */
        private int isupdate;
        /**
         * The default of 0 matches neither 1 nor 2, so a check on those two values picks neither
         * the link nor the in-app download.
         */
        private int androidUpdateType;
        private String androidurl;
        private String androidapk;
        /**
         * The change notes as separate strings; null when not set.
         */
        private List<String> remark;
        private String helpurl;
        private String secretProtocalUrl;

        public String getVersion() {
            return version;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public int getIsupdate() {
            return isupdate;
        }

        public int getAndroidUpdateType() {
            return androidUpdateType;
        }

        public String getAndroidurl() {
            return androidurl;
        }

        public String getAndroidapk() {
            return androidapk;
        }

        public List<String> getRemark() {
            return remark;
        }

        public String getHelpurl() {
            return helpurl;
        }

        public String getSecretProtocalUrl() {
            return secretProtocalUrl;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public void setIsupdate(int isupdate) {
            this.isupdate = isupdate;
        }

        public void setAndroidUpdateType(int androidUpdateType) {
            this.androidUpdateType = androidUpdateType;
        }

        public void setAndroidurl(String androidurl) {
            this.androidurl = androidurl;
        }

        public void setAndroidapk(String androidapk) {
            this.androidapk = androidapk;
        }

        public void setRemark(List<String> remark) {
            this.remark = remark;
        }

        public void setHelpurl(String helpurl) {
            this.helpurl = helpurl;
        }

        public void setSecretProtocalUrl(String secretProtocalUrl) {
            this.secretProtocalUrl = secretProtocalUrl;
        }
    }

    public void setResdata(ResdataBean resdata) {
        this.resdata = resdata;
    }
}
