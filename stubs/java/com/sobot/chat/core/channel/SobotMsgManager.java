// Stand-in for the Sobot SDK's message manager: the way to the chat server's calls.
package com.sobot.chat.core.channel;

import android.content.Context;

import com.sobot.chat.api.ZhiChiApi;

public final class SobotMsgManager {
    private static final SobotMsgManager INSTANCE = new SobotMsgManager();
    private final ZhiChiApi api = new ZhiChiApi();

    private SobotMsgManager() {
    }

    public static SobotMsgManager getInstance(Context context) {
        return INSTANCE;
    }

    public ZhiChiApi getZhiChiApi() {
        return api;
    }
}
