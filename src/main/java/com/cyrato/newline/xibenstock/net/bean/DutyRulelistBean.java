/*
 * Holds one archive record tied to a duty, carrying ids, name, number, remark and a check count
 * through plain accessors with no checks. It is Serializable, so it can be passed whole wherever
 * Java serialization is used.
 */
package com.cyrato.newline.xibenstock.net.bean;

import java.io.Serializable;

public class DutyRulelistBean implements Serializable {

    /**
     * A String here, while ArchiveBean keeps arcdate as a long, so values cannot be copied across
     * without conversion.
     */
    private String arcdate;
    private int dutyid;
    private int compid;
    private int deptid;
    private String remark;
    private String arcname;
    private int archiveid;
    private String arcno;
    private int checkcnt;

    public String getArcdate() {
        return arcdate;
    }

    public int getDutyid() {
        return dutyid;
    }

    public int getCompid() {
        return compid;
    }

    public int getDeptid() {
        return deptid;
    }

    public String getRemark() {
        return remark;
    }

    public String getArcname() {
        return arcname;
    }

    public int getArchiveid() {
        return archiveid;
    }

    public String getArcno() {
        return arcno;
    }

    /**
     * Reads 0 when never set, since int fields default to zero.
     */
    public int getCheckcnt() {
        return checkcnt;
    }

    public void setArcdate(String arcdate) {
        this.arcdate = arcdate;
    }

    public void setDutyid(int dutyid) {
        this.dutyid = dutyid;
    }

    public void setCompid(int compid) {
        this.compid = compid;
    }

    public void setDeptid(int deptid) {
        this.deptid = deptid;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setArcname(String arcname) {
        this.arcname = arcname;
    }

    public void setArchiveid(int archiveid) {
        this.archiveid = archiveid;
    }

    public void setArcno(String arcno) {
        this.arcno = arcno;
    }

    public void setCheckcnt(int checkcnt) {
        this.checkcnt = checkcnt;
    }
}
