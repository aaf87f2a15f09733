/*
 * Holds a fee summary: a total plus one FeeItemsBean per fee type, each with an amount, a name, an
 * id and an invcnt count, as in the sample above. Amounts and the total are kept as text, so
 * "0.05" and "0.50" stay exactly as given. The class never sums the items; in the sample, 0.05
 * plus 0.50 happens to equal the 0.55 total.
 */
package com.cyrato.newline.xibenstock.net.response;

import java.util.List;

public class ExpensesBean {

    /**
     * feeItems : [{"amount":"0.05","feetypename":"摄影","id":4004,"invcnt":2},{"amount":"0.50","feetypename":"运输","id":4006,"invcnt":15}]
     * feeTotal : 0.55
     */

    private String feeTotal;
    /**
     * Stays null until setFeeItems runs, so code that iterates it must check for null. The setter
     * keeps the caller's list object, so later changes to that list show up here.
     */
    private List<FeeItemsBean> feeItems;

    public List<FeeItemsBean> getFeeItems() {
        return feeItems;
    }

    public String getFeeTotal() {
        return feeTotal;
    }

    public void setFeeItems(List<FeeItemsBean> feeItems) {
        this.feeItems = feeItems;
    }

    public void setFeeTotal(String feeTotal) {
        this.feeTotal = feeTotal;
    }

    public static class FeeItemsBean {
        /**
         * amount : 0.05
         * feetypename : 摄影
         * id : 4004
         * invcnt : 2
         */

        private String amount;
        private String feetypename;
        private int id;
        private int invcnt;

        public String getAmount() {
            return amount;
        }

        public String getFeetypename() {
            return feetypename;
        }

        public int getId() {
            return id;
        }

        public int getInvcnt() {
            return invcnt;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setFeetypename(String feetypename) {
            this.feetypename = feetypename;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInvcnt(int invcnt) {
            this.invcnt = invcnt;
        }
    }
}
