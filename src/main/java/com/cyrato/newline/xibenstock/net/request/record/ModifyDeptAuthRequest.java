/*
 * Carries a company id and a list of department ids for changing department access, inside an
 * inner ReqdataBean made with the request.
 */
package com.cyrato.newline.xibenstock.net.request.record;

import app.http.AppInfoRequest;

import java.util.List;

public class ModifyDeptAuthRequest extends AppInfoRequest {
    private ReqdataBean reqdata=new ReqdataBean();

    public ReqdataBean getReqdata() {
        return reqdata;
    }

    public void setReqdata(ReqdataBean reqdata) {
        this.reqdata = reqdata;
    }

    public class ReqdataBean {
        /**
         * Held by reference and null until set; the class does not copy or sort the ids or remove
         * duplicates from them.
         */
        private List<Integer> deptidlist;
        private int companyid;

        public int getCompanyid() {
            return companyid;
        }

        public List<Integer> getDeptidlist() {
            return deptidlist;
        }

        public void setCompanyid(int companyid) {
            this.companyid = companyid;
        }

        public void setDeptidlist(List<Integer> deptidlist) {
            this.deptidlist = deptidlist;
        }
    }
}
