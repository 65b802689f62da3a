package com.seltavia.widget.divider;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A blank gap of spaceDp after each item of a linear list (below it when vertical, right of it when
 * horizontal); with includeEdge the first item also gets it before itself.
 */
public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int space;
    private final boolean includeEdge;

    public ItemSpaceDecoration(Context context, int orientation, int spaceDp, boolean includeEdge) {
        this.orientation = orientation;
        this.space = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spaceDp,
                context.getResources().getDisplayMetrics()));
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int before = includeEdge && parent.getChildAdapterPosition(view) == 0 ? space : 0;
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, before, 0, space);
        } else {
            outRect.set(before, 0, space, 0);
        }
    }
}
