/*
 * Drives the learning home tab: the presenter created in createPresenter pushes data back through
 * the LearnHomeView callbacks, and each callback fills one part of the screen. These parts are the
 * continue-learning card, the course list, the banner list pruned against the courses, the tab
 * strip, the bind or notification banner, the message badge and the credit icons. userCourses and
 * latestStudy are shared between these callbacks, setupTabs and onClick. Popups are held in fields
 * and shown only while the page is visible and no update dialog is up. Data is reloaded on every
 * onResume, on pull-to-refresh and after the welfare dialog closes.
 */
package com.seltavia.ui.learn_section;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.ChangTouApplication;
import com.seltavia.R;
import com.seltavia.adapter.home.HomeAllClassAdapter;
import com.seltavia.adapter.learnsection.LearnClassAdapter;
import com.seltavia.mvp.LearnHomeView;
import com.seltavia.mvp.impl.HomePresenter2;
import com.seltavia.mvp.PagerView;
import com.seltavia.flutter.FlutterRouter;
import com.seltavia.glide.GlideUtils;
import com.seltavia.login.LoginManager;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.AppPreferences;
import com.seltavia.util.DeviceUtils;
import com.seltavia.util.JsonUtils;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.LogUtil;
import com.seltavia.util.MemoryCache;
import com.seltavia.util.SafeLogger;
import com.seltavia.util.UserSession;
import com.seltavia.util.WindowUtils;
import com.seltavia.h.tracking.TrackingEvents;
import com.seltavia.model.home.queryallsubject.BodyListBean;
import com.seltavia.model.learn.learn_lesson.RecommendParam;
import com.seltavia.model.learn.learn_user_course.UserCourse;
import com.seltavia.model.learn.learn_user_course.UserCourseData;
import com.seltavia.model.learn.learn_user_course.UserLastestStudy;
import com.seltavia.model.learn.message_hasnewmessage.HasNewMessageBean;
import com.seltavia.model.learn.message_popupmessage.PopupMessageData;
import com.seltavia.model.private_school.PrivateSchool;
import com.seltavia.model.user.userinfo.UserDataBean;
import com.seltavia.ui.MainActivity;
import com.seltavia.ui.base.BaseFragment;
import com.seltavia.ui.common.CommonWebviewActivity;
import com.seltavia.ui.credit.MyCreditsActivity;
import com.seltavia.ui.learn_delay.LearnClassDelayActivity;
import com.seltavia.ui.learn_message.LearnMessagesActivity;
import com.seltavia.widget.HomeRedMessage;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.dialog.CommonDialog;
import com.seltavia.widget.divider.Insets;
import com.seltavia.widget.indicator.custom.CustomNavigator;
import com.seltavia.widget.indicator.custom.CustomNavigatorAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * One View.OnClickListener, this fragment, serves every clickable view registered in initListener,
 * so onClick tells them apart by view id.
 */
public class LearnNewHomeFragment extends BaseFragment<PagerView> implements LearnHomeView , View.OnClickListener{

    // Views
    private SmartRefreshLayout refreshLayout;
    private FrameLayout messageLayout;
    private MagicIndicator tabIndicator;
    private CustomNavigator navigator;
    private CustomNavigatorAdapter navigatorAdapter;

    // Continue learning section
    private RelativeLayout guideLayout;
    private ImageView courseImage;
    private TextView subjectTitleText;
    private TextView chapterTitleText;
    private ICTCustomButton continueButton;

    //服务和banner
    private RelativeLayout bindBannerLayout;
    private ImageView sectionIcon;
    private TextView sectionTitle;
    private LinearLayout serviceLayout;
    private ImageView serviceTipImage;
    private TextView bindBannerButton;
    private TextView bindBannerTitle;


    private HomeRedMessage messageBadge;
    private ImageView haveScoreIcon;//有赚学分的标志
    private ImageView earnScoreIcon;//点击赚学分标志

    /**
     * Copied from MainActivity at the start of each showPendingPopups call; while it is true no
     * popup of any kind is shown.
     */
    private  boolean updateDialogShowing = false;

