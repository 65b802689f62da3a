// Stand-in for the Sobot SDK's chat-server calls. The chat server can't be reached, so each call
// answers through its callback as a failed request does.
package com.sobot.chat.api;

import com.sobot.chat.api.model.CommonModelBase;
import com.sobot.network.http.callback.StringResultCallBack;

import java.io.IOException;

public class ZhiChiApi {
    public void deleteHisMsg(String tag, String partnerId, StringResultCallBack<CommonModelBase> callback) {
        callback.onFailure(new IOException("chat server not reachable"), "chat server not reachable");
    }
}
