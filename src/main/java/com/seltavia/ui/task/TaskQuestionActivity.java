package com.seltavia.ui.task;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.R;
import com.seltavia.adapter.HomeWorkAdapter;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.util.ActivityStack;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.SafeLogger;
import com.seltavia.model.homework.learn.HomeworkData;
import com.seltavia.model.homework.learn.HomeworkDetailBean;
import com.seltavia.model.homework.learn.QuestionData;
import com.seltavia.model.homework.req.HomeWorkDetaiReq;
import com.seltavia.model.homework.req.HomeWorkDetailAnswerReq;
import com.seltavia.model.homework.resp.HomeWorkDetailQuestionResp;
import com.seltavia.model.learn.common.CouponBean;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.ui.study.StudyInfoActivity;
import com.seltavia.ui.study.StudyInfoMultiActivity;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.divider.ItemColorDecoration;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Activity representing a task question page.
 * It displays homework details, allows answering questions, and submits answers to the server.
 */
public class TaskQuestionActivity extends BaseActivity implements View.OnClickListener {

    // --- Constants ---
    private static final String KEY_VALUE_BUNDLE = "value";
    /**
     * These keys are read from the incoming "value" bundle in initData and written again when
     * forwarding to TaskAnswerActivity, so changing a string changes both ends. Each string must
     * match the one the sender uses; "lessson_name" is spelled as it stands.
     */
    private static final String KEY_SUBJECT_NAME = "subject_name";
    private static final String KEY_SUBJECT_ID = "subject_id";
    private static final String KEY_SUBJECT_VERSION = "subject_version";
    private static final String KEY_HOMEWORK_ID = "home_work_id";
    private static final String KEY_LESSON_NAME = "lessson_name";
    private static final String KEY_STUDY_ID = "study_id";
    private static final String KEY_DAILY_WORK_OPEN = "daily_work_open";

    // --- UI Views ---
    RecyclerView recyclerView;
    private ICTCustomButton submitButton;
    TextView lessonNameView;

    // --- Adapters ---
    HomeWorkAdapter answerAdapter;

    // --- Data ---
    List<HomeWorkDetailQuestionResp> questions;
    private String subjectName;
    private String subjectId;
    private String subjectVersion;
    String homeWorkId;
    String lessonName;
    private String studyId;
    private int dailyWorkOpen;

    // --- Initialization Methods ---

