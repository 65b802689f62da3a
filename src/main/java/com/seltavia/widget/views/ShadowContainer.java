/*
 * Paints a blurred rounded rectangle offset 6 px below the first child before the children draw,
 * so the child covers all but the shadow's lower edge and blur. Only the first child gets a
 * shadow, and each setter invalidates so a change shows on the next frame.
 */
package com.seltavia.widget.views;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Draws a soft coloured shadow under its first child. With the delta length on, the shadow is
 * shortened horizontally by that many pixels on each side.
 */
public class ShadowContainer extends FrameLayout {

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean drawShadow = true;
    private boolean deltaLengthXEnable;
    private float deltaLengthX;

    public ShadowContainer(Context context) {
        this(context, null);
    }

    public ShadowContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // BlurMaskFilter is not applied under hardware acceleration, so this view draws in a
        // software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        shadowPaint.setColor(Color.parseColor("#33000000"));
        shadowPaint.setMaskFilter(new BlurMaskFilter(12f, BlurMaskFilter.Blur.NORMAL));
    }

    public void setDeltaLengthX(boolean enable, float deltaLengthX) {
        this.deltaLengthXEnable = enable;
        this.deltaLengthX = deltaLengthX;
        invalidate();
    }

    public void setShadowColor(int color) {
        shadowPaint.setColor(color);
        invalidate();
    }

    public void setDrawShadow(boolean drawShadow) {
        this.drawShadow = drawShadow;
        invalidate();
    }

    public boolean isDrawShadow() {
        return drawShadow;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (drawShadow && getChildCount() > 0) {
            View child = getChildAt(0);
            float delta = deltaLengthXEnable ? deltaLengthX : 0;
            // For a child at 0,0 to 200,40 and a delta of 10, the rect is 10,6 to 190,46 with
            // radius 20, which gives a pill shape.
            rect.set(child.getLeft() + delta, child.getTop() + 6, child.getRight() - delta, child.getBottom() + 6);
            float radius = rect.height() / 2f;
            canvas.drawRoundRect(rect, radius, radius, shadowPaint);
        }
        // Children are drawn after the shadow so they paint over it.
        super.dispatchDraw(canvas);
    }
}
