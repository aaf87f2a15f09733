/*
 * Holds one company-and-department record and answers role questions from its userrole array.
 * Fields are read and written through plain accessors. The two role checks scan the array and stop
 * at the first matching code.
 */
package com.cyrato.newline.xibenstock.net.bean;

import java.io.Serializable;

public class CompanyBean implements Serializable {

    private int companyid;
    private int deptid;
    private String deptname;
    private String fullname;
    private String shortname;
    private String logo;
    private int userright;
    private int isarchive;
    /**
     * Role codes as integers. The field may be null or empty, and both role checks treat either
     * case as having no matching role.
     */
    private int[] userrole;
    private int taskcnt;

    public int getCompanyid() {
        return companyid;
    }

    public int getDeptid() {
        return deptid;
    }

    public String getDeptname() {
        return deptname;
    }

    public String getFullname() {
        return fullname;
    }

    public String getShortname() {
        return shortname;
    }

    public String getLogo() {
        return logo;
    }

    public int getUserright() {
        return userright;
    }

    public int getIsarchive() {
        return isarchive;
    }

    /**
     * Returns the stored array itself, not a copy, so changes made through it show up in later
     * role checks; setUserrole likewise keeps the caller's array.
     */
    public int[] getUserrole() {
        return userrole;
    }

    public int getTaskcnt() {
        return taskcnt;
    }

    public void setCompanyid(int companyid) {
        this.companyid = companyid;
    }

    public void setDeptid(int deptid) {
        this.deptid = deptid;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setUserright(int userright) {
        this.userright = userright;
    }

    public void setIsarchive(int isarchive) {
        this.isarchive = isarchive;
    }

    public void setUserrole(int[] userrole) {
        this.userrole = userrole;
    }

    public void setTaskcnt(int taskcnt) {
        this.taskcnt = taskcnt;
    }

    /**
     * Leaves out deptid, deptname, userrole and taskcnt.
     */
    @Override
    public String toString() {
        return "CompanyBean{" +
                "companyid=" + companyid +
                ", fullname='" + fullname + '\'' +
                ", shortname='" + shortname + '\'' +
                ", logo='" + logo + '\'' +
                ", userright=" + userright +
                ", isarchive=" + isarchive +
                '}';
    }

    /**
     * True only if some element equals 1. For example, {3, 1} returns true at the second element,
     * while {2, 3} and an empty array return false.
     */
    public boolean isCompanyManager() {
        if (userrole == null) {
            return false;
        }
        for (int i : userrole) {
            if (i == 1) return true;
        }
        return false;
    }

    /**
     * Works like isCompanyManager but also accepts 2, so {3, 2} returns true here and false there.
     * Every array that passes isCompanyManager passes this check too.
     */
    public boolean isCompanyManagerOrOperator() {
        if (userrole == null) {
            return false;
        }
        for (int i : userrole) {
            if (i == 1 || i == 2) return true;
        }
        return false;
    }
}
