/*
 * Request object that carries a company id, a manager phone and a type code in a nested Reqdata,
 * added to whatever AppInfoRequest itself holds.
 */
package com.cyrato.newline.xibenstock.net.request.base;

import app.http.AppInfoRequest;

public class AddCompanyManagerRequest extends AppInfoRequest {
    /**
     * Created eagerly, so getReqdata returns a usable object without any earlier setReqdata call.
     * It is null only after setReqdata(null).
     */
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return this.reqdata;
    }

    public void setReqdata(Reqdata reqdata) {
        this.reqdata = reqdata;
    }

    public class Reqdata {
        private int companyid;
        private String mgrphone;
        /**
         * Package-private, unlike the other two fields, so code in this package can read or write
         * it directly without the accessors. It defaults to 0 if never set.
         */
        int type;

        public int getCompanyid() {
            return this.companyid;
        }

        public String getMgrphone() {
            return this.mgrphone;
        }

        public int getType() {
            return this.type;
        }

        public void setCompanyid(int companyid) {
            this.companyid = companyid;
        }

        public void setMgrphone(String mgrphone) {
            this.mgrphone = mgrphone;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
