package com.seltavia.widget.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's web view that also tells a listener when its content hits a vertical edge, with how
 * far the page has been read (visible bottom over content height, a fraction).
 */
public class CanScrollViewWebView extends SeltaviaWebView {

    private OnOverScrollListener mOnOverScrollListener;

    public CanScrollViewWebView(Context context) {
        super(context);
    }

    public CanScrollViewWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CanScrollViewWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (mOnOverScrollListener != null) {
            float contentHeight = getContentHeight() * getScale();
            float percent = contentHeight > 0 ? (getHeight() + scrollY) / contentHeight : 0f;
            mOnOverScrollListener.onOverScrolled(this, clampedY, scrollY, percent);
        }
    }

    public void setOnOverScrollListener(OnOverScrollListener listener) {
        mOnOverScrollListener = listener;
    }

    public interface OnOverScrollListener {
        void onOverScrolled(CanScrollViewWebView webView, boolean clampedY, int scrollY, float percent);
    }
}
