/*
 * Names one catalog to delete by its int id, held in an inner Reqdata that exists from
 * construction; if never set, catalogid remains 0.
 */
package com.cyrato.newline.xibenstock.net.request.record;

import app.http.AppInfoRequest;

public class DeleteCatalogRequest extends AppInfoRequest {
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return reqdata;
    }

    public void setReqdata(Reqdata reqdata) {
        this.reqdata = reqdata;
    }

    public class Reqdata {
        private int catalogid;

        public int getCatalogid() {
            return catalogid;
        }

        public void setCatalogid(int catalogid) {
            this.catalogid = catalogid;
        }
    }
}
