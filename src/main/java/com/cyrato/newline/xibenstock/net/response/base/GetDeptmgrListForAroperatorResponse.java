/*
 * Carries a list reply whose resdata is a list of the inner class Reqdata. Each entry gives a
 * user's id, display name, role, phone, logourl, department id and name, and an isMgr value.
 * Reqdata is a non-static inner class and is not Serializable, so each entry needs an enclosing
 * response to be created.
 */
package com.cyrato.newline.xibenstock.net.response.base;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;

import java.util.List;

public class GetDeptmgrListForAroperatorResponse extends BaseResponse {

    private List<Reqdata> resdata;

    public List<Reqdata> getResdata() {
        return resdata;
    }

    public void setResdata(List<Reqdata> resdata) {
        this.resdata = resdata;
    }

    public class Reqdata {
        private int userid;
        private String dispname;
        private int role;
        private String phone;
        /**
         * Named logourl here, while the entries in GetCompanyMgrListResponse use logo for the
         * matching text field.
         */
        private String logourl;
        private int deptid;
        private String deptname;
        /**
         * isMgr is an int, not a boolean, so it reads 0 until set and callers must compare its
         * value.
         */
        private int isMgr;

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public String getDispname() {
            return dispname;
        }

        public void setDispname(String dispname) {
            this.dispname = dispname;
        }

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getLogourl() {
            return logourl;
        }

        public void setLogourl(String logourl) {
            this.logourl = logourl;
        }

        public int getDeptid() {
            return deptid;
        }

        public void setDeptid(int deptid) {
            this.deptid = deptid;
        }

        public String getDeptname() {
            return deptname;
        }

        public void setDeptname(String deptname) {
            this.deptname = deptname;
        }

        public int getIsMgr() {
            return isMgr;
        }

        public void setIsMgr(int isMgr) {
            this.isMgr = isMgr;
        }
    }
}
