package com.cyrato.newline.xibenstock.net.response.flow;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;
import com.cyrato.newline.xibenstock.net.bean.DutyDiscussBean;

import java.util.List;

public class DiscussListResponse extends BaseResponse {
    /**
     * Null until set, which differs from an empty list. The setter stores the given list without
     * copying it.
     */
    private List<DutyDiscussBean> resdata;

    public List<DutyDiscussBean> getResdata() {
        return resdata;
    }

    public void setResdata(List<DutyDiscussBean> resdata) {
        this.resdata = resdata;
    }
}
