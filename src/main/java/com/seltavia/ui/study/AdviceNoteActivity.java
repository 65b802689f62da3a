/*
 * Shows a subject's class notice and hands it on to the next page. initData reads the subject id
 * from the intent's "value" bundle. loadNotice requests the notice with that id, and showNotice
 * fills the term, class, welcome and name views and stores the notice. A tap on the bottom button
 * then passes the stored notice to AdviceNoteSecondActivity and closes this page. The order in
 * initView2 matters: views are bound before any text is set, and subjectId is read before the
 * button label is chosen and before the request is sent.
 */
package com.seltavia.ui.study;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.seltavia.R;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.util.UserSession;
import com.seltavia.model.learn.class_notice.ClassNoticeBean;
import com.seltavia.model.learn.class_notice.ClassNoticeData;
import com.seltavia.ui.base.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AdviceNoteActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Term and class views receive the notice's numbers with a suffix appended, for example a term
     * number of 3 is shown as "3期".
     */
    TextView classView;
    TextView nameView;
    TextView planButton;
    TextView termView;
    private TextView welcomeView;
    private ClassNoticeData notice;
    private String subjectId;

    private void bindViews() {
        this.welcomeView = (TextView) findViewById(R.id.tv_have_join_to);
        this.termView = (TextView) findViewById(R.id.tv_become_a);
        this.classView = (TextView) findViewById(R.id.tv_newcamp);
        this.nameView = (TextView) findViewById(R.id.tv_name);
        this.planButton = (TextView) findViewById(R.id.tv_bottom);
    }

    /**
     * The notice is kept in a field because the bottom button only moves on once it is set. Before
     * that, clicks are tracked and request the notice again.
     */
    private void showNotice(ClassNoticeData notice1) {
        this.notice = notice1;
        // The notice's term number is concatenated with the suffix, so a null term number would
        // show as "null期".
        this.termView.setText(notice1.getTermNo() + "期");
        this.classView.setText(notice1.getClassNo() + "班");
        TextView textView = this.welcomeView;
        textView.setText("欢迎加入" + notice1.getTitle() + "，以下是你的班级信息：");
        // The name comes from the logged-in user session, not from the notice.
        this.nameView.setText(UserSession.getInstance().getUserName());
    }

    private void loadNotice() {
        // After a failed request notice stays null, and the bottom button requests it again.
        ApiRequests.getClassNotice(this.subjectId, getTitle2(), new BaseResultCallback<ClassNoticeBean>() {

            @Override
            public void onDealFail(String errorMsg, int code) {
            }

            @Override
            public void onSuccess(ClassNoticeBean data) {
                // The unwrapped payload is passed straight to showNotice, which also stores it for
                // the bottom button.
                AdviceNoteActivity.this.showNotice(data.getData());
            }
        });
    }

    private void initData() {
        // When the intent carries no "value" bundle, subjectId stays null and the request is sent
        // without an id.
        Bundle args = getIntent().getBundleExtra("value");
        if (args != null) {
            this.subjectId = args.getString("subject_id");
        }
    }

    private void initView() {
        this.planButton.setOnClickListener(this);
        // The subject id is compared as a string against "100"; a null or any other id falls
        // through to the general plan label.
        if (TextUtils.equals(this.subjectId, String.valueOf(100))) {
            this.planButton.setText("查看14天学习规划");
        } else {
            this.planButton.setText("查看训练营学习规划");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advice_note;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected void initView2() {
        // bindViews must run before initView and loadNotice, since both touch the view fields it
        // sets.
        setDefaultStatusBarBackground();
        bindViews();
        initData();
        initView();
        loadNotice();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.tv_bottom) {
            // Until a notice has arrived, the click is still tracked and triggers another request
            // instead of navigating.
            if (this.notice == null) {
                loadNotice();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            Bundle bundle = new Bundle();
            // The key "serializable" is the one AdviceNoteSecondActivity reads the notice back
            // from.
            bundle.putSerializable("serializable", this.notice);
            startActivityWithBundle(AdviceNoteSecondActivity.class, bundle);
            // finish() closes this page, so it does not stay beneath the page it just opened.
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
