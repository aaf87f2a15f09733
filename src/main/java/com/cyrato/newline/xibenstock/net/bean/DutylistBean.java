/*
 * Holds one duty with its task counts, ratio, stop flag, rule flag and attachment list, read and
 * written through plain accessors with no checks. The public bSelect flag has no accessor; callers
 * read and write it on the object directly. Instances are what DeptlistBean keeps in its dutylist
 * and stopdutylist.
 */
package com.cyrato.newline.xibenstock.net.bean;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;

import java.io.Serializable;
import java.util.List;

public class DutylistBean implements Serializable {

    private int dutyid;
    private String dutyname;
    private int dutytype;
    private int taskcnt;
    private String remark;
    private int runningtaskcnt;
    private int ratio;       //绩效好坏
    private int taskid;
    private int isstop;   //是否暂停 1为已暂停
    /**
     * Null until setAttachs is called. The getter hands back this same list, so edits through it
     * change this bean.
     */
    private List<AttachsEntity> attachs;// 任务时间 附件信息列表
    private int isRule;//是否使用规则



    /**
     * Defaults to false and has no accessor pair. Because it is not transient, it is written along
     * with the bean under Java serialization.
     */
    public boolean bSelect;//是否已选中

    public List<AttachsEntity> getAttachs() {
        return attachs;
    }

    public void setAttachs(List<AttachsEntity> attachs) {
        this.attachs = attachs;
    }

    public int getDutyid() {
        return dutyid;
    }

    public String getDutyname() {
        return dutyname;
    }

    public int getDutytype() {
        return dutytype;
    }

    public int getTaskcnt() {
        return taskcnt;
    }

    public String getRemark() {
        return remark;
    }

    public int getRunningtaskcnt() {
        return runningtaskcnt;
    }

    public int getRatio() {
        return ratio;
    }

    public int getTaskid() {
        return taskid;
    }

    public int getIsstop() {
        return isstop;
    }

    public int getIsRule() {
        return isRule;
    }

    public void setDutyid(int dutyid) {
        this.dutyid = dutyid;
    }

    public void setDutyname(String dutyname) {
        this.dutyname = dutyname;
    }

    public void setDutytype(int dutytype) {
        this.dutytype = dutytype;
    }

    public void setTaskcnt(int taskcnt) {
        this.taskcnt = taskcnt;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRunningtaskcnt(int runningtaskcnt) {
        this.runningtaskcnt = runningtaskcnt;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setTaskid(int taskid) {
        this.taskid = taskid;
    }

    public void setIsstop(int isstop) {
        this.isstop = isstop;
    }

    public void setIsRule(int isRule) {
        this.isRule = isRule;
    }
}
