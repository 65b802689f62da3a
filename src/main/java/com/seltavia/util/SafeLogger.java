/*
 * Both methods show the message as a toast and do nothing while ChangTouApplication.getInstance()
 * is null.
 */
package com.seltavia.util;

import com.seltavia.ChangTouApplication;

public class SafeLogger {

    public static void logDebugMessage(String msg) {
        if (ChangTouApplication.getInstance() == null) {
            return;
        }
        ToastUtil.showLongToast(msg);
    }

    public static void logInfoMessage(String msg) {
        if (ChangTouApplication.getInstance() == null) {
            return;
        }
        ToastUtil.showToastSafe(msg);
    }

}
