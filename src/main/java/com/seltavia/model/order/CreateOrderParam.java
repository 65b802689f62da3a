/*
 * Order creation parameters: an optional coupon number, a product id and the list of PaySku items,
 * each stored as given.
 */
package com.seltavia.model.order;

import com.seltavia.model.learn.pay.PaySku;

import java.util.List;

public class CreateOrderParam {
    private String couponNo;
    /**
     * Held by reference, so later edits to the passed list change this parameter too.
     */
    private List<PaySku> skuList;
    private String spuId;

    public String getCouponNo() {
        return couponNo;
    }

    public List<PaySku> getSkuList() {
        return skuList;
    }

    public String getSpuId() {
        return spuId;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public void setSkuList(List<PaySku> skuList) {
        this.skuList = skuList;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }
}
