/*
 * Robolectric tests that reach Discover and Mine destinations, either through JumpRouter or from
 * the main screen, against the stub backend, and check which screen each tap starts. Each test
 * first signs in as a fresh user. jump and tapFirstRow turn a target into a started intent and
 * then into the detail intent. screen reduces an intent to one comparable string, and laidOut lays
 * the window out and searches it depth-first for a view type. Started intents are read from a
 * shadow's queue, so every click is followed by its own read before the next click.
 */
package com.seltavia.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.seltavia.R;
import com.seltavia.learn.LearnTabTest;
import com.seltavia.model.learn.learn_lesson.RecommendParam;
import com.seltavia.stub.BackendStub;
import com.seltavia.ui.MainActivity;
import com.seltavia.ui.account.SignedIn;
import com.seltavia.ui.home.ColumnRecommendActivity;
import com.seltavia.ui.home.ColumnRecommendDetailActivity;
import com.seltavia.ui.news.SchoolLifeActivity;
import com.seltavia.ui.news.SchoolLifeDetailActivity;
import com.seltavia.ui.user_b.UserBPublishCenterActivity;
import com.seltavia.util.JumpRouter;
import com.seltavia.widget.grid.GridView;
import com.stx.xhb.androidx.XBanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Discover tab's banner and columns, daily listening, school-life stories and my published posts, opened as the home modules and the Mine menu open them. */
@RunWith(RobolectricTestRunner.class)
public class HomeColumnsTest {
    /**
     * Used by jump and by the main-screen test, whose started activities are queued on this
     * application's shadow rather than on an activity's.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        // The phone number is 136 followed by the last eight digits of nanoTime, zero padded, so
        // each test signs in as a new user; a remainder of 4521 gives 13600004521.
        SignedIn.as(BackendStub.start(), String.format("136%08d", System.nanoTime() % 100000000L));
    }

    /** A home module of the given target, as the home config hands it to JumpRouter. */
    private Intent jump(String target, String title) {
        // Only the type and target are set; in the tests below the target string alone decides the
        // screen, with "5" opening ColumnRecommendActivity and "6" opening SchoolLifeActivity.
        RecommendParam param = new RecommendParam();
        param.setType(RecommendParam.TYPE_URL);
        param.setTarget(target);
        JumpRouter.jumpByType(app, param, title);
        // JumpRouter starts the screen from the application context, so the intent is taken from
        // the application's shadow, and it is null if nothing was started.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Waits for the list's first row and taps it. */
    private static Intent tapFirstRow(Activity screen, RecyclerView rows, String title) throws Exception {
        // Rows arrive from the stub backend asynchronously, so this polls until the adapter exists
        // and holds at least one item.
        SignedIn.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        // Measuring and laying out a 1080 by 4000 box makes the RecyclerView create its view
        // holders, so the lookup below can return one.
        rows.measure(1080, 4000);
        rows.layout(0, 0, 1080, 4000);
        // Header views take adapter positions, so the first data row sits at the header count;
        // with one header it is position 1.
        RecyclerView.ViewHolder first = rows.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount());
        assertEquals(title, ((TextView) first.itemView.findViewById(titleId(screen))).getText().toString());
        // The row's click starts the detail from the activity, so the intent is read from that
        // activity's shadow, not the application's.
        first.itemView.performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    private static int titleId(Activity screen) {
        // The column list uses its own title view id; the other screen passed here uses tv_title.
        return screen instanceof ColumnRecommendActivity ? R.id.txt_item_column_recommend_title : R.id.tv_title;
    }

    @Test
    public void dailyListeningListsTheColumnsAndOpensOne() throws Exception {
        Intent opened = jump("5", "每日听书");
        assertEquals(ColumnRecommendActivity.class.getName(), opened.getComponent().getClassName());
        // setup runs create, start and resume, and visible attaches the window so the list can be
        // laid out.
        ColumnRecommendActivity column = Robolectric.buildActivity(ColumnRecommendActivity.class, opened).setup().visible().get();
        Intent detail = tapFirstRow(column, column.findViewById(R.id.recycler_view), "每天十分钟读财报");
        assertEquals(ColumnRecommendDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen takes its arguments as a bundle under the value extra; the tapped
        // column's subject_id is 31.
        assertEquals("31", detail.getBundleExtra("value").getString("subject_id"));
        ColumnRecommendDetailActivity page = Robolectric.buildActivity(ColumnRecommendDetailActivity.class, detail).setup().get();
        TextView title = page.findViewById(R.id.tv_title_3);
        // The detail title is filled only after its request returns, so the test waits on it
        // before reading the description.
        SignedIn.await(() -> "每天十分钟读财报".contentEquals(title.getText()));
        assertEquals("听懂三张表", ((TextView) page.findViewById(R.id.tv_desc)).getText().toString());
    }

    @Test
    public void schoolLifeListsTheStoriesAndOpensOne() throws Exception {
        Intent opened = jump("6", "");
        assertEquals(SchoolLifeActivity.class.getName(), opened.getComponent().getClassName());
        SchoolLifeActivity stories = Robolectric.buildActivity(SchoolLifeActivity.class, opened).setup().visible().get();
        Intent detail = tapFirstRow(stories, stories.findViewById(R.id.rv_school_life), "从月光族到定投三年");
        assertEquals(SchoolLifeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("41", detail.getBundleExtra("value").getString("bbsId"));
        SchoolLifeDetailActivity story = Robolectric.buildActivity(SchoolLifeDetailActivity.class, detail).setup().get();
        // The layout nests a view with id web_view inside the view with id webView, hence the two
        // lookups.
        WebView page = story.findViewById(R.id.webView).findViewById(R.id.web_view);
        SignedIn.await(() -> shadowOf(page).getLastLoadedUrl() != null);
        // startsWith lets anything appended after the page address still pass.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http://course-media.invalid/bbs/41.html"));
    }

    /** On the main screen's Discover tab, the banner 每日财经早报 and each column open their screens. */
    @Test
    public void theDiscoverBannerAndColumnsOpenTheirScreens() throws Exception {
        // As AppInitializer does at the app's start.
        Fresco.initialize(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Both the column grid and the banner are filled from the backend, so the test polls until
        // each is found in the laid-out window.
        SignedIn.await(() -> laidOut(main, GridView.class) != null && laidOut(main, XBanner.class) != null);
        // Drops whatever the main screen started on its own, so the first read after a click
        // belongs to that click.
        shadowOf(app).clearNextStartedActivities();
        RecyclerView columns = laidOut(main, GridView.class).getRvGrid();
        List<String> opened = new ArrayList<>();
        // getChildCount counts only attached children, so this taps the laid-out columns in
        // display order; the expected list holds four.
        for (int i = 0; i < columns.getChildCount(); i++) {
            columns.getChildAt(i).performClick();
            // Reading right after each click pairs the click with its intent; a click that started
            // nothing would pass null into screen, which dereferences it.
            opened.add(screen(shadowOf(app).getNextStartedActivity()));
        }
        assertEquals(Arrays.asList("FundToolsNewHomeActivity", "SharesToolsHomeActivity", "fm_list",
                "http://course-media.invalid/mall/score.html"), opened);

        // The banner's first child is taken as the container holding one view per page.
        ViewGroup banners = (ViewGroup) laidOut(main, XBanner.class).getChildAt(0);
        opened.clear();
        for (int i = 0; i < banners.getChildCount(); i++) {
            banners.getChildAt(i).performClick();
            Intent started = shadowOf(app).getNextStartedActivity();
            // Not every banner page has to start a screen, so a null intent is recorded as null
            // and only the daily report's address must be present.
            opened.add(started == null ? null : screen(started));
        }
        assertTrue(opened.contains("http://course-media.invalid/news/daily.html"));
    }

    /** The started screen: its web address, its Flutter page or its activity. */
    public static String screen(Intent started) {
        if (started.hasExtra("url") || started.getStringExtra("value") != null) {
            return started.hasExtra("url") ? started.getStringExtra("url") : started.getStringExtra("value");
        }
        // Otherwise the class name after its last dot is returned, such as
        // FundToolsNewHomeActivity.
        return started.getComponent().getClassName().substring(started.getComponent().getClassName().lastIndexOf('.') + 1);
    }

    /** Lays the window out and finds its first view of that type. */
    private static <T extends View> T laidOut(Activity activity, Class<T> type) {
        return find(LearnTabTest.layOut(activity), type);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Pre-order search: a view is checked before its children and the first match in child
        // order wins; it returns null when nothing matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The instanceof test in the loop condition ends the loop at once for leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void publishCenterShowsTheAuthorAndTheirPosts() throws Exception {
        // The scheme URL is routed as the Mine menu entry routes it, and the publish center is
        // started from the application.
        JumpRouter.handleSchemeUrl(app, "ict://mineCirclePublish");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(UserBPublishCenterActivity.class.getName(), opened.getComponent().getClassName());
        UserBPublishCenterActivity center = Robolectric.buildActivity(UserBPublishCenterActivity.class, opened).setup().visible().get();
        TextView name = center.findViewById(R.id.tv_member_name);
        RecyclerView posts = center.findViewById(R.id.rv);
        // The author's name and the post list load separately, so both are awaited before any
        // assertion.
        SignedIn.await(() -> "理财老师小王".contentEquals(name.getText()) && posts.getAdapter().getItemCount() >= 2);
        assertEquals("理财老师小王", name.getText().toString());
        // The shared-articles counter reads 2, matching the two posts in the adapter's data.
        assertEquals("2", ((TextView) center.findViewById(R.id.tv_articles_are_shared)).getText().toString());
        assertEquals(2, ((BaseQuickAdapter<?, ?>) posts.getAdapter()).getData().size());
    }
}
