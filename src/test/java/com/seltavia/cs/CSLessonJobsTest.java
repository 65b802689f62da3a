package com.seltavia.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.R;
import com.seltavia.adapter.cs.CSClockListAdapter;
import com.seltavia.adapter.cs.CSLearnClassChaptersAdapter;
import com.seltavia.adapter.cs.CSLessonTaskAdapter;
import com.seltavia.learn.LearnTabTest;
import com.seltavia.model.cs.CSClassChapter;
import com.seltavia.stub.BackendStub;
import com.seltavia.ui.account.SignedIn;
import com.seltavia.ui.cs.CSAchievementInfoActivity;
import com.seltavia.ui.cs.CSLearnDetailActivity;
import com.seltavia.ui.cs.CSLearnDiplomaActivity;
import com.seltavia.ui.cs.CSMakeClockActivity;
import com.seltavia.ui.cs.CSStudyActivity;
import com.seltavia.util.UserSession;
import com.seltavia.widget.CSLessonWorkView;

import java.time.LocalDate;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A CS lesson (content, homework, practice) and the daily clock-in wall, opened with the bundles the app hands them. */
@RunWith(RobolectricTestRunner.class)
public class CSLessonJobsTest {

    private static BackendStub backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendStub.start();
    }

    /** A phone user signed in with the code the stand-in sent it, as the login screen does. */
    @Before
    public void signIn() throws Exception {
        // A new phone each time, so that no code or session of an earlier test answers for this one.
        SignedIn.as(backend, String.format("139%08d", System.nanoTime() % 100000000L));
        assertTrue(UserSession.getInstance().isLoggedIn());
    }

    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    private static <T extends Activity> T open(Class<T> screen, Bundle bundle) {
        Intent intent = new Intent().putExtra("value", bundle);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Bundle course() {
        Bundle bundle = new Bundle();
        bundle.putString("subject_id", "2");
        bundle.putString("subject_version", "V4");
        bundle.putString("study_id", "5104");
        return bundle;
    }

    /** The seeded account's CS course opens from the learn tab; a day reads its lesson's length, and its lesson row opens the lesson: its homework, answered and submitted, then its practice, whose 去打卡 opens the clock-in; the course's banner opens the clock-in wall, and the day's second lesson opens with its page and homework. */
    @Test
    public void lessonShowsItsHomeworkAndPractice() throws Exception {
        SignedIn.as(backend, SignedIn.SEEDED);
        Intent opened = LearnTabTest.tapCourse("财商训练营");
        assertEquals(CSLearnDetailActivity.class.getName(), opened.getComponent().getClassName());
        CSLearnDetailActivity course = Robolectric.buildActivity(CSLearnDetailActivity.class, opened).setup().get();
        View dayRow = chapterRow(course, 201);
        // The day reads its first lesson's length.
        assertEquals("08分00秒", ((TextView) dayRow.findViewById(R.id.tv_audio_time)).getText().toString());
        layOut(dayRow.findViewById(R.id.recyview)).getChildAt(0).performClick();
        Intent lesson = shadowOf(course).getNextStartedActivity();
        assertEquals("2001", lesson.getBundleExtra("value").getString("lessson_id"));
        CSStudyActivity study = Robolectric.buildActivity(CSStudyActivity.class, lesson).setup().get();
        // The tabs are built once the lesson's progress has come back.
        await(() -> study.findViewById(R.id.tv_submit_text) != null);
        study.setPage(1);
        RecyclerView questions = study.findViewById(R.id.recycler_view);
        CSLessonTaskAdapter adapter = (CSLessonTaskAdapter) questions.getAdapter();
        await(() -> adapter.getData().size() == 1);
        TextView submit = study.findViewById(R.id.tv_submit_text);
        assertEquals("交作业", submit.getText().toString());

        // The one question takes its first option, 主动收入, and the homework is handed in.
        CSLessonWorkView work = layOut(questions).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.work_view);
        layOut(work.findViewById(R.id.recy_work_single)).getChildAt(0).performClick();
        study.findViewById(R.id.ll_submit).performClick();
        // The homework comes back with the submitted answer, read-only and judged.
        await(() -> "去实践".contentEquals(submit.getText()));
        work = layOut(questions).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.work_view);
        assertEquals("回答正确", ((TextView) work.findViewById(R.id.tv_status_single)).getText().toString());
        assertTrue(((RadioButton) layOut(work.findViewById(R.id.recy_work_single)).getChildAt(0).findViewById(R.id.radio_button)).isChecked());

        study.findViewById(R.id.ll_submit).performClick();
        TextView clock = study.findViewById(R.id.tv_clock_text);
        await(() -> "去打卡".contentEquals(clock.getText()));
        // 去打卡 opens the day's clock-in; the course's banner opens the clock-in wall.
        study.findViewById(R.id.ll_clock).performClick();
        CSAchievementInfoActivity clockIn = Robolectric.buildActivity(CSAchievementInfoActivity.class, shadowOf(study).getNextStartedActivity()).setup().get();
        await(() -> "第一天 认识钱".contentEquals(((TextView) clockIn.findViewById(R.id.title)).getText()));
        await(() -> course.findViewById(R.id.ivGift).getVisibility() == View.VISIBLE);
        course.findViewById(R.id.ivGift).performClick();
        assertEquals(CSMakeClockActivity.class.getName(), shadowOf(course).getNextStartedActivity().getComponent().getClassName());

        // The day's second lesson, 记账的习惯, opens with its own page.
        layOut(dayRow.findViewById(R.id.recyview)).getChildAt(1).performClick();
        CSStudyActivity second = Robolectric.buildActivity(CSStudyActivity.class, shadowOf(course).getNextStartedActivity()).setup().get();
        await(() -> second.findViewById(R.id.study_content_child_wv) != null);
        WebView page = second.findViewById(R.id.study_content_child_wv).findViewById(R.id.web_view);
        await(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith("http://course-media.invalid/lesson/2002.html"));
        second.setPage(1);
        await(() -> ((CSLessonTaskAdapter) ((RecyclerView) second.findViewById(R.id.recycler_view)).getAdapter()).getData().size() == 1);
    }

    /** A lesson page that is handed another lesson while open shows that lesson's page. */
    @Test
    public void openLessonHandedAnotherLessonShowsIt() throws Exception {
        SignedIn.as(backend, SignedIn.SEEDED);
        ActivityController<CSStudyActivity> study = Robolectric.buildActivity(CSStudyActivity.class, new Intent().putExtra("value", lesson("2001"))).setup();
        await(() -> lessonPage(study.get()).startsWith("http://course-media.invalid/lesson/2001.html"));
        study.newIntent(new Intent().putExtra("value", lesson("2002")));
        await(() -> lessonPage(study.get()).startsWith("http://course-media.invalid/lesson/2002.html"));
    }

    private static Bundle lesson(String lessonId) {
        Bundle bundle = course();
        bundle.putString("lessson_id", lessonId);
        bundle.putString("chapter_id", "201");
        return bundle;
    }

    /** The address that the lesson's content page has loaded, or "" before it has one. */
    private static String lessonPage(CSStudyActivity study) {
        View content = study.findViewById(R.id.study_content_child_wv);
        return content == null ? "" : String.valueOf(shadowOf((WebView) content.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** The course's row of the chapter given, once the course lists it, laid out. */
    static View chapterRow(CSLearnDetailActivity course, int chapterId) {
        RecyclerView days = course.findViewById(R.id.cs_learn_class_rv);
        List<CSClassChapter> chapters = ((CSLearnClassChaptersAdapter) days.getAdapter()).getData();
        await(() -> chapters.stream().anyMatch(chapter -> chapter.getChapterId() == chapterId));
        int row = chapters.indexOf(chapters.stream().filter(chapter -> chapter.getChapterId() == chapterId).findFirst().get());
        return layOut(days).findViewHolderForAdapterPosition(row).itemView;
    }

    /** Lays the list out, 1080 px wide, so that its rows are bound. */
    public static RecyclerView layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** The lesson's diploma clocks the day in; the clock-in wall lists it, and its row opens the diploma again. */
    @Test
    public void clockWallListsClockInsAndOpensTheDiploma() {
        Bundle lesson = course();
        lesson.putString("lessson_id", "2001");
        CSLearnDiplomaActivity diploma = open(CSLearnDiplomaActivity.class, lesson);
        TextView day = diploma.findViewById(R.id.cs_clock_date);
        await(() -> LocalDate.now().toString().contentEquals(day.getText()));
        CSMakeClockActivity wall = open(CSMakeClockActivity.class, course());
        RecyclerView clocks = wall.findViewById(R.id.recycler_view);
        CSClockListAdapter adapter = (CSClockListAdapter) clocks.getAdapter();
        await(() -> adapter.getData().size() == 1);
        assertEquals("(1/8)", ((TextView) wall.findViewById(R.id.tv_clock_count)).getText().toString());

        adapter.getOnItemClickListener().onItemClick(adapter, null, 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CSLearnDiplomaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2001", next.getBundleExtra("value").getString("lessson_id"));
    }
}
