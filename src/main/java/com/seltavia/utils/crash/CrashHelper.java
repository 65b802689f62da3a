/*
 * Offers, through the Companion singleton, a reflective call that stops the runtime's finalizer
 * watchdog daemon, and runs it only when the device model contains "OPPO R9" or "OPPO A5".
 * fixFinalizerWatchdog loads the daemon class by name, takes the no-argument stop method declared
 * on its superclass, reads the static INSTANCE field and invokes stop on that object. Any failure
 * is caught, printed and logged with the tag.
 */
package com.seltavia.utils.crash;

import android.text.TextUtils;

import com.seltavia.util.DeviceUtils;
import com.seltavia.util.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class CrashHelper {
    private static final String TAG = "CrashHandle";

    public static final class Companion {
        private Companion() {
        }

        public final String getTag() {
            return TAG;
        }

        /**
         * Stops the FinalizerWatchdogDaemon on OPPO R9 / OPPO A5 devices.
         */
        public final void fixFinalizerWatchdog() {
            String name = "java.lang.Daemons$FinalizerWatchdogDaemon";

            String device = DeviceUtils.getModel();
            if (TextUtils.isEmpty(device))
                return;
            // The match is case-sensitive because ignoreCase is false, so a model of "oppo r9"
            // would not pass.
            if (kotlin.text.StringsKt.contains(device, "OPPO R9", false) || kotlin.text.StringsKt.contains(device, "OPPO A5", false)) {
                try {
                    Class clazz = Class.forName(name);
                    Method stopMethod = clazz.getSuperclass().getDeclaredMethod("stop");
                    stopMethod.setAccessible(true);

                    Field field = clazz.getDeclaredField("INSTANCE");
                    field.setAccessible(true);

                    stopMethod.invoke(field.get(null));
                    LogUtil.debug(getTag() + "<fixOppoR9OrA59> 关闭成功");
                } catch (Throwable e) {
                    e.printStackTrace();
                    LogUtil.debug(getTag() + "<fixOppoR9OrA59> 关闭异常:" + e.getMessage());
                }
            }
        }
    }

    public static final Companion companion = new Companion();
}
