package com.seltavia.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.seltavia.widget.behavior.view.BaseSuspensionView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class SuspensionViewBehavior extends CoordinatorLayout.Behavior<View> {

    private String TAG = "SuspensionViewBehavior";
    private boolean offsetRight;
    private int offsetDistance;
    private int duration;
    private boolean isAnimation;
    private BaseSuspensionView mDependView;
    private static final FastOutSlowInInterpolator INTERPOLATOR = new FastOutSlowInInterpolator();

    public SuspensionViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            show();
        }
    };

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        boolean isSuspension = child instanceof BaseSuspensionView;
        if (isSuspension) {
            mDependView = (BaseSuspensionView) child;
            offsetDistance = mDependView.getOffsetDistance();
            duration = mDependView.getDuration();
            offsetRight = mDependView.isOffsetRight();
            if (!offsetRight) {
                offsetDistance = -offsetDistance;
            }
        }
        return isSuspension;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes, int type) {
        hide();
        return mDependView != null;
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        dealShow();
    }

    private void dealShow() {
        if (mDependView == null) {
            return;
        }
        if (isAnimation) {
            mDependView.postDelayed(runnable, duration);
        }
    }

    private boolean hide() {
        if (mDependView == null) {
            return true;
        }
        mDependView.removeCallbacks(runnable);
        if (isAnimation) {
            return true;
        }
        isAnimation = true;
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(mDependView);
        animator.translationX(offsetDistance);
        animator.setInterpolator(INTERPOLATOR);
        animator.setDuration(duration);
        animator.start();
        return true;

    }

    private void show() {
        if (mDependView == null) {
            return;
        }
        isAnimation = false;
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(mDependView);
        animator.translationX(0);
        animator.setDuration(duration);
        animator.setInterpolator(INTERPOLATOR);
        animator.start();
    }
}
