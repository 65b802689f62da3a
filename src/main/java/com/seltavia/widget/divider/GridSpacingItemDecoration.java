package com.seltavia.widget.divider;

import com.seltavia.widget.utils.decoration.GridSpaceItemDecoration;

/**
 * Grid spacing under the name the screens use; the same thing as GridSpaceItemDecoration, whose
 * span count comes from the list's GridLayoutManager (the spanCount given here is the same).
 */
public class GridSpacingItemDecoration extends GridSpaceItemDecoration {

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        super(spacing, includeEdge);
    }
}
