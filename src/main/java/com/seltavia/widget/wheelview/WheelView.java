/*
 * Keeps the wheel's state as selectedIndex plus a pixel offset, which together give a scroll
 * position of selectedIndex times rowHeight plus offset. Touch moves feed scrollBy, which clamps
 * that position and splits it again into the nearest row and a remainder. Release starts settle,
 * which animates the offset back to zero and reports the row. onDraw lays out every row relative
 * to the selected one, using the same offset.
 */
package com.seltavia.widget.wheelview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: the items stand in rows, the selected one in the middle between two lines;
 * dragging turns the wheel, and on release it settles on the nearest row and reports it.
 */
public class WheelView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int position, String selectedItem);
    }

    private static final int VISIBLE_ROWS = 5;

    private final List<String> items = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /**
     * Each row is 40 dp in pixels, so with five visible rows the wheel asks for 200 dp of height.
     */
    private final float rowHeight;
    private OnItemSelectedListener onItemSelectedListener;
    private int selectedIndex;
    /** Pixels the wheel is turned past the selected row. */
    private float offset;
    private float lastY;
    private ValueAnimator settleAnimator;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        rowHeight = 40 * density;
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setTextSize(textSize);
        selectedPaint.setColor(Color.parseColor("#333333"));
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#e5e5e5"));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /** Replaces the items and selects selectedIndex (kept within the list) without reporting it. */
    public void setItems(List<String> newItems, int selectedIndex) {
        items.clear();
        items.addAll(newItems);
        // Clamped into the list; an empty list still yields 0, and touches are then ignored.
        this.selectedIndex = Math.max(0, Math.min(selectedIndex, items.size() - 1));
        offset = 0;
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (rowHeight * VISIBLE_ROWS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running settle so the wheel is grabbed where it is.
                if (settleAnimator != null) {
                    settleAnimator.cancel();
                    settleAnimator = null;
                }
                lastY = event.getY();
                // Keeps an enclosing scroll view from taking the drag away from the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive dy, which turns the wheel towards later
                // items.
                scrollBy(lastY - event.getY());
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            default:
                return true;
        }
    }

    /** Turns the wheel by dy pixels (positive: towards later items), stopping at both ends. */
    private void scrollBy(float dy) {
        float position = selectedIndex * rowHeight + offset + dy;
        // Clamps to the first and last rows, e.g. 0 to 720 with 80 px rows and 10 items.
        position = Math.max(0, Math.min(position, (items.size() - 1) * rowHeight));
        // Rounding keeps the offset within half a row: with 80 px rows, index 2 and dy 50 give
        // position 210, which becomes index 3 and offset -30.
        selectedIndex = Math.round(position / rowHeight);
        offset = position - selectedIndex * rowHeight;
        invalidate();
    }

    private void settle() {
        ValueAnimator animator = ValueAnimator.ofFloat(offset, 0f);
        animator.setDuration(150);
        animator.addUpdateListener(animation -> {
            offset = (float) animation.getAnimatedValue();
            invalidate();
        });
        settleAnimator = animator;
        animator.start();
        offset = 0;
        // Reported once per release, right after the animation starts, even when the row did not
        // change.
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        float top = centerY - rowHeight / 2;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + rowHeight, getWidth(), top + rowHeight, linePaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Shifts the baseline so the text is centred vertically on the row centre; one metrics
        // object serves both paints because they share a text size.
        float baseline = -(metrics.ascent + metrics.descent) / 2;
        for (int i = 0; i < items.size(); i++) {
            // Rows above the selected one sit higher by one rowHeight each, and a positive offset
            // moves them all up.
            float rowCenter = centerY + (i - selectedIndex) * rowHeight - offset;
            // Rows more than one row outside the view are skipped.
            if (rowCenter < -rowHeight || rowCenter > getHeight() + rowHeight) {
                continue;
            }
            canvas.drawText(items.get(i), x, rowCenter + baseline, i == selectedIndex ? selectedPaint : textPaint);
        }
    }
}
