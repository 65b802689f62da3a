package com.seltavia.widget.behavior.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseSuspensionView extends FrameLayout {

    public BaseSuspensionView(Context context) {
        this(context,null);
    }

    public BaseSuspensionView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BaseSuspensionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract int getDuration();

    public abstract int getOffsetDistance();

    public abstract boolean isOffsetRight();

}
