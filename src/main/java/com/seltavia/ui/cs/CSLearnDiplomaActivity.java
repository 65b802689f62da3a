/*
 * Shows a completion certificate for a lesson and lets the user save it to the album or share it
 * as an image. On start it reads the lesson and study ids from the launching intent and fetches
 * the clock detail for the certificate text and date; the avatar and name come from the logged-in
 * session. Save and share both capture the certificate layout into the shared shareBitmap field,
 * so a share after a save reuses that capture. Saving waits for a storage permission result, and
 * sharing writes the image to cache once and keeps the resulting ShareInfoData for later share
 * taps.
 */
package com.seltavia.ui.cs;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltavia.R;
import com.seltavia.glide.GlideUtils;
import com.seltavia.net.api.StudyApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.util.BitmapUtil;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.LogUtil;
import com.seltavia.util.PermissionRequester;
import com.seltavia.util.SafeLogger;
import com.seltavia.util.UserSession;
import com.seltavia.model.cs.clock.ClockDetailBean;
import com.seltavia.model.cs.clock.ClockDetailData;
import com.seltavia.model.share.ShareInfoData;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.widget.CircleImageView;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.dialog.CommonShareDialog;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.Map;

/**
 * 已完成课程学课证书
 */
public class CSLearnDiplomaActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the "value" bundle in initData; each stays null when the intent carries no bundle,
     * and is then sent as null to the request and tracking calls.
     */
    private String lessonId;
    private String subjectId;
    private String studyId;

    private CircleImageView avatarView;
    private TextView contentView;
    private TextView nameView;
    private TextView dateView;
    private ICTCustomButton saveButton;
    private ICTCustomButton shareButton;

    /**
     * Kept so onActivityResult can forward results to the dialog that is currently open.
     */
    private CommonShareDialog shareDialog;
    /**
     * Built on the first successful share and reused afterwards, so the cached image file is
     * written only once per activity instance.
     */
    private ShareInfoData shareInfo;

    /**
     * Snapshot of captureLayout taken by the first save or share tap; it is the image that both
     * the album save and the share dialog use.
     */
    private Bitmap shareBitmap;
    /**
     * The container whose rendering becomes the certificate image.
     */
    private LinearLayout captureLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cs_learn_diploma;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    private void bindViews() {
        LinearLayout topBar = (LinearLayout) findViewById(R.id.cs_diploma_top_bar);
        captureLayout = (LinearLayout) findViewById(R.id.cs_learn_diploma_layout);
        avatarView = (CircleImageView) findViewById(R.id.civ_st_avatar);
        nameView = (TextView) findViewById(R.id.cs_student_name);
        contentView = (TextView) findViewById(R.id.cs_diploma_content);
        dateView = (TextView) findViewById(R.id.cs_clock_date);
        saveButton = (ICTCustomButton) findViewById(R.id.cs_diploma_save);
        shareButton = (ICTCustomButton) findViewById(R.id.cs_diploma_share);
    }

    @Override
    protected void initView2() {

        // Views are bound before initView attaches click listeners to them, and the detail request
        // starts only after initData has filled lessonId and studyId.
        setDefaultStatusBarBackground();
        bindViews();

        initData();
        initView();

        loadClockDetail();

        setTopBarHeight();
    }

    private void showClockDetail(ClockDetailData data) {

        // The avatar and name come from the current session rather than from the response, so only
        // the content and date depend on the request.
        GlideUtils.loadImageSimple(this, UserSession.getInstance().getAvatar(), avatarView);
        nameView.setText(UserSession.getInstance().getUserName());
        contentView.setText(data.getContent());
        dateView.setText(data.getClockDate());
    }

    private void setTopBarHeight() {

        // 64 dp is converted to pixels for the current screen density before being handed to the
        // inherited onSpecialEvent.
        int statusHeight = DensityUtil.dp2px(64);
        onSpecialEvent(statusHeight);
    }

    private void loadClockDetail() {

        showLoading();
        // On failure only the loading indicator is removed, so the certificate text and date stay
        // empty.
        StudyApi.getClockDetail(lessonId, studyId, getTitle2(), new BaseResultCallback<ClockDetailBean>() {
            @Override
            public void onDealFail(String reason, int code) {
                hideLoading();
            }

            @Override
            public void onSuccess(ClockDetailBean clockDetailBean) {
                hideLoading();
                showClockDetail(clockDetailBean.getData());
            }
        });
    }

    /**
     * Enables the view's drawing cache and returns that cached bitmap, so the result reflects the
     * layout as drawn at the moment of the tap.
     */
    public Bitmap viewToBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    private void saveBitmap(Bitmap bitmap) {
        // The outcome is only logged; the user gets no other feedback from this method.
        boolean saved = BitmapUtil.saveBitmapToAlbum(this, bitmap);
        if (saved) {
            SafeLogger.logInfoMessage("保存图片成功");
        } else {
            SafeLogger.logInfoMessage("保存图片失败，请稍后重试");
        }
    }

    private void initData() {

        // Keys are read exactly as spelled here, including "lessson_id", so callers must use the
        // same spelling.
        Bundle bundle = getIntent().getBundleExtra("value");
        if (bundle != null) {
            lessonId = bundle.getString("lessson_id");
            subjectId = bundle.getString("subject_id");
            studyId = bundle.getString("study_id");
        }
    }

    private void initView() {
        setTitleWithBack("毕业证", true, false);
        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    private void requestPermission() {

        // requestPermissions creates the inherited permissionHelper on first use
        if (permissionHelper == null) {

            // The rationale text and tips are attached only when the helper is first created;
            // later calls reuse the same helper and its settings.
            PermissionRequester requester = requestPermissions(new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, "存储:同意后，将用于为您提供浏览、保存以及管理文件服务！");
            requester.setTipsMessage("存储");
            requester.setShowRationale(true);

        }
        // Observes with this activity as lifecycle owner; when access is granted it saves whatever
        // shareBitmap holds at the time the result arrives.
        permissionHelper.checkPermissions().observe(this, granted -> {

            if (granted) {
                saveBitmap(shareBitmap);
            } else {
                SafeLogger.logInfoMessage("未授权");
            }
        });
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.cs_diploma_save) {

            // A fresh capture is taken on every save tap, replacing any earlier snapshot that
            // share would otherwise reuse.
            shareBitmap = viewToBitmap(captureLayout);
            requestPermission();

            Map<String, String> dataMap = DataTrackUtil.buildNormalButtonParams("课程学习内页", "学习打卡", "保存");
            dataMap.put("subjectID", subjectId);
            dataMap.put("lessonID", lessonId);
            DataTrackUtil.trackButtonClick(dataMap);

        } else if (id == R.id.cs_diploma_share) {

            if (shareInfo == null) {
                // A share after a save reuses the save's capture; a first share with no prior save
                // captures now.
                if (shareBitmap == null) {
                    shareBitmap = viewToBitmap(captureLayout);
                }

                String resPath = BitmapUtil.saveBitmapToCache(this, shareBitmap);
                // If writing to cache yields no path, the tap ends here: no dialog opens and no
                // tracking event is sent.
                if (TextUtils.isEmpty(resPath)) {
                    return;
                }
                LogUtil.debug("<imageToCache>" + resPath);
                shareInfo = new ShareInfoData();
                // The cached file path is what the dialog shares; the bitmap is handed over
                // separately below.
                shareInfo.setShareType(2).setShareLocalUrl(resPath);
            }
            shareDialog = CommonShareDialog.instance(shareInfo);
            shareDialog.setShareBitmap(shareBitmap);
            shareDialog.show(getSupportFragmentManager(), "CommonShareDialog");

            // Tracking runs after the dialog is shown, with the same page and section labels as
            // the save event but a different action label.
            Map<String, String> dataMap = DataTrackUtil.buildNormalButtonParams("课程学习内页", "学习打卡", "分享");
            dataMap.put("subjectID", subjectId);
            dataMap.put("lessonID", lessonId);
            DataTrackUtil.trackButtonClick(dataMap);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only once a share dialog exists; before the first share they go no
        // further than the base class.
        if (shareDialog != null) {
            shareDialog.onActivityResultData(requestCode, resultCode, data);
        }
    }
}
