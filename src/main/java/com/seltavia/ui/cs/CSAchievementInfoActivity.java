/*
 * Builds a completion card for a lesson and lets the user save it to the gallery or share it.
 * initView2 sets the order: bind views, set the button listeners, read the ids from the intent and
 * the name and avatar from the session, then request the clock detail that fills the date, title
 * and background. The save and share taps both capture the card into the screenshot field. Save
 * captures anew on each tap and writes after a storage permission check. Share reuses an existing
 * screenshot and builds shareInfo once. Activity results go to the open share dialog.
 */
package com.seltavia.ui.cs;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.seltavia.R;
import com.seltavia.glide.GlideUtils;
import com.seltavia.net.api.StudyApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.util.BitmapUtil;
import com.seltavia.util.UserSession;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.Logger;
import com.seltavia.util.PermissionRequester;
import com.seltavia.util.SafeLogger;
import com.seltavia.model.cs.clock.ClockDetailBean;
import com.seltavia.model.cs.clock.ClockDetailData;
import com.seltavia.model.share.ShareInfoData;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.widget.CircleImageView;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.dialog.CommonShareDialog;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Map;

public class CSAchievementInfoActivity extends BaseActivity implements
    View.OnClickListener {

  /**
   * The card whose drawing cache becomes the saved or shared image.
   */
  private CardView captureView;
  private ImageView backgroundImage;
  private CircleImageView avatarView;
  private TextView nameText;
  private TextView titleText;
  private TextView dateText;
  ICTCustomButton saveButton;
  ICTCustomButton shareButton;

  private String lessonId;
  /**
   * Written by a save tap or by the first share, and read later by the permission callback, so
   * both paths work on the same bitmap.
   */
  Bitmap screenshot;
  private String subjectId;
  /**
   * Built on the first successful share and then reused, so later shares skip the capture and
   * cache write and keep the same local path.
   */
  private ShareInfoData shareInfo;
  /**
   * Kept so that onActivityResult can pass results to the dialog that started them.
   */
  private CommonShareDialog shareDialog;
  private String studyId;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_bringcard_save;
  }

  @Override
  protected boolean isStatusBarEnabled() {
    return true;
  }

  private void bindViews() {
    captureView = (CardView) findViewById(R.id.capture_view);
    backgroundImage = (ImageView) findViewById(R.id.background_image);
    avatarView = (CircleImageView) findViewById(R.id.avator);
    nameText = (TextView) findViewById(R.id.name);
    titleText = (TextView) findViewById(R.id.title);
    dateText = (TextView) findViewById(R.id.date);
    saveButton = (ICTCustomButton) findViewById(R.id.save_img);
    shareButton = (ICTCustomButton) findViewById(R.id.share);
  }

  private void initView() {
    setTitleWithBack("打卡", true, false);
    saveButton.setOnClickListener(this);
    shareButton.setOnClickListener(this);
  }

  private void initData() {
    // Without the "value" bundle the three ids stay null and go as null into the detail request
    // and the tracking maps.
    Bundle bundle = getIntent().getBundleExtra("value");
    if (bundle != null) {
      lessonId = bundle.getString("lessson_id");
      subjectId = bundle.getString("subject_id");
      studyId = bundle.getString("study_id");
    }
    String userName = UserSession.getInstance().getUserName();
    String avatar = UserSession.getInstance().getAvatar();
    nameText.setText(userName);
    GlideUtils.loadImageSimple(this, avatar, avatarView);
  }

  @Override
  protected void initView2() {
    setDefaultStatusBarBackground();
    // Views must be bound before initView and initData, which set listeners and text on them.
    bindViews();

    initView();
    initData();
    loadClockDetail();
    applyRoundCorners();
  }

  private void applyRoundCorners() {
    int radius = DensityUtil.dp2px(64);
    // Passes 64dp, converted to pixels, to BaseActivity's onSpecialEvent.
    onSpecialEvent(radius);
  }

  private void loadClockDetail() {
    // The loading state is cleared in both callbacks; on failure the date, title and background
    // stay unset and only the name and avatar show.
    showLoading();
    StudyApi.getClockDetail(lessonId, studyId, getTitle2(),
        new BaseResultCallback<ClockDetailBean>() {
          @Override
          public void onSuccess(ClockDetailBean data) {
            hideLoading();
            showClockDetail(data.getData());

          }

          @Override
          public void onDealFail(String errorStr, int code) {
            hideLoading();
          }
        });

  }

  private void showClockDetail(ClockDetailData data) {
    // Two spaces separate the clock date from the suffix.
    dateText.setText(data.getClockDate() + "  完成");
    titleText.setText(data.getTitle());
    GlideUtils.loadImageSimple(this, data.getBackgroundUrl(), backgroundImage);
  }


  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.save_img:
        // Each save tap captures the card again, replacing any earlier bitmap; the write itself
        // happens only after permission is granted.
        screenshot = createViewBitmap(captureView);
        requestSavePermission();
        Map<String, String> saveDataMap = DataTrackUtil
            .buildNormalButtonParams("课程学习内页", "学习打卡", "保存");
        saveDataMap.put("subjectID",subjectId);
        saveDataMap.put("lessonID",lessonId);
        DataTrackUtil.trackButtonClick(saveDataMap);
        break;
      case R.id.share:
        if (shareInfo == null) {
          if (screenshot == null) {
            screenshot = createViewBitmap(captureView);
          }
          // If the bitmap cannot be written to the cache, the path is empty and the tap ends here
          // with shareInfo still null, so the next tap tries again.
          String imagePath = BitmapUtil.saveBitmapToCache(this, screenshot);
          if (TextUtils.isEmpty(imagePath)) {
            // The early return skips the tracking call at the end of onClick, so the click is
            // recorded here.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
          }
          Logger.debug("<imageToCache>" + imagePath);
          shareInfo = new ShareInfoData();
          // Share type 2 is paired with the local cache path rather than a remote URL.
          shareInfo.setShareType(2)
              .setShareLocalUrl(imagePath);
        }
        shareDialog = CommonShareDialog.instance(shareInfo);
        shareDialog.setShareBitmap(screenshot);
        shareDialog.show(getSupportFragmentManager(), "CommonShareDialog");
        Map<String, String> shareDataMap = DataTrackUtil
            .buildNormalButtonParams("课程学习内页", "学习打卡", "分享");
        shareDataMap.put("subjectID",subjectId);
        shareDataMap.put("lessonID",lessonId);
        DataTrackUtil.trackButtonClick(shareDataMap);
        break;
      default:
        break;
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (shareDialog != null) {
      shareDialog.onActivityResultData(requestCode, resultCode, data);
    }
  }

  private void requestSavePermission() {
    // The storage request and its rationale are set up only while permissionHelper is null; the
    // check below then uses permissionHelper.
    if (permissionHelper == null) {
      PermissionRequester requester = requestPermissions(
          new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
              Manifest.permission.WRITE_EXTERNAL_STORAGE},
          "存储:同意后，将用于为您提供浏览、保存以及管理文件服务！");
      requester.setTipsMessage("存储");
      requester.setShowRationale(true);
    }
    LiveData<Boolean> booleanMutableLiveData = permissionHelper.checkPermissions();
    // A new observer, bound to this activity's lifecycle, is added on each save tap; true saves
    // the current screenshot, anything else only logs.
    booleanMutableLiveData.observe(this, new Observer<Boolean>() {
      @Override
      public void onChanged(@Nullable Boolean aBoolean) {
        if (aBoolean) {
          saveBitmap(screenshot);
        } else {
          SafeLogger.logInfoMessage("未授权");
        }
      }
    });
  }

  private void saveBitmap(Bitmap bitmap) {
    boolean isSaveSuccess = BitmapUtil.saveBitmapToGallery(this, bitmap);
    if (isSaveSuccess) {
      SafeLogger.logInfoMessage("保存图片成功");
    } else {
      SafeLogger.logInfoMessage("保存图片失败，请稍后重试");
    }
  }

  public Bitmap createViewBitmap(View v) {
    // The view's drawing cache must be enabled and built before getDrawingCache returns the
    // rendered card.
    v.setDrawingCacheEnabled(true);
    v.buildDrawingCache();
    Bitmap bitmap = v.getDrawingCache();
    return bitmap;
  }
}
