/*
 * Response carrying a list of ResdataBean records, each holding an id, a name and three boolean
 * flags. The response and the nested bean both implement Serializable, so instances can go where a
 * Serializable is required.
 */
package com.cyrato.newline.xibenstock.net.response.journal;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class GetWorkLablesResponse extends BaseResponse implements Serializable {

    private List<ResdataBean> resdata;

    public List<ResdataBean> getResdata() {
        return resdata;
    }

    public void setResdata(List<ResdataBean> resdata) {
        this.resdata = resdata;
    }

    /**
     * No serialVersionUID is declared, so the runtime computes one from the class structure.
     * Changing the fields makes data serialized before the change fail to read.
     */
    public static class ResdataBean implements Serializable {
        /**
         * All three flags are primitive booleans that read false when unset. Each one's accessor
         * keeps the field name after the is prefix, as in isIsAllDay.
         */
        private boolean isAllDay;
        private boolean isCanDelete;
        private boolean isChange;
        private int contentLabelId;
        private String contentLabelName;

        public int getContentLabelId() {
            return contentLabelId;
        }

        public void setContentLabelId(int contentLabelId) {
            this.contentLabelId = contentLabelId;
        }

        public String getContentLabelName() {
            return contentLabelName;
        }

        public void setContentLabelName(String contentLabelName) {
            this.contentLabelName = contentLabelName;
        }

        public boolean isIsCanDelete() {
            return isCanDelete;
        }

        public void setIsCanDelete(boolean isCanDelete) {
            this.isCanDelete = isCanDelete;
        }

        public boolean isIsChange() {
            return isChange;
        }

        public void setIsChange(boolean isChange) {
            this.isChange = isChange;
        }

        public boolean isIsAllDay() {
            return isAllDay;
        }

        public void setIsAllDay(boolean isAllDay) {
            this.isAllDay = isAllDay;
        }
    }
}
