/*
 * Shows one homework question, single- or multiple-choice, with its options in a list. In analysis
 * mode it also shows the correct answer letters, the explanation and a right or wrong icon.
 * setViewData is the entry point: it stores the question, copies the user's earlier answer, seeds
 * the current selection from it and picks the single or multi layout by the question type string.
 * Each layout's adapter is created once on first use and gets the options, the earlier answer and
 * the analysis flag on every call, and reports selection changes back by replacing mSelects, which
 * callers read through checkHasSelect and getHasSelect.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.R;
import com.seltavia.adapter.xby.XBYWorkMultiAdapter;
import com.seltavia.adapter.xby.XBYWorkSingleAdapter;
import com.seltavia.model.homework.resp.HomeWorkDetailQuestionResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业题目的主view
 */
public class XBYHomeWorkView extends FrameLayout {
    private FrameLayout fl_single_bg;
    private TextView tv_single_question;
    private RecyclerView recy_work_single;
    private LinearLayout ll_analysis_single_bg;
    private TextView tv_true_answer_single;
    private TextView tv_reason_single;
    private ImageView iv_status_single;

    /**
     * A copy of the caller's list. In analysis mode it is compared with the correct
     * answers and passed to the adapters.
     */
    List<Integer> mUserAnswer;

    private FrameLayout fl_multi_bg;
    private TextView tv_multi_question;
    private RecyclerView recy_work_multi;
    private LinearLayout ll_analysis_multi_bg;
    private TextView tv_true_answer_multi;
    private TextView tv_reason_multi;
    private ImageView iv_status_multi;

    private XBYWorkMultiAdapter workMultiAdapter;
    private XBYWorkSingleAdapter workSingleAdapter;

    /**
     * Set by setViewData; the fill methods read mData and isAnalysis and depend on it having run
     * first.
     */
    HomeWorkDetailQuestionResp mData;
    boolean isAnalysis;
    private boolean isHasSelect;
    private String mQuestionId;
    /**
     * The current selection of option indexes. setViewData seeds it from the earlier answer, and
     * the adapter callbacks clear and refill it in place.
     */
    private List<Integer> mSelects = new ArrayList<>();

    public XBYHomeWorkView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public XBYHomeWorkView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XBYHomeWorkView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The single and multi sections both live in this one inflated layout, and setViewData
        // hides whichever one the question does not use.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bayin_homework_item, null);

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
     * 单选题
     */
    private void setSingleData() {
        fl_single_bg.setVisibility(VISIBLE);
        // 题干数据填充
        tv_single_question.setText(mData.getQuestion());
        // 答案解析
        if (isAnalysis) {
            String trueAnswer = numToLetter(mData.getAnswers());
            tv_true_answer_single.setText("正确答案：" + trueAnswer);
            // 原因
            tv_reason_single.setText(mData.getAnalysis());

            // The icon shows whether the earlier answer holds the same option indexes as the
            // correct ones, ignoring order.
            if (isListEqual(mUserAnswer, mData.getAnswers())) {
                //对
                iv_status_single.setImageResource(R.mipmap.analysis_icon_right);
            } else {
                iv_status_single.setImageResource(R.mipmap.analysis_icon_wrong);
            }
            ll_analysis_single_bg.setVisibility(VISIBLE);
            iv_status_single.setVisibility(VISIBLE);
        } else {
            ll_analysis_single_bg.setVisibility(GONE);
            iv_status_single.setVisibility(GONE);
        }
        // 提交 或 点击选项事件
        setSingleAdapter();
    }

    private void setSingleAdapter() {
        if (workSingleAdapter == null) {
            // The layout manager, adapter and listener are set up only on the first call; later
            // calls reuse them and only push new data.
            recy_work_single.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            workSingleAdapter = new XBYWorkSingleAdapter();
            recy_work_single.setAdapter(workSingleAdapter);
            // 选中事件
            workSingleAdapter.setOnSelectListener(new XBYWorkSingleAdapter.OnSelectListener() {
                @Override
                public void onSelecs(List<Integer> selection) {
                    // Replaces the selection with the adapter's latest list rather than merging
                    // it.
                    isHasSelect = selection.size() != 0;
                    mSelects.clear();
                    mSelects.addAll(selection);
                }
            });
        }
        // mUserAnswer may be null when no earlier answer was given.
        workSingleAdapter.setSpecialData(mData.getOptions(), mUserAnswer, isAnalysis);
    }

