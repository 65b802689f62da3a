/*
 * Shows a full-width, focusable popup with one tappable row that sends "delete" to a registered
 * callback and then closes. The constructor inflates the layout and wires the click. A caller
 * registers an OnCallBack, then calls showAsDropDown with an anchor, and the popup is lifted above
 * it by an offset taken from the content's measured height.
 */
package com.seltavia.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.seltavia.R;
import com.seltavia.widget.utils.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import kotlin.jvm.internal.Intrinsics;

public final class FunctionChoicePopupWindow extends PopupWindow {
    /**
     * May be null; the click handler then only dismisses without reporting.
     */
    private OnCallBack mCallBack;
    private int mHeight;

    public FunctionChoicePopupWindow(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        initView(context);
    }

    private final void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_window_function_choice, null);
        setContentView(view);
        // -1 is MATCH_PARENT for the width and -2 is WRAP_CONTENT for the height.
        setWidth(-1);
        setHeight(-2);
        setFocusable(true);
        // Sets a fully transparent background.
        setBackgroundDrawable(new ColorDrawable(0));
        setTouchable(true);
        setOutsideTouchable(true);
        // Fallback offset used when the content view has not been measured yet
        this.mHeight = DensityUtil.Companion.getInstance().dp2px(60.0F);
        ((LinearLayout) view.findViewById(R.id.layout_top)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                OnCallBack mCallBack = FunctionChoicePopupWindow.this.getMCallBack();
                if (mCallBack != null) {
                    mCallBack.onResult("delete");
                }
                // Dismisses after the callback, so the popup closes even when no callback is set.
                FunctionChoicePopupWindow.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public final OnCallBack getMCallBack() {
        return this.mCallBack;
    }

    public final void setMCallBack(OnCallBack onCallBack) {
        this.mCallBack = onCallBack;
    }

    /**
     * Unlike setMCallBack, this rejects null.
     */
    public final void setOnCallBack(OnCallBack onCallBack) {
        Intrinsics.checkParameterIsNotNull(onCallBack, "callBack");
        this.mCallBack = onCallBack;
    }

    /**
     * Shows the popup above the anchor, shifted right by a third of its width.
     */
    @Override
    public void showAsDropDown(View view) {
        // With a null anchor nothing is shown.
        if (view != null) {
            // A height spec of 0 is UNSPECIFIED, so the measured height follows the content.
            getContentView().measure(Integer.MIN_VALUE, 0);
            int width = view.getWidth() / 3;
            View contentView = getContentView();
            Intrinsics.checkExpressionValueIsNotNull(contentView, "this.contentView");
            int measuredHeight = contentView.getMeasuredHeight();
            int offsetY;
            if (measuredHeight == 0) {
                offsetY = this.mHeight;
            } else {
                View contentView2 = getContentView();
                Intrinsics.checkExpressionValueIsNotNull(contentView2, "this.contentView");
                // Example: content 60px and anchor 40px give offsetY 80, so the top lands 40px
                // above the anchor and the bottom sits at the anchor's middle.
                offsetY = contentView2.getMeasuredHeight() + (view.getHeight() / 2);
            }
            // 51 = Gravity.TOP | Gravity.LEFT
            super.showAsDropDown(view, width, -offsetY, 51);
        }
    }

    /**
     * Receives the chosen action; only the top row's "delete" is sent.
     */
    public interface OnCallBack {
        void onResult(String str);
    }
}
