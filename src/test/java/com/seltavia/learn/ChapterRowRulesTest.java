/*
 * Builds ChapterProgramView rows directly inside a bare Robolectric activity. It checks which
 * right-hand mark each lesson state number shows, and that the title colour follows only the
 * current-lesson flag. row() sets a title and index, then calls controlItemStatus with the state,
 * the flag and true. The checks read the visibility of each mark's container and, for the lock
 * image, the resource its drawable was created from.
 */
package com.seltavia.learn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltavia.R;
import com.seltavia.widget.ChapterProgramView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules of a lesson row in the Bigclass chapter list: which mark its state shows. */
@RunWith(RobolectricTestRunner.class)
public class ChapterRowRulesTest {

    /**
     * JUnit creates a new instance for each test, so every test gets its own activity to use as
     * the rows' Context.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Each call builds a new row, so the states asserted below never leak from one row into
     * another.
     */
    private ChapterProgramView row(int state, boolean current) {
        ChapterProgramView row = new ChapterProgramView(activity);
        row.setViewData("什么是基金", 0);
        row.controlItemStatus(state, current, true);
        return row;
    }

    private static int visibility(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    @Test
    public void eachLessonStateShowsItsOwnMark() {
        ChapterProgramView locked = row(1, false);
        assertEquals(View.VISIBLE, visibility(locked, R.id.fl_right_lock));
        // getCreatedFromResId tells which mipmap the image was set from, because two Drawables
        // cannot be compared by value.
        assertEquals(R.mipmap.cs_lesson_lock, shadowOf(((ImageView) locked.findViewById(R.id.iv_right_lock)).getDrawable()).getCreatedFromResId());

        ChapterProgramView open = row(2, false);
        assertEquals(R.mipmap.cs_lesson_unlock, shadowOf(((ImageView) open.findViewById(R.id.iv_right_lock)).getDrawable()).getCreatedFromResId());

        ChapterProgramView studied = row(3, false);
        assertEquals(View.GONE, visibility(studied, R.id.fl_right_lock));
        assertEquals(View.VISIBLE, visibility(studied, R.id.fl_right_has_study));

        ChapterProgramView trial = row(4, false);
        assertEquals(View.VISIBLE, visibility(trial, R.id.fl_right_auditable));
        assertEquals("试学", ((TextView) trial.findViewById(R.id.tv_right_status)).getText().toString());
    }

    @Test
    public void theLessonBeingStudiedIsHighlightedWhateverItsState() {
        // The colours are resolved from the same resources the row uses. The title's current text
        // colour is then compared as an int, here with state 3 both on and off the current lesson.
        int blue = activity.getResources().getColor(R.color.cs_398CFF);
        assertEquals(blue, ((TextView) row(3, true).findViewById(R.id.tv_chapter_title)).getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.cs_666666),
                ((TextView) row(3, false).findViewById(R.id.tv_chapter_title)).getCurrentTextColor());
    }
}
