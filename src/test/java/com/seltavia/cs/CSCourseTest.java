/*
 * Drives the CS camp course screens against a BackendStub that is started once for the class.
 * Before each test a new phone user signs in. Some tests switch to the seeded account. Screens are
 * opened with an Intent that carries a Bundle under "value", and `await` pumps the main looper
 * until the results loaded in the background show up. Some helpers come from CSLessonJobsTest
 * (`layOut`, `chapterRow`) and LearnTabTest (`tapCourse`), so those tests' layout and navigation
 * assumptions apply here too.
 */
package com.seltavia.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.seltavia.R;
import com.seltavia.adapter.cs.CSLearnClassChaptersAdapter;
import com.seltavia.learn.LearnTabTest;
import com.seltavia.model.cs.CSClassDetailData;
import com.seltavia.stub.BackendStub;
import com.seltavia.ui.account.SignedIn;
import com.seltavia.ui.cs.CSAdviceNoteActivity;
import com.seltavia.ui.cs.CSAdviceNoteSecondActivity;
import com.seltavia.ui.cs.CSLearnDetailActivity;
import com.seltavia.ui.cs.CSLearnNotesDetailActivity;
import com.seltavia.ui.cs.fragment.CSLearnClassListFragment;
import com.seltavia.ui.cs.fragment.CSLearnNotesListFragment;
import com.seltavia.ui.xby.XBYLearnNotesDetailActivity;
import com.seltavia.util.UserSession;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The CS camp course line against the backend stand-in, each screen opened with the bundle the app hands it. */
@RunWith(RobolectricTestRunner.class)
public class CSCourseTest {

