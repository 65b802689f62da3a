/*
 * Opens a lesson note for viewing or editing and saves it back through the study API. The
 * launching bundle supplies the note id and the lesson, subject, reading and study ids; an empty
 * note id means no existing note is loaded and the editor starts blank under the lesson name. The
 * toolbar's save action reads and trims the editor text into noteContent, rejects empty input, and
 * submits it with all the ids. After a successful save it posts a refresh event on the app's
 * EventBus and closes.
 */
package com.seltavia.ui.cs;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.seltavia.R;
import com.seltavia.base.SubmitCallback;
import com.seltavia.eventbus.EventBus;
import com.seltavia.net.api.StudyApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.util.FastClickUtil;
import com.seltavia.util.SafeLogger;
import com.seltavia.model.learn.learn_note.LearnNoteDetailBean;
import com.seltavia.net.rx_net.model.BaseModel;
import com.seltavia.ui.base.BaseActivity;

/**
 * 课程笔记内页
 */
public class CSLearnNotesDetailActivity extends BaseActivity {

    private String noteId;
    private String lessonName;
    private String lessonId;
    private String subjectId;
    private String subjectVersion;
    private String readingId;
    private String studyId;

    private TextView titleView2;
    private EditText noteEdit;

    /**
     * Holds the trimmed editor text captured at submit time; saveNote sends this value, not the
     * live editor contents.
     */
    private String noteContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cs_learn_notes_detail;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    private void bindViews() {
        titleView2 = (TextView) findViewById(R.id.cs_note_title);
        noteEdit = (EditText) findViewById(R.id.cs_note_edit);
    }

    @Override
    protected void initView2() {

        // bindViews has to run before initData, because initData writes the lesson name into
        // titleView2.
        setDefaultStatusBarBackground();
        bindViews();

        initData();
        initView();

        // Only an existing note is fetched; with a null or empty id the title from the bundle
        // stays and the editor is left empty.
        if (!TextUtils.isEmpty(noteId)) {
            loadNoteDetail();
        }
    }

    private void loadNoteDetail() {

        showLoading();
        StudyApi.getStudyNoteDetail(noteId, getTitle2(), new BaseResultCallback<LearnNoteDetailBean>() {
            @Override
            public void onDealFail(String reason, int code) {
                hideLoading();
            }

            @Override
            public void onSuccess(LearnNoteDetailBean bean) {

                // A successful load replaces the bundle's lesson name with the server's lesson
                // title and fills the editor with the stored content.
                hideLoading();

                titleView2.setText(bean.getData().getLessonTitle());
                noteEdit.setText(bean.getData().getContent());
            }
        });
    }

    private void saveNote() {

        showLoading();
        // noteId is sent even when empty, so one call serves both new and existing notes; what the
        // server does with each case depends on it.
        StudyApi.submitStudyNote(noteContent, subjectId, subjectVersion, lessonId, noteId, readingId, studyId, getTitle2(), new BaseResultCallback<BaseModel>() {
            @Override
            public void onDealFail(String reason, int code) {
                // On failure the screen stays open with the user's text intact, so the save can be
                // tried again.
                hideLoading();
            }

            @Override
            public void onSuccess(BaseModel response) {
                hideLoading();

                SafeLogger.logInfoMessage("已添加至课程笔记");
                // Other screens listening for this exact string refresh their note list; the
                // activity then finishes, returning to them.
                EventBus.getInstance().post("note_list_refresh_xby");
                finish();
            }
        });
    }

    private void initData() {

        Bundle bundle = getIntent().getBundleExtra("value");

        if (bundle != null) {
            noteId = bundle.getString("study_note_id");
            subjectId = bundle.getString("subject_id");
            subjectVersion = bundle.getString("subject_version");
            lessonId = bundle.getString("lessson_id");
            lessonName = bundle.getString("lessson_name");
            readingId = bundle.getString("readingId");
            studyId = bundle.getString("study_id");

        }
        // Runs even with no bundle, in which case the title is set to null.
        titleView2.setText(lessonName);
    }

    private void initView() {
        setNavigateWithRightTextColor("笔记", true, "保存", R.color.hub_yellow, new SubmitCallback() {
            @Override
            public void onSubmit() {

                // Repeated taps inside the fast-click window are dropped, keeping one tap from
                // sending duplicate submissions.
                if (FastClickUtil.isFastClick()) {
                    return;
                }

                // Trimming means input of only spaces or newlines counts as empty and is rejected
                // below.
                noteContent = noteEdit.getText().toString().trim();
                if (TextUtils.isEmpty(noteContent)) {
                    SafeLogger.logInfoMessage("请填写笔记内容");
                    return;
                }

                saveNote();
            }
        });
    }
}
