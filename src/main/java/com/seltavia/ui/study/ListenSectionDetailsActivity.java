/*
 * Opens a web page whose address comes from the "web_url" entry of the intent's "value" bundle.
 * The navigation bar uses this activity as its SelectionCallback, so a tap on its back icon
 * finishes the page. The web view is released before the activity is destroyed.
 */
package com.seltavia.ui.study;

import android.content.Intent;
import android.os.Bundle;

import com.seltavia.R;
import com.seltavia.base.SelectionCallback;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.widget.views.ProgressWebView;

public class ListenSectionDetailsActivity extends BaseActivity implements SelectionCallback {
    private ProgressWebView webView;
    private String webUrl;

    private void bindViews() {
        this.webView = (ProgressWebView) findViewById(R.id.webView);
    }

    /**
     * If the intent has no "value" bundle, webUrl keeps its previous value; on first launch that
     * is null.
     */
    private void readUrl(Intent intent) {
        Bundle bundle = intent.getBundleExtra("value");
        if (bundle != null) {
            this.webUrl = bundle.getString("web_url");
        }
    }

    private void initView() {
        setNavigateWithIcons("试听详情", R.mipmap.back_common, 0, this, null);
        // Hijack prevention is switched on before the URL is set, so the first load already runs
        // with it.
        this.webView.setPreverntHijack(true);
        this.webView.setUrl(this.webUrl);
    }

    @Override
    public void onSelected() {
        finish();
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_listen_section_details;
    }

    @Override
    protected void initView2() {
        setDefaultStatusBarBackground();
        // The URL must be read before initView, which hands webUrl to the web view.
        bindViews();
        readUrl(getIntent());
        initView();
    }

    @Override
    protected void onDestroy() {
        ProgressWebView progressWebView = this.webView;
        if (progressWebView != null) {
            // The web view is released before super.onDestroy(), while the field still refers to
            // it.
            progressWebView.toReleaseWebview();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readUrl(intent);
    }
}
