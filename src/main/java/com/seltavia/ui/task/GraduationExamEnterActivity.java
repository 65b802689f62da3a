/*
 * Shows the graduation exam start page. It reads exam, subject and study ids from the "value"
 * bundle, loads the exam detail from the server behind a loading indicator, and displays the title
 * and question count. Tapping the start button logs a tracking event and opens
 * GraduationExamQuestionActivity with the same three ids. This page then finishes, so going back
 * from the questions does not return here.
 */
package com.seltavia.ui.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seltavia.R;
import com.seltavia.net.api.ServerApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.model.homework.resp.GraduationExamData;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.widget.ICTCustomButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Map;

/**
 * 毕业会考入口页
 */
public class GraduationExamEnterActivity extends BaseActivity implements View.OnClickListener {

    private ICTCustomButton btn_question;
    private TextView tv_number;
    private TextView tv_title;
    private String examId;
    private String subjectId;
    private String studyId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_graduation_exam_enter;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected void initView2() {
        setDefaultStatusBarBackground();
        initViews();
        setOnClickListeners();
        // The exam detail is loaded once here, from the launching intent.
        onFlushDataForIntent(getIntent());
    }

    private void initViews() {
        btn_question = (ICTCustomButton) findViewById(R.id.tv_start_exam);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_title = (TextView) findViewById(R.id.tv_title);
    }

    private void setOnClickListeners() {
        btn_question.setOnClickListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_start_exam) {
            // 跳入到答题页
            Map<String, String> params = DataTrackUtil.buildButtonParams("", "课程学习主页", "会考首页", "开始会考");
            params.put("subjectID", subjectId);
            DataTrackUtil.trackButtonClick(params);
            Bundle bundle = new Bundle();
            bundle.putString("exam_id", examId);
            bundle.putString("subject_id", subjectId);
            bundle.putString("study_id", studyId);
            startActivityWithBundle(GraduationExamQuestionActivity.class, bundle);
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void onFlushDataForIntent(Intent intent) {
        setTitleWithBack("毕业会考", true, false);
        // Without the bundle, the ids stay null and are passed to the request as null.
        Bundle bundle = intent.getBundleExtra("value");
        if (bundle != null) {
            examId = bundle.getString("exam_id");
            subjectId = bundle.getString("subject_id");
            studyId = bundle.getString("study_id");
        }
        // The indicator is hidden in both callbacks, so it closes on success and on failure alike.
        showLoading();
        ServerApi.getExamDetail(examId, studyId, getTitle2(), new BaseResultCallback<GraduationExamData>() {
            @Override
            public void onSuccess(GraduationExamData graduationExamData) {
                hideLoading();
                // For example, 20 questions gives "共计：20道题".
                tv_number.setText("共计：" + graduationExamData.getData().getQuestionList().size() + "道题");
                tv_title.setText(graduationExamData.getData().getTitle());
            }

            @Override
            public void onDealFail(String errorMessage, int errorCode) {
                hideLoading();
            }
        });
    }

}
