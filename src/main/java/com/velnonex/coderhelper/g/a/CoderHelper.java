package com.velnonex.coderhelper.g.a;

import com.velnonex.coderhelper.callback.ApiCallBack;
import com.velnonex.coderhelper.callback.TokenCallBack;
import com.velnonex.coderhelper.permission.ApiConfig;

/**
 * The developer helper's entry that the app configures at start: the stored environment and the
 * callbacks, kept in the shared ApiConfig.
 */
public final class CoderHelper {
    private static final CoderHelper INSTANCE = new CoderHelper();

    public static CoderHelper getInstance() {
        return INSTANCE;
    }

    /** The stored environment, -1 when none is stored. */
    public int getCachedValue() {
        return ApiConfig.holder.getInstance().getCachedValue();
    }

    public void setApiCallBack(ApiCallBack apiCallBack) {
        new ApiConfig.Builder().setApiCallBack(apiCallBack);
    }

    public void setCachedValue(int version) {
        new ApiConfig.Builder().setCachedValue(version);
    }

    public void setTokenCallBack(TokenCallBack tokenCallBack) {
        new ApiConfig.Builder().setTokenCallBack(tokenCallBack);
    }
}
