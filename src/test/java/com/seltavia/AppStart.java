package com.seltavia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.seltavia.net.ApiUrls;
import com.seltavia.net.Constants;
import com.seltavia.stub.BackendStub;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start, as the app's host runs it: the backend stand-in, then the app under Robolectric from
 * its launcher activity, through the start path (the contract dialog, the splash, the main tabs),
 * printing what each screen shows. Not a test (surefire's default names leave it out); run it with
 * {@code mvn -B -q -o test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @BeforeClass
    public static void startBackend() throws Exception {
        say("backend stand-in at " + BackendStub.start().url());
        MainLooperHost.keepCrashGuardOut();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        say("application " + app.getClass().getName() + ", API host " + new ApiUrls.UrlConfig(null).getApiBaseUrl(Constants.version));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        if (launchers.isEmpty()) {
            say("the manifest names no launcher activity: stopped");
            return;
        }
        launch.setClassName(app, launchers.get(0).activityInfo.name);
        try {
            for (int screen = 0; launch != null && screen < 4; screen++) {
                launch = show(launch, app);
            }
        } catch (Exception | LinkageError e) {
            e.printStackTrace(System.out);
            say("stopped at " + e);
        }
        say("start path ends here");
    }

    /** Opens one screen, goes through what it shows, and returns the next screen that it starts. */
    private static Intent show(Intent intent, Application app) throws Exception {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            String main = app.getPackageName() + ".ui.MainActivity";
            if (intent.getComponent().getClassName().equals(main)) {
                say("ui.MainActivity is not in the build yet: stopped");
                return null;
            }
            say(intent.getComponent().getShortClassName() + " is not in the build yet: going on at the main screen");
            return new Intent().setClassName(app, main);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        Activity activity = controller.get();
        settle(2000);
        say("screen " + type.getSimpleName() + ": " + texts(activity.getWindow().getDecorView()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            say("dialog: " + texts(dialog.getWindow().getDecorView()));
            View accept = dialog.findViewById(app.getResources().getIdentifier("tv_confirm", "id", app.getPackageName()));
            if (accept != null) {
                say("accept the contract");
                accept.performClick();
                settle(5000);
            }
        }
        // The main screen's tabs are tapped on its tab bar, as a user would; a tab that the visitor
        // may not open starts the login instead.
        ViewGroup tabs = activity.findViewById(app.getResources().getIdentifier("tab_group", "id", app.getPackageName()));
        for (int tab = 0; tabs != null && tab < tabs.getChildCount(); tab++) {
            tabs.getChildAt(tab).performClick();
            settle(2000);
            say("tab " + tab + ": " + texts(activity.getWindow().getDecorView()));
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        for (long end = System.currentTimeMillis() + 8000; next == null && !activity.isFinishing() && System.currentTimeMillis() < end; ) {
            settle(200);
            next = shadowOf(app).getNextStartedActivity();
        }
        say(type.getSimpleName() + (next == null ? " stays open" : " opens " + next.getComponent().getShortClassName()));
        return next;
    }

    /**
     * Runs the main looper, its clock keeping pace with real time (for the splash countdown),
     * while the network calls answer on their own threads.
     */
    private static void settle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static void say(String line) {
        System.out.println("[start] " + line);
    }
}
