/*
 * Shows the screen after a successful purchase and lets the user go on to learning, turn on
 * notifications or share the purchased column to WeChat. initView2 reads the launch extras and
 * wires the click handlers, and initView then uses those fields on every resume to choose which
 * views are visible. A share click stores the target in shareToTimeline and asks the presenter to
 * refresh. The presenter, built with this activity as its ShareColumnView, gets subjectId through
 * getColumnId. It answers in showShareColumn, which loads a thumbnail and sends the share.
 */
package com.seltavia.ui.learn_pay;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.seltavia.R;
import com.seltavia.glide.GlideUtils;
import com.seltavia.model.home.shareprecialcolumn.SharePrecialcolumnData;
import com.seltavia.model.share.ShareInfoData;
import com.seltavia.mvp.RefreshView;
import com.seltavia.mvp.ShareColumnView;
import com.seltavia.mvp.impl.SharePrecialcolumnPresenter;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.DeviceUtils;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.Logger;
import com.seltavia.util.ShareHelper;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.views.ShadowContainer;

import java.util.ArrayList;
import java.util.Map;

public class LearnPayResultActivity extends BaseActivity<RefreshView> implements View.OnClickListener, ShareColumnView {
    /**
     * Filled from the launch bundle, so they stay null when the activity starts without one.
     */
    private String subjectId, subjectName, spuId;
    /**
     * Only the value 1 counts as subject mode, and a missing extra reads as 0.
     */
    private int subjectMode;
    private ArrayList<CharSequence> subjectNames;
    private boolean isDelayBuy;
    /**
     * Written by the share clicks before the presenter refresh and read later in the image
     * callbacks: true shares to the timeline, false sends to a chat.
     */
    private boolean shareToTimeline;

