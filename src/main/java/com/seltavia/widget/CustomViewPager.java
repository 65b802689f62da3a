/*
 * ViewPager whose swipe paging can be switched off. With isCanScroll false both touch hooks return
 * false without reaching ViewPager, so drags neither intercept child touches nor move pages.
 */
package com.seltavia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    private boolean isCanScroll = true;

    public CustomViewPager(Context context) {
        super(context);
    }


    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onTouchEvent(ev);
    }

    /**
     * Takes effect from the next touch event.
     */
    public  void setScanScroll(boolean isCanScroll){
        this.isCanScroll = isCanScroll;
    }
}
