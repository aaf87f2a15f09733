/*
 * Holds a list of department entries, each with company and department ids, a department name, the
 * manager's id, name, logo and phone, an isauth code and a checked flag. Resdata and
 * ResultArDeptAuthsBean are inner classes rather than static nested ones. Each instance therefore
 * keeps a hidden reference to its enclosing object and can only be constructed through one, as
 * response.new Resdata().
 */
package com.cyrato.newline.xibenstock.net.response.record;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;

import java.util.List;

public class GetDeptAuthListResponse extends BaseResponse {
    /**
     * Null until set, as is the list inside Resdata.
     */
    private Resdata resdata;

    public Resdata getResdata() {
        return resdata;
    }

    public void setResdata(Resdata resdata) {
        this.resdata = resdata;
    }

    public class Resdata {
        private List<ResultArDeptAuthsBean> resultArDeptAuths;

        public List<ResultArDeptAuthsBean> getResultArDeptAuths() {
            return resultArDeptAuths;
        }

        public void setResultArDeptAuths(List<ResultArDeptAuthsBean> resultArDeptAuths) {
            this.resultArDeptAuths = resultArDeptAuths;
        }

        /**
         * Construction needs a Resdata instance, as resdata.new ResultArDeptAuthsBean().
         */
        public class ResultArDeptAuthsBean {
            private int companyid;
            /**
             * An int here, unlike the String deptid in GetArchiveCatalogResponse.
             */
            private int deptid;
            private String deptname;
            private int deptmgrid;
            private String deptmgrname;
            private String deptmgrlogo;
            private String deptmgrphone;
            private int isauth;//1 授权 0 未授权
            /**
             * Separate from isauth; setChecked leaves isauth unchanged and no code here syncs the
             * two, so turning a checked state into 1 or 0 is up to the caller.
             */
            private boolean checked;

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

            public String getDeptname() {
                return deptname;
            }

            public void setDeptname(String deptname) {
                this.deptname = deptname;
            }

            public int getDeptmgrid() {
                return deptmgrid;
            }

            public void setDeptmgrid(int deptmgrid) {
                this.deptmgrid = deptmgrid;
            }

            public String getDeptmgrname() {
                return deptmgrname;
            }

            public void setDeptmgrname(String deptmgrname) {
                this.deptmgrname = deptmgrname;
            }

            public String getDeptmgrlogo() {
                return deptmgrlogo;
            }

            public void setDeptmgrlogo(String deptmgrlogo) {
                this.deptmgrlogo = deptmgrlogo;
            }

            public String getDeptmgrphone() {
                return deptmgrphone;
            }

            public void setDeptmgrphone(String deptmgrphone) {
                this.deptmgrphone = deptmgrphone;
            }

            public int getIsauth() {
                return isauth;
            }

            public void setIsauth(int isauth) {
                this.isauth = isauth;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
