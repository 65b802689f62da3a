/*
 * A rounded, bordered, selectable tile built entirely in code: a centered column with a bold
 * title, an optional subtitle and an optional star row, plus a small clear badge pinned top-right.
 * Three setSelect overloads switch between the default look and one of three selected looks
 * (plain, with subtitle, with stars), and each checks whether anything changed before redrawing.
 * Tapping the badge deselects the tile and then notifies OnCallBack.onClear. Each state change
 * goes through setDefaultState or a setSelectState variant, which recolor the tile and toggle
 * child visibility together.
 */
package com.seltavia.widget.function;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.seltavia.R;
import com.seltavia.util.WindowUtils;
import com.seltavia.widget.EvaluateStarView;
import com.seltavia.widget.fonttextview.IctIconView;
import com.seltavia.widget.radius.RadiusFrameLayout;
import com.seltavia.widget.utils.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import kotlin.jvm.internal.Intrinsics;

public final class FundToolsParameterView extends RadiusFrameLayout {
    private final String TAG = "FundToolsParameterView";
    private TextView text;
    private TextView selectText;
    private RadiusFrameLayout clearContainer;
    /**
     * These -1 placeholders are replaced in initView before any state method reads them.
     */
    private int bgColorDefault = -1;
    private int bgColorSelect = -1;
    private int solidColorSelect = -1;
    private int solidColorDefault = -1;
    private int textColorDefault = -1;
    private int textColorSelect = -1;
    /**
     * Tracks which look is showing; only the setSelect overloads write it.
     */
    private boolean select;
    private OnCallBack onCallBack;
    private EvaluateStarView starView;

    public FundToolsParameterView(Context context) {
        this(context, null);
    }

    public FundToolsParameterView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FundToolsParameterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The colors are read first because setDefaultState, called at the end of this method,
        // applies them.
        bgColorDefault = ContextCompat.getColor(context, R.color.tips_color_10);
        bgColorSelect = ContextCompat.getColor(context, R.color.changtou_c1);
        solidColorSelect = ContextCompat.getColor(context, R.color.white);
        solidColorDefault = ContextCompat.getColor(context, R.color.solid_color_line);
        textColorDefault = ContextCompat.getColor(context, R.color.color_content_text);
        textColorSelect = ContextCompat.getColor(context, R.color.white);

        // -1 is MATCH_PARENT for both width and height.
        setLayoutParams(new LayoutParams(-1, -1));
        setRadius(DensityUtil.Companion.getInstance().dp2px(8.0F));
        setSolidWidth(1);

