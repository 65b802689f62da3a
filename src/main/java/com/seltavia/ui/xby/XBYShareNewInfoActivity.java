/*
 * Shows a shared reading in a web view and offers actions to share the app or write a note about
 * the reading. The intent bundle decides what the web view loads. Content type "0" loads a server
 * detail page for the reading id, and type "1" loads the given link. The note action passes the
 * reading and subject details to XBYLearnNotesDetailActivity. The web view is released when the
 * activity is destroyed.
 */
package com.seltavia.ui.xby;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.seltavia.R;
import com.seltavia.base.SelectionCallback;
import com.seltavia.util.DeviceUtils;
import com.seltavia.util.UrlBuilder;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.widget.views.ProgressWebView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 消息分享页
 */
public class XBYShareNewInfoActivity extends BaseActivity implements View.OnClickListener, SelectionCallback {

    ProgressWebView webView;
    LinearLayout shareLayout;
    LinearLayout notesLayout;
    LinearLayout thirdLayout;
    String readingId;
    /**
     * All of these are filled from the launching bundle in initData, and any of them may be null
     * if the bundle lacks its key.
     */
    String linkUrl,contentType,subjectId,lessonName,subjectVersion;

    private void setClickListeners(){
        notesLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        thirdLayout.setOnClickListener(this);
    }

    private void initData(){
        Bundle bundle = getIntent().getBundleExtra("value");
        if (null != bundle) {
            readingId = bundle.getString("readingId");
            contentType = bundle.getString("contentType");
            linkUrl = bundle.getString("linkUrl");
            lessonName = bundle.getString("lessson_name");
            subjectVersion = bundle.getString("subject_version");
            subjectId = bundle.getString("subject_id");

            // Example: type "0" with reading id 42 loads the customer API base followed by
            // Freshman/Course/ReadingShareDetail/42. Type "1" with an empty link, or any other
            // type, loads nothing.
            if ("0".equals(contentType)){
                webView.setUrl(UrlBuilder.getCustomerApiUrl() + "Freshman/Course/ReadingShareDetail/" + readingId);
            }else if ("1".equals(contentType) && !TextUtils.isEmpty(linkUrl)){
                webView.setUrl(linkUrl);
            }
        }
    }

    private void initView(){
        setNavigateWithIcons("分享详情", R.mipmap.share_more_icon, 0, this, null);
        setTitleContent(R.mipmap.share_title_icon, getResources().getString(R.string.all_newest_share));
        webView = (ProgressWebView) this.findViewById(R.id.shareInfoWebView);
        shareLayout = findViewById(R.id.getCheckIdLayout);
        notesLayout = findViewById(R.id.leaveMessageLayout);
        thirdLayout = findViewById(R.id.startChartLayout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xby_new_share_detail;
    }

    @Override
    public void onSelected() {
        finish();
    }

    @Override
    protected void initView2() {
        // initView must run first, since it looks up webView and the layouts that
        // setClickListeners and initData use.
        initView();
        setClickListeners();
        initData();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getCheckIdLayout:
                //分享App
                DeviceUtils.share(this);
                break;
            case R.id.leaveMessageLayout:
                //跳转到笔记页
                if (null == readingId) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Bundle bundle = new Bundle();
                //readingId,lesson_name,subject_id,subject_version
                bundle.putString("readingId", readingId);
                bundle.putString("lessson_name", lessonName);
                bundle.putString("subject_id", subjectId);
                bundle.putString("subject_version", subjectVersion);
                // No note id is passed, so the note page starts a new note.
                startActivityWithBundle(XBYLearnNotesDetailActivity.class, bundle);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        if (null != webView) {
            // The web view is released before super.onDestroy, while the activity still holds it.
            webView.toReleaseWebview();
        }
        super.onDestroy();
    }
}
