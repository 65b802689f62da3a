/*
 * Draws a track, its played part and a pill-shaped thumb carrying the position text, and maps
 * touches on the track to progress. Drawing and hit-testing share one geometry: the track runs
 * between the paddings, shortened at each end by half the thumb width, so the thumb stays inside
 * the view. Every change goes through updateProgress, which clamps to 0..max and calls the
 * listener only when the value really changes.
 */
package com.seltavia.widget.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Seek bar of the audio player: a track, the played part and a thumb that shows the position as
 * text (ThumbTextStyle). Progress and max are longs (milliseconds); a drag reports to the
 * OnProgressChangedListener and, while it lasts, isThumbOnDragging() is true.
 */
public class ICTSeekBar extends View {

    /**
     * One paint serves track, thumb and text; onDraw sets the colour before each shape.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF thumbRect = new RectF();
    private final ThumbTextStyle textStyle = new SimpleTextStyle();
    private OnProgressChangedListener listener;
    private long max = 100;
    private long progress;
    private boolean thumbOnDragging;

    public ICTSeekBar(Context context) {
        this(context, null);
    }

    public ICTSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ICTSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        updateProgress(progress, false);
    }

    public void setMax(long max) {
        // A negative max becomes 0; progress is pulled down without a listener call.
        this.max = Math.max(max, 0);
        if (progress > this.max) {
            progress = this.max;
        }
        invalidate();
    }

    public boolean isThumbOnDragging() {
        return thumbOnDragging;
    }

    private void updateProgress(long value, boolean fromUser) {
        // An unchanged value returns early, so neither a redraw nor a callback happens.
        long clamped = Math.max(0, Math.min(value, max));
        if (clamped == progress) {
            return;
        }
        progress = clamped;
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, progress, fromUser);
        }
    }

    /** The thumb is as wide as the text of the longest position, so it fits at both ends. */
    private float thumbWidth() {
        // The text width plus half the view height; it depends on max and the height, so it is
        // measured on each call.
        return paint.measureText(textStyle.getText(max, max)) + getHeight() / 2f;
    }

    private long progressAt(float x) {
        float start = getPaddingLeft() + thumbWidth() / 2;
        float length = getWidth() - getPaddingRight() - thumbWidth() / 2 - start;
        // A view too narrow for the thumb has no track, and every touch maps to 0.
        if (length <= 0) {
            return 0;
        }
        // Example: width 200, no padding and a thumb 40 wide give start 20 and length 160; x = 100
        // yields 0.5, so 50 of a max of 100.
        return (long) (max * Math.max(0, Math.min(1, (x - start) / length)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float thumbWidth = thumbWidth();
        float start = getPaddingLeft() + thumbWidth / 2;
        float end = getWidth() - getPaddingRight() - thumbWidth / 2;
        float centerY = getHeight() / 2f;
        // A max of 0 puts the thumb at the start instead of dividing by zero.
        float centerX = start + (max == 0 ? 0 : (end - start) * progress / max);
        paint.setStrokeWidth(getHeight() / 8f);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(start, centerY, end, centerY, paint);
        paint.setColor(Color.rgb(0x2B, 0x6C, 0xE8));
        canvas.drawLine(start, centerY, centerX, centerY, paint);
        float thumbHeight = getHeight() * 0.8f;
        thumbRect.set(centerX - thumbWidth / 2, centerY - thumbHeight / 2, centerX + thumbWidth / 2, centerY + thumbHeight / 2);
        // A corner radius of half the thumb height makes its ends fully round; the thumb keeps the
        // played colour still on the paint.
        canvas.drawRoundRect(thumbRect, thumbHeight / 2, thumbHeight / 2, paint);
        paint.setColor(Color.WHITE);
        // Shifts the baseline so the text's ascent and descent are centred on centerY.
        float baseline = centerY - (paint.descent() + paint.ascent()) / 2;
        canvas.drawText(textStyle.getText(progress, max), centerX, baseline, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                thumbOnDragging = true;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over once the drag has begun.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                // A tap jumps the thumb straight to the touched spot.
                updateProgress(progressAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                updateProgress(progressAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel both commit the last position before the stop callback, so
                // onStopTrackingTouch sees the final progress.
                updateProgress(progressAt(event.getX()), true);
                thumbOnDragging = false;
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
