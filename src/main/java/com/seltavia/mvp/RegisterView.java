package com.seltavia.mvp;

import com.seltavia.model.login.Login;
import com.seltavia.model.login.LoginData;
import com.seltavia.base.binding.CourseView;

/**
 * 注册View
 */
public interface RegisterView extends CourseView {

    /**
     * 注册状态
     *
     * @param success
     * @param login
     */
    void onRegisterStatus(boolean success, Login login);

    /**
     * 获取注册码
     */
    String getRegisterCode();

    /**
     * 注册出错显示
     * @param color
     */
    void showRegisterError(String color);

    /**
     * 注册成功回调
     * @param loginData
     */
    void onRegisterSuccess(LoginData loginData);

    /**
     * 注册结果回调
     * @param success
     * @param login
     */
    void showRegisterResult(boolean success, Login login);
}
