/*
 * Runs the older stock screener end to end against a BackendStub server. The test signs in, routes
 * a recommend jump of target "28" through JumpRouter, and builds the home screen from the intent
 * it records. It then picks a price-earnings option in the choice dialog and taps the result
 * button, which starts the list screen with the chosen key. Robolectric records started activities
 * instead of launching them, so each screen is built by hand from the intent taken off the shadow.
 * The until, click and withText helpers come from SharesToolsJobsTest.
 */
package com.seltavia.sharestools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static com.seltavia.sharestools.SharesToolsJobsTest.click;
import static com.seltavia.sharestools.SharesToolsJobsTest.until;
import static com.seltavia.sharestools.SharesToolsJobsTest.withText;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.seltavia.R;
import com.seltavia.d.appinit.AppInitializer;
import com.seltavia.model.learn.learn_lesson.RecommendParam;
import com.seltavia.stub.BackendStub;
import com.seltavia.ui.account.SignedIn;
import com.seltavia.ui.shares_tools.SharesToolsHomeActivity;
import com.seltavia.ui.shares_tools.SharesToolsSharesListActivity;
import com.seltavia.util.JsonUtils;
import com.seltavia.util.JumpRouter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The older stock screener, opened by a server jump of type 28, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SharesToolsV1Test {
    /**
     * Static so one server serves every test in the class.
     */
    private static BackendStub backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once, before any test needs the network.
        backend = BackendStub.start();
    }

    /** A chosen filter is counted by the server and opens the list of its stocks. */
    @Test
    public void jumpOpensScreenerWhoseFilterListsTheStocks() throws Exception {
        // Signs in first so the screener's requests carry a session.
        SignedIn.as(backend, "13900000461");
        // Runs the app's LoadSir setup, which this test would otherwise skip, before any screen
        // that uses it is built.
        AppInitializer.instance.initLoadSir(RuntimeEnvironment.getApplication());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Parsed into a RecommendParam with type 1 and target "28", which routes to
        // SharesToolsHomeActivity as asserted below.
        JumpRouter.jumpRecommend(from, JsonUtils.fromJson2("{\"type\":1,\"target\":\"28\"}", RecommendParam.class));
        // getNextStartedActivity removes the recorded intent, so a later read sees only newer
        // starts.
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(SharesToolsHomeActivity.class.getName(), open.getComponent().getClassName());
        // Built from the recorded intent so the screen keeps any extras the router put on it.
        SharesToolsHomeActivity home = Robolectric.buildActivity(SharesToolsHomeActivity.class, open).setup().get();
        View root = home.getWindow().getDecorView();
        // The filter label appears only after the screen has loaded, so the test waits for it
        // before clicking.
        until(() -> withText(root, "市盈率") != null);
        click(withText(root, "市盈率"));
        // The dialog is added through a fragment transaction, so it is found by its tag only after
        // the main looper has run.
        until(() -> home.getSupportFragmentManager().findFragmentByTag("SharesToolsChoiceOneDialog") != null);
        View dialog = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("SharesToolsChoiceOneDialog")).requireView();
        click(withText(dialog, "15 倍以下"));
        // Choosing an option alone does not apply it; tv_confirm does.
        dialog.findViewById(R.id.tv_confirm).performClick();
        until(() -> withText(root, "查看结果") != null);
        click(withText(root, "查看结果"));
        // peek leaves the intent in place so the next line can take it.
        until(() -> shadowOf(home).peekNextStartedActivity() != null);

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SharesToolsSharesListActivity.class.getName(), next.getComponent().getClassName());
        // The one chosen option travels as the key "pe_low" in the "arrayList" of the "value"
        // bundle.
        assertEquals(Arrays.asList("pe_low"), next.getBundleExtra("value").getStringArrayList("arrayList"));
        Activity list = Robolectric.buildActivity(SharesToolsSharesListActivity.class, next).setup().get();
        // The list fills from the server's answer, so the test waits for a matching stock to show.
        until(() -> withText(list.getWindow().getDecorView(), "示例银行") != null);
        assertNotNull(withText(list.getWindow().getDecorView(), "示例银行"));
        // A stock without the chosen filter item must not be listed.
        assertNull("a stock that lacks the chosen item", withText(list.getWindow().getDecorView(), "示例电力"));
    }
}
