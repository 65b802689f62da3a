/*
 * Lets screens set a vertical offset and a width mode for the line before the indicator is built.
 * getIndicator takes the indicator from CSNavigatorAdapter, casts it to LineGradientPagerIndicator
 * and copies both values onto it.
 */
package com.seltavia.widget.indicator;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * CSNavigatorAdapter whose line can be lifted (yOffset, pixels) and given another width mode.
 */
public class MyNavigatorAdapter extends CSNavigatorAdapter {

    private float yOffset;
    /**
     * Defaults to 2 unless setMode changes it.
     */
    private int mode = 2;

    public MyNavigatorAdapter(ViewPager viewPager, float selectedSize, float deselectedSize, int selectColor,
                              int deselectColor, int lineHeight, int lineWidth, int lineColor, float lineRadius) {
        super(viewPager, selectedSize, deselectedSize, selectColor, deselectColor, lineHeight, lineWidth, lineColor, lineRadius);
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // The cast throws ClassCastException if the parent returns another indicator type. The
        // setters only take effect if they are called before the navigator asks for the indicator.
        LineGradientPagerIndicator indicator = (LineGradientPagerIndicator) super.getIndicator(context);
        indicator.setYOffset(yOffset);
        indicator.setMode(mode);
        return indicator;
    }
}
