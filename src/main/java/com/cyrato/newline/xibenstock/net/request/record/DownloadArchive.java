/*
 * Identifies an archive file to download by archive id and attachment id, both kept as Strings.
 */
package com.cyrato.newline.xibenstock.net.request.record;

import app.http.AppInfoRequest;

public class DownloadArchive extends AppInfoRequest {
    /**
     * Public and without a getter or setter, so callers write reqdata.setArchiveid(...) directly;
     * the ids are Strings here, whereas DeleteArchiveRequest uses an int archiveid.
     */
    public Reqdata reqdata=new Reqdata();

    public static class Reqdata {
        private String attachid;
        private String archiveid;

        public String getArchiveid() {
            return archiveid;
        }

        public String getAttachid() {
            return attachid;
        }

        public void setArchiveid(String archiveid) {
            this.archiveid = archiveid;
        }

        public void setAttachid(String attachid) {
            this.attachid = attachid;
        }
    }
}
