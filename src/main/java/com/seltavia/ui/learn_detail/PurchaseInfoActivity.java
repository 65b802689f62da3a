/*
 * Shows a course goods detail page: it reads the spu id from the launching intent, lets
 * GoodsDetailPresenter deliver content through the ClassRobotView callbacks, and renders price,
 * buy-or-study buttons, an optional promotion countdown and a group-buy strip. initView2 fixes the
 * setup order: views are bound first, then intent data, toolbar sizing, click and scroll
 * listeners, and only then presenter.onShareStart runs. showBodyList is the main data entry; it
 * builds the two-tab pager once, picks the countdown variant from the activity type and sets
 * dataLoaded. Purchases go through startPurchase, reached from the buy button, the group-buy
 * callbacks or tryAutoBuy, which waits for both loaded data and window focus.
 */
package com.seltavia.ui.learn_detail;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.seltavia.R;
import com.seltavia.adapter.learnsection.FragmentTitlePagerAdapter;
import com.seltavia.mvp.ClassRobotView;
import com.seltavia.mvp.ShareView;
import com.seltavia.mvp.impl.GoodsDetailPresenter;
import com.seltavia.glide.GlideUtils;
import com.seltavia.util.CountdownController;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.MemoryCache;
import com.seltavia.util.SafeLogger;
import com.seltavia.util.ScreenUtils;
import com.seltavia.util.UserSession;
import com.seltavia.h.tracking.TrackingEvents;
import com.seltavia.model.home.queryallsubject.AttributeBean;
import com.seltavia.model.home.queryallsubject.BodyListBean;
import com.seltavia.model.home.queryallsubject.RobotBean;
import com.seltavia.model.home.queryallsubject.SkusBean;
import com.seltavia.model.home.queryallsubject.TermsBean;
import com.seltavia.model.learn.learn_class.ClassDetailData;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.ui.base.BaseFragment;
import com.seltavia.ui.fragment.learn_detail.ClassIntroduceFragment;
import com.seltavia.ui.fragment.learn_detail.PruchaseClassListFragment;
import com.seltavia.ui.learn_pay.LearnOrderConfirmActivity;
import com.seltavia.widget.CourseBgUrlUtil;
import com.seltavia.widget.GroupBuyView;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.NoScrollViewPager;
import com.seltavia.widget.dialog.CommonDialog;
import com.seltavia.widget.dialog.GroupBuyDialog;
import com.seltavia.widget.indicator.CSNavigator;
import com.seltavia.widget.indicator.CSNavigatorAdapter;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * Acts as its own click listener for the back, study and buy views, and as the ClassRobotView the
 * presenter reports to.
 */
public class PurchaseInfoActivity extends BaseActivity<ShareView> implements View.OnClickListener, ClassRobotView {
    private ImageView bgImage, coverImage, auditionTag, backButton;
    private MagicIndicator magicIndicator;
    private TextView goodsNameText, summaryText, originalPriceText, payPriceText, countDownText, countDownLabel, countDownSuffix, originalPriceLabel, titleText;
    private String goodsName;
    private FrameLayout studyLayout, buyLayout, titleBar;
    private RelativeLayout countDownLayout;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private CoordinatorLayout coordinatorLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private FrameLayout fhFlImage;
    private LinearLayout backLayout;
    private NoScrollViewPager viewPager;
    private FragmentTitlePagerAdapter pagerAdapter;
    private ICTCustomButton buyButton;
    /**
     * Last vertical offset seen from the app bar, so repeated callbacks with the same offset skip
     * the title update.
     */
    private int scrollOffset;
    /**
     * Current SKU from the latest showBodyList; stays null until a body list with a non-null SKU
     * arrives, and every click path checks it before use.
     */
    private SkusBean sku;
    private String audition, spuId;
    private CountdownController countDownTimer;
    /**
     * dataLoaded and windowFocused gate tryAutoBuy; afterAudition comes from the intent and is
     * consumed at most once.
     */
    private boolean windowFocused, dataLoaded, afterAudition;

