/*
 * Shows the about page in a progress web view beneath a header that fades in as the page scrolls.
 * initView2 finds the views, loads the about URL with zoom controls off, then wires the listeners.
 * Each scroll callback passes an alpha fraction, and updateTitleAlpha applies it whenever it
 * changes. Tapping the back row closes the screen, and the web view is released on destroy.
 */
package com.seltavia.ui.user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltavia.R;
import com.seltavia.base.binding.CourseMarker;
import com.seltavia.base.binding.CourseView;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.UrlBuilder;
import com.seltavia.widget.views.SeltaviaWebView;
import com.seltavia.widget.views.ProgressWebView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AboutActivity extends BaseActivity<CourseMarker> implements CourseView, View.OnClickListener {
    /**
     * Last fraction applied to the header. It starts at 0, so a first scroll callback reporting 0
     * is skipped and the views keep their layout state.
     */
    private float lastScrollFraction;

    private ProgressWebView webView;
    private FrameLayout headerLayout;
    private ImageView backIcon;
    private TextView titleText;
    private RelativeLayout backLayout;

    private void updateTitleAlpha(float fraction) {
        // Above 0.75, the header, back icon and title take the fraction as alpha with the dark
        // back icon, so 0.8 gives alpha 0.8. At 0.75 or below, the header and title are hidden and
        // the white back icon shows at full alpha.
        if (fraction > 0.75) {
            headerLayout.setAlpha(fraction);
            backIcon.setAlpha(fraction);
            titleText.setAlpha(fraction);
            backIcon.setImageResource(R.mipmap.navigation_bar_back_black_selector);
            titleText.setText("关于示例");
        } else {
            headerLayout.setAlpha(0);
            backIcon.setAlpha(1);
            titleText.setAlpha(0);
            backIcon.setImageResource(R.mipmap.navigation_bar_back_white_selector);
            titleText.setText("");
        }
    }

    private void setListeners() {
        backLayout.setOnClickListener(this);
        webView.setOnScrollListener(new SeltaviaWebView.OnScrollListener() {
            @Override
            public void onScrollChanged(float alphaFraction, int l, int t, int oldl, int oldt) {
                // Repeated fractions are ignored so the image and text are not reset on every
                // scroll event.
                if (lastScrollFraction == alphaFraction) {
                    return;
                }
                lastScrollFraction = alphaFraction;
                updateTitleAlpha(alphaFraction);
            }
        });
    }

    private void loadUrl() {
        webView.setSupportZoomControl(false);
        webView.setUrl(UrlBuilder.getAboutUrl());
    }

    private void initView() {
        setTitleContent(R.mipmap.about_navigationbar_icon, getResources().getString(R.string.user_center_about));
        webView = (ProgressWebView) findViewById(R.id.wv_about);
        headerLayout = (FrameLayout) findViewById(R.id.fl_header_space);
        backIcon = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
    }

    /**
     * The views must be found before loadUrl and setListeners use webView and backLayout.
     */
    @Override
    protected void initView2() {
        initView();
        loadUrl();
        setListeners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // backLayout is the only view registered with this listener, so any click closes the
        // screen.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        // webView is still null if initView2 never ran; otherwise it is released before the
        // superclass teardown.
        if (webView != null) {
            webView.toReleaseWebview();
        }
        super.onDestroy();
    }
}
