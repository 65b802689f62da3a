/*
 * Wraps a CustomPagerTitleView in a FrameLayout and can overlay a small icon at the top-left
 * corner. Whether the icon appears is fixed at construction. Every IMeasurablePagerTitleView call
 * is forwarded to the inner title, so the indicator measures against the text view, not the
 * wrapper or the icon.
 */
package com.seltavia.widget.indicator.custom;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.seltavia.R;
import com.seltavia.widget.utils.DensityUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/**
 * 里面包含了个CustomPagerTitleView，以及一个图标
 */
public  class Custom01PagerTitleView extends FrameLayout implements IMeasurablePagerTitleView {
    /**
     * Receives all forwarded calls. It must be non-null and have no parent, because initView adds
     * it as a child.
     */
    private CustomPagerTitleView customPagerTitleView;
    private boolean tabIconShow;
    private boolean needTitleAutoWrap;

    public Custom01PagerTitleView(Context context,CustomPagerTitleView customPagerTitleView,boolean tabIconShow) {
        super(context);
        this.customPagerTitleView = customPagerTitleView;
        this.tabIconShow=tabIconShow;
        // Runs after the fields are set, because initView reads both of them.
        initView(context);
    }

    private void initView(Context context) {
        // The title's width wraps its text and its height fills the wrapper.
        LayoutParams tabLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(customPagerTitleView,tabLayoutParams );

        // The icon is added after the title, so it draws on top of it; with no gravity set it sits
        // at the top-left.
        if(tabIconShow){
            ImageView imageView = new ImageView(context);
            // 标签图标资源
            imageView.setImageResource(R.mipmap.icon_fund_tools_course_limit_vip);
            // The icon size of 15 by 13 dp is converted to pixels.
            LayoutParams warningLayoutParams = new LayoutParams (
                    DensityUtil.Companion.getInstance().dp2px(15.0F), DensityUtil.Companion.getInstance().dp2px(13.0F));
            addView(imageView, warningLayoutParams);
        }
    }

    @Override
    public int getContentBottom() {
        // Content bounds come from the inner title, so the indicator line follows the text extent.
        return customPagerTitleView.getContentBottom();
    }

    @Override
    public int getContentLeft() {
        return customPagerTitleView.getContentLeft();
    }

    @Override
    public int getContentRight() {
        return customPagerTitleView.getContentRight();
    }

    @Override
    public int getContentTop() {
        return customPagerTitleView.getContentTop();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
       // Selection and scroll callbacks are passed straight through; the wrapper itself does not
       // change.
       customPagerTitleView.onDeselected(index,totalCount);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        customPagerTitleView.onEnter(index,totalCount,enterPercent,leftToRight);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        customPagerTitleView.onLeave(index,totalCount,leavePercent,leftToRight);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        customPagerTitleView.onSelected(index,totalCount);
    }

    /**
     * True makes the title multi-line with no ellipsis and sets equal left and right padding.
     * False makes it single-line and truncates with an ellipsis at the end, leaving the padding as
     * it was.
     */
    public void setNeedTitleAutoWrap(boolean needTitleAutoWrap,int titleLeftRightPadding) {
        this.needTitleAutoWrap = needTitleAutoWrap;
        if(needTitleAutoWrap){
            customPagerTitleView.setSingleLine(false);
            customPagerTitleView.setEllipsize(null);
            customPagerTitleView.setPadding(titleLeftRightPadding,0,titleLeftRightPadding,0);
        }else{
            customPagerTitleView.setSingleLine();
            customPagerTitleView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
