/*
 * Draws solid, single-colour dividers between the items of a RecyclerView laid out by a
 * LinearLayoutManager. The constructor converts the thickness from dp to pixels once.
 * getItemOffsets reserves that many pixels after each item, and onDrawOver then paints a rectangle
 * into that gap: below each child for a vertical list, or to its right for a horizontal one.
 * Optional insets shrink each rectangle, and setIncludeBottom decides whether the last visible
 * child also gets a line. Both setters return this, so they can be chained after construction.
 */
package com.seltavia.widget.utils.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * desc   : 支持单独颜色, 单独的颜色配置类
 */
public class LibItemColorDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;

    private Paint mPaint;
    private int mOrientation;
    private boolean mIncludeBottom;

    /**
     * 分割线距离 item之间的距离
     */
    private float mDividerHeight;

    /**
     * Optional margins in pixels, taken off each side of every divider rectangle; when null, the
     * line covers the full padded width or height.
     */
    LibInsets mInsets;

    /**
     * @param context     上下文
     * @param orientation 横向还是纵向
     */
    public LibItemColorDecoration(Context context, int orientation) {
        // Defaults to a black line, and through the next constructor to a thickness of 0.5 dp.
        this(context, orientation, Color.BLACK);
    }

    /**
     * @param context       上下文
     * @param orientation   横向还是纵向
     * @param mDividerColor 分割线颜色
     */
    public LibItemColorDecoration(Context context, int orientation, int mDividerColor) {
        this(context, orientation, mDividerColor, 0.5f);
    }

    public LibItemColorDecoration(Context context, int orientation, int mDividerColor, float mDividerSize) {
        // Thickness in pixels as a float; for example, 0.5 dp on a screen of density 3 gives 1.5
        // px, which the int casts below truncate to 1.
        this.mDividerHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mDividerSize, context.getResources().getDisplayMetrics());

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mDividerColor);
        setOrientation(orientation);
    }

    private void setOrientation(int orientation) {
        // Only the two LinearLayoutManager constants are accepted; any other value makes the
        // constructor throw.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    public void drawHorizontalLine(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        // Counts only attached children, so leaving out the bottom skips the last visible child,
        // not necessarily the last adapter item; with no children the count becomes -1 and the
        // loop does not run.
        if (!mIncludeBottom) childCount--;
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts just past the child's bottom margin, inside the gap that
            // getItemOffsets reserved.
            final int top = child.getBottom() + layoutParams.bottomMargin;
            float bottom = top + mDividerHeight;
            int dividerBottom = (int) bottom;
            if (mInsets == null) {
                c.drawRect(left, top, right, dividerBottom, mPaint);
            } else {
                c.drawRect(left + mInsets.getLeft(), top + mInsets.getTop(), right - mInsets.getRight(),
                        dividerBottom - mInsets.getBottom(), mPaint);
            }
        }
    }

    public void drawVerticalLine(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int cCount = parent.getChildCount();
        int childCount = cCount;
        if (!mIncludeBottom) childCount--;
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The same scheme turned sideways: each line starts right of the child's end margin
            // and spans the parent's padded height.
            final int left = child.getRight() + layoutParams.rightMargin;
            float right = left + mDividerHeight;
            int dividerRight = (int) right;
            if (mInsets == null) {
                c.drawRect(left, top, dividerRight, bottom, mPaint);
            } else {
                c.drawRect(left + mInsets.getLeft(), top + mInsets.getTop(), dividerRight - mInsets.getRight(),
                        bottom - mInsets.getBottom(), mPaint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The whole gap goes on the bottom edge for vertical lists and on the right edge for
        // horizontal ones, so the first item has no space before it.
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            if (mOrientation == VERTICAL_LIST) {
                outRect.set(0, 0, 0, (int) mDividerHeight);
            } else {
                outRect.set(0, 0, (int) mDividerHeight, 0);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            // A horizontal list needs vertical lines between its columns, hence the crossed-over
            // method names.
            if (mOrientation == HORIZONTAL_LIST) {
                drawVerticalLine(c, parent, state);
            } else {
                drawHorizontalLine(c, parent, state);
            }
        }
    }

    public LibItemColorDecoration setIncludeBottom(boolean includeBottom) {
        mIncludeBottom = includeBottom;
        return this;
    }

    public LibItemColorDecoration setInsets(LibInsets insets) {
        mInsets = insets;
        return this;
    }

}
