/*
 * A process-wide singleton holding one button view, the enabled flag and the listener. Nothing is
 * attached until enable() is called. After that, attach reuses the view only within the activity
 * it was built with and builds a new one for any other. A listener reaches the view whether it is
 * set before or after the view exists.
 */
package com.velnonex.coderhelper.floatview;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Keeps the floating developer button: once enabled it is attached to each resumed activity and
 * detached when that activity pauses.
 */
public final class FloatingViewManager {
    private static final FloatingViewManager INSTANCE = new FloatingViewManager();

    private boolean enabled;
    private MagnetViewListener listener;
    private FloatingMagnetView view;

    public static FloatingViewManager get() {
        return INSTANCE;
    }

    /** Enables the button. */
    public FloatingViewManager enable() {
        enabled = true;
        return this;
    }

    public FloatingViewManager setMagnetViewListener(MagnetViewListener listener) {
        this.listener = listener;
        // A view that already exists gets the new listener now; attach hands it to views built
        // later.
        if (view != null) {
            view.setMagnetViewListener(listener);
        }
        return this;
    }

    /** Attaches the button to the activity's content. */
    public FloatingViewManager attach(Activity activity) {
        if (!enabled || activity == null) {
            return this;
        }
        FrameLayout content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return this;
        }
        // Going from screen A to screen B builds a new view with B as its context, and A's view is
        // dropped.
        if (view == null || view.getContext() != activity) {
            view = new FloatingMagnetView(activity);
            view.setMagnetViewListener(listener);
        }
        // A second attach for the same activity adds nothing. A view that still has another parent
        // is removed first, because addView throws on a view that already has one.
        if (view.getParent() != content) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Placed at the right edge, centred vertically.
            content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        }
        return this;
    }

    /** Detaches the button from the activity's content. */
    public FloatingViewManager detach(Activity activity) {
        // Removes the view only while it sits in this activity's content. If A pauses after B has
        // attached its own view, B's button stays.
        if (view != null && activity != null && view.getParent() == activity.findViewById(android.R.id.content)) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return this;
    }
}
