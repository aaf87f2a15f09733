/*
 * Carries a company detail reply: BaseResponse plus a nested Resdata with the company's id, names
 * and logo, several int flags, a default duty with remark and ratio, workflow settings and three
 * department lists. Resdata is a non-static inner class, and MgrdeptlistBean is nested inside it.
 * Each object therefore holds a hidden reference to its enclosing object and can only be created
 * through one, as in response.new Resdata(). All three classes implement Serializable, which keeps
 * that chain of enclosing references serializable.
 */
package com.cyrato.newline.xibenstock.net.response.base;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;
import com.cyrato.newline.xibenstock.net.bean.DeptlistBean;
import com.cyrato.newline.xibenstock.net.response.WorkflowinfoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetCompanyDetailResponse extends BaseResponse implements Serializable {


    private Resdata resdata;

    public Resdata getResdata() {
        return resdata;
    }

    public void setResdata(Resdata resdata) {
        this.resdata = resdata;
    }

    /**
     * Because this inner class is not static, serializing a Resdata also writes out its enclosing
     * GetCompanyDetailResponse through the hidden reference.
     */
    public class Resdata implements Serializable{

        private int companyid;
        private String fullname;
        private String shortname;
        private String logo;
        private int candelete;
        private String defaultduty;
        private String defaultdutyremark;
        /**
         * An int, so a fractional ratio cannot be stored here; it reads 0 until set.
         */
        private int defaultdutyratio;
        private int compstate;
        private int userright;
        /**
         * The workflow object and all the lists below stay null until their setters run.
         */
        private WorkflowinfoBean workflowinfo;
        /**
         * Declared as ArrayList rather than List, so setWorkflowlist accepts only an ArrayList and
         * getWorkflowlist always hands back that concrete type.
         */
        private ArrayList<Integer> workflowlist;
        /**
         * deptlist and stopdeptlist hold the same DeptlistBean type. mgrdeptlist uses the
         * MgrdeptlistBean below, which carries only an id, a name and a workflow list.
         */
        private List<DeptlistBean> deptlist;
        private List<DeptlistBean> stopdeptlist;
        private List<MgrdeptlistBean> mgrdeptlist;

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

        public int getCandelete() {
            return candelete;
        }

        public String getDefaultduty() {
            return defaultduty;
        }

        public String getDefaultdutyremark() {
            return defaultdutyremark;
        }

        public int getDefaultdutyratio() {
            return defaultdutyratio;
        }

        public int getCompstate() {
            return compstate;
        }

        public int getUserright() {
            return userright;
        }

        public WorkflowinfoBean getWorkflowinfo() {
            return workflowinfo;
        }

        public ArrayList<Integer> getWorkflowlist() {
            return workflowlist;
        }

        public List<DeptlistBean> getDeptlist() {
            return deptlist;
        }

        public List<DeptlistBean> getStopdeptlist() {
            return stopdeptlist;
        }

        public List<MgrdeptlistBean> getMgrdeptlist() {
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

        public void setCandelete(int candelete) {
            this.candelete = candelete;
        }

        public void setDefaultduty(String defaultduty) {
            this.defaultduty = defaultduty;
        }

        public void setDefaultdutyremark(String defaultdutyremark) {
            this.defaultdutyremark = defaultdutyremark;
        }

        public void setDefaultdutyratio(int defaultdutyratio) {
            this.defaultdutyratio = defaultdutyratio;
        }

        public void setCompstate(int compstate) {
            this.compstate = compstate;
        }

        public void setUserright(int userright) {
            this.userright = userright;
        }

        public void setWorkflowinfo(WorkflowinfoBean workflowinfo) {
            this.workflowinfo = workflowinfo;
        }

        public void setWorkflowlist(ArrayList<Integer> workflowlist) {
            this.workflowlist = workflowlist;
        }

        public void setDeptlist(List<DeptlistBean> deptlist) {
            this.deptlist = deptlist;
        }

        public void setStopdeptlist(List<DeptlistBean> stopdeptlist) {
            this.stopdeptlist = stopdeptlist;
        }

        public void setMgrdeptlist(List<MgrdeptlistBean> mgrdeptlist) {
            this.mgrdeptlist = mgrdeptlist;
        }

        /**
         * Nested inside Resdata and not static, so creating an instance needs a Resdata, as in
         * resdata.new MgrdeptlistBean().
         */
        public class MgrdeptlistBean implements Serializable{
            /**
             * deptid : 91705
             * deptname : 上架部
             * workflowlist : []
             */

            private int deptid;
            private String deptname;
            /**
             * The sample shows an empty array here, so an empty list is a normal value and is
             * distinct from the null of a list never set.
             */
            private ArrayList<Integer> workflowlist;

            public int getDeptid() {
                return deptid;
            }

            public String getDeptname() {
                return deptname;
            }

            public ArrayList<Integer> getWorkflowlist() {
                return workflowlist;
            }

            public void setDeptid(int deptid) {
                this.deptid = deptid;
            }

            public void setDeptname(String deptname) {
                this.deptname = deptname;
            }

            public void setWorkflowlist(ArrayList<Integer> workflowlist) {
                this.workflowlist = workflowlist;
            }
        }

    }
}
