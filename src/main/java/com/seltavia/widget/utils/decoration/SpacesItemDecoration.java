/*
 * Adds a fixed gap after chosen items of a linear RecyclerView and paints it in one colour.
 * getItemOffsets reserves the gap on the bottom or right edge of each item, and onDraw then fills
 * exactly that reserved strip, so both rely on hasDivider to agree on which positions qualify.
 * setParam has to be called first: until then dividerSize is 0, no space is reserved and nothing
 * is drawn.
 */
package com.seltavia.widget.utils.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A coloured gap after each item of a linear list: below it (vertical) or to its right
 * (horizontal). The first startCount and last endCount items (headers, footers) get none; the
 * line is inset by the left and right paddings.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final Context context;
    private final int orientation;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dividerSize;
    private float leftPadding;
    private float rightPadding;
    private int startCount;
    private int endCount;

    public SpacesItemDecoration(Context context, int orientation) {
        this.context = context;
        this.orientation = orientation;
    }

    /**
     * The colour is a resource id resolved once here against the constructor's context; the two
     * paddings inset only the painted line, not the reserved gap.
     */
    public SpacesItemDecoration setParam(int colorRes, int dividerSize, float leftPadding, float rightPadding) {
        paint.setColor(ContextCompat.getColor(context, colorRes));
        this.dividerSize = dividerSize;
        this.leftPadding = leftPadding;
        this.rightPadding = rightPadding;
        return this;
    }

    public SpacesItemDecoration setNoShowDivider(int startCount, int endCount) {
        this.startCount = startCount;
        this.endCount = endCount;
        return this;
    }

    /**
     * Positions from startCount up to itemCount - endCount - 1 qualify; with 10 items, startCount
     * 1 and endCount 2 that is positions 1 to 7. A view with no adapter position, such as one
     * being removed, never gets a gap.
     */
    private boolean hasDivider(int position, int itemCount) {
        return position != RecyclerView.NO_POSITION && position >= startCount && position < itemCount - endCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(parent.getChildAdapterPosition(view), state.getItemCount())) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // There is nothing to paint for a zero gap or a fully transparent colour.
        if (dividerSize <= 0 || paint.getAlpha() == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent.getChildAdapterPosition(child), state.getItemCount())) {
                continue;
            }
            if (orientation == LinearLayoutManager.VERTICAL) {
                c.drawRect(parent.getPaddingLeft() + leftPadding, child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight() - rightPadding, child.getBottom() + dividerSize, paint);
            } else {
                c.drawRect(child.getRight(), child.getTop() + leftPadding, child.getRight() + dividerSize,
                        child.getBottom() - rightPadding, paint);
            }
        }
    }
}
