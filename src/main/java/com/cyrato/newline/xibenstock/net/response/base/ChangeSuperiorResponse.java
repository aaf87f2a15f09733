/*
 * Extends BaseResponse with a single resdata payload of type UserInfoBean. getResdata returns null
 * until setResdata stores one.
 */
package com.cyrato.newline.xibenstock.net.response.base;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;
import com.cyrato.newline.xibenstock.net.bean.UserInfoBean;

public class ChangeSuperiorResponse extends BaseResponse {

  
    private UserInfoBean resdata;

    public UserInfoBean getResdata() {
        return resdata;
    }

    public void setResdata(UserInfoBean resdata) {
        this.resdata = resdata;
    }
}
