/*
 * Holds one archive entry as a plain mutable record. Every private field has a getter and setter
 * that read or write it directly with no checks, so unset numbers stay 0 and unset strings stay
 * null. The public bCheck flag has no accessor; callers read and write it straight on the object,
 * and toString is the only method here that reads it. toString prints a selected subset of the
 * fields for logging.
 */
package com.cyrato.newline.xibenstock.net.bean;

public class ArchiveBean {

//归档(档案)列表
    public boolean bCheck;//是否多选标识
    private int archiveid;
    private int compid;
    private String arcname;
    private String arctype;
    private String arcno;
    /**
     * Kept as a long, unlike the String arcdate in DutyRulelistBean, so copying between the two
     * needs a conversion the caller must do.
     */
    private long arcdate;
    private int deptid;
    private int secretgrade;
    private String deptname;
    private String approveusernames;
    private int hasright;
    private int hasdelete;
    private int catalogid;
    private int status;//档案状态
    private int isread;//是否已读
    private int times;//查阅记录
    private int totaltimes;// 阅读次数
    private int score;// 评分
    private String ft;// 附件类型
    private String fn;// 附件名称


    public int getStatus() {
        return status;
    }

    /**
     * Returns the raw int despite the is-prefix, so callers compare it with a number rather than
     * using it as a boolean; it reads 0 when never set.
     */
    public int isIsread() {
        return isread;
    }

    public int getTimes() {
        return times;
    }


    public int getTotaltimes() {
        return totaltimes;
    }

    public int getScore() {
        return score;
    }

    public String getFt() {
        return ft;
    }

    public String getFn() {
        return fn;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setTotaltimes(int totaltimes) {
        this.totaltimes = totaltimes;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setFt(String ft) {
        this.ft = ft;
    }

    public void setFn(String fn) {
        this.fn = fn;
    }

    public int getArchiveid() {
        return archiveid;
    }

    public int getCompid() {
        return compid;
    }

    public String getArcname() {
        return arcname;
    }

    public String getArctype() {
        return arctype;
    }

    public String getArcno() {
        return arcno;
    }

    public long getArcdate() {
        return arcdate;
    }

    public int getDeptid() {
        return deptid;
    }

    public int getSecretgrade() {
        return secretgrade;
    }

    public String getDeptname() {
        return deptname;
    }

    public String getApproveusernames() {
        return approveusernames;
    }

    public int getHasright() {
        return hasright;
    }

    public int getHasdelete() {
        return hasdelete;
    }

    public int getCatalogid() {
        return catalogid;
    }

    public void setArchiveid(int archiveid) {
        this.archiveid = archiveid;
    }

    public void setCompid(int compid) {
        this.compid = compid;
    }

    public void setArcname(String arcname) {
        this.arcname = arcname;
    }

    public void setArctype(String arctype) {
        this.arctype = arctype;
    }

    public void setArcno(String arcno) {
        this.arcno = arcno;
    }

    public void setArcdate(long arcdate) {
        this.arcdate = arcdate;
    }

    public void setDeptid(int deptid) {
        this.deptid = deptid;
    }

    public void setSecretgrade(int secretgrade) {
        this.secretgrade = secretgrade;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    public void setApproveusernames(String approveusernames) {
        this.approveusernames = approveusernames;
    }

    public void setHasright(int hasright) {
        this.hasright = hasright;
    }

    public void setHasdelete(int hasdelete) {
        this.hasdelete = hasdelete;
    }

    public void setCatalogid(int catalogid) {
        this.catalogid = catalogid;
    }

    /**
     * Builds the text from a fixed subset in a fixed order, with ft and fn placed right after
     * arcname. arctype, status, isread, times, totaltimes and score are left out, so they never
     * show in this output. Unset string fields print as null inside the quotes, for example
     * arcname='null'.
     */
    @Override
    public String toString() {
        return "ArchiveBean{" +
                "archiveid=" + archiveid +
                ", compid=" + compid +
                ", arcname='" + arcname + '\'' +
                ", ft='" + ft + '\'' +
                ", fn='" + fn + '\'' +
                ", arcno='" + arcno + '\'' +
                ", arcdate=" + arcdate +
                ", deptid=" + deptid +
                ", secretgrade=" + secretgrade +
                ", deptname='" + deptname + '\'' +
                ", approveusernames='" + approveusernames + '\'' +
                ", hasright=" + hasright +
                ", hasdelete=" + hasdelete +
                ", catalogid=" + catalogid +
                ", bCheck=" + bCheck +
                '}';
    }
}
