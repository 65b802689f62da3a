/*
 * Requests the share card for the view's card id, bound to the view's lifecycle. Success hands the
 * model to showSharedCard; failure calls onCardShared with no data. No loading indicator is shown
 * or hidden here.
 */
package com.seltavia.mvp.impl;

import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.mvp.ErrorView;
import com.seltavia.mvp.SharedCardView;
import com.seltavia.model.user.sharedcard.SharedCardBean;

public class SharedCardPresenter implements ErrorView {

    private SharedCardView view;

    public SharedCardPresenter(SharedCardView view) {
        this.view = view;
    }

    @Override
    public void onErrorRetry() {
        ApiRequests.shareWealthCard(view.bindLifecycle(), view.getCardId(), new BaseResultCallback<SharedCardBean>() {
            @Override
            public void onSuccess(SharedCardBean model) {
                view.showSharedCard(model);
            }

            @Override
            public void onDealFail(String message, int code) {
               view.onCardShared();
            }
        });
    }
}