        // Vertical, centered column with title, subtitle and stars; at most one of subtitle or
        // stars is visible at a time.
        LinearLayout container = new LinearLayout(context);
        LayoutParams params = new LayoutParams(-1, -1);
        container.setLayoutParams(params);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);

        text = new TextView(context);
        text.setTextSize(14.0f);
        text.setMaxLines(1);
        text.setTypeface(Typeface.DEFAULT_BOLD);
        LayoutParams textLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLp.gravity = Gravity.CENTER;
        container.addView(text, textLp);

        selectText = new TextView(context);
        selectText.setTextSize(12.0f);
        selectText.setMaxLines(1);
        selectText.setTypeface(Typeface.DEFAULT_BOLD);
        selectText.setTextColor(textColorSelect);
        LayoutParams subTextLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        subTextLp.gravity = Gravity.CENTER;
        // Stays hidden until setSelect(true, subText) shows it.
        selectText.setVisibility(GONE);
        container.addView(selectText, subTextLp);

        starView = new EvaluateStarView(context);
        starView.noClickAllStar();
        starView.setStartConfig(5, 0, 0, 0, R.drawable.ic_evaluate_star_masktop_solid_s1, true);
        // Display-only stars, hidden until setSelect(true, starCount) shows them.
        starView.setVisibility(GONE);
        int starViewWidth = DensityUtil.Companion.getInstance().dp2px(85f);
        LayoutParams starViewLp = new LayoutParams(starViewWidth, LayoutParams.WRAP_CONTENT);
        starViewLp.gravity = Gravity.CENTER;
        container.addView(starView, starViewLp);

        addView(container);

        // Added after the column so it draws on top, pinned to the right edge and rounded only
        // top-right and bottom-left to sit in the tile's corner.
        clearContainer = new RadiusFrameLayout(context);
        LayoutParams clearParams = new LayoutParams(
                DensityUtil.Companion.getInstance().dp2px(22.0F),
                DensityUtil.Companion.getInstance().dp2px(16.0F)
        );
        clearParams.gravity = Gravity.RIGHT;
        clearContainer.setRightTopRadius(DensityUtil.Companion.getInstance().dp2px(8.0F));
        clearContainer.setLeftBottomRadius(DensityUtil.Companion.getInstance().dp2px(8.0F));
        clearContainer.setBackgroundColor(solidColorSelect);

        TextView clearIcon = new IctIconView(context);
        clearIcon.setText(getResources().getString(R.string.ict_icon_t_delete));
        clearIcon.setTextSize(9f);
        clearIcon.setTextColor(ContextCompat.getColor(context, R.color.status_bar_background));
        LayoutParams clearIconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        clearIconParams.gravity = Gravity.CENTER;
        clearContainer.addView(clearIcon, clearIconParams);

        addView(clearContainer, clearParams);
        // Starts unselected, matching the false default of select.
        setDefaultState();
        initListener();
    }

    private void initListener() {
        if (clearContainer != null) {
            clearContainer.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Deselecting runs before the callback, so onClear sees getSelect() false and
                    // the default look already applied.
                    setSelect(false);
                    if (onCallBack != null) {
                        onCallBack.onClear();
                    }
                    // Reports the click to the Sensors Data analytics SDK.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Also clears the subtitle text and resets the stars to 0, so later no-change checks in
     * setSelect compare against empty values.
     */
    private void setDefaultState() {
        setBackgroundColor(bgColorDefault);
        setSolidColor(solidColorDefault);
        if (text != null) {
            text.setTextColor(textColorDefault);
        }

        WindowUtils.setVisibilityIfChanged(clearContainer, GONE);
        WindowUtils.setVisibilityIfChanged(selectText, GONE);
        WindowUtils.setVisibilityIfChanged(starView, GONE);

        if (selectText != null) {
            selectText.setText("");
        }
        if (starView != null) {
            starView.showStarRange(0);
        }
    }

    /**
     * Plain selected look: subtitle and stars are hidden, but their text and count are left as
     * they were.
     */
    private void setSelectState() {
        setBackgroundColor(bgColorSelect);
        setSolidColor(solidColorSelect);
        if (text != null) {
            text.setTextColor(textColorSelect);
        }

        WindowUtils.setVisibilityIfChanged(clearContainer, VISIBLE);
        WindowUtils.setVisibilityIfChanged(selectText, GONE);
        WindowUtils.setVisibilityIfChanged(starView, GONE);
    }

    public final boolean getSelect() {
        return select;
    }

    public final void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    /**
     * When select is unchanged, returns early only if the subtitle is empty and the star count is
     * 0; otherwise it redraws. Example: after setSelect(true, "A"), setSelect(true) sees "A", so
     * it applies the plain selected look and hides the subtitle.
     */
    public final void setSelect(boolean select) {
        if (this.select == select) {
            // 副标题为空且未选星级时状态无变化
            String subText = String.valueOf(selectText != null ? selectText.getText() : null);
            if (subText.length() == 0 && starView != null && starView.getStarCount() == 0) {
                return;
            }
        }
        this.select = select;
        if (select) {
            setSelectState();
        } else {
            setDefaultState();
        }
    }

    public final void setText(String text) {
        if (this.text != null) {
            this.text.setText(text);
        }
    }

    /**
     * Returns early only when both select and the shown subtitle match. Example: setSelect(false,
     * "A") on an unselected tile with an empty subtitle redraws the default look, and "A" is
     * dropped because the deselected branch ignores it.
     */
    public final void setSelect(boolean select, String subText) {
        if (this.select == select) {
            if (Intrinsics.areEqual(
                    subText,
                    String.valueOf(selectText != null ? selectText.getText() : null)
            )) {
                return;
            }
        }
        this.select = select;
        if (select) {
            setSelectState(subText);
        } else {
            setDefaultState();
        }
    }

    /**
     * Subtitle look: shows selectText with subText and hides the stars without resetting their
     * count.
     */
    private void setSelectState(String subText) {
        setBackgroundColor(bgColorSelect);
        setSolidColor(solidColorSelect);
        if (text != null) {
            text.setTextColor(textColorSelect);
        }

        WindowUtils.setVisibilityIfChanged(clearContainer, VISIBLE);
        WindowUtils.setVisibilityIfChanged(selectText, VISIBLE);
        WindowUtils.setVisibilityIfChanged(starView, GONE);

        if (selectText != null) {
            selectText.setText(subText);
        }
    }

    /**
     * Returns early only when select and the star count both match. Example: selected with 3
     * stars, setSelect(true, 3) does nothing and setSelect(true, 4) redraws with 4; when
     * deselecting, starCount is ignored.
     */
    public final void setSelect(boolean select, int starCount) {
        if (this.select == select && this.starView != null && starCount == this.starView.getStarCount()) {
            return;
        }
        this.select = select;
        if (select) {
            setSelectState(starCount);
        } else {
            setDefaultState();
        }
    }

    /**
     * Star look: shows the star row filled to starCount and hides the subtitle without clearing
     * it.
     */
    private void setSelectState(int starCount) {
        setBackgroundColor(bgColorSelect);
        setSolidColor(solidColorSelect);
        if (text != null) {
            text.setTextColor(textColorSelect);
        }

        WindowUtils.setVisibilityIfChanged(clearContainer, VISIBLE);
        WindowUtils.setVisibilityIfChanged(selectText, GONE);
        WindowUtils.setVisibilityIfChanged(starView, VISIBLE);

        if (starView != null) {
            starView.showStarRange(starCount);
        }
    }

    /**
     * Called on taps on the clear badge, after the tile has already been deselected.
     */
    public interface OnCallBack {
        void onClear();
    }
}
