package com.seltavia.widget.videoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that fills its parent's width (setHeightScale: height = width / scale) or its
 * parent's height (setWidthScale: width = height * scale), so the video keeps its aspect ratio.
 * With no scale set it takes the whole space it is given.
 */
public class FullScreenVideoView extends VideoView {

    private float heightScale;
    private float widthScale;

    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param scale the video's width divided by its height
     */
    public void setHeightScale(float scale) {
        heightScale = scale;
        widthScale = 0;
        requestLayout();
    }

    /**
     * @param scale the video's width divided by its height
     */
    public void setWidthScale(float scale) {
        widthScale = scale;
        heightScale = 0;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        if (heightScale > 0) {
            height = (int) (width / heightScale);
        } else if (widthScale > 0) {
            width = (int) (height * widthScale);
        }
        setMeasuredDimension(width, height);
    }
}
