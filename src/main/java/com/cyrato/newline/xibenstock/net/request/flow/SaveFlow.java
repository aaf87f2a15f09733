/*
 * Holds the payload of a save-flow request in a mutable holder. The request object, which extends
 * AppInfoRequest, owns one ReqdataBean, and callers fill that bean through its setters before
 * handing the request on. No method here checks or converts a value: each getter returns exactly
 * what its matching setter last stored. Fields never set keep Java defaults, which are 0 for the
 * int fields and null for the String and List fields.
 */
package com.cyrato.newline.xibenstock.net.request.flow;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.xibenstock.net.Midnode;

import app.http.AppInfoRequest;

import java.util.List;

public class SaveFlow extends AppInfoRequest {

    /**
     * Created eagerly, so getReqdata on a fresh request returns a bean that can be filled at once;
     * it becomes null only if setReqdata(null) is called.
     */
    private ReqdataBean reqdata = new ReqdataBean();

    public ReqdataBean getReqdata() {
        return reqdata;
    }

    /**
     * Replaces the whole payload, so values put into the earlier bean through its setters stop
     * being part of this request.
     */
    public void setReqdata(ReqdataBean reqdata) {
        this.reqdata = reqdata;
    }

    /**
     * Static nested, so a bean can be built alone with new SaveFlow.ReqdataBean() and passed to
     * setReqdata.
     */
    public static class ReqdataBean {

        private int approvemethod1;
        private int approvemethod2;
        /**
         * Kept as a String rather than a number, so nothing here parses it or checks its range.
         */
        private String remindhours;
        private int isremind;
        private String startnoderemark;
        private int templateid;
        private int status;
        private int compid;
        private String templatename;
        /**
         * The three list fields start as null, not as empty lists, so a caller reading them before
         * any set must handle null.
         */
        private List<Midnode> midnodelist;
        private List<Integer> startdeptidlist;
        private List<AttachsEntity> startattachs;
        private int workflowtype;
        private String templateremark;


        public int getApprovemethod1() {
            return approvemethod1;
        }

        public void setApprovemethod1(int approvemethod1) {
            this.approvemethod1 = approvemethod1;
        }

        public int getApprovemethod2() {
            return approvemethod2;
        }

        public void setApprovemethod2(int approvemethod2) {
            this.approvemethod2 = approvemethod2;
        }

        public String getRemindhours() {
            return remindhours;
        }

        public void setRemindhours(String remindhours) {
            this.remindhours = remindhours;
        }

        public int getIsremind() {
            return isremind;
        }

        public void setIsremind(int isremind) {
            this.isremind = isremind;
        }

        public String getStartnoderemark() {
            return startnoderemark;
        }

        public void setStartnoderemark(String startnoderemark) {
            this.startnoderemark = startnoderemark;
        }

        public int getTemplateid() {
            return templateid;
        }

        public void setTemplateid(int templateid) {
            this.templateid = templateid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getCompid() {
            return compid;
        }

        public void setCompid(int compid) {
            this.compid = compid;
        }

        public String getTemplatename() {
            return templatename;
        }

        public void setTemplatename(String templatename) {
            this.templatename = templatename;
        }

        public List<Midnode> getMidnodelist() {
            return midnodelist;
        }

        /**
         * Keeps the caller's list reference without copying it, so later changes the caller makes
         * to that list show through getMidnodelist.
         */
        public void setMidnodelist(List<Midnode> midnodelist) {
            this.midnodelist = midnodelist;
        }

        public List<Integer> getStartdeptidlist() {
            return startdeptidlist;
        }

        public void setStartdeptidlist(List<Integer> startdeptidlist) {
            this.startdeptidlist = startdeptidlist;
        }

        public List<AttachsEntity> getStartattachs() {
            return startattachs;
        }

        public void setStartattachs(List<AttachsEntity> startattachs) {
            this.startattachs = startattachs;
        }

        public int getWorkflowtype() {
            return workflowtype;
        }

        public void setWorkflowtype(int workflowtype) {
            this.workflowtype = workflowtype;
        }

        public String getTemplateremark() {
            return templateremark;
        }

        public void setTemplateremark(String templateremark) {
            this.templateremark = templateremark;
        }

    }
}
