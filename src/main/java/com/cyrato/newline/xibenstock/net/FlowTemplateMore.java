/*
 * Holds a flow template's header fields plus a single list of MidnodeMore nodes, as a mutable
 * bean. Its setters store values without checks and its getters return the same references. Unlike
 * MidnodeMore, it does not implement Serializable.
 */
package com.cyrato.newline.xibenstock.net;

import java.util.List;

public class FlowTemplateMore {


    private int status;
    private int type;
    private int templateid;
    private String templatename;
    private String templateremark;

    /**
     * nodelist is null until setNodelist runs, and the list passed in is kept by reference, so the
     * caller's edits show through getNodelist.
     */
    private List<MidnodeMore> nodelist;



    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTemplateid() {
        return templateid;
    }

    public void setTemplateid(int templateid) {
        this.templateid = templateid;
    }

    public String getTemplatename() {
        return templatename;
    }

    public void setTemplatename(String templatename) {
        this.templatename = templatename;
    }

    public String getTemplateremark() {
        return templateremark;
    }

    public void setTemplateremark(String templateremark) {
        this.templateremark = templateremark;
    }

    public List<MidnodeMore> getNodelist() {
        return nodelist;
    }

    public void setNodelist(List<MidnodeMore> nodelist) {
        this.nodelist = nodelist;
    }



}
