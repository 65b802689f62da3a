/*
 * Returns an environment label; both tests compare fixed literals, so the first never matches, the
 * second always does, and the result is "prod".
 */
package com.seltavia.util;

import android.text.TextUtils;

public class EnvironmentUtil {

    public static String getEnvironment() {
        if (TextUtils.equals("pro", "tes")) {
            return "test";
        } else if (TextUtils.equals("pro", "pro")) {
            return "prod";
        }
        return "pro";
    }
}
