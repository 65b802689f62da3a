// Stand-in for the NetEase captcha SDK (a remote check that can't be reached here); the app only
// releases it with its screens.
package com.netease.nis.captcha;

public class Captcha {
    private static final Captcha INSTANCE = new Captcha();

    public static Captcha getInstance() {
        return INSTANCE;
    }

    public void destroy() {
    }
}
