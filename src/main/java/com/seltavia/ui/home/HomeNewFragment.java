/*
 * Drives the home tab, whose data arrives through the HomeView callbacks that HomePresenter
 * invokes: top banners, a second ad banner, the subject grid, hot classes, all classes and a
 * promotional activity. Popups are shown in priority order. The beginner guide comes first, then a
 * welfare dialog, then the activity popup. The flags guideShowing, mainPopupShowing (copied from
 * MainActivity), welfarePending, activityPending and userVisible2 gate them. showNextPopup
 * re-evaluates those flags whenever a guide, dialog or MainActivity popup closes. A scroll
 * listener reports scroll-depth analytics and slides the floating activity icon away, and
 * ScrollStopDetector slides it back once scrolling stops.
 */
package com.seltavia.ui.home;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.seltavia.R;
import com.seltavia.adapter.home.HomeAllClassAdapter;
import com.seltavia.adapter.home.HomeSubfieldAdapter;
import com.seltavia.adapter.learnsection.HotClassAdapter;
import com.seltavia.base.DialogCallback;
import com.seltavia.glide.GlideUtils;
import com.seltavia.mvp.HomeView;
import com.seltavia.mvp.TabView;
import com.seltavia.mvp.impl.HomePresenter;
import com.seltavia.util.AppPreferences;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.DeviceUtils;
import com.seltavia.util.HomeDataManager;
import com.seltavia.util.JsonUtils;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.Logger;
import com.seltavia.util.UserSession;
import com.seltavia.util.ViewAnimations;
import com.seltavia.model.home.index.BannerBean;
import com.seltavia.model.home.index.IndexBean;
import com.seltavia.model.home.popupactivity.HomePageActivityData;
import com.seltavia.model.home.queryallsubject.QueryallSubjectBean;
import com.seltavia.model.learn.homeconfig.HomeConfig;
import com.seltavia.model.learn.learn_lesson.RecommendParam;
import com.seltavia.ui.MainActivity;
import com.seltavia.ui.base.BaseFragment;
import com.seltavia.widget.dialog.CommonDialog;
import com.seltavia.widget.guide.Guide;
import com.seltavia.widget.guide.GuideBackground;
import com.seltavia.widget.views.HomeBannerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeNewFragment extends BaseFragment<TabView> implements HomeView {
    private SmartRefreshLayout refreshLayout;
    private NestedScrollView scrollView;
    private HomeBannerView bannerView;
    private RecyclerView subfieldRecycler;
    private RecyclerView hotClassRecycler;
    private RecyclerView allClassRecycler;
    /**
     * Package-private because ScrollStopHandler resets this container's translation when scrolling
     * stops.
     */
    FrameLayout activityContainer;
    private ImageView activityImage;

    // 广告位相关
    private FrameLayout secondBannerLayout;
    private ImageView secondBannerImage;

    private HomeAllClassAdapter allClassAdapter;
    private HotClassAdapter hotClassAdapter;
    private HomeSubfieldAdapter subfieldAdapter;

    /**
     * Scrollable distance in pixels, computed on the first scroll event. A value of 0 means it is
     * not computed yet, and it is tried again on the next event.
     */
    private int scrollRange = 0;
    /**
     * True while the floating icon has been moved away for an ongoing scroll. ScrollStopHandler
     * sets it back to false so the next scroll moves the icon again.
     */
    boolean scrollReported = false;
    /**
     * Each depth event fires at most once per fragment instance, because the shown code only ever
     * sets these flags to false.
     */
    private boolean track80Pending = true, track40Pending = true;

    /**
     * userVisible2 mirrors setUserVisibleHint. activityPending is set when showHomeActivity
     * receives state 0 and cleared when the popup is attempted. welfarePending holds the result
     * passed to setHomeLoading until the welfare dialog is shown.
     */
    private boolean userVisible2, activityPending, welfarePending;
    private boolean guideShowing = false, mainPopupShowing = false;
    /**
     * Last value from showHomeActivity. The popup dismiss handler and the floating icon click both
     * read it.
     */
    private HomePageActivityData activityData;

    /**
     * refreshLayout stays null until findViews runs in initView3, so presenter callbacks arriving
     * earlier do nothing here.
     */
    private void hideRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    private void findViews(View rootView) {
        refreshLayout = rootView.findViewById(R.id.srv_refresh);
        scrollView = rootView.findViewById(R.id.home_scroll);
        FrameLayout topLayout = rootView.findViewById(R.id.home_top_layout);
        bannerView = rootView.findViewById(R.id.bv_view);
        subfieldRecycler = rootView.findViewById(R.id.subfield_recycler);
        hotClassRecycler = rootView.findViewById(R.id.hot_class_recycler);
        allClassRecycler = rootView.findViewById(R.id.all_class_recycler);
        activityContainer = rootView.findViewById(R.id.activity_container);
        activityImage = rootView.findViewById(R.id.activity_image);
        secondBannerImage = rootView.findViewById(R.id.secondbannerimage);
        // 广告位相关
        secondBannerLayout = (FrameLayout) rootView.findViewById(R.id.secondBannerLayout);
    }

    /**
     * Builds up to three guide steps, one for each preference key not yet set to true, and shows
     * them one step at a time. When all three keys are already true the method returns without
     * showing anything, leaving guideShowing false. Step 0 gets its image, button and offsets only
     * while secondBannerLayout is visible; otherwise it is added with just the rectangle state.
     */
    private void showGuides() {
        float density = getResources().getDisplayMetrics().density;
        List<Guide.ViewParams> params = new ArrayList<>();

        params.clear();
        // 新手引导 0 ：广告位
        if (!AppPreferences.getInstance().getBooleanOrDefault(
                "home_guide1", false)) {
            Guide.ViewParams param = new Guide.ViewParams(secondBannerLayout);
            param.state = Guide.State.RECT;
            // 限制条件
            if (secondBannerLayout.getVisibility() == View.VISIBLE) {
                param.guideRes = R.mipmap.home_guide_1;
                // Offsets are given in dp and scaled by density, so on a density of 3.0 a value of
                // 60 becomes 180 px.
                param.offX = (int) (60 * density);
                param.offY = -(int) (10 * density);
                param.guideButtonRes = R.mipmap.home_guide_know;
                param.offButtonX = (int) (255 * density);
                param.offButtonY = -(int) (10 * density);
                param.tag = "home_guide1";
            }

            params.add(param);
        }

        // 新手引导 1
        if (!AppPreferences.getInstance().getBooleanOrDefault(
                "home_guide2", false)) {
            // Anchors on the subject text of the first grid item. The adapter can look up item
            // views because setupSubfieldList bound it to the recycler.
            Guide.ViewParams param2 = new Guide.ViewParams(subfieldAdapter.getViewByPosition(0, R.id.tv_subject));
            param2.state = Guide.State.CIRCLE;
            param2.offX = - (getResources().getDisplayMetrics().widthPixels/2);

            param2.guideRes = R.mipmap.home_guide_2;
            param2.offX = (int) (10 * density);
            param2.offY = (int) (0 * density);
            param2.guideButtonRes = R.mipmap.home_guide_know;
            param2.offButtonX = (int) (195 * density);
            param2.offButtonY = (int) (0 * density);
            param2.tag = "home_guide2";
            params.add(param2);
        }

        // 新手引导 2
        if (!AppPreferences.getInstance().getBooleanOrDefault(
                "home_guide3", false)) {
            // Same as step 1 but anchored on the second grid item.
            Guide.ViewParams param3 = new Guide.ViewParams(subfieldAdapter.getViewByPosition(1, R.id.tv_subject));
            param3.state = Guide.State.CIRCLE;
            param3.offX = - (getResources().getDisplayMetrics().widthPixels/2);

            param3.guideRes = R.mipmap.home_guide_3;
            param3.offX = -(int) (52 * density);
            param3.offY = (int) (0 * density);
            param3.guideButtonRes = R.mipmap.home_guide_know;
            param3.offButtonX = (int) (128 * density);
            param3.offButtonY = (int) (0 * density);
            param3.tag = "home_guide3";
            params.add(param3);
        }

        if (params.size() == 0) {
            return;
        }

        Guide guide = new Guide.Builder(getActivity())
                .outsideTouchable(true)
                .oneByOne(true)// 是否必须按步观看
                .guideViews(params)
                .build();

        // onFinish clears guideShowing and stores the finished step's key when the step is known,
        // then moves on to the next popup. A currentItem of -1 or null params skips storing the
        // key. onNext stores each step's key as it is passed, and on the third step it also clears
        // guideShowing and continues the chain.
        guide.setGuideListener(new GuideBackground.GuideListener() {
            @Override
            public void onFinish(int currentItem, Guide.ViewParams viewParams) {
                guideShowing = false;
                if (currentItem == -1
                        || viewParams == null) {
                    showNextPopup();
                    return;
                }
                // 将这个步骤已经读过的记录下来
                if (TextUtils.equals(viewParams.tag, "home_guide1")) {
                    AppPreferences.getInstance().putBoolean(
                            "home_guide1", true);
                }
                if (TextUtils.equals(viewParams.tag, "home_guide2")) {
                    AppPreferences.getInstance().putBoolean(
                            "home_guide2", true);
                }
                if (TextUtils.equals(viewParams.tag, "home_guide3")) {
                    AppPreferences.getInstance().putBoolean(
                            "home_guide3", true);
                }
                // 引导完成开始进行下一个优先级的弹窗
                showNextPopup();
            }

            @Override
            public void onNext(int currentItem, Guide.ViewParams viewParams) {
                // 将这个步骤已经读过的记录下来
                if (TextUtils.equals(viewParams.tag, "home_guide1")) {
                    AppPreferences.getInstance().putBoolean(
                            "home_guide1", true);
                }
                if (TextUtils.equals(viewParams.tag, "home_guide2")) {
                    AppPreferences.getInstance().putBoolean(
                            "home_guide2", true);
                }
                if (TextUtils.equals(viewParams.tag, "home_guide3")) {
                    AppPreferences.getInstance().putBoolean(
                            "home_guide3", true);
                    guideShowing = false;
                    showNextPopup();
                }
            }
        });
        guide.show();

        // Set after show(), so any showNextPopup call made while the guide is open is blocked
        // until the listener clears the flag.
        guideShowing = true;
    }

    /**
     * 根据弹窗情况决定是否开始下一个
     */
    private void showNextPopup() {
        if (getActivity() instanceof MainActivity) {
            // Refreshed on every call because the update dialog state changes outside this
            // fragment.
            mainPopupShowing = ((MainActivity)getActivity()).isUpdateDialogShowing;
        }
        // While welfare is pending but the fragment is hidden, the else branch is not entered, so
        // the activity popup waits as well.
        if (!mainPopupShowing && !guideShowing && welfarePending) {
            if (userVisible2) {
                welfarePending = false;
                CommonDialog.showPopupWelfareDialog(getContext(), 1,
                        new DialogInterface.OnDismissListener() {

                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                welfarePending = false;
                                // 福利弹窗关闭后继续下一个弹窗
                                showNextPopup();
                            }
                        });
            }
        } else {
            if (userVisible2 && !guideShowing && activityPending && !mainPopupShowing && !welfarePending) {
                // Cleared before the image check, so an activity without a banner image is dropped
                // and not retried by later calls.
                activityPending = false;

                if (activityData != null) {
                    // 图片为空
                    if (TextUtils.isEmpty(activityData.activityDetails.activityBannerImg)) {
                        return;
                    }

                    CommonDialog.showPopupActivityDialog(getContext(), activityData,
                            new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // 外层浮标，小弹窗关掉才显示
                            if (activityData.activityDetails.activityType == 2) {
                                // 显示外层小浮标
                                if (TextUtils.isEmpty(activityData.activityDetails.activitySubImg)) {
                                    return;
                                }
                                activityContainer.setVisibility(View.VISIBLE);
                                GlideUtils.loadImageSimple(getActivity(), activityData.activityDetails.activitySubImg,
                                        activityImage);
                            }else {
                                activityContainer.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Replaces the second banner's click listener with one that records the banner id. Users whose
     * getUserType2() is 2 go to JumpRouter.loginAsVisitor instead of the banner target.
     * trackViewOnClick runs on each return path.
     */
    private void bindBannerClick(BannerBean bean) {
        secondBannerImage.setOnClickListener(new View.OnClickListener() {

            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams(
                        "中部广告位",
                        "首页",
                        String.format("广告位%s", bean.getId())));
                if (UserSession.getInstance().getUserType2() == 2) {
                    JumpRouter.loginAsVisitor(getContext());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                JumpRouter.jumpBanner(getContext(), bean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 滑动监听与浮窗点击。
     */
    private void setupListeners() {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY,
                          int oldScrollX, int oldScrollY) {
                // 只初始化一次，不采用onGlobalLayoutListener
                if (scrollRange == 0) {
                    // For content 3000 px tall in an 1800 px viewport this gives 1200. If the
                    // content height equals the viewport height the result is 0, and the value is
                    // recomputed on the next event.
                    scrollRange = v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight();
                    Logger.debug(getClassName2()
                            + "<onScrollChange>scrollY>"
                            + scrollY
                            + "<v.getMeasuredHeight()>"
                            + v.getMeasuredHeight()
                            + "<v.getChildAt(0).getMeasuredHeight()>"
                            + v.getChildAt(0).getMeasuredHeight()
                            + "<mScrollYHeight>"
                            + scrollRange);
                }
                if (scrollRange != 0) {
                    // With a range of 1200, scrollY 600 gives 0.5 and fires the 40% event. scrollY
                    // 1000 gives about 0.83 and fires the 80% event.
                    float scrollPercentage = (float) scrollY / (float) scrollRange;
                    //上滑数据打点
                    if (track40Pending && scrollPercentage > 0.4f) {
                        track40Pending = false;
                        DataTrackUtil.trackPageSlideToBottom(
                                DataTrackUtil.buildAppPageParams("首页", "滑动至40%-60%"));
                    }
                    if (track80Pending && scrollPercentage > 0.8f) {
                        track80Pending = false;
                        DataTrackUtil.trackPageSlideToBottom(
                                DataTrackUtil.buildAppPageParams("首页", "滑动至80%-100%"));
                    }
                }
                // Only the first scroll event after a stop moves the icon. Later events are
                // ignored until ScrollStopHandler clears scrollReported.
                if (!scrollReported) {
                    scrollReported = true;
                    // 开始滑动时移动浮窗
                    ViewAnimations.translateDownDefault(activityContainer);
                }
            }
        });
        // Returns the icon to place once scrolling stops; see ScrollStopDetector.
        scrollView.setOnTouchListener(new ScrollStopDetector(this));
        // Serialises activityDetails.param to JSON and stops quietly when that string is empty.
        // Otherwise it records the click, parses the JSON into a RecommendParam and jumps to it.
        // It dereferences activityData, so it relies on showHomeActivity having run.
        activityContainer.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // 游客登录拦截
                if (UserSession.getInstance().getUserType2() == 2) {
                    JumpRouter.loginAsVisitor(getContext());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                String param = JsonUtils.toJson2(activityData.activityDetails.param);
                if (TextUtils.isEmpty(param)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                DataTrackUtil.trackButtonClick(
                        DataTrackUtil.buildNormalButtonParams(
                                "新手引导",
                                "首页",
                                "浮窗点击"
                        )
                );
                RecommendParam recommend = JsonUtils.fromJson2(param, RecommendParam.class);
                JumpRouter.jumpRecommend(requireContext(), recommend);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * 视图相关，中间全部课程列表
     */
    private void setupAllClassList() {
        // Nested scrolling is off so that the outer NestedScrollView scrolls the whole page
        // instead of this list scrolling on its own.
        allClassRecycler.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        allClassRecycler.setHasFixedSize(true);
        allClassAdapter = new HomeAllClassAdapter();
        allClassRecycler.setAdapter(allClassAdapter);
        allClassRecycler.setFocusable(false);
        allClassRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * Four-column grid. Its data comes from HomeDataManager's config LiveData for key 0, observed
     * with the view lifecycle so updates stop when the view is destroyed. This must run after the
     * view exists, as it does in initView3.
     */
    private void setupSubfieldList() {
        subfieldRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        subfieldRecycler.setHasFixedSize(true);
        subfieldAdapter = new HomeSubfieldAdapter();
        subfieldRecycler.setAdapter(subfieldAdapter);
        subfieldRecycler.setFocusable(false);
        subfieldRecycler.setNestedScrollingEnabled(false);
        subfieldAdapter.bindToRecyclerView(subfieldRecycler);
        HomeDataManager.getInstance().getHomeConfigs(0).observe(getViewLifecycleOwner(),
                new Observer<List<HomeConfig>>() {
            @Override
            public void onChanged(List<HomeConfig> homeConfigs) {
                subfieldAdapter.setNewData(homeConfigs);
            }
        });
    }

    /**
     * 视图相关，热门课程列表
     */
    private void setupHotClassList() {
        // Two-column grid that showSubjectsMore fills.
        hotClassRecycler.setLayoutManager(new GridLayoutManager(getContext(),
                2,
                GridLayoutManager.VERTICAL, false));
        hotClassRecycler.setHasFixedSize(true);
        hotClassAdapter = new HotClassAdapter();
        hotClassRecycler.setAdapter(hotClassAdapter);
        hotClassRecycler.setFocusable(false);
        hotClassRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * 下拉刷新，禁用加载更多。
     */
    private void setupRefresh() {
        //禁用加载更多
        refreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh reruns the same presenter sequence as becoming visible.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshHomeData();
            }
        });
    }

    /**
     * Banner等比例显示
     */
    private void adjustBannerHeight() {
        // Keeps the banner at a 343:177 ratio. For example, a 1080 px wide screen gives 1080 × 177
        // / 343 ≈ 557 px. The positive check skips the resize when the reported width is 0.
        int screenWidth =  DeviceUtils.getScreenWidth(getContext());
        Logger.debug("屏幕的宽》" + screenWidth);
        int bannerHeight = (int) (screenWidth * (((float) 177 / 343)));
        Logger.debug("计算出banner的高》" + bannerHeight);
        //设置中间的banner高度
        if (bannerHeight > 0) {
            // The cast requires bannerView's parent to be a LinearLayout; any other parent throws
            // ClassCastException here.
            LinearLayout.LayoutParams bannerViewParams = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
            bannerViewParams.height = bannerHeight;
            bannerView.setLayoutParams(bannerViewParams);
        }
        RelativeLayout.LayoutParams activityParams = (RelativeLayout.LayoutParams) activityContainer.getLayoutParams();
    }

    /**
     * Fires the presenter's three tab hooks in a fixed order, then refreshes user attributes.
     * Nothing happens before the presenter exists.
     */
    private void refreshHomeData() {
        if (null != presenter) {
            presenter.onTabSelected();
            presenter.onTabReselected();
            presenter.onTabScroll();
            //刷新首页之后同时更新用户属性值
            UserSession.getInstance().requestUserAttributes();
        }
    }

    @Override
    public void showSubjects(QueryallSubjectBean bannerTops) {
        //视图刷新，课程全部
        if (null != allClassAdapter
                && null != bannerTops.getData().getBodyList() && bannerTops.getData().getBodyList().size() > 0) {
            allClassAdapter.setNewData(bannerTops.getData().getBodyList());
        }
        if (allClassAdapter != null) {
            allClassAdapter.addFooterWithColor(getContext(), R.color.f5f8f9);
        }

        // 下拉刷新终止结束
        hideRefreshing();
    }

    @Override
    public void onHomeEmpty() {
        // 下拉刷新终止结束
        hideRefreshing();
    }

    @Override
    protected void initView3(View rootView) {
        // findViews must run first because every setup step reads the fields it assigns.
        // Registering popupDismissListener lets MainActivity's dialogs resume the popup chain when
        // they close. The final refresh covers the case where visibility was set before the views
        // existed.
        findViews(rootView);
        setupRefresh();
        setupListeners();
        adjustBannerHeight();
        setupSubfieldList();
        setupHotClassList();
        setupAllClassList();
        if (getActivity() instanceof MainActivity) {
            ((MainActivity)getActivity()).setDialogCallback(popupDismissListener);
        }
        if (userVisible2) {
            refreshHomeData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_layout;
    }

    @Override
    protected void resetLazyState() {
        // Ends the page timer that markLazyInitialized starts.
        super.resetLazyState();
        // 触发离开动作。
        DataTrackUtil.trackTimerEnd2(DataTrackUtil.buildPageTitleModuleParams(
                "首页主页", "首页",
                "AppHome_page", "appRetention"));
    }

    @Override
    protected TabView createPresenter() {
        return new HomePresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle tmBundle = getArguments();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 开始轮播
        bannerView.getBannerBga().startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        // 停止轮播
        bannerView.getBannerBga().stopAutoPlay();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.debug(getClassName2()
                + "<setUserVisibleHint>"
                + isVisibleToUser);
        // Stored for showNextPopup and the guide check in showIndex. Becoming visible refreshes
        // the data each time.
        userVisible2 = isVisibleToUser;
        if (userVisible2) {
            //切换显示初始化
            refreshHomeData();
        }
    }

    @Override
    protected void markLazyInitialized() {
        super.markLazyInitialized();
        // 触发进入动作。
        DataTrackUtil.trackTimerStart2();
    }

    // MainActivity 弹窗关闭回调
    private DialogCallback popupDismissListener = new DialogCallback() {

        @Override
        public void onConfirm() {

        }

        @Override
        public void onDismiss() {
            Logger.debug("<onDismiss>");
            showNextPopup();
        }

        @Override
        public void onCancel() {

        }
    };

    @Override
    public void onHomeLoadMore() {
        // 不提供加载更多
    }

    @Override
    public void setHomeLoading(boolean isSuc) {
        // 控制弹窗顺序
        welfarePending = isSuc;
        presenter.onTabUnselected();
        showNextPopup();
    }

    @Override
    public void onHomeFail() {
        // 控制弹窗顺序
        welfarePending = false;
        // A failed load clears the pending welfare dialog, so the chain can go on to the activity
        // popup.
        presenter.onTabUnselected();
        showNextPopup();
    }

    @Override
    public void onHomeRefresh() {
        // 已登录的非特殊用户，按用户id只触发一次
        if (UserSession.getInstance().isLoggedIn() && !UserSession.getInstance().isSpecialUser()
                && AppPreferences.getInstance().getBooleanOrDefault(UserSession.getInstance().getUserId(), true)) {
            presenter.onTabChanged();
            AppPreferences.getInstance().putBoolean(UserSession.getInstance().getUserId(), false);
        }
    }

    @Override
    public String getHomeTitle() {
        // Fixed value handed to the presenter.
        return "2";
    }

    @Override
    public String getBodyTitle(int moduleType) {
        // Module type 1 maps to a fixed code, and every other type to an empty string.
        if (moduleType == 1) {
            return "010401";
        }
        return "";
    }

    @Override
    public void showIndex(IndexBean indexBean) {
        if (null != indexBean.getData().getBannerTops()
                && indexBean.getData().getBannerTops().size() > 0) {
            // 更新顶部轮播图
            bannerView.setData(indexBean.getData().getBannerTops());
        }
        // 广告位
        if (indexBean.getData().getBannerSecond() != null) {
            secondBannerLayout.setVisibility(View.VISIBLE);
            GlideUtils.loadBitmapForShareDefault(getContext(), indexBean.getData().getBannerSecond().getImage(),
                    new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap,
                                                    Transition<? super Bitmap> transition) {
                            secondBannerImage.setImageBitmap(bitmap);
                            if (getActivity() instanceof MainActivity) {
                                mainPopupShowing = ((MainActivity)getActivity()).isUpdateDialogShowing;
                            }
                            // 此时图片加载已经完成。开始弹窗弹起
                            if (bitmap != null && !mainPopupShowing && !guideShowing
                                    && userVisible2) {
                                // 当是获取焦点的时候，显示引导弹窗
                                showGuides();
                            }
                            // 通知结束
                            presenter.onTabChanged();
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // 通知结束
                            presenter.onTabChanged();
                        }
                    });
            // Runs on each showIndex with a second banner, so the listener always points at the
            // latest banner.
            bindBannerClick(indexBean.getData().getBannerSecond());
        } else {
            secondBannerLayout.setVisibility(View.GONE);
            // 全部结束
            presenter.onTabChanged();
        }
    }

    @Override
    protected void onResumeVisible() {
    }

    @Override
    public void showHomeActivity(HomePageActivityData activityData) {
        this.activityData = activityData;
        if (activityData.activityState == 0) {
            activityPending = true;
        } else if (activityData.activityState == 1) {
            // 显示外层小浮标
            if (!TextUtils.isEmpty(activityData.activityDetails.activitySubImg)) {
                setViewVisibility(activityContainer, View.VISIBLE);
                GlideUtils.loadImageSimpleFromFragment(this, this.activityData.activityDetails.activitySubImg, activityImage);
            }
        } else if (activityData.activityState == 2) {
            setViewVisibility(activityContainer, View.GONE);
        }
        // 发起活动执行
        showNextPopup();
    }

    @Override
    public void showSubjectsMore(QueryallSubjectBean queryallSubjectBean) {
        // Keeps the previous hot classes when the new list is null or empty.
        if (null != hotClassAdapter
                && null != queryallSubjectBean.getData().getBodyList() && queryallSubjectBean.getData().getBodyList().size() > 0) {
            hotClassAdapter.setNewData(queryallSubjectBean.getData().getBodyList());
        }
    }
}
