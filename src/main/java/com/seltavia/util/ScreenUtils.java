package com.seltavia.util;

import android.content.Context;

/**
 * Screen and status-bar measures.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** The system status bar height in pixels, 0 where the system defines none. */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
