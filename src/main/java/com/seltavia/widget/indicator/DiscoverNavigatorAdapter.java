/*
 * Supplies the tab titles and the line indicator for a navigator whose tabs come from a list of
 * TitleBarModel items rather than from a pager. The count and the title text are read from that
 * list, and a title tap passes both the model's own position and the tab index to a
 * NavigatorSelectedListener. Any page change is left to that listener. The constructor that takes
 * a bit mask replaces the masked arguments with defaults and then delegates to the ten-argument
 * constructor, which stores each value as given.
 */
package com.seltavia.widget.indicator;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.seltavia.model.discover.TitleBarModel;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public final class DiscoverNavigatorAdapter extends CommonNavigatorAdapter {

    /**
     * List order is the tab order, and getCount and getTitleView index into it. A tab index past
     * its current size makes get throw.
     */
    private final List<TitleBarModel> mTitleList;

    /**
     * May be null; a tap then only records analytics.
     */
    private final NavigatorSelectedListener onSelectedListener;

    private final float selectedSize;

    private final float deselectedSize;

    private final int selectColor;

    private final int deselectColor;

    private final int lineHeight;

    private final int lineWidth;

    private final int lineColor;

    private final float lineRadius;

    // Each set bit of defaultsMask replaces the matching argument with its default value
    public DiscoverNavigatorAdapter(List<TitleBarModel> mTitleList, NavigatorSelectedListener onSelectedListener, float selectedSize, float deselectedSize, int selectColor, int deselectColor, int lineHeight, int lineWidth, int lineColor, float lineRadius, int defaultsMask, DefaultConstructorMarker marker) {
        // Bits 1 and 2 are never checked, because the list and the listener have no defaults. For
        // example, mask 0xC0 (0x40 | 0x80) gives lineHeight 4 and lineWidth 20, while the sizes,
        // colors and radius keep the passed values; mask 0 keeps every argument.
        this(mTitleList, onSelectedListener,
                (defaultsMask & 4) != 0 ? 16.0F : selectedSize,
                (defaultsMask & 8) != 0 ? 16.0F : deselectedSize,
                (defaultsMask & 0x10) != 0 ? Color.parseColor("#333333") : selectColor,
                (defaultsMask & 0x20) != 0 ? Color.parseColor("#333333") : deselectColor,
                (defaultsMask & 0x40) != 0 ? 4 : lineHeight,
                (defaultsMask & 0x80) != 0 ? 20 : lineWidth,
                (defaultsMask & 0x100) != 0 ? Color.parseColor("#FFA600") : lineColor,
                (defaultsMask & 0x200) != 0 ? 2.0F : lineRadius);
    }

    @Override
    public int getCount() {
        return this.mTitleList.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LineGradientPagerIndicator indicator = new LineGradientPagerIndicator(context);
        // Dimensions are in dp and converted to pixels here, while lineColor is passed through as
        // a color int.
        indicator.setLineHeight(DensityUtil.dp2px(this.lineHeight));
        indicator.setLineWidth(DensityUtil.dp2px(this.lineWidth));
        indicator.setColors(this.lineColor);
        indicator.setMode(2);
        indicator.setRoundRadius(DensityUtil.dp2px(this.lineRadius));

        return indicator;
    }


    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
        DiscoverTitleView titleView = new DiscoverTitleView(context, this.selectedSize, this.deselectedSize, true);
        // Adds 20 dp on the left and right of every title and none above or below, so the gap
        // between tabs comes from this padding.
        titleView.setPadding(DensityUtil.dp2px(20f), 0, DensityUtil.dp2px(20F), 0);
        titleView.setNormalColor(this.deselectColor);
        titleView.setSelectedColor(this.selectColor);
        titleView.setText((this.mTitleList.get(position)).getTitle());
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                NavigatorSelectedListener listener = DiscoverNavigatorAdapter.this.onSelectedListener;
                if (listener != null) {
                    // Sends the model's stored position first and the tab index second. These
                    // differ whenever the list order does not match the positions held in the
                    // models.
                    listener.setSelected(DiscoverNavigatorAdapter.this.mTitleList.get(position).getPosition(), position);
                }
                // Tracking runs after the listener call, and it runs even when no listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return titleView;
    }

    /**
     * Stores every argument unchanged, with no defaults or checks applied.
     */
    public DiscoverNavigatorAdapter(List<TitleBarModel> mTitleList, NavigatorSelectedListener onSelectedListener, float selectedSize, float deselectedSize, int selectColor, int deselectColor, int lineHeight, int lineWidth, int lineColor, float lineRadius) {
        super();
        this.mTitleList = mTitleList;
        this.onSelectedListener = onSelectedListener;
        this.selectedSize = selectedSize;
        this.deselectedSize = deselectedSize;
        this.selectColor = selectColor;
        this.deselectColor = deselectColor;
        this.lineHeight = lineHeight;
        this.lineWidth = lineWidth;
        this.lineColor = lineColor;
        this.lineRadius = lineRadius;
    }

}
