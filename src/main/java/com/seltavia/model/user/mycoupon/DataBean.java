/*
 * Holds a list of coupons in bodyList; the list is stored and returned as given and may be null.
 */
package com.seltavia.model.user.mycoupon;

import java.util.List;

public class DataBean {
    private List<CouponDataBean> bodyList;

    public List<CouponDataBean> getBodyList() {
        return bodyList;
    }

    public void setBodyList(List<CouponDataBean> bodyList) {
        this.bodyList = bodyList;
    }
}
