/*
 * Request for deleting a reply within a discussion, identified by dutyDiscussReplyId together with
 * company and department ids.
 */
package com.cyrato.newline.xibenstock.net.request.discuss;

import app.http.AppInfoRequest;

public class DiscussReplyDelete extends AppInfoRequest {
    /**
     * Public, eagerly created payload; all three ids are ints that remain 0 unless the matching
     * setter is called before the request is used.
     */
    public Reqdata reqdata = new Reqdata();

    public static class Reqdata {

        private int companyid;
        private int deptid;
        private int dutyDiscussReplyId;

        public int getCompanyid() {
            return companyid;
        }

        public int getDeptid() {
            return deptid;
        }

        public int getDutyDiscussReplyId() {
            return dutyDiscussReplyId;
        }

        public void setCompanyid(int companyid) {
            this.companyid = companyid;
        }

        public void setDeptid(int deptid) {
            this.deptid = deptid;
        }

        public void setDutyDiscussReplyId(int dutyDiscussReplyId) {
            this.dutyDiscussReplyId = dutyDiscussReplyId;
        }
    }
}
