package com.seltavia.learn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.seltavia.d.appinit.AppInitializer;
import com.seltavia.stub.BackendStub;
import com.seltavia.ui.learn_detail.LearnDetailActivity;
import com.seltavia.ui.learn_section.LearnNewHomeFragment;
import com.seltavia.util.UserSession;

import com.seltavia.ui.account.SignedIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** J-30 the learn tab and J-31 a Bigclass course's detail, for the seeded account that holds the courses, signed in by phone. */
@RunWith(RobolectricTestRunner.class)
public class LearnTabTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendStub.start();
    }

    @Before
    public void signIn() throws Exception {
        AppInitializer.instance.initNetworkClient(RuntimeEnvironment.getApplication());
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
        SignedIn.as(BackendStub.start(), SignedIn.SEEDED);
        assertTrue(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void learnTabListsTheUsersCourses() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LearnNewHomeFragment tab = LearnNewHomeFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.setUserVisibleHint(true);
        settle();
        assertTrue(shows(host, "基金入门课"));
    }

    @Test
    public void courseDetailListsTheChapters() throws Exception {
        Bundle value = new Bundle();
        value.putString("subject_id", "12");
        value.putString("subject_version", "1");
        value.putString("study_id", "5103");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearnDetailActivity.class).putExtra("value", value);
        Activity detail = Robolectric.buildActivity(LearnDetailActivity.class, intent).setup().get();
        settle();
        assertTrue(shows(detail, "第一章 读懂利润表"));
    }

    /** Lays the window out and looks for a shown text. */
    private static boolean shows(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        return find(root, text);
    }

    private static boolean find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (find(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs the main looper while the network calls answer on their threads. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
