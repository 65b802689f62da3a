/*
 * Shows the learner's graduation certificate for one subject and lets them save or share it as an
 * image. initView2 reads the subject and study ids from the launching intent and requests the
 * certificate. The response fills the avatar, name and date, and a subject-specific title style.
 * Separately, it may show a QR-code popup, limited by a counter kept in preferences. The save and
 * share buttons both capture the mContent view into mBitmap, which the two paths share. Saving
 * goes through a storage-permission check. Sharing caches the image and opens CommonShareDialog,
 * which is kept in mDialog so activity results can be forwarded to it.
 */
package com.seltavia.ui.xby;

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
import com.seltavia.base.ShareResultCallback;
import com.seltavia.glide.GlideUtils;
import com.seltavia.net.api.FreshmanApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.util.AppPreferences;
import com.seltavia.util.BitmapUtil;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.Logger;
import com.seltavia.util.PermissionRequester;
import com.seltavia.util.SafeLogger;
import com.seltavia.util.UserSession;
import com.seltavia.model.learn.certificate.CertificateBean;
import com.seltavia.model.learn.certificate.CertificateData;
import com.seltavia.model.learn.cqjun.MoneyDogGentlemanBean;
import com.seltavia.model.learn.cqjun.MoneyDogGentlemanData;
import com.seltavia.model.share.ShareInfoData;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.widget.CircleImageView;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.dialog.CommonShareDialog;
import com.seltavia.widget.dialog.XBYCommonDialog;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Map;

/**
 * 学习毕业证
 */
public class XBYLearnDiplomaActivity extends BaseActivity implements View.OnClickListener, ShareResultCallback {


