/*
 * Mutable holder for one entry that groups scalar values with nested objects: an ExtLeaveBean, a
 * FlowNodeApproveBean, a list of RemarkBean in guidelist, a list of InsnodeapprovelistBean records
 * and a single AttachsEntity. Getters return the stored fields unchanged and setters overwrite
 * them. Nested objects and lists are therefore shared by reference between this bean and whoever
 * set or read them. The one field outside that pattern is the public type field, which starts at 1
 * and is read or written directly.
 */
package com.cyrato.newline.xibenstock.net.bean;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.xibenstock.net.response.FlowNodeApproveBean;

import java.util.List;

public class InsnodelistBean {
    /**
     * Unlike every other field here, type is public, has no accessor pair and starts at 1 instead
     * of 0. A new instance reports 1 until code assigns the field directly, and code that fills
     * instances only through the setters never changes it.
     */
    public int type=1;
    private String approvedt;
    private String approveresult;
    /**
     * Flag-like ints such as approvetype, canguide, hasnodedesc, isremind and isreplacearchive
     * stay 0 until set, and no method here checks that they hold only 0 or 1.
     */
    private int approvetype;
    private int canguide;
    private String createdt;
    private String deptnames;
    /**
     * The field and its accessors keep the underscore (getExt_leave, setExt_leave). Renaming the
     * field without its accessors, or the reverse, breaks the match between them.
     */
    private ExtLeaveBean ext_leave;
    private List<RemarkBean> guidelist;
    private int hasnodedesc;
    /**
     * Nested objects start null. getInslastestnodeapprove and getReplacedattach return them as
     * stored, so readers must check for null before dereferencing.
     */
    private FlowNodeApproveBean inslastestnodeapprove;
    /**
     * insnodeapprovelist and guidelist hold caller-supplied lists by reference with no copy, so
     * changes made through a returned list show up in this bean too.
     */
    private List<InsnodeapprovelistBean> insnodeapprovelist;
    private int insnodeid;
    private int isremind;
    private int isreplacearchive;
    private String nodename;
    private String noderemark;
    private int notetype;
    private String remindhourstip;
    private AttachsEntity replacedattach;
    private int scope;
    private int status;
    private int templatenodeid;

    public String getApprovedt() {
        return approvedt;
    }

    public String getApproveresult() {
        return approveresult;
    }

    public int getApprovetype() {
        return approvetype;
    }

    public int getCanguide() {
        return canguide;
    }

    public String getCreatedt() {
        return createdt;
    }

    public String getDeptnames() {
        return deptnames;
    }

    public ExtLeaveBean getExt_leave() {
        return ext_leave;
    }

    public List<RemarkBean> getGuidelist() {
        return guidelist;
    }

    public int getHasnodedesc() {
        return hasnodedesc;
    }

    public FlowNodeApproveBean getInslastestnodeapprove() {
        return inslastestnodeapprove;
    }

    public List<InsnodeapprovelistBean> getInsnodeapprovelist() {
        return insnodeapprovelist;
    }

    public int getInsnodeid() {
        return insnodeid;
    }

    public int getIsremind() {
        return isremind;
    }

    public int getIsreplacearchive() {
        return isreplacearchive;
    }

    public String getNodename() {
        return nodename;
    }

    public String getNoderemark() {
        return noderemark;
    }

    public int getNotetype() {
        return notetype;
    }

    public String getRemindhourstip() {
        return remindhourstip;
    }

    public AttachsEntity getReplacedattach() {
        return replacedattach;
    }

    public int getScope() {
        return scope;
    }

    public int getStatus() {
        return status;
    }

    public int getTemplatenodeid() {
        return templatenodeid;
    }

    public void setApprovedt(String approvedt) {
        this.approvedt = approvedt;
    }

    public void setApproveresult(String approveresult) {
        this.approveresult = approveresult;
    }

    public void setApprovetype(int approvetype) {
        this.approvetype = approvetype;
    }

    public void setCanguide(int canguide) {
        this.canguide = canguide;
    }

    public void setCreatedt(String createdt) {
        this.createdt = createdt;
    }

    public void setDeptnames(String deptnames) {
        this.deptnames = deptnames;
    }

    public void setExt_leave(ExtLeaveBean ext_leave) {
        this.ext_leave = ext_leave;
    }

    public void setGuidelist(List<RemarkBean> guidelist) {
        this.guidelist = guidelist;
    }

    public void setHasnodedesc(int hasnodedesc) {
        this.hasnodedesc = hasnodedesc;
    }

    public void setInslastestnodeapprove(FlowNodeApproveBean inslastestnodeapprove) {
        this.inslastestnodeapprove = inslastestnodeapprove;
    }

    public void setInsnodeapprovelist(List<InsnodeapprovelistBean> insnodeapprovelist) {
        this.insnodeapprovelist = insnodeapprovelist;
    }

    public void setInsnodeid(int insnodeid) {
        this.insnodeid = insnodeid;
    }

    public void setIsremind(int isremind) {
        this.isremind = isremind;
    }

    public void setIsreplacearchive(int isreplacearchive) {
        this.isreplacearchive = isreplacearchive;
    }

    public void setNodename(String nodename) {
        this.nodename = nodename;
    }

    public void setNoderemark(String noderemark) {
        this.noderemark = noderemark;
    }

    public void setNotetype(int notetype) {
        this.notetype = notetype;
    }

    public void setRemindhourstip(String remindhourstip) {
        this.remindhourstip = remindhourstip;
    }

    public void setReplacedattach(AttachsEntity replacedattach) {
        this.replacedattach = replacedattach;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTemplatenodeid(int templatenodeid) {
        this.templatenodeid = templatenodeid;
    }
}
