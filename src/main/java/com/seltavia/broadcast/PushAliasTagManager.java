/*
 * A single shared instance handles four kinds of push SDK result, and each handler writes one info
 * log line under the same tag. Nothing is stored or acted on, so the handlers can run in any
 * order.
 */
package com.seltavia.broadcast;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;

import com.seltavia.util.LogUtil;

/**
 * Receives the push SDK's results for tag, alias and mobile-number operations and logs each.
 */
public class PushAliasTagManager {
    private static final String TAG = "PushAliasTagManager";
    /**
     * This instance is created when the class loads, so getInstance returns the same object every
     * time without locking.
     */
    private static final PushAliasTagManager instance = new PushAliasTagManager();

    public static PushAliasTagManager getInstance() {
        return instance;
    }

    public void handleTagResult(Context context, JPushMessage message) {
        // The message is joined to the text by string concatenation, so its toString decides what
        // is logged, and a null message logs as "null".
        LogUtil.infoWithTag(TAG, "tag result: " + message);
    }

    public void handleCheckTagResult(Context context, JPushMessage message) {
        LogUtil.infoWithTag(TAG, "check tag result: " + message);
    }

    public void handleAliasResult(Context context, JPushMessage message) {
        LogUtil.infoWithTag(TAG, "alias result: " + message);
    }

    public void handleMobileNumberResult(Context context, JPushMessage message) {
        LogUtil.infoWithTag(TAG, "mobile number result: " + message);
    }
}
