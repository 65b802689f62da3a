/*
 * Shows one homework question as either a single-choice or a multiple-choice card, both inflated
 * from one layout, and collects the option indices the user picks. setViewData is the entry point.
 * It stores the question, a copy of the prior answer and the analysis flag, and seeds the
 * selection list from that answer. It then picks the card by the question's type and fills that
 * card's text, answer analysis and option list. Each option adapter reports selection changes
 * through a listener that refills the shared selection list, which checkHasSelect and getHasSelect
 * read back.
 */
package com.seltavia.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.R;
import com.seltavia.adapter.work.WorkMultiAdapter;
import com.seltavia.adapter.work.WorkSingleAdapter;
import com.seltavia.model.homework.resp.HomeWorkDetailQuestionResp;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkView extends FrameLayout{


    /**
     * Each adapter is created on first use and then reused, so later setViewData calls only push
     * new data into it.
     */
    private WorkSingleAdapter workSingleAdapter;
    private WorkMultiAdapter workMultiAdapter;

    /**
     * Views of the single-choice card; setViewData shows this card only for type "1".
     */
    private FrameLayout fl_single_bg;
    private TextView tv_single_question;
    private RecyclerView recy_work_single;
    private LinearLayout ll_analysis_single_bg;
    private TextView tv_true_answer_single;
    private TextView tv_reason_single;
    private ImageView iv_status_single;


    /**
     * Views of the multiple-choice card; setViewData shows this card only for type "2".
     */
    private FrameLayout fl_multi_bg;
    private TextView tv_multi_question;
    private RecyclerView recy_work_multi;
    private LinearLayout ll_analysis_multi_bg;
    private TextView tv_true_answer_multi;
    private TextView tv_reason_multi;
    private ImageView iv_status_multi;

    private boolean isHasSelect;

    /**
     * Holds the currently chosen option indices. It is seeded from the stored answer and replaced
     * whole by either adapter's listener; getHasSelect returns this same list, not a copy.
     */
    private List<Integer> mSelects = new ArrayList<>();

    /**
     * These are set by setViewData and read by the private fill and adapter methods, so those
     * methods must not run before setViewData has stored non-null data.
     */
    HomeWorkDetailQuestionResp mData;
    List<Integer> mUserAnswer;
    boolean isAnalysis;
    private String mQuestionId;

    public HomeWorkView(Context context) {
        super(context);
        initView(context);
    }

    public HomeWorkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeWorkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        // No parent is passed to inflate, so the XML root's layout_ attributes are not applied;
        // the root gets this FrameLayout's default layout params when it is added below.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_work_view, null);

        fl_single_bg = view.findViewById(R.id.fl_single_bg);
        tv_single_question = view.findViewById(R.id.tv_single_question);
        recy_work_single = view.findViewById(R.id.recy_work_single);
        ll_analysis_single_bg = view.findViewById(R.id.ll_analysis_single_bg);
        tv_true_answer_single = view.findViewById(R.id.tv_true_answer_single);
        tv_reason_single = view.findViewById(R.id.tv_reason_single);
        iv_status_single = view.findViewById(R.id.iv_status_single);

        fl_multi_bg = view.findViewById(R.id.fl_multi_bg);
        tv_multi_question = view.findViewById(R.id.tv_multi_question);
        recy_work_multi = view.findViewById(R.id.recy_work_multi);
        ll_analysis_multi_bg = view.findViewById(R.id.ll_analysis_multi_bg);
        tv_true_answer_multi = view.findViewById(R.id.tv_true_answer_multi);
        tv_reason_multi = view.findViewById(R.id.tv_reason_multi);
        iv_status_multi = view.findViewById(R.id.iv_status_multi);


        addView(view);

    }

    /**
     * 验证两个集合内容是否相等
     */
    private boolean isListEqual(List list1, List list2) {
        // Compares the lists as unordered collections: sizes must match, then each element of
        // either list must occur in the other. For example, [0, 2] and [2, 0] match. Because only
        // membership is checked, [1, 1, 2] and [1, 2, 2] also match.
        if (list1 == list2)
            return true;
        if (list1 == null && list2 == null)
            return true;
        if (list1 == null || list2 == null)
            return false;
        if (list1.size() != list2.size())
            return false;
        for (Object item : list1) {
            if(!list2.contains(item)) {
                return false;
            }
        }
        for (Object item : list2) {
            if(!list1.contains(item)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Turns zero-based option indices into letters separated by spaces, with a trailing space. 64
     * + (0 + 1) is 65, so [0, 2] gives "A C ".
     */
    private String numToLetter(List<Integer> list) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i : list) {
            int j = i + 1;
            stringBuffer.append((char)(64 + j) + " ");
        }
        return stringBuffer.toString();
    }

    private void setMultiAdapter() {
        // The layout manager, adapter and listener are set up once per view; later calls go
        // straight to setData below.
        if (workMultiAdapter == null) {
            recy_work_multi.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            workMultiAdapter = new WorkMultiAdapter();
            recy_work_multi.setAdapter(workMultiAdapter);

            workMultiAdapter.setOnSelectListener(new WorkMultiAdapter.OnMultiSelectListener() {
                @Override
                public void onSelecs(List<Integer> multiSelect) {
                    // The adapter's list is copied element by element into mSelects rather than
                    // kept as a reference.
                    isHasSelect = multiSelect.size() == 0 ? false : true;
                    mSelects.clear();
                    mSelects.addAll(multiSelect);

                }
            });

        }
        // This runs on every call, so a reused view shows the new question's options, prior answer
        // and mode.
        workMultiAdapter.setData(mData.getOptions(), mUserAnswer, isAnalysis);

    }

    /**
     * Fills the multiple-choice card. In analysis mode it shows the correct letters, the
     * explanation and a status icon chosen by comparing the stored answer with the correct answers
     * in any order; otherwise it hides the analysis block and the icon.
     */
    private void setMultiData() {
        tv_multi_question.setText(mData.getQuestion());
        if (isAnalysis) {
            String trueAnswer = numToLetter(mData.getAnswers());
            tv_true_answer_multi.setText("正确答案：" + trueAnswer);
            tv_reason_multi.setText(mData.getAnalysis());
            // A null stored answer counts as matching only when the correct answers are null too.
            if (isListEqual(mUserAnswer, mData.getAnswers())) {
                iv_status_multi.setImageResource(R.mipmap.icon_math);
            } else {
                iv_status_multi.setImageResource(R.mipmap.icon_un_math);
            }
            iv_status_multi.setVisibility(VISIBLE);
            ll_analysis_multi_bg.setVisibility(VISIBLE);

        } else {
            ll_analysis_multi_bg.setVisibility(GONE);
            iv_status_multi.setVisibility(GONE);
        }

        setMultiAdapter();
    }


    private void setSingleAdapter() {
        if (workSingleAdapter == null) {
            recy_work_single.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            workSingleAdapter = new WorkSingleAdapter();
            recy_work_single.setAdapter(workSingleAdapter);

            workSingleAdapter.setOnSelectListener(new WorkSingleAdapter.OnSingleSelectListener() {
                @Override
                public void onSelecs(List<Integer> singleSelect) {
                    isHasSelect = singleSelect.size() == 0 ? false : true;
                    mSelects.clear();
                    mSelects.addAll(singleSelect);
                }
            });
        }
        workSingleAdapter.setData(mData.getOptions(), mUserAnswer, isAnalysis);

    }

    /**
     * Follows the same steps as setMultiData, using the single-choice card's views and adapter.
     */
    private void setSingleData() {
        fl_single_bg.setVisibility(VISIBLE);

        tv_single_question.setText(mData.getQuestion());
        if (isAnalysis) {
            String trueAnswer = numToLetter(mData.getAnswers());
            tv_true_answer_single.setText("正确答案：" + trueAnswer);
            tv_reason_single.setText(mData.getAnalysis());
            if (isListEqual(mUserAnswer, mData.getAnswers())) {
                iv_status_single.setImageResource(R.mipmap.icon_math);
            } else {
                iv_status_single.setImageResource(R.mipmap.icon_un_math);
            }
            ll_analysis_single_bg.setVisibility(VISIBLE);
            iv_status_single.setVisibility(VISIBLE);

        } else {
            ll_analysis_single_bg.setVisibility(GONE);
            iv_status_single.setVisibility(GONE);
        }
        setSingleAdapter();



    }


    /**
     * Reads mSelects rather than isHasSelect, so the result reflects the seeded answer and every
     * later listener update.
     */
    public boolean checkHasSelect() {
        return mSelects.size() == 0 ? false : true;
    }

    public List<Integer> getHasSelect() {
        return mSelects;
    }

    public String getQuestionId() {
        return mQuestionId;
    }


    /**
     * Null data returns before any state changes, so the previous question stays on screen.
     */
    public void setViewData(HomeWorkDetailQuestionResp data, List<Integer> userAnswer, boolean isAnalysis) {
        if (data == null) {
            return;
        }
        mData = data;
        // The answer is copied so that later edits to the caller's list do not change the answer
        // compared in analysis mode.
        mUserAnswer = userAnswer == null ? null : new ArrayList<>(userAnswer);
        mSelects.clear();
        if (mUserAnswer != null) {
            mSelects.addAll(mUserAnswer);
        }
        isHasSelect = mSelects.size() == 0 ? false : true;
        this.isAnalysis = isAnalysis;
        mQuestionId = mData.getQuestionId();


        // Types are compared as strings with TextUtils.equals, which also accepts a null type. A
        // null or unmatched type leaves the visibility of both cards unchanged.
        if (TextUtils.equals(data.getType(), "1")) {
            fl_single_bg.setVisibility(VISIBLE);
            fl_multi_bg.setVisibility(GONE);
            setSingleData();
        } else if (TextUtils.equals(data.getType(), "2")) {
            fl_single_bg.setVisibility(GONE);
            fl_multi_bg.setVisibility(VISIBLE);
            setMultiData();

        } else if (TextUtils.equals(data.getType(), "4")) {
            // type "4" is not rendered by this view
        }
    }
}
