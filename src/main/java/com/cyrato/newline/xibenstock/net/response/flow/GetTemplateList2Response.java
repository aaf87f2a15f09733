package com.cyrato.newline.xibenstock.net.response.flow;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;
import com.cyrato.newline.xibenstock.net.FlowTemplateMore;

import java.util.List;

/**
 * Answer of pm_workflow_gettemplateinfolist2: a department's templates with their nodes and
 * approvers.
 */
public class GetTemplateList2Response extends BaseResponse {
    private List<FlowTemplateMore> resdata;

    public List<FlowTemplateMore> getResdata() {
        return resdata;
    }

    public void setResdata(List<FlowTemplateMore> resdata) {
        this.resdata = resdata;
    }
}
