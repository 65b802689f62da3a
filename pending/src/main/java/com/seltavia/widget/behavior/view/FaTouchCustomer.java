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

import d.e.a.a.c_2;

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

    private static final c_2 INTERPOLATOR = new c_2();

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
        if (isAnimation) {
            return true;
        }
        isAnimation = true;
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(this);
        animator.n(offsetDistance);
        animator.setInterpolator(INTERPOLATOR);
        animator.g(duration);
        animator.m();
        return true;
    }

    private void show() {
        isAnimation = false;
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(this);
        animator.n(0);
        animator.g(duration);
        animator.setInterpolator(INTERPOLATOR);
        animator.m();
    }

    public void onPointDown() {
        hide();
    }

    public void onPointUp() {
        dealShow();
    }


}
