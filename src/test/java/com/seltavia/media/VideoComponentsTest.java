/*
 * Drives the lesson video widgets under Robolectric: tests build a VideoStandardVideoController in
 * a set-up activity, register overlay or control components on it, attach it to an IctVideoView,
 * then push play states through setPlayState and read back each view's visibility and text. A
 * separate test registers a ScreenListener on the application context and feeds it system
 * broadcasts. Each test builds its own activity and controller, so no state passes between them;
 * playingControls is the shared setup for the two control-view tests.
 */
package com.seltavia.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.dueeeke.videoplayer.player.VideoView;
import com.seltavia.widget.videoview.ScreenListener;
import com.seltavia.widget.videoview.VideoCompleteView;
import com.seltavia.widget.videoview.VideoErrorView;
import com.seltavia.widget.videoview.VideoPrepareView;
import com.seltavia.widget.videoview.VideoStandardVideoController;
import com.seltavia.widget.videoview.IctVideoView;
import com.seltavia.widget.videoview.VideoControlView;
import com.seltavia.R;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoComponentsTest {

    /** The lesson player's overlays follow the play state the controller hands them. */
    @Test
    public void overlaysFollowPlayState() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoStandardVideoController controller = new VideoStandardVideoController(activity);
        VideoPrepareView prepare = new VideoPrepareView(activity);
        VideoCompleteView complete = new VideoCompleteView(activity);
        VideoErrorView error = new VideoErrorView(activity);
        // Registering the overlays on the controller is what lets setPlayState below reach them;
        // each assert reads that overlay's own visibility.
        controller.addControlComponent(prepare, complete, error);
        IctVideoView video = new IctVideoView(activity);
        video.setVideoController(controller);

        controller.setPlayState(VideoView.STATE_PLAYING);
        assertEquals(View.GONE, prepare.getVisibility());
        // Completion must show only the complete overlay with the error overlay hidden, and the
        // next state must swap the two.
        controller.setPlayState(VideoView.STATE_PLAYBACK_COMPLETED);
        assertEquals(View.VISIBLE, complete.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
        controller.setPlayState(VideoView.STATE_ERROR);
        assertEquals(View.GONE, complete.getVisibility());
        assertEquals(View.VISIBLE, error.getVisibility());
        // Not in full screen, the back key goes to the screen.
        assertFalse(video.onBackPressed());
    }

    /** Screen on, off and unlock reach the listener until it is unregistered. */
    @Test
    public void screenListenerDispatchesBroadcasts() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        List<String> seen = new ArrayList<>();
        ScreenListener listener = new ScreenListener(context);
        listener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                seen.add("on");
            }

            @Override
            public void onScreenOff() {
                seen.add("off");
            }

            @Override
            public void onUserPresent() {
                seen.add("present");
            }
        });
        // Sent in off, on, present order, which is the order of the expected list, so the listener
        // must make one callback per intent in arrival order.
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        context.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // Robolectric queues broadcasts on the main looper; idling it delivers all three before
        // the listener is unregistered.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        listener.unregisterListener();
        // This screen-off comes after unregisterListener, so a fourth entry in seen would fail the
        // equality below.
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(List.of("off", "on", "present"), seen);
    }
    /** The lesson controls show on play and move both seek bars and the time labels together. */
    @Test
    public void controlViewTracksProgressInBothModes() {
        VideoControlView controls = playingControls();
        assertEquals(View.VISIBLE, controls.getVisibility());
        // Duration 100000 and position 25000: a quarter, so both bars read 250, a quarter of 1000,
        // and the labels show 25 seconds as 00:25 and 100 seconds as 01:40.
        controls.setProgress(100_000, 25_000);
        assertEquals(250, ((SeekBar) controls.findViewById(R.id.seekBar)).getProgress());
        assertEquals(250, ((SeekBar) controls.findViewById(R.id.full_seekBar)).getProgress());
        assertEquals("00:25", ((TextView) controls.findViewById(R.id.curr_time)).getText().toString());
        assertEquals("01:40", ((TextView) controls.findViewById(R.id.full_total_time)).getText().toString());
    }

    /** Leaving full screen brings the speed label back, and a speed list opened before a mode change closes on its own. */
    @Test
    public void speedControlsFollowFullScreen() {
        VideoControlView controls = playingControls();
        // Opens the speed list in normal mode, then switches to full screen while the list is
        // still open.
        controls.findViewById(R.id.tv_show_speed).performClick();
        controls.findViewById(R.id.fullscreen).performClick();
        // Advances three seconds of simulated time so any posts delayed up to that long run before
        // the list's visibility is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, controls.findViewById(R.id.rv_select_speed).getVisibility());
        // full_fullscreen is the full-screen layout's toggle; clicking it returns to normal mode,
        // where tv_show_speed must show again.
        controls.findViewById(R.id.full_fullscreen).performClick();
        assertEquals(View.VISIBLE, controls.findViewById(R.id.tv_show_speed).getVisibility());
    }

    /** The lesson controls of a playing video, laid out in an activity. */
    private static VideoControlView playingControls() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoStandardVideoController controller = new VideoStandardVideoController(activity);
        VideoControlView controls = new VideoControlView(activity);
        controller.addControlComponent(controls);
        IctVideoView video = new IctVideoView(activity);
        video.setVideoController(controller);
        // Setting the video as content attaches the controls to the activity's window, so the
        // tests can find and click their views.
        activity.setContentView(video);
        // Set last, after the controller is attached to the video, so the control view gets the
        // playing state and is visible when returned.
        controller.setPlayState(VideoView.STATE_PLAYING);
        return controls;
    }
}
