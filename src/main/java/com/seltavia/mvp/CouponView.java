package com.seltavia.mvp;

import com.seltavia.model.user.mycoupon.MyCouponBean;
import com.seltavia.base.binding.CourseView;

/**
 * 优惠券View
 */
public interface CouponView extends CourseView {

    /**
     * 显示优惠券
     * @param myCouponBean
     */
    void showCoupons(MyCouponBean myCouponBean);

    /**
     * 显示空状态
     */
    void onCouponEmpty();
}
