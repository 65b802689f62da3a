/*
 * Shows one lesson question inside an inflated layout holding a single-choice panel and a
 * multi-choice panel, and setViewData makes only the panel matching the question type visible.
 * setViewData stores the question, the user's earlier answer and the analysis flag, fills in the
 * question text, and in analysis mode also fills the correct-answer letters, the explanation and a
 * right or wrong badge. It then hands the options to an adapter that is created on first use.
 * Selections made in either adapter are copied into mSelects and forwarded to the OnAnswerListerer
 * with the question id. setViewData must run before any selection callback, because the callbacks
 * read mData.
 */
package com.seltavia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.R;
import com.seltavia.adapter.cs.CSLessonWorkMultiAdapter;
import com.seltavia.adapter.cs.CSLessonWorkSingleAdapter;
import com.seltavia.model.cs.lesson_work.LessonQuestion;

import java.util.ArrayList;
import java.util.List;

public class CSLessonWorkView extends FrameLayout {

    /**
     * 选择题&多选题
     */
    private FrameLayout fl_single_bg;
    private TextView tv_single_question;
    private RecyclerView recy_work_single;
    private LinearLayout ll_analysis_single_bg;
    private TextView tv_true_answer_single;
    private TextView tv_reason_single;
    private ImageView iv_status_single;
    private TextView tv_status_single;


    private FrameLayout fl_multi_bg;
    private TextView tv_multi_question;
    private RecyclerView recy_work_multi;
    private LinearLayout ll_analysis_multi_bg;
    private TextView tv_true_answer_multi;
    private TextView tv_reason_multi;
    private ImageView iv_status_multi;
    private TextView tv_status_multi;
    /**
     * True while mSelects is non-empty; recomputed in setViewData and in each adapter selection
     * callback.
     */
    private boolean isHasSelect;//是否有答案选择
    /**
     * Cached in setViewData so getQuestionId can answer without touching mData.
     */
    private int mQuestionId;
    /**
     * When true, the analysis block is shown and the flag is passed on to whichever adapter is
     * used.
     */
    boolean isAnalysis;//是否显示解析
    /**
     * A single list instance that is cleared and refilled but never reassigned, so the reference
     * returned by getHasSelect or passed to the listener sees later changes.
     */
    private List<Integer> mSelects = new ArrayList<>();
    LessonQuestion mData;//题目数据
    /**
     * Kept as passed in; it seeds mSelects, is given to the adapters, and is compared with the
     * right answers in analysis mode.
     */
    List<Integer> mUserAnswer;//用户提交的答案


    /**
     * Built on the first setSingleAdapter or setMultiAdapter call and reused afterwards.
     */
    private CSLessonWorkSingleAdapter workSingleAdapter;
    private CSLessonWorkMultiAdapter workMultiAdapter;

    public CSLessonWorkView(Context context) {
        super(context);
        initView(context);
    }

    public CSLessonWorkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CSLessonWorkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        // Inflated with no parent, so the root's own layout attributes are not turned into
        // LayoutParams; addView then gives it FrameLayout's default of match_parent in both
        // directions.
        View rootView = LayoutInflater.from(context).inflate(com.seltavia.R.layout.view_cs_work, null);

        //题目父布局
        fl_single_bg = rootView.findViewById(com.seltavia.R.id.fl_single_bg);
        tv_single_question = rootView.findViewById(com.seltavia.R.id.tv_single_question);
        recy_work_single = rootView.findViewById(com.seltavia.R.id.recy_work_single);
        ll_analysis_single_bg = rootView.findViewById(com.seltavia.R.id.ll_analysis_single_bg);
        tv_true_answer_single = rootView.findViewById(com.seltavia.R.id.tv_true_answer_single);
        tv_reason_single = rootView.findViewById(com.seltavia.R.id.tv_reason_single);
        iv_status_single = rootView.findViewById(com.seltavia.R.id.iv_status_single);
        tv_status_single = rootView.findViewById(com.seltavia.R.id.tv_status_single);

        fl_multi_bg = rootView.findViewById(com.seltavia.R.id.fl_multi_bg);
        tv_multi_question = rootView.findViewById(com.seltavia.R.id.tv_multi_question);
        recy_work_multi = rootView.findViewById(com.seltavia.R.id.recy_work_multi);
        ll_analysis_multi_bg = rootView.findViewById(com.seltavia.R.id.ll_analysis_multi_bg);
        tv_true_answer_multi = rootView.findViewById(com.seltavia.R.id.tv_true_answer_multi);
        tv_reason_multi = rootView.findViewById(com.seltavia.R.id.tv_reason_multi);
        iv_status_multi = rootView.findViewById(com.seltavia.R.id.iv_status_multi);
        tv_status_multi = rootView.findViewById(com.seltavia.R.id.tv_status_multi);

