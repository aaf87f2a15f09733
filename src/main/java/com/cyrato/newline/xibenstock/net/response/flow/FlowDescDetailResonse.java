/*
 * Holds a flow-description answer: a public resdata field, created up front as an empty
 * ResdataBean, carries an attachment list, an int insid and a remark string.
 */
package com.cyrato.newline.xibenstock.net.response.flow;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.ebs.esbsdk.esb.BaseResponse;

import java.util.List;

/**
 * <pre>
 *     @description  : 流程说明详情
 * </pre>
 */
public class FlowDescDetailResonse extends BaseResponse {
    /**
     * Public with no accessor, so callers read and replace it directly; it starts non-null, but
     * attachs and remark stay null and insid stays 0 until set.
     */
    public ResdataBean resdata = new ResdataBean();

    public static class ResdataBean {

        private List<AttachsEntity> attachs;
        private int insid;
        private String remark;

        public List<AttachsEntity> getAttachs() {
            return attachs;
        }

        public int getInsid () {
            return insid;
        }

        public String getRemark () {
            return remark;
        }

        public void setAttachs (List<AttachsEntity> attachs) {
            this.attachs = attachs;
        }

        public void setInsid (int insid) {
            this.insid = insid;
        }

        public void setRemark (String remark) {
            this.remark = remark;
        }
    }
}
