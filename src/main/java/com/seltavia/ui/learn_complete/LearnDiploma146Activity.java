/*
 * Displays a graduation certificate filled with the signed-in user's avatar and name from
 * UserSession, with no network call, and lets the user save or share a snapshot of it. The base
 * class drives setup through initView2. Both buttons render certLayout into the shared bitmap
 * field. Save then asks for storage permission and writes that bitmap to the gallery. Share writes
 * the bitmap to a cache file and hands the path and bitmap to CommonShareDialog. The subject id
 * from the launch bundle is used only as an analytics parameter.
 */
package com.seltavia.ui.learn_complete;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.seltavia.R;
import com.seltavia.glide.GlideUtils;
import com.seltavia.util.BitmapUtil;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.LogUtil;
import com.seltavia.util.PermissionRequester;
import com.seltavia.util.SafeLogger;
import com.seltavia.util.UserSession;
import com.seltavia.model.share.ShareInfoData;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.widget.CircleImageView;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.dialog.CommonShareDialog;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Map;

public class LearnDiploma146Activity extends BaseActivity implements View.OnClickListener {

    private LinearLayout certLayout;
    private CircleImageView avatarView;
    private TextView nameView;
    private ICTCustomButton saveButton;
    private ICTCustomButton shareButton;
    /**
     * Built on the first share whose cache write succeeds and kept afterwards, so later share
     * clicks reuse the same cached file path instead of writing a new one.
     */
    private ShareInfoData shareInfo;
    /**
     * Most recently shown share dialog; onActivityResult forwards results only to this one.
     */
    private CommonShareDialog shareDialog;
    private String subjectId;
    /**
     * Latest snapshot of certLayout, shared by both buttons: save always recaptures it, while
     * share captures it only when it is still null.
     */
    private Bitmap bitmap;

    private void findViews() {
        certLayout = findViewById(R.id.lay_empty);
        avatarView = findViewById(R.id.img_avatar);
        nameView = findViewById(R.id.tv_name);
        saveButton = findViewById(R.id.btn_save);
        shareButton = findViewById(R.id.btn_share);
    }

    private void loadUserInfo() {
        GlideUtils.loadImageSimple(this, UserSession.getInstance().getAvatar(), avatarView);
        nameView.setText(UserSession.getInstance().getUserName());
    }

    private void setTopBarHeight() {
        // dp2px scales 60 dp by screen density before it is passed to the base class, e.g. 180 px
        // at density 3.0.
        onSpecialEvent(DensityUtil.dp2px(60));
    }

    private void saveBitmap(Bitmap bitmap) {
        boolean isSuccess = BitmapUtil.saveBitmapToGallery(this, bitmap);
        if (isSuccess) {
            SafeLogger.logInfoMessage("保存图片成功");
            Map<String, String> params1 = DataTrackUtil.buildButtonParams("", "课程学习主页", "毕业证页", "保存");
            params1.put("subjectID", subjectId);
            DataTrackUtil.trackButtonClick(params1);
        } else {
            SafeLogger.logInfoMessage("保存图片失败，请稍后重试");
        }
    }

    private void initData() {
        // When the launch intent has no "value" bundle, subjectId stays null and the analytics
        // events below send a null subjectID.
        Bundle bundle = getIntent().getBundleExtra("value");
        if (bundle != null) {
            subjectId = bundle.getString("subject_id");
            String subjectVersion = bundle.getString("subject_version");
            String studyId = bundle.getString("study_id");
        }
    }

    private void initView() {
        setTitleWithBack("毕业证", true, false);
        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    private void requestSavePermission() {
        // The storage permission request and its rationale text are set up only while no helper
        // exists; later saves reuse the existing permissionHelper.
        if (permissionHelper == null) {
            PermissionRequester requester = requestPermissions(
                    new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    },
                    "存储:同意后，将用于为您提供浏览、保存以及管理文件服务！"
            );
            requester.setTipsMessage("存储");
            requester.setShowRationale(true);
        }
        // Saves the bitmap captured by onClick just before this call; a denial only logs a message
        // and nothing is written.
        permissionHelper.checkPermissions().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean grant) {
                if (grant) {
                    saveBitmap(bitmap);
                } else {
                    SafeLogger.logInfoMessage("未授权");
                }
            }
        });
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learn_diploma_146;
    }

    @Override
    protected void initView2() {
        setDefaultStatusBarBackground();
        // Views must be bound before initView attaches listeners and loadUserInfo writes the
        // avatar and name into them.
        findViews();
        initData();
        initView();
        setTopBarHeight();
        loadUserInfo();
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
        int viewId = v.getId();
        if (viewId == R.id.btn_save) {
            // Recaptured on every save so the file matches what is on screen now.
            bitmap = BitmapUtil.captureView(certLayout);
            requestSavePermission();
        } else if (viewId == R.id.btn_share) {
            if (shareInfo == null) {
                if (bitmap == null)
                    bitmap = BitmapUtil.captureView(certLayout);
                String imageToCache = BitmapUtil.saveBitmapToCache(this, bitmap);
                // An empty path means the cache write failed. No dialog is shown and shareInfo
                // stays null, so the next share click tries again.
                if (TextUtils.isEmpty(imageToCache)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                LogUtil.debug("<imageToCache>" + imageToCache);

                shareInfo = new ShareInfoData();
                // Share type 2 is paired with a local file path; the dialog also receives the
                // bitmap itself below.
                shareInfo.setShareType(2)
                        .setShareLocalUrl(imageToCache);
            }
            shareDialog = CommonShareDialog.instance(shareInfo);
            shareDialog.setShareBitmap(bitmap);
            shareDialog.show(getSupportFragmentManager(), "CommonShareDialog");
            Map<String, String> params1 = DataTrackUtil.buildButtonParams("", "课程学习主页", "毕业证页", "分享");
            params1.put("subjectID", subjectId);
            DataTrackUtil.trackButtonClick(params1);
        }
        // Every path except the early return above reaches this call, and that return makes the
        // same call itself, so each click is reported exactly once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
