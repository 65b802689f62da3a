package com.seltavia.widget.swipe.consumer;

import android.app.Activity;

/**
 * Slide to go back: the page follows the drag and the activity finishes once it is slid away.
 */
public class ActivitySlidingBackConsumer extends DrawerConsumer {

    private final Activity activity;

    public ActivitySlidingBackConsumer(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onOpened() {
        if (!activity.isFinishing()) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }
}
