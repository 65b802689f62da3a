/*
 * Holds process-wide API settings: a cached integer and two callbacks, all kept on one lazily
 * created ApiConfig reached through holder.getInstance(). Builder methods write into that shared
 * instance rather than building a new object, and each returns the builder so calls can chain.
 * setCachedValue also saves the value in SPUtils, so any ApiConfig created later starts from the
 * stored number instead of -1.
 */
package com.velnonex.coderhelper.permission;

import com.blankj.utilcode.util.SPUtils;

import com.velnonex.coderhelper.SpKeys;
import com.velnonex.coderhelper.callback.ApiCallBack;
import com.velnonex.coderhelper.callback.TokenCallBack;

import kotlin.jvm.internal.Intrinsics;

public final class ApiConfig {
    public static final Holder holder = new Holder();

    private static ApiConfig instance;

    /**
     * Read once, when the instance is constructed: a value saved earlier by Builder.setCachedValue
     * is used if present, otherwise -1.
     */
    private int cachedValue = SPUtils.getInstance().getInt(SpKeys.Companion.getCachedValueKey(), -1);

    private TokenCallBack tokenCallBack;

    private ApiCallBack apiCallBack;

    public static final ApiConfig getInstance() {
        return instance;
    }

    public static final void setInstance(ApiConfig apiConfig) {
        instance = apiConfig;
    }

    public static final class Builder {
        /**
         * Updates the live field and the stored preference together, so the value outlives this
         * instance being replaced by setInstance.
         */
        public final Builder setCachedValue(int cachedValue) {
            getConfig().setCachedValue(cachedValue);
            SPUtils.getInstance().put(SpKeys.Companion.getCachedValueKey(), cachedValue);

            return this;
        }

        public final Builder setApiCallBack(ApiCallBack apiCallBack) {
            Intrinsics.checkNotNullParameter(apiCallBack, "apiCallBack");
            getConfig().setApiCallBack(apiCallBack);

            return this;
        }

        public final Builder setTokenCallBack(TokenCallBack tokenCallBack) {
            Intrinsics.checkNotNullParameter(tokenCallBack, "tokenCallBack");
            getConfig().setTokenCallBack(tokenCallBack);

            return this;
        }

        /**
         * Every builder setter goes through here, so the builder mutates the shared instance and
         * creates it on first use.
         */
        public final ApiConfig getConfig() {
            return ApiConfig.holder.getInstance();
        }
    }

    public final int getCachedValue() {
        return this.cachedValue;
    }

    public final void setCachedValue(int cachedValue) {
        this.cachedValue = cachedValue;
    }

    public final TokenCallBack getTokenCallBack() {
        return this.tokenCallBack;
    }

    public final ApiCallBack getApiCallBack() {
        return this.apiCallBack;
    }

    public final void setTokenCallBack(TokenCallBack tokenCallBack) {
        this.tokenCallBack = tokenCallBack;
    }

    public final void setApiCallBack(ApiCallBack apiCallBack) {
        this.apiCallBack = apiCallBack;
    }

    public static final class Holder {
        private Holder() {
        }

        private final ApiConfig getOrCreate() {
            if (ApiConfig.getInstance() == null) {
                ApiConfig.setInstance(new ApiConfig());
            }
            return ApiConfig.getInstance();
        }

        /**
         * Returns the shared instance, creating it if absent; a null result raises a
         * NullPointerException instead of being handed to the caller.
         */
        public final ApiConfig getInstance() {
            ApiConfig config = getOrCreate();
            if (config == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            return config;
        }
    }
}
