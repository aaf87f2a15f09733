/*
 * Holds one middle node of a flow template as a mutable bean, with getters and setters that store
 * and return values unchecked. toString reports only templatenodeid, nodename, approvetype,
 * approvedepts and deptidlist. It leaves out approvemethod1, remindhours, remark and attachs.
 */
package com.cyrato.newline.xibenstock.net;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;

import java.util.List;

public class Midnode {

    @Override
    public String toString() {
        // deptidlist prints through List.toString, so a list holding 3 and 7 shows as
        // deptidlist=[3, 7], while an unset list shows as deptidlist=null.
        return "Midnode{" +
                "templatenodeid=" + templatenodeid +
                ", nodename='" + nodename + '\'' +
                ", approvetype=" + approvetype +
                ", approvedepts='" + approvedepts + '\'' +
                ", deptidlist=" + deptidlist +
                '}';
    }

    private String nodename;
    private int approvetype;
    private int approvemethod1;
    /**
     * approvedepts and deptidlist are separate fields, and setting one does not update the other.
     */
    private String approvedepts;
    private int remindhours;
    private String remark;
    private int templatenodeid;
    private List<Integer> deptidlist;
    /**
     * attachs keeps the exact list reference given to setAttachs and is null until then.
     */
    private List<AttachsEntity> attachs;

    public String getNodename() {
        return nodename;
    }

    public void setNodename(String nodename) {
        this.nodename = nodename;
    }

    public int getApprovetype() {
        return approvetype;
    }

    public void setApprovetype(int approvetype) {
        this.approvetype = approvetype;
    }

    public int getApprovemethod1() {
        return approvemethod1;
    }

    public void setApprovemethod1(int approvemethod1) {
        this.approvemethod1 = approvemethod1;
    }

    public String getApprovedepts() {
        return approvedepts;
    }

    public void setApprovedepts(String approvedepts) {
        this.approvedepts = approvedepts;
    }

    public int getRemindhours() {
        return remindhours;
    }

    public void setRemindhours(int remindhours) {
        this.remindhours = remindhours;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getTemplatenodeid() {
        return templatenodeid;
    }

    public void setTemplatenodeid(int templatenodeid) {
        this.templatenodeid = templatenodeid;
    }

    public List<Integer> getDeptidlist() {
        return deptidlist;
    }

    public void setDeptidlist(List<Integer> deptidlist) {
        this.deptidlist = deptidlist;
    }

    public List<AttachsEntity> getAttachs() {
        return attachs;
    }

    public void setAttachs(List<AttachsEntity> attachs) {
        this.attachs = attachs;
    }

}