        addView(rootView);
    }


    /**
     * Order is ignored: the sizes must match and every element of each list must appear in the
     * other; [2,0] against [0,2] is true, and [0] against [0,1] fails on size. Only membership is
     * checked, so [1,1,2] matches [1,2,2]. Two nulls count as equal, while one null and one list
     * do not.
     */
    private boolean isListEqual(List<Integer> userAnswer, List<Integer> rightAnswers) {
        if (userAnswer == rightAnswers) return true;
        if (userAnswer == null && rightAnswers == null) return true;
        if (userAnswer != null && rightAnswers != null) {
            if (userAnswer.size() != rightAnswers.size()) return false;
            for (Integer value : userAnswer) {
                if (!rightAnswers.contains(value)) {
                    return false;
                }
            }

            for (Integer value : rightAnswers) {
                if (!userAnswer.contains(value)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }


    /**
     * Maps zero-based option indexes to letters as 'A' plus the index, because the +1 and -1
     * cancel; [0,2] gives "A C ", with a space after every letter, and an empty list gives "".
     */
    private String numToLetter(List<Integer> rightAnswers) {
        StringBuffer sb = new StringBuffer();
        for (Integer integer : rightAnswers) {
            int number = ((int) 'A') + (integer + 1) - 1;
            char value = (char) number;
            sb.append(value + " ");
        }
        return sb.toString();
    }

    /**
     * 复选题adapter设置
     */
    private void setMultiAdapter() {
        // The layout manager, adapter and listener are attached only once; later calls reuse them
        // and only push new data at the end.
        if (workMultiAdapter == null) {
            recy_work_multi.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            workMultiAdapter = new CSLessonWorkMultiAdapter();
            recy_work_multi.setAdapter(workMultiAdapter);
            workMultiAdapter.setOnSelectListener(new CSLessonWorkMultiAdapter.OnMultiSelectListener() {
                @Override
                public void onSelecs(List<Integer> list) {
                    // An empty selection list means the user has cleared every choice, so the
                    // has-answer flag goes back to false.
                    isHasSelect = true;
                    if (list.size() == 0) {
                        isHasSelect = false;
                    }
                    mSelects.clear();
                    mSelects.addAll(list);
                    if(mOnAnswerListener!=null){
                        // mData is read when the callback fires, so the id sent is that of the
                        // question last passed to setViewData, together with the shared mSelects
                        // list itself.
                        mOnAnswerListener.onAnswer(mData.getQuestionId(),isHasSelect,mSelects);
                    }
                }
            });
        }
        // Runs on every call, so each setViewData refreshes the options, the stored answer and the
        // analysis flag in the adapter.
        workMultiAdapter.setDataWithSelection(mData.getOptions(), mUserAnswer, isAnalysis);
    }

    private void setMultiData() {
        tv_multi_question.setText(mData.getQuestion());
        if (isAnalysis) {
            String true_answer = numToLetter(mData.getRightAnswers());
            tv_true_answer_multi.setText(true_answer);
            tv_reason_multi.setText(mData.getAnalysis());
            // A null user answer set against non-null right answers counts as wrong.
            boolean isRight = isListEqual(mUserAnswer, mData.getRightAnswers());
            if (isRight) {
                iv_status_multi.setImageResource(R.mipmap.cs_work_selected);
                tv_status_multi.setText("回答正确");
                tv_status_multi.setTextColor(ContextCompat.getColor(getContext(), R.color.cs_color_5CDBB7));
            } else {
                iv_status_multi.setImageResource(R.mipmap.cs_work_un_selected_right_error);
                tv_status_multi.setText("回答错误");
                tv_status_multi.setTextColor(ContextCompat.getColor(getContext(), R.color.cs_color_FF849D));
            }
            // The analysis block is shown only in analysis mode; otherwise it is hidden so a
            // reused view does not keep an earlier explanation.
            ll_analysis_multi_bg.setVisibility(VISIBLE);
        } else {
            ll_analysis_multi_bg.setVisibility(GONE);
        }
        setMultiAdapter();
    }

    /**
     * 做题adapter设置
     */
    private void setSingleAdapter() {
        // Same lazy setup as the multi-choice adapter, with its own listener that updates the same
        // mSelects and flag.
        if (workSingleAdapter == null) {
            recy_work_single.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            workSingleAdapter = new CSLessonWorkSingleAdapter();
            recy_work_single.setAdapter(workSingleAdapter);
            workSingleAdapter.setOnSelectListener(new CSLessonWorkSingleAdapter.OnSingleSelectListener() {
                @Override
                public void onSelecs(List<Integer> list) {
                    isHasSelect = true;
                    if (list.size() == 0) {
                        isHasSelect = false;
                    }
                    mSelects.clear();
                    mSelects.addAll(list);
                    if(mOnAnswerListener!=null){
                        mOnAnswerListener.onAnswer(mData.getQuestionId(),isHasSelect,mSelects);
                    }
                }
            });
        }
        workSingleAdapter.setDataWithSelection(mData.getOptions(), mUserAnswer, isAnalysis);
    }

    private void setSingleData() {
        fl_single_bg.setVisibility(VISIBLE);
        tv_single_question.setText(mData.getQuestion());
        if (isAnalysis) {
            String true_answer = numToLetter(mData.getRightAnswers());
            tv_true_answer_single.setText(true_answer);
            tv_reason_single.setText(mData.getAnalysis());
            // Correctness uses the same order-insensitive comparison for single-choice questions
            // as for multi-choice ones.
            boolean isRight = isListEqual(mUserAnswer, mData.getRightAnswers());
            if (isRight) {
                iv_status_single.setImageResource(R.mipmap.cs_work_selected);
                tv_status_single.setText("回答正确");
                tv_status_single.setTextColor(ContextCompat.getColor(getContext(), R.color.cs_color_5CDBB7));
            } else {
                iv_status_single.setImageResource(R.mipmap.cs_work_un_selected_right_error);
                tv_status_single.setText("回答错误");
                tv_status_single.setTextColor(ContextCompat.getColor(getContext(), R.color.cs_color_FF849D));
            }
            ll_analysis_single_bg.setVisibility(VISIBLE);
        } else {
            ll_analysis_single_bg.setVisibility(GONE);

        }
        setSingleAdapter();
    }

    /**
     * A null question returns at once and leaves every previous field and view as it was.
     */
    public void setViewData(LessonQuestion data, List<Integer> userAnswer, boolean isAnalysis) {
        if (data == null) {
            return;
        }
        mData = data;
        mUserAnswer = userAnswer;
        // mSelects is seeded from the earlier answer so checkHasSelect and getHasSelect reflect it
        // before the user touches any option.
        mSelects.clear();
        if (mUserAnswer != null) mSelects.addAll(mUserAnswer);
        isHasSelect = true;
        if (mSelects.size() == 0) {
            isHasSelect = false;
        }

        this.isAnalysis = isAnalysis;
        mQuestionId = mData.getQuestionId();
        // The checks run in order, so a question reporting both single and multi is shown as
        // single-choice.
        if (mData.isSingle()) {
            fl_single_bg.setVisibility(VISIBLE);
            fl_multi_bg.setVisibility(GONE);
            setSingleData();
        } else if (mData.isMulti()) {
            fl_single_bg.setVisibility(GONE);
            fl_multi_bg.setVisibility(VISIBLE);
            setMultiData();
        } else if (mData.isQA()) {

        }
    }

    /**
     * Derived from the list size rather than from isHasSelect, giving the same answer whenever
     * both were last updated together.
     */
    public boolean checkHasSelect() {
        return mSelects.size()!=0;
    }

    /**
     * Returns the live list, not a copy, so later selections change what the caller holds.
     */
    public List<Integer> getHasSelect() {
        return mSelects;
    }

    public int getQuestionId() {
        return mQuestionId;
    }

    /**
     * Called from either adapter's selection callback with the current question id, whether
     * anything is selected, and the shared selection list.
     */
    public interface OnAnswerListerer {
        void onAnswer(int questionId,boolean hasSelect,List<Integer> selects);
    }

    OnAnswerListerer mOnAnswerListener;

    /**
     * Can be set before or after setViewData; a null listener turns the forwarding off.
     */
    public void setOnAnswerListener(OnAnswerListerer answerListener){
        mOnAnswerListener = answerListener;
    }
}
