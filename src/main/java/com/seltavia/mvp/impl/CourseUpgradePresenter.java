/*
 * Runs a class screen's upgrade, detail and questionnaire requests through the three PageLoadView
 * methods, and every request is keyed by the view's class id and token. A successful upgrade
 * chains into this presenter's own hideLoading, which reloads the class detail, so the detail
 * refresh follows the upgrade. Detail failures pass null to the view, and questionnaire failures
 * are ignored.
 */
package com.seltavia.mvp.impl;

import com.seltavia.mvp.CsClassView;
import com.seltavia.mvp.PageLoadView;
import com.seltavia.model.cs.CSClassDetailBean;
import com.seltavia.model.learn.question.QuestionBean;
import com.seltavia.net.api.StudyApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.net.rx_net.model.BaseModel;
import com.seltavia.util.ToastUtil;
import com.seltavia.widget.playerview.PlayerController;

public class CourseUpgradePresenter implements PageLoadView {

    CsClassView view;

    public CourseUpgradePresenter(CsClassView view) {
        this.view = view;
    }

    /** PageLoadView's first step: upgrades the course. */
    @Override
    public void showLoading() {
        view.showLoading();
        // The view's loading indicator is hidden first in both branches, before anything else is
        // shown.
        StudyApi.updateCourse(view.getClassId(), view.getToken(), new BaseResultCallback<BaseModel>() {
            @Override
            public void onDealFail(String message, int code) {
                view.hideLoading();
                view.showClassDetail(null);
            }

            @Override
            public void onSuccess(BaseModel result) {
                view.hideLoading();
                view.onClassLoaded();
                ToastUtil.show("课程升级成功");
                // The player reloads data for this class id before the detail request is chained.
                PlayerController.getInstance().refreshData(view.getClassId());
                // This calls the presenter's own hideLoading, not the view's, and that method
                // issues the detail request.
                CourseUpgradePresenter.this.hideLoading();
            }
        });
    }

    /** PageLoadView's second step: loads the course detail. */
    @Override
    public void hideLoading() {
        StudyApi.getCourseDetail(view.getClassId(), view.getClassType(), view.getClassTitle(), view.getToken(), new BaseResultCallback<CSClassDetailBean>() {

            @Override
            public void onSuccess(CSClassDetailBean result) {
                // Reads the public data field directly; a failure passes null instead.
                view.showClassDetail(result.data);
            }

            @Override
            public void onDealFail(String errorMessage, int code) {
                view.showClassDetail(null);
            }
        });
    }

    /** PageLoadView's third step: loads the questionnaire state. */
    @Override
    public void showError() {
        StudyApi.getQuestionnaireStatus(view.getClassId(), view.getClassType(), view.getToken(), new BaseResultCallback<QuestionBean>() {
            @Override
            public void onSuccess(QuestionBean result) {
                view.showQuestion(result.getData());
            }

            // A failure leaves the view's questionnaire state unchanged.
            @Override
            public void onDealFail(String errorMessage, int code) {

            }
        });
    }
}
