/*
 * Tab title that keeps the color fade of ColorTransitionPagerTitleView and also swaps its text
 * size between a selected and a deselected value. The navigator calls onSelected and onDeselected
 * as the current tab changes, and sizes go through setTextSize(float), so they are in sp.
 */
package com.seltavia.widget.indicator;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public final class DiscoverTitleView extends ColorTransitionPagerTitleView {

    private final float selectedSize;
    private final float deselectedSize;
    private boolean selectBold;

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        this.setTextSize(this.deselectedSize);
        // Bold is undone only when selectBold is set, matching onSelected, so just the current tab
        // is bold.
        if (this.selectBold) {
            this.setTypeface(Typeface.DEFAULT);
        }

    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        this.setTextSize(this.selectedSize);
        if (this.selectBold) {
            this.setTypeface(Typeface.DEFAULT_BOLD);
        }

    }

    public DiscoverTitleView(Context context, float selectedSize, float deselectedSize, boolean selectBold) {
        super(context);
        this.selectedSize = selectedSize;
        this.deselectedSize = deselectedSize;
        this.selectBold = selectBold;
    }

}
