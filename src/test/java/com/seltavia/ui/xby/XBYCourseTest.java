/*
 * Drives the XBY learning screens under Robolectric against a freshly started backend stub, after
 * signing in a different phone-number account in each test. The first test routes subject type 1
 * through JumpRouter to the detail activity. It then follows each intent that a screen records on
 * its shadow into the evaluate, calendar and notice activities, building every one from that
 * intent. The second test saves a note in the note-detail activity and reads it back through the
 * notes list fragment, hosted in a bare FragmentActivity. Both tests start from course(), so its
 * subject id, version and study id must match the arguments given to the list fragment.
 */
package com.seltavia.ui.xby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.seltavia.R;
import com.seltavia.adapter.xby.XBYLearnClassChaptersAdapter;
import com.seltavia.cs.CSLessonJobsTest;
import com.seltavia.stub.BackendStub;
import com.seltavia.ui.account.SignedIn;
import com.seltavia.ui.xby.fragment.XBYLearnNotesListFragment;
import com.seltavia.util.HomeDataManager;
import com.seltavia.util.JumpRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The XBY course opens from its subject and lists its chapters, its calendar and its notice; a note is saved. */
@RunWith(RobolectricTestRunner.class)
public class XBYCourseTest {
    /**
     * Returns a new Bundle on each call, so the lesson keys the second test adds never reach the
     * first test's route.
     */
    private static Bundle course() {
        Bundle bundle = new Bundle();
        bundle.putString("subject_id", "1");
        bundle.putString("subject_version", "V1");
        bundle.putString("study_id", "5102");
        return bundle;
    }