    /**
     * Root of the certificate area; BitmapUtil.captureView snapshots this view, so everything
     * inside it ends up in the saved or shared image.
     */
    private LinearLayout mContent;
    private TextView mTitle;
    private CircleImageView mAvatar;
    private TextView mName;
    private TextView mDate;
    private ICTCustomButton mSave;
    private ICTCustomButton mShare;
    /**
     * Parsed as an integer in updateIconState, and also sent with the certificate request and the
     * share and save tracking events.
     */
    private String mSubjectId;
    private String mSubjectVersion;
    private String mStudyId;
    private ImageView mIconLeft1;
    private ImageView mIconRight1;
    private ImageView mIcon_1_Center;
    private ImageView mIconLeft2;
    private ImageView mIconRight2;
    private ImageView mIcon_2_Center;
    private TextView mGraduation;
    /**
     * Last captured certificate image. The save button always sets it, and the share button sets
     * it only if it is still null. It is then reused by later shares and by the permission
     * callback that saves it.
     */
    private Bitmap mBitmap;

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xby_learn_diploma;
    }

    private void findViews() {
        mContent = (LinearLayout) findViewById(R.id.content_show_all);
        LinearLayout mLayoutContentAll = (LinearLayout) findViewById(R.id.layout_content_all);
        mTitle = (TextView) findViewById(R.id.title);
        mAvatar = (CircleImageView) findViewById(R.id.avatar);
        mName = (TextView) findViewById(R.id.name);
        mGraduation = (TextView) findViewById(R.id.graduation);
        ImageView mQrCode = (ImageView) findViewById(R.id.qr_code);
        mDate = (TextView) findViewById(R.id.date);
        mSave = (ICTCustomButton) findViewById(R.id.button_save_ict);
        mShare = (ICTCustomButton) findViewById(R.id.button_share_ict);

        //证书上的小图标
        mIconLeft1 = (ImageView) findViewById(R.id.icon_left_1);
        mIconRight1 = (ImageView) findViewById(R.id.icon_right_1);
        mIcon_1_Center = (ImageView) findViewById(R.id.icon_center_1);
        mIconLeft2 = (ImageView) findViewById(R.id.icon_left_2);
        mIconRight2 = (ImageView) findViewById(R.id.icon_right_2);
        mIcon_2_Center = (ImageView) findViewById(R.id.icon_center_2);

    }

    /**
     * Picks the title color, the title text and which decorative icons show from the numeric
     * subject id; mSubjectId must parse as an integer, or Integer.valueOf throws
     * NumberFormatException. Only ids 1, 5, 11 and 100 are handled; any other id leaves the title
     * text and icons as the layout set them. Example: id 11 shows both right icons and both center
     * icons, while id 5 shows only the right icons.
     */
    private void updateIconState(CertificateData cardInfo) {
        switch (Integer.valueOf(mSubjectId)) {
            case 1:
                mTitle.setTextColor(getResources().getColor(R.color.color_f_a9292));
                setViewVisibility(mIconLeft1, View.VISIBLE);
                setViewVisibility(mIconLeft2, View.VISIBLE);
                setViewVisibility(mIconRight1, View.GONE);
                setViewVisibility(mIconRight2, View.GONE);
                setViewVisibility(mIcon_1_Center, View.GONE);
                setViewVisibility(mIcon_2_Center, View.GONE);
                mTitle.setText(cardInfo.getSubjectTitle());
                break;
            case 5:
                mTitle.setTextColor(getResources().getColor(R.color.color_f_5bf55));
                setViewVisibility(mIconLeft1, View.GONE);
                setViewVisibility(mIconLeft2, View.GONE);
                setViewVisibility(mIconRight1, View.VISIBLE);
                setViewVisibility(mIconRight2, View.VISIBLE);
                setViewVisibility(mIcon_1_Center, View.GONE);
                setViewVisibility(mIcon_2_Center, View.GONE);
                mTitle.setText(cardInfo.getSubjectTitle());
                break;
            case 11:
                mTitle.setTextColor(getResources().getColor(R.color.color_f_5bf55));
                setViewVisibility(mIconLeft1, View.GONE);
                setViewVisibility(mIconLeft2, View.GONE);
                setViewVisibility(mIconRight1, View.VISIBLE);
                setViewVisibility(mIconRight2, View.VISIBLE);
                setViewVisibility(mIcon_1_Center, View.VISIBLE);
                setViewVisibility(mIcon_2_Center, View.VISIBLE);
                mTitle.setText(cardInfo.getSubjectTitle());
                break;
            case 100:
                mTitle.setTextColor(getResources().getColor(R.color.color_f_878787));
                setViewVisibility(mIconLeft1, View.GONE);
                setViewVisibility(mIconLeft2, View.GONE);
                setViewVisibility(mIconRight1, View.GONE);
                setViewVisibility(mIconRight2, View.GONE);
                setViewVisibility(mIcon_1_Center, View.GONE);
                setViewVisibility(mIcon_2_Center, View.GONE);
                // For subject 100 the title is wrapped in hash marks, so a subject title "Basics"
                // is shown as "#Basics#".
                mTitle.setText("#" + cardInfo.getSubjectTitle() + "#");
                break;
        }
    }

    /**
     * Kept after show so onActivityResult can pass results on to the dialog.
     */
    private CommonShareDialog mDialog;
    /**
     * Number of QR popups shown so far, loaded from preferences under "moneyDogGentlemanState" and
     * written back each time the popup appears.
     */
    private int mShowCount;
    /**
     * Built on the first successful share and reused afterwards, so later shares point at the same
     * cached file instead of capturing and caching again.
     */
    private ShareInfoData mShareInfoData;

    //显示界面
    private void showContent(CertificateData data) {

        // Avatar and name come from the logged-in session, not from the certificate response; only
        // the graduation text and the date come from the server data.
        GlideUtils.loadImageSimple(this, UserSession.getInstance().getAvatar(), mAvatar);
        mName.setText(UserSession.getInstance().getUserName());
        mGraduation.setText(data.getGraduationDesc());
        mDate.setText(data.getGraduationDate());
        //更新小图标状态
        updateIconState(data);
    }

    /**
     * 重设毕业证显示区域距离顶部距离
     */
    private void resetMargin() {
        // 64 dp is converted to pixels for the device's screen density before being handed to the
        // base class.
        onSpecialEvent(DensityUtil.dp2px(64));
    }

    /**
     * 请求数据
     */
    private void requestData() {
        // Loading is shown here and hidden in both callbacks, so a failed request just leaves the
        // certificate fields unfilled.
        showLoading();
        FreshmanApi.fetchCertificate(mSubjectId, mSubjectVersion, mStudyId, getTitle2(), new BaseResultCallback<CertificateBean>() {
            @Override
            public void onSuccess(CertificateBean certificateBean) {
                hideLoading();
                showContent(certificateBean.getData());
            }

            @Override
            public void onDealFail(String s, int i) {
                hideLoading();
            }
        });
    }

    private void requestMoneyDogGentleman() {
        // The counter persists across launches, and once two popups have been shown no further
        // state request is made. Example: a stored 1 lets one more request through, the popup
        // raises it to 2, and every later visit returns here.
        mShowCount = AppPreferences.getInstance().getIntOrDefault("moneyDogGentlemanState", 0);
        if (mShowCount >= 2) return;
        FreshmanApi.fetchQrcodeShowState(getTitle2(), new BaseResultCallback<MoneyDogGentlemanBean>() {
            @Override
            public void onSuccess(MoneyDogGentlemanBean moneyDogGentlemanBean) {
                //数据异常就不展示了
                if (moneyDogGentlemanBean == null || moneyDogGentlemanBean.getData() == null)
                    return;


                // The counter is only raised when a popup is actually shown, so failed or empty
                // responses do not use up one of the two showings.
                showMoneyDogGentleman(moneyDogGentlemanBean.getData());

            }

            @Override
            public void onDealFail(String s, int i) {

            }
        });
    }

    private void initData() {
        // Ids arrive in a bundle under the "value" extra; without that bundle all three stay null
        // and are sent that way.
        Bundle bundle = getIntent().getBundleExtra("value");
        if (bundle != null) {
            mSubjectId = bundle.getString("subject_id");
            mSubjectVersion = bundle.getString("subject_version");
            mStudyId = bundle.getString("study_id");

        }
    }

    private void initView() {
        setTitleWithBack("毕业证", true, false);
        mSave.setOnClickListener(this);
        mShare.setOnClickListener(this);
    }

    /**
     * Order matters: views are looked up before initData and initView use them, and the ids must
     * be read before requestData and requestMoneyDogGentleman send them.
     */
    @Override
    protected void initView2() {
        setDefaultStatusBarBackground();

        findViews();
        initData();
        initView();
        requestData();
        requestMoneyDogGentleman();

        //重设显示区域距离顶部距离
        resetMargin();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so share targets opened from the dialog can report back; before the
        // first share click mDialog is null and nothing is forwarded.
        if (mDialog != null) {
            mDialog.onActivityResultData(requestCode, resultCode, data);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            // Saving always captures a fresh image, replacing any earlier one, before the
            // permission check decides whether it is written to the album.
            case R.id.button_save_ict:
                //保存按钮,截屏
                mBitmap = BitmapUtil.captureView(mContent);
                //检测文件权限
                requestSavePermission();
                break;
            //分享按钮
            case R.id.button_share_ict:
                // Share setup runs only until it succeeds once per activity: the first click
                // captures the view if no image exists yet and writes it to the cache, and later
                // clicks go straight to the dialog.
                if (mShareInfoData == null) {
                    //截屏
                    if (mBitmap == null)
                        mBitmap = BitmapUtil.captureView(mContent);

                    String imageToCache = BitmapUtil.saveBitmapToCache(this, mBitmap);
                    // If caching fails, the click is still tracked before returning, and
                    // mShareInfoData stays null so the next click retries the capture and cache.
                    if (TextUtils.isEmpty(imageToCache)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    Logger.debug("<imageToCache>" + imageToCache);
                    mShareInfoData = new ShareInfoData();
                    // Share type 2 with a local path hands the dialog the cached image file to
                    // share.
                    mShareInfoData.setShareType(2).setShareLocalUrl(imageToCache);
                }
                // Each click creates a new dialog instance that replaces mDialog, so only the
                // latest dialog receives forwarded activity results.
                mDialog = CommonShareDialog.instance(mShareInfoData);
                mDialog.setShareBitmap(mBitmap);
                mDialog.setShareTheCallbackListener(this);
                mDialog.show(getSupportFragmentManager(), "CommonShareDialog");
                //按钮点击埋点
                Map<String, String> params = DataTrackUtil.buildButtonParams("", "课程学习主页", "毕业证页", "分享");
                params.put("subjectID", mSubjectId);
                DataTrackUtil.trackButtonClick(params);
                break;
            default:
                break;
        }
        // Every path reaches this line except the early return above, which tracks on its own, so
        // each click is reported once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 保存截屏
     */
    private void saveBitmap(Bitmap mBitmap) {
        // Writes the given image to the photo album; only a successful save is tracked, and a
        // failure just logs a retry message.
        boolean isSuccess = BitmapUtil.saveBitmapToAlbum(this, mBitmap);
        if (isSuccess) {
            SafeLogger.logInfoMessage("保存图片成功");
            Map<String, String> params = DataTrackUtil.buildButtonParams("", "课程学习主页", "毕业证页", "保存");
            params.put("subjectID", mSubjectId);
            DataTrackUtil.trackButtonClick(params);
        } else {
            SafeLogger.logInfoMessage("保存图片失败，请稍后重试");
        }
    }

    /**
     * 请求保存权限，授权后保存截屏
     */
    private void requestSavePermission() {

        // The requester is only configured while permissionHelper is null, so later saves reuse
        // the existing helper and its settings.
        if (permissionHelper == null) {
            PermissionRequester requester = requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, "存储:同意后，将用于为您提供浏览、保存以及管理文件服务！");
            requester.setTipsMessage("存储");
            requester.setShowRationale(true);
        }
        // The observer receives the grant result; on a grant it saves the bitmap captured at click
        // time, otherwise it logs that access was not granted.
        permissionHelper.checkPermissions().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    saveBitmap(mBitmap);
                } else {
                    SafeLogger.logInfoMessage("未授权");
                }
            }
        });
    }

    /**
     * 展示MMG 弹框
     */
    private void showMoneyDogGentleman(MoneyDogGentlemanData data) {
        //存储次数
        mShowCount++;
        // The count is stored before the dialog opens, so the popup counts as shown even if the
        // user closes it at once.
        AppPreferences.getInstance().putInt("moneyDogGentlemanState", mShowCount);
        if (permissionHelper == null) {
            PermissionRequester requester = requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, "存储:同意后，将用于为您提供浏览、保存以及管理文件服务！");
            requester.setTipsMessage("存储");
            requester.setShowRationale(true);
        }
        // Hands the same permission helper to the dialog, along with the QR-code URL from the
        // response.
        XBYCommonDialog.showMoneyDogGentlemanDialog(getContext(), data.getQrCodeUrl(), permissionHelper);
    }

    @Override
    public void onShareTheCallback(String callType) {

    }
}
