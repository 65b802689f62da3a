/*
 * Shows a non-cancelable invitation to join a course community, shaped by
 * TrialClassCommunityData.linkType. Type 1 shows a QR image loaded from link with a WeChat button.
 * Type 0 hides the QR area and shows a QQ button that passes link to DeviceUtils.joinQqGroup, and
 * any other value only shows a toast. onCreate binds the views, calls setData and records a page
 * view tagged with subjectId. The close and join buttons dismiss the dialog after tracking, and a
 * long press on the QR image saves its bitmap to the gallery once the PermissionRequester grants
 * access.
 */
package com.seltavia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.seltavia.R;
import com.seltavia.glide.GlideUtils;
import com.seltavia.util.SafeLogger;
import com.seltavia.util.DeviceUtils;
import com.seltavia.util.ToastUtil;
import com.seltavia.util.PermissionRequester;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.BitmapUtil;
import com.seltavia.model.learn.learn_class.TrialClassCommunityData;
import com.seltavia.widget.views.ShadowContainer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Map;

/**
 * Description：论坛邀请弹框
 */
public class CommunityInvitationDialog extends Dialog {

    private String title;

    private ImageView iv_invitation_bg;
    private TextView tv_invitation_title;
    private TextView tv_invitation_content;
    private TextView tv_join_time;
    private ShadowContainer sc_content;
    private ImageView iv_qr;
    private ImageView btn_close;
    private View btn_join_qq_group;
    private ImageView btn_join_wx_group;
    private String subjectId;
    /**
     * Supplies endDate, linkType and link, which are read by setData and the click handlers.
     */
    private TrialClassCommunityData mTrealClasCommunityData;
    /**
     * Its checkPermissions LiveData decides whether the QR bitmap is saved.
     */
    private PermissionRequester mPermissionUtil;


    public CommunityInvitationDialog(@NonNull Context context, String title, String subjectId, TrialClassCommunityData data, PermissionRequester requester) {
        super(context, R.style.dialog);
        this.title = title;
        this.subjectId = subjectId;
        mTrealClasCommunityData = data;
        mPermissionUtil = requester;
        // Back presses and outside touches do not close the dialog. Only the close and join
        // buttons dismiss it.
        setCancelable(false);
    }

    /**
     * Runs from onCreate after the views are bound, since every step here touches a view. Example:
     * linkType 1 with an empty link shows the WeChat layout but loads no QR image into iv_qr.
     */
    private void setData(){


        tv_invitation_title.setText(String.format(getContext().getString(R.string.invitation_title),title));
        tv_join_time.setText(String.format(getContext().getString(R.string.join_time),mTrealClasCommunityData.endDate));
        if (mTrealClasCommunityData.linkType == 1){
            //微信
            iv_invitation_bg.setImageResource(R.mipmap.invitation_bg_wx);
            tv_invitation_content.setText(R.string.scan_the_qrcode_and_contact_assistant_for_your_invitation_code);
            sc_content.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mTrealClasCommunityData.link)) {
                GlideUtils.loadImageSimpleFromContext(getContext(), mTrealClasCommunityData.link, iv_qr);
            }
            btn_join_qq_group.setVisibility(View.GONE);
            btn_join_wx_group.setVisibility(View.VISIBLE);
        }else if (mTrealClasCommunityData.linkType == 0){
            //QQ
            iv_invitation_bg.setImageResource(R.mipmap.invitation_bg_qq);
            tv_invitation_content.setText(R.string.click_the_button_and_scan_the_qrcode_for_your_invitation_code);
            sc_content.setVisibility(View.GONE);
            btn_join_qq_group.setVisibility(View.VISIBLE);
            btn_join_wx_group.setVisibility(View.GONE);
        }else {
            // An unknown linkType leaves both buttons and the QR area as the layout sets them. The
            // listeners below are still attached.
            ToastUtil.showToastSafe("暂无排班信息");
        }


        btn_close.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                dismiss();
                //点击关闭按钮
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btn_join_qq_group.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Both join buttons send the same tracking event tagged with subjectId before
                // acting.
                Map<String, String> params = DataTrackUtil.buildNormalButtonParams("课程学习主页", "大课社群可配置实验", "加入社群");
                params.put("subjectID", subjectId);
                DataTrackUtil.trackButtonClick(params);
                //加入QQ
                DeviceUtils.joinQqGroup(getContext(), mTrealClasCommunityData.link);
                dismiss();
                //qq加入群
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        btn_join_wx_group.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                Map<String, String> params = DataTrackUtil.buildNormalButtonParams("课程学习主页", "大课社群可配置实验", "加入社群");
                params.put("subjectID", subjectId);
                DataTrackUtil.trackButtonClick(params);
                //加入微信
                DeviceUtils.openWeChat(getContext());
                // Dismissed right after handing off to WeChat, regardless of whether it opened.
                dismiss();
                //微信加入群
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        iv_qr.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The press is tracked even when no image can be saved.
                Map<String, String> params = DataTrackUtil.buildNormalButtonParams("课程学习主页", "大课社群可配置实验", "长按二维码");
                params.put("subjectID", subjectId);
                DataTrackUtil.trackButtonClick(params);
                //保存图片
                if (!(iv_qr.getDrawable() instanceof BitmapDrawable)) {
                    // There is nothing to save unless the image view holds a BitmapDrawable.
                    // Returning true still consumes the long press.
                    return true;
                }
                BitmapDrawable bmpDraw = (BitmapDrawable) iv_qr.getDrawable();
                Bitmap bmp = bmpDraw.getBitmap();
                // The permission result arrives asynchronously. The bitmap captured at press time
                // is the one saved when the first result is emitted.
                final LiveData<Boolean> permissionResult = mPermissionUtil.checkPermissions();
                permissionResult.observeForever(new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        // observeForever has no lifecycle owner, so this self-removal on the first
                        // value is what detaches the observer. It also limits each long press to
                        // at most one save.
                        permissionResult.removeObserver(this);
                        if (aBoolean){
                            // Success or failure of the gallery write only changes the message
                            // shown.
                            boolean saveSuccess = BitmapUtil.saveBitmapToGallery(getContext(),bmp);
                            if (saveSuccess) {
                                SafeLogger.logInfoMessage("保存图片成功");
                            } else {
                                SafeLogger.logInfoMessage("保存图片失败，请稍后重试");
                            }
                        }else {
                            SafeLogger.logInfoMessage("未授权");
                        }
                    }
                });
                // Returning true keeps the long press from also counting as a click.
                return true;
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content must be set before the findViewById calls, and setData must follow the lookups
        // because it uses every bound view.
        setContentView(R.layout.dialog_community_invitation);
        iv_invitation_bg = findViewById(R.id.iv_invitation_bg);
        tv_invitation_title = findViewById(R.id.tv_invitation_title);
        tv_invitation_content = findViewById(R.id.tv_invitation_content);
        tv_join_time = findViewById(R.id.tv_join_time);
        sc_content = findViewById(R.id.sc_content);
        iv_qr = findViewById(R.id.iv_qr);
        btn_close = findViewById(R.id.btn_close);
        btn_join_qq_group = findViewById(R.id.btn_join_qq_group);
        btn_join_wx_group = findViewById(R.id.btn_join_wx_group);
        setData();
        // The page view is recorded each time the dialog is created, tagged with subjectId.
        Map<String, String> params = DataTrackUtil.buildAppPageParams("课程学习主页", "大课社群可配置实验");
        params.put("subjectID", subjectId);
        DataTrackUtil.trackPageView(params);

    }
}
