/*
 * Shows a shared reading in a progress web view, with bottom buttons that open the matching
 * learning notes or start a share. The base activity calls initView2, which looks up the views,
 * registers this class as their click listener and then reads the "value" bundle from the
 * launching intent to choose the page URL. initData uses webView, so it must run after initView.
 * The bundle fields are read again when the notes button is pressed, and the web view is released
 * when the activity is destroyed.
 */
package com.seltavia.ui.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.seltavia.R;
import com.seltavia.base.SelectionCallback;
import com.seltavia.util.DeviceUtils;
import com.seltavia.util.UrlBuilder;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.ui.learn_notes.LearnNotesDetailActivity;
import com.seltavia.widget.views.ProgressWebView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Acts as the click listener for the bottom buttons and as a selection callback that simply closes
 * the screen.
 */
public class ShareNewInfoActivity extends BaseActivity implements View.OnClickListener , SelectionCallback {

    ProgressWebView  webView;
    LinearLayout shareButton;
    LinearLayout notesButton;
    LinearLayout optionButton;
    /**
     * These values all come from the launch bundle and stay null when the bundle or a key is
     * absent.
     */
    String readingId;
    String contentType;
    String linkUrl;
    String lessonName,subjectVersion,subjectId;

    private void setClickListeners() {
        this.notesButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        this.optionButton.setOnClickListener(this);
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("value");
        if (bundle != null) {
            readingId = bundle.getString("readingId");
            contentType = bundle.getString("contentType");
            linkUrl = bundle.getString("linkUrl");
            // The key is spelled "lessson_name", and onClick passes it on under the same spelling,
            // so both places must change together.
            lessonName=bundle.getString("lessson_name");
            subjectVersion=bundle.getString("subject_version");
            subjectId=bundle.getString("subject_id");
            // contentType "0" builds the URL from the customer API base plus the reading id, so id
            // 42 gives base + "Bigclass/Course/ReadingShareDetail/42"; "1" loads linkUrl only when
            // it is non-empty; any other value, including null, loads nothing.
            if ("0".equals(contentType)){
                webView.setUrl(UrlBuilder.getCustomerApiUrl() + "Bigclass/Course/ReadingShareDetail/" + readingId);
            }else  if ("1".equals(contentType)){
                if (!TextUtils.isEmpty(linkUrl)) {
                    webView.setUrl(linkUrl);
                }
            }
        }
    }

    private void initView() {
        setNavigateWithIcons("分享详情", R.mipmap.back_common, 0, this,null);
        setTitleContent(R.mipmap.icon_bg_no_classes, getResources().getString(2131820733));
        webView = findViewById(R.id.k_webview);
        shareButton = findViewById(R.id.bottom_share);
        notesButton = findViewById(R.id.bottom_notes);
        optionButton = findViewById(R.id.bottom_option);
    }

    @Override
    public void onSelected() {
        finish();
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_new_info;
    }

    @Override
    protected void initView2() {
        initView();
        setClickListeners();
        initData();

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bottom_notes:
                // Without a reading id the notes screen is not opened, but the click is still
                // reported to the analytics tracker before the early return.
                if (readingId==null){
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("readingId", readingId);
                bundle.putString("lessson_name", lessonName);
                bundle.putString("subject_id", subjectId);
                bundle.putString("subject_version", subjectVersion);
                startActivityWithBundle(LearnNotesDetailActivity.class, bundle);
                break;
            case R.id.bottom_share:
                DeviceUtils.share(this);
                break;
            default:
                break;
        }
        // Every click that reaches this line is reported once, including the option button, which
        // does nothing else here.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onDestroy() {
        // webView is null if the activity is destroyed before initView ran; releasing it here
        // happens before the base teardown.
        if (webView != null) {
            webView.toReleaseWebview();
        }
        super.onDestroy();
    }

}
