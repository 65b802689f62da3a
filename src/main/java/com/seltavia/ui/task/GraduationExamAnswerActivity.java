/*
 * Shows the review of a finished graduation exam: the question count, how many were answered
 * right, each question with its right answers and analysis, and the learner's selected answers.
 * Exam, subject and study ids arrive in the "value" bundle. The ExamPresenter is invoked from
 * initView2. HomeworkData handed to showSubmitHomework is converted, questions and the JSON answer
 * string alike, into the adapter's model. A bottom button appears only when the exam grants a
 * certificate, and it leads to the diploma page.
 */
package com.seltavia.ui.task;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltavia.R;
import com.seltavia.adapter.work.GraduationAnswerAdapter;
import com.seltavia.mvp.HomeworkSubmitView;
import com.seltavia.mvp.ToolbarView;
import com.seltavia.mvp.impl.ExamPresenter;
import com.seltavia.model.homework.learn.HomeworkData;
import com.seltavia.model.homework.learn.QuestionData;
import com.seltavia.model.homework.resp.HomeWorkDetailAnswersResp;
import com.seltavia.model.homework.resp.HomeWorkDetailQuestionResp;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.JumpRouter;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.divider.ItemColorDecoration;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GraduationExamAnswerActivity extends BaseActivity<ToolbarView> implements View.OnClickListener, HomeworkSubmitView {

    private FrameLayout ll_bottom_bar;
    private RecyclerView rv_question_list;
    private TextView tv_tip;
    private ICTCustomButton btn_question;
    /**
     * Rebuilt in showSubmitHomework from HomeworkData.getQuestionList, one entry per question in
     * the same order; it is cleared before each fill.
     */
    List<HomeWorkDetailQuestionResp> questionLists = new ArrayList<>();
    /**
     * Holds one entry per parsed answer, with only the question id and the selected answer set.
     */
    List<HomeWorkDetailQuestionResp> answersLists = new ArrayList<>();
    private GraduationAnswerAdapter adapter;
    private String examId;
    private String subjectId;
    private String studyId;
    /**
     * This is the integer subject id from HomeworkData, used for the diploma route; subjectId
     * holds the string taken from the intent.
     */
    private int subject_id;
    /**
     * Set from HomeworkData; the certificate button does nothing while this is empty.
     */
    private String version;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_graduation_exam_answer;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    private void initViews() {
        rv_question_list = (RecyclerView) findViewById(R.id.rv_question_list);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        btn_question = (ICTCustomButton) findViewById(R.id.tv_complete);
        ll_bottom_bar = (FrameLayout) findViewById(R.id.ll_bottom_bar);
    }

    private void setOnClickListeners() {
        btn_question.setOnClickListener(this);
    }

    private void configureLayout() {
        // Converts 64 dp to pixels for the screen density and passes the result to onSpecialEvent.
        int paddingTop = DensityUtil.dp2px(64);
        onSpecialEvent(paddingTop);
    }


    @Override
    protected ToolbarView createPresenter() {
        return new ExamPresenter(this);
    }

    @Override
    protected void initView2() {
        setStatusBarBackground(true, 2131099892);
        initViews();
        initView();
        setOnClickListeners();
        initRecyclerView();
        // initView has already read the bundle ids above, so getSubmitId and getSubmitTitle return
        // them by the time the presenter is called here.
        presenter.onToolbarClick();
        configureLayout();
    }

    private void initView() {
        //设置标题栏
        setTitleWithBack("", true, false);
        setNavigateBackgroundColor(getResources().getColor(2131099892));
        // Without the bundle, all three ids stay null.
        Bundle bundle = getIntent().getBundleExtra("value");
        if (bundle != null) {
            examId = bundle.getString("exam_id");
            subjectId = bundle.getString("subject_id");
            studyId = bundle.getString("study_id");
        }
    }

    private void initRecyclerView() {
        rv_question_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_question_list.addItemDecoration(new ItemColorDecoration(this, 1, getResources().getColor(R.color.divider_line_grey), 5));
        adapter = new GraduationAnswerAdapter();
        rv_question_list.setAdapter(adapter);
    }

    @Override
    public void showSubmitHomework(HomeworkData homeworkData) {
        subject_id = homeworkData.getSubjectId();
        version = homeworkData.getVersion();
        String subjectTitle = homeworkData.getTitle();
        if (homeworkData.getQuestionList() != null) {
            // For example, 10 questions with 8 right shows "共10题 答对8题".
            tv_tip.setText("共" + homeworkData.getQuestionList().size() + "题 答对" + homeworkData.getRightNum() + "题");
        }
        // Only 1 counts as having a certificate. The button text then follows the draw state: 1
        // shows the view label and any other value shows the claim label.
        if (homeworkData.getHasGraduateCertificate() == 1) {
            btn_question.setText(homeworkData.getGraduateCertificateDrawState() == 1 ? "查看毕业证" : "领取毕业证");
        } else {
            setViewVisibility(ll_bottom_bar, View.GONE);
            // Without a certificate the bottom bar is hidden and the list's bottom margin is set
            // to 0. The cast requires the list's parent to be a FrameLayout.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rv_question_list.getLayoutParams();
            params.bottomMargin = 0;
            rv_question_list.setLayoutParams(params);
        }
        List<QuestionData> lists = homeworkData.getQuestionList();
        questionLists.clear();
        if (lists != null) {
            for (int i = 0; i < lists.size(); i++) {
                QuestionData questionData = lists.get(i);
                HomeWorkDetailQuestionResp resp = new HomeWorkDetailQuestionResp();
                // The numeric type and id are stored as strings.
                resp.setType(String.valueOf(questionData.getQuestionType()));
                resp.setAnalysis(questionData.getAnalysis());
                resp.setAnswers(questionData.getRightAnswers());
                resp.setOptions(questionData.getOptions());
                resp.setQuestion(questionData.getQuestion());
                resp.setQuestionId(String.valueOf(questionData.getQuestionId()));
                questionLists.add(resp);
            }
        }
        String strJson = homeworkData.getAnswers();
        Gson gson = new Gson();
        List<HomeWorkDetailAnswersResp> answersRespList = null;
        try {
            // Gson returns null for a null string, and a parse error falls back to an empty list,
            // so in either case no answers are added.
            answersRespList = gson.fromJson(strJson, new TypeToken<List<HomeWorkDetailAnswersResp>>() {
            }.getType());
        } catch (Exception e) {
            answersRespList = new ArrayList<>();
        }
        if (answersRespList != null) {
            for (int i = 0; i < answersRespList.size(); i++) {
                HomeWorkDetailQuestionResp resp = new HomeWorkDetailQuestionResp();
                resp.setQuestionId(String.valueOf(answersRespList.get(i).getQuestionId()));
                resp.setSelectAnswer(answersRespList.get(i).getSelectAnswer());
                answersLists.add(resp);
            }
        }
        adapter.setData(questionLists, answersLists, true);
    }

    @Override
    public void onSubmitDone() {

    }

    @Override
    public void setSubmitLoading(boolean isLoadWork) {

    }

    @Override
    public String getSubmitId() {
        return studyId;
    }

    @Override
    public String getSubmitTitle() {
        return examId;
    }

    @Override
    public Map<String, Object> getSubmitParams() {
        return null;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_complete) {
            //领取毕业证
            if (!TextUtils.isEmpty(version)) {
                Bundle bundle = new Bundle();
                bundle.putString("subject_id", String.valueOf(subject_id));
                bundle.putString("subject_version", version);
                bundle.putString("study_id", studyId);
                // The subject id is passed twice: as a string in the bundle and as the int
                // argument.
                JumpRouter.openDiploma(getContext(), bundle, subject_id, false);
                Map<String, String> params = DataTrackUtil.buildButtonParams("", "课程学习主页", "会考解析页", "领取毕业证");
                // The tracking event's subjectID is the string id from the intent, not the integer
                // from HomeworkData.
                params.put("subjectID", subjectId);
                DataTrackUtil.trackButtonClick(params);
            }
        }
        // Runs for every click, whether or not the diploma page opened.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            onFocusGained();
        }
    }

    private void onFocusGained() {

    }


}
