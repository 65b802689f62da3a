/*
 * Runs end-to-end checks of the Mine tab and the screens that it, push routing and the course
 * pages open, under Robolectric with a BackendStub answering the app's requests. The backend
 * starts once for the class; before each test a new account is signed in through SignedIn and
 * AppInitializer's initLoadSir is run. Screens are reached either through JumpRouter or
 * FlutterRouter, with the started intent read back from the shadow application and replayed by
 * openStarted, or built directly with arguments in a Bundle under the "value" extra. Answers that
 * arrive later are waited for with SignedIn.await or until before asserting.
 */
package com.seltavia.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.seltavia.sharestools.SharesToolsJobsTest.until;
import static com.seltavia.sharestools.SharesToolsJobsTest.withText;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.seltavia.R;
import com.seltavia.adapter.learnsection.LearnMessagesAdapter;
import com.seltavia.adapter.my.MyPageNewSectionAdapter;
import com.seltavia.d.appinit.AppInitializer;
import com.seltavia.discover.HomeColumnsTest;
import com.seltavia.flutter.FlutterRouter;
import com.seltavia.model.learn.message_list.BodyListBean;
import com.seltavia.model.push.PushModel;
import com.seltavia.model.user.mypagedata.AppOptionContentItem;
import com.seltavia.model.user.mypagedata.MinePageNewSection;
import com.seltavia.stub.BackendStub;
import com.seltavia.model.user.userscoredetail.ScoreListBean;
import com.seltavia.ui.MainActivity;
import com.seltavia.ui.account.SignedIn;
import com.seltavia.ui.credit.ClassExcellentGradesListActivity;
import com.seltavia.ui.credit.CreditsOfSubsidiaryActivity;
import com.seltavia.ui.credit.MyCreditsActivity;
import com.seltavia.ui.learn_evaluate.LearnEvaluateActivity;
import com.seltavia.ui.learn_message.LearnMessagesActivity;
import com.seltavia.ui.user.AboutActivity;
import com.seltavia.ui.user.AchievementInfoActivity;
import com.seltavia.ui.user.CourseEvaluationActivity;
import com.seltavia.ui.user.MyNewAchievementActivity;
import com.seltavia.ui.user.MyPageFragment;
import com.seltavia.ui.user.RankRuleActivity;
import com.seltavia.ui.user.RankingListActivity;
import com.seltavia.ui.user.ReadingShareCourselistActivity;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.UrlBuilder;
import com.seltavia.widget.dialog.IctPermissionTipsDialog;
import com.seltavia.widget.maintab.MainBottomTabGroupView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The Mine tab and the screens it and the course pages open, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /**
     * Shared by every test in the class: started once in startBackend and handed to SignedIn.as
     * before each test.
     */
    private static BackendStub backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendStub.start();
    }

    @Before
    public void signIn() throws InterruptedException {
        // Account name is "137" plus the last eight digits of nanoTime, zero-padded by %08d; for
        // example, nanoTime 1234567890123 gives 13767890123.
        SignedIn.as(backend, String.format("137%08d", System.nanoTime() % 100000000L));
        AppInitializer.instance.initLoadSir(app);
    }

    /** The screen the router started, opened with the intent it was given. */
    private <T extends Activity> T openStarted(Class<T> screen) {
        // Takes the oldest unread started intent, so the caller must have just triggered the
        // expected navigation; the class-name check fails otherwise, and no started intent at all
        // throws on getComponent.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Building the screen from the router's own intent keeps its extras, so the screen sees
        // what the router passed.
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private static Intent withValue(Bundle bundle) {
        // Wraps arguments as a Bundle under the "value" extra, the form in which the screens built
        // with it here receive them.
        return new Intent().putExtra("value", bundle);
    }

    /** The screen each row of the server's Mine menu opens: its activity, or its Flutter page. */
    private static final Map<String, String> ROW_SCREENS = new HashMap<>();

    static {
        // Pairs of row name and expected screen: each even index is the name the server's menu
        // shows, and the next is the name HomeColumnsTest.screen must report for the intent that
        // row starts.
        String[] rows = {"我的订单", "mine_order_list", "收货地址", "me_address", "我的优惠券", "mycounpon_list_page",
                "我的成就", "mine_achievement_card_list", "选股工具", "SharesToolsHomeActivity", "基金工具", "FundToolsNewHomeActivity",
                "发布中心", "UserBPublishCenterActivity", "账号与安全", "mine_account_page", "客服中心", "server_center",
                "意见反馈", "feed_back", "推送设置", "SubscribeManagerActivity", "关于我们", "AboutActivity", "设置", "SettingHomeActivity"};
        // Steps by two, so the array length must stay even or rows[i + 1] goes out of bounds.
        for (int i = 0; i < rows.length; i += 2) {
            ROW_SCREENS.put(rows[i], rows[i + 1]);
        }
    }

    /** On the main screen's Mine tab, each row of the server's menu opens its screen, 检查更新 asks for an update, and the message icon opens the messages page. */
    @Test
    public void eachMineRowOpensItsScreen() throws InterruptedException {
        // As AppInitializer does at the app's start.
        Fresco.initialize(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        MainBottomTabGroupView tabs = main.findViewById(R.id.tab_group);
        // The last child of the bottom tab group is clicked as the Mine tab; the loop below then
        // looks for its fragment.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        MyPageFragment mine = null;
        // Keeps the last MyPageFragment among the manager's fragments; if there is none, mine
        // stays null and the next line throws.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            mine = page instanceof MyPageFragment ? (MyPageFragment) page : mine;
        }
        MyPageNewSectionAdapter menu = (MyPageNewSectionAdapter) ((RecyclerView) mine.requireView().findViewById(R.id.recycler_view)).getAdapter();
        // Waits until the menu holds more entries than ROW_SCREENS, since the list also carries
        // headers and the 检查更新 row.
        SignedIn.await(() -> menu.getData().size() > ROW_SCREENS.size());
        // Drops intents started while the main screen loaded, so each click's intent is the next
        // one read.
        shadowOf(app).clearNextStartedActivities();
        Set<String> opened = new HashSet<>();
        for (int i = 0; i < menu.getData().size(); i++) {
            MinePageNewSection row = menu.getData().get(i);
            // Headers are group titles that have no screen to open.
            if (row.isHeader) {
                continue;
            }
            String name = ((AppOptionContentItem) row.t).getName();
            // Calls the adapter's listener directly with a null view and the row's position, in
            // place of a tap on that row.
            menu.getOnItemClickListener().onItemClick(menu, null, i);
            Intent started = shadowOf(app).getNextStartedActivity();
            // 检查更新 is checked by its toast text instead of a started screen, and it is not added
            // to opened.
            if ("检查更新".equals(name)) {
                until(() -> ShadowToast.getLatestToast() != null && withText(ShadowToast.getLatestToast().getView(), "已经是最新版本啦！") != null);
                assertNotNull(withText(ShadowToast.getLatestToast().getView(), "已经是最新版本啦！"));
                continue;
            }
            // The row name is the failure message, so a mismatch names the row; a row missing from
            // ROW_SCREENS expects null.
            assertEquals(name, ROW_SCREENS.get(name), HomeColumnsTest.screen(started));
            opened.add(name);
        }
        // Every mapped row must have been met, so a row that the server drops fails here.
        assertEquals(ROW_SCREENS.keySet(), opened);

        // The main screen asked for the server's switches, which choose the Flutter messages page.
        mine.requireView().findViewById(R.id.home_red_message).performClick();
        // The started intent carries the page route in its "url" extra.
        assertEquals("my_message", shadowOf(app).getNextStartedActivity().getStringExtra("url"));
    }

    /** An opened push of the score kind marks that kind's messages read, and the list shows it. */
    @Test
    public void aPushOfOneKindMarksItsMessagesReadInTheList() throws InterruptedException {
        PushModel push = new PushModel();
        push.setType("2");
        JumpRouter.handlePushJump(app, push);
        // Gives whatever handlePushJump started half a second before the list is requested, since
        // the asserts read the read state it leaves on the backend.
        Thread.sleep(500);
        LearnMessagesActivity messages = Robolectric.buildActivity(LearnMessagesActivity.class).setup().get();
        RecyclerView list = messages.findViewById(R.id.recycler_view);
        // Waits for exactly two messages; the first must still have read state 0 and the second
        // must have 1.
        SignedIn.await(() -> ((LearnMessagesAdapter) list.getAdapter()).getData().size() == 2);
        BodyListBean first = (BodyListBean) ((LearnMessagesAdapter) list.getAdapter()).getData().get(0);
        BodyListBean second = (BodyListBean) ((LearnMessagesAdapter) list.getAdapter()).getData().get(1);
        assertEquals("开课提醒", first.getTitle());
        assertEquals(0, first.getReadState());
        assertEquals(1, second.getReadState());
    }

    @Test
    public void creditsPageSignsInAndTheScoreDetailsListTheSignIn() throws InterruptedException {
        // Started as a new task through the router, then replayed by openStarted so the screen
        // gets the router's intent.
        JumpRouter.startNewTaskActivity(app, MyCreditsActivity.class);
        MyCreditsActivity credits = openStarted(MyCreditsActivity.class);
        TextView score = credits.findViewById(R.id.speter_text);
        // Waits on the score text rather than a fixed delay; 110 points and a sign-in count of 1
        // are what the backend answers after the page's own sign-in.
        SignedIn.await(() -> "110".contentEquals(score.getText()));
        assertEquals("110", score.getText().toString());
        assertEquals("1", ((TextView) credits.findViewById(R.id.sign_in_count_text)).getText().toString());

        // Built after that wait, so the sign-in just made is the first row of the score details.
        CreditsOfSubsidiaryActivity details = Robolectric.buildActivity(CreditsOfSubsidiaryActivity.class).setup().get();
        RecyclerView rows = details.findViewById(R.id.recyclerView);
        SignedIn.await(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals("每日签到", ((ScoreListBean) ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().get(0)).getScoreTitle());
    }

    /**
     * My rank on the class's credits page is where the class ranking places me (100 points: second);
     * a page closed before its answers came shows none of them.
     */
    @Test
    public void myRankIsMyPlaceInTheClassRanking() throws InterruptedException {
        Bundle bundle = new Bundle();
        bundle.putString("subject_id", "11");
        // Only created, never started, then destroyed before its answers can come; its tv_rank is
        // kept so it can be checked for staying empty.
        ActivityController<ClassExcellentGradesListActivity> closed = Robolectric.buildActivity(ClassExcellentGradesListActivity.class, withValue(bundle)).create();
        TextView closedRank = closed.get().findViewById(R.id.tv_rank);
        closed.destroy();
        ClassExcellentGradesListActivity ranking = Robolectric.buildActivity(ClassExcellentGradesListActivity.class, withValue(bundle)).setup().get();
        TextView rank = ranking.findViewById(R.id.tv_rank);
        // Waits for any rank text; with 100 points the class ranking the backend returns places
        // this user second.
        SignedIn.await(() -> rank.getText().length() > 0);
        assertEquals("2", rank.getText().toString());
        // Read last, after the open page's answers arrived, so a late fill of the destroyed page
        // would have shown by now.
        assertEquals("", closedRank.getText().toString());
    }

    @Test
    public void achievementCardShowsTheCardOfTheChapter() throws InterruptedException {
        Bundle bundle = new Bundle();
        bundle.putString("chapter_id", "101");
        bundle.putString("study_id", "5101");
        // chapter_id and study_id select the card; the asserts expect the backend's title and a
        // rank of 12.
        AchievementInfoActivity card = Robolectric.buildActivity(AchievementInfoActivity.class, withValue(bundle)).setup().get();
        TextView title = card.findViewById(R.id.tv_lesson_title);
        SignedIn.await(() -> title.getText().length() > 0);
        assertEquals("第一章 认识基金", title.getText().toString());
        assertEquals("12", ((TextView) card.findViewById(R.id.tv_rank)).getText().toString());
    }

    /** Saving the card asks for storage with a tips dialog, and the card screen is rebuilt with it after a rotation. */
    @Test
    public void achievementCardAsksForStorageAndSurvivesARotation() throws InterruptedException {
        Bundle bundle = new Bundle();
        bundle.putString("chapter_id", "101");
        bundle.putString("study_id", "5101");
        // Kept as an ActivityController so that recreate can run on the same screen below.
        ActivityController<AchievementInfoActivity> controller = Robolectric.buildActivity(AchievementInfoActivity.class, withValue(bundle)).setup();
        TextView title = controller.get().findViewById(R.id.tv_lesson_title);
        // Waits for the card title so the save click acts on a loaded card.
        SignedIn.await(() -> title.getText().length() > 0);
        // An ICTCustomButton takes its clicks on its inner frame.
        controller.get().findViewById(R.id.btn_save).findViewById(R.id.fl_common).performClick();
        // Idles the main looper so the dialog's fragment transaction commits before
        // findFragmentByTag looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("IctPermissionTipsDialog") instanceof IctPermissionTipsDialog);

        // recreate destroys and rebuilds the activity; the dialog must come back in the fragment
        // manager under the same tag.
        controller.recreate();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("IctPermissionTipsDialog") instanceof IctPermissionTipsDialog);
    }

    /** Opened directly, the legacy Mine screens list the ratings, reading shares, cards and ranking, and the ranking's rules load. */
    @Test
    public void legacyMineScreensListWhatTheServerAnswers() throws InterruptedException {
        ExpandableListView ratings = Robolectric.buildActivity(CourseEvaluationActivity.class).setup().get().findViewById(R.id.expandableList);
        ExpandableListView shares = Robolectric.buildActivity(ReadingShareCourselistActivity.class).setup().get().findViewById(R.id.course_expandable_list);
        RecyclerView cards = Robolectric.buildActivity(MyNewAchievementActivity.class).setup().get().findViewById(R.id.recycler_achievement);
        RankingListActivity ranking = Robolectric.buildActivity(RankingListActivity.class).setup().get();
        RecyclerView ranks = ranking.findViewById(R.id.rv_ranking);
        // One wait covers all four screens: the expandable lists only need an adapter, while the
        // cards need 1 item and the ranking 2.
        SignedIn.await(() -> ratings.getExpandableListAdapter() != null && shares.getExpandableListAdapter() != null
                && cards.getAdapter().getItemCount() == 1 && ranks.getAdapter().getItemCount() == 2);
        assertEquals(1, ratings.getExpandableListAdapter().getChildrenCount(0));
        assertEquals(1, shares.getExpandableListAdapter().getChildrenCount(0));

        // The title bar's right text opens the rules; its intent is read from the ranking
        // activity's shadow and replayed.
        ranking.findViewById(R.id.tv_right_text).performClick();
        RankRuleActivity rules = Robolectric.buildActivity(RankRuleActivity.class, shadowOf(ranking).getNextStartedActivity()).setup().get();
        // The WebView sits inside the webview_rule widget, under wv_progress_web.
        WebView page = rules.findViewById(R.id.webview_rule).findViewById(R.id.wv_progress_web);
        SignedIn.await(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals("http://course-media.invalid/rule/gift.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aboutLinkOpensTheAboutPage() {
        // The ict scheme link goes through handleSchemeUrl, which must start AboutActivity for
        // openStarted to pass.
        JumpRouter.handleSchemeUrl(app, "ict://mineAboutCT");
        AboutActivity about = openStarted(AboutActivity.class);
        // The page gets the signed-in user's parameters after the address.
        assertTrue(shadowOf((WebView) about.findViewById(R.id.wv_about).findViewById(R.id.wv_progress_web)).getLastLoadedUrl()
                .startsWith(UrlBuilder.getAboutUrl() + "?param="));
    }

    @Test
    public void contactUsOpensTheCustomerServiceChat() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // navigate must report native:contact_us as handled; here the call ends in the 客服暂时无法连接
        // toast.
        assertTrue(FlutterRouter.navigate(page, "native:contact_us", null));
        assertEquals("客服暂时无法连接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void courseRatingIsSubmittedAndTheScreenCloses() throws InterruptedException {
        Bundle bundle = new Bundle();
        bundle.putString("chapter_id", "101");
        bundle.putString("chapter_name", "第一课 认识基金");
        bundle.putString("study_id", "5101");
        JumpRouter.openEvaluate(app, bundle, 11);
        LearnEvaluateActivity rate = openStarted(LearnEvaluateActivity.class);
        assertEquals("第一课 认识基金", ((TextView) rate.findViewById(R.id.tv_title)).getText().toString());
        // Submit stays off until each of the three ratings has a star.
        rate.findViewById(R.id.tv_submit).findViewById(R.id.fl_common).performClick();
        // A click while submit is disabled must not finish the screen.
        assertFalse(rate.isFinishing());
        assertFalse(rate.findViewById(R.id.tv_submit).findViewById(R.id.fl_common).isEnabled());
        // Clicks the fourth child of each star row, so all three ratings have a star value.
        for (int star : new int[]{R.id.star_one, R.id.star_two, R.id.star_three}) {
            ((ViewGroup) rate.findViewById(star)).getChildAt(3).performClick();
        }
        assertTrue(rate.findViewById(R.id.tv_submit).findViewById(R.id.fl_common).isEnabled());
        rate.findViewById(R.id.tv_submit).findViewById(R.id.fl_common).performClick();
        // Finishing is awaited because it follows the backend's answer to the submitted rating.
        SignedIn.await(rate::isFinishing);
        assertTrue(rate.isFinishing());
    }
}
