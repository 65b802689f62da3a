/*
 * Draws a first-use overlay. onDraw paints a dim layer over the whole view and cuts transparent
 * rectangles or circles at the target views. Child ImageViews, placed by margins, show the hint
 * and button images. showStep sets the current index and rebuilds the children, for that one step
 * or, when not oneByOne, for all steps at once. next, reached from a button tap or a touch
 * release, shows the following step or ends the guide. finish detaches the overlay from its parent
 * and then reports to the listener.
 */
package com.seltavia.widget.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

/**
 * The overlay of a Guide: a dim layer with holes over the current targets, their hint images and
 * the button that advances.
 */
public class GuideBackground extends FrameLayout {

    public interface GuideListener {
        /** The step params finished and nextIndex is shown. */
        void onNext(int nextIndex, Guide.ViewParams params);

        /** The guide closed: finishType is the index of the step shown last, -1 when it was left early. */
        void onFinish(int finishType, Guide.ViewParams params);
    }

    private final List<Guide.ViewParams> steps;
    private final boolean oneByOne;
    private final boolean outsideTouchable;
    private final Paint dimPaint = new Paint();
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] location = new int[2];
    private GuideListener listener;
    /**
     * Stays -1 until showStep runs, so onDraw draws only the dim layer without holes.
     */
    private int current = -1;

    GuideBackground(Context context, List<Guide.ViewParams> steps, boolean oneByOne, boolean outsideTouchable) {
        super(context);
        this.steps = steps;
        this.oneByOne = oneByOne;
        this.outsideTouchable = outsideTouchable;
        setWillNotDraw(false);
        // Software layer so the CLEAR paint in onDraw erases pixels of this view's own drawing,
        // leaving holes in the dim fill rather than blacking out what lies beneath.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        dimPaint.setColor(Color.parseColor("#B3000000"));
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setClickable(true);
    }

    void setGuideListener(GuideListener listener) {
        this.listener = listener;
    }

    public int getCurrentIndex() {
        return current;
    }

    void showStep(int index) {
        // Past the last step, or any index above 0 when all steps show at once, the guide closes
        // and reports the index shown before. For example, with three steps not oneByOne,
        // showStep(1) finishes with 0.
        if (index >= steps.size() || (!oneByOne && index > 0)) {
            finish(current);
            return;
        }
        current = index;
        // Drops the previous step's hint and button images so only the new ones remain.
        removeAllViews();
        // subList is a view of steps holding just the entry at index.
        List<Guide.ViewParams> shown = oneByOne ? steps.subList(index, index + 1) : steps;
        for (Guide.ViewParams step : shown) {
            addImages(step);
        }
        invalidate();
    }

    private void addImages(final Guide.ViewParams step) {
        int[] origin = targetOrigin(step);
        if (step.guideRes != 0) {
            addImage(step.guideRes, origin[0] + step.offX, origin[1] + step.offY);
        }
        if (step.guideButtonRes != 0) {
            ImageView button = addImage(step.guideButtonRes, origin[0] + step.offButtonX, origin[1] + step.offButtonY);
            // The button goes through next, so with oneByOne it shows the following step and
            // otherwise closes the guide.
            button.setOnClickListener(v -> next());
        }
    }

    private ImageView addImage(int res, int x, int y) {
        ImageView image = new ImageView(getContext());
        image.setImageResource(res);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margins place the image's top-left corner at x, y inside the overlay.
        lp.leftMargin = x;
        lp.topMargin = y;
        addView(image, lp);
        return image;
    }

    private int[] targetOrigin(Guide.ViewParams step) {
        // Without a target view the offsets are measured from the overlay's own top-left corner.
        if (step.view == null) {
            return new int[]{0, 0};
        }
        step.view.getLocationInWindow(location);
        int[] own = new int[2];
        getLocationInWindow(own);
        // Subtracting the overlay's window position turns window coordinates into this view's
        // coordinates. For example, a target at (100, 300) in an overlay at (0, 75) gives (100,
        // 225).
        return new int[]{location[0] - own[0], location[1] - own[1]};
    }

    /** Finishes the current step and shows the next, or closes after the last. */
    public void next() {
        int finished = current;
        // With oneByOne and a later step left, the next step is shown first, then the listener
        // gets its index and the step just finished. Otherwise the guide closes, reporting the
        // current index.
        if (oneByOne && finished + 1 < steps.size()) {
            showStep(finished + 1);
            if (listener != null) {
                listener.onNext(finished + 1, steps.get(finished));
            }
        } else {
            finish(finished);
        }
    }

    private void finish(int finishType) {
        // Removing this view from its parent ends both the dim layer and its capture of touches.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (listener != null) {
            // An index of -1 or one out of range passes null params.
            Guide.ViewParams params = finishType >= 0 && finishType < steps.size() ? steps.get(finishType) : null;
            listener.onFinish(finishType, params);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // A step without a button advances on any release on the overlay. For a step with a
            // button, a release on the overlay itself ends the guide with -1 only when
            // outsideTouchable; otherwise it is ignored.
            boolean hasButton = current >= 0 && current < steps.size() && steps.get(current).guideButtonRes != 0;
            if (!hasButton) {
                next();
            } else if (outsideTouchable) {
                finish(-1);
            }
        }
        // The overlay takes every touch so nothing underneath reacts while it shows.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), dimPaint);
        // Before the first showStep no holes are cut.
        if (current < 0) {
            return;
        }
        List<Guide.ViewParams> shown = oneByOne ? steps.subList(current, current + 1) : steps;
        for (Guide.ViewParams step : shown) {
            if (step.view == null) {
                continue;
            }
            int[] origin = targetOrigin(step);
            RectF rect = new RectF(origin[0], origin[1], origin[0] + step.view.getWidth(), origin[1] + step.view.getHeight());
            if (step.state == Guide.State.CIRCLE) {
                // The radius is half the larger side, so the circle spans the whole view; a 200×80
                // view gets radius 100 around its centre.
                float radius = Math.max(rect.width(), rect.height()) / 2f;
                canvas.drawCircle(rect.centerX(), rect.centerY(), radius, clearPaint);
            } else {
                canvas.drawRect(rect, clearPaint);
            }
        }
    }
}
