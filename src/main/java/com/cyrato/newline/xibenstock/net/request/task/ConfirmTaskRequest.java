/*
 * Extends AppInfoRequest with a reqdata payload that names a task by id, together with a list of
 * Integer executor ids, an int executorpart, an int optype and a remark.
 */
package com.cyrato.newline.xibenstock.net.request.task;

import app.http.AppInfoRequest;

import java.util.List;

public class ConfirmTaskRequest extends AppInfoRequest {
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return reqdata;
    }

    public void setReqdata(Reqdata reqdata) {
        this.reqdata = reqdata;
    }

    /**
     * Inner class, so a new instance needs an enclosing request: request.new Reqdata().
     */
    public class Reqdata {
        /**
         * Null until setExecutorarray runs; the setter keeps the caller's list as given, so its
         * elements are boxed Integer values and none are checked here.
         */
        private List<Integer> executorarray;
        private int executorpart;
        private int optype;
        private String remark;
        private int taskid;

        public List<Integer> getExecutorarray() {
            return executorarray;
        }

        public int getExecutorpart() {
            return executorpart;
        }

        public int getOptype() {
            return optype;
        }

        public String getRemark() {
            return remark;
        }

        public int getTaskid() {
            return taskid;
        }

        public void setExecutorarray(List<Integer> executorarray) {
            this.executorarray = executorarray;
        }

        public void setExecutorpart(int executorpart) {
            this.executorpart = executorpart;
        }

        public void setOptype(int optype) {
            this.optype = optype;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setTaskid(int taskid) {
            this.taskid = taskid;
        }
    }
}
