/*
 * Handles an exam screen through four ToolbarView callbacks: clear, fetch result, fetch detail and
 * submit, each sent with the view's submit id and token. Every request shows the view's loading
 * indicator first and hides it in both callback branches, so the indicator does not outlive a
 * request. Result and detail share one display path, showSubmitHomework.
 */
package com.seltavia.mvp.impl;

import com.seltavia.model.homework.resp.GraduationExamData;
import com.seltavia.mvp.HomeworkSubmitView;
import com.seltavia.mvp.ToolbarView;
import com.seltavia.net.api.ServerApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.net.rx_net.model.BaseModel;

public class ExamPresenter implements ToolbarView {

    /**
     * Package-private; each callback reads its parameters from the view when it runs, so they
     * reflect the view's current state.
     */
    HomeworkSubmitView view;

    public ExamPresenter(HomeworkSubmitView view) {
        this.view = view;
    }

    @Override
    public void onToolbarShow() {
        view.showLoading();
        // Clearing sends the submit title, not the params, and onSubmitDone follows only on
        // success.
        ServerApi.clearExam(view.getSubmitTitle(), view.getSubmitId(), view.getToken(), new BaseResultCallback<BaseModel>() {
            @Override
            public void onDealFail(String message, int code) {
                view.hideLoading();
            }

            @Override
            public void onSuccess(BaseModel result) {
                view.hideLoading();
                view.onSubmitDone();
            }
        });
    }

    @Override
    public void onToolbarHide() {
        view.showLoading();
        ServerApi.getExamResult(view.getSubmitTitle(), view.getSubmitId(), view.getToken(), new BaseResultCallback<GraduationExamData>() {
            @Override
            public void onSuccess(GraduationExamData data) {
                view.hideLoading();
                // Shows the response's data object, so result and detail end up in the same view
                // method.
                view.showSubmitHomework(data.getData());
            }

            @Override
            public void onDealFail(String message, int code) {
                view.hideLoading();
            }
        });
    }

    @Override
    public void onToolbarClick() {
        view.showLoading();
        ServerApi.getExamDetail(view.getSubmitTitle(), view.getSubmitId(), view.getToken(), new BaseResultCallback<GraduationExamData>() {
            @Override
            public void onSuccess(GraduationExamData data) {
                view.hideLoading();
                view.showSubmitHomework(data.getData());
            }

            @Override
            public void onDealFail(String message, int code) {
                view.hideLoading();
            }
        });
    }

    @Override
    public void onToolbarReset() {
        view.showLoading();
        // Submitting sends the view's parameters instead of its title.
        ServerApi.submitExam(view.getSubmitParams(), view.getSubmitId(), view.getToken(), new BaseResultCallback<BaseModel>() {
            @Override
            public void onDealFail(String message, int code) {
                view.hideLoading();
                // setSubmitLoading receives false on failure and true on success, in both cases
                // after loading is hidden.
                view.setSubmitLoading(false);
            }

            @Override
            public void onSuccess(BaseModel result) {
                view.hideLoading();
                view.setSubmitLoading(true);
            }
        });
    }
}
