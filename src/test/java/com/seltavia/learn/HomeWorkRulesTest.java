package com.seltavia.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.R;
import com.seltavia.adapter.work.GraduationAnswerAdapter;
import com.seltavia.model.homework.resp.HomeWorkDetailQuestionResp;
import com.seltavia.widget.HomeWorkView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The rules that homework and the graduation exam's answer sheet rest on. */
@RunWith(RobolectricTestRunner.class)
public class HomeWorkRulesTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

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
        adapter.setData(questions, answers, false);
        RecyclerView list = list(adapter);

        View multi = list.getChildAt(0);
        assertEquals("正确答案：A C ", ((TextView) multi.findViewById(R.id.tv_true_answer_multi)).getText().toString());
        assertEquals(R.mipmap.icon_math, shadowOf(((ImageView) multi.findViewById(R.id.iv_status_multi)).getDrawable()).getCreatedFromResId());
        View single = list.getChildAt(1);
        assertEquals(View.GONE, single.findViewById(R.id.fl_multi_bg).getVisibility());
        assertEquals(R.mipmap.icon_un_math, shadowOf(((ImageView) single.findViewById(R.id.iv_status_single)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void singleChoiceKeepsOneOptionAndASecondTapClearsIt() {
        HomeWorkView view = new HomeWorkView(activity);
        view.setViewData(question("7", "1", Collections.singletonList(0), null), null, false);
        activity.setContentView(view);
        RecyclerView options = view.findViewById(R.id.recy_work_single);
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 1080, 2000);
        assertFalse(view.checkHasSelect());
        assertEquals(View.GONE, view.findViewById(R.id.ll_analysis_single_bg).getVisibility());

        options.getChildAt(1).performClick();
        options.getChildAt(2).performClick();
        assertEquals(Collections.singletonList(2), view.getHasSelect());
        options.getChildAt(2).performClick();
        assertTrue(view.getHasSelect().isEmpty());
    }
}
