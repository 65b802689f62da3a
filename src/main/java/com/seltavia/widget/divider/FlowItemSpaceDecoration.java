/*
 * Gives every item the same four offsets read from the LibInsets passed in, whatever the item's
 * position or the layout. The insets object is queried on each call rather than copied, so its
 * current values apply.
 */
package com.seltavia.widget.divider;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.widget.utils.decoration.LibInsets;

/**
 * The same insets around every item of a flowing (wrapping) list.
 */
public class FlowItemSpaceDecoration extends RecyclerView.ItemDecoration {

    private final LibInsets insets;

    public FlowItemSpaceDecoration(LibInsets insets) {
        this.insets = insets;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(insets.getLeft(), insets.getTop(), insets.getRight(), insets.getBottom());
    }
}
