/*
 * Builds the request to add a catalog under a company: the outer class extends AppInfoRequest and
 * owns a Reqdata holding the catalog name and company id.
 */
package com.cyrato.newline.xibenstock.net.request.record;

import app.http.AppInfoRequest;

public class AddCatalogRequest extends AppInfoRequest {
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return reqdata;
    }

    public void setReqdata(Reqdata reqdata) {
        this.reqdata = reqdata;
    }

    /**
     * An inner (non-static) class, so each instance is tied to an enclosing AddCatalogRequest;
     * outside code needs request.new Reqdata() or, more simply, getReqdata().
     */
    public class Reqdata {
        private String catalogname;
        private int companyid;

        public String getCatalogname() {
            return catalogname;
        }

        public int getCompanyid() {
            return companyid;
        }

        public void setCatalogname(String catalogname) {
            this.catalogname = catalogname;
        }

        public void setCompanyid(int companyid) {
            this.companyid = companyid;
        }
    }
}
