/*
 * Checks under Robolectric that the seek bar clamps progress to its max, reports a touch drag as
 * start, user changes and stop in that order, and clamps again when the max shrinks.
 */
package com.seltavia.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;

import com.seltavia.widget.seekbar.ICTSeekBar;
import com.seltavia.widget.seekbar.OnProgressChangedListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerSeekBarTest {

    /**
     * The player page's seek bar: a drag reports its start, the positions and its stop, the thumb
     * counts as dragged only meanwhile, and progress stays within 0..max.
     */
    @Test
    public void dragReportsPositionsAndProgressStaysWithinMax() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ICTSeekBar bar = new ICTSeekBar(activity);
        // A 1000-pixel-wide layout puts the track's ends at the touch coordinates used below: x=0
        // gives progress 0 and x=1000 gives the max of 60000.
        bar.layout(0, 0, 1000, 40);
        bar.setMax(60000);
        // Callbacks are recorded as strings so one assertion can check their whole order.
        List<String> events = new ArrayList<>();
        bar.setOnProgressChangedListener(new OnProgressChangedListener() {
            @Override
            public void onProgressChanged(ICTSeekBar seekBar, long progress, boolean fromUser) {
                events.add("change " + progress + " " + fromUser);
            }

            @Override
            public void onStartTrackingTouch(ICTSeekBar seekBar) {
                // Reading isThumbOnDragging inside the callback shows the flag is already set when
                // start is reported.
                events.add("start " + seekBar.isThumbOnDragging());
            }

            @Override
            public void onStopTrackingTouch(ICTSeekBar seekBar) {
                // Likewise shows the flag is already cleared by the time stop is reported.
                events.add("stop " + seekBar.getProgress() + " " + seekBar.isThumbOnDragging());
            }
        });

        // 90000 exceeds the max of 60000, so the progress is clamped. This programmatic change is
        // reported with fromUser false, which is the first recorded event.
        bar.setProgress(90000);
        assertEquals(60000, bar.getProgress());
        // A down at x=0 starts tracking and reports progress 0 as a user change.
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 20, 0));
        assertTrue(bar.isThumbOnDragging());
        // An up with no move in between still reports the end position, 60000, before stop.
        bar.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1000, 20, 0));
        assertFalse(bar.isThumbOnDragging());
        assertEquals(Arrays.asList("change 60000 false", "start true", "change 0 true", "change 60000 true",
                "stop 60000 false"), events);
        // A shorter lesson pulls the progress back inside the new max.
        bar.setMax(30000);
        assertEquals(30000, bar.getProgress());
    }
}
