package com.seltavia.widget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * The lesson page's outer scroll view around the lesson web view and the blocks below it. It takes
 * a drag for itself only once the web view has scrolled to its bottom or a block below it is on
 * screen; before that the drag goes on to the web view.
 */
public class WebViewScrollView extends NestedScrollView {
    private boolean mWebViewOnBottom;
    private boolean mOthersLayoutShow;

    public WebViewScrollView(Context context) {
        super(context);
    }

    public WebViewScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsWebViewOnBottom(boolean onBottom) {
        mWebViewOnBottom = onBottom;
    }

    public void setIsOthersLayoutShow(boolean show) {
        mOthersLayoutShow = show;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mWebViewOnBottom || mOthersLayoutShow) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }
}
