/*
 * Runs a graduation exam one question per page and keeps the learner's answers in preferences
 * until the paper is handed in. When showSubmitHomework receives the exam, buildQuestions turns
 * each question into a HomeWorkView, restores cached selections and opens the pager after the last
 * saved answer. Each "next" tap checks that an option is selected, then saveAndAdvance writes the
 * answer to a per-user cache keyed by examId and either pages forward or, on the last question,
 * calls the presenter with getSubmitParams supplying the answers. setSubmitLoading(true) clears
 * that cache and replaces this screen with the result screen.
 */
package com.seltavia.ui.task;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.seltavia.R;
import com.seltavia.adapter.work.HomeWorkViewPagerAdapter;
import com.seltavia.model.homework.learn.HomeworkData;
import com.seltavia.model.homework.learn.QuestionData;
import com.seltavia.model.homework.resp.HomeWorkDetailQuestionResp;
import com.seltavia.model.homework.resp.LocalAnswer;
import com.seltavia.model.homework.resp.LocalAnswerData;
import com.seltavia.mvp.HomeworkSubmitView;
import com.seltavia.mvp.ToolbarView;
import com.seltavia.mvp.impl.ExamPresenter;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.AppPreferences;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.JsonUtils;
import com.seltavia.util.LogUtil;
import com.seltavia.util.ToastUtil;
import com.seltavia.util.UserSession;
import com.seltavia.widget.HomeWorkView;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.NoScrollViewPager;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GraduationExamQuestionActivity extends BaseActivity<ToolbarView> implements View.OnClickListener, HomeworkSubmitView {

    /**
     * One view per question, in the same order as questionResponses; currentIndex indexes both
     * lists.
     */
    private List<HomeWorkView> questionViews = new ArrayList<>();
    private TextView typeText;
    private TextView indexText;
    private TextView totalText;
    private NoScrollViewPager questionPager;
    private ICTCustomButton prevButton;
    private ICTCustomButton nextButton;
    private List<HomeWorkDetailQuestionResp> questionResponses = new ArrayList<>();

    private String examId;
    private String subjectId;
    private String studyId;
    /**
     * Answers cached so far, loaded from preferences in buildQuestions and extended by
     * saveAndAdvance; null until one of those creates it.
     */
    private LocalAnswerData answerData;
    /**
     * 是否可以继续作答。
     */
    private boolean canProceed = true;
    private HomeworkData homework;
    /**
     * Position of the question on screen, set only by showQuestion when the pager selects a page.
     */
    private int currentIndex;
    /**
     * Question id and selection captured by switchQuestion just before saveAndAdvance reads them
     * back through the getters.
     */
    private String currentQuestionId;
    private List<Integer> selectedAnswers;

    private void bindViews() {
        typeText = findViewById(R.id.exam_question_type);
        indexText = findViewById(R.id.exam_question_index);
        totalText = findViewById(R.id.exam_question_total);
        questionPager = findViewById(R.id.exam_viewpager);
        prevButton = findViewById(R.id.exam_prev_btn);
        nextButton = findViewById(R.id.exam_next_btn);
    }

    /**
     * Moving forward needs a selection on the current page; otherwise the toast asks the learner
     * to choose an answer and nothing is saved. canProceed is cleared before saving so onClick
     * ignores taps while saveAndAdvance runs, and saveAndAdvance sets it again. Going back only
     * moves the pager, and the page listener then updates currentIndex and the header.
     */
    private void switchQuestion(boolean next) {
        if (next) {
            if (questionViews.size() > currentIndex) {
                if (!questionViews.get(currentIndex).checkHasSelect()) {
                    ToastUtil.show("请选择本题答案");
                    return;
                }
                canProceed = false;
                currentQuestionId = questionViews.get(currentIndex).getQuestionId();
                selectedAnswers = questionViews.get(currentIndex).getHasSelect();
                saveAndAdvance(0);
            }
        } else {
            // showQuestion makes prevButton unclickable on question 0, which keeps this from
            // asking for page -1.
            int nextIndex = currentIndex - 1;
            questionPager.setCurrentItem(nextIndex);
        }
    }

    private void setTopBarHeight() {
        // 64 dp converted to pixels for the current screen density and passed to the base class as
        // the top offset.
        int topMargin = DensityUtil.dp2px(64);
        onSpecialEvent(topMargin);
    }

    //从缓存中读取答案进行显示
    private List<Integer> findSavedSelections(String questionId) {
        List<Integer> result = null;
        if (answerData != null && answerData.answers != null && answerData.answers.size() != 0) {
            for (int i = 0; i < answerData.answers.size(); i++) {
                if (TextUtils.equals(questionId, answerData.answers.get(i).getQuestionId())) {
                    result = answerData.answers.get(i).getSelectAnswers();
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Out-of-range positions are ignored. For position 2 of ten questions the header shows "3" and
     * "/10"; the next button reads "hand in paper" only on the last position and "next question"
     * elsewhere.
     */
    private void showQuestion(int currentNum) {
        if (questionResponses.size() <= currentNum) {
            return;
        }
        currentIndex = currentNum;
        HomeWorkDetailQuestionResp question = questionResponses.get(currentNum);
        typeText.setText(question.getTypeFormat());
        totalText.setText("/" + questionResponses.size());
        indexText.setText(String.valueOf(currentNum + 1));
        if (currentNum == 0) {
            //如果当前是第一道题，则上一题不可点击，反之则可
            prevButton.setClickable(false);
        } else {
            prevButton.setClickable(true);
        }
        if (currentNum == questionResponses.size() - 1) {
            //如果当前是最后一道题，则显示”交卷“
            nextButton.setText("交卷");
        } else {
            nextButton.setText("下一题");
        }
    }

    private void bindListeners() {
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    /**
     * Cached answers are loaded before the views are built so findSavedSelections can prefill each
     * one.
     */
    private void buildQuestions() {
        questionViews.clear();
        //优先显示未提交的答案
        String answerDataStr = AppPreferences.getInstance().getString(UserSession.getInstance().getPrefKeyWithSuffix("user_answer", examId));
        if (!TextUtils.isEmpty(answerDataStr)) {
            answerData = JsonUtils.fromJson2(answerDataStr, LocalAnswerData.class);
        }

        List<QuestionData> questionDataList = homework.getQuestionList();
        questionResponses.clear();
        // Each QuestionData is copied into the HomeWorkDetailQuestionResp shape that HomeWorkView
        // consumes; the numeric type and id become strings.
        for (int i = 0; i < questionDataList.size(); i++) {
            QuestionData data = questionDataList.get(i);

            //将结构转换为兼容的数据结构
            HomeWorkDetailQuestionResp question = new HomeWorkDetailQuestionResp();
            question.setType(String.valueOf(data.getQuestionType()));
            question.setAnalysis(data.getAnalysis());
            question.setAnswers(data.getRightAnswers());
            question.setOptions(data.getOptions());
            question.setQuestion(data.getQuestion());
            question.setQuestionId(String.valueOf(data.getQuestionId()));

            HomeWorkView type = new HomeWorkView(this);
            type.setViewData(question, findSavedSelections(question.getQuestionId()), false);
            questionViews.add(type);
            questionResponses.add(question);
        }
        setupPager();
        // Resumes after the last saved answer: with 3 cached answers the pager opens on index 3,
        // the fourth question.
        questionPager.setCurrentItem(answerData == null || answerData.answers == null ? 0 : answerData.answers.size());
        // ViewPager fires onPageSelected only when the page changes, so starting on page 0 needs
        // this explicit call to fill the header and set currentIndex.
        if (questionPager.getCurrentItem() == 0) {
            showQuestion(0);
        }
    }

    /**
     * The adapter wraps the view list built just before; every page selection goes through
     * showQuestion so the header and currentIndex follow the pager.
     */
    private void setupPager() {
        questionPager.setNoScroll(true);
        HomeWorkViewPagerAdapter adapter = new HomeWorkViewPagerAdapter(questionViews);
        questionPager.setAdapter(adapter);
        questionPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                showQuestion(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initView() {
        // Ids arrive in a bundle stored under "value"; without it all three stay null, and the
        // cache key and submit parameters then use null.
        Bundle bundle = getIntent().getBundleExtra("value");
        if (bundle != null) {
            examId = bundle.getString("exam_id");
            subjectId = bundle.getString("subject_id");
            studyId = bundle.getString("study_id");
        }
    }

    @Override
    protected void initView2() {
        // initView runs before the presenter call so examId and studyId are already readable
        // through getSubmitTitle and getSubmitId.
        LogUtil.debug(getTitle2() + "<init>");
        setDefaultStatusBarBackground();
        bindViews();
        initView();
        bindListeners();
        presenter.onToolbarClick();
        setTopBarHeight();
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_graduation_exam_question;
    }

    @Override
    protected ToolbarView createPresenter() {
        return new ExamPresenter(this);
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
        // Sends the exam id and the cached answer list; saveAndAdvance fills answerData before the
        // last-question path calls the presenter.
        Map<String, Object> params = new HashMap<>();
        params.put("examId", getSubmitTitle());
        params.put("answers", answerData.answers);
        return params;
    }

    @Override
    public void showSubmitHomework(HomeworkData data) {
        // Stored before buildQuestions, which reads its question list.
        homework = data;
        setTitleWithBack(data.getTitle(), true, false);
        buildQuestions();
    }

    @Override
    public void setSubmitLoading(boolean loading) {
        // Re-enables taps after the submit attempt. Only loading == true ends the exam: the cache
        // is emptied and the result screen receives the same three ids.
        canProceed = true;
        if (loading) {
            //如果是交卷状态，则清除题目答案并切换到结果页面。
            AppPreferences.getInstance().putString(UserSession.getInstance().getPrefKeyWithSuffix(
                    "user_answer", examId), "");
            Bundle bundle = new Bundle();
            bundle.putString("exam_id", examId);
            bundle.putString("subject_id", subjectId);
            bundle.putString("study_id", studyId);
            startActivityWithBundle(GraduationExamResultActivity.class, bundle);
            finish();
        }
    }

    @Override
    public void onSubmitDone() {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Both buttons are ignored while canProceed is false, that is, from saving the last answer
        // until the presenter calls setSubmitLoading.
        switch (view.getId()) {
            case R.id.exam_prev_btn:
                if (!canProceed) {
                    break;
                }
                switchQuestion(false);
                break;

            case R.id.exam_next_btn:
                if (!canProceed) {
                    break;
                }
                switchQuestion(true);
                break;

            default:
                break;
        }
        // Click tracking runs for every view, including taps ignored above.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.debug(getTitle2() + "<onNewIntent>");
    }

    public String getCurrentQuestionId() {
        return currentQuestionId;
    }

    public List<Integer> getSelectedAnswers() {
        return selectedAnswers;
    }

    /**
     * 更新缓存，跳转到下一题
     */
    public void saveAndAdvance(int requestType) {
        canProceed = true;
        //获取当前questionID，和用户选中的答案selectedAnswers，并进行转化，保存到本地缓存中
        if (answerData == null) {
            answerData = new LocalAnswerData();
        }
        if (answerData.answers == null) {
            answerData.answers = new ArrayList<>();
        }
        LocalAnswer answer = new LocalAnswer();
        answer.setQuestionId(getCurrentQuestionId());
        answer.setSelectAnswers(getSelectedAnswers());

        //先删除在添加
        answerData.answers.remove(answer);
        answerData.answers.add(answer);

        // The whole list is serialized and rewritten on each answer, so the cache survives leaving
        // the screen mid-exam.
        String answerDataStr = JsonUtils.toJson2(answerData);
        AppPreferences.getInstance().putString(UserSession.getInstance().getPrefKeyWithSuffix(
                "user_answer", examId), answerDataStr);
        // On the last question this records the hand-in click for analytics, blocks further taps
        // and calls presenter.onToolbarReset(); otherwise the pager moves on and onPageSelected
        // updates currentIndex.
        if (currentIndex == questionResponses.size() - 1) {
            Map<String,String>buttonParams= DataTrackUtil.buildButtonParams("","课程学习主页",
                    "会考提交页","会考交卷");
            buttonParams.put("subjectID",subjectId);
            DataTrackUtil.trackButtonClick(buttonParams);
            canProceed = false;
            presenter.onToolbarReset();
        } else {
            questionPager.setCurrentItem(currentIndex + 1);
        }
    }
}
