/*
 * Wraps a single DutyDiscussBean under resdata; resdata is null until setResdata runs and is
 * returned unchanged.
 */
package com.cyrato.newline.xibenstock.net.response.flow;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;
import com.cyrato.newline.xibenstock.net.bean.DutyDiscussBean;

public class DiscussDetailResponse extends BaseResponse {

    private DutyDiscussBean resdata;

    public DutyDiscussBean getResdata() {
        return resdata;
    }

    public void setResdata(DutyDiscussBean resdata) {
        this.resdata = resdata;
    }
}
