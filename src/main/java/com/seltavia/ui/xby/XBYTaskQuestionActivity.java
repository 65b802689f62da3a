/*
 * Lets the user answer one homework and submit it. With a "value" bundle, it shows the lesson
 * name, fetches the homework detail and hands the questions to an adapter that collects answers
 * into a map keyed by integer. On submit, the map must hold one entry per question; it is sorted
 * by key, each entry becomes a request item according to its question type, and the list is posted
 * with the homework id. A successful post opens XBYTaskAnswerActivity with the same subject and
 * study ids plus any returned coupon, then closes this screen and XBYStudyInfoActivity.
 */
package com.seltavia.ui.xby;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.R;
import com.seltavia.adapter.xby.HomeWorkQuestionAdapter;
import com.seltavia.model.homework.learn.HomeworkData;
import com.seltavia.model.homework.learn.HomeworkDetailBean;
import com.seltavia.model.homework.learn.QuestionData;
import com.seltavia.model.homework.req.HomeWorkDetaiReq;
import com.seltavia.model.homework.req.HomeWorkDetailAnswerReq;
import com.seltavia.model.homework.resp.HomeWorkDetailQuestionResp;
import com.seltavia.model.learn.common.CouponBean;
import com.seltavia.net.api.FreshmanApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.ActivityStack;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.SafeLogger;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.divider.ItemColorDecoration;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class XBYTaskQuestionActivity extends BaseActivity implements View.OnClickListener {

    TextView titleView8;
    RecyclerView recyclerView;
    private ICTCustomButton submitButton;
    HomeWorkQuestionAdapter adapter;
    List<HomeWorkDetailQuestionResp> questions;
    String homeWorkId;
    String lessonName;
    private String subjectName;
    private String subjectId;
    private String subjectVersion;
    private String studyId;

    private void bindViews() {
        titleView8 = findViewById(R.id.titleView8);
        recyclerView = findViewById(R.id.recyclerView);
        submitButton = findViewById(R.id.btn_submit_answers);
    }

    private void onInitComplete() {

    }


    /**
     * Does nothing until the questions have loaded. It stops with a log line when the adapter's
     * answer count differs from the question count, for example 5 questions with only 4 answered
     * entries.
     */
    private void submitAnswers() {
        if (questions == null) {
            return;
        }
        Map<Integer, HomeWorkDetaiReq> answerMap = adapter.getAnswerRequests();
        if (answerMap.size() != questions.size()) {
            SafeLogger.logInfoMessage("请完成所有题目后提交！");
            return;
        }
        // sortByKey returns null for an empty map, so it is only called when there are entries.
        // With zero questions, the empty map passes the count check and an empty answers list is
        // posted.
        if (!answerMap.isEmpty()) {
            answerMap = sortByKey(answerMap);
        }
        List<HomeWorkDetailAnswerReq> answers = new ArrayList<>();
        // Types 1 and 2 send the chosen option values, and types 3 and 4 send the text answer; an
        // entry of any other type adds nothing. Integer.valueOf throws NumberFormatException if a
        // question id is not a decimal integer string.
        for (HomeWorkDetaiReq req : answerMap.values()) {
            if (req.getType()==1) {
                HomeWorkDetailAnswerReq answerReq = new HomeWorkDetailAnswerReq();
                List<Integer> options = new ArrayList<>();
                for (Integer ss : req.getOptions().values()) {
                    options.add(ss);
                }
                answerReq.setOptions(options);
                answerReq.setQuestionId(Integer.valueOf(req.getQuestionId()));
                answers.add(answerReq);
            }
            if (req.getType()==2) {
                HomeWorkDetailAnswerReq answerReq = new HomeWorkDetailAnswerReq();
                List<Integer> options = new ArrayList<>();
                for (Integer ss : req.getOptions().values()) {
                    options.add(ss);
                }
                answerReq.setOptions(options);
                answerReq.setQuestionId(Integer.valueOf(req.getQuestionId()));
                answers.add(answerReq);
            }
            if (req.getType()==3) {
                HomeWorkDetailAnswerReq answerReq = new HomeWorkDetailAnswerReq();
                answerReq.setTextAnswer(req.getText());
                answerReq.setQuestionId(Integer.valueOf(req.getQuestionId()));
                answers.add(answerReq);
            }
            if (req.getType()==4) {
                HomeWorkDetailAnswerReq answerReq = new HomeWorkDetailAnswerReq();
                answerReq.setTextAnswer(req.getText());
                answerReq.setQuestionId(Integer.valueOf(req.getQuestionId()));
                answers.add(answerReq);
            }
        }
        Map<String, Object> payload = new HashMap<>();
        payload.put("homeworkId", homeWorkId);
        payload.put("answers", answers);
        submitHomework(payload);
    }

    /**
     * Uses the same question mapping as the results screen, but without answers. The server's
     * question list must be non-null.
     */
    private void buildQuestions(HomeworkData data) {
        List<QuestionData> questionDataList = data.getQuestionList();
        questions = new ArrayList<>();
        for (int i = 0; i < questionDataList.size(); i++) {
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
        setupAdapter(questions);
    }


    private void loadHomeworkDetail() {
        showLoading();
        FreshmanApi.fetchHomeworkDetail(homeWorkId, studyId, getTitle2(), new BaseResultCallback<HomeworkDetailBean>() {
            @Override
            public void onSuccess(HomeworkDetailBean resp) {
                hideLoading();
                buildQuestions(resp.getData());
            }

            @Override
            public void onDealFail(String code, int result) {
                hideLoading();
            }
        });
    }

    private void setSubmitListener() {
        submitButton.setOnClickListener(this);
    }

    /**
     * The listener runs on every answer change and makes the submit button clickable once the
     * answer map has one entry per question. submitAnswers repeats the count check on click.
     */
    private void setupAdapter(List<HomeWorkDetailQuestionResp> questionWrapper) {
        if (questionWrapper == null) {
            return;
        }
        adapter = new HomeWorkQuestionAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setQuestions(questionWrapper);
        adapter.notifyDataSetChanged();
        adapter.setAnswerChangeListener(new HomeWorkQuestionAdapter.OnAnswerChangeListener() {
            @Override
            public void onAnswerChanged() {
                Map<Integer, HomeWorkDetaiReq> answerMap = adapter.getAnswerRequests();
                if (questions != null && answerMap.size() == questions.size()) {
                    submitButton.setClickable(true);
                }
            }
        });
    }

    private void configureRecyclerView() {
        // The layout manager refuses vertical scrolling and nested scrolling is off, so the list
        // does not scroll on its own.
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
        ItemColorDecoration decoration = new ItemColorDecoration(this, LinearLayoutManager.VERTICAL, getResources().getColor(R.color.color_F5F5F5), 5);
        recyclerView.addItemDecoration(decoration);
    }

    // Orders the answers by their question position; returns null for a null or empty map.
    public static Map<Integer, HomeWorkDetaiReq> sortByKey(Map<Integer, HomeWorkDetaiReq> unsortedMap) {
        if (unsortedMap == null || unsortedMap.isEmpty()) {
            return null;
        }
        // The TreeMap iterates its keys in ascending order, so keys 2, 0, 1 come out as 0, 1, 2.
        // This fixes the order of the answers in the request.
        Map<Integer, HomeWorkDetaiReq> treeMap = new TreeMap<>(new IntegerKeyComparator());
        treeMap.putAll(unsortedMap);
        return treeMap;
    }

    /**
     * Records the tap, then posts the payload. On success it passes the keys that
     * XBYTaskAnswerActivity reads in its initData, with the response's coupon data under
     * COUPON_DATA. On failure it only hides the loading indicator, so the user can tap submit
     * again.
     */
    private void submitHomework(Map<String, Object> payload) {
        DataTrackUtil.trackButtonClick(DataTrackUtil.buildButtonParams("", "点击看解析", "作业页", "看解析"));
        showLoading();
        FreshmanApi.submitHomework(payload, studyId, getTitle2(), new BaseResultCallback<CouponBean>() {
            @Override
            public void onSuccess(CouponBean resp) {
                hideLoading();
                Bundle bundle = new Bundle();
                bundle.putString("subject_name", subjectName);
                bundle.putString("subject_id", subjectId);
                bundle.putString("subject_version", subjectVersion);
                bundle.putString("home_work_id", homeWorkId);
                bundle.putString("lessson_name", lessonName);
                bundle.putParcelable("COUPON_DATA", resp.getData());
                bundle.putString("study_id", studyId);
                startActivityWithBundle(XBYTaskAnswerActivity.class, bundle);
                finish();
                // Finishes XBYStudyInfoActivity too, so neither it nor this screen remains to go
                // back to from the results.
                ActivityStack.getInstance().finishActivity(XBYStudyInfoActivity.class);
            }

            @Override
            public void onDealFail(String code, int result) {
                hideLoading();
            }
        });
    }

    /**
     * Orders keys ascending, the same as Integer's natural order; a null key would throw
     * NullPointerException.
     */
    static class IntegerKeyComparator implements Comparator<Integer> {
        @Override
        public int compare(Integer o1, Integer o2) {
            return o1.compareTo(o2);
        }
    }


    /**
     * Without the "value" bundle, the title stays unset and no request is made. With it, the
     * lesson name is shown before the detail request starts.
     */
    private void initData() {
        Intent intent = getIntent();
        Bundle data = intent.getBundleExtra("value");
        if (data != null) {
            subjectName = data.getString("subject_name");
            subjectId = data.getString("subject_id");
            subjectVersion = data.getString("subject_version");
            homeWorkId = data.getString("home_work_id");
            lessonName = data.getString("lessson_name");
            studyId = data.getString("study_id");
            titleView8.setText(lessonName);
            loadHomeworkDetail();
        }
    }

    private void initView() {
        setTitleWithBack("作业详情", true, false);
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xby_homework_question;
    }

    /**
     * Binding must come first, because the listener, title and layout-manager steps all use the
     * bound views. The recycler view is configured before initData starts the request whose
     * callback sets its adapter.
     */
    @Override
    protected void initView2() {
        setDefaultStatusBarBackground();
        bindViews();
        setSubmitListener();
        initView();
        configureRecyclerView();
        initData();
        onInitComplete();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_submit_answers) {
            submitAnswers();
        }
    }
}
