/*
 * Shows the signed-in user's achievement card for one chapter and lets the user save it to the
 * gallery or share it. Chapter and study ids come from the launching intent's "value" bundle. The
 * card fields are fetched from the server, while the name and avatar come from the user session
 * and the background image URL is looked up by chapter id. Saving and sharing both work on a
 * bitmap rendered from cardLayout, which both paths keep in cardBitmap. The source flag
 * achievementFrom only changes the tracking parameters sent on save and share.
 */
package com.seltavia.ui.xby;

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
import com.seltavia.base.ShareResultCallback;
import com.seltavia.glide.GlideUtils;
import com.seltavia.net.api.FreshmanApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.util.BitmapUtil;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.LogUtil;
import com.seltavia.util.PermissionRequester;
import com.seltavia.util.SafeLogger;
import com.seltavia.util.UserSession;
import com.seltavia.model.learn.achievement.AchievementCardBean;
import com.seltavia.model.learn.achievement.AchievementCardData;
import com.seltavia.model.share.ShareInfoData;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.widget.AchievementBgUrlUtil;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.dialog.CommonShareDialog;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class XBYAchievementInfoActivity extends BaseActivity implements View.OnClickListener, ShareResultCallback {

    ImageView bgImage;
    ImageView avatarImage;
    TextView nameText;
    TextView timeText;
    TextView lessonTitleText;
    TextView orderText;
    TextView progressText;
    RelativeLayout cardLayout;
    ICTCustomButton saveButton;
    ICTCustomButton shareButton;
    private TextView rankTitle;
    private TextView statusText;

    private String chapterId;
    private String studyId;
    /**
     * Source of the entry: 1 selects the tracking parameters for the "my achievements" path, and
     * any other value selects those of the course study home page. It is 0 when the bundle has no
     * value for it.
     */
    private int achievementFrom;

    /**
     * Built on the first share tap that writes the card to the cache, then reused, so later share
     * taps do not write the cache again.
     */
    private ShareInfoData shareInfo;
    private CommonShareDialog shareDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xby_achievement_info;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected void initView2() {
        setDefaultStatusBarBackground();
        // Views are bound before initView and initData, since both use the bound fields.
        bindViews();
        initView();
        initData();
        onSpecialEvent(DensityUtil.dp2px(64f));
    }

    private void bindViews() {
        bgImage = (ImageView) findViewById(R.id.bg_image);
        avatarImage = (ImageView) findViewById(R.id.avatar_image);
        nameText = (TextView) findViewById(R.id.tv_name);
        timeText = (TextView) findViewById(R.id.time_text);
        lessonTitleText = (TextView) findViewById(R.id.achievement_from);
        orderText = (TextView) findViewById(R.id.tv_completion_order);
        progressText = (TextView) findViewById(R.id.progress_text);
        cardLayout = (RelativeLayout) findViewById(R.id.card_layout);
        saveButton = (ICTCustomButton) findViewById(R.id.save_button);
        shareButton = (ICTCustomButton) findViewById(R.id.share_button);
        rankTitle = (TextView) findViewById(R.id.rank_title);
        statusText = (TextView) findViewById(R.id.status_text);
    }

    private void initView() {
        setTitleWithBack("成就卡", true, false);
        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("value");
        // Without the bundle, chapterId and studyId stay null and are still passed to the card
        // request and to the background URL lookup.
        if (bundle != null) {
            chapterId = bundle.getString("chapter_id");
            achievementFrom = bundle.getInt("achievement_from", 0);
            String subjectId = bundle.getString("subject_id");
            studyId = bundle.getString("study_id");
        }

        loadAchievement();
        //头像昵称
        String name = UserSession.getInstance().getUserName();
        String avatar = UserSession.getInstance().getAvatar();
        nameText.setText(name);

        GlideUtils.loadImageNoAnimation(this, avatar, avatarImage);
        String url = AchievementBgUrlUtil.getInstance().getBigAchievementBg(chapterId);
        GlideUtils.loadImageWithPlaceholder(this, url, bgImage);
    }

    /**
     * The loading indicator is hidden on both success and failure. On success the card is filled
     * from the response's inner data object.
     */
    private void loadAchievement() {
        showLoading();
        FreshmanApi.fetchAchievementCard(chapterId, studyId, getTitle2(), new BaseResultCallback<AchievementCardBean>() {
            @Override
            public void onSuccess(AchievementCardBean data) {
                hideLoading();
                fillCardData(data.getData());
            }

            @Override
            public void onDealFail(String errorMsg, int errorCode) {
                hideLoading();
                // Only error code 1100 logs the message and closes the screen. Any other failure
                // leaves the card fields unfilled.
                if (errorCode == 1100) {
                    SafeLogger.logInfoMessage(errorMsg);
                    finish();
                }
            }
        });
    }


    private void fillCardData(AchievementCardData data) {
        timeText.setText(data.getCreateTime());
        // The counts go through String.valueOf because TextView.setText(int) would treat the
        // number as a string resource id. A completion order of 12 is shown as "12".
        orderText.setText(String.valueOf(data.getCompletionOrder()));
        progressText.setText(String.valueOf(data.getStudyProgression()));
        lessonTitleText.setText(data.getLessonTitle());
        // The rank label and the status text switch together, based on the card type.
        if (data.isNewType()) {
            rankTitle.setText("当天课程排名");
            statusText.setText("已听完课程");
        } else {
            rankTitle.setText("完成课程排名");
            statusText.setText("已完成课程");
        }
    }


    /**
     * A save tap always renders this bitmap again from cardLayout, while a share tap renders it
     * only while it is still null.
     */
    Bitmap cardBitmap;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save_button:
                // The bitmap is taken before the permission request, so the saved image is the
                // card as it looked at the tap.
                cardBitmap = BitmapUtil.createViewBitmap(cardLayout);
                requestStoragePermission();
                break;
            case R.id.share_button:
                if (shareInfo == null) {
                    if (cardBitmap == null) {
                        cardBitmap = BitmapUtil.createViewBitmap(cardLayout);
                    }
                    String imageToCache = BitmapUtil.saveBitmapToCache(XBYAchievementInfoActivity.this, cardBitmap);
                    // If writing to the cache gives no path, the tap ends here with shareInfo
                    // still null, so the next share tap tries again.
                    if (TextUtils.isEmpty(imageToCache)) {
                        return;
                    }
                    LogUtil.debug("<imageToCache>" + imageToCache);
                    shareInfo = new ShareInfoData();
                    shareInfo.setShareType(2)
                            .setShareLocalUrl(imageToCache);
                }
                // A new dialog is created on each tap and kept in shareDialog, so onActivityResult
                // can forward results to it.
                shareDialog = CommonShareDialog.instance(shareInfo);
                shareDialog.setShareBitmap(cardBitmap);
                shareDialog.setShareTheCallbackListener(this);
                shareDialog.show(getSupportFragmentManager(), "CommonShareDialog");

                if (achievementFrom == 1) {
                    DataTrackUtil.trackButtonClick(DataTrackUtil.buildButtonParams("我的成就", "我的", "成就卡页", "分享"));
                } else {
                    DataTrackUtil.trackButtonClick(DataTrackUtil.buildButtonParams("", "课程学习主页", "成就卡页", "分享"));
                }
                break;
        }
    }


    private void requestStoragePermission() {
        // The requester, with its rationale and tips text, is set up only while permissionHelper
        // is null. The grant result is then observed with this activity as the lifecycle owner.
        if (permissionHelper == null) {
            PermissionRequester requester = requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE"},
                    "存储:同意后，将用于为您提供浏览、保存以及管理文件服务！");
            requester.setTipsMessage("存储");
            requester.setShowRationale(true);
        }
        permissionHelper.checkPermissions().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean granted) {
                if (granted) {
                    // Saves the bitmap that the save tap captured.
                    saveBitmapToAlbum(cardBitmap);
                } else {
                    SafeLogger.logInfoMessage("未授权");
                }
            }
        });
    }

    private void saveBitmapToAlbum(Bitmap cardBitmap) {
        boolean isSuccess = BitmapUtil.saveBitmapToGallery(XBYAchievementInfoActivity.this, cardBitmap);

        // Tracking is sent only when the gallery save succeeds. A failure only logs a retry
        // message.
        if (isSuccess) {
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only after a share dialog has been opened; before any share tap,
        // shareDialog is null.
        if (shareDialog != null) {
            shareDialog.onActivityResultData(requestCode, resultCode, data);
        }
    }

    @Override
    public void onShareTheCallback(String s) {

    }
}
