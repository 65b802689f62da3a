/*
 * Response wrapper that adds one CouponData payload, held in data, to the fields of BaseModel.
 */
package com.seltavia.model.learn.common;

import com.seltavia.net.rx_net.model.BaseModel;

public class CouponBean extends BaseModel {
    private CouponData data;

    public CouponData getData() {
        return data;
    }

    public void setData(CouponData data) {
        this.data = data;
    }
}
