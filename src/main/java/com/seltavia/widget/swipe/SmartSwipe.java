package com.seltavia.widget.swipe;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Entry point: wraps an activity's content in a SmartSwipeWrapper that consumers can be added to.
 */
public final class SmartSwipe {

    private SmartSwipe() {
    }

    /** Wraps the content of the activity's decor view once; later calls return the same wrapper. */
    public static SmartSwipeWrapper wrap(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View content = decorView.getChildAt(0);
        if (content instanceof SmartSwipeWrapper) {
            return (SmartSwipeWrapper) content;
        }
        SmartSwipeWrapper wrapper = new SmartSwipeWrapper(activity);
        decorView.removeView(content);
        wrapper.setContentView(content);
        decorView.addView(wrapper, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return wrapper;
    }
}
