/*
 * Landing screen for a graduation exam. It reads exam_id, subject_id and study_id from the "value"
 * bundle, then fetches the exam detail to show the question count and the exam name. On "start",
 * it passes the same three ids to the question screen and closes itself. The loading indicator is
 * shown while the request runs and hidden on both success and failure.
 */
package com.seltavia.ui.xby;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seltavia.R;
import com.seltavia.model.homework.resp.GraduationExamData;
import com.seltavia.net.api.FreshmanApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.widget.ICTCustomButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Map;

public class XBYGraduationExamEnterActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_graduationexam_enter_layout;
    }

    @Override
    protected void initView2() {
        setDefaultStatusBarBackground();
        findView();
        initIntentData(getIntent());
    }

    private void findView() {
        ICTCustomButton btnBegin = (ICTCustomButton) findViewById(R.id.btn_begin); // 开始答题

        btnBegin.setOnClickListener(this);
        tvGraduationExamNumber = findViewById(R.id.tv_graduationexam_number);
        tvGraduationExamName = findViewById(R.id.tv_graduationexam_name);
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the base behaviour runs, so a new intent delivered to a reused instance neither
        // refetches the exam nor replaces the ids.
        super.onNewIntent(intent);
    }

    private String examId;//唯一id
    private String subjectId;//学科id
    private String studyId;
    private TextView tvGraduationExamNumber, tvGraduationExamName;

    private void initIntentData(Intent intent) {
        // The page title is a fixed string; the exam's own name goes into tvGraduationExamName
        // after loading.
        setTitleWithBack("毕业会考", true, false);
        getHomeWork(intent);
    }

    private void getHomeWork(Intent intent) {
        Bundle bundle = intent.getBundleExtra("value");
        if (bundle != null) {
            examId = bundle.getString("exam_id");
            subjectId = bundle.getString("subject_id");
            studyId = bundle.getString("study_id");
        }
        showLoading();

        // The ids read above and getTitle2() are passed to the request. On failure, the count and
        // name keep their layout defaults.
        FreshmanApi.fetchExamDetail(examId, studyId,
                getTitle2(), new BaseResultCallback<GraduationExamData>() {
                    @Override
                    public void onSuccess(GraduationExamData graduationExamData) {
                        hideLoading();
                        // For example, an exam with 25 questions shows "共计：25道题". This line
                        // expects the response to carry data and a question list.
                        tvGraduationExamNumber.setText("共计：" + graduationExamData.getData().getQuestionList().size() + "道题");
                        tvGraduationExamName.setText(graduationExamData.getData().getTitle());
                    }

                    @Override
                    public void onDealFail(String errorMsg, int errorCode) {
                        hideLoading();
                    }
                });

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_begin: {
                Map<String, String> buttonParams = DataTrackUtil.buildButtonParams("", "课程学习主页",
                        "会考首页", "开始会考");
                // subjectId comes from the intent and is null when the bundle lacks it, for
                // instance when the result screen reopens this page.
                buttonParams.put("subjectID", subjectId);
                DataTrackUtil.trackButtonClick(buttonParams);

                Bundle bundle = new Bundle();
                bundle.putString("exam_id", examId);
                bundle.putString("subject_id", subjectId);
                bundle.putString("study_id", studyId);
                startActivityWithBundle(XBYGraduationExamQuestionActivity.class, bundle);
                // Finishing here means Back from the question screen does not return to this
                // landing page.
                finish();
            }
            break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
