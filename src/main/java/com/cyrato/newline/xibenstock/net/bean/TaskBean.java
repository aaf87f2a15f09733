/*
 * Serializable holder for one entry with fifteen fields: text such as title, taskno and
 * createusername, createdt and enddt kept as String, and int ids, counts, scores and status codes.
 * Getters return fields as stored and setters overwrite them. Nothing here computes, validates or
 * relates fields to each other.
 */
package com.cyrato.newline.xibenstock.net.bean;

import java.io.Serializable;

/**
 * No field is transient, so each one is part of the serialized form. With no explicit
 * serialVersionUID, Java derives one from the class structure, so adding, removing or retyping a
 * field can stop earlier serialized instances from being read back.
 */
public class TaskBean implements Serializable {
    private int candelete;
    private String createdt;
    private String createusername;
    private String dutyname;
    /**
     * enddt and createdt are Strings that this class never parses, so ordering or comparing them
     * is left to the caller.
     */
    private String enddt;
    /**
     * evalcnt, taskscore and taskstatus start at 0 and accept any int, including negatives.
     */
    private int evalcnt;
    private int hasguide;
    private String logo;
    private int optype;
    private int taskid;
    /**
     * taskno is a String separate from the int taskid, and nothing here keeps the two in step.
     */
    private String taskno;
    private int taskscore;
    private int taskstatus;
    private String title;
    private int type;

    public int getCandelete() {
        return candelete;
    }

    public String getCreatedt() {
        return createdt;
    }

    public String getCreateusername() {
        return createusername;
    }

    public String getDutyname() {
        return dutyname;
    }

    public String getEnddt() {
        return enddt;
    }

    public int getEvalcnt() {
        return evalcnt;
    }

    public int getHasguide() {
        return hasguide;
    }

    public String getLogo() {
        return logo;
    }

    public int getOptype() {
        return optype;
    }

    public int getTaskid() {
        return taskid;
    }

    public String getTaskno() {
        return taskno;
    }

    public int getTaskscore() {
        return taskscore;
    }

    public int getTaskstatus() {
        return taskstatus;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setCandelete(int candelete) {
        this.candelete = candelete;
    }

    public void setCreatedt(String createdt) {
        this.createdt = createdt;
    }

    public void setCreateusername(String createusername) {
        this.createusername = createusername;
    }

    public void setDutyname(String dutyname) {
        this.dutyname = dutyname;
    }

    public void setEnddt(String enddt) {
        this.enddt = enddt;
    }

    public void setEvalcnt(int evalcnt) {
        this.evalcnt = evalcnt;
    }

    public void setHasguide(int hasguide) {
        this.hasguide = hasguide;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setOptype(int optype) {
        this.optype = optype;
    }

    public void setTaskid(int taskid) {
        this.taskid = taskid;
    }

    public void setTaskno(String taskno) {
        this.taskno = taskno;
    }

    public void setTaskscore(int taskscore) {
        this.taskscore = taskscore;
    }

    public void setTaskstatus(int taskstatus) {
        this.taskstatus = taskstatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