    /**
     * One hour in milliseconds: 3,600,000.
     */
    private long hourMillis = 3600 * 1000;

    /**
     * 24 hours, 86,400,000 ms, the exclusive upper bound for a random group-buy countdown.
     */
    private long maxRandomMillis = hourMillis * 24;

    /**
     * 3 hours, 10,800,000 ms, the lower bound for a random group-buy countdown.
     */
    private long minRandomMillis = 3 * hourMillis;

    private GroupBuyView groupBuyView;

    private LinearLayout groupBuyLayout;

    private GroupBuyDialog groupBuyDialog;

    /**
     * Only ever cleared by tryAutoBuy when no audition hand-off is pending.
     */
    private boolean pendingAutoBuy;

    @Override
    protected void onRestart() {
        super.onRestart();
        // The group-buy view is told about the restart before the presenter runs its share start
        // again.
        groupBuyView.onRestart();
        //第二次进入
        if (presenter != null) presenter.onShareStart();
    }

    @Override
    protected void initView2() {
        setStatusBarBackground(false, Color.WHITE);
        // Views must be bound first because every later step reads these fields.
        initViews();
        initData();
        initView();
        setClickListeners();
        setupAppBarListener();
        presenter.onShareStart();
        // Runs after the toolbar height was enlarged in initView.
        onSpecialEvent(DensityUtil.dp2px(64));
    }

