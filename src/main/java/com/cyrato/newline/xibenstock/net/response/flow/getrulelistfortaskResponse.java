/*
 * Response that extends BaseResponse and carries its payload directly as a list of
 * DutyRulelistBean, with no wrapper or paging; resdata is null until set.
 */
package com.cyrato.newline.xibenstock.net.response.flow;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;
import com.cyrato.newline.xibenstock.net.bean.DutyRulelistBean;

import java.util.List;

public class getrulelistfortaskResponse extends BaseResponse {

    private List<DutyRulelistBean> resdata;

    public List<DutyRulelistBean> getResdata() {
        return resdata;
    }

    public void setResdata(List<DutyRulelistBean> resdata) {
        this.resdata = resdata;
    }
}
