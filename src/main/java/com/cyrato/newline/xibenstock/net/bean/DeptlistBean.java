/*
 * Holds one department entry with its manager details, counts and two lists of DutylistBean, plus
 * several boolean selection flags. All values go in and out through plain accessors with no
 * checks. The lists are stored and returned as the same references, so they stay null until set,
 * and a caller editing a returned list edits this bean's list. No field is marked transient, so
 * under Java serialization the selection flags are written along with the data.
 */
package com.cyrato.newline.xibenstock.net.bean;

import java.io.Serializable;
import java.util.List;

public class DeptlistBean implements Serializable {

    private int deptid;
    private String deptname;
    private int deptmgrid;
    private String deptmgrname;
    private String deptmgrlogo;
    private int taskcnt;
    private int issys;
    /**
     * Kept separate from stopdutylist; nothing in this class moves an entry from one list to the
     * other.
     */
    private List<DutylistBean> dutylist;
    private List<DutylistBean> stopdutylist;
    /**
     * Public, yet also exposed through isbCheck and setbCheck; both paths read and write this same
     * field, which defaults to false.
     */
    public boolean bCheck;//是否多选标识

    private String dutyDiscussLatestPosts;//最新发帖主题
    private int dutyDiscussRow;//最新发帖次数
    private int dutyDiscussReadFlag; // 是否读 0 未读 1代表已读(最新发帖是否在1天内，1天内未读 0，超1天算已读1)
    private String deptmgrphone;//职能联系方式
    //职能详情用
    private int isceo;//标识
    private int isfin;//标识
    /**
     * A String, not a number, so callers must parse it before doing any arithmetic.
     */
    private String deptscore;
    /**
     * Because the field is named isChecked, its accessors are isChecked and setChecked, the setter
     * dropping the prefix; isWorkLog and isDepartChecked follow the same pattern.
     */
    private boolean isChecked;//工作记录 职能是否选中
    private boolean isWorkLog;//是否是工作记录
    private boolean isDepartChecked;// 部门是否已选中



    public String getDutyDiscussLatestPosts() {
        return dutyDiscussLatestPosts;
    }

    public int getDutyDiscussRow() {
        return dutyDiscussRow;
    }

    public int getDutyDiscussReadFlag() {
        return dutyDiscussReadFlag;
    }

    public String getDeptmgrphone() {
        return deptmgrphone;
    }

    public int getIsceo() {
        return isceo;
    }

    public int getIsfin() {
        return isfin;
    }

    public String getDeptscore() {
        return deptscore;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isWorkLog() {
        return isWorkLog;
    }

    public boolean isDepartChecked() {
        return isDepartChecked;
    }

    public void setDutyDiscussLatestPosts(String dutyDiscussLatestPosts) {
        this.dutyDiscussLatestPosts = dutyDiscussLatestPosts;
    }

    public void setDutyDiscussRow(int dutyDiscussRow) {
        this.dutyDiscussRow = dutyDiscussRow;
    }

    public void setDutyDiscussReadFlag(int dutyDiscussReadFlag) {
        this.dutyDiscussReadFlag = dutyDiscussReadFlag;
    }

    public void setDeptmgrphone(String deptmgrphone) {
        this.deptmgrphone = deptmgrphone;
    }

    public void setIsceo(int isceo) {
        this.isceo = isceo;
    }

    public void setIsfin(int isfin) {
        this.isfin = isfin;
    }

    public void setDeptscore(String deptscore) {
        this.deptscore = deptscore;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setWorkLog(boolean workLog) {
        isWorkLog = workLog;
    }

    public void setDepartChecked(boolean departChecked) {
        isDepartChecked = departChecked;
    }

    public boolean isbCheck() {
        return bCheck;
    }

    public void setbCheck(boolean bCheck) {
        this.bCheck = bCheck;
    }

    public int getDeptid() {
        return deptid;
    }

    public String getDeptname() {
        return deptname;
    }

    public int getDeptmgrid() {
        return deptmgrid;
    }

    public String getDeptmgrname() {
        return deptmgrname;
    }

    public String getDeptmgrlogo() {
        return deptmgrlogo;
    }

    public int getTaskcnt() {
        return taskcnt;
    }

    public int getIssys() {
        return issys;
    }

    /**
     * Returns null when the list was never set, so callers must check before iterating; the same
     * holds for getStopdutylist.
     */
    public List<DutylistBean> getDutylist() {
        return dutylist;
    }

    public List<DutylistBean> getStopdutylist() {
        return stopdutylist;
    }

    public void setDeptid(int deptid) {
        this.deptid = deptid;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    public void setDeptmgrid(int deptmgrid) {
        this.deptmgrid = deptmgrid;
    }

    public void setDeptmgrname(String deptmgrname) {
        this.deptmgrname = deptmgrname;
    }

    public void setDeptmgrlogo(String deptmgrlogo) {
        this.deptmgrlogo = deptmgrlogo;
    }

    public void setTaskcnt(int taskcnt) {
        this.taskcnt = taskcnt;
    }

    public void setIssys(int issys) {
        this.issys = issys;
    }

    public void setDutylist(List<DutylistBean> dutylist) {
        this.dutylist = dutylist;
    }

    public void setStopdutylist(List<DutylistBean> stopdutylist) {
        this.stopdutylist = stopdutylist;
    }
}
