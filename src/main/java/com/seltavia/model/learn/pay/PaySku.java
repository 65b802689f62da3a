/*
 * Identifies an item to pay for by skuId, with an optional termId.
 */
package com.seltavia.model.learn.pay;

public class PaySku {

    private int skuId;
    private int termId;

    /**
     * Leaves termId at the int default of 0, so the result holds the same state as the
     * two-argument form called with 0.
     */
    public PaySku(int skuId) {
        this.skuId = skuId;
    }

    public PaySku(int skuId, int termId) {
        this.skuId = skuId;
        this.termId = termId;
    }

    public int getSkuId() {
        return skuId;
    }

    public int getTermId() {
        return termId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public void setTermId(int termId) {
        this.termId = termId;
    }
}
