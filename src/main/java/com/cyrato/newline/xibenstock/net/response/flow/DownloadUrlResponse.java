/*
 * Holds a download answer: resdata points to a static ResdataBean carrying a downloadurl string,
 * an int id and four more string fields. All values are stored and returned unchanged, with no
 * parsing.
 */
package com.cyrato.newline.xibenstock.net.response.flow;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;

/**
 * <pre>
 *     @description  : 下载地址
 * </pre>
 */

public class DownloadUrlResponse extends BaseResponse {

    private ResdataBean resdata;

    public ResdataBean getResdata() {
        return resdata;
    }

    public void setResdata(ResdataBean resdata) {
        this.resdata = resdata;
    }

    public static class ResdataBean {

        /**
         * Kept as a raw string; nothing here checks its form, and it is null until setDownloadurl
         * runs.
         */
        private String downloadurl;
        private String fk;
        private String fn;
        private String fs;
        private String ft;
        /**
         * Reads 0 when unset, since it is a primitive int.
         */
        private int id;

        public String getDownloadurl() {
            return downloadurl;
        }

        public String getFk() {
            return fk;
        }

        public String getFn() {
            return fn;
        }

        public String getFs() {
            return fs;
        }

        public String getFt() {
            return ft;
        }

        public int getId() {
            return id;
        }

        public void setDownloadurl(String downloadurl) {
            this.downloadurl = downloadurl;
        }

        public void setFk(String fk) {
            this.fk = fk;
        }

        public void setFn(String fn) {
            this.fn = fn;
        }

        public void setFs(String fs) {
            this.fs = fs;
        }

        public void setFt(String ft) {
            this.ft = ft;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

}
