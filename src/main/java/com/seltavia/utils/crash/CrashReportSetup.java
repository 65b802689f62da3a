/*
 * Connects CrashGuard to reporting: init installs a callback that posts each caught throwable and
 * its thread to Bugly's CrashReport. For Exception instances it also adds a suppressed
 * "CockroachException" marker, prints the trace and, unless Constants.version is 5, logs the
 * message through SafeLogger.
 */
package com.seltavia.utils.crash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.seltavia.net.Constants;
import com.seltavia.util.SafeLogger;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * App初始化防崩溃设置
 */

public class CrashReportSetup {

    /**
     * 异常捕获后自行处理
     */
    static void reportException(final Exception exception) {
        logException(exception);
    }

    private static void logException(final Exception exception) {
        // The log call runs on the main thread, whatever thread threw. A throw from it is
        // swallowed here; otherwise it would surface in CrashGuard's main-looper catch and reach
        // this callback again.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    SafeLogger.logInfoMessage(exception.getMessage());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 防崩溃设置
     */
    public static void init(Context context) {
        CrashGuard.install(new CrashGuard.ExceptionCallback() {
            @Override
            public void onException(Thread t, Throwable e) {
                CrashReport.postCatchedException(e, t);
                if (e instanceof Exception) {
                    Exception exception = (Exception) e;

                    exception.addSuppressed(new Exception("CockroachException"));
                    exception.printStackTrace();
                    if (Constants.version != 5) {
                        reportException(exception);
                    }
                }
            }
        });
    }

}
