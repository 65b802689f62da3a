/*
 * Shows one story: it reads a bbsId from the launch intent, fetches that story's content and loads
 * its content URL into a progress web view whose page title becomes the screen title. When the
 * page finishes loading, a recommended-course card is shown if the content had a recommendation
 * parameter, and tapping its image routes through JumpRouter with that parameter. The web view is
 * released in onDestroy.
 */
package com.seltavia.ui.news;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seltavia.R;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.glide.GlideUtils;
import com.seltavia.util.JumpRouter;
import com.seltavia.model.home.schoollifedetail.BbsContentBean;
import com.seltavia.model.home.schoollifedetail.BbsContentData;
import com.seltavia.model.learn.learn_lesson.CourseRecommend;
import com.seltavia.model.learn.learn_lesson.RecommendParam;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.widget.views.ProgressScrollWebView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 作用：院生故事列表详情页
 */

public class SchoolLifeDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by bindContent and read when the page finishes and on image taps; stays null when the
     * content has no recommendation.
     */
    private RecommendParam recommendParam;
    private LinearLayout courseLayout;
    private ImageView coverImage;
    ProgressScrollWebView webView;
    private CourseRecommend recommend;

    /**
     * Remains null when the intent has no "value" bundle, and is then passed to the request as is.
     */
    private String bbsId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_life_detail;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    private void bindViews() {
        webView = findViewById(R.id.webView);
        courseLayout = findViewById(R.id.ll_recommend);
        coverImage = findViewById(R.id.iv_recommend);
    }

    private void bindContent(BbsContentData content) {
        recommend = content.getRecommend();
        if (recommend != null) {
            // recommendParam is set only when recommend is non-null, so a non-null recommendParam
            // after this point implies recommend was non-null in the same call.
            recommendParam = recommend.getRecommendParam();
        }
        // The URL is loaded after the recommendation fields are set, so onPageFinished sees them.
        webView.setUrl(content.getContentUrl());
    }

    private void bindListeners() {
        coverImage.setOnClickListener(this);
    }

    private void loadContent() {
        showLoading();
        ApiRequests.getBbsContent(bbsId, getTitle2(), new BaseResultCallback<BbsContentBean>() {
            @Override
            public void onSuccess(BbsContentBean result) {
                hideLoading();
                bindContent(result.getData());
            }

            @Override
            public void onDealFail(String requestUrl, int errorNo) {
                // Failure only hides the loading state; no retry layout or message is shown here.
                hideLoading();
            }
        });
    }

    private void initData() {
        // Expects a bundle under the intent extra key "value" that carries the id as "bbsId".
        Bundle bundle = getIntent().getBundleExtra("value");
        if (bundle != null) {
            bbsId = bundle.getString("bbsId");
        }
    }

    private void initView() {
        setTitleWithBack("", true, false);
    }

    private void initWebView() {
        webView.seWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The empty title set in initView is replaced by the web page's own title once the
                // page reports it.
                setTitleWithBack(title, true, false);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The card's visibility is decided only after the page finishes, so it does not
                // appear before the content; the image is loaded with a rounded-corner argument of
                // 8.
                if (recommendParam == null) {
                    setViewVisibility(courseLayout, View.GONE);
                } else {
                    setViewVisibility(courseLayout, View.VISIBLE);
                    GlideUtils.loadRoundedImage(SchoolLifeDetailActivity.this, recommend.getImage(), coverImage,
                            8);
                }
            }
        });
    }

    @Override
    protected void initView2() {
        // bindViews must run before initWebView and bindListeners, which use the bound fields, and
        // initData must precede loadContent so the request carries the bbsId.
        setDefaultStatusBarBackground();
        bindViews();
        initView();
        initWebView();
        bindListeners();
        initData();
        loadContent();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only the cover image is registered with this listener, and it routes using whatever
        // recommendParam holds at tap time.
        if (view.getId() == R.id.iv_recommend) {
            JumpRouter.jumpRecommend(this, recommendParam);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before bindViews has assigned the web view.
        if (webView != null) {
            webView.toReleaseWebview();
        }
        super.onDestroy();
    }
}
