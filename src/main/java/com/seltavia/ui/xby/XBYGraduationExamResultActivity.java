/*
 * Shows a finished exam's score and question counts next to the session user's name and avatar,
 * with actions to retake the exam or review the paper. The ids arrive in the "value" bundle, the
 * presenter is asked to refresh, and showHomework fills in the result. The retake tap is handed to
 * presenter.onListEmpty(). onHomeworkSubmitted clears the locally saved answers under the same
 * "user_answer" key the question screen uses, then reopens the exam landing screen. Reviewing
 * opens the answer screen with the same ids and keeps this screen open beneath it.
 */
package com.seltavia.ui.xby;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltavia.R;
import com.seltavia.glide.GlideUtils;
import com.seltavia.model.homework.learn.HomeworkData;
import com.seltavia.mvp.HomeworkView;
import com.seltavia.mvp.ListActionView;
import com.seltavia.mvp.impl.GraduationExamPresenter;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.AppPreferences;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.FastClickUtil;
import com.seltavia.util.UserSession;
import com.seltavia.widget.ICTCustomButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Map;

public class XBYGraduationExamResultActivity extends BaseActivity<ListActionView> implements View.OnClickListener, HomeworkView {
    @Override
    protected ListActionView createPresenter() {
        return new GraduationExamPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_graduationexam_result_layout;
    }

    @Override
    protected void initView2() {
        setDefaultStatusBarBackground();
        findView();
        initView();
        setListener();
        presenter.onListRefresh();
    }

    private void findView() {
        titleView7 = findViewById(R.id.tv_graduationExamName); // 考试名称
        imageUserProfile = findViewById(R.id.image_userProfile); // 头像
        tvUserName = findViewById(R.id.tv_userName); // 学生名字
        tvGraduationExamResult = findViewById(R.id.tv_graduationExamResult); // 考试分数
        tvTotalQuestionNumber = findViewById(R.id.tv_totalQuestionNumber); // 考试总题数
        tvRetest = findViewById(R.id.tv_retest); // 重新测试
        tvCorrectNumber = findViewById(R.id.tv_correctNumber); // 回答正确数量
        btnSeeTestPaper = findViewById(R.id.btn_seeTestPaper); // 查看试卷按钮
    }

    /**
     * 设置监听
     */
    private void setListener() {
        tvRetest.setOnClickListener(this);
        btnSeeTestPaper.setOnClickListener(this);
    }

    private ICTCustomButton btnSeeTestPaper;
    private TextView tvRetest;
    private ImageView imageUserProfile;
    private TextView tvUserName, tvGraduationExamResult, tvTotalQuestionNumber, tvCorrectNumber, titleView7;
    private String examId;
    private String subjectId;
    private String studyId;

    private void initView() {
        Bundle bundle = getIntent().getBundleExtra("value");
        if (bundle != null) {
            examId = bundle.getString("exam_id");
            subjectId = bundle.getString("subject_id");
            studyId = bundle.getString("study_id");
        }
        setTitleWithBack("", true, false);
        UserSession us = UserSession.getInstance();
        // The name and avatar come from the current session, not from the exam result.
        tvUserName.setText(us.getUserName());
        GlideUtils.loadImageNoAnimation(this, UserSession.getInstance().getAvatar(), imageUserProfile);

    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public void showHomework(HomeworkData homework) {
        // A zero total would make the division below throw ArithmeticException, so the score is
        // left blank instead.
        if (homework.getTotalNum() == 0) {//防止出错
            tvGraduationExamResult.setText("");
        } else {
            if (homework.getResultShowType() == 2) {//百分比展示
                // Both display types use the same integer ratio and differ only in suffix. For
                // example, 7 right out of 9 gives 700 / 9 = 77, shown as "77%" or "77分".
                tvGraduationExamResult.setText(homework.getRightNum() * 100 / homework.getTotalNum() + "%");
            } else {//分数展示
                tvGraduationExamResult.setText(homework.getRightNum() * 100 / homework.getTotalNum() + "分");

            }
        }
        tvTotalQuestionNumber.setText(String.valueOf(homework.getTotalNum()));
        tvCorrectNumber.setText(String.valueOf(homework.getRightNum()));

        setTitleWithBack(homework.getTitle(), true, false);
        titleView7.setText(homework.getTitle());
    }

    @Override
    public void onHomeworkSubmitted() {
        //清除本地答卷
        AppPreferences.getInstance().putString(UserSession.getInstance().getPrefKeyWithSuffix("user_answer", examId), "");
        // Also resets the stored "diploma" flag to false.
        AppPreferences.getInstance().putBoolean("diploma", false);
        //重新进入会考首页
        Bundle bundle = new Bundle();
        // Only exam_id and study_id are passed, so the landing screen's subjectId is null on this
        // path.
        bundle.putString("exam_id", examId);
        bundle.putString("study_id", studyId);
        startActivityWithBundle(XBYGraduationExamEnterActivity.class, bundle);
        // Finishing here means Back from the landing screen does not return to this old result.
        finish();

    }

    @Override
    public String getHomeworkTitle() {
        return examId;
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
        return studyId;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_retest: {
                // Repeated taps within FastClickUtil's window are only tracked, so the retake
                // request is not sent twice.
                if (FastClickUtil.isRepeatClick(v.getId())) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Map<String, String> buttonParams = DataTrackUtil.buildButtonParams("", "课程学习主页",
                        "会考结果页", "重新考试");
                buttonParams.put("subjectID", subjectId);
                DataTrackUtil.trackButtonClick(buttonParams);
                presenter.onListEmpty();
            }
            break;
            case R.id.btn_seeTestPaper: {

                Bundle bundle = new Bundle();
                bundle.putString("exam_id", examId);
                bundle.putString("subject_id", subjectId);
                bundle.putString("study_id", studyId);
                // This screen stays open beneath the answer view, so Back returns here.
                startActivityWithBundle(XBYGraduationExamAnswerActivity.class, bundle);

                Map<String, String> buttonParams = DataTrackUtil.buildButtonParams("", "课程学习主页",
                        "会考结果页", "查看试卷");
                buttonParams.put("subjectID", subjectId);
                DataTrackUtil.trackButtonClick(buttonParams);

            }
            break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
