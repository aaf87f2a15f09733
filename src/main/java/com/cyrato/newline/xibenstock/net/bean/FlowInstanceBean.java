/*
 * Holds one flow instance record: its id, number, name and title, its current node and two status
 * codes, the starter's name, logo and department, and a creation time. All fields pass through
 * plain getters and setters with no checks. The bean is not Serializable.
 */
package com.cyrato.newline.xibenstock.net.bean;

public class FlowInstanceBean {

    private String ceatbylogo;
    /**
     * A long, unlike the String date fields in DutyDiscussBean and DutyRulelistBean; it reads 0
     * when unset.
     */
    private long createdate;
    /**
     * Holds the names as a single String; this class does not split it into a list.
     */
    private String deptnames;
    private int insid;
    private String insname;
    private String insno;
    private int insnodeid;
    /**
     * Kept separate from insstatus; this class does not derive one from the other, so callers set
     * and read each on its own.
     */
    private int insnodestatus;
    private int insstatus;
    private int notetype;
    private String remark;
    private String startdeptname;
    private String startuserlogo;
    private String startusername;
    private String title;

    public String getCeatbylogo() {
        return ceatbylogo;
    }

    public long getCreatedate() {
        return createdate;
    }

    public String getDeptnames() {
        return deptnames;
    }

    /**
     * Returns 0 when never set, since int fields default to zero.
     */
    public int getInsid() {
        return insid;
    }

    public String getInsname() {
        return insname;
    }

    public String getInsno() {
        return insno;
    }

    public int getInsnodeid() {
        return insnodeid;
    }

    public int getInsnodestatus() {
        return insnodestatus;
    }

    public int getInsstatus() {
        return insstatus;
    }

    public int getNotetype() {
        return notetype;
    }

    public String getRemark() {
        return remark;
    }

    public String getStartdeptname() {
        return startdeptname;
    }

    public String getStartuserlogo() {
        return startuserlogo;
    }

    public String getStartusername() {
        return startusername;
    }

    public String getTitle() {
        return title;
    }

    public void setCeatbylogo(String ceatbylogo) {
        this.ceatbylogo = ceatbylogo;
    }

    public void setCreatedate(long createdate) {
        this.createdate = createdate;
    }

    public void setDeptnames(String deptnames) {
        this.deptnames = deptnames;
    }

    public void setInsid(int insid) {
        this.insid = insid;
    }

    public void setInsname(String insname) {
        this.insname = insname;
    }

    public void setInsno(String insno) {
        this.insno = insno;
    }

    public void setInsnodeid(int insnodeid) {
        this.insnodeid = insnodeid;
    }

    public void setInsnodestatus(int insnodestatus) {
        this.insnodestatus = insnodestatus;
    }

    public void setInsstatus(int insstatus) {
        this.insstatus = insstatus;
    }

    public void setNotetype(int notetype) {
        this.notetype = notetype;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStartdeptname(String startdeptname) {
        this.startdeptname = startdeptname;
    }

    public void setStartuserlogo(String startuserlogo) {
        this.startuserlogo = startuserlogo;
    }

    public void setStartusername(String startusername) {
        this.startusername = startusername;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
