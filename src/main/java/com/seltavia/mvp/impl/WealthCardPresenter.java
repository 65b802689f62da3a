/*
 * Loads the user's wealth card for a WealthCardView when onFinish runs, with loading shown until
 * the reply arrives and the request bound to the view's lifecycle.
 */
package com.seltavia.mvp.impl;

import com.seltavia.model.user.mywealthcard.MyQueryCardBean;
import com.seltavia.mvp.FinishView;
import com.seltavia.mvp.WealthCardView;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.callback.BaseResultCallback;

public class WealthCardPresenter implements FinishView {

    private WealthCardView view;

    public WealthCardPresenter(WealthCardView view) {
        this.view = view;
    }

    @Override
    public void onFinish() {
        view.showLoading();
        ApiRequests.getWealthCard(view.bindLifecycle(),
                new BaseResultCallback<MyQueryCardBean>() {
                    @Override
                    public void onSuccess(MyQueryCardBean mData) {
                        view.hideLoading();
                        // The reply is handed over as received, and any failure, whatever its
                        // code, shows the empty state.
                        view.showCard(mData);
                    }

                    @Override
                    public void onDealFail(String msg, int code) {
                        view.hideLoading();
                        view.onCardEmpty();
                    }
                });
    }
}
