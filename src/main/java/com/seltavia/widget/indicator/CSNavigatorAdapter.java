/*
 * Builds the tab titles and the line indicator for a MagicIndicator navigator, taking the page
 * count and titles from a ViewPager's adapter. They are read again on each call and never cached,
 * so the pager needs an adapter before the navigator asks. Tapping a title switches the pager to
 * that page and then records the click with the Sensors analytics helper. Title sizes and colors
 * go to DiscoverTitleView, and the line dimensions, stored in dp, become pixels for
 * LineGradientPagerIndicator.
 */
package com.seltavia.widget.indicator;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CSNavigatorAdapter extends CommonNavigatorAdapter {

    /**
     * Source of both the tab count and the tab titles, and the target of title taps.
     */
    private ViewPager mViewPager;
    private int backResid = -1;
    private float selectedSize;
    private float deselectedSize;
    private int selectColor;
    private int deselectColor;
    private int lineHeight;
    private int lineWidth;
    private int lineColor;
    private float lineRadius;


    public CSNavigatorAdapter(ViewPager viewPager, float selectedSize, float deselectedSize, int selectColor, int deselectColor, int lineHeight, int lineWidth, int lineColor, float lineRadius) {
        this.mViewPager = viewPager;
        this.selectedSize = selectedSize;
        this.deselectedSize = deselectedSize;
        this.selectColor = selectColor;
        this.deselectColor = deselectColor;
        this.lineHeight = lineHeight;
        this.lineWidth = lineWidth;
        this.lineColor = lineColor;
        this.lineRadius = lineRadius;
    }

    @Override
    public int getCount() {
        // Read from the pager's adapter on every call; a pager with no adapter set makes this
        // throw.
        return mViewPager.getAdapter().getCount();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LineGradientPagerIndicator indicator = new LineGradientPagerIndicator(context);
        // Height, width and radius are kept in dp and converted to pixels here; for example,
        // lineHeight 4 on a density-3 screen becomes 12 px.
        indicator.setLineHeight(DensityUtil.dp2px(lineHeight));
        indicator.setLineWidth(DensityUtil.dp2px(lineWidth));
        indicator.setColors(lineColor);
        indicator.setMode(2);
        indicator.setRoundRadius(DensityUtil.dp2px(lineRadius));
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // Passing true makes the selected title bold, and the plain typeface is restored when it
        // loses selection.
        final DiscoverTitleView titleView = new DiscoverTitleView(context, selectedSize, deselectedSize, true);
        titleView.setNormalColor(deselectColor);
        titleView.setSelectedColor(selectColor);
        titleView.setText(mViewPager.getAdapter().getPageTitle(index));
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(index);
                }
                // Analytics is recorded after the page switch, on every tap, including a tap on
                // the tab already shown.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return titleView;
    }
}
