/*
 * Text view that centers a compound drawable and its text as one block. onLayout caches the
 * drawables, aligns gravity to the side holding the drawable and, for top or bottom drawables,
 * measures a line height. onDraw shifts the canvas by half the free space before the normal
 * drawing. onDraw depends on onLayout having filled mDrawables beforehand. Left is checked first,
 * then right, top and bottom, and only the first one found is used.
 */
package com.seltavia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class DrawableCenterTextView extends AppCompatTextView {
    private float mFontHeight;
    private float mOffSize;

    public DrawableCenterTextView(Context context) {
        super(context);
        init();
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Last shift from onDraw; stays 0 until a drawable is found during a draw.
     */
    public float getOffSize() {
        return mOffSize;
    }

    void init() {
    }

    private Drawable[] mDrawables;


    @Override
    protected void onDraw(Canvas canvas) {
        if (mDrawables[0] != null) {
            //drawableLeft
            final int padding = getCompoundDrawablePadding();
            final float textWidth = getPaint().measureText(getText().toString());
            final float drawableWidth = mDrawables[0].getIntrinsicWidth();
            float bodyWidth = drawableWidth;
            // No text means the block is just the drawable, without padding.
            if (!TextUtils.isEmpty(getText())) {
                bodyWidth = textWidth + drawableWidth + padding;
            }
            // The offset is positive because gravity left starts the block at the edge; e.g. width
            // 300, text 100, drawable 40, padding 10 leaves 150 spare, so the canvas moves 75
            // right.
            mOffSize = (getWidth() - bodyWidth) / 2f;
            canvas.translate(mOffSize, 0);
        } else if (mDrawables[2] != null) {
            //drawableRight
            final int padding = getCompoundDrawablePadding();
            final float textWidth = getPaint().measureText(getText().toString());
            final float drawableWidth = mDrawables[2].getIntrinsicWidth();
            float bodyWidth = drawableWidth;
            if (!TextUtils.isEmpty(getText())) {
                bodyWidth = textWidth + drawableWidth + padding;
            }
            // Gravity right puts the block at the right edge, so the same numbers give -75 and
            // move it left.
            mOffSize = (bodyWidth - getWidth()) / 2f;
            canvas.translate(mOffSize, 0);
        } else if (mDrawables[1] != null) {
            //drawableTop
            final int padding = getCompoundDrawablePadding();
            final float drawableHeight = mDrawables[1].getIntrinsicHeight();

            float bodyHeight = drawableHeight;
            if (!TextUtils.isEmpty(getText())) {
                bodyHeight = mFontHeight + drawableHeight + padding;
            }
            mOffSize = (getHeight() - bodyHeight) / 2f;
            canvas.translate(0, mOffSize);
        } else if (mDrawables[3] != null) {
            //drawableBottom
            final int padding = getCompoundDrawablePadding();
            final float drawableHeight = mDrawables[3].getIntrinsicHeight();

            float bodyHeight = drawableHeight;
            if (!TextUtils.isEmpty(getText())) {
                bodyHeight = mFontHeight + drawableHeight + padding;
            }
            // Negative counterpart for gravity bottom; the example above gives -23, moving the
            // block up.
            mOffSize = (bodyHeight - getHeight()) / 2f;
            canvas.translate(0, mOffSize);
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        mDrawables = getCompoundDrawables();
        if (mDrawables[0] != null || mDrawables[2] != null) {
            setGravity((mDrawables[0] == null ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);
        } else if (mDrawables[1] != null || mDrawables[3] != null) {
            setGravity((mDrawables[1] != null ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL);
            final Paint.FontMetrics fm = getPaint().getFontMetrics();
            mFontHeight = (float) Math.ceil(fm.descent - fm.ascent);
        }
        super.onLayout(changed, left, top, right, bottom);
    }
}
