/*
 * Feeds a MagicIndicator common navigator with gradient-line tabs whose count, titles, icon flags
 * and click handling all come from one OnTabCallBack. Without a callback there are no tabs, titles
 * are empty, no icon is shown and clicks are only tracked. Each getIndicator and getTitleView call
 * builds new views from the stored fields. The setters only change fields, so they affect only
 * views built after they are called.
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
 * 标题可带图标、指示线为渐变色的导航适配器
 */
public class Custom01NavigatorAdapter extends CommonNavigatorAdapter {

    //线条模式
    private int mMode = 2;

    //选中时的文字大小
    private float selectedSize;
    /**
     * Text size for unselected titles, passed with selectedSize to every CustomPagerTitleView.
     */
    private float deselectedSize;
    //文字选中的颜色
    private int selectColor;
    /**
     * Applied as the normal color of each title view.
     */
    private int deselectColor;
    //选中的字是否加粗
    private boolean mTextSelectBold = true;
    /**
     * Line height in dp; getIndicator converts it to pixels with dp2px.
     */
    private int lineHeight;
    /**
     * Line width in dp, converted to pixels in the same way.
     */
    private int lineWidth;
    private int lineStartColor;
    private int lineEndColor;
    /**
     * Corner radius in dp, converted to pixels like the other line sizes.
     */
    private float lineRadius;
    //y方向的偏移
    private float mYOffset;
    /**
     * When true, each new title view gets auto-wrap with titleLeftRightPadding on both sides; when
     * false the padding is never used.
     */
    private boolean needTitleAutoWrap;
    private int titleLeftRightPadding = 0;

    /**
     * Line sizes are given in dp, not pixels. The mode stays 2 and selected titles stay bold until
     * the setters change them.
     */
    public Custom01NavigatorAdapter(float selectedSize, float deselectedSize,
                             int selectColor, int deselectColor,
                             int lineHeight, int lineWidth, int lineStartColor, int lineEndColor,
                             float lineRadius) {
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
        // With no callback the count is 0, so the navigator builds no titles.
        return null != listener ?listener.onTabCount():0;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // A fresh indicator on every call, so setter changes show up the next time the navigator
        // asks for one.
        LineGradientPagerIndicator lineGrandientIndicator = new LineGradientPagerIndicator(context);
        lineGrandientIndicator.setLineHeight(DensityUtil.Companion.getInstance().dp2px(lineHeight));
        lineGrandientIndicator.setLineWidth(DensityUtil.Companion.getInstance().dp2px(lineWidth));
        lineGrandientIndicator.setColors(lineStartColor, lineEndColor);
        // Only 0, 1 or 2 can reach here, because setMode rejects other values.
        lineGrandientIndicator.setMode(mMode);
        lineGrandientIndicator.setRoundRadius(DensityUtil.Companion.getInstance().dp2px(lineRadius));
        // Passed without dp conversion, unlike the height, width and radius.
        lineGrandientIndicator.setYOffset(mYOffset);
        return lineGrandientIndicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
        CustomPagerTitleView pagerTitleView  = new CustomPagerTitleView(context,selectedSize,deselectedSize,mTextSelectBold);
        // Only turns wrapping on; when false the title view keeps its own default.
        if(needTitleAutoWrap){
            pagerTitleView.setNeedTitleAutoWrap(true,titleLeftRightPadding);
        }
        pagerTitleView.setNormalColor(deselectColor);
        pagerTitleView.setSelectedColor(selectColor);
        // An empty title is shown when no callback is registered.
        pagerTitleView.setText(null!=listener?listener.onTabTitle(position):"");
        // The icon flag is read once, when the view is created; with no callback no icon is added.
        Custom01PagerTitleView custom01PagerTitle = new Custom01PagerTitleView(context,pagerTitleView,
                null!=listener?listener.onTabIconShow(position):false);
        // The listener sits on the wrapper, so a tap on the icon also counts; position is the
        // final value captured for this tab.
        custom01PagerTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(null != listener){
                    listener.onTabClick(position);
                }
                // Click tracking runs whether or not a callback is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return custom01PagerTitle;
    }

    /**
     * Any value other than 0, 1 or 2 throws IllegalArgumentException and leaves mMode unchanged;
     * for example, setMode(3) throws.
     */
    public void setMode(int mode) {
        if(mode == 2 ||
                mode == 0 ||
                mode == 1){
            mMode = mode;
        }else{
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
    }
    //当前选中标题的字加粗
    public void setTextSelectBold(boolean bold){
        this.mTextSelectBold = bold;
    }

    public void setYOffset(float yOffset) {
        this.mYOffset = yOffset;
    }

    public void setNeedTitleAutoWrap(boolean needTitleAutoWrap,int titleLeftRightPadding) {
        this.needTitleAutoWrap = needTitleAutoWrap;
        this.titleLeftRightPadding = titleLeftRightPadding;
    }

    public interface OnTabCallBack{
        String onTabTitle(int position);
        int onTabCount();
        //是否显示左上角的图标
        boolean onTabIconShow(int position);
        //点击事件回调
        void onTabClick(int position);

    }

    private OnTabCallBack listener;

    /**
     * Registers the single callback. A new listener replaces the old one, and null brings back the
     * empty behavior for later calls.
     */
    public void setOnTabSameClick( OnTabCallBack listener) {
        this.listener = listener;
    }
}
