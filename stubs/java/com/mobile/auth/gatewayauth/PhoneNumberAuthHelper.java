// Stand-in for the one-click phone login (a carrier sign-in service that can't be reached here).
// This device can't sign in through its carrier, so a token request is refused through the
// app's listener with code 600024, "this terminal does not support it".
package com.mobile.auth.gatewayauth;

import android.content.Context;

public class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper instance;
    private final TokenResultListener listener;

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null || instance.listener != listener) {
            instance = new PhoneNumberAuthHelper(listener);
        }
        return instance;
    }

    public void setAuthSDKInfo(String info) {
    }

    public void checkEnvAvailable(int type) {
    }

    public void getLoginToken(Context context, int timeoutMillis) {
        listener.onTokenFailed("{\"code\":\"600024\",\"msg\":\"terminal does not support one-click login\"}");
    }

    /** The login page is never shown here, so its settings and views are not kept. */
    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void addAuthRegistViewConfig(String name, AuthRegisterViewConfig config) {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }
}
