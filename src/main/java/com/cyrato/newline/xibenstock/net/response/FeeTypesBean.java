/*
 * Describes one fee type by id and name, with candelete kept as an int, plus a public bCheck field
 * that sits outside the getter and setter pairs.
 */
package com.cyrato.newline.xibenstock.net.response;

public class FeeTypesBean {

    /**
     * candelete : 1
     * feetypeid : 3001
     * feetypename : 通信费
     */

    private int candelete;
    private int feetypeid;
    private String feetypename;
    // 删除
    public boolean bCheck;
    public int getCandelete() {
        return candelete;
    }

    public int getFeetypeid() {
        return feetypeid;
    }

    public String getFeetypename() {
        return feetypename;
    }

    public void setCandelete(int candelete) {
        this.candelete = candelete;
    }

    public void setFeetypeid(int feetypeid) {
        this.feetypeid = feetypeid;
    }

    public void setFeetypename(String feetypename) {
        this.feetypename = feetypename;
    }
}
