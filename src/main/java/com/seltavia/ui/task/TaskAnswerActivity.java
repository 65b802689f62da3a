/*
 * Shows a completed homework's questions with their answers in a list and offers the next step in
 * the course. The homework and study ids from the "value" bundle drive loadHomework, whose result
 * buildQuestions converts into the adapter's question and answer shapes, while updateNextButtons
 * picks one of three follow-up actions. onClick then opens the next lesson, claims an achievement
 * card through claimAchievementCard, or returns to the course. A coupon passed in the bundle is
 * shown as a popup as soon as the bundle is read, without waiting for the homework request.
 */
package com.seltavia.ui.task;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltavia.ChangTouApplication;
import com.seltavia.R;
import com.seltavia.adapter.HomeWorkDetailAdapter;
import com.seltavia.flutter.FlutterRouter;
import com.seltavia.model.homework.learn.HomeworkData;
import com.seltavia.model.homework.learn.HomeworkDetailBean;
import com.seltavia.model.homework.learn.QuestionData;
import com.seltavia.model.homework.resp.HomeWorkDetailAnswersResp;
import com.seltavia.model.homework.resp.HomeWorkDetailQuestionResp;
import com.seltavia.model.learn.achievement.AchievementCardBean;
import com.seltavia.model.learn.common.CouponData;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.ui.learn_detail.LearnDetailActivity;
import com.seltavia.ui.study.StudyInfoActivity;
import com.seltavia.ui.study.StudyInfoMultiActivity;
import com.seltavia.ui.user.AchievementInfoActivity;
import com.seltavia.util.ActivityStack;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.JumpRouter;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.dialog.CommonDialog;
import com.seltavia.widget.divider.ItemColorDecoration;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskAnswerActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    List<HomeWorkDetailQuestionResp> questions;
    HomeWorkDetailAdapter answerAdapter;
    String homeWorkId;
    private String subjectName;
    private String subjectId;
    private String subjectVersion;
    /**
     * Filled from the loaded homework; chapterId feeds the achievement card request and the
     * Flutter arguments.
     */
    private int chapterId;
    private ICTCustomButton secondaryButton;
    private ICTCustomButton nextButton;
    private String studyId;

    private CouponData coupon;
    private int dailyWorkOpen;
    private int nextLessonId;
    /**
     * Chapter of the next lesson, passed as "chapter_id" when the next lesson is opened.
     */
    private int nextChapterId;

    /**
     * Values for nextAction, set in updateNextButtons and read by the next button's click handler.
     * nextAction stays 0 until the homework loads, matching none of these, so the next button does
     * nothing before then.
     */
    private static final int NEXT_ACTION_LESSON =  1;
    private static final int NEXT_ACTION_ACHIEVEMENT = 2;
    private static final int NEXT_ACTION_RETURN = 3;
    private int nextAction;
    /**
     * Content type of the next lesson, which decides between the single and multi-content study
     * screens.
     */
    private int nextContentType;
    private ICTCustomButton returnCourseButton;

    private void bindViews() {
        recyclerView = findViewById(R.id.task_answer_recyclerview);
        secondaryButton = findViewById(R.id.btn_secondary);
        nextButton = findViewById(R.id.btn_next);
        returnCourseButton = findViewById(R.id.btn_return_course);
    }

    /**
     * Fetches the card detail; on success it records the click, opens the card as a Flutter page
     * or as the native activity depending on the switch config, and finishes this screen. On
     * failure only the loading indicator is hidden and the screen stays.
     */
    private void claimAchievementCard() {
        showLoading();
        ApiRequests.getAchievementCardDetail(String.valueOf(chapterId), studyId, getTitle2(), new BaseResultCallback<AchievementCardBean>() {
            @Override
            public void onSuccess(AchievementCardBean data) {
                hideLoading();
                Map<String, String> buttonParams = DataTrackUtil.buildButtonParams("", "课程学习主页",
                        "作业解析", "领取成就卡");
                buttonParams.put("chapterID", String.valueOf(chapterId));
                DataTrackUtil.trackButtonClick(buttonParams);
                if (ChangTouApplication.getInstance().getSwitchConfig().showAchievementFlutter()) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("chapterId", chapterId);
                    map.put("achievementFrom", 0);
                    // studyId and subjectId must be numeric strings here, since Integer.parseInt
                    // throws NumberFormatException for null or other text.
                    map.put("myStudyId", Integer.parseInt(studyId));
                    map.put("subjectId", Integer.parseInt(subjectId));
                    FlutterRouter.navigate(TaskAnswerActivity.this, "mine_big_achievement_card_detail", map);
                } else {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("chapter_id", String.valueOf(chapterId));
                    bundle1.putString("study_id", studyId);
                    startActivityWithBundle(AchievementInfoActivity.class, bundle1);
                }
                finish();
            }

            @Override
            public void onDealFail(String msg, int code) {
                hideLoading();
            }
        });
    }

    /**
     * Priority: a non-zero next lesson id wins; otherwise a card is offered when
     * hasAchievementCard is 1; otherwise only the return button shows. Example: nextLessonId 0 and
     * hasAchievementCard 1 give the "claim achievement card" label and NEXT_ACTION_ACHIEVEMENT,
     * with both lower buttons visible.
     */
    private void updateNextButtons(HomeworkData homework) {
        nextContentType = homework.getNextContentType();
        nextLessonId = homework.getNextLessonId();
        if (homework.getNextLessonId() != 0) {
            nextButton.setText("学习下一节");
            nextAction = NEXT_ACTION_LESSON;
            setViewVisibility(nextButton, View.VISIBLE);
            setViewVisibility(secondaryButton, View.VISIBLE);
            setViewVisibility(returnCourseButton, View.GONE);
        } else {
            if (homework.getHasAchievementCard() == 1) {
                homework.getAchievementCardDrawState();
                nextButton.setText("领取成就卡");
                nextAction = NEXT_ACTION_ACHIEVEMENT;
                setViewVisibility(nextButton, View.VISIBLE);
                setViewVisibility(secondaryButton, View.VISIBLE);
                setViewVisibility(returnCourseButton, View.GONE);
            } else {
                nextAction = NEXT_ACTION_RETURN;
                setViewVisibility(nextButton, View.GONE);
                setViewVisibility(secondaryButton, View.GONE);
                setViewVisibility(returnCourseButton, View.VISIBLE);
            }
        }
    }

    /**
     * Same conversion as the exam screen: each QuestionData becomes a HomeWorkDetailQuestionResp
     * with string type and id.
     */
    private void buildQuestions(HomeworkData homework) {
        List<QuestionData> questionDataList = homework.getQuestionList();
        questions = new ArrayList<>();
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
            questions.add(question);
        }
        // Answers arrive as a JSON string. Malformed JSON falls back to an empty list, and a null
        // result, which Gson returns for null or empty input, is replaced too, so showQuestions
        // receives a list.
        String answerStr = homework.getAnswers();
        List<HomeWorkDetailAnswersResp> answersArray;
        try {
            answersArray = new Gson().fromJson(answerStr, new TypeToken<List<HomeWorkDetailAnswersResp>>() {
            }.getType());
        } catch (Exception e) {
            answersArray = new ArrayList<>();
        }
        if (answersArray == null) {
            answersArray = new ArrayList<>();
        }
        showQuestions(questions, answersArray);
    }

    private void setTopBarHeight() {
        int topMargin = DensityUtil.dp2px(64);
        onSpecialEvent(topMargin);
    }

    /**
     * Chapter ids are stored first, then the list and buttons are filled; on failure the screen
     * keeps an empty list and the buttons from the layout.
     */
    private void loadHomework() {
        showLoading();
        ApiRequests.getHomeworkDetail(homeWorkId, studyId, getTitle2(), new BaseResultCallback<HomeworkDetailBean>() {
            @Override
            public void onSuccess(HomeworkDetailBean data) {
                hideLoading();
                chapterId = data.getData().getChapterId();
                nextChapterId = data.getData().getNextChapterId();
                buildQuestions(data.getData());
                updateNextButtons(data.getData());
            }

            @Override
            public void onDealFail(String msg, int code) {
                hideLoading();
            }
        });
    }

    /**
     * loadHomework starts only when the bundle exists; without it the list stays empty and
     * nextAction stays 0.
     */
    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("value");
        if (bundle != null) {
            subjectName = bundle.getString("subject_name");
            subjectId = bundle.getString("subject_id");
            subjectVersion = bundle.getString("subject_version");
            homeWorkId = bundle.getString("home_work_id");
            bundle.getString("lessson_name");
            coupon = bundle.getParcelable("COUPON_DATA");
            studyId = bundle.getString("study_id");
            dailyWorkOpen = bundle.getInt("daily_work_open", 0);
            loadHomework();
        }

        if (coupon != null && !TextUtils.isEmpty(coupon.getCouponName())) {
            showCouponDialog();
        }
    }

    private void initView() {
        setTitleWithBack("", true, false);
        secondaryButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        returnCourseButton.setOnClickListener(this);
    }

    private void showQuestions(List<HomeWorkDetailQuestionResp> questions, List<HomeWorkDetailAnswersResp> answers) {
        if (answers == null) {
            return;
        }
        // A new adapter is created and attached on each call, then given both lists together.
        answerAdapter = new HomeWorkDetailAdapter(this);
        recyclerView.setAdapter(answerAdapter);
        answerAdapter.updateData(questions, answers);
    }

    private void setupRecyclerView() {
        // Vertical list without nested scrolling, with a divider in diver_color between items.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(false);
        recyclerView.setFocusable(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new ItemColorDecoration(this, LinearLayoutManager.VERTICAL,
                getResources().getColor(R.color.diver_color), 5.0F));
    }

    private void showCouponDialog() {
        CommonDialog.showPopupCouponDialog(this, coupon);
    }

    @Override
    protected void initView2() {
        setStatusBarBackground(true, R.color.color_app);
        bindViews();
        initView();
        setupRecyclerView();
        initData();
        setTopBarHeight();
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_task_answer_layout;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next://下一节
                if (nextAction == NEXT_ACTION_LESSON) {
                    Map<String, String> buttonParams = DataTrackUtil.buildButtonParams("", "课程学习主页",
                            "作业解析", "学习下一节");
                    DataTrackUtil.trackButtonClick(buttonParams);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("subject_name", subjectName);
                    bundle1.putString("subject_id", subjectId);
                    bundle1.putString("subject_version", subjectVersion);
                    bundle1.putString("lessson_id", String.valueOf(nextLessonId));
                    bundle1.putString("chapter_id", String.valueOf(nextChapterId));
                    bundle1.putString("study_id", studyId);
                    bundle1.putInt("daily_work_open", dailyWorkOpen);
                    // 内容类型 4、5、6 使用多内容学习页
                    if (nextContentType == 4
                            || nextContentType == 5
                            || nextContentType == 6) {
                        startActivityWithBundle(StudyInfoMultiActivity.class, bundle1);
                        ActivityStack.getInstance().finishActivity(StudyInfoActivity.class);
                    } else {
                        startActivityWithBundle(StudyInfoActivity.class, bundle1);
                        ActivityStack.getInstance().finishActivity(StudyInfoMultiActivity.class);
                    }
                    finish();
                } else if (nextAction == NEXT_ACTION_ACHIEVEMENT) {
                    claimAchievementCard();
                }
                break;

            case R.id.btn_return_course://返回课程
            case R.id.btn_secondary://返回课程
                Map<String, String> buttonParams = DataTrackUtil.buildButtonParams("", "课程学习主页",
                        "作业解析", "返回课程");
                DataTrackUtil.trackButtonClick(buttonParams);
                // If the course detail screen is in the activity stack, finishing returns to it;
                // otherwise the subject detail is opened through JumpRouter and this screen stays
                // open.
                LearnDetailActivity learnDetailActivity = (LearnDetailActivity) ActivityStack.getInstance()
                        .findActivity(LearnDetailActivity.class);
                if (learnDetailActivity != null) {
                    finish();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("subject_id", subjectId);
                    bundle.putString("subject_version", subjectVersion);
                    bundle.putString("study_id", studyId);
                    JumpRouter.openSubjectDetail(this, bundle, subjectId);
                }
                break;
        }
        // Click tracking runs for every view, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
