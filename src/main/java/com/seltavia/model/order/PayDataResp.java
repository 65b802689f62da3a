/*
 * Holds the values returned for making a payment: nonce, order info and number, package string,
 * partner id, signature, prepay id, timestamp and a flag for whether to run the payment, each
 * behind a plain getter and setter.
 */
package com.seltavia.model.order;

public class PayDataResp {
    /**
     * Fields have package access, so other classes in com.seltavia.model.order can read or write
     * them directly, bypassing the accessors.
     */
    String nonceStr;
    String orderInfo;
    String orderNo;
    String packageStr;
    String partnerId;
    String paySign;
    String prepayId;
    /**
     * Defaults to false, so isExecutePay reports false unless the value was set to true.
     */
    boolean executePay;
    /**
     * Kept as a String; no numeric conversion happens here.
     */
    String timeStamp;

    public String getNonceStr() {
        return nonceStr;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPackageStr() {
        return packageStr;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPaySign() {
        return paySign;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public boolean isExecutePay() {
        return executePay;
    }

    public void setExecutePay(boolean executePay) {
        this.executePay = executePay;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPackageStr(String packageStr) {
        this.packageStr = packageStr;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
