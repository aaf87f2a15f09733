/*
 * Holds the template list directly as resdata, with no wrapper object. It is null until set, and
 * the getter returns the stored list itself.
 */
package com.cyrato.newline.xibenstock.net.response.flow;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;
import com.cyrato.newline.xibenstock.net.FlowTemplate;

import java.util.List;

/**
 * Answer of pm_workflow_gettemplatelist: the workflow templates.
 */
public class GetTemplateListResponse extends BaseResponse {
    private List<FlowTemplate> resdata;

    public List<FlowTemplate> getResdata() {
        return resdata;
    }

    public void setResdata(List<FlowTemplate> resdata) {
        this.resdata = resdata;
    }
}
