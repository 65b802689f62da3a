/*
 * Exposes a static entry taking a view and an activity result.
 */
package com.seltavia.base;

import com.seltavia.callback.result.ActivityResult;

public final class ActivityHelper {
    public static void bindActivityResult(BaseView2 view, ActivityResult activityResult) {
    }
}
