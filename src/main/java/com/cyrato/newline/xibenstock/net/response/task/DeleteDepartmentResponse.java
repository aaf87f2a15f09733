/*
 * Holds the reply to a department-delete call as plain data. The outer class extends BaseResponse
 * and adds one Resdata payload, which carries a return code, a tip text and three lists: tasks,
 * flow templates and flow instances. Nothing here computes or validates anything. Values come in
 * through the setters or a reflective JSON binder and leave through the getters unchanged, so each
 * field name must keep matching the key it is filled from.
 */
package com.cyrato.newline.xibenstock.net.response.task;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;
import com.cyrato.newline.xibenstock.net.FlowTemplate;
import com.cyrato.newline.xibenstock.net.bean.FlowInstanceBean;

import java.util.List;

public class DeleteDepartmentResponse extends BaseResponse {

    /**
     * Stays null until setResdata is called or the payload is bound, so callers must check it
     * before reading the lists or the return code.
     */
    private Resdata resdata;

    public Resdata getResdata() {
        return resdata;
    }

    public void setResdata(Resdata resdata) {
        this.resdata = resdata;
    }

    /**
     * Declared static, so it can be instantiated without an enclosing DeleteDepartmentResponse.
     */
    public static class Resdata {

        /**
         * returncode is a primitive int, so a reply that omits it leaves 0, which looks the same
         * here as an explicit 0; tips stays null when absent.
         */
        private int returncode;
        private String tips;
        /**
         * Each list is null when its key is missing. The getters hand back this same list object,
         * not a copy, so a caller that adds or removes entries changes what this response holds.
         */
        private List<TaskListBean> taskList;
        private List<FlowTemplate> workflowTemplateList;
        private List<FlowInstanceBean> workflowInsList;

        public int getReturncode() {
            return returncode;
        }

        public void setReturncode(int returncode) {
            this.returncode = returncode;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public List<TaskListBean> getTaskList() {
            return taskList;
        }

        public void setTaskList(List<TaskListBean> taskList) {
            this.taskList = taskList;
        }

        public List<FlowTemplate> getWorkflowTemplateList() {
            return workflowTemplateList;
        }

        public void setWorkflowTemplateList(List<FlowTemplate> workflowTemplateList) {
            this.workflowTemplateList = workflowTemplateList;
        }

        public List<FlowInstanceBean> getWorkflowInsList() {
            return workflowInsList;
        }

        public void setWorkflowInsList(List<FlowInstanceBean> workflowInsList) {
            this.workflowInsList = workflowInsList;
        }

        /**
         * One row of the task list, made only of flat int and String fields. Flags such as
         * candelete and hasguide are ints rather than booleans, so callers compare them to numeric
         * codes, and an absent key reads as 0.
         */
        public static class TaskListBean {

            private int candelete;
            /**
             * The date fields createdt and enddt are kept as raw text with no parsing here, so any
             * format check or date arithmetic is left to the caller.
             */
            private String createdt;
            private String createusername;
            private String enddt;
            private int evalcnt;
            private int hasguide;
            private String logo;
            private int optype;
            private int source;
            private int taskid;
            private String taskno;
            /**
             * taskscore is an int in this row, while other replies in this package carry scores as
             * String, so values cannot move between them without conversion.
             */
            private int taskscore;
            private int taskstatus;
            private String title;

            public int getCandelete() {
                return candelete;
            }

            public void setCandelete(int candelete) {
                this.candelete = candelete;
            }

            public String getCreatedt() {
                return createdt;
            }

            public void setCreatedt(String createdt) {
                this.createdt = createdt;
            }

            public String getCreateusername() {
                return createusername;
            }

            public void setCreateusername(String createusername) {
                this.createusername = createusername;
            }

            public String getEnddt() {
                return enddt;
            }

            public void setEnddt(String enddt) {
                this.enddt = enddt;
            }

            public int getEvalcnt() {
                return evalcnt;
            }

            public void setEvalcnt(int evalcnt) {
                this.evalcnt = evalcnt;
            }

            public int getHasguide() {
                return hasguide;
            }

            public void setHasguide(int hasguide) {
                this.hasguide = hasguide;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public int getOptype() {
                return optype;
            }

            public void setOptype(int optype) {
                this.optype = optype;
            }

            public int getSource() {
                return source;
            }

            public void setSource(int source) {
                this.source = source;
            }

            public int getTaskid() {
                return taskid;
            }

            public void setTaskid(int taskid) {
                this.taskid = taskid;
            }

            public String getTaskno() {
                return taskno;
            }

            public void setTaskno(String taskno) {
                this.taskno = taskno;
            }

            public int getTaskscore() {
                return taskscore;
            }

            public void setTaskscore(int taskscore) {
                this.taskscore = taskscore;
            }

            public int getTaskstatus() {
                return taskstatus;
            }

            public void setTaskstatus(int taskstatus) {
                this.taskstatus = taskstatus;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
