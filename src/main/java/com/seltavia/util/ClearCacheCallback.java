/*
 * Handles the reply to a chat-history delete request: on success it logs and signs the current
 * user out of the ZCSobotApi chat with the context given at construction, and on failure it only
 * logs, leaving the user signed in.
 */
package com.seltavia.util;

import android.content.Context;

import com.sobot.chat.ZCSobotApi;
import com.sobot.chat.api.model.CommonModelBase;
import com.sobot.network.http.callback.StringResultCallBack;

/**
 * 删除聊天记录的回调，成功后退出当前智齿用户
 */
public final class ClearCacheCallback implements StringResultCallBack<CommonModelBase> {
    final Context context;

    @Override
    public void onSuccess(CommonModelBase commonModelBase) {
        LogUtil.debug("clearCache--onSuccess");
        ZCSobotApi.outCurrentUserZCLibInfo(context);
    }

    @Override
    public void onFailure(Exception exception, String msg) {
        LogUtil.debug("clearCache--onFailure");
    }

    ClearCacheCallback(Context context) {
        this.context = context;
    }
}
