/*
 * Binds each lesson homework question to a CSLessonWorkView and collects the learner's choices in
 * a map from question ID to chosen option positions. setQuestionsAndAnswers stores earlier answers
 * and the read-only flag before it loads the questions, so convert can pre-fill each view from
 * those answers. Every answer callback updates the shared map and then reports to the
 * OnSelectListener whether the map holds as many entries as there are questions.
 */
package com.seltavia.adapter.cs;

import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.adapter.decorate.BaseDecorateAdapter;
import com.seltavia.model.cs.lesson_work.LessonAnswer;
import com.seltavia.model.cs.lesson_work.LessonQuestion;
import com.seltavia.widget.CSLessonWorkView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课后作业Adapter
 */
public class CSLessonTaskAdapter extends BaseDecorateAdapter<LessonQuestion, BaseViewHolder> {
    // 答案
    private List<LessonAnswer> answers;

    // 已选答案：题目ID -> 选中的选项位置
    private Map<Integer, List<Integer>> selectedAnswers = new HashMap<>();

    // 是否为只读
    private boolean readOnly;


    public CSLessonTaskAdapter() {
        super(R.layout.item_cs_lesson_task);
    }

    @Override
    protected void convert(BaseViewHolder helper, LessonQuestion item) {
        CSLessonWorkView view = helper.getView(R.id.work_view);
        // Null when no earlier answer matches, and that null is passed on to the view.
        List<Integer> answers = findSelectAnswers(item.getQuestionId());
        view.setViewData(item, answers, readOnly);

        view.setOnAnswerListener(new CSLessonWorkView.OnAnswerListerer() {
            @Override
            public void onAnswer(int qid, boolean isShow, List<Integer> answers) {
                // The map keeps one list per question ID, so a repeated callback for the same
                // question replaces its entry and does not add one.
                if (isShow) {
                    selectedAnswers.put(qid, answers);
                } else {
                    selectedAnswers.remove(qid);
                }

                // "All selected" means only that the counts match: with 5 questions and 5 map
                // entries this reports true.
                if (selectListener != null) {
                    selectListener.onSelectChanged(selectedAnswers.size() == getData().size(),
                            selectedAnswers);
                }
            }
        });
    }

    /**
     * Returns null when answers is null or empty, when questionId is 0, or when nothing matches.
     * List.indexOf compares with equals, so the probe built from the ID finds an entry only if
     * LessonAnswer's equality accepts it.
     */
    private List<Integer> findSelectAnswers(int questionId) {
        List<Integer> selectAnswers = null;
        if (answers != null && answers.size() != 0) {
            if (questionId != 0) {
                LessonAnswer key = new LessonAnswer();
                key.setQuestionId(questionId);
                int indexOf = answers.indexOf(key);
                if (indexOf != -1) {
                    selectAnswers = answers.get(indexOf).getSelectAnswer();
                }
            }
        }
        return selectAnswers;
    }

    /**
     * Returns the live map itself, so the caller sees later changes.
     */
    public Map<Integer, List<Integer>> getSelectedAnswers() {
        return selectedAnswers;
    }

    /**
     * Same count rule as the listener: false before any data is set.
     */
    public boolean isAllAnswered() {
        List<LessonQuestion> data = getData();
        if (data == null) {
            return false;
        }
        return getData().size() == selectedAnswers.size();
    }

    public void setQuestionsAndAnswers(List<LessonQuestion> questions, List<LessonAnswer> answers,
                                       boolean isTaskEnable) {
        this.answers = answers;
        // The flag is stored as readOnly and applied to every view on the next bind.
        this.readOnly = isTaskEnable;
        setNewData(questions);
    }

    public interface OnSelectListener {
        void onSelectChanged(boolean isAllSelected, Map<Integer, List<Integer>> selectedAnswers);
    }
    OnSelectListener selectListener;

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
