package com.cyrato.newline.xibenstock.net.response.task;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.ebs.esbsdk.esb.BaseResponse;

import java.util.List;

/**
 * Answer of pm_md_getdutydetail as the description screen reads it: the duty's remark and
 * attachments. Callers read the public resdata field directly.
 */
public class TaskDutyDescDetailResonse extends BaseResponse {
    public ResdataBean resdata = new ResdataBean();

    public static class ResdataBean {
        private String remark;
        private List<AttachsEntity> attachs;

        public String getRemark() {
            return remark;
        }

        public List<AttachsEntity> getAttachs() {
            return attachs;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setAttachs(List<AttachsEntity> attachs) {
            this.attachs = attachs;
        }
    }
}
