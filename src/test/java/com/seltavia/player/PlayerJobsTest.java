package com.seltavia.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seltavia.R;
import com.seltavia.audio.AudioItem;
import com.seltavia.audio.AudioPlayer;
import com.seltavia.audio.PlaybackNotifier;
import com.seltavia.audio.StatusBarReceiver;
import com.seltavia.d.appinit.AppInitializer;
import com.seltavia.learn.LearnTabTest;
import com.seltavia.model.home.queryallsubject.AuditionBean;
import com.seltavia.net.listener.network.NetworkMonitor;
import com.seltavia.service.ChangTouService;
import com.seltavia.ui.common.CommonWebviewActivity;
import com.seltavia.ui.lock.LockScreenActivity;
import com.seltavia.ui.player.PlayDetailActivity;
import com.seltavia.ui.study.StudyInfoActivity;
import com.seltavia.ui.study.StudyInfoMultiActivity;
import com.seltavia.ui.study.fragment.StudentInfoVideoFragment;
import com.seltavia.util.UserSession;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.playerview.PlayerController;
import com.seltavia.widget.playerview.PlayerSetting;

import com.seltavia.ui.account.SignedIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The lesson study screen and the audio player against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {

    private static boolean sdksStarted;

    /** The project's seed, with lesson 1003 a video lesson (it has none), and an operation entry on lesson 1002, the last. */
    @BeforeClass
    public static void startBackend() throws Exception {
        JsonObject seed = LearnTabTest.projectSeed();
        seed.getAsJsonObject("data").getAsJsonObject("Bigclass/Course/Lesson/Detail").add("1003", JsonParser.parseString(
                "{\"lessonId\": 1003, \"lessonState\": \"2\", \"title\": \"定投的原理\", \"contentType\": 4, \"videoUrl\": \"http://course-media.invalid/video/1003.mp4\"}"));
        seed.getAsJsonObject("data").getAsJsonObject("Bigclass/Course/Lesson/Detail").getAsJsonObject("1002")
                .addProperty("operationUrl", "http://course-media.invalid/tools?lesson=1002");
        LearnTabTest.startBackend(seed);
    }

    /** As AppInitializer does once the privacy contract is accepted: the net layer, its network monitor and the player. */
    @Before
    public void startSdks() {
        if (!sdksStarted) {
            AppInitializer.instance.initNetworkClient(RuntimeEnvironment.getApplication());
            NetworkMonitor.getInstance().init(RuntimeEnvironment.getApplication());
            AppInitializer.instance.initAudio(RuntimeEnvironment.getApplication());
            AppInitializer.instance.initVideoPlayer(RuntimeEnvironment.getApplication());
            sdksStarted = true;
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A guest session, as the app's first start makes one. */
    private static void signInAsGuest() throws InterruptedException {
        SignedIn.asGuest();
    }

    /** Loads the course's lessons into the player, without starting playback. */
    private static PlayerController loadCourse() throws InterruptedException {
        signInAsGuest();
        PlayerController controller = PlayerController.getInstance();
        controller.requestCoursePlayerDetail(false, "11", "1", "0", "2", "1001", "101", "基金入门课", "5101", 0);
        await(() -> controller.getPlayLists().size() == 2);
        return controller;
    }

    /**
     * The player page shows the lesson that the player holds, its graphic button follows the
     * lesson, and the auto-play button turns the setting on and
     * shows it on its label.
     */
    @Test
    public void playerPageShowsTheLessonAndSwitchesAutoPlay() throws Exception {
        PlayerController controller = loadCourse();
        assertEquals("什么是基金", controller.getCurrentClassModel().getName());

        PlayDetailActivity page = Robolectric.buildActivity(PlayDetailActivity.class).setup().get();
        assertEquals("什么是基金", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_check).getVisibility());
        PlayerSetting.instance().setAutoPlay(false);
        ICTCustomButton autoPlay = page.findViewById(R.id.btn_auto_play);
        autoPlay.findViewById(R.id.fl_common).performClick();
        assertTrue(PlayerSetting.instance().isAutoPlay());
        assertEquals(page.getString(R.string.player_auto_play), autoPlay.getText());
    }

    /**
     * The player's list fills from a trial list handed in with no lesson picked, and an album's lesson
     * whose call failed (the session had lapsed) loads when it is asked for again.
     */
    @Test
    public void thePlayListFillsWithNoLessonPickedAndAfterAFailedCall() throws Exception {
        PlayerController controller = loadCourse();
        AuditionBean trial = new AuditionBean();
        trial.setLessonId("1001");
        controller.requestCoursePlayerDetail("11", null, Collections.singletonList(trial));
        assertEquals(1, controller.getPlayLists().size());

        UserSession.getInstance().clearUser();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        controller.requestCoursePlayerDetail("7", "1", "1002", "1002", "基金电台");
        // The lapsed session's answer sends the user to sign in again.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
        signInAsGuest();
        controller.requestCoursePlayerDetail("7", "1", "1002", "1002", "基金电台");
        await(() -> controller.getPlayLists().size() == 2);
        assertEquals("1002", controller.currentClassModel.getId());
    }

    /**
     * The notification shows the playing lesson; its stop button ends playback and removes
     * it. The lock screen shows the same lesson.
     */
    @Test
    public void notificationAndLockScreenFollowThePlayer() throws Exception {
        loadCourse();
        Robolectric.buildService(ChangTouService.class).create().startCommand(0, 1);
        AudioItem lesson = AudioPlayer.getInstance().getPlayData();
        PlaybackNotifier.getInstance().showPlay(lesson);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(manager).getNotification(1001));

        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        assertEquals("什么是基金", ((TextView) lock.findViewById(R.id.tv_lock_title)).getText().toString());

        new StatusBarReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent("com.seltavia.STATUS_BAR_ACTIONS").putExtra("extra", "stop"));
        assertNull(shadowOf(manager).getNotification(1001));
    }

    /**
     * A lesson opened from the course page loads from the server, shows its homework button
     * and hands its lesson to the player.
     */
    @Test
    public void studyScreenLoadsTheLessonAndItsAudio() throws Exception {
        StudyInfoActivity page = Robolectric.buildActivity(StudyInfoActivity.class, lesson(StudyInfoActivity.class, "1001", "101")).setup().get();
        View nextLesson = page.findViewById(R.id.next_lesson_layout);
        await(() -> nextLesson.getVisibility() == View.GONE && PlayerController.getInstance().currentClassModel != null);
        // The lesson has homework: its button shows, and it takes the place of the next lesson.
        assertEquals(View.GONE, nextLesson.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.llHomeWork).getVisibility());
        assertEquals("1001", PlayerController.getInstance().currentClassModel.getId());
    }

    /** The last lesson's operation entry opens its tools page, with no next lesson's homework. */
    @Test
    public void theLastLessonsOperationEntryOpensItsTools() throws Exception {
        StudyInfoActivity page = Robolectric.buildActivity(StudyInfoActivity.class, lesson(StudyInfoActivity.class, "1002", "101")).setup().get();
        View operation = page.findViewById(R.id.operation_layout);
        // Loaded, the operation entry takes the place of the homework button, and the player holds the lesson.
        await(() -> page.findViewById(R.id.llHomeWork).getVisibility() == View.GONE && PlayerController.getInstance().currentClassModel != null
                && "1002".equals(PlayerController.getInstance().currentClassModel.getId()));
        assertEquals(View.VISIBLE, operation.getVisibility());
        operation.performClick();
        Intent tools = shadowOf(page).getNextStartedActivity();
        assertEquals(CommonWebviewActivity.class.getName(), tools.getComponent().getClassName());
        assertTrue(tools.getStringExtra("value").startsWith("http://course-media.invalid/tools?lesson=1002&"));
    }

    /** An audio lesson's page has no video page, and the back key leaves it. */
    @Test
    public void theBackKeyLeavesAnAudioLesson() throws Exception {
        StudyInfoMultiActivity page = Robolectric.buildActivity(StudyInfoMultiActivity.class, lesson(StudyInfoMultiActivity.class, "1001", "101")).setup().get();
        ViewPager pages = page.findViewById(R.id.view_pager);
        await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 1);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    /** A guest's lesson of 基金入门课 on that page, as the course page opens it. */
    private static Intent lesson(Class<?> page, String lessonId, String chapterId) throws InterruptedException {
        signInAsGuest();
        Bundle bundle = new Bundle();
        bundle.putString("subject_name", "基金入门课");
        bundle.putString("subject_id", "11");
        bundle.putString("subject_version", "1");
        bundle.putString("lessson_id", lessonId);
        bundle.putString("chapter_id", chapterId);
        bundle.putString("study_id", "5101");
        return new Intent(RuntimeEnvironment.getApplication(), page).putExtra("value", bundle);
    }

    /** On a mobile network a video lesson asks 当前为非Wifi网络 itself; its 确定 starts the lesson's video. */
    @Test
    public void aVideoLessonPlaysAfterTheAppsMobileDataQuestion() throws Exception {
        StudyInfoMultiActivity page = Robolectric.buildActivity(StudyInfoMultiActivity.class, lesson(StudyInfoMultiActivity.class, "1003", "102")).setup().visible().get();
        // Laid out as the window would be: the pager adds the lesson's video page, which asks before it plays.
        await(() -> LearnTabTest.layOut(page) != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        assertEquals("当前为非Wifi网络\n是否继续使用流量播放？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_btn).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.loading).getVisibility()); // the player prepares the lesson's video
    }

    /** A video lesson's page registers with the audio player while open, and leaving the page lets the player go of it. */
    @Test
    public void leavingAVideoLessonReleasesItsPageFromTheAudioPlayer() throws Exception {
        long before = audioListenersOf(StudentInfoVideoFragment.class);
        ActivityController<StudyInfoMultiActivity> controller = Robolectric.buildActivity(StudyInfoMultiActivity.class, lesson(StudyInfoMultiActivity.class, "1003", "102")).setup().visible();
        StudyInfoMultiActivity page = controller.get();
        await(() -> LearnTabTest.layOut(page) != null && page.findViewById(R.id.video_view) != null);
        assertEquals(before + 1, audioListenersOf(StudentInfoVideoFragment.class));
        controller.pause().stop().destroy();
        assertEquals(before, audioListenersOf(StudentInfoVideoFragment.class));
    }

    /** How many of the audio player's listeners the class given declares. */
    private static long audioListenersOf(Class<?> owner) throws ReflectiveOperationException {
        Field listeners = AudioPlayer.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        return ((List<?>) listeners.get(AudioPlayer.getInstance())).stream().filter(listener -> listener.getClass().getEnclosingClass() == owner).count();
    }
}
