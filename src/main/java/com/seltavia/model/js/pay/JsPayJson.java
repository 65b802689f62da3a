/*
 * Holds payment parameters as plain strings: nonce, order number, package, partner id, prepay id,
 * signature, timestamp and order info. Nothing here parses, checks or signs them.
 */
package com.seltavia.model.js.pay;

public class JsPayJson {

    private String nonceStr;
    private String orderNo;
    /**
     * packageStr avoids package, a reserved word in Java that cannot serve as a field name.
     */
    private String packageStr;
    private String partnerId;
    private String prepayId;
    /**
     * The signature is stored as received, and changing any other field does not recompute it.
     */
    private String paySign;
    /**
     * The timestamp is kept as text, so its exact digits pass through unchanged.
     */
    private String timeStamp;
    private String orderInfo;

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
