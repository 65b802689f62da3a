package com.seltavia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seltavia.R;

/**
 * A row of stars: a tap on the n-th star lights the first n and tells the listener n. Screens that
 * only show a rating call noClickAllStar and set the lit count with showStarRange.
 */
public class EvaluateStarView extends LinearLayout {
    private int starCount;
    private boolean clickable = true;
    private OnEvaluteListener onEvaluteListener;

    public EvaluateStarView(Context context) {
        this(context, null);
    }

    public EvaluateStarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EvaluateStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setStartConfig(5, 0, 0, 0, R.drawable.ic_evaluate_star_masktop_solid_s1, false);
    }

    /**
     * Builds the row anew: starMax stars of starResId (a selector on the selected state), each
     * starWidth x starHeight px (0 = the drawable's own size) with starSpace px between them;
     * equalWidth spreads the stars evenly over the view's width. The lit count is kept.
     */
    public void setStartConfig(int starMax, int starWidth, int starHeight, int starSpace, int starResId, boolean equalWidth) {
        removeAllViews();
        for (int i = 0; i < starMax; i++) {
            ImageView star = new ImageView(getContext());
            star.setImageResource(starResId);
            star.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LayoutParams lp = new LayoutParams(
                    equalWidth ? 0 : (starWidth > 0 ? starWidth : LayoutParams.WRAP_CONTENT),
                    starHeight > 0 ? starHeight : LayoutParams.WRAP_CONTENT);
            if (equalWidth) {
                lp.weight = 1;
            }
            if (i > 0) {
                lp.leftMargin = starSpace;
            }
            final int count = i + 1;
            star.setOnClickListener(v -> {
                if (clickable) {
                    showStarRange(count, true);
                }
            });
            star.setClickable(clickable);
            addView(star, lp);
        }
        showStarRange(starCount);
    }

    /** Makes the stars show only: taps no longer change the count. */
    public void noClickAllStar() {
        clickable = false;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setClickable(false);
        }
    }

    public void showStarRange(int count) {
        showStarRange(count, false);
    }

    /** Lights the first count stars; with notify the listener hears the new count. */
    public void showStarRange(int count, boolean notify) {
        starCount = Math.max(0, Math.min(count, getChildCount()));
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i < starCount);
        }
        if (notify && onEvaluteListener != null) {
            onEvaluteListener.onStarCount(starCount);
        }
    }

    public int getStarCount() {
        return starCount;
    }

    public void setOnEvaluteListener(OnEvaluteListener onEvaluteListener) {
        this.onEvaluteListener = onEvaluteListener;
    }

    public interface OnEvaluteListener {
        void onStarCount(int count);
    }
}
