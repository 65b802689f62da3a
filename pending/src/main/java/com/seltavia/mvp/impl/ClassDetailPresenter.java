package com.seltavia.mvp.impl;

import com.seltavia.mvp.ClassDetailView;
import com.seltavia.mvp.TopBarView;
import com.seltavia.model.learn.learn_banner.CourseGetBannerListBean;
import com.seltavia.model.learn.learn_class.ClassCourseProgressData;
import com.seltavia.model.learn.learn_class.ClassDetailBean;
import com.seltavia.model.learn.learn_class.TrialClassCommunityBean;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.api.ServerApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.net.rx_net.model.BaseModel;
import com.seltavia.util.SafeLogger;
import com.seltavia.widget.playerview.PlayerController;

/**
 * Presenter for the class detail screen. Each top-bar callback starts one request tied to
 * view.bindLifecycle() and passes the result back to the view.
 */
public class ClassDetailPresenter implements TopBarView {

    ClassDetailView view;

    public ClassDetailPresenter(ClassDetailView view) {
        this.view = view;
    }

    @Override
    public void onTopBarShow() {
        // A failure is ignored, so the banner keeps whatever it showed before.
        ServerApi.getCourseBannerList(view.getClassId(), view.getClassType(),view.bindLifecycle(),
                new BaseResultCallback<CourseGetBannerListBean>() {
                    @Override
                    public void onSuccess(CourseGetBannerListBean bean) {
                        view.showBanner(bean.getData());
                    }

                    @Override
                    public void onDealFail(String msg, int code) {
                    }
                });
    }

    @Override
    public void onTopBarHide() {
        ApiRequests.getTrialClassCommunity(view.getClassId(), view.getClassName(), view.bindLifecycle(),
                new BaseResultCallback<TrialClassCommunityBean>() {
                    @Override
                    public void onSuccess(TrialClassCommunityBean bean) {
                        view.showTrialCommunity(bean.data);
                    }

                    @Override
                    public void onDealFail(String msg, int code) {
                        // On failure null is passed, so the view receives no community data
                        // instead of keeping old data.
                        view.showTrialCommunity(null);
                    }
                });
    }

    @Override
    public void onTopBarBack() {
        ApiRequests.getCourseProgress(view.getClassId(), view.getClassType(),
                view.getClassName(), view.bindLifecycle(), new BaseResultCallback<ClassCourseProgressData>() {
                    @Override
                    public void onSuccess(ClassCourseProgressData bean) {
                        // A null result returns early and leaves the progress display unchanged.
                        if (bean==null) {
                            return;
                        }
                        view.showClassProgress(bean.data.progressDataNum);
                    }

                    @Override
                    public void onDealFail(String msg, int code) {
                    }
                });
    }

    @Override
    public void onTopBarStart() {
        // Loading is hidden in both callbacks below, so every reply clears the indicator.
        view.showLoading();
        ApiRequests.updateCourse(view.getClassId(), view.getClassName(),
                view.bindLifecycle(), new BaseResultCallback<BaseModel>() {
                    @Override
                    public void onDealFail(String msg, int code) {
                        //升级失败
                        view.hideLoading();
                        // A failed upgrade shows the same null class-detail state as a failed
                        // detail load.
                        view.showClassDetail(null);
                    }

                    @Override
                    public void onSuccess(BaseModel bean) {
                        //升级成功
                        view.hideLoading();
                        // The order matters: clear the view, refresh the player's data for this
                        // class id, then reload the details through onTopBarEnd so the screen
                        // shows the upgraded course.
                        view.onClassEmpty();
                        SafeLogger.logInfoMessage("课程升级成功");
                        PlayerController.getInstance().refreshData(view.getClassId());
                        onTopBarEnd();
                    }
                });
    }

    @Override
    public void onTopBarEnd() {
        ApiRequests.getCourseDetail(view.getClassId(), view.getClassType(),
                view.getClassName(), view.bindLifecycle(), new BaseResultCallback<ClassDetailBean>() {
                    @Override
                    public void onSuccess(ClassDetailBean bean) {
                        view.showClassDetail(bean.data);
                    }

                    @Override
                    public void onDealFail(String msg, int code) {
                        // Null tells the view that the detail request failed.
                        view.showClassDetail(null);
                    }
                });
    }

    @Override
    public void onTopBarRefresh() {
        // Both outcomes hide loading and reload the details through onTopBarEnd. Only success
        // clears the view first.
        ApiRequests.activateCourseReview(view.getClassId(), view.getClassName(),
                view.bindLifecycle(), new BaseResultCallback<BaseModel>() {
                    @Override
                    public void onDealFail(String msg, int code) {
                        view.hideLoading();
                        onTopBarEnd();
                    }

                    @Override
                    public void onSuccess(BaseModel bean) {
                        view.hideLoading();
                        view.onClassEmpty();
                        onTopBarEnd();
                    }
                });
    }

    @Override
    public void onTopBarReset() {
        // On failure only the indicator is hidden. On success the view is cleared and the
        // community request from onTopBarHide follows.
        view.showLoading();
        ApiRequests.activateCourse(view.getClassId(), view.getClassType(),
                view.getClassName(), view.bindLifecycle(),
                new BaseResultCallback<BaseModel>() {
                    @Override
                    public void onDealFail(String msg, int code) {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(BaseModel bean) {
                        SafeLogger.logInfoMessage("激活成功");
                        view.hideLoading();
                        view.onClassEmpty();
                        onTopBarHide();
                    }
                });
    }
}
