package com.seltavia.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewPropertyAnimatorListener;

import com.seltavia.util.ViewAnimations;

public class FloatButtonBehavior extends CoordinatorLayout.Behavior<View> {
    private boolean isScroll = false;
    private int stopTime;
    private boolean isAnimateIng = false;
    private boolean isShow = true;

    private float deltaY;
    private float lastDy = 0;

    public FloatButtonBehavior() {
    }

    public FloatButtonBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return dependency instanceof androidx.viewpager.widget.ViewPager;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        if (!isScroll) {
            isScroll = true;
            ViewAnimations.translateDown(child, 85);
        }
        return true;
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int type) {
        if (isScroll) {
            if (stopTime >= 1) {
                isScroll = false;
                stopTime = 0;
                ViewAnimations.resetTranslation(child);
            } else {
                stopTime++;
            }
        }
    }


    class StateListener implements ViewPropertyAnimatorListener {

        @Override
        public void onAnimationStart(View view) {
            isAnimateIng = true;
        }

        @Override
        public void onAnimationEnd(View view) {
            isAnimateIng = false;
        }

        @Override
        public void onAnimationCancel(View view) {
            isAnimateIng = false;
        }
    }
}