    /**
     * Initializes the views by finding them in the layout.
     */
    private void bindViews() {
        lessonNameView = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.recycler_view);
        submitButton = findViewById(R.id.btn_submit);
    }

    /**
     * Initializes data from the intent's extras.
     */
    private void initData() {
        // Without the bundle nothing is read and loadHomework never runs. The title stays empty,
        // and questions stays null, so submitting does nothing.
        Bundle bundle = getIntent().getBundleExtra(KEY_VALUE_BUNDLE);
        if (bundle == null) {
            return;
        }
        subjectName = bundle.getString(KEY_SUBJECT_NAME);
        subjectId = bundle.getString(KEY_SUBJECT_ID);
        subjectVersion = bundle.getString(KEY_SUBJECT_VERSION);
        homeWorkId = bundle.getString(KEY_HOMEWORK_ID);
        lessonName = bundle.getString(KEY_LESSON_NAME);
        studyId = bundle.getString(KEY_STUDY_ID);
        dailyWorkOpen = bundle.getInt(KEY_DAILY_WORK_OPEN, 0);

        // This needs lessonNameView already bound; initView2 calls bindViews before initData.
        lessonNameView.setText(lessonName);

        // Start loading the homework data from the server.
        loadHomework();
    }

    /**
     * Sets up the title bar.
     */
    private void initView() {
        setTitleWithBack("作业详情", true, false);
    }

    /**
     * Sets up the RecyclerView.
     */
    private void setupRecyclerView() {
        // The list never scrolls by itself and nested scrolling is off. Any scrolling has to come
        // from the surrounding layout.
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setFocusable(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Add item decoration for visual separation between questions.
        recyclerView.addItemDecoration(new ItemColorDecoration(
                this, 1,
                getResources().getColor(R.color.bg_gray),
                5.0F));
    }

    /**
     * Sets up click listeners for interactive views.
     */
    private void setListeners() {
        submitButton.setOnClickListener(this);
    }

    /**
     * Called after the activity's views have been initialized.
     */
    private void onViewsReady() {
    }

    // --- Data Loading ---

    /**
     * Fetches the homework details from the server.
     */
    private void loadHomework() {
        showLoading();
        ApiRequests.getHomeworkDetail(
                homeWorkId,
                studyId,
                getTitle2(),
                new BaseResultCallback<HomeworkDetailBean>() {
                    @Override
                    public void onSuccess(HomeworkDetailBean data) {
                        hideLoading();
                        // On failure only the spinner is hidden. No adapter is set and questions
                        // stays null.
                        handleHomeworkData(data.getData());
                    }

                    @Override
                    public void onDealFail(String code, int errorType) {
                        hideLoading();
                    }
                });
    }

    /**
     * Processes the homework data received from the server and sets up the adapter.
     *
     * @param data The HomeworkData object containing the list of questions.
     */
    private void handleHomeworkData(HomeworkData data) {
        List<QuestionData> receivedQuestions = data.getQuestionList();
        // From here on questions is non-null. Its size is the count that the answer-change
        // listener and submitAnswers compare against.
        questions = new ArrayList<>();

        for (int i = 0; i < receivedQuestions.size(); i++) {
            QuestionData receivedQuestion = receivedQuestions.get(i);
            HomeWorkDetailQuestionResp question = new HomeWorkDetailQuestionResp();
            // Type and id are kept as strings here; submitAnswers later parses question ids back
            // with Integer.valueOf.
            question.setType(String.valueOf(receivedQuestion.getQuestionType()));
            question.setAnalysis(receivedQuestion.getAnalysis());
            question.setAnswers(receivedQuestion.getRightAnswers());
            question.setOptions(receivedQuestion.getOptions());
            question.setQuestion(receivedQuestion.getQuestion());
            question.setQuestionId(String.valueOf(receivedQuestion.getQuestionId()));
            questions.add(question);
        }

        setupAdapter(questions);
    }

    // --- Adapter and Core Logic ---

    /**
     * Sets up the adapter for the RecyclerView.
     *
     * @param questions The list of homework questions.
     */
    private void setupAdapter(List<HomeWorkDetailQuestionResp> questions) {
        if (questions == null) {
            return;
        }

        // Each successful load installs a new adapter, which drops any answers held by the
        // previous one.
        answerAdapter = new HomeWorkAdapter(this);
        recyclerView.setAdapter(answerAdapter);
        answerAdapter.setQuestions(questions);
        answerAdapter.notifyDataSetChanged();
        answerAdapter.setAnswerChangeListener(new HomeWorkAdapter.AnswerChangeListener() {
            @Override
            public void onAnswerChanged() {
                // All questions count as answered when the adapter's answer map has one entry per
                // question. For example, 5 entries for 5 questions makes the button clickable.
                // This listener only ever turns clickability on; submitAnswers repeats the count
                // check.
                Map<Integer, HomeWorkDetaiReq> answerReqs = answerAdapter.getAnswers();
                // Enable the submit button only if all questions are answered.
                if (TaskQuestionActivity.this.questions != null
                        && answerReqs.size() == TaskQuestionActivity.this.questions.size()) {
                    submitButton.setClickable(true);
                }
            }
        });
    }

    /**
     * Gathers the user's answers and submits them for analysis.
     */
    private void submitAnswers() {
        // questions is null until the homework has loaded.
        if (questions == null) {
            return;
        }

        // Check if all questions have been answered.
        Map<Integer, HomeWorkDetaiReq> request = answerAdapter.getAnswers();
        // A partial set of answers stops the submission here, before anything is sent.
        if (request.size() != questions.size()) {
            SafeLogger.logInfoMessage("请完成所有题目后提交！");
            return;
        }

        // Sort the answers by their keys.
        Map<Integer, HomeWorkDetaiReq> sortedAnswers = request.isEmpty() ? request : sortMapByKey(request);
        List<HomeWorkDetailAnswerReq> reqList = new ArrayList<>();

        for (HomeWorkDetaiReq answerReq : sortedAnswers.values()) {
            // Types 1 and 2 send the chosen option values, in the option map's iteration order.
            // Types 3 and 4 send the text answer. Answers of any other type are left out of the
            // request.
            if (answerReq.getType() == 1) {
                HomeWorkDetailAnswerReq req = new HomeWorkDetailAnswerReq();
                List<Integer> options = new ArrayList<>();
                for (Integer option : answerReq.getOptions().values()) {
                    options.add(option);
                }
                req.setOptions(options);
                // Integer.valueOf throws NumberFormatException if the question id is not a decimal
                // integer.
                req.setQuestionId(Integer.valueOf(answerReq.getQuestionId()));
                reqList.add(req);
            }
            if (answerReq.getType() == 2) {
                HomeWorkDetailAnswerReq req = new HomeWorkDetailAnswerReq();
                List<Integer> options = new ArrayList<>();
                for (Integer option : answerReq.getOptions().values()) {
                    options.add(option);
                }
                req.setOptions(options);
                req.setQuestionId(Integer.valueOf(answerReq.getQuestionId()));
                reqList.add(req);
            }
            if (answerReq.getType() == 3) {
                HomeWorkDetailAnswerReq req = new HomeWorkDetailAnswerReq();
                req.setTextAnswer(answerReq.getText());
                req.setQuestionId(Integer.valueOf(answerReq.getQuestionId()));
                reqList.add(req);
            }
            if (answerReq.getType() == 4) {
                HomeWorkDetailAnswerReq req = new HomeWorkDetailAnswerReq();
                req.setTextAnswer(answerReq.getText());
                req.setQuestionId(Integer.valueOf(answerReq.getQuestionId()));
                reqList.add(req);
            }
        }

        // The request body carries only the homework id and the ordered answer list.
        Map<String, Object> weekly = new HashMap<>();
        weekly.put("homeworkId", homeWorkId);
        weekly.put("answers", reqList);
        requestAnalysis(weekly);
    }

    /**
     * Sends the submitted answers to the server for analysis.
     *
     * @param weeklyHomework A map containing the homework ID and the answers.
     */
    private void requestAnalysis(Map<String, Object> weeklyHomework) {
        // Track the button click for analytics.
        DataTrackUtil.trackButtonClick(
                DataTrackUtil.buildButtonParams("", "点击看解析", "作业页", "看解析"));
        showLoading();
        ApiRequests.submitHomework(
                weeklyHomework,
                studyId,
                getTitle2(),
                new BaseResultCallback<CouponBean>() {
                    @Override
                    public void onSuccess(CouponBean data) {
                        hideLoading();

                        // Navigate to the TaskAnswerActivity to display the results.
                        Bundle bundle = new Bundle();
                        bundle.putString(KEY_SUBJECT_NAME, subjectName);
                        bundle.putString(KEY_SUBJECT_ID, subjectId);
                        bundle.putString(KEY_SUBJECT_VERSION, subjectVersion);
                        bundle.putString(KEY_HOMEWORK_ID, homeWorkId);
                        bundle.putString(KEY_LESSON_NAME, lessonName);
                        // The coupon returned by the submit call goes on to TaskAnswerActivity
                        // under its own key, next to the values this page received.
                        bundle.putParcelable("COUPON_DATA", data.getData());
                        bundle.putString(KEY_STUDY_ID, studyId);
                        bundle.putInt(KEY_DAILY_WORK_OPEN, dailyWorkOpen);
                        startActivityWithBundle(TaskAnswerActivity.class, bundle);

                        // After submitting, this page closes and ActivityStack is asked to close
                        // both study info pages as well.
                        finish();
                        ActivityStack.getInstance().finishActivity(StudyInfoActivity.class);
                        ActivityStack.getInstance().finishActivity(StudyInfoMultiActivity.class);
                    }

                    @Override
                    public void onDealFail(String code, int errorType) {
                        hideLoading();
                    }
                });
    }

    // --- Helper Methods ---

    /**
     * Sorts a map by its keys.
     *
     * @param oldMap The map to sort.
     * @return A new TreeMap sorted by key, or null if the input map is null or empty.
     */
    public static Map<Integer, HomeWorkDetaiReq> sortMapByKey(Map<Integer, HomeWorkDetaiReq> oldMap) {
        // An empty map also gives null, not an empty map, so callers must handle null.
        if (oldMap == null || oldMap.isEmpty()) {
            return null;
        }

        Map<Integer, HomeWorkDetaiReq> sortedMap = new TreeMap<>(new KeyComparator());
        sortedMap.putAll(oldMap);
        return sortedMap;
    }

    /**
     * A custom comparator for sorting map keys of type Integer.
     */
    static class KeyComparator implements Comparator<Integer> {
        @Override
        public int compare(Integer key1, Integer key2) {
            return key1.compareTo(key2);
        }
    }

    // --- Lifecycle and View Callbacks ---

    /**
     * Initializes the core components of the activity.
     */
    @Override
    protected void initView2() {
        // Order matters: views are bound before listeners and before initData, which sets the
        // title and starts loading.
        this.setDefaultStatusBarBackground();
        bindViews();
        setListeners();
        initView();
        setupRecyclerView();
        initData();
        onViewsReady();
    }

    /**
     * Handles click events for the submit button.
     *
     * @param view The clicked view.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.btn_submit) {
            submitAnswers();
        }
        // Analytics tracking runs for every click, whatever the view id.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_question;
    }
}
