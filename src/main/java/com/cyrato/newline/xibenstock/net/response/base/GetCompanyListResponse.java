/*
 * Extends BaseResponse with resdata as a list of CompanyBean. The list is stored by reference and
 * is null until setResdata is called.
 */
package com.cyrato.newline.xibenstock.net.response.base;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;
import com.cyrato.newline.xibenstock.net.bean.CompanyBean;

import java.io.Serializable;
import java.util.List;

public class GetCompanyListResponse extends BaseResponse implements Serializable {


    private List<CompanyBean> resdata;
    public List<CompanyBean> getResdata() {
        return resdata;
    }

    public void setResdata(List<CompanyBean> resdata) {
        this.resdata = resdata;
    }

}
