/*
 * Serializable holder for one entry with a display name, phone and logo string and int role,
 * userid and isexecutor values, exposed through plain getters and setters that do no checks.
 */
package com.cyrato.newline.xibenstock.net.bean;

import java.io.Serializable;

public class MemberBean implements Serializable {
    /**
     * bCheck is public, has no accessors and starts false. Because it isn't transient, it is
     * written and restored with the other fields when an instance is serialized.
     */
    public boolean bCheck;
    private String dispname;
    private int isexecutor;
    private String logo;
    private String phone;
    private int role;
    private int userid;

    public String getDispname() {
        return dispname;
    }

    public int getIsexecutor() {
        return isexecutor;
    }

    public String getLogo() {
        return logo;
    }

    public String getPhone() {
        return phone;
    }

    public int getRole() {
        return role;
    }

    public int getUserid() {
        return userid;
    }

    public void setDispname(String dispname) {
        this.dispname = dispname;
    }

    public void setIsexecutor(int isexecutor) {
        this.isexecutor = isexecutor;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
