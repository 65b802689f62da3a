/*
 * Lets the user write a note for a lesson and submit it, either as a new note or as an edit of an
 * existing one. On start it reads ids from the intent's "value" bundle and shows the lesson name.
 * If a study note id is present, it loads that note's title and content from the server. Both the
 * title-bar save action and the save view go through submitNote, which validates the text before
 * saveNote sends it. A successful save posts "note_list_refresh" on the event bus and closes the
 * screen.
 */
package com.seltavia.ui.learn_notes;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.seltavia.R;
import com.seltavia.base.SubmitCallback;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.util.SafeLogger;
import com.seltavia.util.FastClickUtil;
import com.seltavia.eventbus.EventBus;
import com.seltavia.model.learn.learn_note.LearnNoteDetailBean;
import com.seltavia.net.rx_net.model.BaseModel;
import com.seltavia.ui.base.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LearnNotesDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView5;
    private EditText contentEdit;
    private TextView closeView;
    private TextView saveView;

    /**
     * These fields are filled once from the intent bundle and forwarded unchanged to the server
     * when a note is saved. They stay null if the bundle is missing.
     */
    private String lessonId;
    private String subjectId;
    private String subjectVersion;
    private String lessonName;
    /**
     * Set by submitNote immediately before saveNote reads it.
     */
    private String noteContent;
    private String studyNoteId;
    private String readingId;
    private String studyId;

    private void findViews() {
        titleView5 = findViewById(R.id.tv_lesson_title);
        NestedScrollView scrollView = findViewById(R.id.scrollContainer);
        contentEdit = findViewById(R.id.et_note_detail);
        closeView = findViewById(R.id.tv_note_close);
        saveView = findViewById(R.id.tv_note_save);
    }

    private void setClickListeners() {
        closeView.setOnClickListener(this);
        saveView.setOnClickListener(this);
    }

    private void loadNoteDetail() {
        showLoading();
        // The loading indicator is hidden on both the failure and success paths.
        ApiRequests.getLearnNoteDetail(studyNoteId, getTitle2(),new BaseResultCallback<LearnNoteDetailBean>() {
            @Override
            public void onDealFail(String errorMsg, int code) {
                hideLoading();
            }

            @Override
            public void onSuccess(LearnNoteDetailBean learnNoteDetailBean) {
                // Overwrites the lesson name set in initData with the server's title and fills the
                // editor with the stored content.
                hideLoading();
                titleView5.setText(learnNoteDetailBean.getData().getLessonTitle());
                contentEdit.setText(learnNoteDetailBean.getData().getContent());
            }
        });
    }

    private void saveNote() {
        showLoading();
        // On failure only the loading indicator is hidden, so the screen and its text stay for
        // another attempt.
        ApiRequests.submitStudyNote(noteContent, subjectId, subjectVersion, lessonId, studyNoteId, readingId, studyId, getTitle2(),
                new BaseResultCallback<BaseModel>() {
                    @Override
                    public void onDealFail(String errorMsg, int code) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(BaseModel baseModel) {
                        hideLoading();
                        SafeLogger.logDebugMessage("已添加至课程笔记");
                        // Notifies listeners for this event key that the note list changed, before
                        // this screen closes.
                        EventBus.getInstance().post("note_list_refresh");
                        finish();
                    }
                });
    }

    private void initData() {
        // All ids come from the bundle under the key "value"; the keys below are read exactly as
        // written.
        Bundle bundle = getIntent().getBundleExtra("value");
        if (bundle != null) {
            studyNoteId = bundle.getString("study_note_id");
            subjectId = bundle.getString("subject_id");
            subjectVersion = bundle.getString("subject_version");
            lessonId = bundle.getString("lessson_id");
            lessonName = bundle.getString("lessson_name");
            readingId = bundle.getString("readingId");
            studyId = bundle.getString("study_id");
        }

        // Runs even without a bundle, in which case the title is set to null.
        titleView5.setText(lessonName);
    }

    private void initView() {
        setNavigateWithRightTextColor("笔记", true, "保存", R.color.color_5691f5, new SubmitCallback() {
            @Override
            public void onSubmit() {
                submitNote();
            }
        });
    }

    private void submitNote() {
        // Ignores taps that FastClickUtil judges too quick, so rapid taps do not send duplicate
        // saves.
        if (FastClickUtil.isFastClick()) {
            return;
        }

        // Trimmed, so whitespace-only text counts as empty and is rejected below.
        noteContent = contentEdit.getText().toString().trim();

        if (TextUtils.isEmpty(noteContent)) {
            SafeLogger.logDebugMessage("请填写笔记内容");
            return;
        }

        // Only reached with non-empty text, which saveNote then sends.
        saveNote();
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected void initView2() {
        setDefaultStatusBarBackground();
        findViews();
        // Must follow findViews, because initData writes to titleView5.
        initData();
        initView();
        setClickListeners();

        // A note is only loaded when an id is given; otherwise the editor starts empty for a new
        // note.
        if (!TextUtils.isEmpty(studyNoteId)) {
            loadNoteDetail();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learn_notes;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_note_close:
                finish();
                break;
            case R.id.tv_note_save:
                // This view submits the note, as the title bar's save action does.
                submitNote();
                break;
        }
        // Every click is reported to the analytics tracker after it is handled, including clicks
        // on other views.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
