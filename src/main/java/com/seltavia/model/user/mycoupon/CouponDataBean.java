/*
 * Plain data holder for one coupon: its number, display name, discount amount, start and end
 * dates, usage scene, state, type and the ids of the products it covers. The setters store values
 * and the getters return them with no conversion, so the dates and the discount stay text.
 * Equality and hashing use couponNo alone, so collections treat two instances with the same coupon
 * number as one coupon.
 */
package com.seltavia.model.user.mycoupon;

import android.text.TextUtils;

import java.util.List;

public class CouponDataBean {

    private int couponId;
    /**
     * Identity key for equals and hashCode; couponId takes no part in equality.
     */
    private String couponNo;
    private String endDate;//结束时间
    private String startDate;//开始时间
    private String discount;//优惠金额
    private String name;//优惠券名称
    private String usedScenes;//使用场景
    /**
     * Ids of the products the coupon applies to; null until setSpuIds is called.
     */
    private List<Integer> spuIds;

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    //使用状态
    private int usedState;

    public List<Integer> getSpuIds() {
        return spuIds;
    }

    public void setSpuIds(List<Integer> spuIds) {
        this.spuIds = spuIds;
    }

    public int getUsedState() {
        return usedState;
    }

    public void setUsedState(int usedState) {
        this.usedState = usedState;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    //优惠券类型
    private int discountType;

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public String getUsedScenes() {
        return usedScenes;
    }

    public void setUsedScenes(String usedScenes) {
        this.usedScenes = usedScenes;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj){
            return true;
        }

        if(obj ==null || !(obj instanceof CouponDataBean)){
            return false;
        }
        // TextUtils.equals treats two null numbers as equal, so two coupons with no number match
        // each other; subclasses also pass the instanceof check.
        return TextUtils.equals(((CouponDataBean) obj).getCouponNo(), this.getCouponNo());
    }

    @Override
    public int hashCode() {
        // Mirrors equals: a null couponNo gives 0 and any other gives the string hash, so equal
        // coupons always share a hash.
        return couponNo == null ? 0 : couponNo.hashCode();
    }
}
