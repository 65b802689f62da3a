// Stand-in for the Sobot customer-service SDK (a remote chat service that can't be reached here).
// Opening a chat answers as an unreachable service does: a short notice, and no chat opens.
package com.sobot.chat;

import android.content.Context;
import android.widget.Toast;

import com.sobot.chat.api.model.Information;

public final class ZCSobotApi {
    private ZCSobotApi() {
    }

    public static void initSobotSDK(Context context, String appKey, String partnerId) {
    }

    public static void setSwitchMarkStatus(int flag, boolean on) {
    }

    public static void openZCChat(Context context, Information information) {
        Toast.makeText(context, "客服暂时无法连接", Toast.LENGTH_SHORT).show();
    }

    /** Signs the chat user out; no chat user is ever signed in here. */
    public static void outCurrentUserZCLibInfo(Context context) {
    }
}
