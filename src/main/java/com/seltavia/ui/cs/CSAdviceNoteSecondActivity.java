/*
 * Shows the second admission-notice screen from the notice passed in by CSAdviceNoteActivity.
 * initData reads the notice, subject version and subject id. When the notice has a positive lesson
 * id, initData asks PlayerController for course player detail. It then adds one full-width image
 * view per URL in the notice's image list. The button finishes the screen, and the back key is not
 * handed to the superclass on key down.
 */
package com.seltavia.ui.cs;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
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
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.Map;

public class CSAdviceNoteSecondActivity extends BaseActivity implements
    View.OnClickListener {

  private LinearLayout imageContainer;
  private ICTCustomButton finishButton;
  private ClassNoticeData notice;
  private String subjectVersion;
  private String subjectId;
  /**
   * Not assigned in this class, so requestCoursePlayerDetail receives null for it.
   */
  private String playerSource;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_classnotice_message;
  }

  @Override
  protected boolean isStatusBarEnabled() {
    return true;
  }

  @Override
  protected void loadData() {
    super.loadData();
    // Records the page view with the subject id, which is null if the bundle did not carry it.
    Map<String, String> dataMap = DataTrackUtil
        .buildAppPageParams("入学通知书-2","课程学习主页");
    dataMap.put("subjectID", subjectId);
    DataTrackUtil.trackPageView(dataMap);
  }

  private void bindViews() {
    imageContainer = (LinearLayout) findViewById(R.id.notice_image_layout);
    finishButton = (ICTCustomButton) findViewById(R.id.i_know_button);
  }

  @Override
  protected void initView2() {
    setDefaultStatusBarBackground();
    bindViews();
    initView();
    initData();
    applyRoundCorners();
  }

  private void applyRoundCorners() {
    int radius = DensityUtil.dp2px(64);
    onSpecialEvent(radius);
  }

  private void initData() {
    Bundle bundle = getIntent().getBundleExtra("value");
    if (bundle != null) {
      notice = (ClassNoticeData) bundle
          .getSerializable("serializable");
      subjectVersion = bundle.getString("subject_version");
      subjectId = bundle.getString("subject_id");
      // Lesson and chapter ids are turned into strings for the request, so a lesson id of 57 is
      // sent as "57"; a null notice or a lesson id of 0 or below sends no request.
      if (notice != null && notice.getLessonId() > 0) {
        String lessonId = String.valueOf(notice.getLessonId());
        String chapterId = String.valueOf(notice.getChapterId());
        PlayerController.getInstance()
            .requestCoursePlayerDetail(true,subjectId, subjectVersion, "0", "2",
                lessonId, chapterId, notice.getTitle(), playerSource, 0);
      }
    }
    // Called even when the bundle is missing; it adds nothing if the notice or its image list is
    // null.
    showImages();

  }

  private void showImages() {
    if (notice != null && notice.getImageList() != null) {
      // Clears the container first so that running this again does not duplicate images.
      imageContainer.removeAllViews();
      List<String> images = notice.getImageList();
      for (int i = 0; i < images.size(); i++) {
        String image = images.get(i);
        ImageView imageView = new ImageView(this);
        // Full width with wrapped height, and adjustViewBounds keeps each image's aspect ratio as
        // it scales to the width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(params);
        imageView.setAdjustViewBounds(true);
        GlideUtils.loadImageDefault(this, image, imageView);
        imageContainer.addView(imageView);
      }
    }

  }

  private void initView() {
    finishButton.setOnClickListener(this);
  }

  @SensorsDataInstrumented
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.i_know_button:
        finish();
        break;
      default:
        break;
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (event.getAction() == KeyEvent.ACTION_DOWN) {
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        // Returning false for a back key down without calling super skips the superclass handling
        // of that key; other keys and other actions still go to super.
        return false;//back键功能
      } else {
        return super.onKeyDown(keyCode, event);
      }
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }
}
