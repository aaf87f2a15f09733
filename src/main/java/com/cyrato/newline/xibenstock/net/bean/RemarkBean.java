/*
 * Mutable holder for one entry with text fields, int ids and flags, an attachment list and a
 * nested RemarkBean in subguide, so instances can form a chain of any depth. Accessors store and
 * return values unchanged, without copying lists or nested beans. InsnodelistBean uses it as the
 * element type of its guidelist.
 */
package com.cyrato.newline.xibenstock.net.bean;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;

import java.util.List;

public class RemarkBean {

    /**
     * Starts null. The list set here is the same object later returned, so edits made through
     * either reference are visible to both.
     */
    private List<AttachsEntity> attachs;
    /**
     * candelete, score, type and userrole are raw ints that default to 0, and no method here
     * restricts their values.
     */
    private int candelete;
    private String createdt;
    private String deptname;
    private String dispname;
    private int id;
    private String logo;
    private String phone;
    private String remark;
    private int score;
    /**
     * subguide points to another RemarkBean, and setSubguide accepts any instance, including this
     * one. A loop that follows getSubguide until null never ends if a cycle is set up, so such
     * loops should bound their depth or track visited beans.
     */
    private RemarkBean subguide;
    private int taskid;
    private String title;
    private int type;
    private int userid;
    private int userrole;

    public List<AttachsEntity> getAttachs() {
        return attachs;
    }

    public int getCandelete() {
        return candelete;
    }

    public String getCreatedt() {
        return createdt;
    }

    public String getDeptname() {
        return deptname;
    }

    public String getDispname() {
        return dispname;
    }

    public int getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getPhone() {
        return phone;
    }

    public String getRemark() {
        return remark;
    }

    public int getScore() {
        return score;
    }

    public RemarkBean getSubguide() {
        return subguide;
    }

    public int getTaskid() {
        return taskid;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getUserid() {
        return userid;
    }

    public int getUserrole() {
        return userrole;
    }

    public void setAttachs(List<AttachsEntity> attachs) {
        this.attachs = attachs;
    }

    public void setCandelete(int candelete) {
        this.candelete = candelete;
    }

    public void setCreatedt(String createdt) {
        this.createdt = createdt;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    public void setDispname(String dispname) {
        this.dispname = dispname;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSubguide(RemarkBean subguide) {
        this.subguide = subguide;
    }

    public void setTaskid(int taskid) {
        this.taskid = taskid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setUserrole(int userrole) {
        this.userrole = userrole;
    }
}
