/*
 * Holds one page of archive results under resdata: an int hasrule, a PageBean and a list of
 * ArchiveBean, all with no logic attached.
 */
package com.cyrato.newline.xibenstock.net.response.record;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;
import com.cyrato.newline.xibenstock.net.bean.ArchiveBean;
import com.cyrato.newline.xibenstock.net.bean.PageBean;

import java.util.List;

public class GetArchiveListResponse extends BaseResponse {
    private ResdataBean resdata;

    public ResdataBean getResdata() {
        return resdata;
    }

    public void setResdata(ResdataBean resdata) {
        this.resdata = resdata;
    }

    public static class ResdataBean {

        /**
         * Kept as a raw int; no constants or checks here give its values a meaning.
         */
        private int hasrule;
        private PageBean page;
        /**
         * Null, not empty, until set, so check it before iterating.
         */
        private List<ArchiveBean> data;

        public int getHasrule() {
            return hasrule;
        }

        public void setHasrule(int hasrule) {
            this.hasrule = hasrule;
        }

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public List<ArchiveBean> getData() {
            return data;
        }

        public void setData(List<ArchiveBean> data) {
            this.data = data;
        }
    }
}
