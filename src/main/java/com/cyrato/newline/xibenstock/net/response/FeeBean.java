/*
 * Carries one fee entry with a text amount, a numeric fee type id, its name and an invcnt count.
 * Each getter returns exactly what its setter stored, and the int fields read as 0 when never set.
 */
package com.cyrato.newline.xibenstock.net.response;

public class FeeBean {

    /**
     * amount : 100
     * feetypeid : 3001
     * feetypename : 电费
     * invcnt : 0
     */

    private String amount;
    /**
     * Named feetypeid here, while the matching field in ExpensesBean.FeeItemsBean is named id.
     */
    private int feetypeid;
    private String feetypename;
    private int invcnt;

    public String getAmount() {
        return amount;
    }

    public int getFeetypeid() {
        return feetypeid;
    }

    public String getFeetypename() {
        return feetypename;
    }

    public int getInvcnt() {
        return invcnt;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setFeetypeid(int feetypeid) {
        this.feetypeid = feetypeid;
    }

    public void setFeetypename(String feetypename) {
        this.feetypename = feetypename;
    }

    public void setInvcnt(int invcnt) {
        this.invcnt = invcnt;
    }
}
