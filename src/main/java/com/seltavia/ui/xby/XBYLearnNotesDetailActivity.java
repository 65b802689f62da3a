/*
 * Edits a study note for a lesson, either loading an existing note by id or starting a new one.
 * The ids and the lesson name arrive in the launching bundle. When a note id is present, the
 * stored title and content are fetched and shown. Saving is triggered by the toolbar's right text
 * or by the save view and rejects empty content. It sends all ids with the text, then posts a
 * refresh event for note lists and closes the page.
 */
package com.seltavia.ui.xby;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.seltavia.R;
import com.seltavia.base.SubmitCallback;
import com.seltavia.eventbus.EventBus;
import com.seltavia.net.api.FreshmanApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.util.FastClickUtil;
import com.seltavia.util.SafeLogger;
import com.seltavia.model.learn.learn_note.LearnNoteDetailBean;
import com.seltavia.net.rx_net.model.BaseModel;
import com.seltavia.ui.base.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 笔记编辑页面
 */
public class XBYLearnNotesDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTitle;
    private EditText et_content;
    private TextView mCancel;
    private TextView mSave;
    /**
     * Null or empty means a new note; initView2 only fetches details when it is set, and it is
     * passed unchanged to the save request.
     */
    private String note_id;
    private String mSubjectid;
    private String mSubjectversion;
    private String mLesssonid;
    private String mLessonname;
    private String content;
    private String readingId;
    private String studyId;

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xby_learn_notes_detail;
    }

    private void findViews() {
        mTitle = (TextView) findViewById(R.id.tv_note_title);
        NestedScrollView scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        et_content = (EditText) findViewById(R.id.et_note_content);
        mCancel = (TextView) findViewById(R.id.tv_cancel);
        mSave = (TextView) findViewById(R.id.tv_save);

    }

    private void initListener() {
        mCancel.setOnClickListener(this);
        mSave.setOnClickListener(this);
    }

    /**
     * 获取详情
     */
    private void requestNoteDetail() {
        showLoading();
        FreshmanApi.fetchLearnNoteDetail(note_id, getTitle2(), new BaseResultCallback<LearnNoteDetailBean>() {
            @Override
            public void onSuccess(LearnNoteDetailBean learnNoteDetailBean) {
                hideLoading();
                // The server's lesson title replaces the name taken from the bundle.
                mTitle.setText(learnNoteDetailBean.getData().getLessonTitle());
                et_content.setText(learnNoteDetailBean.getData().getContent());
            }

            @Override
            public void onDealFail(String s, int i) {
                hideLoading();
            }
        });
    }

    /**
     * 保存笔记
     */
    private void requestSaveNote() {
        showLoading();
        // submitNote fills content just before this call, so it is already trimmed and non-empty.
        FreshmanApi.submitStudyNote(content, mSubjectid, mSubjectversion, mLesssonid, note_id, readingId, studyId, getTitle2(), new BaseResultCallback<BaseModel>() {
            @Override
            public void onDealFail(String s, int i) {
                hideLoading();
            }

            @Override
            public void onSuccess(BaseModel baseModel) {
                hideLoading();
                SafeLogger.logInfoMessage("已添加至课程笔记");
                // Posted before finishing, so screens listening for this key can reload their note
                // list.
                EventBus.getInstance().post("note_list_refresh_xby");
                finish();
            }
        });

    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("value");
        if (bundle != null) {
            // Keys must match the ones callers put. XBYShareNewInfoActivity supplies readingId,
            // lessson_name, subject_id and subject_version but no note id, so that path starts a
            // new note.
            note_id = bundle.getString("study_note_id");
            mSubjectid = bundle.getString("subject_id");
            mSubjectversion = bundle.getString("subject_version");
            mLesssonid = bundle.getString("lessson_id");
            mLessonname = bundle.getString("lessson_name");
            readingId = bundle.getString("readingId");
            studyId = bundle.getString("study_id");
        }
        // Shows the bundle's lesson name first; it is replaced once an existing note's details
        // load.
        mTitle.setText(mLessonname);

    }

    private void initView() {
        // The toolbar save and the save view both end in submitNote, so they share its guards.
        setNavigateWithRightTextColor("笔记", true, "保存", R.color.color_f_9b790, new SubmitCallback() {
            @Override
            public void onSubmit() {
                submitNote();
            }
        });
    }

    private void submitNote() {
        // Taps in quick succession are ignored, so one note is not submitted twice.
        if (FastClickUtil.isFastClick()) return;
        content = et_content.getText().toString().trim();
        // Text made only of whitespace trims to empty and is rejected with a message, and no
        // request is sent.
        if (TextUtils.isEmpty(content)) {
            SafeLogger.logInfoMessage("请填写笔记内容");
            return;
        }
        requestSaveNote();
    }

    @Override
    protected void initView2() {
        setDefaultStatusBarBackground();

        // findViews must run before initData, which writes to mTitle.
        findViews();
        initData();
        initView();
        initListener();

        if (!TextUtils.isEmpty(note_id)) {
            requestNoteDetail();
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_save:
                //读取笔记内容
                submitNote();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
