/*
 * Shows a finished graduation exam's questions alongside the learner's recorded answers, and
 * offers the graduation-certificate button. initView2 reads exam_id, subject_id and study_id from
 * the "value" bundle, sets up the list and asks the presenter to load. Every on-screen value is
 * filled only in showHomework. That method turns the HomeworkData into two lists, the questions
 * and the answers parsed from JSON, and hands both to the adapter in one call. The certificate
 * button relies on subjectNum and version, which are also set only in showHomework, so it does
 * nothing useful before loading finishes.
 */
package com.seltavia.ui.xby;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltavia.R;
import com.seltavia.adapter.xby.XBYGraduationAnswerAdapter;
import com.seltavia.model.homework.learn.HomeworkData;
import com.seltavia.model.homework.learn.QuestionData;
import com.seltavia.model.homework.resp.HomeWorkDetailAnswersResp;
import com.seltavia.model.homework.resp.HomeWorkDetailQuestionResp;
import com.seltavia.mvp.HomeworkView;
import com.seltavia.mvp.ListActionView;
import com.seltavia.mvp.impl.GraduationExamPresenter;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.divider.ItemColorDecoration;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class XBYGraduationExamAnswerActivity extends BaseActivity<ListActionView> implements View.OnClickListener, HomeworkView {

    private RecyclerView recyclerView;
    private XBYGraduationAnswerAdapter graduationExamAdapter;
    private ICTCustomButton btnDiploma;
    private String examId, studyId;
    /**
     * Numeric subject taken from the loaded exam. The certificate screen receives this value,
     * while analytics use subjectIdStr from the intent.
     */
    private int subjectNum;  // 学科id
    private String subjectIdStr;
    /**
     * Stays null until showHomework runs. onClick treats an empty version as "not loaded yet" and
     * ignores the certificate button.
     */
    private String version;

    @Override
    protected ListActionView createPresenter() {
        return new GraduationExamPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_graduationexam_answer_layout;
    }

    @Override
    protected void initView2() {
        setStatusBarBackground(true, R.color.color_background_001220);
        findView();
        initView();
        setListener();
        initListData();
        // The presenter is asked to load here. The list, the summary text and the button label
        // stay at their layout defaults until showHomework is called.
        presenter.onListLoadMore();
        onSpecialEvent(DensityUtil.dp2px(64));
    }

    private void findView() {
        recyclerView = findViewById(R.id.recyclerView);
        tvGraduationExamNumber = findViewById(R.id.tv_answer_summary);
        btnDiploma = findViewById(R.id.btn_diploma);
        frContent = findViewById(R.id.fr_content);
    }

    // 设置监听
    private void setListener() {
        btnDiploma.setOnClickListener(this);
    }

    private TextView tvGraduationExamNumber;
    private FrameLayout frContent;

    // 初始化列表数据
    private void initListData() {

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new ItemColorDecoration(this, LinearLayoutManager.VERTICAL, getResources().getColor(R.color.color_alpha_e2e6ee), 5));
        graduationExamAdapter = new XBYGraduationAnswerAdapter();
        recyclerView.setAdapter(graduationExamAdapter);

    }

    private void initView() {
        setTitleWithBack("", true, false);
        setNavigateBackgroundColor(getResources().getColor(R.color.color_background_001220));
        // All three ids stay null when the bundle is missing. examId and studyId are then what
        // getHomeworkTitle and getHomeworkId report.
        Bundle bundle = getIntent().getBundleExtra("value");
        if (bundle != null) {
            examId = bundle.getString("exam_id");
            subjectIdStr = bundle.getString("subject_id");
            studyId = bundle.getString("study_id");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_diploma: {
                // Clicks before showHomework has set version are only reported to analytics, so
                // the certificate screen never opens with an empty version.
                if (TextUtils.isEmpty(version)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Bundle bundle = new Bundle();
                // subjectNum is an int, so the certificate screen gets a string such as "12".
                // Before loading it would be "0", which the version check above prevents.
                bundle.putString("subject_id", String.valueOf(subjectNum));
                bundle.putString("subject_version", version);
                bundle.putString("study_id", studyId);
                startActivityWithBundle(XBYLearnDiplomaActivity.class, bundle);
                Map<String, String> buttonParams = DataTrackUtil.buildButtonParams("", "课程学习主页",
                        "会考解析页", "领取毕业证");
                buttonParams.put("subjectID", subjectIdStr);
                DataTrackUtil.trackButtonClick(buttonParams);
            }
            break;
        }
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

    /**
     * Question models built from the loaded exam. This list is cleared at the start of each
     * conversion in showHomework.
     */
    List<HomeWorkDetailQuestionResp> homeWorkDetailQuestionResps = new ArrayList<>();
    /**
     * Answer models holding only questionId and selectAnswer, one per parsed answer record.
     */
    List<HomeWorkDetailQuestionResp> homeWorkDetailQuestionRespList = new ArrayList<>();

    @Override
    public void showHomework(HomeworkData homework) {
        subjectNum = homework.getSubjectId();
        version = homework.getVersion();

        homework.getTitle();
        if (homework.getQuestionList() != null) {
            // For example, 20 questions with 17 right gives "共20题 答对17题". The text is left
            // unchanged when the question list is null.
            tvGraduationExamNumber.setText("共" + homework.getQuestionList().size() + "题"
                    + " " + "答对" + homework.getRightNum() + "题");
        }
        // A value of 1 keeps the certificate block visible. A draw state of 1 means the
        // certificate was already collected, which switches the label from collect to view.
        if (homework.getHasGraduateCertificate() == 1) {//显示毕业证模块
            if (homework.getGraduateCertificateDrawState() == 1) {//已领取
                btnDiploma.setText("查看毕业证");
            } else {
                btnDiploma.setText("领取毕业证");
            }
        } else {
            // Without a certificate the bottom panel is hidden and the list's bottom margin is set
            // to 0 so the list fills the freed space. The cast requires the RecyclerView's parent
            // to be a FrameLayout; any other parent throws ClassCastException.
            setViewVisibility(frContent, View.GONE);
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            FrameLayout.LayoutParams frContentLayoutParams = (FrameLayout.LayoutParams) layoutParams;
            frContentLayoutParams.bottomMargin = 0;
            recyclerView.setLayoutParams(frContentLayoutParams);
        }

        List<QuestionData> questionList = homework.getQuestionList();
        homeWorkDetailQuestionResps.clear();
        if (questionList != null) {
            // Copies each question's type, analysis, correct answers, options, text and id into
            // the adapter's model. The numeric type and id are turned into strings.
            for (int i = 0; i < questionList.size(); i++) {
                QuestionData questionListBean = questionList.get(i);
                HomeWorkDetailQuestionResp homeWorkDetailQuestionResp = new HomeWorkDetailQuestionResp();
                homeWorkDetailQuestionResp.setType(String.valueOf(questionListBean.getQuestionType()));
                homeWorkDetailQuestionResp.setAnalysis(questionListBean.getAnalysis());
                homeWorkDetailQuestionResp.setAnswers(questionListBean.getRightAnswers());
                homeWorkDetailQuestionResp.setOptions(questionListBean.getOptions());
                homeWorkDetailQuestionResp.setQuestion(questionListBean.getQuestion());
                homeWorkDetailQuestionResp.setQuestionId(String.valueOf(questionListBean.getQuestionId()));
                homeWorkDetailQuestionResps.add(homeWorkDetailQuestionResp);
            }
        }

        String answers = homework.getAnswers();
        List<HomeWorkDetailAnswersResp> answersResps;

        try {
            // Gson returns null for a null or empty answers string, hence the null check below.
            // Malformed JSON throws, and the catch falls back to an empty list.
            answersResps = new Gson().fromJson(answers, new TypeToken<List<HomeWorkDetailAnswersResp>>() {
            }.getType());
        } catch (Exception e) {
            answersResps = new ArrayList<>();
        }

        if (answersResps != null) {
            for (int i = 0; i < answersResps.size(); i++) {
                HomeWorkDetailQuestionResp homeWorkDetailQuestionResp = new HomeWorkDetailQuestionResp();
                homeWorkDetailQuestionResp.setQuestionId(String.valueOf(answersResps.get(i).getQuestionId()));
                homeWorkDetailQuestionResp.setSelectAnswer(answersResps.get(i).getSelectAnswer());
                homeWorkDetailQuestionRespList.add(homeWorkDetailQuestionResp);
            }
        }

        // The adapter receives the question list and the answer list together, with the flag set
        // to true.
        graduationExamAdapter.setData(homeWorkDetailQuestionResps, homeWorkDetailQuestionRespList, true);

    }

    @Override
    public void onHomeworkSubmitted() {

    }

    @Override
    public String getHomeworkTitle() {
        // The HomeworkView title slot carries the exam id rather than a display title.
        return examId;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {

    }

    @Override
    public Map<String, Object> getHomeworkParams() {
        return null;
    }

    @Override
    public String getHomeworkId() {
        // The study id is what this screen reports as the homework id.
        return studyId;
    }
}
