/*
 * Logs the given error message through SafeLogger when run; ChangePhoneVerifyActivity posts it for
 * SMS request errors.
 */
package com.seltavia.ui.account;

import com.seltavia.util.SafeLogger;

final class ErrorToastRunnable implements Runnable {
    final String errorMsg;

    @Override
    public final void run() {
        SafeLogger.logInfoMessage(this.errorMsg);
    }

    ErrorToastRunnable(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
