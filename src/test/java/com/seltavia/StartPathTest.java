package com.seltavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.seltavia.sharestools.SharesToolsJobsTest.until;
import static com.seltavia.sharestools.SharesToolsJobsTest.withText;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.seltavia.d.appinit.AppInitializer;
import com.seltavia.model.learn.learn_lesson.RecommendParam;
import com.seltavia.stub.BackendStub;
import com.seltavia.ui.account.SignedIn;
import com.seltavia.ui.common.CopyCommonWebviewActivity;
import com.seltavia.ui.MainActivity;
import com.seltavia.ui.SplashActivity;
import com.seltavia.ui.user.LoginLoadingActivity;
import com.seltavia.util.AppPreferences;
import com.seltavia.util.UserSession;
import com.seltavia.widget.maintab.MainBottomTabGroupView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * A first start. The application waits with the SDKs until the privacy contract is
 * accepted; the launcher shows the contract, accepting it starts the SDKs and a guest login, and
 * the splash then opens the main screen with its tab bar, which asks for the server's switches.
 * The guest is the app's visitor: the Mine tab asks it to log in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendStub.start();
        MainLooperHost.keepCrashGuardOut();
    }

    @Test
    public void firstStartAcceptsContractLogsInAsGuestAndOpensTabs() throws Exception {
        ChangTouApplication app = (ChangTouApplication) RuntimeEnvironment.getApplication();
        assertSame(app, ChangTouApplication.getInstance());
        assertNull("no SDK before the contract", app.getWxApi());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog contract = ShadowDialog.getLatestDialog();
        assertTrue(contract.isShowing());
        contract.findViewById(R.id.tv_confirm).performClick();
        settle(1500);
        for (int i = 0; i < 300 && !UserSession.getInstance().isLoggedIn(); i++) {
            settle(100);
            Thread.sleep(50);
        }

        assertTrue(AppPreferences.getInstance().getBooleanOrDefault("tip_has_show_contract", false));
        assertNotNull("WeChat registered by the SDK start", app.getWxApi());
        assertTrue("guest login", UserSession.getInstance().isLoggedIn());

        settle(4000);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        MainBottomTabGroupView tabs = main.findViewById(R.id.tab_group);
        assertTrue(tabs.getChildCount() >= 3);
        assertTrue(splash.isFinishing());

        // The main screen asks for the switches that choose the Flutter or native messages page and achievement card.
        settle(1000);
        assertTrue(app.getSwitchConfig().showMyMessageFlutter());
        assertTrue(app.getSwitchConfig().showAchievementFlutter());
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        assertEquals(LoginLoadingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Asked for an update, the server's newest version is this one.
        main.checkUpdate(true);
        until(() -> ShadowToast.getLatestToast() != null && withText(ShadowToast.getLatestToast().getView(), "已经是最新版本啦！") != null);
        assertNotNull(withText(ShadowToast.getLatestToast().getView(), "已经是最新版本啦！"));
    }

    /** A signed-in user's ict:// link opens its page from the splash; the splash's ad then opens no main screen over it. */
    @Test
    public void deepLinkOpensItsPageAndNoMainScreenOverIt() throws Exception {
        ChangTouApplication app = (ChangTouApplication) RuntimeEnvironment.getApplication();
        laterStart(app);
        SignedIn.asGuest();
        String link = "{\"type\":" + RecommendParam.TYPE_CLASS_DETAIL + ",\"url\":\"https://h5.example.org/a.html\"}";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("ict://recommend?" + Uri.encode(link)));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, view).setup().get();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(CopyCommonWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://h5.example.org/a.html", page.getStringExtra("value"));
        assertTrue(splash.isFinishing());
        settle(5000);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** A user who leaves the splash before its guest login and ad have answered is not sent to the main screen later. */
    @Test
    public void leftSplashOpensNoMainScreenLater() throws Exception {
        ChangTouApplication app = (ChangTouApplication) RuntimeEnvironment.getApplication();
        laterStart(app);
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
        settle(1500);
        for (int i = 0; i < 300 && !UserSession.getInstance().isLoggedIn(); i++) {
            settle(100);
            Thread.sleep(50);
        }
        assertTrue("guest login", UserSession.getInstance().isLoggedIn());
        settle(5000);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** A start after the contract was accepted: the application starts the SDKs itself. */
    private static void laterStart(ChangTouApplication app) {
        AppPreferences.getInstance().putBoolean("tip_has_show_contract", true);
        AppInitializer.instance.initSdksIfNeeded(app, true, true);
    }

    /** Runs the main looper's clock forward while the network calls answer on their threads. */
    private static void settle(long millis) throws InterruptedException {
        for (long done = 0; done < millis; done += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
