/*
 * Request object extending AppInfoRequest that carries a list of SortLable entries, each a label
 * id with its position, under reqdata.
 */
package com.cyrato.newline.xibenstock.net.response.record;

import app.http.AppInfoRequest;

import java.util.List;

/**
 * 标签排序 入参
 */
public class WorkLogSortLableRequest extends AppInfoRequest {
    /**
     * Created eagerly, but its list stays null until setWorkLogLableDtos is called.
     */
    public ReqdataBean reqdata = new ReqdataBean();

    public ReqdataBean getReqdata() {
        return reqdata;
    }

    public void setReqdata(ReqdataBean reqdata) {
        this.reqdata = reqdata;
    }

    public static class ReqdataBean {
        /**
         * The field is spelled workLogLabelDtos while the accessors say WorkLogLableDtos, so
         * mapping by field name sees the first spelling and mapping by bean property sees the
         * second.
         */
        List<SortLable> workLogLabelDtos;

        public List<SortLable> getWorkLogLableDtos() {
            return workLogLabelDtos;
        }

        public void setWorkLogLableDtos(List<SortLable> workLogLableDtos) {
            this.workLogLabelDtos = workLogLableDtos;
        }
    }

}
