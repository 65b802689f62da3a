/*
 * The first test drives the multiple-choice adapter through onItemClick without any list, reading
 * choices back through its listener. The second binds the homework question adapter in a laid-out
 * RecyclerView and enters answers in its views. It then rebinds every row and checks that options
 * are not added twice and that the answers remain.
 */
package com.seltavia.xby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.R;
import com.seltavia.adapter.xby.HomeWorkQuestionAdapter;
import com.seltavia.adapter.xby.XBYWorkMultiAdapter;
import com.seltavia.model.homework.resp.HomeWorkDetailQuestionResp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The answer rules of a multiple-choice XBY homework question: clicks toggle, read-only ignores them. */
@RunWith(RobolectricTestRunner.class)
public class XBYWorkAnswerRulesTest {

    @Test
    public void clicksToggleChoicesUnlessReadOnly() {
        XBYWorkMultiAdapter adapter = new XBYWorkMultiAdapter();
        List<Integer> seen = new ArrayList<>();
        // The listener clears and refills the list, so seen always holds only the latest positions
        // reported.
        adapter.setSelectListener(positions -> { seen.clear(); seen.addAll(positions); });
        adapter.setSelectedData(Arrays.asList("A", "B", "C", "D"), null, false);

        // Passing a null view shows that the click handling works from the position alone. Trace:
        // tapping 3 gives [3], tapping 1 adds 1, and tapping 3 again removes it, leaving [1].
        adapter.onItemClick(adapter, null, 3);
        adapter.onItemClick(adapter, null, 1);
        adapter.onItemClick(adapter, null, 3);
        assertEquals(Arrays.asList(1), seen);

        adapter.setSelectedData(Arrays.asList("A", "B"), Arrays.asList(0), true);
        // seen is cleared so that any callback from this click would show. It stays empty, so in
        // the read-only state the click changes nothing and reports nothing.
        seen.clear();
        adapter.onItemClick(adapter, null, 1);
        assertEquals(new ArrayList<Integer>(), seen);
    }

    /**
     * Every question gets the same three options, which is why the single-choice group must end
     * with exactly 3 buttons.
     */
    private static HomeWorkDetailQuestionResp question(String id, String type) {
        HomeWorkDetailQuestionResp q = new HomeWorkDetailQuestionResp();
        q.setQuestionId(id);
        q.setType(type);
        q.setQuestion("question " + id);
        q.setOptions(Arrays.asList("A", "B", "C"));
        return q;
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    @Test
    public void aReboundHomeworkListShowsEachQuestionsOptionsOnceWithItsAnswer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeWorkQuestionAdapter adapter = new HomeWorkQuestionAdapter(activity);
        // Per the assertions, type "1" binds a radio group of options and type "4" binds a text
        // field.
        adapter.setQuestions(Arrays.asList(question("21", "1"), question("22", "4")));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // An exact 1080x4000 layout is tall enough to bind both rows, so getChildAt(0) and
        // getChildAt(1) are the two questions.
        layOut(list);
        ((RadioButton) ((RadioGroup) list.getChildAt(0).findViewById(R.id.rg_answer)).getChildAt(1)).setChecked(true);
        ((EditText) list.getChildAt(1).findViewById(R.id.edit_answer)).setText("ab");

        // notifyDataSetChanged rebinds both rows in place. The checks then expect 3 buttons, not
        // 6, with the second still checked and "ab" still in the field.
        adapter.notifyDataSetChanged();
        layOut(list);
        RadioGroup single = list.getChildAt(0).findViewById(R.id.rg_answer);
        assertEquals(3, single.getChildCount());
        assertTrue(((RadioButton) single.getChildAt(1)).isChecked());
        assertEquals("ab", ((EditText) list.getChildAt(1).findViewById(R.id.edit_answer)).getText().toString());
        // The adapter yields one answer request per question, giving 2 here.
        assertEquals(2, adapter.getAnswerRequests().size());
    }
}
