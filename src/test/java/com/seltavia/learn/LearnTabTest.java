package com.seltavia.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.seltavia.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seltavia.adapter.learnsection.LearnClassAdapter;
import com.seltavia.cs.CSLessonJobsTest;
import com.seltavia.d.appinit.AppInitializer;
import com.seltavia.stub.BackendStub;
import com.seltavia.ui.learn_detail.LearnDetailActivity;
import com.seltavia.ui.learn_section.LearnNewHomeFragment;
import com.seltavia.ui.study.AdviceNoteActivity;
import com.seltavia.ui.study.StudyInfoActivity;
import com.seltavia.ui.task.GraduationExamEnterActivity;
import com.seltavia.ui.task.TaskQuestionActivity;
import com.seltavia.util.HomeDataManager;
import com.seltavia.util.UserSession;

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

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import java.time.Duration;

/** The learn tab and a Bigclass course's detail and its activation, for the seeded account that holds the courses, signed in by phone. */
@RunWith(RobolectricTestRunner.class)
public class LearnTabTest {

    /** The project's seed, with the seeded account's course 12 not yet activated and in its review period's early days once it is. */
    @BeforeClass
    public static void startBackend() throws Exception {
        JsonObject seed = projectSeed();
        JsonObject course = seed.getAsJsonObject("data").getAsJsonObject("Bigclass/Course/Detail").getAsJsonObject("12");
        course.addProperty("state", 1);
        course.addProperty("courseRule", 2);
        course.add("studyStage", JsonParser.parseString("{\"stage\": 3}"));
        for (JsonElement row : seed.getAsJsonObject("accounts").getAsJsonObject("mobile:" + SignedIn.SEEDED).getAsJsonObject("courses").getAsJsonArray("userCourseList")) {
            row.getAsJsonObject().addProperty("state", row.getAsJsonObject().get("subjectId").getAsInt() == 12 ? 1 : row.getAsJsonObject().get("state").getAsInt());
        }
        // Course 12's one lesson learned (state 3), as course 11's first is in the project's seed.
        course.getAsJsonArray("chapterList").get(0).getAsJsonObject().getAsJsonArray("lessonList").get(0).getAsJsonObject().addProperty("state", 3);
        startBackend(seed);
    }

