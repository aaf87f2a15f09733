/*
 * Holds a department detail reply: BaseResponse plus a Resdata. Resdata holds the department's
 * names and ids, its manager's id, logo, name and phone, several scores, member and duty lists, a
 * work-log flag and three dutyDiscuss fields. The scores mix types: deptscore and taskscore are
 * Strings, while rulescore, advisescore and logscore are BigDecimal, so callers handle each kind
 * separately. Unlike the company classes, neither this class nor its Resdata implements
 * Serializable.
 */
package com.cyrato.newline.xibenstock.net.response.base;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;
import com.cyrato.newline.xibenstock.net.bean.DutylistBean;
import com.cyrato.newline.xibenstock.net.bean.MemberBean;

import java.math.BigDecimal;
import java.util.List;

public class GetDepartmentDetailResponse extends BaseResponse {


    private Resdata resdata;

    public Resdata getResdata() {
        return resdata;
    }

    public void setResdata(Resdata resdata) {
        this.resdata = resdata;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing response and is created as
     * response.new Resdata().
     */
    public class Resdata {
        private String deptname;
        private int compid;
        private String deptscore;
        /**
         * issys is text and isfin is an int; nothing here checks their values.
         */
        private String issys;
        private String taskscore;
        private int mgruserid;
        private String mgrlogo;
        private String mgrdispname;
        private String mgrphone;
        private int userright;
        /**
         * BigDecimal keeps decimal scores exact: values built from "0.1" and "0.2" add to exactly
         * 0.3, which double would not give. These fields stay null until set.
         */
        private BigDecimal rulescore;
        private BigDecimal advisescore;
        private BigDecimal logscore;
        private List<MemberBean> memberlist;
        /**
         * dutylist and stopdutylist share the DutylistBean type, so the same item type appears in
         * both lists.
         */
        private List<DutylistBean> dutylist;
        private List<DutylistBean> stopdutylist;
        /**
         * deptid and isfin both read 0 until set.
         */
        private int deptid;
        private int isfin;

        private boolean isWorkLog;//部门时光轴版本

        private String dutyDiscussLatestPosts;//最新动态
        private int dutyDiscussReadFlag;

        public String getDutyDiscussLatestPosts() {
            return dutyDiscussLatestPosts;
        }

        public void setDutyDiscussLatestPosts(String dutyDiscussLatestPosts) {
            this.dutyDiscussLatestPosts = dutyDiscussLatestPosts;
        }

        public int getDutyDiscussReadFlag() {
            return dutyDiscussReadFlag;
        }

        public void setDutyDiscussReadFlag(int dutyDiscussReadFlag) {
            this.dutyDiscussReadFlag = dutyDiscussReadFlag;
        }

        /**
         * Reads dutyDiscussRow, which is declared after these accessors; the order of declarations
         * in a class body does not limit where methods can use a field.
         */
        public int getDutyDiscussRow() {
            return dutyDiscussRow;
        }

        public void setDutyDiscussRow(int dutyDiscussRow) {
            this.dutyDiscussRow = dutyDiscussRow;
        }

        private int dutyDiscussRow;//条数

        /**
         * Four accessors share the isWorkLog field. getIsWorkLog and isWorkLog both return it, and
         * setIsWorkLog and setWorkLog both write it, so a call to either setter changes what both
         * getters return.
         */
        public boolean getIsWorkLog() {
            return isWorkLog;
        }

        /**
         * Together the two pairs expose the one value under both JavaBeans property names, workLog
         * and isWorkLog.
         */
        public boolean isWorkLog() {
            return isWorkLog;
        }

        public void setIsWorkLog(boolean isWorkLog) {
            this.isWorkLog = isWorkLog;
        }

        public void setWorkLog(boolean workLog) {
            isWorkLog = workLog;
        }

        public BigDecimal getAdvisescore() {
            return advisescore;
        }

        public void setAdvisescore(BigDecimal advisescore) {
            this.advisescore = advisescore;
        }

        public BigDecimal getLogscore() {
            return logscore;
        }

        public void setLogscore(BigDecimal logscore) {
            this.logscore = logscore;
        }

        public int getDeptid() {
            return deptid;
        }

        public void setDeptid(int deptid) {
            this.deptid = deptid;
        }

        public String getDeptname() {
            return deptname;
        }

        public BigDecimal getRulescore() {
            return rulescore;
        }

        public void setRulescore(BigDecimal rulescore) {
            this.rulescore = rulescore;
        }

        public int getIsfin() {
            return isfin;
        }

        public void setIsfin(int isfin) {
            this.isfin = isfin;
        }

        public void setDeptname(String deptname) {
            this.deptname = deptname;
        }

        public int getCompid() {
            return compid;
        }

        public void setCompid(int compid) {
            this.compid = compid;
        }

        public String getDeptscore() {
            return deptscore;
        }

        public void setDeptscore(String deptscore) {
            this.deptscore = deptscore;
        }

        public String getIssys() {
            return issys;
        }

        public void setIssys(String issys) {
            this.issys = issys;
        }

        public String getTaskscore() {
            return taskscore;
        }

        public void setTaskscore(String taskscore) {
            this.taskscore = taskscore;
        }

        public int getMgruserid() {
            return mgruserid;
        }

        public void setMgruserid(int mgruserid) {
            this.mgruserid = mgruserid;
        }

        public String getMgrlogo() {
            return mgrlogo;
        }

        public void setMgrlogo(String mgrlogo) {
            this.mgrlogo = mgrlogo;
        }

        public String getMgrdispname() {
            return mgrdispname;
        }

        public void setMgrdispname(String mgrdispname) {
            this.mgrdispname = mgrdispname;
        }

        public String getMgrphone() {
            return mgrphone;
        }

        public void setMgrphone(String mgrphone) {
            this.mgrphone = mgrphone;
        }

        public int getUserright() {
            return userright;
        }

        public void setUserright(int userright) {
            this.userright = userright;
        }

        public List<MemberBean> getMemberlist() {
            return memberlist;
        }

        public void setMemberlist(List<MemberBean> memberlist) {
            this.memberlist = memberlist;
        }

        public List<DutylistBean> getDutylist() {
            return dutylist;
        }

        public void setDutylist(List<DutylistBean> dutylist) {
            this.dutylist = dutylist;
        }

        public List<DutylistBean> getStopdutylist() {
            return stopdutylist;
        }

        public void setStopdutylist(List<DutylistBean> stopdutylist) {
            this.stopdutylist = stopdutylist;
        }
    }
}
