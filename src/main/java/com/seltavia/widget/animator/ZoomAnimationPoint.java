/*
 * An immutable pair of floats, set once in the constructor and only read back through the two
 * getters.
 */
package com.seltavia.widget.animator;

/**
 * 缩放动画坐标点
 */
public class ZoomAnimationPoint {

    private final float pointX;
    private final float pointY;

    public ZoomAnimationPoint(float pointX, float pointY) {
        this.pointX = pointX;
        this.pointY = pointY;
    }

    public float getPointX() {
        return pointX;
    }

    public float getPointY() {
        return pointY;
    }
}
