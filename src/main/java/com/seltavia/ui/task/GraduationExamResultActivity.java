/*
 * Shows the graduation exam result for the exam and study ids passed in the "value" bundle.
 * initView2 fills the name and avatar from the session and calls presenter.onToolbarHide(); exam
 * data later handed to showSubmitHomework fills the score, counts and title. "Retake" records the
 * click and calls presenter.onToolbarShow(), while onSubmitDone clears the cached answers and the
 * diploma flag and returns to the enter screen. "View paper" opens the answer screen with the same
 * ids and leaves this one open.
 */
package com.seltavia.ui.task;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltavia.R;
import com.seltavia.glide.GlideUtils;
import com.seltavia.model.homework.learn.HomeworkData;
import com.seltavia.mvp.HomeworkSubmitView;
import com.seltavia.mvp.ToolbarView;
import com.seltavia.mvp.impl.ExamPresenter;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.AppPreferences;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.UserSession;
import com.seltavia.widget.ICTCustomButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Map;

public class GraduationExamResultActivity extends BaseActivity<ToolbarView> implements View.OnClickListener, HomeworkSubmitView {

    private String examId;
    private String subjectId;
    private String studyId;
    private TextView titleText;
    private ImageView avatarView;
    private TextView nameText;
    private TextView scoreText;
    private TextView totalText;
    private TextView rightText;
    private ICTCustomButton viewPaperButton;
    private TextView retakeText;

    /**
     * Must run before initView, which writes into nameText and avatarView.
     */
    private void bindViews() {
        titleText = findViewById(R.id.graduation_exam_title);
        avatarView = findViewById(R.id.iv_avatar);
        nameText = findViewById(R.id.tv_name);
        scoreText = findViewById(R.id.tv_exam_score);
        totalText = findViewById(R.id.tv_question_total_num);
        rightText = findViewById(R.id.tv_question_right_num);
        viewPaperButton = findViewById(R.id.btn_view_paper);
        retakeText = findViewById(R.id.tv_retake);
    }

    private void bindListeners() {
        retakeText.setOnClickListener(this);
        viewPaperButton.setOnClickListener(this);
    }

    /**
     * Title starts empty; showSubmitHomework replaces it with the exam title.
     */
    private void initView() {
        Bundle bundle = getIntent().getBundleExtra("value");
        if (bundle != null) {
            examId = bundle.getString("exam_id");
            subjectId = bundle.getString("subject_id");
            studyId = bundle.getString("study_id");
        }
        setTitleWithBack("", true, false);
        nameText.setText(UserSession.getInstance().getUserName());
        GlideUtils.loadImageNoAnimation(this, UserSession.getInstance().getAvatar(), avatarView);
    }

    @Override
    protected void initView2() {
        setDefaultStatusBarBackground();
        bindViews();
        initView();
        bindListeners();
        presenter.onToolbarHide();
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_graduation_exam;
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
        return null;
    }

    @Override
    public void showSubmitHomework(HomeworkData data) {
        // A zero total leaves the score blank and avoids dividing by zero. Otherwise the score is
        // the truncated integer right*100/total: 7 right of 9 gives 700/9 = 77, shown as "77%"
        // when the result show type is 2 and as "77分" (points) for any other type.
        if (data.getTotalNum()==0){
            scoreText.setText("");
        }else if (data.getResultShowType()==2){
            scoreText.setText(data.getRightNum()*100/data.getTotalNum()+"%");
        }else {
            scoreText.setText(data.getRightNum()*100/data.getTotalNum()+"分");
        }
        totalText.setText(String.valueOf(data.getTotalNum()));
        rightText.setText(String.valueOf(data.getRightNum()));
        setTitleWithBack(data.getTitle(), true, false);
        titleText.setText(data.getTitle());
    }

    @Override
    public void setSubmitLoading(boolean loading) {
    }

    @Override
    public void onSubmitDone() {
        //清除作答缓存，然后退回等待页面
        AppPreferences.getInstance().putString(UserSession.getInstance().getPrefKeyWithSuffix(
                "user_answer", examId), "");
        AppPreferences.getInstance().putBoolean("diploma", false);
        Bundle bundle = new Bundle();
        bundle.putString("exam_id", examId);
        bundle.putString("study_id", studyId);
        // The enter screen gets only the exam and study ids, then this screen closes.
        startActivityWithBundle(GraduationExamEnterActivity.class, bundle);
        finish();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_retake:
                // Retake here only records the click and calls onToolbarShow; leaving the screen
                // happens in onSubmitDone.
                Map<String,String>buttonParams1=DataTrackUtil.buildButtonParams("","课程学习主页",
                        "会考结果页","重新考试");
                buttonParams1.put("subjectID",subjectId);
                DataTrackUtil.trackButtonClick(buttonParams1);
                presenter.onToolbarShow();
                break;

            case R.id.btn_view_paper:
                //跳转到GraduationExamAnswerActivity查看试卷
                Bundle bundle = new Bundle();
                bundle.putString("exam_id", examId);
                bundle.putString("subject_id", subjectId);
                bundle.putString("study_id", studyId);
                startActivityWithBundle(GraduationExamAnswerActivity.class, bundle);

                Map<String,String>buttonParams=DataTrackUtil.buildButtonParams("","课程学习主页",
                        "会考结果页","查看试卷");
                buttonParams.put("subjectID",subjectId);
                DataTrackUtil.trackButtonClick(buttonParams);
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
