/*
 * Handles score sign-in for a ScoreSignView. onScrollTop submits the view's sign-in info,
 * onScrollBottom loads the score page info, and onScrollIdle loads the user's sign-in info. Each
 * sends one ServerApi request bound to the view's lifecycle. Each reports success and failure
 * through two different view methods, shows no loading and calls no other callback.
 */
package com.seltavia.mvp.impl;

import com.seltavia.model.user.userscorepageinfo.ScorePageInfoBean;
import com.seltavia.model.user.userscorepageinfo.ScoreSignInBean;
import com.seltavia.mvp.ScoreSignView;
import com.seltavia.mvp.ScrollView;
import com.seltavia.net.api.ServerApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.net.rx_net.model.BaseModel;

public class ScorePresenter2 implements ScrollView {

    private ScoreSignView view;

    public ScorePresenter2(ScoreSignView view) {
        this.view = view;
    }

    @Override
    public void onScrollTop() {//签到
        ServerApi.submitForScore(view.getSignInInfo(), view.bindLifecycle(),
                new BaseResultCallback<BaseModel>() {
                    @Override
                    public void onDealFail(String msg, int code) {
                        // Failure calls onSignInDone and success calls onSignInStart; neither
                        // passes on the reply or the message.
                        view.onSignInDone();
                    }

                    @Override
                    public void onSuccess(BaseModel m) {
                        view.onSignInStart();
                    }
                });
    }

    @Override
    public void onScrollBottom() {
        ServerApi.getMyScorePageInfo(view.bindLifecycle(),
                new BaseResultCallback<ScorePageInfoBean>() {
                    @Override
                    public void onSuccess(ScorePageInfoBean mData) {
                        view.showScorePageInfo(mData);
                    }

                    @Override
                    public void onDealFail(String msg, int code) {
                        // A failed page load calls onSignInRetry, and the message and code are not
                        // passed on.
                        view.onSignInRetry();
                    }
                });
    }

    @Override
    public void onScrollIdle() {//查询用户签到信息
        ServerApi.signInScore(view.bindLifecycle(),
                new BaseResultCallback<ScoreSignInBean>() {
                    @Override
                    public void onSuccess(ScoreSignInBean mData) {
                        view.showSignIn(mData);
                    }

                    @Override
                    public void onDealFail(String msg, int code) {
                        // A failed sign-in query shows the empty state rather than keeping old
                        // sign-in info.
                        view.onSignInEmpty();
                    }
                });
    }
}