    // RecyclerViews
    private RecyclerView myCourseRecycler;
    private RecyclerView allClassRecycler;
    private LearnClassAdapter learnClassAdapter;
    private HomeAllClassAdapter allClassAdapter;
    /**
     * Replaced by the very list passed to showBannerList, so removeDuplicateBanners removes items
     * from the caller's list object as well.
     */
    private List<BodyListBean>  bannerList  = new ArrayList<>();
    /**
     * Only ever replaced with a non-empty list, so an empty course result after a successful one
     * keeps the old courses and their tab.
     */
    private List<UserCourse> userCourses = new ArrayList<>();
    private List<PrivateSchool> privateSchools = new ArrayList<>();
    /**
     * Backing list for the navigator adapter callbacks, which read it live; setupTabs clears and
     * refills it on every course update.
     */
    private List<String> tabTitles = new ArrayList<>();

    // Popup management
    private int selectedTabIndex = -1;
    /**
     * Set by showPopupMessage and cleared just before the popup is shown, so each queued message
     * is shown at most once.
     */
    private boolean hasPendingPopup;
    private PopupMessageData pendingPopup;
    /**
     * Holds the flag passed to setRefreshing; while true, the welfare dialog takes priority over a
     * queued regular popup.
     */
    private boolean pendingWelfare;
    /**
     * Last value from showLatestStudy and may be null; every continue-learning click path checks
     * it before use.
     */
    private UserLastestStudy latestStudy;

    // Lifecycle management
    private boolean visibleToUser;

    /**
     * Called at the end of both showCourseList and showBannerList, so each of those callbacks
     * records its own page view.
     */
    private void trackLearnPageView() {
        Map<String, String> params = DataTrackUtil.buildPageParams("学习主页", "学习");
        DataTrackUtil.trackPageView(params);
    }

    /**
     * Only caches view references and decides on the one-time tip; every other setup step reads
     * these fields, so this must run first.
     */
    private void initViews() {
        refreshLayout = rootView.findViewById(R.id.refresher_course);
        messageLayout = rootView.findViewById(R.id.message_layout);
        RelativeLayout lastStudyLayout = rootView.findViewById(R.id.last_study_layout);

        // Continue learning section
        guideLayout = rootView.findViewById(R.id.continue_learning_layout);
        courseImage = rootView.findViewById(R.id.course_image);
        subjectTitleText = rootView.findViewById(R.id.course_title);
        chapterTitleText = rootView.findViewById(R.id.course_note);
        continueButton = rootView.findViewById(R.id.continue_learning_button);

        // Section header
        ImageView myCourseIcon = rootView.findViewById(R.id.image_my_course);
        TextView myCourseTitle = rootView.findViewById(R.id.title_my_course);
        sectionTitle = rootView.findViewById(R.id.title_all_class);
        sectionIcon = rootView.findViewById(R.id.image_all_class);


        // RecyclerViews
        myCourseRecycler = rootView.findViewById(R.id.home_course_list);
        allClassRecycler = rootView.findViewById(R.id.home_class_list);

        // Service section
        serviceLayout = rootView.findViewById(R.id.show_service_layout);
        serviceTipImage = rootView.findViewById(R.id.teacher_service_tip);
        messageBadge = rootView.findViewById(R.id.have_new_message);
        haveScoreIcon = rootView.findViewById(R.id.have_score_icon);
        earnScoreIcon = rootView.findViewById(R.id.earn_score_icon);
        bindBannerLayout = rootView.findViewById(R.id.bind_banner_layout);
        bindBannerTitle = rootView.findViewById(R.id.bind_banner_title);
        bindBannerButton = rootView.findViewById(R.id.bind_banner_button);

        // Tab indicator
        tabIndicator = rootView.findViewById(R.id.tab_indicator);

        // Show service tip once
        String key = "learn_home_sercice" + UserSession.getInstance().getAliasUserId();
        if (AppPreferences.getInstance().getBooleanOrDefault(key, true)) {
            setViewVisibility(serviceTipImage, View.VISIBLE);
            AppPreferences.getInstance().putBoolean(key, false);
        } else {
            setViewVisibility(serviceTipImage, View.GONE);
        }
    }

