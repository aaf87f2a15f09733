/*
 * Request object carrying a company id, held in a field named compid, and a type code in a nested
 * Reqdata, added to AppInfoRequest.
 */
package com.cyrato.newline.xibenstock.net.request.base;

import app.http.AppInfoRequest;

public class GetDepartmentListRequest extends AppInfoRequest {
    /**
     * Created eagerly, so getReqdata is usable without setReqdata.
     */
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return this.reqdata;
    }

    public void setReqdata(Reqdata reqdata) {
        this.reqdata = reqdata;
    }

    /**
     * Non-static inner class. Its id field is compid, not companyid as in sibling requests.
     */
    public class Reqdata {
        private int compid;
        private int type;

        public int getCompid() {
            return this.compid;
        }

        public int getType() {
            return this.type;
        }

        public void setCompid(int compid) {
            this.compid = compid;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
