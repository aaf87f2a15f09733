/*
 * Request that stores a dated remark with attachments for a company and department, plus an
 * isShowUser flag held as an int.
 */
package com.cyrato.newline.xibenstock.net.request.flow;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;

import app.http.AppInfoRequest;

import java.util.List;

public class MonthRemarkRequest extends AppInfoRequest {

    private ReqdataBean reqdata = new ReqdataBean();

    public ReqdataBean getReqdata() {
        return reqdata;
    }

    public void setReqdata(ReqdataBean reqdata) {
        this.reqdata = reqdata;
    }

    public static class ReqdataBean {

        private List<AttachsEntity> attachs;
        /**
         * date is kept as a String with no parsing or format check here, so whatever text the
         * caller passes is stored unchanged.
         */
        private String date;
        private String remark;
        private int companyid;
        private int deptid;

        public List<AttachsEntity> getAttachs() {
            return attachs;
        }

        public String getDate() {
            return date;
        }

        public String getRemark() {
            return remark;
        }

        public void setAttachs(List<AttachsEntity> attachs) {
            this.attachs = attachs;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * The company and department accessors follow the date and remark ones; both ids are ints
         * that stay 0 unless set.
         */
        public int getCompanyid() {
            return companyid;
        }

        public void setCompanyid(int companyid) {
            this.companyid = companyid;
        }

        public int getDeptid() {
            return deptid;
        }

        public void setDeptid(int deptid) {
            this.deptid = deptid;
        }

        public int getIsShowUser() {
            return isShowUser;
        }

        public void setIsShowUser(int isShowUser) {
            this.isShowUser = isShowUser;
        }

        /**
         * An int, not a boolean, declared after its accessors; it defaults to 0 and accepts any
         * value.
         */
        private int isShowUser;
    }
}
