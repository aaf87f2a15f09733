/*
 * Carries a manager list reply: BaseResponse plus a Resdata holding a userright value and a list
 * of MgrlistBean entries. Each entry has a user id, display name, logo, phone and role. Resdata
 * and MgrlistBean are non-static inner classes, so each needs its enclosing object to be created.
 * Serializing one also carries its enclosing objects along.
 */
package com.cyrato.newline.xibenstock.net.response.base;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class GetCompanyMgrListResponse extends BaseResponse implements Serializable {

    private Resdata resdata;

    public Resdata getResdata() {
        return resdata;
    }

    public void setResdata(Resdata resdata) {
        this.resdata = resdata;
    }

    public class Resdata implements Serializable {

        /**
         * Kept as an int and returned unchanged; it reads 0 if never set.
         */
        private int userright;
        private List<MgrlistBean> mgrlist;

        public int getUserright() {
            return userright;
        }

        public List<MgrlistBean> getMgrlist() {
            return mgrlist;
        }

        public void setUserright(int userright) {
            this.userright = userright;
        }

        public void setMgrlist(List<MgrlistBean> mgrlist) {
            this.mgrlist = mgrlist;
        }

        public class MgrlistBean implements Serializable {

            /**
             * The id and role are ints that default to 0, while phone is text, so leading zeros
             * and symbols are kept as given.
             */
            private int userid;
            private String dispname;
            private String logo;
            private String phone;
            private int role;

            public int getUserid() {
                return userid;
            }

            public String getDispname() {
                return dispname;
            }

            public String getLogo() {
                return logo;
            }

            public String getPhone() {
                return phone;
            }

            public int getRole() {
                return role;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }

            public void setDispname(String dispname) {
                this.dispname = dispname;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setRole(int role) {
                this.role = role;
            }
        }
    }
}
