/*
 * Holds the parsed answer for one workflow instance: header fields (name, number, title, dates,
 * grade, scope), the starter's department and name, the start and current node ids, several int
 * flags, attachments, optional expense and leave parts, the start node part and the node list. The
 * outer class only wraps ResdataBean. Each getter returns the stored reference, so a list taken
 * from getInsnodelist or getAttachs is the same object the bean keeps, and changes to it show
 * through the bean. No method checks or converts a value.
 */
package com.cyrato.newline.xibenstock.net.response.flow;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.ebs.esbsdk.esb.BaseResponse;
import com.cyrato.newline.xibenstock.net.bean.ExtLeaveBean;
import com.cyrato.newline.xibenstock.net.bean.InsnodeapprovelistBean;
import com.cyrato.newline.xibenstock.net.bean.InsnodelistBean;
import com.cyrato.newline.xibenstock.net.bean.RemarkBean;
import com.cyrato.newline.xibenstock.net.response.ExpensesBean;
import com.cyrato.newline.xibenstock.net.response.FlowNodeApproveBean;

import java.util.List;

/**
 * Answer of pm_workflow_getworkflowinsdetail (a workflow instance with its nodes). The node detail
 * screen also reads pm_workflow_getwfnodedetail into it (nodename, insnodeapprovelist, guidelist).
 */
public class GetFlowInstanceDetailResponse extends BaseResponse {
    /**
     * Null until setResdata is called, so a caller reading a failed or empty answer must check
     * getResdata before use.
     */
    private ResdataBean resdata;

    public ResdataBean getResdata() {
        return resdata;
    }

    /**
     * A plain holder with getters and setters that only read or assign. The numeric fields are
     * primitives, so a key missing from the answer leaves them at 0, which cannot be told apart
     * from a 0 the server sent.
     */
    public static class ResdataBean {
        private int type;
        private String insname;
        private String insno;
        private String title;
        private String remark;
        private String createdate;
        private String enddate;
        private int status;
        private int insgrade;
        private int scope;
        private String startdeptname;
        private String startusername;
        private String dutyname;
        /**
         * An unset node id reads as 0, the int default, the same as any other missing int here.
         */
        private int startinsnodeid;
        private int startinsnodestatus;
        private int currentinsnodeid;
        private int currentinspartid;
        /**
         * isstartcurrent, canarchive, canguide and isreplacearchive are ints rather than booleans,
         * so callers test them against a number, and a missing key gives 0.
         */
        private int isstartcurrent;
        private int canarchive;
        private int canguide;
        private int isreplacearchive;
        /**
         * attachs and replacedattach are two independent lists of the same AttachsEntity type;
         * each stays null until it is set.
         */
        private List<AttachsEntity> attachs;
        private List<AttachsEntity> replacedattach;
        /**
         * ext_expenses and ext_leave are separate optional parts; the getters return null for
         * whichever one was not filled, so each needs a null check before use.
         */
        private ExpensesBean ext_expenses;
        private ExtLeaveBean ext_leave;
        private StartnodepartBean startnodepart;
        /**
         * guidelist, nodename and insnodeapprovelist come from the node detail answer named above,
         * so they stay null on a bean filled only from pm_workflow_getworkflowinsdetail.
         */
        private List<RemarkBean> guidelist;
        /**
         * insnodelist holds the instance's nodes in the order they were set; nothing here sorts it
         * or matches it against currentinsnodeid.
         */
        private List<InsnodelistBean> insnodelist;
        private String nodename;
        private List<InsnodeapprovelistBean> insnodeapprovelist;

        public int getType() {
            return type;
        }

        public String getInsname() {
            return insname;
        }

        public String getInsno() {
            return insno;
        }

        public String getTitle() {
            return title;
        }

        public String getRemark() {
            return remark;
        }

        public String getCreatedate() {
            return createdate;
        }

        public String getEnddate() {
            return enddate;
        }

        public int getStatus() {
            return status;
        }

        public int getInsgrade() {
            return insgrade;
        }

        public int getScope() {
            return scope;
        }

        public String getStartdeptname() {
            return startdeptname;
        }

        public String getStartusername() {
            return startusername;
        }

        public String getDutyname() {
            return dutyname;
        }

        public int getStartinsnodeid() {
            return startinsnodeid;
        }

        public int getStartinsnodestatus() {
            return startinsnodestatus;
        }

        public int getCurrentinsnodeid() {
            return currentinsnodeid;
        }

        public int getCurrentinspartid() {
            return currentinspartid;
        }

        public int getIsstartcurrent() {
            return isstartcurrent;
        }

        public int getCanarchive() {
            return canarchive;
        }

        public int getCanguide() {
            return canguide;
        }

