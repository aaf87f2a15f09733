/*
 * Names one archive to delete by its int id, carried in an inner Reqdata created with the request;
 * an unset id stays 0.
 */
package com.cyrato.newline.xibenstock.net.request.record;

import app.http.AppInfoRequest;

public class DeleteArchiveRequest extends AppInfoRequest {
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return reqdata;
    }

    public void setReqdata(Reqdata reqdata) {
        this.reqdata = reqdata;
    }

    public class Reqdata {
        private int archiveid;

        public int getArchiveid() {
            return archiveid;
        }

        public void setArchiveid(int archiveid) {
            this.archiveid = archiveid;
        }
    }
}
