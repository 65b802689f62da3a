/*
 * Feeds a LearnHomeView from six independent PagerView callbacks. Each sends one request bound to
 * the view's lifecycle and passes the reply's data to a matching view method: user info, subject
 * banners, the course list, popup messages, user authority and the new-message flag. No callback
 * calls another, and the view is the only shared state, so the calls may come in any order. Each
 * success handler returns quietly on a null reply. onPagerFirst, onPagerLast and onPagerPrev
 * ignore failures, while onPagerNext, onPagerReset and onPagerLoad act on them.
 */
package com.seltavia.mvp.impl;

import com.seltavia.model.home.queryallsubject.QueryallSubjectBean;
import com.seltavia.model.learn.common.CommonBean;
import com.seltavia.model.learn.learn_user_course.UserCourseBean;
import com.seltavia.model.learn.learn_user_course.UserCourseData;
import com.seltavia.model.learn.message_hasnewmessage.HasNewMessageBean;
import com.seltavia.model.learn.message_popupmessage.PopupMessageBean;
import com.seltavia.model.user.userinfo.UserInfoBean;
import com.seltavia.mvp.LearnHomeView;
import com.seltavia.mvp.PagerView;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.callback.BaseResultCallback;

import java.util.ArrayList;

public class HomePresenter2 implements PagerView {

    LearnHomeView view;

    public HomePresenter2(LearnHomeView view) {
        this.view = view;
    }

    @Override
    public void onPagerFirst() {
        //查询用户基本信息
        ApiRequests.getUserInfo(view.bindLifecycle(), new BaseResultCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean m) {
                if (m==null||m.getData()==null)
                    return;
                view.showUserInfo(m.getData());
            }

            @Override
            public void onDealFail(String msg, int code) {
            }
        });
    }

    @Override
    public void onPagerLast() {
        // The empty string and "2" are sent as given, and only the body list of the reply's data
        // is shown.
        ApiRequests.queryAllSubjects("", "2", view.bindLifecycle(), new BaseResultCallback<QueryallSubjectBean>() {
            @Override
            public void onSuccess(QueryallSubjectBean queryallSubjectBean) {
                if (queryallSubjectBean==null||queryallSubjectBean.getData()==null)
                    return;
                view.showBannerList(queryallSubjectBean.getData().getBodyList());
            }

            @Override
            public void onDealFail(String msg, int code) {
            }
        });
    }

    @Override
    public void onPagerNext() {
        //获取课程列表
        ApiRequests.getUserCourses(view.bindLifecycle(), new BaseResultCallback<UserCourseBean>() {
            @Override
            public void onSuccess(UserCourseBean m) {
                // onCourseLoadDone runs first on both outcomes, so the view's load state ends even
                // when the reply is empty.
                view.onCourseLoadDone();
                if (m==null||m.getData()==null)
                    return;
                UserCourseData data = m.getData();
                //最近学习列表
                view.showLatestStudy(data.getUserLastestStudy());
                // The message state is on only when the study plan state equals 1; any other value
                // turns it off. The URL is passed either way.
                view.showMessageState(data.getStudyPlanState()==1,data.getStudyPlanUrl());
                //课程列表显示
                if (data.getUserCourseList()!=null&&!data.getUserCourseList().isEmpty()) {
                    view.showCourseList(data.getUserCourseList());
                }else{
                    //置空
                    view.showCourseList(new ArrayList<>());
                }
                if (data!=null) {
                    view.showUserCourseData(data);
                }
            }

            @Override
            public void onDealFail(String msg, int code) {
                view.onCourseLoadDone();
            }
        });
    }

    @Override
    public void onPagerPrev() {
        //获取弹窗
        ApiRequests.getPopupMessage(view.bindLifecycle(), new BaseResultCallback<PopupMessageBean>() {
            @Override
            public void onSuccess(PopupMessageBean m) {
                if (m==null||m.getData()==null)
                    return;
                view.showPopupMessage(m.getData());
            }

            @Override
            public void onDealFail(String msg, int code) {
            }
        });
    }

    @Override
    public void onPagerReset() {
        ApiRequests.getUserAuthority(view.bindLifecycle(),
                new BaseResultCallback<CommonBean>() {
                    @Override
                    public void onSuccess(CommonBean m) {
                        if (m==null||m.getData()==null)
                            return;
                        // The reply's authorization flag is passed to setRefreshing, and a failure
                        // shows a network error instead.
                        view.setRefreshing(m.getData().isAuthorization());
                    }

                    @Override
                    public void onDealFail(String msg, int code) {
                        view.showNetworkError();
                    }
                });
    }

    @Override
    public void onPagerLoad() {
        //查询是否有新消息
        ApiRequests.hasNewMessage(view.bindLifecycle(), new BaseResultCallback<HasNewMessageBean>() {
            @Override
            public void onSuccess(HasNewMessageBean m) {
                if (m==null)
                    return;
                view.showNewMessageFlag(m);
            }

            @Override
            public void onDealFail(String msg, int code) {
                // A failed new-message check calls showNoCourse, which no other callback in this
                // presenter uses.
                view.showNoCourse();
            }
        });
    }
}
