/*
 * Models the response to a journal-remark-list request. It overrides the BaseResponse accessors
 * for code, msg, restime and privatefield so that they read and write fields declared in this
 * class, and it adds a list of remark entries. Each entry is a plain bean of ids, text, flags,
 * attachments and a loosely typed monthly count. Nothing here checks or converts a value.
 */
package com.cyrato.newline.xibenstock.net.request.journal;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.ebs.esbsdk.esb.BaseResponse;

import java.util.List;

public class GetJournalRemarkListResponse extends BaseResponse {

    private int code;
    private String msg;
    private String restime;
    private String privatefield;
    /**
     * Null until setResdata is called, so a reader must tell "no list" apart from an empty list.
     */
    private List<ResdataBean> resdata;

    /**
     * Because these accessors override those of BaseResponse, any call to getCode on this object,
     * including one made through a BaseResponse reference, returns this class's code field.
     */
    @Override
    public int getCode() {
        return code;
    }

    @Override
    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String getRestime() {
        return restime;
    }

    @Override
    public void setRestime(String restime) {
        this.restime = restime;
    }

    @Override
    public String getPrivatefield() {
        return privatefield;
    }

    @Override
    public void setPrivatefield(String privatefield) {
        this.privatefield = privatefield;
    }

    public List<ResdataBean> getResdata() {
        return resdata;
    }

    public void setResdata(List<ResdataBean> resdata) {
        this.resdata = resdata;
    }

    public static class ResdataBean {

        private int id;
        private int companyid;
        private int deptid;
        private int createby;
        private String remark;
        private String date;
        /**
         * Unset boolean fields read false, so an entry that never had setIsCanDelete or
         * setIsShowUser called looks neither deletable nor shown.
         */
        private boolean isCanDelete;
        private String logo;
        private String dispname;
        private int userId;
        private boolean isShowUser;
        private List<AttachsEntity> attachs;
        /**
         * Typed as Object, so it can hold any value; callers must check its runtime type before
         * casting, and it is null until set.
         */
        private Object monthRemarkNumber;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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

        public int getCreateby() {
            return createby;
        }

        public void setCreateby(int createby) {
            this.createby = createby;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        /**
         * Accessor named isIsCanDelete over the field isCanDelete; callers must use this exact
         * name.
         */
        public boolean isIsCanDelete() {
            return isCanDelete;
        }

        public void setIsCanDelete(boolean isCanDelete) {
            this.isCanDelete = isCanDelete;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getDispname() {
            return dispname;
        }

        public void setDispname(String dispname) {
            this.dispname = dispname;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public boolean isIsShowUser() {
            return isShowUser;
        }

        public void setIsShowUser(boolean isShowUser) {
            this.isShowUser = isShowUser;
        }

        public List<AttachsEntity> getAttachs() {
            return attachs;
        }

        /**
         * Keeps the given list reference without a copy, and the field stays null until this is
         * called.
         */
        public void setAttachs(List<AttachsEntity> attachs) {
            this.attachs = attachs;
        }

        public Object getMonthRemarkNumber() {
            return monthRemarkNumber;
        }

        public void setMonthRemarkNumber(Object monthRemarkNumber) {
            this.monthRemarkNumber = monthRemarkNumber;
        }

    }
}