        public int getIsreplacearchive() {
            return isreplacearchive;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries changes what
         * later calls see.
         */
        public List<AttachsEntity> getAttachs() {
            return attachs;
        }

        public List<AttachsEntity> getReplacedattach() {
            return replacedattach;
        }

        public ExpensesBean getExt_expenses() {
            return ext_expenses;
        }

        public ExtLeaveBean getExt_leave() {
            return ext_leave;
        }

        public StartnodepartBean getStartnodepart() {
            return startnodepart;
        }

        public List<RemarkBean> getGuidelist() {
            return guidelist;
        }

        public List<InsnodelistBean> getInsnodelist() {
            return insnodelist;
        }

        public String getNodename() {
            return nodename;
        }

        /**
         * Null unless the node detail answer was read into this bean.
         */
        public List<InsnodeapprovelistBean> getInsnodeapprovelist() {
            return insnodeapprovelist;
        }

        /**
         * The start node seen by the current user; status 1 means no approval yet, 3 rejected.
         */
        public static class StartnodepartBean {
            /**
             * These strings stay null until set; this class gives no meaning to status codes other
             * than the two listed above.
             */
            private String approveusername;
            private String approveresultdesc;
            /**
             * A missing status reads as 0, which is neither documented code, so code that branches
             * only on 1 and 3 will match neither branch.
             */
            private int status;
            /**
             * Null when no approval record was set, so callers reading its fields must check it
             * first.
             */
            private FlowNodeApproveBean inslastestnodeapprove;

            public String getApproveusername() {
                return approveusername;
            }

            public String getApproveresultdesc() {
                return approveresultdesc;
            }

            public int getStatus() {
                return status;
            }

            public FlowNodeApproveBean getInslastestnodeapprove() {
                return inslastestnodeapprove;
            }

            public void setApproveusername(String approveusername) {
                this.approveusername = approveusername;
            }

            public void setApproveresultdesc(String approveresultdesc) {
                this.approveresultdesc = approveresultdesc;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setInslastestnodeapprove(FlowNodeApproveBean inslastestnodeapprove) {
                this.inslastestnodeapprove = inslastestnodeapprove;
            }
        }

        /**
         * The setters for the instance fields come after the nested class. They only assign, with
         * no validation, so any value, null included, is stored as given.
         */
        public void setType(int type) {
            this.type = type;
        }

        public void setInsname(String insname) {
            this.insname = insname;
        }

        public void setInsno(String insno) {
            this.insno = insno;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setCreatedate(String createdate) {
            this.createdate = createdate;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
        }

        public void setInsgrade(int insgrade) {
            this.insgrade = insgrade;
        }

        public void setScope(int scope) {
            this.scope = scope;
        }

        public void setStartdeptname(String startdeptname) {
            this.startdeptname = startdeptname;
        }

        public void setStartusername(String startusername) {
            this.startusername = startusername;
        }

        public void setDutyname(String dutyname) {
            this.dutyname = dutyname;
        }

        public void setStartinsnodeid(int startinsnodeid) {
            this.startinsnodeid = startinsnodeid;
        }

        public void setStartinsnodestatus(int startinsnodestatus) {
            this.startinsnodestatus = startinsnodestatus;
        }

        public void setCurrentinsnodeid(int currentinsnodeid) {
            this.currentinsnodeid = currentinsnodeid;
        }

        public void setCurrentinspartid(int currentinspartid) {
            this.currentinspartid = currentinspartid;
        }

        public void setIsstartcurrent(int isstartcurrent) {
            this.isstartcurrent = isstartcurrent;
        }

        public void setCanarchive(int canarchive) {
            this.canarchive = canarchive;
        }

        public void setCanguide(int canguide) {
            this.canguide = canguide;
        }

        public void setIsreplacearchive(int isreplacearchive) {
            this.isreplacearchive = isreplacearchive;
        }

        public void setAttachs(List<AttachsEntity> attachs) {
            this.attachs = attachs;
        }

        public void setReplacedattach(List<AttachsEntity> replacedattach) {
            this.replacedattach = replacedattach;
        }

        public void setExt_expenses(ExpensesBean ext_expenses) {
            this.ext_expenses = ext_expenses;
        }

        public void setExt_leave(ExtLeaveBean ext_leave) {
            this.ext_leave = ext_leave;
        }

        /**
         * Replaces the whole start node part; the previous StartnodepartBean is dropped, not
         * merged.
         */
        public void setStartnodepart(StartnodepartBean startnodepart) {
            this.startnodepart = startnodepart;
        }

        public void setGuidelist(List<RemarkBean> guidelist) {
            this.guidelist = guidelist;
        }

        public void setInsnodelist(List<InsnodelistBean> insnodelist) {
            this.insnodelist = insnodelist;
        }

        /**
         * Writing nodename or the approve list leaves insnodelist untouched, so data from both
         * answers sits side by side in one bean.
         */
        public void setNodename(String nodename) {
            this.nodename = nodename;
        }

        public void setInsnodeapprovelist(List<InsnodeapprovelistBean> insnodeapprovelist) {
            this.insnodeapprovelist = insnodeapprovelist;
        }
    }

    /**
     * Replaces the payload wholesale; passing null makes getResdata return null again.
     */
    public void setResdata(ResdataBean resdata) {
        this.resdata = resdata;
    }
}
