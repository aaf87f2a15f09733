/*
 * Holds a rule name and the duty id it goes with, through plain getters and setters.
 */
package com.cyrato.newline.xibenstock.net.bean;

public class ExtRuleBean {

    private int dutyid;
    private String rulename;

    public int getDutyid() {
        return dutyid;
    }

    public String getRulename() {
        return rulename;
    }

    public void setDutyid(int dutyid) {
        this.dutyid = dutyid;
    }

    public void setRulename(String rulename) {
        this.rulename = rulename;
    }
}
