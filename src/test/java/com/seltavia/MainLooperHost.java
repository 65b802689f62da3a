package com.seltavia;

import com.seltavia.utils.crash.CrashGuard;

import java.lang.reflect.Field;

/**
 * Robolectric runs the main looper on the test's own thread, and its main looper can't be looped
 * again from inside a message: a nested {@code Looper.loop()} parks that thread for good, even after
 * the exception meant to leave it. CrashGuard, installed with the SDKs once the contract is
 * accepted, runs such a loop, so under this host the guard is marked installed before the start
 * (its own "only the first call installs" rule then keeps it out). Everything else starts as it is.
 */
public final class MainLooperHost {

    private MainLooperHost() {
    }

    public static void keepCrashGuardOut() {
        try {
            Field installed = CrashGuard.class.getDeclaredField("installed");
            installed.setAccessible(true);
            installed.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
