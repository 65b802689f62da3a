/*
 * Static helper for RegisterView; handleLoginStatus has an empty body, so it does nothing.
 */
package com.seltavia.mvp;

import com.seltavia.model.login.Login;

/**
 * RegisterView 的默认实现
 */
public final class LoginRetryHelper {


    public static void handleLoginStatus(RegisterView registerView,
            boolean success, Login login) {
    }
}
