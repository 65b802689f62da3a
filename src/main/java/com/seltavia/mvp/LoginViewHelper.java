package com.seltavia.mvp;

import com.seltavia.model.login.LoginData;

/**
 * LoginView 的默认实现
 */
public final class LoginViewHelper {

    /**
     * 默认空实现
     *
     * @param loginView
     * @param resultCode
     * @param message
     * @param data
     */
    public static void loginWithResult(LoginView loginView, int resultCode,
            String message, LoginData data) {
    }

    /**
     * Default no-op: the login data and message are neither stored nor forwarded, whatever is
     * passed, including null.
     */
    public static void saveLoginData(LoginView loginView, LoginData loginData, String message) {

    }

    /**
     * 默认空实现
     * @param loginView
     * @param loginCode
     */
    public static void onLoginCode(LoginView loginView, int loginCode) {
    }
}
