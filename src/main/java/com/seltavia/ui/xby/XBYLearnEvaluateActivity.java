/*
 * Collects a three-part star rating and an optional text comment for one chapter and submits them.
 * The chapter id, name and study id come from the launching intent. Each star view reports its
 * count through a listener, which stores the score and rechecks whether the submit button may be
 * clicked. Submitting trims the comment, sends all three scores as strings and closes the page on
 * success.
 */
package com.seltavia.ui.xby;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltavia.R;
import com.seltavia.net.api.FreshmanApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.net.rx_net.model.BaseModel;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.SafeLogger;
import com.seltavia.widget.EvaluateStarView;
import com.seltavia.widget.ICTCustomButton;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 课程评价
 */
public class XBYLearnEvaluateActivity extends BaseActivity implements View.OnClickListener {

    private TextView title;
    //学习时的评分星级
    private EvaluateStarView mEvaluateStart1;
    private EvaluateStarView mEvaluateStart2;
    private EvaluateStarView mEvaluateStart3;
    //章节ID
    private String courseID;
    //章节名字
    private String courseName;
    private EditText et_content;
    private ICTCustomButton mSubmit;
    private String mCommentContent;
    private String studyId;

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xby_leran_evaluate;
    }

    private void findViews() {
        title = (TextView) findViewById(R.id.tv_title);
        mEvaluateStart1 = (EvaluateStarView) findViewById(R.id.evaluate_star_1);
        mEvaluateStart2 = (EvaluateStarView) findViewById(R.id.evaluate_star_2);
        mEvaluateStart3 = (EvaluateStarView) findViewById(R.id.evaluate_star_3);
        et_content = (EditText) findViewById(R.id.et_content);

        mSubmit = (ICTCustomButton) findViewById(R.id.button_submit_course_evaluate);
    }

    private void initButtonState() {
        // The button stays unclickable until each of the three ratings is non-zero. For example,
        // scores 4, 0 and 5 keep it disabled until the second star view reports a count.
        if (mEvaluateStart3Score == 0 || mEvaluateStart2Score == 0 || mEvaluateStart1Score == 0) {
            mSubmit.setClickable(false);
        } else {
            mSubmit.setClickable(true);
        }
    }

    private void resetMargin() {
        onSpecialEvent(DensityUtil.dp2px(64));
    }

    /**
     * Each score is zero until its star view reports a count, and initButtonState treats zero as
     * not yet rated.
     */
    private int mEvaluateStart1Score;
    private int mEvaluateStart2Score;
    private int mEvaluateStart3Score;

    /**
     * 添加start事件完成后的回调
     */
    private void initStartEvent() {
        // Each listener stores its own score and rechecks the button, so the order in which the
        // user rates does not matter.
        mEvaluateStart1.setOnEvaluteListener(new EvaluateStarView.OnEvaluteListener() {
            @Override
            public void onStarCount(int count) {
                mEvaluateStart1Score = count;
                initButtonState();
            }
        });

        mEvaluateStart2.setOnEvaluteListener(new EvaluateStarView.OnEvaluteListener() {
            @Override
            public void onStarCount(int count) {
                mEvaluateStart2Score = count;
                initButtonState();
            }
        });

        mEvaluateStart3.setOnEvaluteListener(new EvaluateStarView.OnEvaluteListener() {
            @Override
            public void onStarCount(int count) {
                mEvaluateStart3Score = count;
                initButtonState();
            }
        });
    }


    /**
     * 获取评价弹框展示状态
     */
    private void requestEvaluateState() {

        // Called from initData after the bundle is read, so courseID is already set when the
        // request goes out.
        FreshmanApi.fetchSubjectCommentPopup(courseID, getTitle2(), new BaseResultCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {

            }

            @Override
            public void onDealFail(String s, int i) {

            }
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("value");

        if (bundle != null) {
            courseID = bundle.getString("chapter_id");
            courseName = bundle.getString("chapter_name");
            studyId = bundle.getString("study_id");
        }
        requestEvaluateState();
    }

    private void initView() {
        setTitleWithBack("课程评价", true, false);
        // Relies on initData having run first so that courseName is set.
        title.setText(courseName);

        //提交评论按钮

        mSubmit.setOnClickListener(this);
        // All scores are still zero here, so the button starts unclickable.
        initButtonState();
    }

    /**
     * 提交评价
     */
    private void submit() {
        showLoading();
        // Scores are sent as strings, and the comment may be empty, since only the ratings gate
        // the button.
        FreshmanApi.submitCourseFeedback(courseID, String.valueOf(mEvaluateStart1Score), String.valueOf(mEvaluateStart2Score), String.valueOf(mEvaluateStart3Score), mCommentContent, studyId,getTitle2(), new BaseResultCallback<BaseModel>() {

            @Override
            public void onDealFail(String s, int i) {
                // Only loading is hidden; the page stays open with its input, so the user can
                // submit again.
                hideLoading();
                //提交评价失败
            }

            @Override
            public void onSuccess(BaseModel baseModel) {
                hideLoading();
                SafeLogger.logInfoMessage("课程评价已提交");
                // The page closes only after the server has accepted the rating.
                finish();
            }
        });
    }

    @Override
    protected void initView2() {
        // Views are found before initData and initView use them, and the star listeners are
        // attached after the initial button state is set.
        setStatusBarBackground(true, R.color.color_f_f2f2f2);
        findViews();
        initData();
        initView();

        //设置评价事件回调
        initStartEvent();

        //设置显示区域距离顶部距离
        resetMargin();

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_submit_course_evaluate:
                // The comment is read and trimmed at click time, so edits made right up to the tap
                // are included.
                mCommentContent = et_content.getText().toString().trim();
                //提交评价
                submit();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
