package com.cyrato.newline.xibenstock.net.response.flow;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;

/**
 * Answer of pm_duty_discuss_close; callers read nothing beyond code and msg.
 */
public class CloseDisucssResponse extends BaseResponse {
}
