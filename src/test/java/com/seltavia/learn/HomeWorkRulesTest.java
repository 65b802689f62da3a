/*
 * Tests three pieces directly. GraduationAnswerAdapter marks each question right or wrong.
 * HomeWorkView keeps at most one single-choice option. HomeWorkAdapter collects answers into a map
 * keyed by row position. question() builds four-option questions whose type strings "1", "2" and
 * "4" lead to the radio group, checkbox and text input rows the tests use. list() hosts an adapter
 * in a RecyclerView laid out at exactly 1080 by 5000, so that every row is bound and getChildAt(i)
 * is position i. The collecting test reads the map it got once, so it relies on the adapter
 * writing into that same map.
 */
package com.seltavia.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.R;
import com.seltavia.adapter.HomeWorkAdapter;
import com.seltavia.adapter.work.GraduationAnswerAdapter;
import com.seltavia.model.homework.req.HomeWorkDetaiReq;
import com.seltavia.model.homework.resp.HomeWorkDetailQuestionResp;
import com.seltavia.widget.HomeWorkView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The rules that homework and the graduation exam's answer sheet rest on. */
@RunWith(RobolectricTestRunner.class)
public class HomeWorkRulesTest {

    /**
     * A plain activity serves as the Context and as the content host for the views each test
     * builds.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Every question has the same four options, so option indexes 0 to 3 exist in every row.
     */
    private static HomeWorkDetailQuestionResp question(String id, String type, List<Integer> answers, List<Integer> selected) {
        HomeWorkDetailQuestionResp q = new HomeWorkDetailQuestionResp();
        q.setQuestionId(id);
        q.setType(type);
        q.setQuestion("question " + id);
        q.setOptions(Arrays.asList("one", "two", "three", "four"));
        q.setAnswers(answers);
        q.setSelectAnswer(selected);
        q.setAnalysis("because");
        return q;
    }

