/*
 * Submits feedback using the view's request tag and token. Loading is shown before the request and
 * hidden on either outcome. Failure calls onDataLoaded; success shows the result only when the
 * response is non-null.
 */
package com.seltavia.mvp.impl;

import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.mvp.BaseDataView;
import com.seltavia.mvp.TaskView;
import com.seltavia.net.rx_net.model.BaseModel;

public class ActionPresenter implements TaskView {

    private BaseDataView view;

    public ActionPresenter(BaseDataView view) {
        this.view = view;
    }

    @Override
    public void showTaskFinished() {
        view.showLoading();
        ApiRequests.submitFeedback(view.getRequestTag(), view.getToken(), new BaseResultCallback<BaseModel>() {
            @Override
            public void onDealFail(String message, int code) {
                view.hideLoading();
                view.onDataLoaded();
            }

            @Override
            public void onSuccess(BaseModel response) {
                view.hideLoading();
                if (response != null) {
                    view.showBaseResult(response);
                }
            }
        });
    }
}
