/*
 * A full-width text view that shows a fixed, centered disclaimer saying the data is for reference
 * only and is not investment advice, in small text with vertical padding and none on the sides;
 * all of its setup happens in the constructor.
 */
package com.seltavia.widget.function;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.seltavia.R;
import com.seltavia.widget.utils.DensityUtil;

/**
 * 基金风险提示
 */
public final class SharesRiskTipsView extends AppCompatTextView {

    public SharesRiskTipsView(Context context) {
        this(context, null);
    }

    public SharesRiskTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SharesRiskTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        int padding = DensityUtil.Companion.getInstance().dp2px(16.0F);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; a parent that adds this view with its own
        // layout params replaces them.
        setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        setPadding(0, padding, 0, padding);
        setGravity(Gravity.CENTER);
        setText("该数据仅作参考，不构成任何投资性意见");
        setTextSize(12.0F);
        setTextColor(ContextCompat.getColor(context, R.color.color_bubble));
    }
}
