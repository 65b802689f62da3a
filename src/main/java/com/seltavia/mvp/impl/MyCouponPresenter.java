/*
 * Loads the user's coupon list for a CouponView when onRefreshDone runs, with loading shown for
 * the length of the request and the request bound to the view's lifecycle.
 */
package com.seltavia.mvp.impl;

import com.seltavia.model.user.mycoupon.MyCouponBean;
import com.seltavia.mvp.CouponView;
import com.seltavia.mvp.RefreshDoneView;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.callback.BaseResultCallback;

public class MyCouponPresenter implements RefreshDoneView {

    private CouponView view;

    public MyCouponPresenter(CouponView view) {
        this.view = view;
    }

    @Override
    public void onRefreshDone() {
        view.showLoading();
        ApiRequests.getMyCouponList(view.bindLifecycle(),
                new BaseResultCallback<MyCouponBean>() {
                    @Override
                    public void onSuccess(MyCouponBean mData) {
                        view.hideLoading();
                        // The reply is handed over as received, and any failure, whatever its
                        // code, shows the empty state.
                        view.showCoupons(mData);
                    }

                    @Override
                    public void onDealFail(String msg, int code) {
                        view.hideLoading();
                        view.onCouponEmpty();
                    }
                });
    }
}
