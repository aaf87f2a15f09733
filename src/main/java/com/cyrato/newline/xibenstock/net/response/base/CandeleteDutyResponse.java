/*
 * Typed answer to the duty deletion check. Success comes from BaseResponse, and the verdict comes
 * from resdata.delFlag.
 */
package com.cyrato.newline.xibenstock.net.response.base;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;

/**
 * Answer of pm_task_checkdelduty: delFlag tells whether the duty may be deleted.
 */
public class CandeleteDutyResponse extends BaseResponse {
    /**
     * Null until setResdata is called, so callers must check it before calling isDelFlag.
     */
    private ResdataBean resdata;

    public ResdataBean getResdata() {
        return resdata;
    }

    public static class ResdataBean {
        /**
         * Defaults to false when it is never set.
         */
        private boolean delFlag;

        public boolean isDelFlag() {
            return delFlag;
        }

        public void setDelFlag(boolean delFlag) {
            this.delFlag = delFlag;
        }
    }

    public void setResdata(ResdataBean resdata) {
        this.resdata = resdata;
    }
}
