/*
 * Installs, at most once per process, a catch-all that forwards uncaught throwables to one
 * ExceptionCallback. A runnable posted to the main looper calls Looper.loop() inside an endless
 * loop, so an exception thrown while the main thread handles a message lands in the catch, goes to
 * the callback, and the loop is entered again; only a LooperExitException makes it return. A
 * replacement default uncaught-exception handler sends the exceptions that reach it to the same
 * callback.
 */
package com.seltavia.utils.crash;

import android.os.Handler;
import android.os.Looper;

public final class CrashGuard {

    public interface ExceptionCallback {
        /**
         * 异常处理
         * @param t 出现异常的线程
         * @param e 抛出的异常
         */
        void onException(Thread t, Throwable e);
    }

    private static boolean installed = false;
    private static ExceptionCallback listener;

    public static synchronized void install(ExceptionCallback listener) {
        // Later calls return here, so the callback passed on the first call stays in place.
        if (installed)
            return;

        installed = true;
        CrashGuard.listener = listener;

        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @SuppressWarnings({"InfiniteLoopStatement", "ConstantConditions"})
            @Override
            public void run() {
                // Keep the main looper running after an uncaught exception
                while (true) {
                    try {
                        Looper.loop();
                    } catch (Throwable e) {
                        if (e instanceof LooperExitException) {
                            return;
                        } else if (CrashGuard.listener != null) {
                            CrashGuard.listener.onException(Looper.getMainLooper().getThread(), e);
                        }
                    }
                }
            }
        });

        Thread.UncaughtExceptionHandler originHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                if (CrashGuard.listener != null) {
                    CrashGuard.listener.onException(t, e);
                }
            }
        });
    }

}