    /**
     * The EXACTLY specs force a real size, so the RecyclerView binds all rows instead of none.
     */
    private RecyclerView list(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    @Test
    public void answerSheetMarksEachQuestionRightOrWrongByTheUsersAnswers() {
        GraduationAnswerAdapter adapter = new GraduationAnswerAdapter();
        List<HomeWorkDetailQuestionResp> questions = Arrays.asList(
                question("1", "2", Arrays.asList(0, 2), null),
                question("2", "1", Collections.singletonList(1), null));
        // the answers come back in another order, each with the user's choice
        List<HomeWorkDetailQuestionResp> answers = Arrays.asList(
                question("2", "1", Collections.singletonList(1), Collections.singletonList(3)),
                question("1", "2", Arrays.asList(0, 2), Arrays.asList(2, 0)));
        // Answers arrive in a different order from the questions, so the rows must match them by
        // questionId. Question 1 is multiple choice with answer [0, 2] and choice [2, 0], so it
        // counts as right regardless of order. Question 2 has answer [1] and choice [3], so it
        // counts as wrong.
        adapter.setData(questions, answers, false);
        RecyclerView list = list(adapter);

        View multi = list.getChildAt(0);
        // Index 0 becomes A and index 2 becomes C, each followed by a space, which gives the
        // trailing space.
        assertEquals("正确答案：A C ", ((TextView) multi.findViewById(R.id.tv_true_answer_multi)).getText().toString());
        assertEquals(R.mipmap.icon_math, shadowOf(((ImageView) multi.findViewById(R.id.iv_status_multi)).getDrawable()).getCreatedFromResId());
        View single = list.getChildAt(1);
        // A single-choice row hides the multiple-choice block and shows its mark on the
        // single-choice icon instead.
        assertEquals(View.GONE, single.findViewById(R.id.fl_multi_bg).getVisibility());
        assertEquals(R.mipmap.icon_un_math, shadowOf(((ImageView) single.findViewById(R.id.iv_status_single)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void singleChoiceKeepsOneOptionAndASecondTapClearsIt() {
        HomeWorkView view = new HomeWorkView(activity);
        // Question 7 starts with no choice, and false is passed as the last flag, so the analysis
        // is expected to stay hidden.
        view.setViewData(question("7", "1", Collections.singletonList(0), null), null, false);
        activity.setContentView(view);
        RecyclerView options = view.findViewById(R.id.recy_work_single);
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 1080, 2000);
        assertFalse(view.checkHasSelect());
        assertEquals(View.GONE, view.findViewById(R.id.ll_analysis_single_bg).getVisibility());

        // Tapping 1 then 2 leaves only [2], so a new tap replaces the old choice. Tapping 2 again
        // clears it, leaving an empty list rather than null.
        options.getChildAt(1).performClick();
        options.getChildAt(2).performClick();
        assertEquals(Collections.singletonList(2), view.getHasSelect());
        options.getChildAt(2).performClick();
        assertTrue(view.getHasSelect().isEmpty());
    }

    @Test
    public void homeworkAnswersAreCollectedPerQuestionAndDroppedWhenUndone() {
        HomeWorkAdapter adapter = new HomeWorkAdapter(activity);
        adapter.setQuestions(Arrays.asList(
                question("11", "1", null, null), question("12", "2", null, null), question("13", "4", null, null)));
        RecyclerView list = list(adapter);
        Map<Integer, HomeWorkDetaiReq> answers = adapter.getAnswers();

        // Checking the third radio button records type 1, id "11" and a one-entry option map {2:
        // 2} under position 0.
        RadioGroup single = list.getChildAt(0).findViewById(R.id.option);
        ((RadioButton) single.getChildAt(2)).setChecked(true);
        assertEquals(1, answers.get(0).getType());
        assertEquals("11", answers.get(0).getQuestionId());
        assertEquals(Collections.singletonMap(2, 2), answers.get(0).getOptions());

        // Two checked boxes give two entries. Unchecking both removes position 1 from the map
        // entirely instead of leaving an empty entry.
        ViewGroup boxes = list.getChildAt(1).findViewById(R.id.options);
        ((CheckBox) boxes.getChildAt(0)).setChecked(true);
        ((CheckBox) boxes.getChildAt(3)).setChecked(true);
        assertEquals(2, answers.get(1).getType());
        assertEquals(2, answers.get(1).getOptions().size());
        ((CheckBox) boxes.getChildAt(0)).setChecked(false);
        ((CheckBox) boxes.getChildAt(3)).setChecked(false);
        assertFalse(answers.containsKey(1));

        // "a b " is stored as "ab", so every space is removed, not only the ends. A text of only
        // spaces removes position 2 from the map.
        EditText input = list.getChildAt(2).findViewById(R.id.input);
        input.setText("a b ");
        assertEquals(4, answers.get(2).getType());
        assertEquals("ab", answers.get(2).getText());
        input.setText("  ");
        assertFalse(answers.containsKey(2));
    }

    @Test
    public void aReboundHomeworkListShowsEachQuestionsOptionsOnceWithItsAnswer() {
        HomeWorkAdapter adapter = new HomeWorkAdapter(activity);
        adapter.setQuestions(Arrays.asList(question("11", "1", null, null), question("12", "2", null, null)));
        RecyclerView list = list(adapter);
        ((RadioButton) ((RadioGroup) list.getChildAt(0).findViewById(R.id.option)).getChildAt(2)).setChecked(true);
        ((CheckBox) ((ViewGroup) list.getChildAt(1).findViewById(R.id.options)).getChildAt(1)).setChecked(true);

        // Rebinding after notifyDataSetChanged must not add a second set of options: each row
        // should still have four. Rebinding must also restore the checks from the collected
        // answers and leave position 0's {2: 2} unchanged.
        adapter.notifyDataSetChanged();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        RadioGroup single = list.getChildAt(0).findViewById(R.id.option);
        assertEquals(4, single.getChildCount());
        assertTrue(((RadioButton) single.getChildAt(2)).isChecked());
        ViewGroup boxes = list.getChildAt(1).findViewById(R.id.options);
        assertEquals(4, boxes.getChildCount());
        assertTrue(((CheckBox) boxes.getChildAt(1)).isChecked());
        assertEquals(Collections.singletonMap(2, 2), adapter.getAnswers().get(0).getOptions());
    }
}
