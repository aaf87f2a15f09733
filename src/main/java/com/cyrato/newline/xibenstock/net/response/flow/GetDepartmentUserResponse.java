/*
 * Typed answer listing department members that can be added as approvers. Unlike the other
 * answers, resdata is the list itself, not an object that wraps one.
 */
package com.cyrato.newline.xibenstock.net.response.flow;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;

import java.util.List;

/**
 * Answer of pm_workflow_getdeptmembersforaddapprover: the department members that can be added
 * as approvers of a template node. status 0 means not added yet.
 */
public class GetDepartmentUserResponse extends BaseResponse {
    /**
     * Null until setResdata is called; the list is kept as given, not copied.
     */
    private List<ResdataBean> resdata;

    public List<ResdataBean> getResdata() {
        return resdata;
    }

    public static class ResdataBean {
        private String dispname;
        private String phone;
        private String logo;
        /**
         * An int, so a member whose status was never set reads as 0, the not-added state.
         */
        private int status;

        public String getDispname() {
            return dispname;
        }

        public String getPhone() {
            return phone;
        }

        public String getLogo() {
            return logo;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setDispname(String dispname) {
            this.dispname = dispname;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }

    public void setResdata(List<ResdataBean> resdata) {
        this.resdata = resdata;
    }
}
