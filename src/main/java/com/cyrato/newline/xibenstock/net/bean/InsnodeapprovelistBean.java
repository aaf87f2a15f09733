/*
 * Plain mutable holder for one record with sixteen fields: text values, int identifiers and flags,
 * and a list of AttachsEntity attachments. Each field has one getter that returns it unchanged and
 * one setter that overwrites it. There is no validation, conversion or derived value, so whatever
 * a caller stores is exactly what later callers read. InsnodelistBean keeps a list of these
 * records in its insnodeapprovelist field.
 */
package com.cyrato.newline.xibenstock.net.bean;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;

import java.util.List;

public class InsnodeapprovelistBean {
    /**
     * approvedt and createdt are kept as String, and this class never parses or compares them, so
     * any format check or ordering is up to the reader.
     */
    private String approvedt;
    private String approveresut;
    private String approveresutdesc;
    /**
     * int fields such as approveuserid, deptid, inspartid and templatepartid start at 0 until
     * their setter runs, so reading the getter alone can't tell a stored 0 from a value that was
     * never set.
     */
    private int approveuserid;
    private String approveusername;
    /**
     * Starts null. setAttachs keeps the caller's list reference itself and getAttachs hands back
     * that same reference, so adding to or clearing the returned list changes this bean, and
     * anyone iterating it needs a null check first.
     */
    private List<AttachsEntity> attachs;
    private String createdt;
    private int deptid;
    private String deptname;
    private int inspartid;
    private String logo;
    private String nodename;
    private String remark;
    /**
     * status and userrole are raw ints with no allowed range or named constants here, so any int
     * passed to their setters is kept as is.
     */
    private int status;
    private int templatepartid;
    private int userrole;

    public String getApprovedt() {
        return approvedt;
    }

    public String getApproveresut() {
        return approveresut;
    }

    public String getApproveresutdesc() {
        return approveresutdesc;
    }

    public int getApproveuserid() {
        return approveuserid;
    }

    public String getApproveusername() {
        return approveusername;
    }

    public List<AttachsEntity> getAttachs() {
        return attachs;
    }

    public String getCreatedt() {
        return createdt;
    }

    public int getDeptid() {
        return deptid;
    }

    public String getDeptname() {
        return deptname;
    }

    public int getInspartid() {
        return inspartid;
    }

    public String getLogo() {
        return logo;
    }

    public String getNodename() {
        return nodename;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public int getTemplatepartid() {
        return templatepartid;
    }

    public int getUserrole() {
        return userrole;
    }

    public void setApprovedt(String approvedt) {
        this.approvedt = approvedt;
    }

    public void setApproveresut(String approveresut) {
        this.approveresut = approveresut;
    }

    public void setApproveresutdesc(String approveresutdesc) {
        this.approveresutdesc = approveresutdesc;
    }

    public void setApproveuserid(int approveuserid) {
        this.approveuserid = approveuserid;
    }

    public void setApproveusername(String approveusername) {
        this.approveusername = approveusername;
    }

    public void setAttachs(List<AttachsEntity> attachs) {
        this.attachs = attachs;
    }

    public void setCreatedt(String createdt) {
        this.createdt = createdt;
    }

    public void setDeptid(int deptid) {
        this.deptid = deptid;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    public void setInspartid(int inspartid) {
        this.inspartid = inspartid;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNodename(String nodename) {
        this.nodename = nodename;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTemplatepartid(int templatepartid) {
        this.templatepartid = templatepartid;
    }

    public void setUserrole(int userrole) {
        this.userrole = userrole;
    }
}
