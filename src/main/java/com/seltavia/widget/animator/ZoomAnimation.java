package com.seltavia.widget.animator;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * 缩放动画
 */
public class ZoomAnimation extends View {

    public ZoomAnimation(Context context) {
        this(context, null);
    }

    public ZoomAnimation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 缩放动画
     */
    public void startZoomAnimationSet(float startPointX, float startPointY, float endPointX, float endPointY) {
        ZoomAnimationPoint zoomAnimationPointStart = new ZoomAnimationPoint(startPointX, startPointY);
        ZoomAnimationPoint zoomAnimationPointEnd = new ZoomAnimationPoint(endPointX, endPointY);

        ObjectAnimator objectAnimatorTranslationX = ObjectAnimator.ofObject(this,
                "zoomAnimationPoint", new ZoomAnimationPointEvaluator(), zoomAnimationPointStart, zoomAnimationPointEnd);
        ObjectAnimator objectAnimatorAlpha = ObjectAnimator.ofFloat(this, "alpha",
                new float[]{1F, 0F});
        ObjectAnimator objectAnimatorScaleX = ObjectAnimator.ofFloat(this, "scaleX",
                new float[]{1F, 0F});
        ObjectAnimator objectAnimatorScaleY = ObjectAnimator.ofFloat(this, "scaleY",
                new float[]{1F, 0F});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimatorTranslationX).with(objectAnimatorAlpha).with(objectAnimatorScaleX).with(objectAnimatorScaleY);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setDuration(1000);
        animatorSet.start();
    }

    public void setZoomAnimationPoint(ZoomAnimationPoint point) {
        setTranslationX(point.getPointX());
        setTranslationY(point.getPointY());
    }

}
