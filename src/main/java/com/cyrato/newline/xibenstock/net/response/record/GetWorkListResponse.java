/*
 * Holds a list of work-log content labels, each with an int id, a name and three boolean flags.
 * resdata is the list itself rather than a wrapper object. The response and each entry implement
 * Serializable.
 */
package com.cyrato.newline.xibenstock.net.response.record;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class GetWorkListResponse extends BaseResponse implements Serializable{
    /**
     * Null until set; there is no empty default.
     */
    private List<ResdataBean> resdata;

    public List<ResdataBean> getResdata() {
        return resdata;
    }

    public void setResdata(List<ResdataBean> resdata) {
        this.resdata = resdata;
    }

    public static class ResdataBean implements Serializable {

        private int contentLabelId;
        private String contentLabelName;
        /**
         * The boolean accessors are named isIsAllDay, isIsCanDelete and isIsChange, so under
         * JavaBeans naming they expose properties called isAllDay, isCanDelete and isChange.
         */
        private boolean isAllDay;
        private boolean isCanDelete;
        private boolean isChange;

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

        public boolean isIsAllDay() {
            return isAllDay;
        }

        public void setIsAllDay(boolean isAllDay) {
            this.isAllDay = isAllDay;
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
    }
}
