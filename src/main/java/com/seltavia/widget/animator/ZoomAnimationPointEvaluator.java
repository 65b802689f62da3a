package com.seltavia.widget.animator;

import android.animation.TypeEvaluator;

/**
 * 缩放动画坐标转化
 */
public class ZoomAnimationPointEvaluator implements TypeEvaluator {

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        ZoomAnimationPoint startPoint = (ZoomAnimationPoint) startValue;
        ZoomAnimationPoint endPoint = (ZoomAnimationPoint) endValue;
        float pointX = startPoint.getPointX() + fraction * (endPoint.getPointX() - startPoint.getPointX());
        float pointY = startPoint.getPointY() + fraction * (endPoint.getPointY() - startPoint.getPointY());
        return new ZoomAnimationPoint(pointX, pointY);
    }
}
