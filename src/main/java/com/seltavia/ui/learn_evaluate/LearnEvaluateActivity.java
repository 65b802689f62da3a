/*
 * Collects a course rating: three star views each report a count, and the submit button becomes
 * clickable only when every count is nonzero. The chapter id, chapter name and study id come from
 * the launching intent's "value" bundle, and a comment popup request is made during setup.
 * Submitting sends the three counts as strings with the trimmed comment, shows loading until the
 * reply arrives, and closes the screen on success.
 */
package com.seltavia.ui.learn_evaluate;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltavia.R;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.util.SafeLogger;
import com.seltavia.net.rx_net.model.BaseModel;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.widget.EvaluateStarView;
import com.seltavia.widget.ICTCustomButton;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LearnEvaluateActivity extends BaseActivity implements View.OnClickListener {

private EvaluateStarView starOne;
private EvaluateStarView starTwo;
private EvaluateStarView starThree;
private ICTCustomButton submitButton;
private EditText commentInput;
private TextView titleText;
private String chapterId;
private String chapterName;
private String studyId;
/**
 * These start at 0, so submit stays unclickable until each star view has reported a nonzero count.
 */
private int starCount1;
private int starCount2;
private int starCount3;
private String comment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learn_evaluate;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    private void bindViews() {
        titleText = findViewById(R.id.tv_title);
        starOne = findViewById(R.id.star_one);
        starTwo = findViewById(R.id.star_two);
        starThree = findViewById(R.id.star_three);
        commentInput = findViewById(R.id.et_comment);
        submitButton = findViewById(R.id.tv_submit);
    }

    /**
     * Submit is clickable only when all three ratings are nonzero. This is evaluated once after the
     * click listener is set, and again whenever a star view reports a change.
     */
    private void updateSubmitState() {
        if (starCount3 == 0 || starCount2 == 0 || starCount1 == 0) {
            submitButton.setClickable(false);
        } else {
            submitButton.setClickable(true);
        }
    }

    private void setTopInset() {
        onSpecialEvent(DensityUtil.dp2px(64));
    }

    /**
     * Each listener stores only its own count and re-runs the clickability check, so lowering any
     * rating to 0 disables submit again.
     */
    private void setStarListeners() {
        starOne.setOnEvaluteListener(new EvaluateStarView.OnEvaluteListener() {
            @Override
            public void onStarCount(int star) {
                starCount1 = star;
                updateSubmitState();
            }
        });
        starTwo.setOnEvaluteListener(new EvaluateStarView.OnEvaluteListener() {
            @Override
            public void onStarCount(int star) {
                starCount2 = star;
                updateSubmitState();
            }
        });
        starThree.setOnEvaluteListener(new EvaluateStarView.OnEvaluteListener() {
            @Override
            public void onStarCount(int star) {
                starCount3 = star;
                updateSubmitState();
            }
        });
    }

    /**
     * Both callbacks are empty, so the request's result does not change the screen.
     */
    private void loadEvaluation() {
        ApiRequests.getSubjectCommentPopup(chapterId, studyId, getTitle2(), new BaseResultCallback<BaseModel>() {
            @Override
            public void onDealFail(String msg, int errorCode) {

            }

            @Override
            public void onSuccess(BaseModel baseModel) {

            }
        });
    }

    /**
     * A missing bundle leaves all three ids null, and the request below still goes out with them.
     */
    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("value");
        if (bundle != null) {
            chapterId = bundle.getString("chapter_id");
            chapterName = bundle.getString("chapter_name");
            studyId = bundle.getString("study_id");
        }
        loadEvaluation();
    }

    /**
     * Must run after initData so chapterName is already set when the title text is filled.
     */
    private void initView() {
        setTitleWithBack("课程评价", true, false);
        titleText.setText(chapterName);
        submitButton.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so this check must come after it or submit
        // would start enabled with zero ratings.
        updateSubmitState();
    }

    private void submit() {
        showLoading();
        // Ratings go out as decimal strings, so 5, 4 and 3 stars become "5", "4" and "3"; the
        // comment comes from the field captured in onClick.
        ApiRequests.submitCourseComment(chapterId, String.valueOf(starCount1), String.valueOf(starCount2)
                , String.valueOf(starCount3), comment, studyId, getTitle2(), new BaseResultCallback<BaseModel>() {
                    @Override
                    public void onDealFail(String msg, int errorCode) {
                        // Failure only hides loading, leaving the screen open with the entered
                        // ratings and text for another try.
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(BaseModel baseModel) {
                        hideLoading();
                        SafeLogger.logInfoMessage("课程评价已提交");
                        finish();
                    }
                });
    }

    @Override
    protected void initView2() {
        setStatusBarBackground(true, R.color.white);
        bindViews();
        initData();
        initView();
        setStarListeners();
        setTopInset();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // The comment is read before submit because submit uses the field, not the input
                // view; trimming turns whitespace-only input into an empty string.
                comment = commentInput.getText().toString().trim();
                submit();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
