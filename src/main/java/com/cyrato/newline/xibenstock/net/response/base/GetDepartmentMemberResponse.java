/*
 * Extends BaseResponse with resdata as a plain list of MemberBean rather than a nested wrapper.
 * getResdata returns the stored list, or null before setResdata runs.
 */
package com.cyrato.newline.xibenstock.net.response.base;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;
import com.cyrato.newline.xibenstock.net.bean.MemberBean;

import java.io.Serializable;
import java.util.List;

public class GetDepartmentMemberResponse extends BaseResponse implements Serializable {

    private List<MemberBean> resdata;

    public List<MemberBean> getResdata() {
        return resdata;
    }

    public void setResdata(List<MemberBean> resdata) {
        this.resdata = resdata;
    }

}
