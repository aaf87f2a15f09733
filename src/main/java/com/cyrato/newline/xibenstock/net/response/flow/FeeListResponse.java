/*
 * Typed answer holding a company's fee types in resdata.feeTypes, beside the code and msg from
 * BaseResponse.
 */
package com.cyrato.newline.xibenstock.net.response.flow;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;
import com.cyrato.newline.xibenstock.net.response.FeeTypesBean;

import java.util.List;

/**
 * Answer of pm_workflow_getfeetypelist: the fee types of a company.
 */
public class FeeListResponse extends BaseResponse {
    /**
     * Null until setResdata is called.
     */
    private ResdataBean resdata;

    public ResdataBean getResdata() {
        return resdata;
    }

    public static class ResdataBean {
        /**
         * Stored and returned as given, not copied; null when it is never set.
         */
        private List<FeeTypesBean> feeTypes;

        public List<FeeTypesBean> getFeeTypes() {
            return feeTypes;
        }

        public void setFeeTypes(List<FeeTypesBean> feeTypes) {
            this.feeTypes = feeTypes;
        }
    }

    public void setResdata(ResdataBean resdata) {
        this.resdata = resdata;
    }
}