    /** The project's seed, to edit. */
    public static JsonObject projectSeed() throws Exception {
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Starts the stand-in on that seed. */
    public static void startBackend(JsonObject seed) throws Exception {
        Path file = Files.createTempFile("seed", ".json");
        Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("seltavia.backend.seed", file.toString());
        BackendStub.start();
    }

    @Before
    public void signIn() throws Exception {
        AppInitializer.instance.initNetworkClient(RuntimeEnvironment.getApplication());
        startFresco();
        SignedIn.as(BackendStub.start(), SignedIn.SEEDED);
        assertTrue(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void learnTabListsTheUsersCourses() throws Exception {
        assertTrue(shows(learnTab(), "基金入门课"));
    }

    private static AppCompatActivity learnTab() throws InterruptedException {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LearnNewHomeFragment tab = LearnNewHomeFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.setUserVisibleHint(true);
        settle();
        return host;
    }

    /** From the learn tab: the active course's notice row opens the notice, its first lesson opens its page and leads to its homework, and its exam row opens the exam. */
    @Test
    public void theActiveCoursesLessonHomeworkAndExamOpenFromTheTab() throws Exception {
        Activity detail = Robolectric.buildActivity(LearnDetailActivity.class, tapCourse("基金入门课")).setup().visible().get();
        settle();
        assertEquals("已学完 1/3 节", ((TextView) detail.findViewById(R.id.tv_complete)).getText().toString()); // Its own lessons learned, of all its lessons
        RecyclerView chapters = CSLessonJobsTest.layOut(detail.findViewById(R.id.rv_fragment_learn_class_course));
        chapters.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_cpv).performClick();
        assertEquals(AdviceNoteActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        chapters.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_chapter_top).performClick();
        CSLessonJobsTest.layOut(chapters.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_chapter_program)).getChildAt(0).performClick();
        Intent lesson = shadowOf(detail).getNextStartedActivity();
        assertEquals(StudyInfoActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals("1001", lesson.getBundleExtra("value").getString("lessson_id"));
        Activity study = Robolectric.buildActivity(StudyInfoActivity.class, lesson).setup().get();
        settle();
        assertTrue(shadowOf((WebView) study.findViewById(R.id.wvContent).findViewById(R.id.web_view)).getLastLoadedUrl().startsWith("http://course-media.invalid/lesson/1001.html"));
        study.findViewById(R.id.llHomeWork).performClick();
        Intent homework = shadowOf(study).getNextStartedActivity();
        assertEquals(TaskQuestionActivity.class.getName(), homework.getComponent().getClassName());
        assertEquals("501", homework.getBundleExtra("value").getString("home_work_id"));

        chapters.findViewHolderForAdapterPosition(chapters.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.view_cpv).performClick();
        settle();
        Intent exam = shadowOf(detail).getNextStartedActivity();
        assertEquals(GraduationExamEnterActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("801", exam.getBundleExtra("value").getString("exam_id"));
    }

    private static void startFresco() {
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
    }

    /** The learn tab's row of the course with that title, tapped: the screen it starts (the course kinds asked for as the main screen does). */
    public static Intent tapCourse(String title) throws InterruptedException {
        startFresco();
        HomeDataManager.getInstance().requestSubjectType();
        AppCompatActivity host = learnTab();
        RecyclerView courses = CSLessonJobsTest.layOut(host.findViewById(R.id.home_course_list));
        LearnClassAdapter adapter = (LearnClassAdapter) courses.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (title.equals(adapter.getData().get(i).getTitle())) {
                courses.findViewHolderForAdapterPosition(i + adapter.getHeaderLayoutCount()).itemView.performClick();
            }
        }
        return shadowOf(host).getNextStartedActivity();
    }

    /** The seeded account's course 12, as its Learn tab row opens it. */
    private static Intent courseDetail() {
        Bundle value = new Bundle();
        value.putString("subject_id", "12");
        value.putString("subject_version", "1");
        value.putString("study_id", "5103");
        return new Intent(RuntimeEnvironment.getApplication(), LearnDetailActivity.class).putExtra("value", value);
    }

    @Test
    public void courseDetailListsTheChapters() throws Exception {
        Activity detail = Robolectric.buildActivity(LearnDetailActivity.class, courseDetail()).setup().get();
        settle();
        assertTrue(shows(detail, "第一章 读懂利润表"));
        assertEquals("已学完 1/1 节", ((TextView) detail.findViewById(R.id.tv_complete)).getText().toString()); // Course 12's own progress, not course 11's
    }

    /** The course's 课程激活 dialog activates it, then its 激活复习期 dialog its review period; the detail and the Learn tab take it as one to study. */
    @Test
    public void aCourseIsActivatedFromItsDialogAndIsThenStudied() throws Exception {
        ActivityController<LearnDetailActivity> detail = Robolectric.buildActivity(LearnDetailActivity.class, courseDetail()).setup().visible();
        detail.windowFocusChanged(true);
        settle();
        assertEquals(View.VISIBLE, detail.get().findViewById(R.id.tv_activate).getVisibility());
        Dialog activate = ShadowDialog.getLatestDialog();
        assertEquals("激活", ((TextView) activate.findViewById(R.id.tv_right_btn)).getText().toString());
        activate.findViewById(R.id.tv_right_btn).performClick();
        settle();
        assertEquals(View.GONE, detail.get().findViewById(R.id.tv_activate).getVisibility());

        Dialog review = ShadowDialog.getLatestDialog();
        assertNotSame(activate, review);
        review.findViewById(R.id.tv_close).performClick();
        settle();
        assertSame(review, ShadowDialog.getLatestDialog()); // in its review period now, the course asks no more

        View row = find(layOut(learnTab()), "股票进阶课");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        assertEquals("正在学", ((TextView) row.findViewById(R.id.learn_status)).getText().toString());
    }

    /** Lays the window out and looks for a shown text. */
    private static boolean shows(Activity activity, String text) {
        return find(layOut(activity), text) != null;
    }

    /** Lays the window out, 1080 by 4000 px, and answers its root. */
    public static View layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        return root;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper while the network calls answer on their threads. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
