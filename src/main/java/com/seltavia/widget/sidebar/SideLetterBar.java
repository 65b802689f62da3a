/*
 * Draws the letters in equal-height cells down the view and turns a touch's y position into a cell
 * index. The listener hears only when the finger enters a different cell, and lifting the finger
 * resets this, so the next touch reports again.
 */
package com.seltavia.widget.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical bar of index letters beside a list. Touching a letter reports it with its position in
 * the bar.
 */
public class SideLetterBar extends View {
    private final List<String> letters = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangedListener listener;
    private int touched = -1;

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Copies the entries into the bar's own list; null clears it.
     */
    public void setDatas(List<String> datas) {
        letters.clear();
        if (datas != null) {
            letters.addAll(datas);
        }
        invalidate();
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        // Each letter's baseline sits 70% of the way down its cell.
        float cell = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            canvas.drawText(letters.get(i), getWidth() / 2f, cell * i + cell * 0.7f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no letters or no height there is nothing to hit and the event is not consumed; the
        // height check also keeps the division below away from zero.
        if (letters.isEmpty() || getHeight() == 0) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touched = -1;
            return true;
        }
        // Example: height 260 with 26 letters and y = 55 gives 5.5, so index 5; touches above or
        // below the bar clamp to the first or last letter.
        int index = (int) (event.getY() / getHeight() * letters.size());
        index = Math.max(0, Math.min(letters.size() - 1, index));
        // touched holds the last reported cell, so moving within one cell does not repeat the
        // callback.
        if (index != touched) {
            touched = index;
            if (listener != null) {
                listener.onLetterChanged(letters.get(index), index);
            }
        }
        return true;
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter, int position);
    }
}
