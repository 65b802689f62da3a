/*
 * Drives a course screen by pairing each OperationView callback with one request keyed by the
 * view's class id, class type and token. Loading the course detail in onOperationFail is the
 * shared refresh step. Prize loading, course upgrade and course activation all call it on success,
 * and prize loading also calls it on failure. Banner and questionnaire requests run on their own
 * and ignore failures. Upgrade and activation wrap their request in the view's loading indicator.
 */
package com.seltavia.mvp.impl;

import com.seltavia.mvp.OperationView;
import com.seltavia.mvp.XbyClassView;
import com.seltavia.model.learn.learn_banner.CourseGetBannerListBean;
import com.seltavia.model.learn.question.QuestionBean;
import com.seltavia.model.xby.classdetail.XBYClassDetailBean;
import com.seltavia.model.xby.prize.PrizeBean;
import com.seltavia.net.api.FreshmanApi;
import com.seltavia.net.api.ServerApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.net.rx_net.model.BaseModel;
import com.seltavia.util.ToastUtil;
import com.seltavia.widget.playerview.PlayerController;

public class CoursePresenter implements OperationView {

    /**
     * Package-private view reference held for the presenter's life; every request reads its
     * parameters from it when the callback runs.
     */
    XbyClassView view;

    public CoursePresenter(XbyClassView view) {
        this.view = view;
    }

    @Override
    public void onOperationStart() {
        FreshmanApi.fetchActivityPrize(view.getClassId3(), view.getClassType(), view.getToken(), new BaseResultCallback<PrizeBean>() {
            @Override
            public void onSuccess(PrizeBean xbyPrizeBean) {
                // A response without data still calls showPrizes, passing null, so the view is
                // updated in both cases.
                if (xbyPrizeBean.getData() != null) {
                    view.showPrizes(xbyPrizeBean.getData().getExcitationList());
                } else
                    view.showPrizes(null);
                // Whether or not prizes arrived, the course detail is reloaded next, and the
                // failure branch does the same.
                CoursePresenter.this.onOperationFail();
            }

            @Override
            public void onDealFail(String message, int code) {
                CoursePresenter.this.onOperationFail();
            }
        });
    }

    @Override
    public void onOperationEnd() {
        ServerApi.getCourseBannerList(view.getClassId3(), view.getClassType(), view.getToken(), new BaseResultCallback<CourseGetBannerListBean>() {
            @Override
            public void onSuccess(CourseGetBannerListBean result) {
                view.showBanner(result.getData());
            }

            // Banner failures are ignored, which leaves whatever banner the view already shows.
            @Override
            public void onDealFail(String message, int code) {
            }
        });

    }

    @Override
    public void onOperationSuccess() {
        view.showLoading();
        FreshmanApi.updateCourse(view.getClassId3(), view.getToken(), new BaseResultCallback<BaseModel>() {
            @Override
            public void onDealFail(String message, int code) {
                view.hideLoading();
                view.showXbyDetail(null);
            }

            @Override
            public void onSuccess(BaseModel result) {
                view.hideLoading();
                view.onXbyLoaded();
                ToastUtil.show("课程升级成功");
                // The player reloads data for this class id before the detail is fetched again.
                PlayerController.getInstance().refreshData(view.getClassId3());
                CoursePresenter.this.onOperationFail();
            }
        });
    }

    @Override
    public void onOperationFail() {
        // The class name is sent only here and in the questionnaire request; a failure passes null
        // to showXbyDetail.
        FreshmanApi.fetchCourseDetail(view.getClassId3(), view.getClassType(), view.getClassName(), view.getToken(), new BaseResultCallback<XBYClassDetailBean>() {
            @Override
            public void onSuccess(XBYClassDetailBean result) {
                view.showXbyDetail(result.getData());
            }

            @Override
            public void onDealFail(String message, int code) {
                view.showXbyDetail(null);
            }
        });
    }

    @Override
    public void onOperationCancel() {
        FreshmanApi.fetchQuestionnaireStatus(view.getClassId3(), view.getClassType(), view.getClassName(), view.getToken(), new BaseResultCallback<QuestionBean>() {
            @Override
            public void onSuccess(QuestionBean result) {
                view.showQuestion(result.getData());
            }

            // Questionnaire failures are ignored.
            @Override
            public void onDealFail(String message, int code) {
            }
        });
    }

    @Override
    public void onOperationRetry() {

        view.showLoading();
        FreshmanApi.activateCourse(view.getClassId3(), view.getClassType(), view.getToken(), new BaseResultCallback<BaseModel>() {
            @Override
            public void onDealFail(String message, int code) {
                // On failure only the indicator is hidden; there is no toast and no detail reload.
                view.hideLoading();
            }

            @Override
            public void onSuccess(BaseModel result) {
                ToastUtil.show("激活成功");
                view.hideLoading();
                view.onXbyLoaded();
                CoursePresenter.this.onOperationFail();
            }
        });



    }
}
