/*
 * A selectable rounded tag built entirely in code: a bold single-line centred label plus a small
 * clear button pinned to the top-right corner. initView resolves both colour sets once, then
 * applies the default state, in which the clear button is hidden. setSelect switches between the
 * default and selected colour sets and shows the clear button only when selected. Tapping that
 * button deselects the tag and then notifies the registered OnCallBack.
 */
package com.seltavia.widget.function;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.seltavia.R;
import com.seltavia.util.WindowUtils;
import com.seltavia.widget.fonttextview.IctIconView;
import com.seltavia.widget.radius.RadiusFrameLayout;
import com.seltavia.widget.utils.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 自定义标签的显隐和颜色的选中与不选中
 */
public final class SharesToolsParameterView extends RadiusFrameLayout {

    private final String TAG = "SharesToolsParameterView";

    /**
     * Starts false, matching the default state applied at construction; setSelect compares against
     * it so repeated calls with the same value change nothing.
     */
    private boolean select;

    private TextView text;

    private RadiusFrameLayout clearContainer;

    /**
     * The -1 values are placeholders; initView overwrites every colour before setDefaultState
     * first reads them.
     */
    private int bgColorDefault = -1;
    private int bgColorSelect = -1;

    private int solidColorSelect = -1;
    private int solidColorDefault = -1;

    private int textColorDefault = -1;
    private int textColorSelect = -1;

    public SharesToolsParameterView(Context context) {
        this(context, null);
    }

    public SharesToolsParameterView(Context context, AttributeSet attrs) {
        // Passes -1 as defStyleAttr, so all constructors end in initView.
        this(context, attrs, -1);
    }

    public SharesToolsParameterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Must run after initView has created clearContainer; it is called as the last step of
     * initView.
     */
    private void initListener() {
        FrameLayout frameLayout = clearContainer;
        if (frameLayout != null) {
            frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Deselects first, so the view is already in its default look when onClear
                    // runs.
                    setSelect(false);
                    // The callback is read at click time, so one set later with setOnCallBack
                    // still receives the event; with none set, only the deselect happens.
                    SharesToolsParameterView.OnCallBack onCallBack =
                            SharesToolsParameterView.this.onCallBack;
                    if (onCallBack != null) {
                        onCallBack.onClear();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    private void initView(Context context) {
        //默认背景 透明色
        bgColorDefault = ContextCompat.getColor(context, R.color.color_transparent);
        //选中背景
        bgColorSelect = ContextCompat.getColor(context, R.color.color_ff6633);
        //选中 描边色
        solidColorSelect = ContextCompat.getColor(context, R.color.color_white);
        //默认描边色
        solidColorDefault = ContextCompat.getColor(context, R.color.color_969fab);
        //默认字色
        textColorDefault = ContextCompat.getColor(context, R.color.color_555d66);
        //选中字色
        textColorSelect = ContextCompat.getColor(context, R.color.color_white);

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        setRadius(DensityUtil.Companion.getInstance().dp2px(8.0f));
        setSolidWidth(1);

        text = new TextView(context);
        if (text != null) {
            text.setTextSize(14);
        }
        if (text != null) {
            text.setMaxLines(1);
        }
        if (text != null) {
            text.setTypeface(Typeface.DEFAULT_BOLD);
        }
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(text, layoutParams);

        // A 22 by 16 dp area; Gravity.RIGHT with no vertical gravity places it at the top-right.
        clearContainer = new RadiusFrameLayout(context);
        LayoutParams layoutPs = new LayoutParams(
                DensityUtil.Companion.getInstance().dp2px(22.0f),
                DensityUtil.Companion.getInstance().dp2px(16.0f)
        );
        layoutPs.gravity = Gravity.RIGHT;
        // Only the top-right and bottom-left corners are rounded, using the same 8 dp as the tag's
        // radius, so the button sits flush inside the tag's rounded corner.
        clearContainer.setRightTopRadius(
                DensityUtil.Companion.getInstance().dp2px(8.0f));
        clearContainer.setLeftBottomRadius(
                DensityUtil.Companion.getInstance().dp2px(8.0f));
        // Uses the selected stroke colour, so the button matches the border, since it is only
        // visible in the selected state.
        clearContainer.setBackgroundColor(solidColorSelect);

        //删除
        TextView deleteView = new IctIconView(context);
        deleteView.setText(getResources().getString(R.string.ic_close));
        deleteView.setTextSize(9);
        deleteView.setTextColor(ContextCompat.getColor(context, R.color.status_bar_background));
        LayoutParams paramsIcon = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        paramsIcon.gravity = Gravity.CENTER;

        clearContainer.addView(deleteView, paramsIcon);

        addView(clearContainer, layoutPs);

        setDefaultState();

        initListener();
    }

    private void setDefaultState() {
        setBackgroundColor(bgColorDefault);
        setSolidColor(solidColorDefault);
        if (text != null) {
            text.setTextColor(textColorDefault);
        }
        // GONE rather than hidden-but-laid-out, so the button takes no space and cannot be tapped
        // while unselected.
        WindowUtils.setVisibilityIfChanged(clearContainer, GONE);
    }

    private void setSelectState() {
        setBackgroundColor(bgColorSelect);
        setSolidColor(solidColorSelect);
        if (text != null) {
            text.setTextColor(textColorSelect);
        }
        WindowUtils.setVisibilityIfChanged(clearContainer, VISIBLE);
    }

    public final boolean getSelect() {
        return select;
    }

    private OnCallBack onCallBack;

    /**
     * Holds a single listener; a new call replaces the old one, and passing null stops
     * notifications.
     */
    public final void setOnCallBack(OnCallBack callBack) {
        onCallBack = callBack;
    }

    public final void setSelect(boolean value) {
        // Skipping equal values avoids reapplying colours and visibility, for example when a
        // caller re-sends the current selection.
        if (select == value) {
            return;
        }

        select = value;

        if (select) {
            setSelectState();
        } else {
            setDefaultState();
        }
    }

    /**
     * Changes only the label; selection state and colours are left as they are.
     */
    public final void setText(String value) {
        if (text != null) {
            text.setText(value);
        }
    }

    /**
     * onClear fires only from a tap on the clear button, not when code calls setSelect(false).
     */
    public interface OnCallBack {
        void onClear();
    }
}
