package com.seltavia.util.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's two places to run work: a pool of background threads and the main thread.
 */
public final class AppExecutors implements Executor {
    private static final AppExecutors INSTANCE = new AppExecutors();

    private final ExecutorService workThreads = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AppExecutors() {
    }

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    public boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs the task on a background thread. */
    @Override
    public void execute(Runnable task) {
        workThreads.execute(task);
    }

    public void runOnWorkThread(Runnable task) {
        execute(task);
    }

    /** Posts the task to the main thread. */
    public void executeOnMainThread(Runnable task) {
        mainHandler.post(task);
    }

    /** Runs the task now when on the main thread, else posts it there. */
    public void runOnMainThread(Runnable task) {
        if (isMainThread()) {
            task.run();
        } else {
            executeOnMainThread(task);
        }
    }
}
