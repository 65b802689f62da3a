/*
 * Shows a graduation certificate for one subject. It fetches the certificate text from the server,
 * fills the view with that text and with the signed-in user's avatar and name, then styles it by
 * subject id. The user can save or share a snapshot. initView2 reads the subject id, version and
 * study id from the launch bundle before requesting the certificate, because the request and the
 * later theming use them. The response path runs requestCertificate, then showCertificate, then
 * applyCertificateTheme. Save and share both render certLayout into the shared bitmap field. Save
 * writes it to the gallery after a storage permission check, and share caches it to a file for
 * CommonShareDialog.
 */
package com.seltavia.ui.learn_complete;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.seltavia.R;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.glide.GlideUtils;
import com.seltavia.util.BitmapUtil;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.LogUtil;
import com.seltavia.util.PermissionRequester;
import com.seltavia.util.SafeLogger;
import com.seltavia.util.UserSession;
import com.seltavia.model.learn.certificate.CertificateBean;
import com.seltavia.model.learn.certificate.CertificateData;
import com.seltavia.model.share.ShareInfoData;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.widget.CircleImageView;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.dialog.CommonShareDialog;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Map;

public class LearnDiplomaActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout certLayout;
    private TextView subjectTitle;
    private CircleImageView avatarView;
    private TextView nameView;
    private TextView descView;
    private TextView dateView;
    private ICTCustomButton saveButton;
    private ICTCustomButton shareButton;
    /**
     * The six corner and side decorations have their visibility set per subject in
     * applyCertificateTheme, and for some subjects their image too; each branch there sets all six
     * visibilities.
     */
    private ImageView decorTopLeft;
    private ImageView decorBottomLeft;
    private ImageView decorTopRight;
    private ImageView decorMidLeft;
    private ImageView decorBottomRight;
    private ImageView decorMidRight;
    /**
     * Only subject 150 replaces this badge image; every other subject keeps whatever the layout
     * provides.
     */
    private ImageView decorBadge;
    /**
     * Built on the first share whose cache write succeeds and kept afterwards, so later share
     * clicks reuse the same cached file path instead of writing a new one.
     */
    private ShareInfoData shareInfo;
    private CommonShareDialog shareDialog;
    private String subjectId;
    private String subjectVersion;
    private String studyId;
    /**
     * Latest snapshot of certLayout, shared by both buttons: save always recaptures it, while
     * share captures it only when it is still null.
     */
    private Bitmap bitmap;

    private void findViews() {
        certLayout = findViewById(R.id.diploma_layout);
        certLayout = findViewById(R.id.lay_empty);
        subjectTitle = findViewById(R.id.tv_title);
        avatarView = findViewById(R.id.img_avatar);
        nameView = findViewById(R.id.tv_name);
        descView = findViewById(R.id.tv_description);
        ImageView badgeView = findViewById(R.id.img_badge);
        dateView = findViewById(R.id.tv_time);
        saveButton = findViewById(R.id.btn_save);
        shareButton = findViewById(R.id.btn_share);
        decorTopLeft = findViewById(R.id.decor_top_left);
        decorBottomLeft = findViewById(R.id.decor_bottom_left);
        decorTopRight = findViewById(R.id.decor_top_right);
        decorMidLeft = findViewById(R.id.decor_middle_left);
        decorBottomRight = findViewById(R.id.decor_bottom_right);
        decorMidRight = findViewById(R.id.decor_middle_right);
        decorBadge = findViewById(R.id.decor_badge);
    }

    // Colors, decorations and title format depend on the subject id
    private void applyCertificateTheme(CertificateData data) {
        // subjectId must hold a decimal integer here, since Integer.valueOf throws on null or
        // non-numeric text. The id comes from the launch bundle, not from the certificate data.
        // Each branch sets the title color, all six decoration visibilities and the title text.
        Integer subjectKey = Integer.valueOf(subjectId);
        switch (subjectKey) {
            // Subject 11 shows the bottom-left, top-right, bottom-right and middle-right
            // decorations under a dark title, and hides the top-left and middle-left ones.
            case 11:
                subjectTitle.setTextColor(getResources().getColor(R.color.theme_ff474747));
                setViewVisibility(decorTopLeft, View.GONE);
                setViewVisibility(decorBottomLeft, View.VISIBLE);
                setViewVisibility(decorTopRight, View.VISIBLE);
                setViewVisibility(decorMidLeft, View.GONE);
                setViewVisibility(decorBottomRight, View.VISIBLE);
                setViewVisibility(decorMidRight, View.VISIBLE);
                subjectTitle.setText(data.getSubjectTitle());
                break;
            // Subject 1 matches the default branch: a white title, with only the top-left and
            // middle-left decorations visible.
            case 1:
                subjectTitle.setTextColor(getResources().getColor(R.color.theme_ffffffff));
                setViewVisibility(decorTopLeft, View.VISIBLE);
                setViewVisibility(decorBottomLeft, View.GONE);
                setViewVisibility(decorTopRight, View.GONE);
                setViewVisibility(decorMidLeft, View.VISIBLE);
                setViewVisibility(decorBottomRight, View.GONE);
                setViewVisibility(decorMidRight, View.GONE);
                subjectTitle.setText(data.getSubjectTitle());
                break;
            // Subject 5 keeps only the two bottom decorations, left and right, under a dark title.
            case 5:
                subjectTitle.setTextColor(getResources().getColor(R.color.theme_ff474747));
                setViewVisibility(decorTopLeft, View.GONE);
                setViewVisibility(decorBottomLeft, View.VISIBLE);
                setViewVisibility(decorTopRight, View.GONE);
                setViewVisibility(decorMidLeft, View.GONE);
                setViewVisibility(decorBottomRight, View.VISIBLE);
                setViewVisibility(decorMidRight, View.GONE);
                subjectTitle.setText(data.getSubjectTitle());
                break;
            // Subjects 67 and 66 use the default visibility but swap the top-left and middle-left
            // images. Subject 67 uses the red variant with a 474747 title, and 66 uses the
            // alternate variant with a 333333 title.
            case 67:
                decorTopLeft.setImageResource(R.drawable.ic_certificate_decor_middle_red);
                decorMidLeft.setImageResource(R.drawable.ic_certificate_decor_middle_red);
                subjectTitle.setTextColor(getResources().getColor(R.color.theme_ff474747));
                setViewVisibility(decorTopLeft, View.VISIBLE);
                setViewVisibility(decorBottomLeft, View.GONE);
                setViewVisibility(decorTopRight, View.GONE);
                setViewVisibility(decorMidLeft, View.VISIBLE);
                setViewVisibility(decorBottomRight, View.GONE);
                setViewVisibility(decorMidRight, View.GONE);
                subjectTitle.setText(data.getSubjectTitle());
                break;
            case 66:
                decorTopLeft.setImageResource(R.drawable.ic_certificate_decor_middle_alt);
                decorMidLeft.setImageResource(R.drawable.ic_certificate_decor_middle_alt);
                subjectTitle.setTextColor(getResources().getColor(R.color.theme_ff333333));
                setViewVisibility(decorTopLeft, View.VISIBLE);
                setViewVisibility(decorBottomLeft, View.GONE);
                setViewVisibility(decorTopRight, View.GONE);
                setViewVisibility(decorMidLeft, View.VISIBLE);
                setViewVisibility(decorBottomRight, View.GONE);
                setViewVisibility(decorMidRight, View.GONE);
                subjectTitle.setText(data.getSubjectTitle());
                break;
            // Subject 54 uses subject 11's visibility pattern but replaces all four visible
            // decorations with img_cert_zb and uses a white title.
            case 54:
                subjectTitle.setTextColor(getResources().getColor(R.color.theme_ffffffff));
                decorBottomLeft.setImageResource(R.drawable.img_cert_zb);
                decorTopRight.setImageResource(R.drawable.img_cert_zb);
                decorBottomRight.setImageResource(R.drawable.img_cert_zb);
                decorMidRight.setImageResource(R.drawable.img_cert_zb);
                setViewVisibility(decorTopLeft, View.GONE);
                setViewVisibility(decorBottomLeft, View.VISIBLE);
                setViewVisibility(decorTopRight, View.VISIBLE);
                setViewVisibility(decorMidLeft, View.GONE);
                setViewVisibility(decorBottomRight, View.VISIBLE);
                setViewVisibility(decorMidRight, View.VISIBLE);
                subjectTitle.setText(data.getSubjectTitle());
                break;
            // Subject 100 hides every decoration and wraps the title in hash marks, e.g. a title
            // of Python becomes #Python#.
            case 100:
                subjectTitle.setTextColor(getResources().getColor(R.color.theme_ff333333));
                setViewVisibility(decorTopLeft, View.GONE);
                setViewVisibility(decorBottomLeft, View.GONE);
                setViewVisibility(decorTopRight, View.GONE);
                setViewVisibility(decorMidLeft, View.GONE);
                setViewVisibility(decorBottomRight, View.GONE);
                setViewVisibility(decorMidRight, View.GONE);
                subjectTitle.setText("#" + data.getSubjectTitle() + "#");
                break;
            // Subject 150 follows the default visibility with img_cert_zb on both left decorations
            // and is the only case that changes decorBadge.
            case 150:
                subjectTitle.setTextColor(getResources().getColor(R.color.theme_ffffffff));
                decorTopLeft.setImageResource(R.drawable.img_cert_zb);
                decorMidLeft.setImageResource(R.drawable.img_cert_zb);
                setViewVisibility(decorTopLeft, View.VISIBLE);
                setViewVisibility(decorBottomLeft, View.GONE);
                setViewVisibility(decorTopRight, View.GONE);
                setViewVisibility(decorMidLeft, View.VISIBLE);
                setViewVisibility(decorBottomRight, View.GONE);
                setViewVisibility(decorMidRight, View.GONE);
                subjectTitle.setText(data.getSubjectTitle());
                decorBadge.setImageResource(R.drawable.img_badge_zb);
                break;
            // Any other id gets a white title with the top-left and middle-left decorations; their
            // images stay as the layout sets them.
            default:
                subjectTitle.setTextColor(getResources().getColor(R.color.theme_ffffffff));
                setViewVisibility(decorTopLeft, View.VISIBLE);
                setViewVisibility(decorBottomLeft, View.GONE);
                setViewVisibility(decorTopRight, View.GONE);
                setViewVisibility(decorMidLeft, View.VISIBLE);
                setViewVisibility(decorBottomRight, View.GONE);
                setViewVisibility(decorMidRight, View.GONE);
                subjectTitle.setText(data.getSubjectTitle());
        }
    }

    private void showCertificate(CertificateData data) {
        // Avatar and name come from the local session, not from the response; only the description
        // and date come from the server.
        GlideUtils.loadImageSimple(this, UserSession.getInstance().getAvatar(), avatarView);
        nameView.setText(UserSession.getInstance().getUserName());
        descView.setText(data.getGraduationDesc());
        dateView.setText(data.getGraduationDate());

        // Theming runs after the texts are set, and it sets the title text itself.
        applyCertificateTheme(data);
    }

    private void setTopBarHeight() {
        onSpecialEvent(DensityUtil.dp2px(60));
    }

    private void requestCertificate() {
        // Loading is hidden on both outcomes. On failure nothing else happens, so the certificate
        // keeps whatever the layout shows.
        showLoading();
        // All three ids come from initData, so it must run first; any that are missing are passed
        // as null.
        ApiRequests.getCertificate(subjectId, subjectVersion, studyId, getTitle2(), new BaseResultCallback<CertificateBean>() {
            @Override
            public void onSuccess(CertificateBean res) {
                hideLoading();
                showCertificate(res.getData());
            }

            @Override
            public void onDealFail(String failMessage, int errorCode) {
                hideLoading();
            }
        });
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
        // A missing "value" bundle leaves all three ids null, and the certificate request receives
        // them as they are.
        Bundle bundle = getIntent().getBundleExtra("value");
        if (bundle != null) {
            subjectId = bundle.getString("subject_id");
            subjectVersion = bundle.getString("subject_version");
            studyId = bundle.getString("study_id");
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
        return R.layout.activity_learn_diploma;
    }

    @Override
    protected void initView2() {
        setDefaultStatusBarBackground();
        // findViews must run before initView and before requestCertificate, whose callback writes
        // into the views. initData must run before the request that sends its ids.
        findViews();
        initData();
        initView();
        requestCertificate();
        setTopBarHeight();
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
            // After a successful first share, later clicks skip this block, reuse the first cached
            // path and only create a new dialog.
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
