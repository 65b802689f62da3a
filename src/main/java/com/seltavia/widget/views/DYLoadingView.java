/*
 * Draws two coloured dots whose horizontal positions follow one animated fraction. start creates a
 * ValueAnimator that updates the fraction and invalidates, and onDraw places the dots from it.
 * stop cancels the animator, and detaching from the window stops it too, so a removed view is not
 * redrawn forever.
 */
package com.seltavia.widget.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading indicator: two dots that swap places in a loop between start() and stop().
 */
public class DYLoadingView extends View {

    private final Paint leftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float fraction;

    public DYLoadingView(Context context) {
        this(context, null);
    }

    public DYLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftPaint.setColor(Color.parseColor("#ff4d6a"));
        rightPaint.setColor(Color.parseColor("#41e0ff"));
    }

    public void start() {
        // Stopping first means repeated start calls leave a single animator running.
        stop();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(350);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // REVERSE with infinite repeats makes the fraction run from 0 to 1 and back, 350 ms each
        // way.
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius fits two dots side by side and one vertically: a 100 by 20 px view gives
        // radius 10 and centres from 10 to 90, and at fraction 0.5 both dots meet at 50.
        float radius = Math.min(getWidth() / 4f, getHeight() / 2f);
        float cy = getHeight() / 2f;
        float left = radius;
        float right = getWidth() - radius;
        float x1 = left + (right - left) * fraction;
        float x2 = right - (right - left) * fraction;
        canvas.drawCircle(x1, cy, radius, leftPaint);
        canvas.drawCircle(x2, cy, radius, rightPaint);
    }
}
