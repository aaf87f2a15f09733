/*
 * Request object carrying a department's id, name, duty list, isWorkLog value, manager user id and
 * opertype in a nested Reqdata, added to AppInfoRequest's fields. The nested object is the only
 * place these values live, and it is reached through getReqdata or replaced through setReqdata.
 */
package com.cyrato.newline.xibenstock.net.request.base;

import com.cyrato.newline.xibenstock.net.bean.DutylistBean;

import app.http.AppInfoRequest;

import java.util.List;

public class ModifyDepartmentRequest extends AppInfoRequest {
    /**
     * Built eagerly, so getReqdata is non-null unless setReqdata(null) is called.
     */
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return this.reqdata;
    }

    public void setReqdata(Reqdata reqdata) {
        this.reqdata = reqdata;
    }

    /**
     * Non-static inner class, so it keeps a reference to its request and must be created outside
     * as request.new Reqdata(). Unlike AddDepartmentRequest.Reqdata, it does not declare
     * Serializable.
     */
    public class Reqdata {
        private int deptid;
        private String deptname;
        /**
         * Stored by reference with no copy, so later edits to the caller's list change this
         * request's contents. It is null until set.
         */
        private List<DutylistBean> dutylist;
        /**
         * Held as an int, so any value, not only 0 or 1, is accepted. It defaults to 0.
         */
        private int isWorkLog;
        private int mgruserid;
        private int opertype;

        public int getDeptid() {
            return this.deptid;
        }

        public String getDeptname() {
            return this.deptname;
        }

        public List<DutylistBean> getDutylist() {
            return this.dutylist;
        }

        public int getIsWorkLog() {
            return this.isWorkLog;
        }

        public int getMgruserid() {
            return this.mgruserid;
        }

        public int getOpertype() {
            return this.opertype;
        }

        public void setDeptid(int deptid) {
            this.deptid = deptid;
        }

        public void setDeptname(String deptname) {
            this.deptname = deptname;
        }

        public void setDutylist(List<DutylistBean> dutylist) {
            this.dutylist = dutylist;
        }

        public void setIsWorkLog(int isWorkLog) {
            this.isWorkLog = isWorkLog;
        }

        public void setMgruserid(int mgruserid) {
            this.mgruserid = mgruserid;
        }

        public void setOpertype(int opertype) {
            this.opertype = opertype;
        }
    }
}
