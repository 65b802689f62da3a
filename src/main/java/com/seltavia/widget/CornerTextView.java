/*
 * Text view that paints a filled, optionally rounded background behind its text. init reads the
 * color and radii from the CornerTextView styleable, and onDraw paints the background before
 * super.onDraw so the text lands on top. White serves as the no-background value: the paint is set
 * transparent and drawing is skipped. The setters only change the stored color and radii, which
 * the next draw uses.
 */
package com.seltavia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.seltavia.R;

public class CornerTextView extends AppCompatTextView {

    private String tag = "CornerTextView";
    private int leftTop, leftBottom, rightTop, rightBottom;
    private Paint bgPaint;
    private int mBackgroundColor = Color.WHITE;
    private RectF rect = new RectF();

    public CornerTextView(Context context) {
        this(context, null);
    }

    public CornerTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CornerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Attributes are read by index in the styleable: 0 color, 1 radius, 2 left-bottom, 3
        // left-top, 4 usFlag, 5 right-bottom, 6 right-top.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CornerTextView);
        mBackgroundColor = array.getColor(0, Color.WHITE);
        boolean usFlag = array.getBoolean(4, true);
        int radius = array.getDimensionPixelOffset(1, 0);
        leftBottom = array.getDimensionPixelOffset(2, 0);
        leftTop = array.getDimensionPixelOffset(3, 0);
        rightBottom = array.getDimensionPixelOffset(5, 0);
        rightTop = array.getDimensionPixelOffset(6, 0);
        array.recycle();
        // usFlag defaults to true, so unless it is set false the single radius overrides every
        // corner; e.g. radius 8 with left-top 4 still draws all four corners at 8.
        if (usFlag) {
            rightTop = leftBottom = leftTop = rightBottom = radius;
        }

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);

        if (mBackgroundColor != Color.WHITE) {
            bgPaint.setColor(mBackgroundColor);
        } else {
            bgPaint.setColor(Color.TRANSPARENT);
        }
    }


    public void afterOkInvalidate() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawCornerBg(canvas);
        super.onDraw(canvas);
    }

    private void drawCornerBg(Canvas canvas) {
        if (mBackgroundColor == Color.WHITE){
            return;
        }

        // With no rounding, a plain rectangle is drawn instead of a path.
        if (leftTop == 0 && leftBottom == 0 && rightBottom == 0 && rightTop == 0) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), bgPaint);
            return;
        }

        Path path = new Path();
        // Path takes an x and a y radius per corner, clockwise from top-left, hence each value
        // appears twice.
        float[] float8 = new float[]{leftTop, leftTop, rightTop, rightTop, rightBottom, rightBottom, leftBottom, leftBottom};
        rect.left = 0;
        rect.right = getWidth();
        rect.top = 0;
        rect.bottom = getHeight();
        path.addRoundRect(rect, float8, Path.Direction.CW);
        canvas.drawPath(path, bgPaint);
    }

    /**
     * Passing white turns the background off, since drawCornerBg then returns early.
     */
    public void setBgBackGround(int color) {
        bgPaint.setColor(color);
        mBackgroundColor = color;
    }


    /**
     * Only stores the radii; they apply on the next draw, e.g. after afterOkInvalidate.
     */
    public void setCorner(int left_top, int right_top, int left_bottom, int right_bottom) {
        leftTop = left_top;
        rightTop = right_top;
        leftBottom = left_bottom;
        rightBottom = right_bottom;
    }

    public void setCorner(int radius) {
        leftTop = radius;
        rightTop = radius;
        leftBottom = radius;
        rightBottom = radius;
    }
}
