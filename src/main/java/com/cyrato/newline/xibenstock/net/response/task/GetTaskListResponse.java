/*
 * Holds one page of the task list answer: Resdata pairs the duty the tasks belong to with the
 * page's TaskBean items. A reader calls getResdata, then getDuty for the header and role and
 * getData for the rows; each is null until set, and the list is returned as stored.
 */
package com.cyrato.newline.xibenstock.net.response.task;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;
import com.cyrato.newline.xibenstock.net.bean.TaskBean;

import java.util.List;

/**
 * Answer of pm_task_gettasklist: one page of tasks and the duty they belong to.
 */
public class GetTaskListResponse extends BaseResponse {
    /**
     * Named Resdata here, while the other task answers shown use ResdataBean.
     */
    private Resdata resdata;

    public Resdata getResdata() {
        return resdata;
    }

    public static class Resdata {
        private DutylistBean duty;
        /**
         * Holds a single page; the page number and size are not part of this answer, so the caller
         * keeps track of them.
         */
        private List<TaskBean> data;

        public DutylistBean getDuty() {
            return duty;
        }

        public List<TaskBean> getData() {
            return data;
        }

        /**
         * userrole 1 or 2 may publish tasks for the duty.
         */
        public static class DutylistBean {
            private int dutyid;
            private String dutyname;
            private String remark;
            private int deptid;
            private int mgruserid;
            /**
             * Compared as a number: per the comment above, 1 and 2 allow publishing, and an unset
             * field reads as 0, which is neither of those values.
             */
            private int userrole;

            public int getDutyid() {
                return dutyid;
            }

            public String getDutyname() {
                return dutyname;
            }

            public String getRemark() {
                return remark;
            }

            public int getDeptid() {
                return deptid;
            }

            public int getMgruserid() {
                return mgruserid;
            }

            public int getUserrole() {
                return userrole;
            }

            public void setDutyid(int dutyid) {
                this.dutyid = dutyid;
            }

            public void setDutyname(String dutyname) {
                this.dutyname = dutyname;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setDeptid(int deptid) {
                this.deptid = deptid;
            }

            public void setMgruserid(int mgruserid) {
                this.mgruserid = mgruserid;
            }

            public void setUserrole(int userrole) {
                this.userrole = userrole;
            }
        }

        public void setDuty(DutylistBean duty) {
            this.duty = duty;
        }

        public void setData(List<TaskBean> data) {
            this.data = data;
        }
    }

    public void setResdata(Resdata resdata) {
        this.resdata = resdata;
    }
}
