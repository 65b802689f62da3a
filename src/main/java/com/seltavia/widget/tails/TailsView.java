/*
 * Shows one title, picked at random from the base view's info list, in an inflated TextView, and
 * styles that text from name/value attributes of the widget data. The layout is inflated once at
 * construction. A new title is drawn on each attach to a window and on each setData call, and
 * setViewConfig applies textSize and textColor when it is invoked.
 */
package com.seltavia.widget.tails;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.seltavia.widget.BaseView;
import com.seltavia.widget.R;
import com.seltavia.widget.comm.AttributeBean;
import com.seltavia.widget.comm.ModuleSubInfoBean;
import com.seltavia.widget.comm.WidgetData;

import java.util.List;

public final class TailsView extends BaseView {
    public static final Companion Companion = new Companion();
    /**
     * Attribute names that setViewConfig compares, by exact text, with each AttributeBean name.
     */
    public static final String TEXT_COLOR = "textColor";
    public static final String TEXT_SIZE = "textSize";
    private TextView mTvTails;
    private View view;

    public TailsView(Context context) {
        this(context, null);
    }

    // Shows the title of a randomly picked entry of the info list
    private final void setTailsData() {
        List<ModuleSubInfoBean> mInfoList = getMInfoList();
        if (mInfoList != null && !mInfoList.isEmpty()) {
            double random = Math.random();
            // Math.random() is in [0, 1), so the index stays in 0..size-1: with 3 entries, 0.99
            // gives 2.97, which truncates to 2.
            int index = (int) (random * ((double) mInfoList.size()));
            TextView textView = this.mTvTails;
            if (textView != null) {
                textView.setText(mInfoList.get(index).getTitle());
            }
        }
    }

    @Override // com.seltavia.widget.BaseView
    public void init(Context context) {
        // Guarded so that a repeated init does not inflate and add a second copy of the layout.
        if (this.view == null) {
            this.view = LayoutInflater.from(context).inflate(R.layout.widget_tails_view, null);
            View root = this.view;
            this.mTvTails = root == null ? null : (TextView) root.findViewById(R.id.tv_tails);
            addView(this.view);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setTailsData();
    }

    @Override // com.seltavia.widget.BaseView
    public void setData(WidgetData widgetData) {
        super.setData(widgetData);
        // The pick runs after super.setData, so each data update redraws the title at random.
        setTailsData();
    }

    @Override
    public void setViewConfig() {
        WidgetData mWidgetData = getMWidgetData();
        if (mWidgetData != null) {
            List<AttributeBean> attributes = mWidgetData.getAttributes();
            if (attributes != null) {
                for (AttributeBean attributeBean : attributes) {
                    if (TextUtils.equals(attributeBean.getName(), TEXT_SIZE)) {
                        String value = attributeBean.getValue();
                        if (value != null) {
                            // parseInt throws NumberFormatException for a value that is not a
                            // plain integer, such as "14sp". setTextSize(float) reads the number
                            // as sp.
                            int textSize = Integer.parseInt(value);
                            TextView textView = this.mTvTails;
                            if (textView != null) {
                                textView.setTextSize((float) textSize);
                            }
                        }
                    }
                    if (TextUtils.equals(attributeBean.getName(), TEXT_COLOR)) {
                        String value = attributeBean.getValue();
                        if (value != null) {
                            TextView textView = this.mTvTails;
                            if (textView != null) {
                                // parseColor accepts forms such as #RRGGBB and #AARRGGBB and
                                // throws IllegalArgumentException for anything it does not
                                // recognize.
                                textView.setTextColor(Color.parseColor(value));
                            }
                        }
                    }
                }
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public TailsView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TailsView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Every constructor ends here, so the layout exists as soon as the view is built.
        init(context);
    }
}
