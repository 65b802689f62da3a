/*
 * Loads the user's course evaluation with the view's token and wraps the request in the view's
 * loading indicator. A result is shown to the view, and any failure sends the view to
 * onEvaluateStart instead.
 */
package com.seltavia.mvp.impl;

import com.seltavia.mvp.EvaluationView;
import com.seltavia.mvp.ReloadView;
import com.seltavia.model.user.courseevaluation.CourseEvaluationBean;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.callback.BaseResultCallback;

public class CourseEvaluationPresenter implements ReloadView {

    private EvaluationView view;

    public CourseEvaluationPresenter(EvaluationView view) {
        this.view = view;
    }

    @Override
    public void onReload() {
        // The indicator is shown before the request so that each callback branch can hide it, and
        // both branches call hideLoading before anything else.
        view.showLoading();
        ApiRequests.getCourseEvaluations(view.getToken(), new BaseResultCallback<CourseEvaluationBean>() {
            @Override
            public void onSuccess(CourseEvaluationBean result) {
                view.hideLoading();
                view.showEvaluation(result);
            }

            @Override
            public void onDealFail(String errorMessage, int code) {
                view.hideLoading();
                view.onEvaluateStart();
            }
        });
    }

}
