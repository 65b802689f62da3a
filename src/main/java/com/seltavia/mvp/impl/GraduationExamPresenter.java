/*
 * Handles a homework exam view by mapping ListActionView callbacks to FreshmanApi requests: clear
 * exam, fetch result, fetch detail and submit. Each request carries the view's homework id and
 * token and is wrapped in the view's loading indicator, which both callback branches hide first.
 * Result and detail both end in showHomework with the response's data.
 */
package com.seltavia.mvp.impl;

import com.seltavia.mvp.HomeworkView;
import com.seltavia.mvp.ListActionView;
import com.seltavia.model.homework.resp.GraduationExamData;
import com.seltavia.net.api.FreshmanApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.net.rx_net.model.BaseModel;

public class GraduationExamPresenter implements ListActionView {

    /**
     * Package-private view; every request reads its title, id, params and token from it when the
     * callback runs.
     */
    HomeworkView view;

    public GraduationExamPresenter(HomeworkView view) {
        this.view = view;
    }

    @Override
    public void onListEmpty() {
        view.showLoading();
        // Sends the homework title, and onHomeworkSubmitted is called only after a successful
        // clear.
        FreshmanApi.clearExam(view.getHomeworkTitle(), view.getHomeworkId(), view.getToken(), new BaseResultCallback<BaseModel>() {
            @Override
            public void onDealFail(String message, int code) {
                view.hideLoading();
            }

            @Override
            public void onSuccess(BaseModel result) {
                view.hideLoading();
                view.onHomeworkSubmitted();
            }
        });
    }

    @Override
    public void onListRefresh() {
        view.showLoading();
        FreshmanApi.fetchExamResult(view.getHomeworkTitle(), view.getHomeworkId(), view.getToken(), new BaseResultCallback<GraduationExamData>() {
            @Override
            public void onSuccess(GraduationExamData data) {
                view.hideLoading();
                // Result data goes to the same showHomework call as the detail request below.
                view.showHomework(data.getData());
            }

            @Override
            public void onDealFail(String message, int code) {
                view.hideLoading();
            }
        });
    }

    @Override
    public void onListLoadMore() {
        view.showLoading();
        FreshmanApi.fetchExamDetail(view.getHomeworkTitle(), view.getHomeworkId(), view.getToken(), new BaseResultCallback<GraduationExamData>() {
            @Override
            public void onSuccess(GraduationExamData data) {
                view.hideLoading();
                view.showHomework(data.getData());
            }

            @Override
            public void onDealFail(String message, int code) {
                view.hideLoading();
            }
        });
    }

    @Override
    public void onListItemClick() {
        view.showLoading();
        // Submission uses the view's params instead of the title.
        FreshmanApi.submitExam(view.getHomeworkParams(), view.getHomeworkId(), view.getToken(), new BaseResultCallback<BaseModel>() {
            @Override
            public void onDealFail(String message, int code) {
                view.hideLoading();
                // The submit flag is set to false on failure and true on success.
                view.setSubmitEnabled(false);
            }
            @Override
            public void onSuccess(BaseModel result) {
                view.hideLoading();
                view.setSubmitEnabled(true);
            }
        });
    }
}
