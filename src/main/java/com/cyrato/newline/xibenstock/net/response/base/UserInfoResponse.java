/*
 * Wraps a UserInfoBean under resdata, matching GetUserInfoResponse field for field; resdata stays
 * null until setResdata runs.
 */
package com.cyrato.newline.xibenstock.net.response.base;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;
import com.cyrato.newline.xibenstock.net.bean.UserInfoBean;

/**
 * <pre>
 *     @description  : 获取用户信息响应对象
 * </pre>
 */

public class UserInfoResponse extends BaseResponse {
    private UserInfoBean resdata;

    public UserInfoBean getResdata() {
        return resdata;
    }

    public void setResdata(UserInfoBean resdata) {
        this.resdata = resdata;
    }
}
