/*
 * Second page of the admission notice. It shows the notice's image list as a vertical stack. When
 * the notice names a lesson, it also asks PlayerController to request that lesson's course player
 * detail. The notice and the ids arrive in the intent's "value" bundle from XBYAdviceNoteActivity.
 * A back key press skips the default handling, and backButton calls finish.
 */
package com.seltavia.ui.xby;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seltavia.R;
import com.seltavia.glide.GlideUtils;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.model.learn.class_notice.ClassNoticeData;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.playerview.PlayerController;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;
import java.util.Map;

public class XBYAdviceNoteSecondActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout imageContainer;
    private ICTCustomButton backButton;

    private String subjectId;
    private String subjectVersion;
    private String studyId;
    private ClassNoticeData notice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xby_advice_note_second;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected void initView2() {
        setDefaultStatusBarBackground();
        // bindViews runs before initData because showNoticeImages adds views to imageContainer.
        bindViews();
        initView();
        initData();
        onSpecialEvent(DensityUtil.dp2px(64f));
    }

    private void bindViews() {
        imageContainer = (LinearLayout) findViewById(R.id.image_container);
        backButton = (ICTCustomButton) findViewById(R.id.back_button);
    }

    private void initView() {
        backButton.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        Map<String,String> params = DataTrackUtil.buildAppPageParams("入学通知书-2","课程学习主页");
        params.put("subjectID",subjectId);
        DataTrackUtil.trackPageView(params);
    }

    private void initData() {

        Bundle bundle = getIntent().getBundleExtra("value");
        if (bundle != null) {
            notice = (ClassNoticeData) bundle.getSerializable("serializable");
            subjectVersion = bundle.getString("subject_version");
            subjectId =bundle.getString("subject_id");
            studyId = bundle.getString("study_id");
            // The player request is made only when the lesson id is positive. The lesson and
            // chapter ids are sent as strings.
            if (notice != null && notice.getLessonId() > 0) {
                String lessonId = String.valueOf(notice.getLessonId());
                String chapId = String.valueOf(notice.getChapterId());
                PlayerController.getInstance().requestCoursePlayerDetail(true, subjectId
                        , subjectVersion, "0", "2", lessonId, chapId, notice.getTitle(), studyId, 0);
            }
        }

        // This runs even when the bundle is missing; with a null notice, no images are added.
        showNoticeImages();
    }

    private void showNoticeImages() {
        if (notice != null) {
            if (notice.getImageList() != null) {
                // Clearing first stops repeated calls from stacking duplicate images. An empty
                // list leaves the container blank.
                imageContainer.removeAllViews();
                List<String> images = notice.getImageList();
                for (int i = 0; i < images.size(); i++) {
                    String url = images.get(i);
                    ImageView imageView = new ImageView(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    imageView.setLayoutParams(params);
                    // Full width, wrap_content height and adjusted bounds keep each image's aspect
                    // ratio. The images appear in list order.
                    imageView.setAdjustViewBounds(true);
                    GlideUtils.loadImageDefault(this, url, imageView);
                    imageContainer.addView(imageView);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key down returns false without calling super, so Activity's default back handling
        // for that press is skipped.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
