/*
 * Holds a paged list result. The response extends BaseResponse and carries one ResdataBean, which
 * pairs a PageBean of four int counters with a list of DataBean rows. Callers reach a row through
 * getResdata().getData(). Each step there may return null, because no field is initialized. Every
 * type here is a plain holder with a getter and setter per field, and has no logic, validation or
 * derived values.
 */
package com.cyrato.newline.xibenstock.net.response.flow;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;

import java.util.List;

public class SuggestListDataResponse extends BaseResponse {

    /**
     * Starts null, and getResdata returns null until setResdata is called, so callers must check
     * it before reading page or data.
     */
    private ResdataBean resdata;

    public ResdataBean getResdata() {
        return resdata;
    }

    public void setResdata(ResdataBean resdata) {
        this.resdata = resdata;
    }

    /**
     * Holds page and data independently, so either one may be null while the other is set.
     */
    public static class ResdataBean {

        private PageBean page;

        /**
         * The setter stores the given list reference and the getter returns that same reference. A
         * change a caller makes through it is seen by everyone else who holds this bean.
         */
        private List<DataBean> data;

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class PageBean {
            /**
             * The four counters are primitive ints, so a missing value reads as 0 rather than
             * null. Nothing here relates them to one another or to the size of the data list.
             */
            private int curpageno;
            private int pagenum;
            private int pagesize;
            private int totalsize;

            public int getCurpageno() {
                return curpageno;
            }

            public void setCurpageno(int curpageno) {
                this.curpageno = curpageno;
            }

            public int getPagenum() {
                return pagenum;
            }

            public void setPagenum(int pagenum) {
                this.pagenum = pagenum;
            }

            public int getPagesize() {
                return pagesize;
            }

            public void setPagesize(int pagesize) {
                this.pagesize = pagesize;
            }

            public int getTotalsize() {
                return totalsize;
            }

            public void setTotalsize(int totalsize) {
                this.totalsize = totalsize;
            }
        }

        /**
         * One row of the list. Text fields such as issuedt and replydt are kept as the Strings
         * received and are never parsed here.
         */
        public static class DataBean {
            private String closeremark;
            private int companyid;
            private int deptid;
            private String dispname;
            /**
             * Typed as Object, so a value of any runtime type can be stored. Callers must check
             * the type before using it, and the same holds for uptimes.
             */
            private Object downtimes;
            private int dutyDiscussId;
            /**
             * isDelete, discussType, readFlag, replyRow and isClose are ints rather than booleans.
             * Any int value is accepted, and an unset one reads as 0.
             */
            private int isDelete;
            private String issuedt;
            private String remark;
            private String replyDispname;
            private String replydt;
            private String title;
            private Object uptimes;
            private String userLogo;
            private int discussType;
            private int readFlag;
            private int replyRow;
            /**
             * A primitive double, so an unset score reads as 0.0 and cannot be told apart from a
             * real zero.
             */
            private double score;
            private int isClose;
            private String replyUserLogo;

            /**
             * Wildcard element type: elements come back as Object, and nothing except null can be
             * added through the List<?> that the getter returns.
             */
            private List<?> attachs;

            public String getCloseremark() {
                return closeremark;
            }

            public void setCloseremark(String closeremark) {
                this.closeremark = closeremark;
            }

            public int getCompanyid() {
                return companyid;
            }

            public void setCompanyid(int companyid) {
                this.companyid = companyid;
            }

            public int getDeptid() {
                return deptid;
            }

            public void setDeptid(int deptid) {
                this.deptid = deptid;
            }

            public String getDispname() {
                return dispname;
            }

            public void setDispname(String dispname) {
                this.dispname = dispname;
            }

            public Object getDowntimes() {
                return downtimes;
            }

            public void setDowntimes(Object downtimes) {
                this.downtimes = downtimes;
            }

            public int getDutyDiscussId() {
                return dutyDiscussId;
            }

            public void setDutyDiscussId(int dutyDiscussId) {
                this.dutyDiscussId = dutyDiscussId;
            }

            public int getIsDelete() {
                return isDelete;
            }

            public void setIsDelete(int isDelete) {
                this.isDelete = isDelete;
            }

            public String getIssuedt() {
                return issuedt;
            }

            public void setIssuedt(String issuedt) {
                this.issuedt = issuedt;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getReplyDispname() {
                return replyDispname;
            }

            public void setReplyDispname(String replyDispname) {
                this.replyDispname = replyDispname;
            }

            public String getReplydt() {
                return replydt;
            }

            public void setReplydt(String replydt) {
                this.replydt = replydt;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public Object getUptimes() {
                return uptimes;
            }

            public void setUptimes(Object uptimes) {
                this.uptimes = uptimes;
            }

            public String getUserLogo() {
                return userLogo;
            }

            public void setUserLogo(String userLogo) {
                this.userLogo = userLogo;
            }

            public int getDiscussType() {
                return discussType;
            }

            public void setDiscussType(int discussType) {
                this.discussType = discussType;
            }

            public int getReadFlag() {
                return readFlag;
            }

            public void setReadFlag(int readFlag) {
                this.readFlag = readFlag;
            }

            public int getReplyRow() {
                return replyRow;
            }

            public void setReplyRow(int replyRow) {
                this.replyRow = replyRow;
            }

            public double getScore() {
                return score;
            }

            public void setScore(double score) {
                this.score = score;
            }

            public int getIsClose() {
                return isClose;
            }

            public void setIsClose(int isClose) {
                this.isClose = isClose;
            }

            public String getReplyUserLogo() {
                return replyUserLogo;
            }

            public void setReplyUserLogo(String replyUserLogo) {
                this.replyUserLogo = replyUserLogo;
            }

            /**
             * Returns the stored list itself, which is null until setAttachs is called.
             */
            public List<?> getAttachs() {
                return attachs;
            }

            public void setAttachs(List<?> attachs) {
                this.attachs = attachs;
            }
        }
    }
}
