package com.seltavia.model.user.mycoupon;

import com.seltavia.net.rx_net.model.BaseModel;

/**
 * Response wrapper of the user's coupons; the list sits in data.
 */
public class MyCouponBean extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }
}
