/*
 * Shows three onboarding pages in a ViewPager, with a row of dots and a sliding indicator whose
 * left margin follows the scroll position. Each selected page is tracked by its 1-based number,
 * and the start button is shown only on the last page. Tapping that button, or dragging on the
 * last page without turning to another page, calls enterApp. enterApp goes to login when no
 * "wx_token" is stored, or otherwise opens the main screen. In both cases it stores a guide flag
 * keyed by version code and finishes.
 */
package com.seltavia.ui.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.seltavia.R;
import com.seltavia.adapter.ViewListAdapter;
import com.seltavia.ui.MainActivity;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.AppPreferences;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.DeviceUtils;
import com.seltavia.login.LoginManager;
import com.seltavia.widget.DepthPageTransformer;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    /**
     * Replaced by initData; its size marks the last page for the button and for the drag-to-enter
     * check.
     */
    private List<View> pageViews = new ArrayList<>();
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private ImageView dotFirst, dotSecond, dotThird;
    private ImageView slideIndicator;
    /**
     * Pixel distance between the first two dots; it stays 0 until the first layout pass, so the
     * indicator does not move before then.
     */
    private int indicatorOffset;
    private int currentPage;
    Button startButton;

    /**
     * 往LinearLayout里添加三个小圆点，并设置指示灯样式
     */
    private void addIndicatorDots() {
        dotFirst = new ImageView(this);
        dotFirst.setImageResource(R.drawable.dot_default);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 40, 0);
        indicatorLayout.addView(dotFirst, params);

        dotSecond = new ImageView(this);
        dotSecond.setImageResource(R.drawable.dot_default);
        indicatorLayout.addView(dotSecond, params);

        dotThird = new ImageView(this);
        dotThird.setImageResource(R.drawable.dot_default);
        indicatorLayout.addView(dotThird, params);
    }

    /**
     * Called with a 1-based page number: 1 at start, then position plus 1 on each selection.
     */
    private void trackPage(int page) {
        String pageName = "";
        pageName = String.format(pageName, String.valueOf(page));
        String pageRef = "";
        java.util.Map<String, String> attrs = DataTrackUtil.buildAppPageParams(pageName, pageRef);
        DataTrackUtil.trackPageView(attrs);
    }

    /**
     * The version-keyed guide flag is written in both branches, and the guide finishes so that
     * back does not return to it.
     */
    private void enterApp() {
        String token = AppPreferences.getInstance().getString("wx_token");
        if (TextUtils.isEmpty(token)) {
            LoginManager.Companion.getInstance().startLoginLoading(this, new Bundle());
        } else {
            startActivityByClass(MainActivity.class);
            AppPreferences.getInstance().putBoolean("first_tag", true);
        }
        AppPreferences.getInstance().putBoolean("guide_switch" + DeviceUtils.getVersionCode(this), true);
        finish();
    }

    private void setupPageListeners() {
        slideIndicator.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        // If the second dot's left edge is 60 and the first's is 0, for example,
                        // the offset is 60. The listener then removes itself, so this is measured
                        // once.
                        indicatorOffset = indicatorLayout.getChildAt(1).getLeft()
                                - indicatorLayout.getChildAt(0).getLeft();
                        slideIndicator.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                    }
                });



        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // A drag sets this to false; a drag that ends without settling on another page reaches
            // IDLE still false, which on the last page enters the app. SETTLING sets it to true,
            // so a real page turn never triggers that path.
            private boolean notDragging;

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        notDragging = false;
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        // 在最后一页继续拖动且未翻页时进入应用
                        if (!notDragging && currentPage
                                == pageViews.size() - 1) {
                            enterApp();
                        }
                        notDragging = true;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        notDragging = true;
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // With an offset of 60, position 1 and positionOffset 0.5, for example, the
                // indicator's left margin is 90 px.
                float offset = indicatorOffset * (position + positionOffset);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) slideIndicator
                        .getLayoutParams();
                params.leftMargin = (int) offset;
                slideIndicator.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                trackPage(currentPage + 1);
                if (position == pageViews.size() - 1) {
                    startButton.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the button's space in the layout, so the page does not shift
                    // when it appears.
                    startButton.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Must run before setAdapter, because the adapter gets this list; it also attaches the start
     * button's click handler.
     */
    private void initData() {
        pageViews = new ArrayList<>();
        LayoutInflater mLi = getLayoutInflater();
        LayoutInflater inflater = LayoutInflater.from(this);
        View view1 = inflater.inflate(R.layout.layout_guide_page_one, null);
        View view2 = inflater.inflate(R.layout.layout_guide_page_two, null);
        View view3 = inflater.inflate(R.layout.layout_guide_page_three, null);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterApp();
            }
        });

        pageViews.add(view1);
        pageViews.add(view2);
        pageViews.add(view3);
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    protected void initView2() {
        viewPager = (ViewPager) findViewById(R.id.vp_guide);
        indicatorLayout = (LinearLayout) findViewById(R.id.ll_indicator);
        slideIndicator = (ImageView) findViewById(R.id.iv_slide_indicator);
        RelativeLayout btnLayout = (RelativeLayout) findViewById(R.id.rl_start_btn_layout);
        startButton = (Button) findViewById(R.id.start_btn);
        initData();
        viewPager.setAdapter(new ViewListAdapter(pageViews));
        // The dots must exist before setupPageListeners, because its layout listener reads
        // children 0 and 1 of the dot row.
        addIndicatorDots();
        setupPageListeners();
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        trackPage(1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }
}
