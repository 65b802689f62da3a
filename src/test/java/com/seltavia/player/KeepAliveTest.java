/*
 * Starts the backend stub once for the class, then drives MainActivity after AppInitializer has
 * initialised every SDK. The first test checks that setting up the main screen starts
 * ChangTouService, that the service shows a foreground notification once started, and that a
 * screen-off broadcast opens LockScreenActivity only while audio is playing. The second test
 * checks that a back press on the main screen starts the launcher's home intent while the activity
 * stays unfinished.
 */
package com.seltavia.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.seltavia.MainLooperHost;
import com.seltavia.audio.AudioItem;
import com.seltavia.audio.AudioPlayer;
import com.seltavia.d.appinit.AppInitializer;
import com.seltavia.service.ChangTouService;
import com.seltavia.stub.BackendStub;
import com.seltavia.ui.MainActivity;
import com.seltavia.ui.lock.LockScreenActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen keeps the app alive in the foreground and opens the lock screen while audio plays. */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {
    private static String backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once for all tests. The audio path is appended to this URL directly, so the URL
        // ends with a slash.
        backend = BackendStub.start().url();
        MainLooperHost.keepCrashGuardOut();
    }

    @Test
    public void mainScreenStartsForegroundServiceAndLockScreenFollowsPlayback() {
        Application app = RuntimeEnvironment.getApplication();
        AppInitializer.instance.initAllSdk(app);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Takes the first service start that was recorded while the main screen was set up.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ChangTouService.class.getName(), started.getComponent().getClassName());
        // The service is built with the very intent the screen sent. Running onCreate and
        // onStartCommand with flags 0 and start id 1 takes it through its start path, where it
        // shows the foreground notification.
        ChangTouService service = Robolectric.buildService(ChangTouService.class, started).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // Clearing the recorded starts makes the later getNextStartedActivity calls see only
        // starts caused by the screen-off broadcasts.
        shadowOf(app).clearNextStartedActivities();

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling the main looper delivers the broadcast to the registered receivers.
        shadowOf(Looper.getMainLooper()).idle();
        // This first broadcast comes before anything has played.
        assertNull("nothing plays: no lock screen", shadowOf(app).getNextStartedActivity());

        AudioItem lesson = new AudioItem();
        lesson.setPath(backend + "audio/lesson.mp3");
        AudioPlayer.getInstance().play(lesson);
        // Playing and then resuming puts the player in the playing state that the screen-off check
        // looks for.
        AudioPlayer.getInstance().resume();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LockScreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The back key on the main screen sends the app to the launcher and keeps the main screen. */
    @Test
    public void backKeyOnMainScreenGoesHomeAndKeepsIt() {
        AppInitializer.instance.initAllSdk(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities();
        // Both key-down and key-up are dispatched, as a real press would produce them.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
    }
}
