package com.seltavia.ui;

import com.seltavia.util.LogUtil;

/**
 * Told each time the main screen comes back to the front; it only logs it.
 */
public final class ResumeHelper {

    private ResumeHelper() {
    }

    public static void onResumed() {
        LogUtil.debugWithTag("MainActivity", "onResumed");
    }
}
