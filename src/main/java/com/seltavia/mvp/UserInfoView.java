package com.seltavia.mvp;

import com.seltavia.model.user.userinfo.UserDataBean;
import com.seltavia.base.binding.CourseView;

/**
 * 用户信息View
 */
public interface UserInfoView extends CourseView {

    /**
     * 用户信息返回的回调
     * @param userDataBean
     */
    void showUserInfo(UserDataBean userDataBean);

    /**
     * 获取到用户信息后的后续操作
     */
    void onUserInfoLoad();
}
