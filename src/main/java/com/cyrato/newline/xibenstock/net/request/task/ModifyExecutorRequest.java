/*
 * Extends AppInfoRequest with a reqdata payload that pairs a task id with a list of Integer
 * executor ids.
 */
package com.cyrato.newline.xibenstock.net.request.task;

import app.http.AppInfoRequest;

import java.util.List;

public class ModifyExecutorRequest extends AppInfoRequest {
    private Reqdata reqdata = new Reqdata();

    public Reqdata getReqdata() {
        return reqdata;
    }

    public void setReqdata(Reqdata reqdata) {
        this.reqdata = reqdata;
    }

    /**
     * Inner class, so replacements are created with request.new Reqdata().
     */
    public class Reqdata {
        private List<Integer> executorarray;
        private int taskid;

        public List<Integer> getExecutorarray() {
            return executorarray;
        }

        public int getTaskid() {
            return taskid;
        }

        /**
         * Keeps the given list itself rather than a copy; executorarray is null until this runs.
         */
        public void setExecutorarray(List<Integer> executorarray) {
            this.executorarray = executorarray;
        }

        public void setTaskid(int taskid) {
            this.taskid = taskid;
        }
    }
}
