/*
 * Shows the graded results of one homework and offers the next step in the course. When started
 * with a "value" bundle, it fetches the homework detail, turns the question list and the JSON
 * answer string into adapter rows, and picks one of three button layouts from the same response.
 * The click handler later reads the chapter, next-chapter and next-lesson ids saved from that
 * response, along with the ids from the incoming bundle, to open the next lesson, the achievement
 * card or the subject detail. A coupon passed in the bundle is shown as a popup as soon as the
 * bundle is read.
 */
package com.seltavia.ui.xby;

import android.content.Intent;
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
import com.seltavia.adapter.xby.HomeWorkResultAdapter;
import com.seltavia.flutter.FlutterRouter;
import com.seltavia.model.homework.learn.HomeworkData;
import com.seltavia.model.homework.learn.HomeworkDetailBean;
import com.seltavia.model.homework.learn.QuestionData;
import com.seltavia.model.homework.resp.HomeWorkDetailAnswersResp;
import com.seltavia.model.homework.resp.HomeWorkDetailQuestionResp;
import com.seltavia.model.learn.achievement.AchievementCardBean;
import com.seltavia.model.learn.common.CouponData;
import com.seltavia.net.api.FreshmanApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.ActivityStack;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.JumpRouter;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.dialog.CommonDialog;
import com.seltavia.widget.divider.ItemColorDecoration;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XBYTaskAnswerActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_xby_homework_answer;
    }

    HomeWorkResultAdapter adapter;
    private String subjectName;
    private String subjectId;
    private String subjectVersion;
    List<HomeWorkDetailQuestionResp> questions;
    String homeWorkId;

    private int nextChapterId;
    private int chapterId;
    private int nextLessonId;
    private CouponData coupon;

    private ICTCustomButton returnCourseButton;
    private ICTCustomButton finishButton;
    private ICTCustomButton primaryButton;
    // 1: study next lesson, 2: claim achievement card, 3: course finished
    private int actionState;
    private String studyId;
    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    private void bindViews() {
        recyclerView = findViewById(R.id.recyclerView);
        returnCourseButton = findViewById(R.id.btn_return_course);
        primaryButton = findViewById(R.id.btn_primary_action);
        finishButton = findViewById(R.id.btn_finish);
    }

    /**
     * Requests the achievement card for the current chapter and study id. Only on success does it
     * record the click, open the card screen and close this one. A failure just hides the loading
     * indicator and leaves the user on this screen.
     */
    private void openAchievementCard() {
        showLoading();
        FreshmanApi.fetchAchievementCard(String.valueOf(chapterId), studyId, getTitle2(), new BaseResultCallback<AchievementCardBean>() {
            @Override
            public void onSuccess(AchievementCardBean resp) {
                hideLoading();
                Map<String, String> trackParams = DataTrackUtil.buildButtonParams("", "课程学习主页", "作业解析", "领取成就卡");
                trackParams.put("chapterID", String.valueOf(chapterId));
                DataTrackUtil.trackButtonClick(trackParams);

                // The remote switch decides between the Flutter page and the native
                // XBYAchievementInfoActivity. The Flutter route takes numeric ids, so studyId and
                // subjectId must be decimal integer strings, or parseInt throws
                // NumberFormatException.
                if (ChangTouApplication.getInstance().getSwitchConfig().showAchievementFlutter()) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("chapterId", chapterId);
                    params.put("achievementFrom", 0);
                    params.put("myStudyId", Integer.parseInt(studyId));
                    params.put("subjectId", Integer.parseInt(subjectId));
                    FlutterRouter.navigate(XBYTaskAnswerActivity.this, "mine_xby_achievement_card_detail", params);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("chapter_id", String.valueOf(chapterId));
                    bundle.putString("subject_id", String.valueOf(subjectId));
                    bundle.putString("study_id", studyId);
                    startActivityWithBundle(XBYAchievementInfoActivity.class, bundle);
                }
                // Finishing after navigation means going back from the card skips this results
                // screen.
                finish();
            }

            @Override
            public void onDealFail(String code, int result) {
                hideLoading();
            }
        });
    }

    /**
     * The checks are ordered so that a following lesson wins over an achievement card. For
     * example, nextLessonId 0 with hasAchievementCard 1 gives state 2 with the claim label, while
     * nextLessonId 7 gives state 1 whatever the card flag is. With neither, only the finish button
     * shows.
     */
    private void applyButtonState(HomeworkData data) {
        nextLessonId = data.getNextLessonId();
        if (data.getNextLessonId() != 0) {
            primaryButton.setText("学习下一节");
            actionState = 1;
            setViewVisibility(primaryButton, View.VISIBLE);
            setViewVisibility(returnCourseButton, View.VISIBLE);
            setViewVisibility(finishButton, View.GONE);
        } else if (data.getHasAchievementCard() == 1) {
            data.getAchievementCardDrawState();
            primaryButton.setText("领取成就卡");
            actionState = 2;
            setViewVisibility(primaryButton, View.VISIBLE);
            setViewVisibility(returnCourseButton, View.VISIBLE);
            setViewVisibility(finishButton, View.GONE);
        } else {
            actionState = 3;
            setViewVisibility(primaryButton, View.GONE);
            setViewVisibility(returnCourseButton, View.GONE);
            setViewVisibility(finishButton, View.VISIBLE);
        }
    }

    /**
     * Copies each server question into the adapter's response type, converting the numeric type
     * and id to strings, then parses the submitted answers from the JSON in data.getAnswers(). The
     * question list must be non-null, since its size is read directly.
     */
    private void buildQuestions(HomeworkData data) {
        List<QuestionData> questionDataList = data.getQuestionList();
        questions = new ArrayList<>();
        for (int i = 0; i < questionDataList.size(); i++){
            QuestionData questionData = questionDataList.get(i);
            HomeWorkDetailQuestionResp resp = new HomeWorkDetailQuestionResp();
            resp.setType(String.valueOf(questionData.getQuestionType()));
            resp.setAnalysis(questionData.getAnalysis());
            resp.setAnswers(questionData.getRightAnswers());
            resp.setOptions(questionData.getOptions());
            resp.setQuestion(questionData.getQuestion());
            resp.setQuestionId(String.valueOf(questionData.getQuestionId()));
            questions.add(resp);
        }
        String answersJson = data.getAnswers();
        List<HomeWorkDetailAnswersResp> answers;
        // Malformed JSON throws, and the parse can also yield null. Both cases fall back to an
        // empty list, so the adapter is still built with the questions alone.
        try {
            answers = new Gson().fromJson(answersJson, new TypeToken<List<HomeWorkDetailAnswersResp>>() {
            }.getType());
        } catch (Exception ea) {
            answers = new ArrayList<>();
        }
        if (answers == null) {
            answers = new ArrayList<>();
        }
        setupAnswerAdapter(questions, answers);
    }

    private void setTopOffset() {
        onSpecialEvent(DensityUtil.dp2px(64));
    }

    /**
     * On success, the chapter ids are saved before the buttons are set up, because the click
     * handler reads them for the next-lesson bundle and the achievement request. A failure only
     * hides the loading indicator, leaving the list empty and button visibility untouched.
     */
    private void loadHomeworkDetail() {
        showLoading();
        FreshmanApi.fetchHomeworkDetail(homeWorkId, studyId, getTitle2(), new BaseResultCallback<HomeworkDetailBean>() {
            @Override
            public void onSuccess(HomeworkDetailBean resp) {
                hideLoading();
                chapterId = resp.getData().getChapterId();
                nextChapterId = resp.getData().getNextChapterId();
                buildQuestions(resp.getData());
                applyButtonState(resp.getData());
            }

            @Override
            public void onDealFail(String code, int result) {
                hideLoading();
            }
        });
    }

    /**
     * A null answer list skips the adapter entirely and leaves the list empty. Otherwise a fresh
     * adapter replaces any earlier one before the data is set.
     */
    private void setupAnswerAdapter(List<HomeWorkDetailQuestionResp> questions, List<HomeWorkDetailAnswersResp> answers) {
        if (answers == null) {
            return;
        }
        adapter = new HomeWorkResultAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setData(questions, answers);
    }

    private void configureRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(false);
        recyclerView.setFocusable(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ItemColorDecoration decoration = new ItemColorDecoration(this, LinearLayoutManager.VERTICAL, getResources().getColor(R.color.color_F5F5F5), 5);
        recyclerView.addItemDecoration(decoration);
    }

    private void showCouponDialog() {
        CommonDialog.showPopupCouponDialog(this,coupon);
    }
    /**
     * Every id and the detail request depend on the "value" bundle; without it nothing is read or
     * fetched. The coupon dialog is checked separately and opens at once, before the detail
     * request returns, but only when a coupon with a non-empty name was passed.
     */
    private void initData() {
        Intent intent = getIntent();
        Bundle data = intent.getBundleExtra("value");
        if (data != null) {
            subjectName = data.getString("subject_name");
            subjectId = data.getString("subject_id");
            subjectVersion = data.getString("subject_version");
            homeWorkId = data.getString("home_work_id");
            data.getString("lessson_name");
            coupon = data.getParcelable("COUPON_DATA");
            studyId = data.getString("study_id");
            loadHomeworkDetail();
        }
        if(coupon!=null && !TextUtils.isEmpty(coupon.getCouponName())){
            showCouponDialog();
        }
    }

    private void initView() {
        setTitleWithBack("",true, false);
        returnCourseButton.setOnClickListener(this);
        primaryButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
    }

    /**
     * Views must be bound before listeners and the layout manager are attached. The recycler view
     * must also be configured before initData, since the detail callback sets an adapter on it.
     */
    @Override
    protected void initView2() {
        setStatusBarBackground(true,R.color.color_FFFD9B);
        bindViews();
        initView();
        configureRecyclerView();
        initData();
        setTopOffset();
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both buttons lead back to the course. If XBYLearnDetailActivity is still in the activity
        // stack, finishing this screen reveals it. Otherwise the subject detail is opened with the
        // subject id, version and study id.
        if (id == R.id.btn_return_course || id == R.id.btn_finish) {
            DataTrackUtil.trackButtonClick(DataTrackUtil.buildButtonParams("", "课程学习主页", "作业解析", "返回课程"));
            if (ActivityStack.getInstance().findActivity(XBYLearnDetailActivity.class) != null) {
                finish();
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("subject_id", subjectId);
                bundle.putString("subject_version", subjectVersion);
                bundle.putString("study_id", studyId);
                JumpRouter.openSubjectDetail(XBYTaskAnswerActivity.this, bundle, subjectId);
            }
        } else if (id == R.id.btn_primary_action) {
            // actionState stays 0 until the detail response is applied, and state 3 hides this
            // button, so only states 1 and 2 do anything here.
            if (actionState == 1) {
                DataTrackUtil.trackButtonClick(DataTrackUtil.buildButtonParams("", "课程学习主页", "作业解析", "学习下一节"));
                Bundle bundle = new Bundle();
                bundle.putString("subject_name", subjectName);
                bundle.putString("subject_id", subjectId);
                bundle.putString("subject_version", subjectVersion);
                // The next lesson's id travels as a string, along with the chapter that holds it.
                bundle.putString("lessson_id", String.valueOf(nextLessonId));
                // Falls back to the current chapter when there is no next chapter; for example,
                // nextChapterId 0 with chapterId 12 sends "12".
                bundle.putString("chapter_id", String.valueOf(nextChapterId != 0 ? nextChapterId : chapterId));
                bundle.putString("study_id", studyId);
                startActivityWithBundle(XBYStudyInfoActivity.class, bundle);
                finish();
            } else if (actionState == 2) {
                openAchievementCard();
            }
        }
    }
}
