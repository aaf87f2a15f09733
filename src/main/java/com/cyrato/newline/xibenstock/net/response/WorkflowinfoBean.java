/*
 * Groups four template ids and three rights flags, all as ints; in the sample the ids are 15, 27,
 * 25 and 23 and each flag is 1. It implements Serializable, which lets it be written out as part
 * of GetCompanyDetailResponse.Resdata, which is also Serializable.
 */
package com.cyrato.newline.xibenstock.net.response;

import java.io.Serializable;

public class WorkflowinfoBean implements Serializable {


    /**
     * leavetemplateid : 15
     * ruletemplateid : 27
     * deptruletemplateid : 25
     * compruletemplateid : 23
     * hasleaveright : 1
     * hasdeptruleright : 1
     * hascompruleright : 1
     */

    private int leavetemplateid;
    private int ruletemplateid;
    private int deptruletemplateid;
    private int compruletemplateid;
    /**
     * The has...right flags are ints, not booleans, so callers must compare values. A flag that is
     * never set reads as 0, because Java zero-initializes int fields.
     */
    private int hasleaveright;
    private int hasdeptruleright;
    private int hascompruleright;

    public int getLeavetemplateid() {
        return leavetemplateid;
    }

    public int getRuletemplateid() {
        return ruletemplateid;
    }

    public int getDeptruletemplateid() {
        return deptruletemplateid;
    }

    public int getCompruletemplateid() {
        return compruletemplateid;
    }

    public int getHasleaveright() {
        return hasleaveright;
    }

    public int getHasdeptruleright() {
        return hasdeptruleright;
    }

    public int getHascompruleright() {
        return hascompruleright;
    }

    public void setLeavetemplateid(int leavetemplateid) {
        this.leavetemplateid = leavetemplateid;
    }

    public void setRuletemplateid(int ruletemplateid) {
        this.ruletemplateid = ruletemplateid;
    }

    public void setDeptruletemplateid(int deptruletemplateid) {
        this.deptruletemplateid = deptruletemplateid;
    }

    public void setCompruletemplateid(int compruletemplateid) {
        this.compruletemplateid = compruletemplateid;
    }

    public void setHasleaveright(int hasleaveright) {
        this.hasleaveright = hasleaveright;
    }

    public void setHasdeptruleright(int hasdeptruleright) {
        this.hasdeptruleright = hasdeptruleright;
    }

    public void setHascompruleright(int hascompruleright) {
        this.hascompruleright = hascompruleright;
    }
}
