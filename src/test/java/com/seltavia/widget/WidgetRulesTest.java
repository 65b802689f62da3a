/*
 * Each test builds one shared widget on a Robolectric activity, then drives it by measuring and
 * laying it out, by sending touch events through the touch helper, or by calling its methods.
 * Idling the main looper for a set time runs the posted and delayed work that settles animations,
 * dismissals and drags.
 */
package com.seltavia.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.seltavia.R;
import com.seltavia.widget.behavior.view.FaTouchCustomer;
import com.seltavia.widget.dialog.LoadDialog;
import com.seltavia.widget.radius.RadiusDrawable;
import com.seltavia.widget.radius.RadiusFrameLayout;
import com.seltavia.widget.swipe.SmartSwipe;
import com.seltavia.widget.swipe.consumer.ActivitySlidingBackConsumer;
import com.seltavia.widget.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

import java.time.Duration;
import java.util.Arrays;

/** The rules of the shared widgets that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    /**
     * JUnit makes a new instance for each test method, so every test gets a fresh activity,
     * including the test that finishes it.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void limitMaxFrameLayoutCapsItsHeightOnlyWhenTheLimitIsOn() {
        // The sizes are given in px, so the expected values need no density conversion.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.limit_has_effect, "true")
                .addAttribute(R.attr.limit_max_height, "100px")
                .build();
        LimitMaxFrameLayout limited = new LimitMaxFrameLayout(activity, attrs);
        limited.addView(new View(activity), new FrameLayout.LayoutParams(50, 300));
        // The child asks for 300 px within an AT_MOST 500 spec. With the limit on, 300 is cut to
        // 100; without attributes the limit is off and the full 300 fits under 500.
        limited.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST));
        assertEquals(100, limited.getMeasuredHeight());

        LimitMaxFrameLayout free = new LimitMaxFrameLayout(activity);
        free.addView(new View(activity), new FrameLayout.LayoutParams(50, 300));
        free.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST));
        assertEquals(300, free.getMeasuredHeight());
    }

    @Test
    public void radiusLayoutPaintsItsRoundedBackgroundAndStrokeFromItsAttributes() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rv_background_color, "#ff0000")
                .addAttribute(R.attr.rv_radius, "20px")
                .addAttribute(R.attr.rv_solid_width, "4px")
                .addAttribute(R.attr.rv_solid_color, "#0000ff")
                .build();
        RadiusFrameLayout layout = new RadiusFrameLayout(activity, attrs);
        // The exact 100x60 measure and layout give the background drawable its bounds before it is
        // drawn.
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 100, 60);
        assertTrue(layout.getBackground() instanceof RadiusDrawable);

        // A canvas over a real bitmap lets ShadowCanvas record each path draw and the paint it
        // used.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888));
        layout.getBackground().draw(canvas);
        ShadowCanvas shadowCanvas = shadowOf(canvas);
        // The red rounded fill, then the blue 4px stroke.
        assertEquals(2, shadowCanvas.getPathPaintHistoryCount());
        assertEquals(Color.RED, shadowCanvas.getDrawnPathPaint(0).getColor());
        assertEquals(Paint.Style.STROKE, shadowCanvas.getDrawnPathPaint(1).getStyle());
        assertEquals(Color.BLUE, shadowCanvas.getDrawnPathPaint(1).getColor());
        // The tolerance is 0 because the width came in as px and needs no scaling.
        assertEquals(4f, shadowCanvas.getDrawnPathPaint(1).getStrokeWidth(), 0f);
    }

    @Test
    public void loadDialogDismissesAtOnceWhenNeverShownAndAfterTheTipWhenShown() {
        final int[] dismissed = {0};
        // This dialog is never shown, and the looper is not idled before the check, so
        // setDelayDismiss must run the callback synchronously.
        LoadDialog neverShown = new LoadDialog(activity, false, null);
        neverShown.setDelayDismiss("done", () -> dismissed[0]++);
        assertEquals(1, dismissed[0]);

        LoadDialog shown = new LoadDialog(activity, true, "loading");
        shown.show();
        assertTrue(shown.isShowing());
        shown.setDelayDismiss("done", () -> dismissed[0]++);
        // Right after setDelayDismiss, the shown dialog stays up; the dismissal only happens once
        // the looper has run for 250 ms, bringing the counter to 2.
        assertTrue(shown.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertFalse(shown.isShowing());
        assertEquals(2, dismissed[0]);
    }

    @Test
    public void slidingBackFinishesThePageWhenDraggedOverContentThatTakesNoTouches() {
        // enableTop turns on dragging from the top edge. The idle then runs any setup that the
        // wrap posted before touches arrive.
        SmartSwipe.wrap(activity).addConsumer(new ActivitySlidingBackConsumer(activity)).enableTop();
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        // Every event uses x 100, so the drag runs straight down from y 50 to 450. A bare Activity
        // has no content that would take these touches.
        touch(decor, MotionEvent.ACTION_DOWN, 50);
        touch(decor, MotionEvent.ACTION_MOVE, 150);
        touch(decor, MotionEvent.ACTION_MOVE, 450);
        touch(decor, MotionEvent.ACTION_UP, 450);
        // The idle lets the release finish its animation, after which the activity must be
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wheelKeepsADragThatStartsWhileItIsStillSettling() {
        WheelView wheel = new WheelView(activity);
        new FrameLayout(activity).addView(wheel);
        wheel.setItems(Arrays.asList("a", "b", "c"), 0);
        // This converts a 40 dp row to pixels so the drags can be written as fractions of a row.
        float row = 40 * activity.getResources().getDisplayMetrics().density;
        touch(wheel, MotionEvent.ACTION_DOWN, 200);
        touch(wheel, MotionEvent.ACTION_MOVE, 200 - 0.4f * row);
        touch(wheel, MotionEvent.ACTION_UP, 200 - 0.4f * row);
        // A new drag before the 150 ms settle ends: the settle must not undo it.
        touch(wheel, MotionEvent.ACTION_DOWN, 200);
        touch(wheel, MotionEvent.ACTION_MOVE, 200 - 0.4f * row);
        // The idle runs longer than the 150 ms settle while the finger is still down on the second
        // drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The drag ends 0.8 of a row up, which the assertion expects to select index 1. A settle
        // that reset the offset during the idle would leave the wheel elsewhere.
        touch(wheel, MotionEvent.ACTION_MOVE, 200 - 0.8f * row);
        touch(wheel, MotionEvent.ACTION_UP, 200 - 0.8f * row);
        assertEquals(1, wheel.getSelectedIndex());
    }

    @Test
    public void touchCustomerSlidesToItsSideAndStaysAwayWhileAFingerIsDownAgain() {
        // With a 100 px offset and fa_offset_right false, the view is expected to slide to -100 on
        // the X axis.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fa_offset_distance, "100px")
                .addAttribute(R.attr.fa_duration, "200")
                .addAttribute(R.attr.fa_offset_right, "false")
                .build();
        FaTouchCustomer customer = new FaTouchCustomer(activity, attrs);
        activity.setContentView(customer);
        customer.onPointDown();
        // 300 ms covers the 200 ms duration, so the slide has finished when translation is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(-100f, customer.getTranslationX(), 0.5f);
        // A finger down again before the 200 ms delay ends: the queued show must not bring it back.
        customer.onPointUp();
        // The idle stops 100 ms into the delay, before the queued show would run. The later 600 ms
        // idle covers any work left queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        customer.onPointDown();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(-100f, customer.getTranslationX(), 0.5f);
    }

    /**
     * Each event has down and event times of 0 and meta state 0. Only y varies between calls.
     */
    private static void touch(View view, int action, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, y, 0));
    }
}
