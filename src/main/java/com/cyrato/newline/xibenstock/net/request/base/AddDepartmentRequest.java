/*
 * Request object carrying a company id, department name, duty list and manager user id in a static
 * nested Reqdata. Both the outer request and Reqdata declare Serializable.
 */
package com.cyrato.newline.xibenstock.net.request.base;

import com.cyrato.newline.xibenstock.net.bean.DutylistBean;

import app.http.AppInfoRequest;

import java.io.Serializable;
import java.util.List;

public class AddDepartmentRequest extends AppInfoRequest implements Serializable {
    /**
     * Initialised on construction, so getReqdata is non-null unless null is passed to setReqdata.
     */
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return this.reqdata;
    }

    public void setReqdata(Reqdata reqdata) {
        this.reqdata = reqdata;
    }

    /**
     * Static nested, so it can be built as new AddDepartmentRequest.Reqdata() with no enclosing
     * request, and it serializes on its own. Writing it with Java serialization needs every
     * DutylistBean in dutylist to be serializable; otherwise a NotSerializableException is thrown.
     */
    public static class Reqdata implements Serializable {
        private int companyid;
        private String deptname;
        /**
         * Kept by reference without copying, so later edits to the caller's list change what this
         * request holds.
         */
        private List<DutylistBean> dutylist;
        private int mgruserid;

        public int getCompanyid() {
            return this.companyid;
        }

        public String getDeptname() {
            return this.deptname;
        }

        public List<DutylistBean> getDutylist() {
            return this.dutylist;
        }

        public int getMgruserid() {
            return this.mgruserid;
        }

        public void setCompanyid(int companyid) {
            this.companyid = companyid;
        }

        public void setDeptname(String deptname) {
            this.deptname = deptname;
        }

        public void setDutylist(List<DutylistBean> dutylist) {
            this.dutylist = dutylist;
        }

        public void setMgruserid(int mgruserid) {
            this.mgruserid = mgruserid;
        }
    }
}
