/*
 * Frame layout that, when the limit_has_effect attribute is true, caps the width and height it
 * measures with before normal FrameLayout measuring. The limits come in pixels from dimension
 * attributes or from the setters, and -1 means no limit. onMeasure runs each spec size through
 * getWidth and getHeight, which also lift it to the view's minimum size, and keeps the spec mode.
 */
package com.seltavia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.seltavia.R;

/**
 * Description : 限制FrameLayout最大的高度和宽度；可以通过配置属性，给予可确定的数值
 */
public final class LimitMaxFrameLayout extends FrameLayout {
    private float limitMaxHeight;
    private float limitMaxWidth;
    private boolean limitEffect;
    /**
     * Sentinel for an unset limit. It is assigned once in the three-argument constructor, which
     * the other constructors reach by delegation.
     */
    private final float DEF_VALUE;

    public LimitMaxFrameLayout(Context context) {
        this(context, null);
    }

    public LimitMaxFrameLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LimitMaxFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        limitMaxHeight = DEF_VALUE = -1.0f;
        limitMaxWidth = DEF_VALUE;
        initAttrs(context, attrs);
    }

    /**
     * getDimension converts dp and other units to pixels, so the limits compare directly with
     * MeasureSpec sizes. A missing attribute keeps -1, and limit_has_effect defaults to off.
     */
    private final void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.LimitMaxFrameLayout);
        // 区分配置是 dp 还是 Float;dp的作用是小于widthMeasure和heightMeasureSpec的时候，可以代替原有的高度和宽度
        limitMaxHeight = typedArray.getDimension(R.styleable.LimitMaxFrameLayout_limit_max_height, DEF_VALUE);
        limitMaxWidth = typedArray.getDimension(R.styleable.LimitMaxFrameLayout_limit_max_width, DEF_VALUE);
        limitEffect = typedArray.getBoolean(R.styleable.LimitMaxFrameLayout_limit_has_effect, false);
        typedArray.recycle();
    }

    public final float getMaxHeight() {
        return limitMaxHeight;
    }

    /**
     * Takes pixels and applies from the next measure pass, since nothing here requests a layout.
     * Passing -1 is the same as clearing the limit.
     */
    public final void setMaxHeight(float limitMaxHeight) {
        this.limitMaxHeight = limitMaxHeight;
    }

    public final void clearMaxHeightFlag() {
        limitMaxHeight = DEF_VALUE;
    }

    public final float getMaxWidth() {
        return limitMaxWidth;
    }

    public final void setMaxWidth(float limitMaxWidth) {
        this.limitMaxWidth = limitMaxWidth;
    }

    public final void clearMaxWidthFlag() {
        limitMaxWidth = DEF_VALUE;
    }

    /**
     * 超过配置的最大高度时取最大高度，否则不小于最小高度
     */
    private final int getHeight(int heightMeasure) {
        // An overload of View.getHeight() taking an argument, not an override. With no limit, the
        // result is the larger of the size and the minimum height. A limit at or below the size
        // wins even over a larger minimum height: a limit of 300 with size 500 gives 300, and size
        // 200 with minimum 250 gives 250.
        int minHeight = getMinimumHeight();
        if (limitMaxHeight == DEF_VALUE) {//当且仅当没有配置
            int measureHeight = heightMeasure;
            if (minHeight >= measureHeight) {
                return minHeight;
            } else {
                return measureHeight;
            }
        } else if (heightMeasure >= limitMaxHeight) {
            return (int) limitMaxHeight;
        } else {
            int measureHeight = heightMeasure;
            if (minHeight >= measureHeight) {
                return minHeight;
            } else {
                return measureHeight;
            }
        }
    }

    /**
     * 最大宽度
     */
    private final int getWidth(int widthMeasure) {
        // The same rules as for height, applied to the width and the minimum width.
        int minWidth = getMinimumWidth();
        if (limitMaxWidth == DEF_VALUE) {
            int measureWidth = widthMeasure;
            if (minWidth >= measureWidth) {
                return minWidth;
            } else {
                return measureWidth;
            }
        } else if (widthMeasure >= limitMaxWidth) {
            return (int) limitMaxWidth;
        } else {
            int measureWidth = widthMeasure;
            if (minWidth >= measureWidth) {
                return minWidth;
            } else {
                return measureWidth;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When off, the specs pass through untouched and the limits are ignored.
        if (!limitEffect) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // 高度重新测量
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            int heightReSize = getHeight(heightSize);
            // Only the size changes and the original mode is kept, so an EXACTLY spec becomes
            // exactly the capped size.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightReSize, heightMode);
            // 宽度重新测量
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int widthReSize = getWidth(widthSize);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthReSize, widthMode);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
