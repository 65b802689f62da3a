package com.velnonex.coderhelper.g.a;

import com.velnonex.coderhelper.callback.ApiCallBack;
import com.velnonex.coderhelper.callback.TokenCallBack;
import com.velnonex.coderhelper.permission.ApiConfig;

/**
 * The developer helper's entry that the app configures at start: the stored environment and the
 * callbacks, kept in the shared ApiConfig.
 */
public final class e {
    private static final e INSTANCE = new e();

    public static e a() {
        return INSTANCE;
    }

    /** The stored environment, -1 when none is stored. */
    public int d() {
        return ApiConfig.holder.getInstance().getCachedValue();
    }

    public void f(ApiCallBack apiCallBack) {
        new ApiConfig.Builder().setApiCallBack(apiCallBack);
    }

    public void g(int version) {
        new ApiConfig.Builder().setCachedValue(version);
    }

    public void h(TokenCallBack tokenCallBack) {
        new ApiConfig.Builder().setTokenCallBack(tokenCallBack);
    }
}
