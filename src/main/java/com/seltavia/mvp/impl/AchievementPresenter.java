/*
 * Loads the user's achievement subjects for an AchievementView when onRetryData runs, with loading
 * shown until a reply arrives and the request bound to the view's lifecycle.
 */
package com.seltavia.mvp.impl;

import com.seltavia.model.user.myachievement.MyNewAchievementBean;
import com.seltavia.mvp.AchievementView;
import com.seltavia.mvp.DataRetryView;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.callback.BaseResultCallback;

public class AchievementPresenter implements DataRetryView {

    private AchievementView view;

    public AchievementPresenter(AchievementView view) {
        this.view = view;
    }

    @Override
    public void onRetryData() {
        view.showLoading();
        ApiRequests.getMyAchievementSubjects(view.bindLifecycle(),
                new BaseResultCallback<MyNewAchievementBean>() {
                    @Override
                    public void onSuccess(MyNewAchievementBean mData) {
                        view.hideLoading();
                        view.showAchievement(mData);
                    }

                    @Override
                    public void onDealFail(String msg, int code) {
                        view.hideLoading();
                        // Any failure, whatever its code, is shown as the empty state, and the
                        // message is dropped.
                        view.onAchievementEmpty();
                    }
                });
    }
}
