/*
 * Overlays a dark gap and a light piece of the same square size on the image, both on row gapY, so
 * only the horizontal position has to match. onSizeChanged calls createCaptcha whenever the view
 * is resized, the caller feeds slider positions through setCurrentSwipeValue, and matchCaptcha
 * compares the piece's left edge with the gap's left edge.
 */
package com.seltavia.widget.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.Random;

/**
 * Slide captcha over an image: createCaptcha cuts a square gap at a random place on the right
 * side, the slider moves a piece from the left edge, and matchCaptcha checks that the piece sits
 * on the gap within a tolerance.
 */
public class SwipeCaptchaView extends AppCompatImageView {

    public interface OnCaptchaMatchCallback {
        void matchSuccess(SwipeCaptchaView swipeCaptchaView);

        void matchFailed(SwipeCaptchaView swipeCaptchaView);
    }

    private final Paint gapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint piecePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private OnCaptchaMatchCallback onCaptchaMatchCallback;
    private int pieceSize;
    private int gapX;
    private int gapY;
    private int swipeValue;
    private float matchDeviation;

    public SwipeCaptchaView(Context context) {
        this(context, null);
    }

    public SwipeCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gapPaint.setColor(Color.parseColor("#99000000"));
        piecePaint.setColor(Color.parseColor("#ccffffff"));
        // The tolerance is 3 dp in pixels, e.g. 6 px at density 2.
        matchDeviation = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnCaptchaMatchCallback(OnCaptchaMatchCallback onCaptchaMatchCallback) {
        this.onCaptchaMatchCallback = onCaptchaMatchCallback;
    }

    /** Places a new gap and puts the piece back at the left edge. */
    public void createCaptcha() {
        int width = getWidth();
        int height = getHeight();
        // For a 400 by 200 px view, pieceSize is 50, gapX falls in 133 to 349 and gapY in 0 to
        // 149; the max calls keep nextInt's bound at least 1 for a tiny or zero-sized view.
        pieceSize = Math.max(1, Math.min(width, height) / 4);
        int minX = Math.max(pieceSize, width / 3);
        int rangeX = Math.max(1, width - pieceSize - minX);
        gapX = minX + random.nextInt(rangeX);
        gapY = random.nextInt(Math.max(1, height - pieceSize));
        swipeValue = 0;
        invalidate();
    }

    public int getMaxSwipeValue() {
        // Keeps the piece inside the view: 350 px for a 400 px wide view with a 50 px piece.
        return Math.max(0, getWidth() - pieceSize);
    }

    public void setCurrentSwipeValue(int value) {
        swipeValue = value;
        invalidate();
    }

    public void matchCaptcha() {
        if (onCaptchaMatchCallback == null) {
            return;
        }
        // With a 6 px tolerance and gapX 200, swipe values from 194 to 206 succeed.
        if (Math.abs(swipeValue - gapX) <= matchDeviation) {
            onCaptchaMatchCallback.matchSuccess(this);
        } else {
            onCaptchaMatchCallback.matchFailed(this);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        createCaptcha();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // pieceSize is 1 when the view is under 8 px on a side or not yet sized, and 0 before
        // createCaptcha first runs; in neither case is anything drawn.
        if (pieceSize <= 1) {
            return;
        }
        canvas.drawRect(new RectF(gapX, gapY, gapX + pieceSize, gapY + pieceSize), gapPaint);
        canvas.drawRect(new RectF(swipeValue, gapY, swipeValue + pieceSize, gapY + pieceSize), piecePaint);
    }
}
