/*
 * ViewPager whose swipe paging can be switched off with setNoScroll. While it is on, both touch
 * hooks return false, so touches are neither intercepted from children nor handled here.
 */
package com.seltavia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 是否支持滚动ViewPager
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * False by default, so the view pages like a plain ViewPager until setNoScroll(true) is
     * called.
     */
    private boolean noScroll;

    public NoScrollViewPager(Context context) {
        this(context,null);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if(noScroll)
            return false;
        else {
            return super.onInterceptTouchEvent(ev);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (noScroll) {
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }


    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);

    }


    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }
}
