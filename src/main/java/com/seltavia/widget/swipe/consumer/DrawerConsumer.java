/*
 * Turns a claimed drag into a progress from 0 to 1 and applies it as a translation of the
 * wrapper's content along the drag's axis. On release, progress is animated to one end, onOpened
 * is called when it reaches 1, and the shadow behind the content reads the same progress.
 */
package com.seltavia.widget.swipe.consumer;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.seltavia.widget.swipe.SwipeConsumer;

/**
 * Moves the wrapped content with the drag (at relativeMoveFactor of the finger's distance) over a
 * shadow that fades as it opens; released past half the distance it opens fully, else it springs
 * back.
 */
public class DrawerConsumer extends SwipeConsumer {

    private int shadowColor = 0x80000000;
    private float relativeMoveFactor = 1f;
    /**
     * Kept in step with the content's translation by setProgress.
     */
    protected float progress;
    private ValueAnimator releaseAnimator;

    public DrawerConsumer setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        return this;
    }

    public DrawerConsumer setRelativeMoveFactor(float relativeMoveFactor) {
        this.relativeMoveFactor = relativeMoveFactor;
        return this;
    }

    private int size() {
        boolean horizontal = swipeDirection == DIRECTION_LEFT || swipeDirection == DIRECTION_RIGHT;
        // Width for horizontal drags, height for vertical ones, never below 1, so the divisions by
        // it stay finite.
        return Math.max(1, horizontal ? wrapper.getWidth() : wrapper.getHeight());
    }

    @Override
    protected void onSwipeStart(int direction) {
        if (releaseAnimator != null) {
            // Stops a running release so it no longer moves the content during the new drag.
            releaseAnimator.cancel();
        }
        super.onSwipeStart(direction);
    }

    @Override
    protected void onSwipe(float dx, float dy) {
        float distance;
        switch (swipeDirection) {
            case DIRECTION_LEFT:
                distance = dx;
                break;
            case DIRECTION_RIGHT:
                distance = -dx;
                break;
            case DIRECTION_TOP:
                distance = dy;
                break;
            default:
                distance = -dy;
                break;
        }
        // Example: width 1000 and factor 1 turn a LEFT drag of dx 300 into 0.3, factor 2 into 0.6;
        // drags the wrong way clamp to 0.
        setProgress(Math.max(0f, Math.min(1f, distance * relativeMoveFactor / size())));
    }

    @Override
    protected void onSwipeRelease() {
        // Exactly half counts as open.
        final boolean open = progress >= 0.5f;
        ValueAnimator animator = ValueAnimator.ofFloat(progress, open ? 1f : 0f);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((float) animation.getAnimatedValue());
                // onOpened runs on the update whose fraction reaches 1, after that update has
                // moved the content fully.
                if (open && animation.getAnimatedFraction() >= 1f) {
                    onOpened();
                }
            }
        });
        releaseAnimator = animator;
        animator.start();
    }

    protected void setProgress(float progress) {
        this.progress = progress;
        View content = wrapper.getContentView();
        if (content != null) {
            float offset = progress * size();
            // LEFT and TOP move toward positive x and y, RIGHT and BOTTOM toward negative; the
            // other axis is reset to 0.
            content.setTranslationX(swipeDirection == DIRECTION_LEFT ? offset : swipeDirection == DIRECTION_RIGHT ? -offset : 0);
            content.setTranslationY(swipeDirection == DIRECTION_TOP ? offset : swipeDirection == DIRECTION_BOTTOM ? -offset : 0);
        }
        wrapper.invalidate();
    }

    /** Fully opened by a release. */
    protected void onOpened() {
    }

    @Override
    protected void onDrawBehindContent(Canvas canvas) {
        if (progress > 0f) {
            // Example: the default colour has alpha 128, so at progress 0.25 the shadow alpha is
            // 96.
            int alpha = (int) (Color.alpha(shadowColor) * (1f - progress));
            canvas.drawColor(Color.argb(alpha, Color.red(shadowColor), Color.green(shadowColor), Color.blue(shadowColor)));
        }
    }
}
