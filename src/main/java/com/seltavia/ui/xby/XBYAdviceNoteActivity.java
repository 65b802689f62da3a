/*
 * Shows the admission notice for a lesson: the term, the class, a welcome line built from the
 * notice title, and the student number from the user session. Subject, lesson, version and study
 * ids come from the intent's "value" bundle, and the notice is fetched after the views are set up.
 * The plan button passes the loaded notice and the ids to XBYAdviceNoteSecondActivity and closes
 * this screen. Before doing so it sets that screen's whitelist flag according to whether the
 * notice has audio.
 */
package com.seltavia.ui.xby;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.seltavia.R;
import com.seltavia.net.api.FreshmanApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.util.ActivityWhitelist;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.UserSession;
import com.seltavia.model.learn.class_notice.ClassNoticeBean;
import com.seltavia.model.learn.class_notice.ClassNoticeData;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.widget.ICTCustomButton;

import java.util.Map;

public class XBYAdviceNoteActivity extends BaseActivity implements View.OnClickListener {

    private String subjectId;
    private String lessonId;
    private String subjectVersion;
    private String studyId;
    private TextView noticeText;
    TextView termText;
    TextView classText;
    TextView nameText;
    ICTCustomButton viewPlanButton;

    private ClassNoticeData notice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xby_advice_note;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected void initView2() {
        setDefaultStatusBarBackground();
        bindViews();
        // initData runs before initView because the button label depends on subjectId.
        initData();
        initView();
        loadNotice();
    }

    private void bindViews() {
        noticeText = (TextView) findViewById(R.id.notice_text);
        termText = (TextView) findViewById(R.id.tv_completion_order);
        classText = (TextView) findViewById(R.id.class_text);
        nameText = (TextView) findViewById(R.id.tv_num);
        viewPlanButton = (ICTCustomButton) findViewById(R.id.view_plan_button);
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("value");
        if (bundle != null) {
            subjectId = bundle.getString("subject_id");
            lessonId = bundle.getString("lessson_id");
            subjectVersion = bundle.getString("subject_version");
            studyId = bundle.getString("study_id");
        }
    }

    private void initView() {
        viewPlanButton.setOnClickListener(this);
        // TextUtils.equals accepts null, so a missing subjectId gets the training-camp label. Only
        // "100" gets the 14-day plan label.
        if (TextUtils.equals(subjectId, String.valueOf(100))) {
            viewPlanButton.setText("查看14天学习规划");
        } else {
            viewPlanButton.setText("查看训练营学习规划");
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The page-view event carries subjectID exactly as it was read from the bundle.
        Map<String,String> params = DataTrackUtil.buildAppPageParams("入学通知书-1","课程学习主页");
        params.put("subjectID",subjectId);
        DataTrackUtil.trackPageView(params);
    }

    private void loadNotice() {
        FreshmanApi.fetchPreClassNotice(lessonId, studyId, getTitle2(), new BaseResultCallback<ClassNoticeBean>() {
            @Override
            public void onSuccess(ClassNoticeBean data) {
                fillNotice(data.getData());
            }

            // After a failure notice stays null, and the plan button requests it again.
            @Override
            public void onDealFail(String errorMsg, int errorCode) {

            }
        });
    }

    private void fillNotice(ClassNoticeData noticeData) {
        // The notice is kept so the plan button can pass it on. Until this runs, the button only
        // requests the notice again.
        this.notice = noticeData;
        // The term and class numbers get unit suffixes. Term 3 and class 5 show as "3期" and "5班".
        termText.setText(noticeData.getTermNo() + "期");
        classText.setText(noticeData.getClassNo() + "班");
        noticeText.setText("欢迎加入" + noticeData.getTitle() + "，以下是你的班级信息：");
        // This view shows the student number, not the user name.
        nameText.setText(UserSession.getInstance().getStudentNo());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_plan_button:
                // A tap before the notice has loaded requests it again.
                if (notice == null) {
                    loadNotice();
                    return;
                }
                Map<String,String> params = DataTrackUtil.buildNormalButtonParams("入学通知书-1","课程学习主页","点击");
                params.put("subjectID",subjectId);
                DataTrackUtil.trackButtonClick(params);
                Bundle bundle = new Bundle();
                // The notice is passed as a Serializable under the key "serializable", which the
                // next screen reads back.
                bundle.putSerializable("serializable",notice);
                bundle.putString("subject_version", subjectVersion);
                bundle.putString("subject_id",subjectId);
                bundle.putString("study_id", studyId);
                // The next screen's whitelist entry is set to true only when the notice has a
                // non-empty audio value.
                if (notice != null && !TextUtils.isEmpty(notice.getAudio())) {
                    ActivityWhitelist.getInstance().updateSecondaryList("XBYAdviceNoteSecondActivity", true);
                } else {
                    ActivityWhitelist.getInstance().updateSecondaryList("XBYAdviceNoteSecondActivity", false);
                }
                startActivityWithBundle(XBYAdviceNoteSecondActivity.class, bundle);
                // Finishing here means that backing out of the next screen does not return to this
                // one.
                finish();
                break;
        }
    }
}
