/*
 * Runs a graduation exam one question at a time and saves progress locally so the exam can be
 * resumed. After the presenter delivers the exam to showHomework, loadQuestion rebuilds a question
 * model and an XBYHomeWorkView page for each question. Each page is pre-filled with answers read
 * from preferences under the "user_answer" key suffixed with examId, and the pager opens at the
 * resume point. Next records the current choice through saveAnswer, which rewrites the stored
 * answer set and either advances or, on the last page, calls presenter.onListItemClick().
 * setSubmitEnabled(true) then clears the stored answers and moves to the result screen. isSubmit
 * gates both buttons while a save or submission is pending.
 */
package com.seltavia.ui.xby;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.seltavia.R;
import com.seltavia.adapter.xby.HomeWorkPagerAdapter;
import com.seltavia.model.homework.learn.HomeworkData;
import com.seltavia.model.homework.learn.QuestionData;
import com.seltavia.model.homework.resp.HomeWorkDetailQuestionResp;
import com.seltavia.model.homework.resp.LocalAnswer;
import com.seltavia.model.homework.resp.LocalAnswerData;
import com.seltavia.mvp.HomeworkView;
import com.seltavia.mvp.ListActionView;
import com.seltavia.mvp.impl.GraduationExamPresenter;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.AppPreferences;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.JsonUtils;
import com.seltavia.util.LogUtil;
import com.seltavia.util.SafeLogger;
import com.seltavia.util.UserSession;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.NoScrollViewPager;
import com.seltavia.widget.XBYHomeWorkView;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XBYGraduationExamQuestionActivity extends BaseActivity<ListActionView> implements View.OnClickListener, HomeworkView {
    private NoScrollViewPager viewPager;
    /**
     * One page per question, in the same order as homeWorkDetailQuestionResps, so currentIndex
     * addresses both lists.
     */
    private List<XBYHomeWorkView> xbyHomeWorkViews = new ArrayList<>();

    private TextView tvTitleType, tvCurrentQuestionNumber, tvAllQuestionNumber;
    private ICTCustomButton btnPrevious, btnNext;

    /**
     * questionId and selectedAnswers carry the current page's choice from navigate into
     * saveAnswer.
     */
    private String questionId;
    private String examId, subjectId, studyId;
    /**
     * Answers restored from preferences or built by saveAnswer. Its answers list is what
     * getHomeworkParams sends.
     */
    private LocalAnswerData userAnswers;
    private List<Integer> selectedAnswers;
    private List<HomeWorkDetailQuestionResp> homeWorkDetailQuestionResps = new ArrayList<>();
    /**
     * True while Previous and Next are accepted.
     */
    private boolean isSubmit = true;
    private HomeworkData homework;

    @Override
    protected ListActionView createPresenter() {
        return new GraduationExamPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_graduationexam_question_layout;
    }

    @Override
    protected void initView2() {
        LogUtil.debug(getTitle2() + "<init>");
        setDefaultStatusBarBackground();
        findView();
        initView();
        setListener();
        // Questions are built only when the presenter calls showHomework; until then the pager has
        // no adapter.
        presenter.onListLoadMore();
        onSpecialEvent(DensityUtil.dp2px(64));
    }

    private void findView() {
        tvTitleType = findViewById(R.id.tv_title_type);
        tvCurrentQuestionNumber = findViewById(R.id.tv_current_question_number);
        tvAllQuestionNumber = findViewById(R.id.tv_all_question_number);
        viewPager = findViewById(R.id.view_pager);
        btnPrevious = findViewById(R.id.btn_previous);
        btnNext = findViewById(R.id.btn_next);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.debug(getTitle2() + "<onNewIntent>");
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * 设置监听
     */
    private void setListener() {
        btnPrevious.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    private void initView() {
        Bundle bundle = getIntent().getBundleExtra("value");
        if (bundle != null) {
            examId = bundle.getString("exam_id");
            subjectId = bundle.getString("subject_id");
            studyId = bundle.getString("study_id");
        }
    }

    // 加载试题数据
    private void loadQuestion() {
        xbyHomeWorkViews.clear();
        // The key combines "user_answer" with examId through UserSession. An empty stored string
        // means no saved progress, and userAnswers then keeps its earlier value.
        String saveUtswer = AppPreferences.getInstance().getString(UserSession.getInstance().getPrefKeyWithSuffix("user_answer", examId));
        if (!TextUtils.isEmpty(saveUtswer)) {
            userAnswers = JsonUtils.fromJson2(saveUtswer, LocalAnswerData.class);
        }

        List<QuestionData> questionList = homework.getQuestionList();
        homeWorkDetailQuestionResps.clear();
        // Expects the loaded exam to have a non-null question list. Each question yields both a
        // model and a page, and the page is pre-filled with any saved selection.
        for (int i = 0; i < questionList.size(); i++) {
            QuestionData questionListBean = questionList.get(i);

            HomeWorkDetailQuestionResp homeWorkDetailQuestionResp = new HomeWorkDetailQuestionResp();
            homeWorkDetailQuestionResp.setType(String.valueOf(questionListBean.getQuestionType()));
            homeWorkDetailQuestionResp.setAnalysis(questionListBean.getAnalysis());
            homeWorkDetailQuestionResp.setAnswers(questionListBean.getRightAnswers());
            homeWorkDetailQuestionResp.setOptions(questionListBean.getOptions());
            homeWorkDetailQuestionResp.setQuestion(questionListBean.getQuestion());
            homeWorkDetailQuestionResp.setQuestionId(String.valueOf(questionListBean.getQuestionId()));

            XBYHomeWorkView xbyHomeWorkView = new XBYHomeWorkView(this);
            xbyHomeWorkView.setViewData(homeWorkDetailQuestionResp, loadSelectedAnswers(homeWorkDetailQuestionResp.getQuestionId()), false);

            xbyHomeWorkViews.add(xbyHomeWorkView);
            homeWorkDetailQuestionResps.add(homeWorkDetailQuestionResp);
        }
        setupPager();
        // The resume point is the number of saved answers: 3 saved out of 10 opens the fourth
        // question. ViewPager clamps an index past the end to the last page, so a fully answered
        // 10 of 10 opens question 10.
        viewPager.setCurrentItem(userAnswers != null && userAnswers.answers != null ? userAnswers.answers.size() : 0);
        // Selecting page 0 while already on page 0 fires no onPageSelected, so the header and
        // buttons for the first question are set directly here.
        if (viewPager.getCurrentItem() == 0) {
            showQuestion(0);
        }
    }

    /**
     * Returns the selections of the first saved entry whose questionId matches, or null when
     * nothing was saved for that question.
     */
    private List<Integer> loadSelectedAnswers(String questionId) {
        List<Integer> userAnswers = null;
        if (this.userAnswers != null && this.userAnswers.answers != null && this.userAnswers.answers.size() != 0) {
            for (int i = 0; i < this.userAnswers.answers.size(); i++) {
                if (TextUtils.equals(questionId, this.userAnswers.answers.get(i).getQuestionId())) {
                    userAnswers = this.userAnswers.answers.get(i).getSelectAnswers();
                    break;
                }
            }
        }
        return userAnswers;
    }

    private int currentIndex;

    /**
     * Positions beyond the list change nothing. For example, position 9 of 10 shows "10" and "/10"
     * and relabels Next as "交卷".
     */
    private void showQuestion(int position) {
        if (homeWorkDetailQuestionResps.size() > position) {
            currentIndex = position;
            HomeWorkDetailQuestionResp homeWorkDetailQuestionResp = homeWorkDetailQuestionResps.get(position); // 有单选题，多选题，判断题
            tvTitleType.setText(homeWorkDetailQuestionResp.getTypeFormat());
            tvAllQuestionNumber.setText("/" + homeWorkDetailQuestionResps.size());
            tvCurrentQuestionNumber.setText(String.valueOf(position + 1));

            if (position == 0) { //当前是第一个
                // Previous is disabled on the first question, where navigate would otherwise
                // request page -1.
                btnPrevious.setClickable(false);
            } else {
                btnPrevious.setClickable(true);
            }

            if (position == homeWorkDetailQuestionResps.size() - 1) { //当前是最后一个
                btnNext.setText("交卷");
            } else {
                btnNext.setText("下一题");
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_previous: {//上一步
                // Ignored while a save or submission is pending.
                if(!isSubmit){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                navigate(false);
            }
            break;
            case R.id.btn_next: { // 下一步
                if(!isSubmit){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                navigate(true);
            }
            break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void navigate(boolean isNext) {
        if (isNext) {
            // Without a selection, only a message is logged and the page does not move.
            if ((xbyHomeWorkViews.size()) > currentIndex) {
                if (!xbyHomeWorkViews.get(currentIndex).checkHasSelect()) {
                    SafeLogger.logInfoMessage("请选择本题答案");
                } else {
                    // isSubmit is cleared here and set again in saveAnswer, or by setSubmitEnabled
                    // on the last question; clicks arriving while it is false are dropped.
                    isSubmit = false;
                    questionId = xbyHomeWorkViews.get(currentIndex).getQuestionId();
                    selectedAnswers = xbyHomeWorkViews.get(currentIndex).getHasSelect();
                    saveAnswer(0);
                }
            }
        } else {
            // Goes back one page without saving the current page's choice.
            viewPager.setCurrentItem(currentIndex - 1);
        }
    }

    /**
     * Exposes the question id staged by navigate so saveAnswer records the right question.
     */
    public String getQuestionId2() {
        return questionId;
    }

    public List<Integer> getSelectedAnswers() {
        return selectedAnswers;
    }

    /**
     * 保存学生的答案
     */
    public void saveAnswer(int position) {
        // Re-enables the buttons before saving; only the last-question branch below locks them
        // again.
        isSubmit = true;
        if (userAnswers == null) {
            userAnswers = new LocalAnswerData();
        }
        if(userAnswers.answers == null){
            userAnswers.answers = new ArrayList<>();
        }

        LocalAnswer answerData = new LocalAnswer();
        answerData.setQuestionId(getQuestionId2());
        // 这个集合如果下面是单选题 ，size==1; 如果下面是多选题，size>=1;
        //例如[0,1,2,3],[0,1],[0],[1,2,0]
        answerData.setSelectAnswers(getSelectedAnswers());

        // Removes an equal entry before appending, so the newest choice sits last. Whether an
        // older entry for the same question is dropped depends on LocalAnswer's equality, and the
        // entry count also drives the resume point in loadQuestion.
        userAnswers.answers.remove(answerData);
        userAnswers.answers.add(answerData);

        //保存本次试卷到本地
        String s = JsonUtils.toJson2(userAnswers);
        AppPreferences.getInstance().putString(UserSession.getInstance().getPrefKeyWithSuffix("user_answer", examId), s);

        // On the last question, the click is tracked and the buttons stay locked until
        // setSubmitEnabled runs. Otherwise the pager advances and onPageSelected refreshes the
        // header.
        if (currentIndex == homeWorkDetailQuestionResps.size() - 1) {
            Map<String, String> buttonParams = DataTrackUtil.buildButtonParams("", "课程学习主页",
                    "会考提交页", "会考交卷");
            buttonParams.put("subjectID", subjectId);
            DataTrackUtil.trackButtonClick(buttonParams);
            isSubmit = false;
            presenter.onListItemClick();
        } else {
            viewPager.setCurrentItem(currentIndex + 1);
        }
    }

    @Override
    public void showHomework(HomeworkData homework) {
        this.homework = homework;
        setTitleWithBack(homework.getTitle(), true, false);
        loadQuestion();
    }

    @Override
    public void onHomeworkSubmitted() {
    }

    @Override
    public String getHomeworkTitle() {
        return examId;
    }

    private void setupPager() {
        // Swiping is off, so pages change only through Previous and Next, and moving forward
        // always passes through saveAnswer.
        viewPager.setNoScroll(true);
        HomeWorkPagerAdapter pagerAdapter = new HomeWorkPagerAdapter(xbyHomeWorkViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // Keeps currentIndex and the header in step with every programmatic page change.
                showQuestion(arg0);
            }
        });
    }

    @Override
    public void setSubmitEnabled(boolean b) {
        // Unlocks the buttons whatever the outcome. On true, the saved answers for this exam are
        // wiped so a later attempt starts fresh, and the result screen replaces this one with the
        // same three ids.
        isSubmit = true;
        if (b) {

            AppPreferences.getInstance().putString(UserSession.getInstance().getPrefKeyWithSuffix("user_answer", examId), "");

            Bundle bundle = new Bundle();
            bundle.putString("exam_id", examId);
            bundle.putString("subject_id", subjectId);
            bundle.putString("study_id", studyId);
            startActivityWithBundle(XBYGraduationExamResultActivity.class, bundle);
            finish();
        }

    }

    @Override
    public Map<String, Object> getHomeworkParams() {
        // The answers come from userAnswers, so this relies on saveAnswer or restored progress
        // having filled that list.
        Map<String, Object> params = new HashMap<>();
        params.put("examId", getHomeworkTitle());
        params.put("answers",userAnswers.answers);
        return params;
    }

    @Override
    public String getHomeworkId() {
        return studyId;
    }
}
