/*
 * Backs a score screen with two requests routed through DialogView's methods: a paged score list,
 * and the user's score info for a subject and score type. Both send the view's bindLifecycle
 * label, forward the whole response on success and call a separate view hook on failure.
 */
package com.seltavia.mvp.impl;

import com.seltavia.mvp.DialogView;
import com.seltavia.mvp.MyScoreView;
import com.seltavia.model.user.usermyscoreinfo.MyScoreInfoBean;
import com.seltavia.model.user.userscorebypage.ScoreByPageBean;
import com.seltavia.net.api.ServerApi;
import com.seltavia.net.callback.BaseResultCallback;

public class ScorePresenter implements DialogView {
    private MyScoreView view;

    public ScorePresenter(MyScoreView view) {
        this.view = view;
    }

    @Override
    public void showDialog() {
        // The arguments go in this order: page title, token, score title, then the lifecycle
        // label.
        ServerApi.queryScoreByPage(view.getPageTitle(), view.getToken(),view.getScoreTitle(),view.bindLifecycle(), new BaseResultCallback<ScoreByPageBean>() {
            @Override
            public void onSuccess(ScoreByPageBean result) {
                view.showScoreByPage(result);
            }

            @Override
            public void onDealFail(String errorMessage, int code) {
                view.onScoreEmpty();
            }
        });
    }
    @Override
    public void dismissDialog() {
        // Unlike the paged query, this call passes no token directly, only the lifecycle label.
        ServerApi.queryMyScoreInfo(view.getSubjectId(), view.getScoreType(),view.bindLifecycle(),new BaseResultCallback<MyScoreInfoBean>(){

            @Override
            public void onSuccess(MyScoreInfoBean result) {
                view.showMyScoreInfo(result);
            }

            @Override
            public void onDealFail(String errorMessage, int code) {
                view.onScoreRefresh();
            }
        });
    }

}
