/*
 * Builds a tab title that adds to the superclass color transition a text size switch between the
 * selected and deselected values, plus an optional bold toggle. Wrapping is off unless
 * setNeedTitleAutoWrap is called with true.
 */
package com.seltavia.widget.indicator.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 自定义指示器的TitleView
 */
public class CustomPagerTitleView extends ColorTransitionPagerTitleView {
    private float selectedSize;
    private float deselectedSize;
    private boolean selectBold;
    private boolean needTitleAutoWrap;

    /**
     * selectBold keeps its default of false here, so titles built this way never change typeface.
     */
    public CustomPagerTitleView(Context context, float selectedSize, float deselectedSize) {
        super(context);
        this.selectedSize = selectedSize;
        this.deselectedSize = deselectedSize;
    }

    private void secondInit() {
        setSingleLine(false);
        setEllipsize(null);
    }

    public CustomPagerTitleView(Context context, float selectedSize, float deselectedSize, boolean selectBold) {
        super(context);
        this.selectedSize = selectedSize;
        this.deselectedSize = deselectedSize;
        this.selectBold = selectBold;
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        // The typeface is reset to the default only when bold switching is enabled.
        setTextSize(deselectedSize);
        if (selectBold) {
            setTypeface(Typeface.DEFAULT);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTextSize(selectedSize);
        if (selectBold) {
            setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    public void setNeedTitleAutoWrap(boolean autoWrap, int leftRightPadding) {
        this.needTitleAutoWrap = autoWrap;
        // Wrapping allows several lines with no ellipsis and equal left and right padding;
        // otherwise the text is forced to one line truncated at the end, and the padding argument
        // is ignored.
        if (needTitleAutoWrap) {
            setSingleLine(false);
            setEllipsize(null);
            setPadding(leftRightPadding, 0, leftRightPadding, 0);
        } else {
            setSingleLine();
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