    /**
     * 处理绑定
     */
    private void handleBindOrNotice() {
        if (needsBinding()) {
            if (UserSession.getInstance().isMobileEmpty()) {
                LoginManager.Companion.getInstance().startMultiLogin(getContext(), 3, null);
                DataTrackUtil.trackClick(  DataTrackUtil.buildClickParams("学习-绑手机","学习","去绑定"));
            }
            if (UserSession.getInstance().isWxUnionIdEmpty()) {
                LoginManager.Companion.getInstance().startBindWx(getContext(), 1, null);
                DataTrackUtil.trackClick(DataTrackUtil.buildClickParams("学习-绑微信","学习","去绑定"));
            }
        } else {
            boolean notificationEnabled = DeviceUtils.isNotificationEnabled();
            if (notificationEnabled) {
                SafeLogger.logInfoMessage("消息通知已开启");
            } else {
                DeviceUtils.openNotificationSettings(getContext());
            }
                    // 埋点
                    Map<String,String> payload = DataTrackUtil.buildEventParams("开启通知","learning","openNotice","openNotice","learning");
                    DataTrackUtil.trackEvent(payload);

                    payload = DataTrackUtil.buildEventParams("学习tab-去开启","learning","openNotice","openNotice","learning");
                    DataTrackUtil.reportEvent(payload);


        }
    }


    /**
     * Only the "我的课程" title attaches an adapter; any other title leaves myCourseRecycler with
     * whatever adapter it had.
     */
    private void switchAdapterForTab(String tabTitle) {
        LogUtil.debug("changeRecycleViewAdapter-->"+tabTitle);
        if (TextUtils.equals("我的课程",tabTitle)){
            myCourseRecycler.setAdapter(learnClassAdapter);
        }

    }

