/*
 * Requests the user's score details with the view's token when onSwitchTurn fires. The whole
 * response goes to showScoreDetail, or onScoreDetailEmpty is called on failure.
 */
package com.seltavia.mvp.impl;

import com.seltavia.mvp.ScoreDetailView;
import com.seltavia.mvp.SwitchView;
import com.seltavia.model.user.userscoredetail.ScoreDetailsBean;
import com.seltavia.net.api.ServerApi;
import com.seltavia.net.callback.BaseResultCallback;

public class ScoreDetailPresenter implements SwitchView {

    private ScoreDetailView view;

    public ScoreDetailPresenter(ScoreDetailView view) {
        this.view = view;
    }

    @Override
    public void onSwitchTurn() {
        ServerApi.getScoreDetails(view.getToken(), new BaseResultCallback<ScoreDetailsBean>() {
            @Override
            public void onSuccess(ScoreDetailsBean result) {
                // No loading indicator is shown around this request, and the bean reaches the view
                // as received.
                view.showScoreDetail(result);
            }

            @Override
            public void onDealFail(String message, int code) {
                view.onScoreDetailEmpty();
            }
        });

    }

}
