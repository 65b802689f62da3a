/*
 * Plain holder of a goods purchase notice text and an integer service state, exposed through
 * getters and setters that store and return each value with no checks.
 */
package com.seltavia.model.learn.learn_pay;

public class GoodsAgreementBean {
    private String purchaseNotice;
    private int serviceState;

    public String getPurchaseNotice() {
        return purchaseNotice;
    }

    public int getServiceState() {
        return serviceState;
    }

    public void setPurchaseNotice(String purchaseNotice) {
        this.purchaseNotice = purchaseNotice;
    }

    public void setServiceState(int serviceState) {
        this.serviceState = serviceState;
    }
}
