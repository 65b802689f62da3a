/*
 * Supplies a tab strip with one gradient line indicator and one title view per tab, styled from
 * the sizes, colors and line dimensions given to the constructor plus the optional setters. Tab
 * count, titles and click handling all come from a single OnTabCallBack. Without that callback
 * there are zero tabs and titles are empty. Each getter builds a new view from the current field
 * values, so setters must run before the views are created to affect them.
 */
package com.seltavia.widget.indicator.custom;

import android.content.Context;
import android.view.View;

import com.seltavia.widget.indicator.LineGradientPagerIndicator;
import com.seltavia.widget.utils.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 指示器Adapter
 */
public class CustomNavigatorAdapter extends CommonNavigatorAdapter {

    /**
     * Indicator mode handed to the line indicator; setMode accepts only 0, 1 or 2, and the default
     * is 2.
     */
    private int mMode = 2;
    private boolean mTextSelectBold = true;
    /**
     * Vertical offset for the indicator, passed on as given without the dp conversion applied to
     * the line sizes.
     */
    private float mYOffset;

    private float selectedSize;
    private float deselectedSize;
    private int selectColor;
    private int deselectColor;
    /**
     * Line height, width and radius are treated as dp and converted to pixels in getIndicator.
     */
    private int lineHeight;
    private int lineWidth;
    private int lineStartColor;
    private int lineEndColor;
    private float lineRadius;
    private boolean needTitleAutoWrap;
    /**
     * Horizontal padding used on both sides of each title, only when auto wrap is on.
     */
    private int titleLeftRightPadding = 0;

    public CustomNavigatorAdapter(float selectedSize, float deselectedSize, int selectColor, int deselectColor,
                                  int lineHeight, int lineWidth, int lineStartColor, int lineEndColor, float lineRadius) {
        this.selectedSize = selectedSize;
        this.deselectedSize = deselectedSize;
        this.selectColor = selectColor;
        this.deselectColor = deselectColor;
        this.lineHeight = lineHeight;
        this.lineWidth = lineWidth;
        this.lineStartColor = lineStartColor;
        this.lineEndColor = lineEndColor;
        this.lineRadius = lineRadius;
    }

    @Override
    public int getCount() {
        // With no callback set, the strip reports no tabs.
        return listener != null ? listener.onTabCount() : 0;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LineGradientPagerIndicator indicator = new LineGradientPagerIndicator(context);
        // Each call builds a fresh indicator, so later setter changes reach only indicators
        // created afterwards.
        indicator.setLineHeight(DensityUtil.Companion.getInstance().dp2px(lineHeight));
        indicator.setLineWidth(DensityUtil.Companion.getInstance().dp2px(lineWidth));
        indicator.setColors(lineStartColor, lineEndColor);
        indicator.setMode(mMode);
        indicator.setRoundRadius(DensityUtil.Companion.getInstance().dp2px(lineRadius));
        indicator.setYOffset(mYOffset);
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
        CustomPagerTitleView simplePgaerTitleView = new CustomPagerTitleView(context, selectedSize, deselectedSize, mTextSelectBold);
        // Only a true flag is forwarded, so when wrapping is off the title view keeps whatever
        // line settings it starts with.
        if (needTitleAutoWrap) {
            simplePgaerTitleView.setNeedTitleAutoWrap(true, titleLeftRightPadding);
        }
        simplePgaerTitleView.setNormalColor(deselectColor);
        simplePgaerTitleView.setSelectedColor(selectColor);
        // A missing callback gives an empty title rather than failing.
        simplePgaerTitleView.setText(listener != null ? listener.onTabTitle(position) : "");

        simplePgaerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The callback field is read at click time, so a callback set after the views were
                // built still receives the click.
                if (listener != null) {
                    listener.onTabClick(position);
                }
                // Reports the click to the analytics helper after the callback has run.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return simplePgaerTitleView;
    }

    /**
     * 设置指示器的模式，只支持0、1、2
     */
    public void setMode(int mode) {
        // Any other value throws and leaves the current mode unchanged.
        if (mode == 2 || mode == 0 || mode == 1) {
            mMode = mode;
        } else {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
    }

    /**
     * 设置true，表示title可以进行换行显示
     */
    public void setNeedTitleAutoWrap(boolean autoWrap, int leftRightPadding) {
        this.needTitleAutoWrap = autoWrap;
        this.titleLeftRightPadding = leftRightPadding;
    }


    public void setOnTabSameClick(OnTabCallBack listener) {
        // This one callback supplies the tab count, the titles and the click handling, not only
        // repeated clicks.
        this.listener = listener;
    }

    /**
     * 选择的tab是否加粗显示
     *
     * @param selectBold 默认是true，加粗显示
     */
    public void setTextSelectBold(boolean selectBold) {
        this.mTextSelectBold = selectBold;
    }

    /**
     * 指示器竖直方向上的偏移量
     */
    public void setYOffset(float YOffset) {
        // Read only when an indicator is built, so it must be set before the navigator creates its
        // indicator.
        mYOffset = YOffset;
    }

    private OnTabCallBack listener;

    public interface OnTabCallBack {
        /**
         * tab个数
         */
        int onTabCount();

        /**
         * tab标题
         */
        String onTabTitle(int position);

        /**
         * tab点击
         */
        void onTabClick(int position);
    }


}
