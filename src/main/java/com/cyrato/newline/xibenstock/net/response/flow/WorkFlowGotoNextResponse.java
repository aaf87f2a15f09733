package com.cyrato.newline.xibenstock.net.response.flow;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;

/**
 * Answer of pm_workflow_gotonext (also read for pm_workflow_stopworkflow and
 * pm_duty_discuss_create); callers read nothing beyond code and msg.
 */
public class WorkFlowGotoNextResponse extends BaseResponse {
}
