/*
 * Holds a company id and a list of catalog entries, each with company and catalog ids, a name, a
 * department id and an archive count. The response and both nested classes implement Serializable,
 * so the whole tree can go through Java serialization. None declares serialVersionUID, so the JVM
 * derives one from each class's shape, and adding or changing fields stops older serialized copies
 * from being read.
 */
package com.cyrato.newline.xibenstock.net.response.record;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class GetArchiveCatalogResponse extends BaseResponse implements Serializable{
    private ResdataBean resdata;

    public ResdataBean getResdata() {
        return resdata;
    }

    public void setResdata(ResdataBean resdata) {
        this.resdata = resdata;
    }

    /**
     * Must stay Serializable together with CataloglistBean, since serializing the outer response
     * walks into both.
     */
    public static class ResdataBean implements Serializable{

        /**
         * Independent of the companyid on each catalog entry; nothing checks that they match.
         */
        private int companyid;
        private List<CataloglistBean> cataloglist;

        public int getCompanyid() {
            return companyid;
        }

        public void setCompanyid(int companyid) {
            this.companyid = companyid;
        }

        public List<CataloglistBean> getCataloglist() {
            return cataloglist;
        }

        public void setCataloglist(List<CataloglistBean> cataloglist) {
            this.cataloglist = cataloglist;
        }

        public static class CataloglistBean implements Serializable{
            private int companyid;
            private int catalogid;
            private String catalogname;
            /**
             * A String here, while ArchiveDetailResponse and GetDeptAuthListResponse hold deptid
             * as an int, so comparing across them needs a conversion.
             */
            private String deptid;
            /**
             * A stored number only; nothing here ties it to the size of any list.
             */
            private int archivecnt;

            public int getCompanyid() {
                return companyid;
            }

            public void setCompanyid(int companyid) {
                this.companyid = companyid;
            }

            public int getCatalogid() {
                return catalogid;
            }

            public void setCatalogid(int catalogid) {
                this.catalogid = catalogid;
            }

            public String getCatalogname() {
                return catalogname;
            }

            public void setCatalogname(String catalogname) {
                this.catalogname = catalogname;
            }

            public String getDeptid() {
                return deptid;
            }

            public void setDeptid(String deptid) {
                this.deptid = deptid;
            }

            public int getArchivecnt() {
                return archivecnt;
            }

            public void setArchivecnt(int archivecnt) {
                this.archivecnt = archivecnt;
            }
        }
    }
}
