/*
 * Describes one SKU line inside an order detail: its sku and spu ids, its name, the original and
 * charged prices as strings, its state and refund state, the order number it belongs to, and an
 * AttributeBeanX. Instances sit in the skuDetails list of MyOrderDetailData.
 */
package com.seltavia.model.user.myorderdetail;

import com.seltavia.model.home.queryallsubject.AttributeBeanX;

public class SkuDetailsBean {

    private int skuId;
    private String name;
    private int spuId;
    /**
     * originPrice and orderPrice are kept apart as text, so any difference between them has to be
     * worked out by parsing both.
     */
    private String originPrice;
    private String orderPrice;
    /**
     * skuState and refundState default to 0 when never set; this class defines no meaning for
     * their values.
     */
    private int skuState;
    private String orderNo;
    private int refundState;
    private AttributeBeanX attribute;

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSpuId() {
        return spuId;
    }

    public void setSpuId(int spuId) {
        this.spuId = spuId;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public int getSkuState() {
        return skuState;
    }

    public void setSkuState(int skuState) {
        this.skuState = skuState;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getRefundState() {
        return refundState;
    }

    public void setRefundState(int refundState) {
        this.refundState = refundState;
    }

    public AttributeBeanX getAttribute() {
        return attribute;
    }

    public void setAttribute(AttributeBeanX attribute) {
        this.attribute = attribute;
    }

}
