/*
 * Central handling for failed responses. handleError uses a BaseModel's code to decide whether to
 * log out, stay silent or log its message. errorMessage maps a code to one of two fixed
 * user-facing texts.
 */
package com.seltavia.net.rx_net.livenet;

import android.text.TextUtils;

import com.seltavia.ChangTouApplication;
import com.seltavia.net.rx_net.model.BaseModel;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.SafeLogger;

public class NetErrorHandler {

    public static void handleError(BaseModel model) {
        // A null model is ignored, with no logout and no logging.
        if (model == null) {
            return;
        }
        String message = model.message();
        int code = model.code;
        // 1002 / 1003: login has expired
        if (code == 1002 || code == 1003) {
            JumpRouter.logout(ChangTouApplication.getInstance());
            SafeLogger.logInfoMessage("当前登录已失效，请重新登录");
            return;
        }

        // An empty or null message is never logged, while the logout branch above runs whatever
        // the message.
        if (!TextUtils.isEmpty(message)) {
            // these codes are handled elsewhere, no message is shown for them
            if (code == 1051
                    || code == 1050
                    || code == 1055
                    || code == 8000
                    || code == 1002
                    || code == 1003
                    || code == 1023
                    || code == 6100
                    || code == 6101
                    || code == 1069
                    || code == 1078
                    || code == 1079
                    || code == 1080
                    || code == 1088
                    || code == 1018
                    || code == 1019
                    || code == 1099
            ) {
                return;
            }

            SafeLogger.logInfoMessage(message);
        }
    }

    public static String errorMessage(int errorCode) {
        // Splits at 2000: for example -2 or 1999 give the first text, and 2000 or above give the
        // second.
        if (errorCode < 2000) {
            return "咦～网络开小差了";
        } else {
            return "数据出了些差错，请点击重试~";
        }
    }

}
