/*
 * Holds the payload of a start-flow request, which a caller builds by filling one ReqdataBean
 * through setters. The bean gathers text fields, int identifiers, two optional extension beans, a
 * list of fee entries from the response package and attachment and integer lists. Every accessor
 * is a plain store or read with no checks. Unset ints read as 0, and unset objects and lists read
 * as null.
 */
package com.cyrato.newline.xibenstock.net.request.flow;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.xibenstock.net.bean.ExtLeaveBean;
import com.cyrato.newline.xibenstock.net.bean.ExtRuleBean;
import com.cyrato.newline.xibenstock.net.response.FeeBean;

import app.http.AppInfoRequest;

import java.util.List;

public class StartFlow extends AppInfoRequest {

    /**
     * Created eagerly so callers can fill it through getReqdata at once; setReqdata swaps in a
     * different bean wholesale.
     */
    private ReqdataBean reqdata = new ReqdataBean();

    public ReqdataBean getReqdata() {
        return reqdata;
    }

    public void setReqdata(ReqdataBean reqdata) {
        this.reqdata = reqdata;
    }

    public static class ReqdataBean {

        private String remark;
        private int archiveid;
        private int templateid;
        private String title;
        /**
         * Both extension beans stay null unless set, so any reader of getExt_leave or getExt_rule
         * must allow for null.
         */
        private ExtLeaveBean ext_leave;
        private ExtRuleBean ext_rule;

        private int scope;
        private int insgrade;
        private int deptid;
        /**
         * Null until set, and distinct from an empty list for anyone reading it back through
         * getArvhivelist.
         */
        private List<Integer> arvhivelist;

        private int isreplacearchive;
        private List<AttachsEntity> attachs;
        /**
         * Element type FeeBean comes from the response package and is reused here as request data.
         */
        private List<FeeBean> ext_expenses;


        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getArchiveid() {
            return archiveid;
        }

        public void setArchiveid(int archiveid) {
            this.archiveid = archiveid;
        }

        public int getTemplateid() {
            return templateid;
        }

        public void setTemplateid(int templateid) {
            this.templateid = templateid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public ExtLeaveBean getExt_leave() {
            return ext_leave;
        }

        public void setExt_leave(ExtLeaveBean ext_leave) {
            this.ext_leave = ext_leave;
        }

        public ExtRuleBean getExt_rule() {
            return ext_rule;
        }

        public void setExt_rule(ExtRuleBean ext_rule) {
            this.ext_rule = ext_rule;
        }

        public int getIsreplacearchive() {
            return isreplacearchive;
        }

        public void setIsreplacearchive(int isreplacearchive) {
            this.isreplacearchive = isreplacearchive;
        }

        public List<AttachsEntity> getAttachs() {
            return attachs;
        }

        public void setAttachs(List<AttachsEntity> attachs) {
            this.attachs = attachs;
        }

        public List<FeeBean> getExt_expenses() {
            return ext_expenses;
        }

        public void setExt_expenses(List<FeeBean> ext_expenses) {
            this.ext_expenses = ext_expenses;
        }

        public int getScope() {
            return scope;
        }

        public void setScope(int scope) {
            this.scope = scope;
        }

        public int getInsgrade() {
            return insgrade;
        }

        public void setInsgrade(int insgrade) {
            this.insgrade = insgrade;
        }

        public int getDeptid() {
            return deptid;
        }

        public void setDeptid(int deptid) {
            this.deptid = deptid;
        }


        public List<Integer> getArvhivelist() {
            return arvhivelist;
        }

        /**
         * Stores the given list reference as is, so the caller's later edits to that list show
         * through the getter.
         */
        public void setArvhivelist(List<Integer> arvhivelist) {
            this.arvhivelist = arvhivelist;
        }


    }
}
