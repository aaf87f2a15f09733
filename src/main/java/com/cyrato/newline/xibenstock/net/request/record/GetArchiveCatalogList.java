/*
 * Request body for a company's archive catalogs. Unlike its siblings it has no getter, so reqdata
 * is public and can even be replaced.
 */
package com.cyrato.newline.xibenstock.net.request.record;

import app.http.AppInfoRequest;

/**
 * Body of pm_archive_getcataloglist. Callers write reqdata directly.
 */
public class GetArchiveCatalogList extends AppInfoRequest {
    public Reqdata reqdata = new Reqdata();

    public class Reqdata {
        private int companyid;

        public void setCompanyid(int companyid) {
            this.companyid = companyid;
        }
    }
}