    /**
     * 多选题
     */
    private void setMultiData() {
        // 题干数据填充
        tv_multi_question.setText(mData.getQuestion());
        // 答案解析
        if (isAnalysis) {
            // 正确答案数字转字母
            String trueAnswer = numToLetter(mData.getAnswers());
            tv_true_answer_multi.setText("正确答案：" + trueAnswer);
            // 原因
            tv_reason_multi.setText(mData.getAnalysis());

            if (isListEqual(mUserAnswer, mData.getAnswers())) {
                //对
                iv_status_multi.setImageResource(R.mipmap.analysis_icon_right);
            } else {
                iv_status_multi.setImageResource(R.mipmap.analysis_icon_wrong);
            }

            iv_status_multi.setVisibility(VISIBLE);
            ll_analysis_multi_bg.setVisibility(VISIBLE);
        } else {
            ll_analysis_multi_bg.setVisibility(GONE);
            iv_status_multi.setVisibility(GONE);
        }

        // 提交 或 点击选项事件
        setMultiAdapter();
    }

    /**
     * Mirrors setSingleAdapter for the multiple-choice list, with its own adapter and a listener
     * that writes to the same mSelects.
     */
    private void setMultiAdapter() {
        if (workMultiAdapter == null) {
            recy_work_multi.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            workMultiAdapter = new XBYWorkMultiAdapter();
            recy_work_multi.setAdapter(workMultiAdapter);
            // 选中事件
            workMultiAdapter.setSelectListener(new XBYWorkMultiAdapter.OnSelectListener() {
                @Override
                public void onSelecs(List<Integer> selection) {
                    isHasSelect = selection.size() != 0;
                    mSelects.clear();
                    mSelects.addAll(selection);
                }
            });
        }
        workMultiAdapter.setSelectedData(mData.getOptions(), mUserAnswer, isAnalysis);
    }

    /**
     * 比较两个list元素是否一致 顺序一致也表示是一致
     *
     * @param data1 集合1
     * @param data2 集合2
     * @return 是否一致
     */
    private boolean isListEqual(List data1, List data2) {
        // Compares as sets plus a size check, so [2, 0] equals [0, 2]. A null list equals only
        // another null, so a missing answer against answers [1] counts as wrong. With duplicates,
        // [0, 0, 1] and [0, 1, 1] also compare equal, since the sizes match and each contains the
        // other's elements.
        if (data1 == data2) {
            return true;
        }
        if (data1 == null && data2 == null) {
            return true;
        }
        if (data1 != null && data2 != null) {

            if (data1.size() != data2.size()) {
                return false;
            }

            if (!data1.containsAll(data2)) {
                return false;
            }

            if (!data2.containsAll(data1)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Turns each index into a letter followed by a space by adding 65, the code of 'A'; for
     * example, [0, 2] becomes "A C " with a trailing space.
     */
    private String numToLetter(List<Integer> numList) {
        StringBuffer sb = new StringBuffer();
        for (int num :
                numList) {
            // 选项索引从0开始，0对应A
            int letter = num + 65;
            sb.append((char) letter + " ");
        }
        return sb.toString();
    }

    /**
     * Reads mSelects, so it reflects both the seeded answer and any later selection from the
     * adapters.
     */
    public boolean checkHasSelect() {
        return mSelects.size() != 0;
    }

    /**
     * Returns the internal list itself, and later selections clear and refill it, so a caller
     * holding it sees those changes.
     */
    public List<Integer> getHasSelect() {
        return mSelects;
    }

    public String getQuestionId() {
        return mQuestionId;
    }

    /**
     * @param data         数据对象
     * @param selected     用户已选的答案，可为空
     * @param isAnlysis    是否为解析
     */
    public void setViewData(HomeWorkDetailQuestionResp data, List<Integer> selected, boolean isAnlysis) {
        // A null question returns early, and the view keeps showing whatever it showed before.
        if (data == null) {
            return;
        }

        mData = data;
        // 用户选择的结果
        mUserAnswer = selected == null ? null : new ArrayList<>(selected);
        // The selection starts as the earlier answer, so checkHasSelect is already true for an
        // answered question before the user touches anything.
        mSelects.clear();
        if (mUserAnswer != null) {
            mSelects.addAll(mUserAnswer);
        }

        isHasSelect = mSelects.size() != 0;

        isAnalysis = isAnlysis;
        mQuestionId = mData.getQuestionId();
        // Type "1" is single choice and "2" is multiple choice; any other value changes neither
        // section, so their visibility stays as it was.
        if (TextUtils.equals(mData.getType(), "1")) {
            fl_single_bg.setVisibility(VISIBLE);
            fl_multi_bg.setVisibility(GONE);
            setSingleData();
        } else if (TextUtils.equals(mData.getType(), "2")) {
            fl_single_bg.setVisibility(GONE);
            fl_multi_bg.setVisibility(VISIBLE);
            setMultiData();
        }
    }
}
