package com.seltavia.mvp;

import com.seltavia.model.login.Login;
import com.seltavia.model.login.LoginData;
import com.seltavia.base.binding.CourseView;

/**
 * 登录view
 */
public interface LoginView extends CourseView {

    /**
     * 显示验证码
     *
     * @param captcha
     */
    void showCaptcha(String captcha);

    /**
     * 登录状态
     * @param success
     * @param login
     */
    void onLoginStatus(boolean success, Login login);


    /**
     * 手机号
     * @return
     */
    String getPhone();

    /**
     * 国家编码
     * @return
     */
    String getCountryCode();

    /**
     * accessToken
     * @return
     */
    String getToken();


    /**
     * 登录类型
     *
     * @return
     */
    int getLoginType();

    /**
     * 登录结果
     * @param result
     * @param loginData
     */
    void onLoginSuccess(int result, String message, LoginData loginData);

    /**
     * 账号
     * @return
     */
    String getAccount();

    /**
     * 登录密码
     * @return
     */
    String getPassword();

    /**
     * 登录错误状态
     * @param code
     */
    void showLoginError(int code);

    /**
     * 登录完成回调
     * @param loginData
     */
    void saveLoginInfo(LoginData loginData, String token);

    /**
     * 登录结果回调
     * @param success
     * @param login
     */
    void showLoginResult(boolean success, Login login);

    /**
     * 登录结束回调
     * @param login
     */
    void onLoginFinish(Login login);
}