    /**
     * Resolves the queued popups in a fixed order: an update dialog on MainActivity blocks
     * everything; otherwise a pending welfare dialog is shown and the method returns; only on a
     * later call with no welfare pending is the regular popup shown.
     */
    private void showPendingPopups() {
        if (getActivity() instanceof MainActivity) {
            updateDialogShowing = ((MainActivity) getActivity()).isUpdateDialogShowing;
        }
        if (updateDialogShowing) {
            return;
        }

        // Show welfare dialog first if pending
        if (pendingWelfare  && visibleToUser) {
            pendingWelfare = false;
            CommonDialog.showPopupWelfareDialog(getContext(), 1, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    pendingWelfare = false;
                    refreshData();
                }
            });
            return;
        }

        // Then show regular popup
        if (visibleToUser && hasPendingPopup && !pendingWelfare) {
            // The flag is cleared before the null check, so a null message is dropped rather than
            // kept for the next call.
            hasPendingPopup = false;
            if (pendingPopup == null) {
                return;
            }

            // Only type 1 gets the two-button dialog; types 2 and 3 and every other value get the
            // same one-button tip with the message's title and text.
            int popupType = pendingPopup.getMessageType();
            if (1 == popupType) {
                showDoubleBtnPopup(pendingPopup);
            } else if (2 == popupType) {
                showSimpleTip(pendingPopup.getTitle(), pendingPopup.getMessage());
            } else if (3 == popupType) {
                showSimpleTip(pendingPopup.getTitle(), pendingPopup.getMessage());
            } else {
                // Default: show simple message
                showSimpleTip(pendingPopup.getTitle(), pendingPopup.getMessage());
            }
        }
    }


    /**
     * 删除和课程相同的数据
     */
    private void removeDuplicateBanners() {
        for (Iterator<BodyListBean> iterator = bannerList.iterator(); iterator.hasNext(); ) {
            BodyListBean bannerItem = iterator.next();
            for (int j = 0; j < userCourses.size(); j++) {
                if (bannerItem.getName().contains(userCourses.get(j).getTitle())
                        || userCourses.get(j).getTitle().contains(bannerItem.getName())) {
                    if (bannerList.contains(bannerItem)) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * The navigator and adapter are built once and then reused. On each call the tab list is
     * rebuilt from which data lists are non-empty, and notifyDataSetChanged makes the strip reread
     * tabTitles. A selection still in range is kept. Example: tab 1 is selected out of two, then
     * the second list empties; one tab remains, index 1 is out of range, and the selection resets
     * to 0 with its adapter switched.
     */
    private void setupTabs() {
        if ( Objects.isNull(navigator)){
            navigator = new CustomNavigator(requireContext());
            navigator.setSmoothScroll(false);
            navigator.setAdjustMode(false);
            navigator.setEnablePivotScroll(true);
        }
        if (Objects.isNull(navigatorAdapter)){
            navigatorAdapter = new CustomNavigatorAdapter(22f, 20f,
                    Color.parseColor("#071131"), Color.parseColor("#64697F"), 6, 30,
                    Color.parseColor("#FFBA00"), Color.parseColor("#FFBA00"), 3f);
            // dp2px scales the 13dp offset to the screen density, so the offset looks the same on
            // every device.
            navigatorAdapter.setYOffset(DensityUtil.dp2px(13));
            navigatorAdapter.setMode(2);

            // The callbacks read tabTitles at call time, so the count and titles always follow the
            // latest setupTabs rebuild.
            navigatorAdapter.setOnTabSameClick(new CustomNavigatorAdapter.OnTabCallBack() {
                @Override
                public void onTabClick(int index) {
                    // The index is stored before the title lookup so later setupTabs calls can
                    // keep this selection while it stays in range.
                    selectedTabIndex = index;
                    tabIndicator.c(selectedTabIndex);
                    String title = tabTitles.get(selectedTabIndex);
                    if (TextUtils.equals(title, "策略专区")) {
                        TrackingEvents.INSTANCE.trackPrivateCircleClick();
                    }
                    switchAdapterForTab(title);
                }

                @Override
                public int onTabCount() {
                    return tabTitles.size();
                }

                @Override
                public String onTabTitle(int index) {
                    return tabTitles.get(index);
                }
            });

            navigator.setAdapter(navigatorAdapter);
            tabIndicator.setNavigator(navigator);
        }

        // Determine which tabs should be visible
        List<String> visibleTabs = new ArrayList<>();

        // Tab order is fixed: "我的课程" first, then "策略专区", each added only when its list has items.
        if (Objects.nonNull(userCourses) && !userCourses.isEmpty()) {
            visibleTabs.add("我的课程");
        }
        if (Objects.nonNull(privateSchools) && !privateSchools.isEmpty()) {
            visibleTabs.add("策略专区");
        }
        // Update tabs data
        tabTitles.clear();
        tabTitles.addAll(visibleTabs);
        navigatorAdapter.notifyDataSetChanged();

        // With no tabs the indicator is hidden and the selection is left untouched.
        if (tabTitles.isEmpty()) {
            WindowUtils.setVisibilityIfChanged(tabIndicator, View.GONE);
        } else {
            WindowUtils.setVisibilityIfChanged(tabIndicator, View.VISIBLE );
            // Ensure valid selection
            if (selectedTabIndex < 0 || selectedTabIndex >= tabTitles.size()) {
                selectedTabIndex = 0;
                tabIndicator.c(selectedTabIndex);
                switchAdapterForTab(tabTitles.get(selectedTabIndex));
            }
        }
    }

    private void initAllClassAdapter() {
        allClassAdapter = new HomeAllClassAdapter();
    }

    /**
     * Sets only layout managers and flags; adapters are attached later, in switchAdapterForTab and
     * showBannerList, once data arrives.
     */
    private void setupRecyclerViews() {
        myCourseRecycler.setLayoutManager(
                new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        Insets dividerDecoration = new Insets();
        dividerDecoration.setLeft(DensityUtil.dp2px(15));
        // setHasFixedSize tells RecyclerView that adapter content changes do not change the list's
        // own size, and nested scrolling is turned off for both lists.
        myCourseRecycler.setHasFixedSize(true);
        myCourseRecycler.setFocusable(false);
        myCourseRecycler.setNestedScrollingEnabled(false);

        allClassRecycler.setLayoutManager(
                new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        allClassRecycler.setHasFixedSize(true);
        allClassRecycler.setFocusable(false);
        allClassRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * Only pull-down is enabled; the spinner keeps running until onCourseLoadDone calls
     * finishRefresh.
     */
    private void setupRefresh() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });
    }

    private void initLearnClassAdapter() {
        learnClassAdapter = new LearnClassAdapter();
    }


    /**
     * Needs initViews to have run first, since all these fields are null before it.
     */
    private void initListener(){
        messageLayout.setOnClickListener(this);
        guideLayout.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        earnScoreIcon.setOnClickListener(this);
        haveScoreIcon.setOnClickListener(this);
        bindBannerLayout.setOnClickListener(this);
    }


    /**
     * 是否需要绑定
     */
    private boolean needsBinding() {
        return UserSession.getInstance().isMobileEmpty()
                || UserSession.getInstance().isWxUnionIdEmpty();
    }



    /**
     * Factory method to create a new instance of this fragment.
     *
     * @return A new instance of this fragment.
     */
    public static LearnNewHomeFragment newInstance( ) {
        LearnNewHomeFragment fragment = new LearnNewHomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    
    /**
     * Update bind banner based on user status.
     */
    private void updateBindBanner() {
        if (UserSession.getInstance().isSpecialUser()) {
            return;
        }
        
        if (UserSession.getInstance().isWxUnionIdEmpty()
               || UserSession.getInstance().isMobileEmpty() || !DeviceUtils.isNotificationEnabled()) {
            setViewVisibility(bindBannerLayout, View.VISIBLE);
        } else {
            setViewVisibility(bindBannerLayout, View.GONE);
        }

        if (needsBinding()) {
            if (UserSession.getInstance().isMobileEmpty()) {
                bindBannerTitle.setText("为了避免课程丢失，请绑定手机~");
                bindBannerButton.setText("去绑定");
            }
            if (UserSession.getInstance().isWxUnionIdEmpty()) {
                bindBannerTitle.setText("为了避免课程丢失，请绑定微信~");
                bindBannerButton.setText("去绑定");
            }
        }else {
            if (!DeviceUtils.isNotificationEnabled()) {
                bindBannerTitle.setText("为避免错过上课提醒，请开启通知~");
                bindBannerButton.setText("去开启");
            }
        }
    }

    /**
     * Guarded because the presenter comes from the base class and may not exist yet. The four
     * pager calls always run in this order, followed by a request for fresh user attributes.
     */
    private void refreshData() {
        if (presenter != null) {
            presenter.onPagerNext();
            presenter.onPagerLoad();
            presenter.onPagerReset();
            presenter.onPagerFirst();
            UserSession.getInstance().requestUserAttributes();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ict_main;
    }

    @Override
    protected PagerView createPresenter() {
        // The presenter gets this fragment as its view, which is how every LearnHomeView callback
        // below is reached.
        return new HomePresenter2(this);
    }

    @Override
    protected void initView3(View rootView) {
        initViews();
        setupRefresh();
        initListener();
        setupRecyclerViews();
        initLearnClassAdapter();
        initAllClassAdapter();
        setupEmptyState();
    }

    private void setupEmptyState() {
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        pendingWelfare = refreshing;
        presenter.onPagerPrev();
        showPendingPopups();
    }

    @Override
    public void showUserInfo(UserDataBean model) {
        UserSession.getInstance().saveUserData(model);
    }

    @Override
    public void showLatestStudy(UserLastestStudy lastestStudy) {
        latestStudy = lastestStudy;
        if (lastestStudy != null ) {
            setViewVisibility(continueButton, View.VISIBLE);
            GlideUtils.loadImageSimpleFromFragment(this, lastestStudy.getSubjectImage(), courseImage);
            subjectTitleText.setText(lastestStudy.getSubjectTitle());
            chapterTitleText.setText(lastestStudy.getChaptertTitle());
        } else {
            setViewVisibility(continueButton, View.GONE);
            courseImage.setImageResource(R.drawable.lesson_img_mrdt);
            subjectTitleText.setText("暂未学习");
            chapterTitleText.setText("学习理财，以富相见");
        }
    }

    /**
     * Show course list
     */
    @Override
    public void showCourseList(List<UserCourse> courses) {
        // The pager call runs before anything else. An empty list changes neither userCourses nor
        // the adapter, yet setupTabs and page tracking still run. The latestStudy passed to the
        // adapter is whatever showLatestStudy last stored.
        presenter.onPagerLast();
        if (!courses.isEmpty()) {
            userCourses = courses;
            if (learnClassAdapter != null) {
                learnClassAdapter.refreshData(courses, false);
                learnClassAdapter.setLatestStudy(latestStudy);
            }
            // This "1" is what makes resetLazyState report the has-purchased label even when the
            // session says no subject.
            MemoryCache.getInstance().putParam(MemoryCache.ParamKey.USER_HAS_SUBJECT, "1");
        }

        setupTabs();
        trackLearnPageView();
    }


    @Override
    public void showBannerList(List<BodyListBean> banners) {
        if (!banners.isEmpty()) {
            bannerList = banners;
            removeDuplicateBanners();
            setViewVisibility(sectionTitle, View.VISIBLE);
            setViewVisibility(allClassRecycler, View.VISIBLE);
            allClassRecycler.setAdapter(allClassAdapter);
            if (Objects.nonNull(allClassAdapter)){
                allClassAdapter.setNewData(bannerList);
            }
            // Written only while no course is loaded, so the "1" written by showCourseList is
            // what resetLazyState reads.
            if (userCourses.isEmpty()) {
                MemoryCache.getInstance().putParam(MemoryCache.ParamKey.USER_HAS_SUBJECT, "0");
            }
        } else {
            setViewVisibility(sectionTitle, View.GONE);
            setViewVisibility(sectionIcon, View.GONE);
            setViewVisibility(allClassRecycler, View.GONE);
        }
        trackLearnPageView();
    }



    @Override
    public void showNoCourse() {

    }

    @Override
    public void showNetworkError() {
        pendingWelfare = false;
        presenter.onPagerPrev();
        showPendingPopups();
    }

    @Override
    public void showPopupMessage(PopupMessageData message) {
        hasPendingPopup = true;
        pendingPopup = message;
        showPendingPopups();
    }

    @Override
    protected void onResumeVisible() {
        super.onResumeVisible();
        DataTrackUtil.trackPageEvent(DataTrackUtil.buildPageEventParams("学习主页","示例课堂APP","learning_page","appRetention"));
    }

    @Override
    public void showMessageState(boolean hasNewMessage, String messageTitle) {

    }

    @Override
    public void showNewMessageFlag(HasNewMessageBean data) {
        if (data.getData() == null) {
            return;
        }
        int hasNewMessage = data.getData().getHasNewMessage();
        messageBadge.setMessageTip(hasNewMessage == 1);
    }



    /**
     * 判断是否显示赚学分和有学分
     */
    @Override
    public void showUserCourseData(UserCourseData userCourseData) {
        if (userCourseData.getEarnScoreFlag()){
            setViewVisibility(earnScoreIcon, View.VISIBLE);

            if (userCourseData.getHaveScoreFlag()){//有赚学分
                setViewVisibility(haveScoreIcon, View.VISIBLE);
            }else {
                setViewVisibility(haveScoreIcon, View.GONE);
            }
        }else {
            setViewVisibility(earnScoreIcon, View.GONE);
            setViewVisibility(haveScoreIcon, View.GONE);
        }
    }

    @Override
    public void onCourseLoadDone() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        visibleToUser = true;
        updateBindBanner();
        refreshData();
    }

    @Override
    public void onStop() {
        super.onStop();
        visibleToUser = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        LogUtil.debug(getClassName2() + "<setUserVisibleHint>" + isVisibleToUser + "<mPresenter>" + (presenter == null));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    protected void markLazyInitialized() {
        super.markLazyInitialized();
        // Pairs with trackTimerEnd2 in resetLazyState.
        DataTrackUtil.trackTimerStart2();
    }

    @Override
    protected void resetLazyState() {
        super.resetLazyState();
        if (UserSession.getInstance().getHasSubject() == 0
                && !TextUtils.equals("1", MemoryCache.getInstance().getParam(MemoryCache.ParamKey.USER_HAS_SUBJECT))) {
            // No courses - no subject
            DataTrackUtil.trackTimerEnd2(DataTrackUtil.buildPageParams("学习主页-未购买", "学习"));
        } else {
            // Has courses
            DataTrackUtil.trackTimerEnd2(DataTrackUtil.buildPageParams("学习主页-已购买", "学习"));
        }
    }

    /**
     * Show a simple tip dialog
     */
    private void showSimpleTip(String title, String message) {
        CommonDialog.showTipForSysOneBtn(getContext(), title, message, "我知道了");
    }

    /**
     * Show double button popup
     */
    private void showDoubleBtnPopup(PopupMessageData popup) {
        LiveData<Integer> result = CommonDialog.showTipForBusDoubleBtn(
                getContext(), popup.getTitle(), popup.getMessage(), "忽略此次", "去查看");
        if (result != null) {
            result.observe(this, new Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    if (integer == 2) {
                        if (TextUtils.isEmpty(popup.getJumpParam())) {
                            return;
                        }
                        Map<String, String> props = DataTrackUtil.buildClickParams("学习", "学习", "满意度评价");
                        DataTrackUtil.trackClick(props);
                        RecommendParam recommendParam = JsonUtils.fromJson2(popup.getJumpParam(), RecommendParam.class);
                        JumpRouter.jumpRecommend(getContext(), recommendParam);
                    }
                }
            });
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_layout:
                    // User type 2 is sent to visitor login instead of messages, and no message
                    // click is tracked.
                    if (UserSession.getInstance().getUserType2() == 2) {
                        JumpRouter.loginAsVisitor(getContext());
                        break;
                    }
                    // A switch config flag chooses between the Flutter "my_message" route and the
                    // native messages activity.
                    if (ChangTouApplication.getInstance().getSwitchConfig().showMyMessageFlutter()) {
                        FlutterRouter.navigate(this.getContext(), "my_message", null);
                    } else {
                        startActivityByClass(LearnMessagesActivity.class);
                    }
                    Map<String, String> props = DataTrackUtil.buildClickParams("学习主页", "学习", "消息公告");
                    DataTrackUtil.trackClick(props);
                    break;
            case R.id.continue_learning_button:
                // A null or invalid study does nothing. A delayed one asks about renewal first;
                // any other study opens the lesson detail.
                if (latestStudy==null){
                    break;
                }
                if (latestStudy.isClassUneffect()){
                    SafeLogger.logDebugMessage("课程已失效");
                    break;
                }
                if (latestStudy.isClassDelay()) {
                    // 创建双按钮弹窗
                    LiveData<Integer> result = CommonDialog.showTipForBusDoubleBtn(
                            requireContext(), "课程延期", "您的课程《" + latestStudy.getTitle()
                                    + "》已于" + latestStudy.getCourseVliadEndDate()+"失效，是否进行课程续费？", "再想想", "付费延期");
                    if (result != null) {
                        // observeForever is not tied to a lifecycle; result 2 tracks the click and
                        // opens the delay activity with the study's postpone SPU id as "spu_id".
                        result.observeForever(new Observer<Integer>() {
                            @Override
                            public void onChanged(Integer integer) {
                                // 判断用户点击结果，执行相应操作
                                if (integer == 2) {
                                    Map<String, String> props = DataTrackUtil.buildClickParams("学习主页", "学习", "去延期");
                                    props.put("subjectID", String.valueOf(latestStudy.getSubjectId()));
                                    DataTrackUtil.trackClick(props);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("spu_id", String.valueOf(latestStudy.getPostponeSpuId()));
                                    JumpRouter.startActivityWithBundle(requireContext(), LearnClassDelayActivity.class, bundle);
                                }
                            }
                        });
                    }
                } else {
                    // Reuses the props variable declared in the message case; it is assigned
                    // before each use, so no earlier value carries over.
                    props = DataTrackUtil.buildClickParams("学习主页", "学习", "上次学到");
                    props.put("subjectID", String.valueOf(latestStudy.getSubjectId()));
                    DataTrackUtil.trackClick(props);
                    Bundle bundle = new Bundle();
                    bundle.putString("subject_id", String.valueOf(latestStudy.getSubjectId()));
                    bundle.putString("subject_version", latestStudy.getVersion());
                    bundle.putString("study_id", latestStudy.getMyStudyId());
                    JumpRouter.openLearnDetail(getContext(), bundle, latestStudy.getSubjectId());
                }
                break;


            case R.id.show_service_layout:
                // Visitors of type 2 go to login instead, and no service click is tracked for
                // them.
                if (UserSession.getInstance().getUserType2() == 2) {
                    JumpRouter.loginAsVisitor(getContext());
                    break;
                }
                JumpRouter.jumpHome(getContext());
                    props = DataTrackUtil.buildClickParams("学习主页", "学习", "联系客服");
                    DataTrackUtil.trackClick(props);
                break;

            case R.id.bind_banner_layout:
                handleBindOrNotice();
                break;

            // Both credit icons share one action: track the click, then open the credits screen in
            // a new task.
            case R.id.earn_score_icon:
            case R.id.have_score_icon:
                props = DataTrackUtil.buildClickParams("学习主页", "学习", "赚学分");
                DataTrackUtil.trackClick(props);
                JumpRouter.startNewTaskActivity(getContext(), MyCreditsActivity.class);
                break;

            case R.id.continue_learning_layout:
                // Acts only when the layout carries a tag, which must be a String because it is
                // cast and passed as the web page extra.
                Object item = guideLayout.getTag();
                if (item != null) {
                    props = DataTrackUtil.buildClickParams("学习主页", "学习", "入营须知");
                    DataTrackUtil.trackClick(props);
                    startActivityWithExtra(CommonWebviewActivity.class, (String) item);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
