/*
 * Holds one flow template as a mutable bean. It carries int settings, a start-department string
 * kept next to a list of department ids, and three nested lists: start-right departments, start
 * attachments and middle nodes. Every getter returns the stored reference and every setter
 * replaces it without copying or checking. A list handed to a setter therefore stays shared with
 * the caller, and the caller's later edits show through the template. StartRightDeptListBean pairs
 * a department id and name with a public bCheck flag that has no accessors.
 */
package com.cyrato.newline.xibenstock.net;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;

import java.util.List;

public class FlowTemplate{

    /**
     * The int fields accept any value and default to 0; nothing in this class checks or interprets
     * particular values.
     */
    private int status;
    private int type;
    private int templateid;
    private String templatename;
    private String templateremark;
    private int remindhours;
    private int hasRules;
    private int startapprovemethod1;
    private int startapprovemethod2;
    /**
     * startdepts and startdeptidlist are stored independently, so setting one leaves the other as
     * it was.
     */
    private String startdepts;
    private List<Integer> startdeptidlist;
    private int isremind;
    private String startnoderemark;

    public String getTemplateremark() {
        return templateremark;
    }

    public void setTemplateremark(String templateremark) {
        this.templateremark = templateremark;
    }

    /**
     * These three lists stay null until their setters run, so code that iterates, for example,
     * getMidnodelist on a fresh template must check for null first.
     */
    private List<StartRightDeptListBean> startrightdeptlist;
    private List<AttachsEntity> startattachs;
    private List<Midnode> midnodelist;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTemplateid() {
        return templateid;
    }

    public void setTemplateid(int templateid) {
        this.templateid = templateid;
    }

    public String getTemplatename() {
        return templatename;
    }

    public void setTemplatename(String templatename) {
        this.templatename = templatename;
    }

    public int getRemindhours() {
        return remindhours;
    }

    public void setRemindhours(int remindhours) {
        this.remindhours = remindhours;
    }

    public int getHasRules() {
        return hasRules;
    }

    public void setHasRules(int hasRules) {
        this.hasRules = hasRules;
    }

    public int getStartapprovemethod1() {
        return startapprovemethod1;
    }

    public void setStartapprovemethod1(int startapprovemethod1) {
        this.startapprovemethod1 = startapprovemethod1;
    }

    public int getStartapprovemethod2() {
        return startapprovemethod2;
    }

    public void setStartapprovemethod2(int startapprovemethod2) {
        this.startapprovemethod2 = startapprovemethod2;
    }

    public String getStartdepts() {
        return startdepts;
    }

    public void setStartdepts(String startdepts) {
        this.startdepts = startdepts;
    }

    public List<Integer> getStartdeptidlist() {
        return startdeptidlist;
    }

    public void setStartdeptidlist(List<Integer> startdeptidlist) {
        this.startdeptidlist = startdeptidlist;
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

    public List<StartRightDeptListBean> getStartrightdeptlist() {
        return startrightdeptlist;
    }

    public void setStartrightdeptlist(List<StartRightDeptListBean> startrightdeptlist) {
        this.startrightdeptlist = startrightdeptlist;
    }

    public List<AttachsEntity> getStartattachs() {
        return startattachs;
    }

    public void setStartattachs(List<AttachsEntity> startattachs) {
        this.startattachs = startattachs;
    }

    public List<Midnode> getMidnodelist() {
        return midnodelist;
    }

    public void setMidnodelist(List<Midnode> midnodelist) {
        this.midnodelist = midnodelist;
    }

    /**
     * Being static, it can be created without a FlowTemplate instance. Its deptid starts at 0,
     * deptname at null and bCheck at false.
     */
    public static class StartRightDeptListBean {
        private int deptid;
        private String deptname;
        public boolean bCheck;

        public int getDeptid() {
            return deptid;
        }

        public void setDeptid(int deptid) {
            this.deptid = deptid;
        }

        public String getDeptname() {
            return deptname;
        }

        public void setDeptname(String deptname) {
            this.deptname = deptname;
        }
    }


}
