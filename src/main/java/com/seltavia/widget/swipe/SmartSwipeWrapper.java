/*
 * A FrameLayout around the wrapped content that watches for a drag past the touch slop, turns it
 * into a direction, and gives the gesture to the first consumer, in order of adding, that has that
 * direction enabled. Each later move reports the offset from the down point to that consumer until
 * up or cancel releases it, and consumers also draw behind the content on every frame.
 */
package com.seltavia.widget.swipe;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the wrapped content and hands drags in an enabled direction to the consumer that accepts
 * them.
 */
public class SmartSwipeWrapper extends FrameLayout {

    private final List<SwipeConsumer> consumers = new ArrayList<>();
    private final int touchSlop;
    private View contentView;
    /**
     * Set only while a drag is claimed; cleared on each down and after release.
     */
    private SwipeConsumer activeConsumer;
    private float downX;
    private float downY;

    public SmartSwipeWrapper(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getContentView() {
        return contentView;
    }

    public <T extends SwipeConsumer> T addConsumer(T consumer) {
        consumers.add(consumer);
        // The consumer gets this wrapper before it can receive any swipe.
        consumer.onAttachToWrapper(this);
        return consumer;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                activeConsumer = null;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Within the slop on both axes the touch is still a tap, and the children keep it.
                if (Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                    break;
                }
                // The larger axis wins and a tie counts as vertical; a drag to the right (dx > 0)
                // is LEFT and a drag down is TOP.
                int direction = Math.abs(dx) > Math.abs(dy)
                        ? (dx > 0 ? SwipeConsumer.DIRECTION_LEFT : SwipeConsumer.DIRECTION_RIGHT)
                        : (dy > 0 ? SwipeConsumer.DIRECTION_TOP : SwipeConsumer.DIRECTION_BOTTOM);
                for (SwipeConsumer consumer : consumers) {
                    if (consumer.isDirectionEnabled(direction)) {
                        activeConsumer = consumer;
                        consumer.onSwipeStart(direction);
                        // Returning true takes the gesture from the children; later events go to
                        // onTouchEvent.
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (activeConsumer == null) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                boolean handled = super.onTouchEvent(event);
                // A down that arrives here was taken by no child; consuming it whenever consumers
                // exist keeps the rest of the gesture coming here.
                return handled || !consumers.isEmpty();
            }
            // Those later events skip onInterceptTouchEvent, so a move calls it directly to claim
            // a consumer.
            if (event.getActionMasked() != MotionEvent.ACTION_MOVE || !onInterceptTouchEvent(event)) {
                return super.onTouchEvent(event);
            }
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Offsets are measured from the down point, not from the previous move.
                activeConsumer.onSwipe(event.getX() - downX, event.getY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activeConsumer.onSwipeRelease();
                activeConsumer = null;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (SwipeConsumer consumer : consumers) {
            consumer.onDrawBehindContent(canvas);
        }
        // Consumers draw before the children, so their drawing lies under the content.
        super.dispatchDraw(canvas);
    }
}
