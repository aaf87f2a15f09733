/*
 * Typed answer listing a company's archive authorizers. BaseResponse carries code and msg, and
 * resdata holds the list. Each entry gives a user's id, display name, phone and logo URL. Entries
 * are Serializable so the list can travel between screens.
 */
package com.cyrato.newline.xibenstock.net.response.base;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of pm_archive_getauthorizerlist: the archive authorizers of a company.
 */
public class GetAuthorizerListResponse extends BaseResponse {
    /**
     * Null until setResdata is called.
     */
    private ResdataBean resdata;

    public ResdataBean getResdata() {
        return resdata;
    }

    public static class ResdataBean {
        /**
         * Null until it is set; the list is stored and returned as given, not copied.
         */
        private List<ResultArAuthorizersBean> resultArAuthorizers;

        public List<ResultArAuthorizersBean> getResultArAuthorizers() {
            return resultArAuthorizers;
        }

        /**
         * Serializable: the list is handed to AddAuthorizationRecordActivity in a Bundle.
         */
        public static class ResultArAuthorizersBean implements Serializable {
            /**
             * A static nested class, so serializing an entry carries no reference to ResdataBean
             * or to the response. userid reads 0 when it was never set.
             */
            private int userid;
            private String dispname;
            private String phone;
            private String logourl;

            public int getUserid() {
                return userid;
            }

            public String getDispname() {
                return dispname;
            }

            public String getPhone() {
                return phone;
            }

            public String getLogourl() {
                return logourl;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }

            public void setDispname(String dispname) {
                this.dispname = dispname;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setLogourl(String logourl) {
                this.logourl = logourl;
            }
        }

        public void setResultArAuthorizers(List<ResultArAuthorizersBean> resultArAuthorizers) {
            this.resultArAuthorizers = resultArAuthorizers;
        }
    }

    public void setResdata(ResdataBean resdata) {
        this.resdata = resdata;
    }
}