    /**
     * Static, so every test of the class talks to one backend started in `startBackend`.
     */
    private static BackendStub backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once before any `signIn`, which needs the backend already running to send and check
        // its code.
        backend = BackendStub.start();
    }

    /** A phone user signed in with the code the stand-in sent it, as the login screen does. */
    @Before
    public void signIn() throws Exception {
        // A new phone each time, so that no code or session of an earlier test answers for this one.
        SignedIn.as(backend, String.format("139%08d", System.nanoTime() % 100000000L));
        // Stops the test here if sign-in did not take, so a later screen failure is not blamed on
        // the course code.
        assertTrue(UserSession.getInstance().isLoggedIn());
    }

    /**
     * Polls `done` up to 500 times. Each round runs the main looper's pending tasks, where
     * background results are posted, and then sleeps 10 ms, so the wait is about 5 s plus idle
     * time. The condition is checked before each round, so a true condition returns at once. A
     * condition still false at the end fails the final assertion.
     */
    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupted sleep becomes a test failure rather than a silent early exit.
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The screens read their arguments from the Bundle under "value". `setup()` runs create, start
     * and resume before the activity is returned.
     */
    private static <T extends Activity> T open(Class<T> screen, Bundle bundle) {
        Intent intent = new Intent().putExtra("value", bundle);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The course ids used by the other tests and by `newInstance` ("2", "V4", "5104"). A new
     * Bundle is made on each call, so callers can add keys without affecting one another.
     */
    private static Bundle course() {
        Bundle bundle = new Bundle();
        bundle.putString("subject_id", "2");
        bundle.putString("subject_version", "V4");
        bundle.putString("study_id", "5104");
        return bundle;
    }

    @Test
    public void courseDetailShowsTheCourseAndItsChapters() {
        // Compares with `contentEquals` because `getText` returns a CharSequence that need not be
        // a String.
        CSLearnDetailActivity detail = open(CSLearnDetailActivity.class, course());
        TextView title = detail.findViewById(R.id.tvClassTitle);
        await(() -> "财商训练营".contentEquals(title.getText()));
        // The chapter list loads its own copy of the detail and lists the course's days.
        RecyclerView chapters = detail.findViewById(R.id.cs_learn_class_rv);
        // Passes only once the adapter's data, filled asynchronously, holds a chapter with this
        // title.
        await(() -> ((CSLearnClassChaptersAdapter) chapters.getAdapter()).getData().stream()
                .anyMatch(chapter -> "第一天 认识钱".equals(chapter.getTitle())));
    }

    /** A note written on a lesson is listed in the course's notes under its lesson's title, and a note of another course is not. */
    @Test
    public void aNoteWrittenOnALessonIsListedUnderItsLesson() throws Exception {
        Bundle other = new Bundle(); // the seeded XBY course's first lesson
        other.putString("subject_id", "1");
        other.putString("subject_version", "V1");
        other.putString("study_id", "5102");
        other.putString("lessson_id", "3001");
        // This note belongs to subject "1", so it must not show up in the CS course's note list
        // checked below.
        XBYLearnNotesDetailActivity xbyNote = open(XBYLearnNotesDetailActivity.class, other);
        ((EditText) xbyNote.findViewById(R.id.et_note_content)).setText("复利靠时间");
        // The right-hand toolbar text saves the note. The screen finishes once the save has come
        // back, which is what `await` waits for.
        xbyNote.findViewById(R.id.tv_right_text).performClick();
        await(xbyNote::isFinishing);
        Thread.sleep(1100); // a save less than a second after the last one counts as a repeat

        Bundle bundle = course();
        bundle.putString("lessson_id", "2001");
        // Writes a CS note on lesson "2001" of the course from `course()`.
        CSLearnNotesDetailActivity note = open(CSLearnNotesDetailActivity.class, bundle);
        ((EditText) note.findViewById(R.id.cs_note_edit)).setText("工资是主动收入");
        note.findViewById(R.id.tv_right_text).performClick();
        await(note::isFinishing);

        // A bare host activity. `commitNow` adds the fragment synchronously, so `requireView`
        // works on the next line.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CSLearnNotesListFragment list = CSLearnNotesListFragment.newInstance("2", "V4", "5104");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        RecyclerView rows = list.requireView().findViewById(R.id.cs_note_list_rv);
        // Exactly one row: the CS note is listed and the subject "1" note is not.
        await(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 1);
        // The row shows the lesson's title, not the note text entered above. `layOut` is needed so
        // that holder 0 is bound before it is read.
        assertEquals("钱从哪里来", ((TextView) CSLessonJobsTest.layOut(rows).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content)).getText().toString());
    }

    /** The course's 开营须知 row, on the course opened from the learn tab, opens the notice. */
    @Test
    public void preClassNoticeShowsTheClassAndLeadsToItsSecondPage() throws Exception {
        // Replaces the fresh user from `signIn` with the seeded account, whose learn tab lists the
        // course.
        SignedIn.as(backend, SignedIn.SEEDED);
        // `tapCourse` gives back the Intent the learn tab started for the course, so the screen
        // gets the same Bundle the app hands it.
        CSLearnDetailActivity course = Robolectric.buildActivity(CSLearnDetailActivity.class, LearnTabTest.tapCourse("财商训练营")).setup().get();
        // Chapter 200 is the notice row. `chapterRow` waits until the chapter is listed and then
        // lays the list out.
        CSLessonJobsTest.chapterRow(course, 200).findViewById(R.id.chapter_view).performClick();
        // Robolectric records the started Intent instead of launching it, and
        // `getNextStartedActivity` takes it off that record.
        Intent opened = shadowOf(course).getNextStartedActivity();
        assertEquals(CSAdviceNoteActivity.class.getName(), opened.getComponent().getClassName());
        CSAdviceNoteActivity notice = Robolectric.buildActivity(CSAdviceNoteActivity.class, opened).setup().get();
        TextView term = notice.findViewById(R.id.term_advice_text);
        // The term text arrives asynchronously. The class text is read without waiting because the
        // same response fills both.
        await(() -> "3期".contentEquals(term.getText()));
        assertEquals("12班", ((TextView) notice.findViewById(R.id.class_advice_text)).getText().toString());

        // The clickable view is the `fl_common` inside the `query_study_plan` button.
        notice.findViewById(R.id.query_study_plan).findViewById(R.id.fl_common).performClick();
        Intent next = shadowOf(notice).getNextStartedActivity();
        assertEquals(CSAdviceNoteSecondActivity.class.getName(), next.getComponent().getClassName());
        // Moving to the second page also finishes the notice screen.
        assertTrue(notice.isFinishing());
    }

    @Test
    public void aCourseWithNoChaptersShowsAnEmptyChapterList() {
        // Nothing is loaded from the backend here: the detail with an empty chapter list is handed
        // straight to `showClassDetail`.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CSLearnClassListFragment list = CSLearnClassListFragment.newInstance("2", "V4", "5104");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        CSClassDetailData detail = new CSClassDetailData();
        detail.setChapterList(new ArrayList<>());
        list.showClassDetail(detail);
        RecyclerView rows = list.requireView().findViewById(R.id.cs_learn_class_rv);
        // An empty chapter list leaves the adapter with no data.
        assertTrue(((CSLearnClassChaptersAdapter) rows.getAdapter()).getData().isEmpty());
    }
}
