/*
 * Adds to BaseResponse a resdata field holding one UserInfoBean, the same shape as
 * ChangeSuperiorResponse. getResdata returns null until setResdata runs.
 */
package com.cyrato.newline.xibenstock.net.response.base;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;
import com.cyrato.newline.xibenstock.net.bean.UserInfoBean;

public class FinishUserInfoResponse extends BaseResponse {

  
    private UserInfoBean resdata;

    public UserInfoBean getResdata() {
        return resdata;
    }

    public void setResdata(UserInfoBean resdata) {
        this.resdata = resdata;
    }
}
