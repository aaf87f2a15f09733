/*
 * Serializable holder for a title, a remark, company and department ids and an attachment list,
 * with plain accessors and no validation.
 */
package com.cyrato.newline.xibenstock.net.bean;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;

import java.io.Serializable;
import java.util.List;

public class PostBean implements Serializable {
    /**
     * attachs starts null and is stored and returned as the same list reference. Serializing the
     * whole bean also needs the runtime list and its AttachsEntity elements to be serializable,
     * because Java serialization fails at the first non-serializable object it reaches.
     */
    private List<AttachsEntity> attachs;
    private int companyid;
    private int deptid;
    /**
     * deptids is a String while deptid is an int, and this class does not split, parse or relate
     * the two.
     */
    private String deptids;
    private String remark;
    private String title;

    public List<AttachsEntity> getAttachs() {
        return attachs;
    }

    public int getCompanyid() {
        return companyid;
    }

    public int getDeptid() {
        return deptid;
    }

    public String getDeptids() {
        return deptids;
    }

    public String getRemark() {
        return remark;
    }

    public String getTitle() {
        return title;
    }

    public void setAttachs(List<AttachsEntity> attachs) {
        this.attachs = attachs;
    }

    public void setCompanyid(int companyid) {
        this.companyid = companyid;
    }

    public void setDeptid(int deptid) {
        this.deptid = deptid;
    }

    public void setDeptids(String deptids) {
        this.deptids = deptids;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
