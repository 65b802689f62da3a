package com.seltavia.mvp;

import com.seltavia.model.home.queryallsubject.BodyListBean;
import com.seltavia.model.learn.learn_user_course.UserCourse;
import com.seltavia.model.learn.learn_user_course.UserCourseData;
import com.seltavia.model.learn.learn_user_course.UserLastestStudy;
import com.seltavia.model.learn.message_hasnewmessage.HasNewMessageBean;
import com.seltavia.model.learn.message_popupmessage.PopupMessageData;
import com.seltavia.model.user.userinfo.UserDataBean;
import com.seltavia.base.binding.CourseView;

import java.util.List;

/**
 * 学习页面View
 */
public interface LearnHomeView extends CourseView {

    /**
     * 显示空课程状态
     */
    void showNoCourse();

    /**
     * 显示最后学习的课程
     * @param userLastestStudy
     */
    void showLatestStudy(UserLastestStudy userLastestStudy);

    /**
     * 显示课程列表
     * @param courseList
     */
    void showCourseList(List<UserCourse> courseList);

    /**
     * 显示获取消息状态
     * @param success
     * @param msg
     */
    void showMessageState(boolean success, String msg);

    /**
     * 显示Banner列表
     * @param list
     */
    void showBannerList(List<BodyListBean> list);

    /**
     * 显示弹框消息
     * @param popupMessageData
     */
    void showPopupMessage(PopupMessageData popupMessageData);

    /**
     * 显示课程集合数据
     * @param userCourseData
     */
    void showUserCourseData(UserCourseData userCourseData);

    /**
     * 课程加载完成回调
     */
    void onCourseLoadDone();

    /**
     * 设置刷新状态
     * @param isRefreshing
     */
    void setRefreshing(boolean isRefreshing);

    /**
     * 显示用户信息
     * @param userDataBean
     */
    void showUserInfo(UserDataBean userDataBean);

    /**
     * 显示从网络获取数据的错误
     */
    void showNetworkError();

    /**
     * 显示新消息标记
     * @param hasNewMessageBean
     */
    void showNewMessageFlag(HasNewMessageBean hasNewMessageBean);
}