    private TextView tvSubjectName,tvTip,tvLearnTip;
    private ShadowContainer shadowContainer;
    /**
     * Built from the first column data received and reused for every later share in this activity.
     */
    private ShareInfoData shareInfo;
    private ICTCustomButton btnGoLearn;

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learn_pay_result;
    }

    /**
     * Only the views that initView and setListeners use later are stored in fields.
     */
    private void findViews() {
        ImageView ivBack = findViewById(R.id.ivBack);
        TextView  tvTitle = findViewById(R.id.tvTitle);
        btnGoLearn = findViewById(R.id.btnGoLearn);

        LinearLayout ll_learn_result = findViewById(R.id.ll_learn_result);
        tvSubjectName = findViewById(R.id.tvSubjectName);
        tvTip = findViewById(R.id.tvTip);
        //通知提示信息
        ICTCustomButton btnNoticeTip = findViewById(R.id.btnNoticeTip);
        tvLearnTip = findViewById(R.id.tvLearnTip);
        shadowContainer = findViewById(R.id.shadowContainer);
    }

    /**
     * Must run after findViews, because btnGoLearn is read from its field. All four click targets
     * route to onClick.
     */
    private void setListeners() {
        btnGoLearn.setOnClickListener(this);
        findViewById(R.id.layShareToTimeline).setOnClickListener(this);
        findViewById(R.id.layShareToChat).setOnClickListener(this);
        findViewById(R.id.btnNoticeTip).setOnClickListener(this);
    }

    private boolean isSubjectMode() {
        return subjectMode == 1;
    }

    private void initData() {
        // Extras sit in a nested bundle under "value". Without it, strings stay null, the flag
        // stays false and the mode stays 0.
        Bundle bundle = getIntent().getBundleExtra("value");
        if (bundle != null) {
            subjectId = bundle.getString("subject_id");
            subjectName = bundle.getString("subject_name");
            isDelayBuy = bundle.getBoolean("is_delay_buy");
            int shareState = bundle.getInt("share_state");
            subjectNames = bundle.getCharSequenceArrayList("subject_name_list");
            subjectMode = bundle.getInt("subject_mode");
            spuId = bundle.getString("spu_id");
        }
    }

    private void initView() {
        setTitleWithBack("支付成功", true, false);

        // With no name list, the single name is wrapped in 【】. A null subjectName is joined as the
        // text "null".
        if (subjectNames == null || subjectNames.isEmpty()) {
            tvSubjectName.setText("【" + subjectName + "】");
        } else {
            String subjectNameStr  ="";
            for (int i = 0; i < subjectNames.size(); i++) {
                final CharSequence charSequence = subjectNames.get(i);
                subjectNameStr += "《"+charSequence+"》";
            }
        }
        tvTip.setText(Html.fromHtml(getResources().getString(R.string.learn_pay_result_notice)));

        // A delayed purchase always shows just the go-learn button, whatever the mode or
        // notification state.
        if (isDelayBuy) {
            setViewVisibility(btnGoLearn, View.VISIBLE);
            setViewVisibility(tvLearnTip, View.GONE);
            setViewVisibility(shadowContainer, View.GONE);

        } else {
            if(isSubjectMode()){
                // With notifications on, the button and learn tip show. With them off, only
                // shadowContainer shows, which holds the button that opens the notification
                // settings.
                if (DeviceUtils.isNotificationEnabled()){
                    setViewVisibility(btnGoLearn, View.VISIBLE);
                    setViewVisibility(tvLearnTip, View.VISIBLE);
                    setViewVisibility(shadowContainer, View.GONE);
                }else {
                    setViewVisibility(btnGoLearn, View.GONE);
                    setViewVisibility(tvLearnTip, View.GONE);
                    setViewVisibility(shadowContainer, View.VISIBLE);
                }
            }else {
                setViewVisibility(btnGoLearn, View.VISIBLE);
                setViewVisibility(tvLearnTip, View.GONE);
                setViewVisibility(shadowContainer, View.GONE);
            }

        }
    }


    @Override
    protected RefreshView createPresenter() {
        return new SharePrecialcolumnPresenter(this);
    }


    @Override
    protected void loadData() {
        super.loadData();

        // PushSwitch records the notification state when the page is viewed: "1" if enabled, "0"
        // if not.
        Map<String, String> stringMap = DataTrackUtil.buildPageTitleParams("支付成功", "appBuySuccess", "learning");
        stringMap.put("spuID", spuId);
        stringMap.put("PushSwitch", DeviceUtils.isNotificationEnabled() ? "1" : "0");
        DataTrackUtil.trackPageViewNew(stringMap);
    }

    @Override
    protected void initView2() {
        // Views must be found before setListeners, and the extras read here are used by initView
        // on each resume.
        setDefaultStatusBarBackground();
        findViews();
        initData();
        setListeners();
    }


    @Override
    public String getColumnId() {
        return subjectId;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The flag is set before refreshData so that the later showShareColumn callback sends
            // the share to the right target.
            case R.id.layShareToTimeline:
                shareToTimeline = true;
                presenter.refreshData();
                DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("", "订单成功页", "分享到朋友圈"));
                break;
            case R.id.layShareToChat:
                shareToTimeline = false;
                presenter.refreshData();
                DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("", "订单成功页", "发送给朋友"));
                break;
            case R.id.btnGoLearn:
                Map<String, String> m = DataTrackUtil.buildContentParams("去学习", "appBuySuccess", "goingToLearn", "goingToLearn", "learning");
                m.put("spuID", spuId);
                DataTrackUtil.trackButtonClickNew(m);
                // A delayed purchase opens the subject detail page with the id and flag. Otherwise
                // the main page opens with argument 1. In both cases this screen finishes.
                if (isDelayBuy) {
                    Bundle bundle = new Bundle();
                    bundle.putString("subject_id", subjectId);
                    bundle.putBoolean("is_delay_buy", isDelayBuy);
                    JumpRouter.openSubjectDetail(this, bundle, subjectId);
                } else {
                    getContext();
                    JumpRouter.openMainPage(LearnPayResultActivity.this, 1);
                }
                finish();
                break;
            //开启通知：
            case R.id.btnNoticeTip:
                // When the user comes back from settings, onResume runs initView again, so
                // enabling notifications there swaps the prompt for the go-learn button and tip.
                DeviceUtils.openNotificationSettings(this);
                Map<String, String> params = DataTrackUtil.buildContentParams(
                        "去开启",
                        "appBuySuccess",
                        "openNotice",
                        "openNotice",
                        "learning");
                params.put("spuID", spuId);
                DataTrackUtil.trackButtonClickNew(params);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume rather than once, because the chosen views depend on the
        // notification setting, which can change while the activity is in the background.
        initView();
    }


    @Override
    public void showShareColumn(SharePrecialcolumnData data) {
        // Only the first callback's data is used. A second share reuses the stored title, summary,
        // URL and image.
        if (shareInfo == null) {
            shareInfo = new ShareInfoData();
            shareInfo.setShareType(1).setShareTitle(data.getSubjectTitle())
                    .setShareContent(data.getSummary())
                    .setShareUrl(data.getRedirectUrl())
                    .setShareImageUrl(data.getImage());
        }

        // The image is requested at 200 by 200. Whether it loads or fails, the share still goes
        // out, and on failure it is sent with a null thumbnail.
        GlideUtils.loadBitmapForShare(this, shareInfo.getShareImageUrl(), 200, 200, new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                Logger.debug("<shareImgToWx>加载图片》成功");
                ShareHelper.shareWebpageToWeChat(LearnPayResultActivity.this, shareInfo.getShareTitle(), shareInfo.getShareContent(), shareInfo.getShareUrl(), resource, shareToTimeline);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                Logger.debug("<shareImgToWx>加载图片》失败");
                ShareHelper.shareWebpageToWeChat(LearnPayResultActivity.this, shareInfo.getShareTitle(), shareInfo.getShareContent(), shareInfo.getShareUrl(), null, shareToTimeline);
            }
        });
    }

    @Override
    public void onShareReady() {

    }
}
