/*
 * Wraps one page of workflow instances as a list under resdata. This class keeps no page number or
 * total, only the page's entries.
 */
package com.cyrato.newline.xibenstock.net.response.flow;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;
import com.cyrato.newline.xibenstock.net.bean.FlowInstanceBean;

import java.util.List;

/**
 * Answer of pm_workflow_getworkflowinslist: one page of workflow instances.
 */
public class GetFlowInstanceListResponse extends BaseResponse {
    private ResdataBean resdata;

    public ResdataBean getResdata() {
        return resdata;
    }

    public static class ResdataBean {
        /**
         * Null when the answer has no data key; the getter returns this list itself.
         */
        private List<FlowInstanceBean> data;

        public List<FlowInstanceBean> getData() {
            return data;
        }

        public void setData(List<FlowInstanceBean> data) {
            this.data = data;
        }
    }

    public void setResdata(ResdataBean resdata) {
        this.resdata = resdata;
    }
}
