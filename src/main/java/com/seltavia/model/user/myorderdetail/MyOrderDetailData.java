/*
 * Carries the details of one order: its number, product name, amounts, pay type, date and state,
 * the product's attribute, and one SkuDetailsBean per SKU line. Every field is set and read
 * through plain accessors with no checks or conversions.
 */
package com.seltavia.model.user.myorderdetail;

import com.seltavia.model.home.queryallsubject.AttributeBean;

import java.util.List;

public class MyOrderDetailData {

    private String orderNo;
    /**
     * This amount and price are strings, so the caller must parse them before doing any arithmetic
     * or formatting.
     */
    private String discount;
    private String spuName;
    /**
     * type and day are ints and read as 0 when never set.
     */
    private int type;
    private int day;
    private String payType;
    private String date;
    private String price;
    private String state;
    /**
     * Uses AttributeBean, while each SkuDetailsBean uses AttributeBeanX.
     */
    private AttributeBean attribute;
    /**
     * Per-SKU lines, each with its own prices, states and order number; null when never set.
     */
    private List<SkuDetailsBean> skuDetails;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getSpuName() {
        return spuName;
    }

    public void setSpuName(String spuName) {
        this.spuName = spuName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public AttributeBean getAttribute() {
        return attribute;
    }

    public void setAttribute(AttributeBean attribute) {
        this.attribute = attribute;
    }

    public List<SkuDetailsBean> getSkuDetails() {
        return skuDetails;
    }

    public void setSkuDetails(List<SkuDetailsBean> skuDetails) {
        this.skuDetails = skuDetails;
    }

}
