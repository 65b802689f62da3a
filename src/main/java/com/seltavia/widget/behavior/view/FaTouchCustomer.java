package com.seltavia.widget.behavior.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.seltavia.R;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class FaTouchCustomer extends FrameLayout {

    private boolean isOffsetRight;
    private int offsetDistance;
    private int duration;
    private boolean isAnimation;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            show();
        }
    };

    private static final FastOutSlowInInterpolator INTERPOLATOR = new FastOutSlowInInterpolator();

    public FaTouchCustomer(@NonNull Context context) {
        this(context, null);
    }

    public FaTouchCustomer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaTouchCustomer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FaAutoCustomer);
        offsetDistance = typedArray.getDimensionPixelOffset(0, 0);
        duration = typedArray.getInteger(1, 500);
        isOffsetRight = typedArray.getBoolean(2, true);
        typedArray.recycle();
    }

    private void dealShow() {
        if (isAnimation) {
            postDelayed(runnable, duration);
        }
    }

    private boolean hide() {
        removeCallbacks(runnable);
        if (isAnimation) {
            return true;
        }
        isAnimation = true;
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(this);
        animator.translationX(isOffsetRight ? offsetDistance : -offsetDistance);
        animator.setInterpolator(INTERPOLATOR);
        animator.setDuration(duration);
        animator.start();
        return true;
    }

    private void show() {
        isAnimation = false;
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(this);
        animator.translationX(0);
        animator.setDuration(duration);
        animator.setInterpolator(INTERPOLATOR);
        animator.start();
    }

    public void onPointDown() {
        hide();
    }

    public void onPointUp() {
        dealShow();
    }


}
