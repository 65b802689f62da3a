package com.seltavia.widget.swipe;

import android.graphics.Canvas;

/**
 * Reacts to drags in its enabled directions; a direction names the edge the drag starts from
 * (LEFT: dragging to the right, TOP: dragging down).
 */
public abstract class SwipeConsumer {

    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = 1 << 1;
    public static final int DIRECTION_TOP = 1 << 2;
    public static final int DIRECTION_BOTTOM = 1 << 3;

    protected SmartSwipeWrapper wrapper;
    protected int enabledDirection;
    protected int swipeDirection;

    protected void onAttachToWrapper(SmartSwipeWrapper wrapper) {
        this.wrapper = wrapper;
    }

    public SwipeConsumer enableLeft() {
        enabledDirection |= DIRECTION_LEFT;
        return this;
    }

    public SwipeConsumer enableRight() {
        enabledDirection |= DIRECTION_RIGHT;
        return this;
    }

    public SwipeConsumer enableTop() {
        enabledDirection |= DIRECTION_TOP;
        return this;
    }

    public SwipeConsumer enableBottom() {
        enabledDirection |= DIRECTION_BOTTOM;
        return this;
    }

    public boolean isDirectionEnabled(int direction) {
        return (enabledDirection & direction) != 0;
    }

    protected void onSwipeStart(int direction) {
        swipeDirection = direction;
    }

    /** The finger's offset from where the drag began. */
    protected abstract void onSwipe(float dx, float dy);

    protected abstract void onSwipeRelease();

    protected void onDrawBehindContent(Canvas canvas) {
    }
}