    @Test
    public void freshmanSubjectOpensTheXbyDetailWithItsChapters() throws Exception {
        // The await on type 1 comes before the jump because the jump is made with subject type 1,
        // which the subject-type list must already hold.
        SignedIn.as(BackendStub.start(), "13800000040");
        HomeDataManager.getInstance().requestSubjectType();
        SignedIn.await(() -> HomeDataManager.getInstance().containsSubjectType(1));
        Application app = RuntimeEnvironment.getApplication();
        JumpRouter.openLearnDetail(app, course(), 1);
        // getNextStartedActivity pops the intent that the application shadow recorded for the
        // jump, so this checks where type 1 was routed.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(XBYLearnDetailActivity.class.getName(), opened.getComponent().getClassName());

        // Building from the recorded intent hands the detail activity the same extras that the
        // router put in.
        XBYLearnDetailActivity detail = Robolectric.buildActivity(XBYLearnDetailActivity.class, opened).setup().visible().get();
        TextView title = detail.findViewById(R.id.tv_subject_title);
        SignedIn.await(() -> "小白理财训练营".contentEquals(title.getText()));
        assertEquals("小白理财训练营", title.getText().toString());
        RecyclerView chapters = detail.findViewById(R.id.recycler_course);
        SignedIn.await(() -> chapters.getAdapter() != null && chapters.getAdapter().getItemCount() == 6);
        // The seed's chapters, its notice 300, 301, 302 and its exam 303, with the two section headers (id -2) that the adapter puts in.
        XBYLearnClassChaptersAdapter adapter = (XBYLearnClassChaptersAdapter) chapters.getAdapter();
        assertEquals(6, adapter.getItemCount());
        // With headers at positions 0 and 2, the rows run header, 300, header, 301, 302, 303,
        // which is why chapter 300 sits at index 1 and 301 at index 3.
        assertEquals(300, adapter.getItem(1).getChapterId());
        assertEquals(301, adapter.getItem(3).getChapterId());
        assertEquals(302, adapter.getItem(4).getChapterId());

        // The learned first chapter asks for its rating; once rated, the course asks no more.
        Intent rating = shadowOf(detail).getNextStartedActivity();
        assertEquals(XBYLearnEvaluateActivity.class.getName(), rating.getComponent().getClassName());
        XBYLearnEvaluateActivity rate = Robolectric.buildActivity(XBYLearnEvaluateActivity.class, rating).setup().get();
        // In every one of the three star groups, child index 3 (the fourth star) is clicked.
        for (int stars : new int[]{R.id.evaluate_star_1, R.id.evaluate_star_2, R.id.evaluate_star_3}) {
            ((ViewGroup) rate.findViewById(stars)).getChildAt(3).performClick();
        }
        // The submit button's click goes to its inner fl_common view, not to the outer button
        // view.
        rate.findViewById(R.id.button_submit_course_evaluate).findViewById(R.id.fl_common).performClick();
        SignedIn.await(rate::isFinishing);
        // A second detail instance is built from the first intent; the assertNull below holds only
        // if this instance starts no evaluate activity at all.
        XBYLearnDetailActivity again = Robolectric.buildActivity(XBYLearnDetailActivity.class, opened).setup().get();
        SignedIn.await(() -> "小白理财训练营".contentEquals(((TextView) again.findViewById(R.id.tv_subject_title)).getText()));
        assertNull(shadowOf(again).getNextStartedActivity());

        // The class's calendar button opens its calendar, on the day of the chapter in progress, which it marks studied
        // (the camp's first day, a Monday, the grid's first cell) and the next chapter's day (that Sunday) not.
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_calendar_bg).getVisibility());
        again.findViewById(R.id.iv_calendar_bg).performClick();
        // The calendar is built from the intent that the calendar-button click recorded on the
        // shadow of the second detail instance.
        XBYCalendarNoteActivity calendar = Robolectric.buildActivity(XBYCalendarNoteActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        XBYLearnClassChaptersAdapter day = (XBYLearnClassChaptersAdapter) ((RecyclerView) calendar.findViewById(R.id.chapter_list)).getAdapter();
        // The chapter list for the opened day must hold exactly one chapter, and that chapter is
        // 301.
        SignedIn.await(() -> day.getData().size() == 1);
        assertEquals(301, day.getItem(0).getChapterId());
        // The holder lookups below need laid-out children, so the day grid is laid out first.
        RecyclerView days = CSLessonJobsTest.layOut(calendar.findViewById(R.id.rv_caleadar_day));
        assertEquals(View.VISIBLE, days.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_has_complete).getVisibility());
        // Index 6 is the seventh cell, six days after the Monday in cell 0, which puts it on the
        // Sunday.
        assertEquals(View.INVISIBLE, days.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.iv_has_complete).getVisibility());

        // The notice row opens the class's notice.
        RecyclerView rows = again.findViewById(R.id.recycler_course);
        // The second detail instance fills its own adapter, so the wait for six rows is repeated
        // on it rather than reusing the first instance's count.
        SignedIn.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 6);
        // Adapter position 1 holds chapter 300, so this click targets that row's item_view.
        CSLessonJobsTest.layOut(rows).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_view).performClick();
        XBYAdviceNoteActivity notice = Robolectric.buildActivity(XBYAdviceNoteActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        // The notice screen counts as opened once its class_text shows the class name.
        SignedIn.await(() -> "3班".contentEquals(((TextView) notice.findViewById(R.id.class_text)).getText()));
    }

    @Test
    public void aNoteWrittenOnALessonIsSavedToTheAccount() throws Exception {
        // A different account from the first test, so this one starts from its own notes.
        SignedIn.as(BackendStub.start(), "13800000043");
        Bundle bundle = course();
        // The lesson keys go into the course bundle, which travels as the single "value" extra,
        // with the keys spelled as given.
        bundle.putString("lessson_id", "3001");
        bundle.putString("lessson_name", "为什么要理财");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XBYLearnNotesDetailActivity.class).putExtra("value", bundle);
        XBYLearnNotesDetailActivity notes = Robolectric.buildActivity(XBYLearnNotesDetailActivity.class, intent).setup().visible().get();
        assertEquals("为什么要理财", ((TextView) notes.findViewById(R.id.tv_note_title)).getText().toString());
        ((EditText) notes.findViewById(R.id.et_note_content)).setText("  先存钱，再投资  ");
        // "保存" stands on the title bar, which the page shows.
        assertTrue(notes.findViewById(R.id.tv_right_text).isShown());
        // Clicking the title bar's right text saves the note, and the page is expected to finish
        // once the save is done.
        notes.findViewById(R.id.tv_right_text).performClick();
        SignedIn.await(notes::isFinishing);
        assertTrue(notes.isFinishing());

        // The course's note list opens the note by its id, and the note comes back.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // These arguments match the values in course(), so the list reads the same course the note
        // was saved under.
        XBYLearnNotesListFragment list = XBYLearnNotesListFragment.newInstance("1", "V1", "5102");
        // commitNow attaches the fragment synchronously, so requireView on the next line already
        // has a view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        RecyclerView rows = list.requireView().findViewById(R.id.rv_notes);
        // Exactly one note is expected, which is the one saved above for this account.
        SignedIn.await(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 1);
        ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getOnItemClickListener().onItemClick((BaseQuickAdapter<?, ?>) rows.getAdapter(), null, 0);
        // The item click starts the note detail from the host activity, so the intent is popped
        // from the host's shadow.
        XBYLearnNotesDetailActivity again = Robolectric.buildActivity(XBYLearnNotesDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        EditText content = again.findViewById(R.id.et_note_content);
        SignedIn.await(() -> content.getText().toString().contains("先存钱"));
        // The note was typed with leading and trailing spaces; the wait uses contains and the
        // assert trims, so both hold whether or not the saved text kept those spaces.
        assertEquals("先存钱，再投资", content.getText().toString().trim());
        // The kept note carries its lesson's title.
        assertEquals("为什么要理财", ((TextView) again.findViewById(R.id.tv_note_title)).getText().toString());
    }
}
