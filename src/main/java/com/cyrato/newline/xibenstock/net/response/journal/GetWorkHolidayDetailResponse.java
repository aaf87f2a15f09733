/*
 * Response whose payload is a list of ResdataBean records. Each record is a flat set of id, audit,
 * date, remark and status fields, with a getter and setter per field and no logic.
 */
package com.cyrato.newline.xibenstock.net.response.journal;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;

import java.util.List;

public class GetWorkHolidayDetailResponse extends BaseResponse {

    private List<ResdataBean> resdata;

    public List<ResdataBean> getResdata() {
        return resdata;
    }

    public void setResdata(List<ResdataBean> resdata) {
        this.resdata = resdata;
    }

    public static class ResdataBean {
        private int id;
        private int createby;
        /**
         * createdate and updatedate are longs, while date is a String. Their unit is not fixed by
         * this code, so convert them with care.
         */
        private long createdate;
        private int updateby;
        private long updatedate;
        private int companyid;
        /**
         * Kept as the raw String received, with no parsing or format check.
         */
        private String date;
        private String remark;
        /**
         * An int here, unlike the boolean status in GetJournalDetailResponse.ResdataBean, so any
         * int value is accepted.
         */
        private int status;
        /**
         * Primitive boolean. Under JavaBeans naming, the accessor isIsdelete exposes a property
         * called isdelete.
         */
        private boolean isdelete;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCreateby() {
            return createby;
        }

        public void setCreateby(int createby) {
            this.createby = createby;
        }

        public long getCreatedate() {
            return createdate;
        }

        public void setCreatedate(long createdate) {
            this.createdate = createdate;
        }

        public int getUpdateby() {
            return updateby;
        }

        public void setUpdateby(int updateby) {
            this.updateby = updateby;
        }

        public long getUpdatedate() {
            return updatedate;
        }

        public void setUpdatedate(long updatedate) {
            this.updatedate = updatedate;
        }

        public int getCompanyid() {
            return companyid;
        }

        public void setCompanyid(int companyid) {
            this.companyid = companyid;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public boolean isIsdelete() {
            return isdelete;
        }

        public void setIsdelete(boolean isdelete) {
            this.isdelete = isdelete;
        }
    }
}
