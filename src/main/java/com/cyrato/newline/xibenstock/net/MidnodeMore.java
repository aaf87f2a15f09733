/*
 * Holds one node of a flow template's node list: its approval settings, a list of approver
 * entries, and one further approver entry in mgruser. Both the outer class and ApproveuserlistBean
 * implement Serializable. A whole node, approver list included, can therefore go through Java
 * serialization, provided the List implementation stored is itself serializable. Fields are
 * reached through plain getters and setters, except ApproveuserlistBean.type, which is public.
 */
package com.cyrato.newline.xibenstock.net;

import java.io.Serializable;
import java.util.List;

/**
 * With no explicit serialVersionUID, the JVM derives one from the class structure. Adding or
 * removing fields therefore changes it, and data serialized before the change will not
 * deserialize.
 */
public class MidnodeMore implements Serializable{


    private int nodeid;
    private String nodename;
    /**
     * templatepartid and userrole also exist on each ApproveuserlistBean. They are separate
     * fields, and nothing here copies values between node and entry.
     */
    private int templatepartid;
    private int nodetype;
    private int approvemethod1;//选择审批方式;
    private int approvemethod2;//选择审批人;
    private int userrole;
    private String deptnames;//审批人岗位
    private int approvetype;//节点性质;
    private int deptapprovetype;//部门里的审批人规则;
    private int createtype;//节点来源;
    private List<ApproveuserlistBean> approveuserlist;
    /**
     * mgruser is a single entry held apart from approveuserlist. Setting it does not add it to
     * that list, and it stays null until set.
     */
    private ApproveuserlistBean mgruser;

    public ApproveuserlistBean getMgruser() {
        return mgruser;
    }

    public void setMgruser(ApproveuserlistBean mgruser) {
        this.mgruser = mgruser;
    }

    public int getNodeid() {
        return nodeid;
    }

    public void setNodeid(int nodeid) {
        this.nodeid = nodeid;
    }

    public String getNodename() {
        return nodename;
    }

    public void setNodename(String nodename) {
        this.nodename = nodename;
    }

    public int getTemplatepartid() {
        return templatepartid;
    }

    public void setTemplatepartid(int templatepartid) {
        this.templatepartid = templatepartid;
    }

    public int getNodetype() {
        return nodetype;
    }

    public void setNodetype(int nodetype) {
        this.nodetype = nodetype;
    }

    public int getApprovemethod1() {
        return approvemethod1;
    }

    public void setApprovemethod1(int approvemethod1) {
        this.approvemethod1 = approvemethod1;
    }

    public int getApprovemethod2() {
        return approvemethod2;
    }

    public void setApprovemethod2(int approvemethod2) {
        this.approvemethod2 = approvemethod2;
    }

    public int getUserrole() {
        return userrole;
    }

    public void setUserrole(int userrole) {
        this.userrole = userrole;
    }

    public String getDeptnames() {
        return deptnames;
    }

    public void setDeptnames(String deptnames) {
        this.deptnames = deptnames;
    }

    public int getApprovetype() {
        return approvetype;
    }

    public void setApprovetype(int approvetype) {
        this.approvetype = approvetype;
    }

    public int getDeptapprovetype() {
        return deptapprovetype;
    }

    public void setDeptapprovetype(int deptapprovetype) {
        this.deptapprovetype = deptapprovetype;
    }

    public int getCreatetype() {
        return createtype;
    }

    public void setCreatetype(int createtype) {
        this.createtype = createtype;
    }

    public List<ApproveuserlistBean> getApproveuserlist() {
        return approveuserlist;
    }

    public void setApproveuserlist(List<ApproveuserlistBean> approveuserlist) {
        this.approveuserlist = approveuserlist;
    }

    /**
     * Static and separately Serializable, so an entry can be created and serialized on its own;
     * its int fields start at 0 and its strings at null.
     */
    public static class ApproveuserlistBean implements Serializable{
        private int deptid;
        private String deptname;
        private int userrole;
        private int userid;
        private String dispname;
        private String phone;
        private String logo;
        private int templatepartid;
        /**
         * type has no getter or setter and is read and written directly; it defaults to 0.
         */
        public int type;

        public int getDeptid() {
            return deptid;
        }

        public void setDeptid(int deptid) {
            this.deptid = deptid;
        }

        public String getDeptname() {
            return deptname;
        }

        public void setDeptname(String deptname) {
            this.deptname = deptname;
        }

        public int getUserrole() {
            return userrole;
        }

        public void setUserrole(int userrole) {
            this.userrole = userrole;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public String getDispname() {
            return dispname;
        }

        public void setDispname(String dispname) {
            this.dispname = dispname;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public int getTemplatepartid() {
            return templatepartid;
        }

        public void setTemplatepartid(int templatepartid) {
            this.templatepartid = templatepartid;
        }
    }
}