    private void initViews() {
        coordinatorLayout = findViewById(R.id.coordinator_layout);
        bgImage = findViewById(R.id.iv_bg);
        appBarLayout = findViewById(R.id.app_bar_layout);
        toolbar = findViewById(R.id.toolbar);
        titleBar = findViewById(R.id.title_bar);
        backButton = findViewById(com.sobot.chat.R.id.iv_back);
        titleText = findViewById(com.sobot.chat.R.id.tv_title);
        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);
        fhFlImage = findViewById(R.id.fh_fl_image);
        coverImage = findViewById(R.id.iv_learn_detail_cover);
        goodsNameText = findViewById(R.id.tv_learn_detail_goodsName);
        summaryText = findViewById(R.id.tv_learn_detail_summary);
        backLayout = findViewById(R.id.back_layout);
        viewPager = findViewById(R.id.vp);
        studyLayout = findViewById(R.id.layout_study);
        buyLayout = findViewById(R.id.layout_buy);
        payPriceText = findViewById(R.id.tv_learn_detail_payprice);
        originalPriceText = findViewById(R.id.tv_learn_detail_originalprice);
        buyButton = findViewById(R.id.btn_buy_now);
        auditionTag = findViewById(R.id.iv_audition_tag);
        magicIndicator = findViewById(R.id.indicator);
        countDownText = findViewById(R.id.cdc_course_detail);
        groupBuyView = findViewById(R.id.group_buy);
        groupBuyLayout = findViewById(R.id.group_buy_layout);
        countDownLayout = findViewById(R.id.layout_countdown);
        originalPriceLabel = findViewById(R.id.tv_learn_detail_originalprice_label);
        countDownLabel = findViewById(R.id.tv_countdown_course_detail_label);
        countDownSuffix = findViewById(R.id.tv_countdown_course_detail_suffix);
    }

    private void initData() {
        // Both values come from the "value" bundle; without it spuId stays null and afterAudition
        // stays false.
        Bundle argument = getIntent().getBundleExtra("value");
        if (argument != null) {
            spuId = argument.getString("spu_id");
            afterAudition = argument.getBoolean("after_audition", false);
        }
        // Stores spuId in the shared cache even when it is null.
        MemoryCache.getInstance().setToken(spuId);
    }

    private void initView() {
        // ORs in the strike-through flag so the paint's existing flags are kept.
        originalPriceText.getPaint().setFlags(originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        // Grows the toolbar by the status bar height so its content sits below the status bar;
        // this adds to the current height, so running it twice would add the height twice.
        layoutParams.height += statusBarHeight;
        toolbar.setLayoutParams(layoutParams);
    }

    private void setClickListeners() {
        backLayout.setOnClickListener(this);
        studyLayout.setOnClickListener(this);
        buyButton.setOnClickListener(this);
    }

    private void setupAppBarListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // AppBarLayout can report the same offset repeatedly; skipping duplicates avoids
                // resetting views and text for nothing.
                if (scrollOffset == verticalOffset) return;
                scrollOffset = verticalOffset;
                // verticalOffset runs from 0 (fully expanded) to minus the total scroll range
                // (collapsed), so alpha goes from 0 to 1. Example: range 400 and offset -100 give
                // 0.25.
                float alpha = Math.abs(verticalOffset * 1f) / appBarLayout.getTotalScrollRange();
                updateTitleAlpha(alpha);
            }
        });
    }

    private void setupIndicator() {
        CSNavigator navigator = new CSNavigator(this);
        // Tab titles, colours and sizes are passed straight to CSNavigatorAdapter, which is bound
        // to the same viewPager.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CSNavigatorAdapter(viewPager, 18, 16,
                Color.parseColor("#071131"), Color.parseColor("#64697F"), 8, 72, Color.parseColor("#FFD118"), 4f));
        magicIndicator.setNavigator(navigator);
        magicIndicator.c(0);
        // Links the indicator to the pager so swipes and tab taps stay in sync.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position 1 is the second fragment added in initTabs, the course list, so only
                // opening that tab is tracked.
                if (position == 1) {
                    TrackingEvents.INSTANCE.trackCourseCatalogClick(spuId);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    private void initTabs(String url, String mediaId, int buyState, String isAudition) {
        // Built only on the first call; later showBodyList calls keep the existing fragments, so
        // their url, mediaId, buy state and audition values are not updated.
        if (pagerAdapter == null) {
            ClassIntroduceFragment introduceFragment = ClassIntroduceFragment.newInstance(url, mediaId, isAudition);
            PruchaseClassListFragment purchaseFragment = PruchaseClassListFragment.newInstance(goodsName, mediaId, spuId, buyState);
            List<BaseFragment> fragments = new ArrayList<>();
            List<String> list_title = new ArrayList<>();
            fragments.add(introduceFragment);
            fragments.add(purchaseFragment);
            list_title.add("课程介绍");
            list_title.add("课程目录");
            // Fragments and titles are matched by index, so both lists must keep the same order.
            pagerAdapter = new FragmentTitlePagerAdapter(getSupportFragmentManager(), fragments, list_title);
            viewPager.setAdapter(pagerAdapter);
            // The indicator is set up only after the pager has its adapter, since its navigator
            // adapter reads the pager.
            setupIndicator();
        }
    }

    private void loadBackground(String mediaId) {
        GlideUtils.loadImage(this, bgImage, CourseBgUrlUtil.getInstance().getGoodsBgUrl(mediaId));
    }

    /**
     * Above 0.2 the bar fades in with the title and a dark back icon; at or below it the bar and
     * title are hidden while the back icon stays fully opaque on its white circle. Example: alpha
     * 0.25 shows the title at 25% opacity, alpha 0.15 hides it.
     */
    private void updateTitleAlpha(float alpha) {
        if (alpha > 0.2) {
            titleBar.setAlpha(alpha);
            backButton.setAlpha(alpha);
            titleText.setAlpha(alpha);
            backButton.setImageResource(R.drawable.back_icon);
            titleText.setText(goodsName);
        } else {
            titleBar.setAlpha(0);
            backButton.setAlpha(1f);
            titleText.setAlpha(0);
            backButton.setImageResource(R.drawable.icon_backwhite_circle);
            titleText.setText("");
        }
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchase_info;
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    protected ShareView createPresenter() {
        // The presenter created here is the one later used through the presenter field.
        return new GoodsDetailPresenter(this);
    }

    @Override
    public void showRobots(List<RobotBean> robots) {
        // Making the strip visible here can be undone by showBodyList, which hides it for activity
        // types 7 and 8 and when no activity is running.
        setViewVisibility(groupBuyLayout, View.VISIBLE);
        for (int i = 0; i < robots.size(); i++) {
            // Each robot gets its own random countdown from randomGroupBuyCountdown and the same
            // current time stamp before the list reaches groupBuyView.
            robots.get(i).setCountDown(randomGroupBuyCountdown());
            robots.get(i).setCurrentTime(System.currentTimeMillis());
        }
        groupBuyView.setData(robots);
        groupBuyView.setGroupBuyListener(new GroupBuyView.GroupBuyListener() {
            @Override
            public void buyListener() {
                Map<String, String> data = DataTrackUtil.buildNormalButtonParams("拼团模块", "商品详情页", "去参团");
                data.put("spuID", getRobotTitle());
                DataTrackUtil.trackButtonClick(data);
                // A buy state of 1 means the course is owned, so only a log message is written
                // instead of starting a purchase.
                if (sku.getSkuBuyState() == 1) {
                    SafeLogger.logInfoMessage("你已购买该课程，赶紧去学习吧~");
                } else {
                    startPurchase();
                }
            }

            @Override
            public void moreListener() {
                Map<String, String> data = DataTrackUtil.buildNormalButtonParams("拼团模块", "商品详情页", "更多");
                data.put("spuID", getRobotTitle());
                DataTrackUtil.trackButtonClick(data);
                // The dialog receives the same robots list and runs the same owned-or-purchase
                // check as the inline join button.
                groupBuyDialog = new GroupBuyDialog(PurchaseInfoActivity.this, robots, () -> {
                    Map<String, String> clickEvent = DataTrackUtil.buildNormalButtonParams("拼团模块-弹框", "商品详情页", "去参团");
                    clickEvent.put("spuID", getRobotTitle());
                    DataTrackUtil.trackButtonClick(clickEvent);
                    if (sku.getSkuBuyState() == 1) {
                        SafeLogger.logInfoMessage("你已购买该课程，赶紧去学习吧~");
                    } else {
                        startPurchase();
                    }
                });
                groupBuyDialog.show();
            }
        });
    }

    @Override
    public String getRobotTitle() {
        // spuId doubles as the "spuID" value attached to every tracking event on this page.
        return spuId;
    }

    @Override
    public String getClassId() {
        return "";
    }

    @Override
    public void showRobotClassDetail(ClassDetailData data) {

    }

    @Override
    protected void onPagePause() {
        // Pairs with trackTimerStart2 in onPageResume; the timer is closed with this page's
        // parameters and the spu id.
        Map<String, String> data = DataTrackUtil.buildAppPageParams("指定商品页", "首页");
        data.put("spuID", getRobotTitle());
        DataTrackUtil.trackTimerEnd2(data);
    }

    @Override
    protected void onPageResume() {
        DataTrackUtil.trackTimerStart2();
    }

    @Override
    public void showBodyList(BodyListBean data) {
        // A null body or a null SKU leaves the page unchanged and dataLoaded false, so tryAutoBuy
        // cannot proceed.
        if (data == null) return;
        sku = data.getSku();
        if (sku == null) return;
        AttributeBean attribute = data.getAttribute();
        // audition keeps its previous value when the body has no attribute.
        if (attribute != null) audition = attribute.getAudition();

        initTabs(sku.getSkuSummaryUrl(), String.valueOf(sku.getSubjectId()), sku.getSkuBuyState(), audition);
        setViewVisibility(auditionTag, data.getSpuAttributeAudition() == 1 ? View.VISIBLE : View.GONE);
        goodsName = sku.getName();
        goodsNameText.setText(goodsName);
        loadBackground(String.valueOf(sku.getSubjectId()));
        GlideUtils.loadThumbnail(this, sku.getSkuThumbnail(), coverImage);
        summaryText.setText(sku.getSkuSummary());

        // Buy state 1 swaps the buy bar for the study bar; any other value shows the pay price
        // and, if requested, the struck-through original price.
        if (sku.getSkuBuyState() == 1) {
            setViewVisibility(buyLayout, View.GONE);
            setViewVisibility(studyLayout, View.VISIBLE);
        } else {
            setViewVisibility(buyLayout, View.VISIBLE);
            setViewVisibility(studyLayout, View.GONE);
            payPriceText.setText("¥" + data.getPayPrice());

            if (data.isShowUnderlinedPrice()) {
                originalPriceLabel.setVisibility(View.VISIBLE);
                originalPriceText.setVisibility(View.VISIBLE);
                originalPriceText.setText("¥" + data.getPrice());
            } else {
                originalPriceLabel.setVisibility(View.GONE);
                originalPriceText.setVisibility(View.GONE);
            }
        }

        // A countdown is shown only when an activity exists with a positive expire time; the
        // previous timer is cancelled first so two timers never write to the same text.
        if (data.getActivity() != null && data.getActivity().getActivityExpireTime() > 0) {
            if (countDownTimer != null) countDownTimer.cancelCountdown();
            // Type 6 is the only branch that passes the activity param to the presenter and leaves
            // the group-buy strip as it is; when its timer ends the text changes but the countdown
            // row stays visible.
            if (data.getActivity().getActivityType() == 6) {
                presenter.showShareUrl(data.getActivity().getParam());
                buyButton.setText("立即团购");
                countDownLabel.setText("距结束仅剩:");
                countDownSuffix.setVisibility(View.GONE);
                setViewVisibility(countDownLayout, View.VISIBLE);
                countDownTimer = new CountdownController();
                countDownTimer.startCountdown(data.getActivity().getActivityExpireTime(), new CountdownController.CountdownListener() {
                    @Override
                    public void onFinish() {
                        countDownText.setText("活动已结束");
                    }

                    @Override
                    public void onProcess(int day, int hour, int minute, int second) {
                        // Days are shown only when non-zero, each part zero-padded to two digits.
                        // Example: 1 day, 5 h, 3 min, 9 s gives the two-digit day with its unit,
                        // then 05, 03 and 09 each followed by its unit.
                        String dayStr = day == 0 ? "" : String.format("%02d", day) + "天";
                        countDownText.setText(dayStr + String.format("%02d", hour) + "小时" + String.format("%02d", minute) + "分" + String.format("%02d", second) + "秒");
                    }
                });
            } else if (data.getActivity().getActivityType() == 7) {
                setViewVisibility(groupBuyLayout, View.GONE);
                buyButton.setText("立即购买");
                countDownLabel.setText("优惠名额剩" + data.getActivity().getStock() + "个");
                countDownSuffix.setVisibility(View.VISIBLE);
                setViewVisibility(countDownLayout, View.VISIBLE);
                countDownTimer = new CountdownController();
                countDownTimer.startCountdown(data.getActivity().getActivityExpireTime(), new CountdownController.CountdownListener() {
                    @Override
                    public void onFinish() {
                        setViewVisibility(countDownLayout, View.GONE);
                        if (presenter != null) presenter.onShareStart();
                    }

                    @Override
                    public void onProcess(int day, int hour, int minute, int second) {
                        // Example: day 0, 5 h, 3 min, 9 s gives "05:03:09"; with day 2 the padded
                        // day and its unit plus a space come first.
                        String dayStr = day == 0 ? "" : String.format("%02d", day) + "天 ";
                        countDownText.setText(dayStr + String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", second));
                    }
                });
            } else if (data.getActivity().getActivityType() == 8) {
                setViewVisibility(groupBuyLayout, View.GONE);
                buyButton.setText("立即购买");
                countDownLabel.setText("距结束仅剩:");
                countDownSuffix.setVisibility(View.GONE);
                setViewVisibility(countDownLayout, View.VISIBLE);
                countDownTimer = new CountdownController();
                countDownTimer.startCountdown(data.getActivity().getActivityExpireTime(), new CountdownController.CountdownListener() {
                    @Override
                    public void onFinish() {
                        setViewVisibility(countDownLayout, View.GONE);
                        if (presenter != null) presenter.onShareStart();
                    }

                    @Override
                    public void onProcess(int day, int hour, int minute, int second) {
                        String dayStr = day == 0 ? "" : String.format("%02d", day) + "天";
                        countDownText.setText(dayStr + String.format("%02d", hour) + "小时" + String.format("%02d", minute) + "分" + String.format("%02d", second) + "秒");
                    }
                });
            }
        } else {
            // With no running activity the countdown and group-buy strip are both hidden and any
            // timer is stopped.
            buyButton.setText("立即购买");
            setViewVisibility(countDownLayout, View.GONE);
            setViewVisibility(groupBuyLayout, View.GONE);
            if (countDownTimer != null) countDownTimer.cancelCountdown();
        }

        // Set only after the whole UI reflects the SKU, so tryAutoBuy can trust studyLayout's
        // visibility.
        dataLoaded = true;
        tryAutoBuy();
    }

    public long randomGroupBuyCountdown() {
        // Returns a value in [min, max): nextInt gets the span 86,400,000 − 10,800,000 =
        // 75,600,000, which fits in an int, and the minimum is added back, giving between 3 and
        // just under 24 hours.
        return maxRandomMillis > minRandomMillis ? new Random().nextInt((int) (maxRandomMillis - minRandomMillis)) + minRandomMillis : 0;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.layout_study:
                // Returning early skips the tracking call at the end of onClick, so it is made
                // here first.
                if (sku == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                Map<String, String> data = DataTrackUtil.buildNormalButtonParams("商品详情页", "首页", "去学习");
                data.put("subjectID", String.valueOf(sku.getSubjectId()));
                DataTrackUtil.trackButtonClick(data);
                // The page is closed before the main page is opened on its index-1 tab.
                finish();
                JumpRouter.openMainPage(this, 1);
                break;
            case R.id.btn_buy_now:
                if (sku == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (sku.getSkuBuyState() == 1) {
                    SafeLogger.logInfoMessage("你已购买该课程，赶紧去学习吧~");
                } else {
                    // The purchase starts before tracking; the event name depends on the button
                    // label, which showBodyList sets per activity type.
                    startPurchase();
                    // Types 7, 8 and the no-activity case set this label; type 6 sets the
                    // group-buy label, which goes to the other branch.
                    if (TextUtils.equals(buyButton.getText(), "立即购买")) {
                        Map<String, String> data1 = DataTrackUtil.buildNormalButtonParams("", "商品详情页", "立即购买");
                        data1.put("spuID", getRobotTitle());
                        DataTrackUtil.trackButtonClick(data1);
                    } else {
                        //立即拼团
                        Map<String, String> data1 = DataTrackUtil.buildNormalButtonParams("拼团模块", "商品详情页", "立即抢购");
                        data1.put("spuID", getRobotTitle());
                        DataTrackUtil.trackButtonClick(data1);
                    }
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped before teardown so its callbacks do not touch views of a destroyed
        // activity.
        if (countDownTimer != null) countDownTimer.cancelCountdown();
        groupBuyView.onDestory();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        groupBuyView.onPause();
    }

    private void startPurchase() {
        // User type 2 is sent to the visitor login flow and no order is started.
        if (UserSession.getInstance().getUserType2() == 2) {
            JumpRouter.loginAsVisitor(this);
        } else {
            if (sku == null) return;

            // Without terms, an order is opened at once with a placeholder TermsBean whose term id
            // is -1.
            if (sku.getSkuTerms() == null) {
                Map<String, String> data1 = DataTrackUtil.buildNormalButtonParams("立即购买", "商品详情页", "确定时间");
                DataTrackUtil.trackButtonClick(data1);

                Bundle bundle = new Bundle();
                TermsBean bean = new TermsBean();
                bean.setTermId(-1);

                bundle.putString("spu_id", spuId);
                bundle.putInt("sku_id", sku.getSkuId());
                bundle.putSerializable("serializable", bean);

                JumpRouter.startActivityWithBundle(this, LearnOrderConfirmActivity.class, bundle);
            } else {
                // With terms, the user picks a period in a dialog, and the chosen TermsBean
                // arrives through LiveData tied to this activity's lifecycle.
                LiveData<TermsBean> liveData = CommonDialog.showDialogSelectPeriods(PurchaseInfoActivity.this, sku.getSkuTerms(), goodsName);
                if (liveData != null) {
                    liveData.observe(PurchaseInfoActivity.this, new Observer<TermsBean>() {
                        @Override
                        public void onChanged(TermsBean bean) {
                            if (bean == null) return;

                            // State 1 marks a schedule conflict; the user must confirm before the
                            // order page opens, while any other state goes straight to the order
                            // page.
                            if (bean.getState() == 1) {//时间冲突，弹出弹窗
                                Map<String, String> data = DataTrackUtil.buildAppPageParams("购课时间冲突", "商品详情页");
                                data.put("spuID", getRobotTitle());
                                DataTrackUtil.trackPageView(data);
                                LiveData<Integer> liveData1 = CommonDialog.showTipForBusDoubleBtn(PurchaseInfoActivity.this, "课程时间冲突",
                                        "为了您更好的学习体验\n建议课程相隔3周以上哦", "再看看", "我确定");

                                if (liveData1 != null) {
                                    // observeForever is not tied to the lifecycle and this
                                    // observer is never removed, so it keeps receiving results
                                    // after the dialog closes.
                                    liveData1.observeForever(new Observer<Integer>() {
                                        @Override
                                        public void onChanged(Integer integer) {
                                            // Result 1 restarts the whole flow, reopening period
                                            // selection; any other result orders with the
                                            // conflicting term.
                                            if (integer == 1) {
                                                //点击再看看
                                                startPurchase();
                                                Map<String, String> data = DataTrackUtil.buildNormalButtonParams("购课时间冲突", "商品详情页", "再看看");
                                                data.put("spuID", getRobotTitle());
                                                DataTrackUtil.trackButtonClick(data);
                                            } else {//点击我确定
                                                Map<String, String> data = DataTrackUtil.buildNormalButtonParams("购课时间冲突", "商品详情页", "我确定");
                                                data.put("spuID", getRobotTitle());
                                                DataTrackUtil.trackButtonClick(data);
                                                Bundle bundle = new Bundle();
                                                bundle.putString("spu_id", spuId);
                                                bundle.putInt("sku_id", sku.getSkuId());
                                                bundle.putSerializable("serializable", bean);
                                                JumpRouter.startActivityWithBundle(PurchaseInfoActivity.this, LearnOrderConfirmActivity.class, bundle);
                                            }
                                        }
                                    });
                                }
                            } else {
                                Map<String, String> data1 = DataTrackUtil.buildNormalButtonParams("立即购买", "商品详情页", "确定时间");
                                DataTrackUtil.trackButtonClick(data1);

                                Bundle bundle = new Bundle();
                                bundle.putString("spu_id", spuId);
                                bundle.putInt("sku_id", sku.getSkuId());
                                bundle.putSerializable("serializable", bean);
                                JumpRouter.startActivityWithBundle(PurchaseInfoActivity.this, LearnOrderConfirmActivity.class, bundle);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus can arrive before or after the data, so both callbacks try the auto-buy check.
        windowFocused = hasFocus;
        tryAutoBuy();
    }

    // Once data is loaded and the window has focus, continues to purchase after an audition
    private void tryAutoBuy() {
        // Both conditions must hold; whichever event comes second triggers the check.
        if (!dataLoaded || !windowFocused) return;

        if (afterAudition) {
            // Cleared before purchasing, so later focus changes never start a second purchase.
            afterAudition = false;
            // studyLayout is GONE only when the SKU is not owned, so owned courses skip the
            // purchase.
            if (studyLayout.getVisibility() == View.GONE) {
                startPurchase();
            }
        } else if (pendingAutoBuy) {
            pendingAutoBuy = false;
        }
    }
}
