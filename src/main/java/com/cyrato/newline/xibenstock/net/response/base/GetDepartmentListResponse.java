/*
 * Carries a department list reply: BaseResponse plus a Resdata with the company's id, names and
 * logo and three DeptlistBean lists: deptlist, stopdeptlist and mgrdeptlist. Resdata is a
 * non-static Serializable inner class, so each instance needs an enclosing response and is
 * serialized along with it.
 */
package com.cyrato.newline.xibenstock.net.response.base;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;
import com.cyrato.newline.xibenstock.net.bean.DeptlistBean;

import java.io.Serializable;
import java.util.List;

public class GetDepartmentListResponse extends BaseResponse implements Serializable {


    private Resdata resdata;

    public Resdata getResdata() {
        return resdata;
    }

    public void setResdata(Resdata resdata) {
        this.resdata = resdata;
    }

    public class Resdata implements Serializable{

        private int companyid;
        private String fullname;
        private String shortname;
        private String logo;
        /**
         * All three lists stay null until set. The setters keep the passed list objects, so
         * changing a list after setting it changes this reply.
         */
        private List<DeptlistBean> deptlist;
        private List<DeptlistBean> stopdeptlist;
        /**
         * Here mgrdeptlist holds DeptlistBean, while GetCompanyDetailResponse.Resdata types its
         * mgrdeptlist as MgrdeptlistBean, so entries moved between the two replies must be
         * converted.
         */
        private List<DeptlistBean> mgrdeptlist;

        public int getCompanyid() {
            return companyid;
        }

        public String getFullname() {
            return fullname;
        }

        public String getShortname() {
            return shortname;
        }

        public String getLogo() {
            return logo;
        }

        public List<DeptlistBean> getDeptlist() {
            return deptlist;
        }

        public List<DeptlistBean> getStopdeptlist() {
            return stopdeptlist;
        }

        public List<DeptlistBean> getMgrdeptlist() {
            return mgrdeptlist;
        }

        public void setCompanyid(int companyid) {
            this.companyid = companyid;
        }

        public void setFullname(String fullname) {
            this.fullname = fullname;
        }

        public void setShortname(String shortname) {
            this.shortname = shortname;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setDeptlist(List<DeptlistBean> deptlist) {
            this.deptlist = deptlist;
        }

        public void setStopdeptlist(List<DeptlistBean> stopdeptlist) {
            this.stopdeptlist = stopdeptlist;
        }

        public void setMgrdeptlist(List<DeptlistBean> mgrdeptlist) {
            this.mgrdeptlist = mgrdeptlist;
        }

    }
}
