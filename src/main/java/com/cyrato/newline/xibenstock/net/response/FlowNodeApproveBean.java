/*
 * Holds one approval record: the approving user's id and name, a department id and name, createdt
 * and approvedt, approveresut with its description, a status, inspartid and templatepartid, a
 * remark and a list of attachments. There is no sample and no logic here. Every getter hands back
 * the value its setter last stored, and the int fields read 0 until set.
 */
package com.cyrato.newline.xibenstock.net.response;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;

import java.util.List;

/**
 * Unlike WorkflowinfoBean and the company responses, this class does not implement Serializable,
 * so it cannot pass through Java object serialization as is.
 */
public class FlowNodeApproveBean {
    /**
     * The field and its accessors use the spelling approveresut, so renaming any of them changes
     * the name that any name-based mapping sees.
     */
    private String approveresut;
    private String deptname;
    private int inspartid;
    private int deptid;
    private String logo;
    private int status;
    /**
     * Both timestamps are plain Strings, and nothing here parses or checks their format.
     */
    private String createdt;
    private String approvedt;
    private int approveuserid;
    private String approveresutdesc;
    private String approveusername;
    private int templatepartid;
    private String remark;
    /**
     * Null until setAttachs runs. The setter stores the passed list object itself, not a copy.
     */
    private List<AttachsEntity> attachs;

    public String getApproveresut() {
        return approveresut;
    }

    public String getDeptname() {
        return deptname;
    }

    public int getInspartid() {
        return inspartid;
    }

    public int getDeptid() {
        return deptid;
    }

    public String getLogo() {
        return logo;
    }

    public int getStatus() {
        return status;
    }

    public String getCreatedt() {
        return createdt;
    }

    public String getApprovedt() {
        return approvedt;
    }

    public int getApproveuserid() {
        return approveuserid;
    }

    public String getApproveresutdesc() {
        return approveresutdesc;
    }

    public String getApproveusername() {
        return approveusername;
    }

    public int getTemplatepartid() {
        return templatepartid;
    }

    public String getRemark() {
        return remark;
    }

    public List<AttachsEntity> getAttachs() {
        return attachs;
    }

    public void setApproveresut(String approveresut) {
        this.approveresut = approveresut;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    public void setInspartid(int inspartid) {
        this.inspartid = inspartid;
    }

    public void setDeptid(int deptid) {
        this.deptid = deptid;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCreatedt(String createdt) {
        this.createdt = createdt;
    }

    public void setApprovedt(String approvedt) {
        this.approvedt = approvedt;
    }

    public void setApproveuserid(int approveuserid) {
        this.approveuserid = approveuserid;
    }

    public void setApproveresutdesc(String approveresutdesc) {
        this.approveresutdesc = approveresutdesc;
    }

    public void setApproveusername(String approveusername) {
        this.approveusername = approveusername;
    }

    public void setTemplatepartid(int templatepartid) {
        this.templatepartid = templatepartid;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAttachs(List<AttachsEntity> attachs) {
        this.attachs = attachs;
    }
}
