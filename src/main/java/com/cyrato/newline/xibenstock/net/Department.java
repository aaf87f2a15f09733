/*
 * Holds one department record as a plain mutable bean. Each private field has a getter and setter
 * that store and return the value without checks. The public bCheck flag is read and written
 * directly. toString prints every field, bCheck included, and wraps string fields in single
 * quotes.
 */
package com.cyrato.newline.xibenstock.net;

public class Department {
    //是否选中
    public boolean bCheck;

    /**
     * Int fields default to 0 and string fields to null until a setter runs, so a caller cannot
     * tell an unset id or score from a real zero.
     */
    private int deptid;
    private String deptname;
    private int taskcnt;
    private int deptscore;
    private int deptmgrid;
    private String deptmgrname;
    private String deptmgrphone;
    private String deptmgrlogo;
    private int issys;
    public int getDeptid() {
        return deptid;
    }

    public int getDeptmgrid() {
        return deptmgrid;
    }

    public String getDeptmgrlogo() {
        return deptmgrlogo;
    }

    public String getDeptmgrname() {
        return deptmgrname;
    }

    public String getDeptmgrphone() {
        return deptmgrphone;
    }

    public String getDeptname() {
        return deptname;
    }

    public int getDeptscore() {
        return deptscore;
    }

    public int getIssys() {
        return issys;
    }

    public int getTaskcnt() {
        return taskcnt;
    }


    public void setDeptid(int deptid) {
        this.deptid = deptid;
    }

    public void setDeptmgrid(int deptmgrid) {
        this.deptmgrid = deptmgrid;
    }

    public void setDeptmgrlogo(String deptmgrlogo) {
        this.deptmgrlogo = deptmgrlogo;
    }

    public void setDeptmgrname(String deptmgrname) {
        this.deptmgrname = deptmgrname;
    }

    public void setDeptmgrphone(String deptmgrphone) {
        this.deptmgrphone = deptmgrphone;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    public void setDeptscore(int deptscore) {
        this.deptscore = deptscore;
    }

    public void setIssys(int issys) {
        this.issys = issys;
    }

    public void setTaskcnt(int taskcnt) {
        this.taskcnt = taskcnt;
    }

    @Override
    public String toString() {
        // A null string field prints as the text null inside its quotes, for example
        // deptname='null', because string concatenation turns a null reference into "null".
        return "Department{" +
                "bCheck=" + bCheck +
                ", deptid=" + deptid +
                ", deptname='" + deptname + '\'' +
                ", taskcnt=" + taskcnt +
                ", deptscore=" + deptscore +
                ", deptmgrid=" + deptmgrid +
                ", deptmgrname='" + deptmgrname + '\'' +
                ", deptmgrphone='" + deptmgrphone + '\'' +
                ", deptmgrlogo='" + deptmgrlogo + '\'' +
                ", issys=" + issys +
                '}';
    }
}
