/*
 * Displays an achievement card for a chapter and lets the user save it to the album or share it as
 * an image. initView2 binds the views, wires the two buttons, reads chapter_id, study_id and
 * achievement_from from the "value" bundle, requests the card details, fills in the user name,
 * avatar and background, then applies a 64 dp offset. Both buttons capture the rendered card
 * layout into shareBitmap. Saving goes through a storage permission check first, while sharing
 * writes the bitmap to the cache and opens a share dialog. achievement_from picks which page is
 * reported as the source in click tracking.
 */
package com.seltavia.ui.user;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.seltavia.R;
import com.seltavia.glide.GlideUtils;
import com.seltavia.model.learn.achievement.AchievementCardBean;
import com.seltavia.model.learn.achievement.AchievementCardData;
import com.seltavia.model.share.ShareInfoData;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.BitmapUtil;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.LogUtil;
import com.seltavia.util.PermissionRequester;
import com.seltavia.util.SafeLogger;
import com.seltavia.util.UserSession;
import com.seltavia.widget.AchievementBgUrlUtil;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.dialog.CommonShareDialog;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AchievementInfoActivity extends BaseActivity implements View.OnClickListener {


    private String chapterId;
    /**
     * A value of 1 is tracked under the My achievements page. Any other value, including the
     * default 0 when the extra is missing, is tracked as the course learning home page.
     */
    private int achievementFrom;
    private String studyId;
    /**
     * Built on the first share and reused afterwards, so later shares send the same cached image
     * path.
     */
    private ShareInfoData shareInfo;
    /**
     * Kept so onActivityResult can forward results to the most recently opened share dialog.
     */
    private CommonShareDialog shareDialog;
    /**
     * Last captured image of the card. Save recaptures it each time, while share captures only
     * when it is still null.
     */
    Bitmap shareBitmap;

    private TextView rankTitle;
    private TextView rankDesc;

    ImageView achievementBg;
    TextView userName;
    ImageView avatar;
    TextView createTime;    // 获得成就时间
    TextView lessonTitle;    // 课程名称

    TextView completionOrder;   // 课程排名
    TextView studyProgress;     // 学习进度

    RelativeLayout shareCardLayout;
    ICTCustomButton saveButton;
    ICTCustomButton shareButton;

    private void bindViews() {
        achievementBg = findViewById(R.id.iv_achieve_bg);
        avatar = findViewById(R.id.iv_avatar);
        userName = findViewById(R.id.tv_nick_name);
        createTime = findViewById(R.id.tv_time);
        lessonTitle = findViewById(R.id.tv_lesson_title);
        completionOrder = findViewById(R.id.tv_rank);
        studyProgress = findViewById(R.id.tv_learn);
        shareCardLayout = findViewById(R.id.rl_share_content);
        saveButton = findViewById(R.id.btn_save);
        shareButton = findViewById(R.id.btn_share);
        rankTitle = findViewById(R.id.tv_rank_title);
        rankDesc = findViewById(R.id.tv_rank_desc);
    }

    private void bindCardData(AchievementCardData data) {
        createTime.setText(data.getCreateTime());
        // The numbers are turned into strings so they show as text instead of going to the setText
        // overload that takes a resource ID.
        completionOrder.setText(String.valueOf(data.getCompletionOrder()));
        studyProgress.setText(String.valueOf(data.getStudyProgression()));
        lessonTitle.setText(data.getLessonTitle());
        // Newer card types show the day's listening ranking labels; older ones show the course
        // completion labels.
        if (data.isNewType()) {
            rankTitle.setText("当天课程排名");
            rankDesc.setText("已听完课程");
        } else {
            rankTitle.setText("完成课程排名");
            rankDesc.setText("已完成课程");
        }
    }

    private void setStatusBarHeight() {
        // Passes 64 dp converted to pixels for the screen density, for example 192 px at a density
        // of 3.
        onSpecialEvent(DensityUtil.dp2px(64));
    }

    private void loadCardData() {
        showLoading();
        // The request is asynchronous, so the card fields stay empty until onSuccess binds the
        // response data. A failure only hides the loading indicator.
        ApiRequests.getAchievementCardDetail(chapterId, studyId, getTitle2(), new BaseResultCallback<AchievementCardBean>() {
            @Override
            public void onSuccess(AchievementCardBean model) {
                hideLoading();
                AchievementCardData cardData = model.getData();
                bindCardData(cardData);
            }

            @Override
            public void onDealFail(String resultCode, int returnType) {
                hideLoading();
            }
        });
    }

    /**
     * 动态申请存储权限
     */
    private void checkStoragePermission() {
        // The requester is built only when none exists yet. The observe call below reads
        // permissionHelper, so it expects that field to be set once requestPermissions has run.
        if (permissionHelper == null) {
            PermissionRequester requester = requestPermissions(new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, "存储:同意后，将用于为您提供浏览、保存以及管理文件服务！");
            requester.setTipsMessage("存储");
            requester.setShowRationale(true);
        }
        permissionHelper.checkPermissions().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean granted) {
                // The captured bitmap is saved only when the permission is granted; a refusal is
                // just logged.
                if (granted) {
                    saveBitmap(shareBitmap);
                } else {
                    SafeLogger.logInfoMessage("未授权");
                }
            }
        });
    }

    /**
     * Writes the bitmap to the album. The save is tracked only on success, with the source chosen
     * by achievementFrom.
     */
    private void saveBitmap(Bitmap bitmap) {
        boolean result = BitmapUtil.saveBitmapToAlbum(AchievementInfoActivity.this, bitmap);
        if (result) {
            SafeLogger.logInfoMessage("保存图片成功");
            if (achievementFrom == 1) {
               DataTrackUtil.trackButtonClick(DataTrackUtil.buildButtonParams("我的成就", "我的", "成就卡页", "保存"));
            } else {
                DataTrackUtil.trackButtonClick(DataTrackUtil.buildButtonParams("", "课程学习主页", "成就卡页", "保存"));
            }
        } else {
            SafeLogger.logInfoMessage("保存图片失败，请稍后重试");
        }
    }

    private void initData() {
        // Without the bundle, chapterId and studyId stay null and achievementFrom stays 0, but the
        // card request and background lookup still run with those values.
        Bundle bundle = getIntent().getBundleExtra("value");
        if (bundle != null) {
            chapterId = bundle.getString("chapter_id");
            achievementFrom = bundle.getInt("achievement_from", 0);
            studyId = bundle.getString("study_id");
        }
        loadCardData();
        String userName = UserSession.getInstance().getUserName();
        String avatarUrl = UserSession.getInstance().getAvatar();
        this.userName.setText(userName);
        GlideUtils.loadImageNoAnimation(this, avatarUrl, avatar);
        GlideUtils.loadImageWithPlaceholder(AchievementInfoActivity.this, AchievementBgUrlUtil.getInstance().getBigAchievementBg(chapterId), achievementBg);
    }

    private void initView() {
        setTitleWithBack("成就卡", true, false);
        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_achievement_info;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected void initView2() {
        // bindViews must run before initView and initData, because they set listeners and text on
        // the bound views.
        setDefaultStatusBarBackground();
        bindViews();
        initView();
        initData();
        setStatusBarHeight();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareDialog != null) {
            shareDialog.onActivityResultData(requestCode, resultCode, data);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                //保存图片
                shareBitmap = BitmapUtil.captureView(shareCardLayout);
                checkStoragePermission();
                break;
            case R.id.btn_share:
                //分享
                if (shareInfo == null) {
                    // Reuses a bitmap captured by an earlier save or share instead of capturing
                    // again.
                    if (shareBitmap == null) {
                        shareBitmap = BitmapUtil.captureView(shareCardLayout);
                    }
                    final String imageUrl = BitmapUtil.saveBitmapToCache(this, shareBitmap);
                    // An empty cache path stops the share. The click is tracked here because this
                    // return skips the tracking after the switch.
                    if (TextUtils.isEmpty(imageUrl)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    LogUtil.debug("<imageToCache>" + imageUrl);
                    shareInfo = new ShareInfoData();
                    shareInfo.setShareType(2).setShareLocalUrl(imageUrl);
                }
                // A new dialog is created on every share, and the field keeps the latest one for
                // result forwarding.
                shareDialog = CommonShareDialog.instance(shareInfo);
                shareDialog.setShareBitmap(shareBitmap);
                shareDialog.show(getSupportFragmentManager(), "CommonShareDialog");
                if (achievementFrom == 1) {
                    DataTrackUtil.trackButtonClick(DataTrackUtil.buildButtonParams("我的成就", "我的", "成就卡页", "分享"));
                } else {
                    DataTrackUtil.trackButtonClick(DataTrackUtil.buildButtonParams("", "课程学习主页", "成就卡页", "分享"));
                }
                break;
            default:
                break;
        }
        // Each path that reaches this point tracks the click once; the early return tracks it
        // itself.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}
