/*
 * Runs one course's study page: a collapsing header with the course image and status, and two
 * swipeable pages (lesson list and notes) under a tab indicator. initView2 binds views, reads the
 * subject id, version, study id and flags from the intent's "value" bundle, builds the pager and
 * indicator, then makes three presenter calls. Loaded data arrives through the ClassDetailView
 * callbacks; showClassDetail turns detail fields into pending-dialog flags. updatePendingDialogs
 * shows at most one of those per call, and only once the detail has loaded and the window has
 * focus, writing user-scoped preference keys so one-time prompts do not repeat. A
 * SharesToolPermissionViewModel separately supplies tool-entry visibility and fallback class data
 * for the my-class icon.
 */
package com.seltavia.ui.learn_detail;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.seltavia.R;
import com.seltavia.adapter.learnsection.FragmentTitlePagerAdapter;
import com.seltavia.glide.GlideUtils;
import com.seltavia.mvp.ClassDetailView;
import com.seltavia.mvp.TopBarView;
import com.seltavia.mvp.impl.ClassDetailPresenter;
import com.seltavia.util.BitmapUtil;
import com.seltavia.util.ConnectionTypeMapper;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.DateUtil;
import com.seltavia.util.DeviceUtils;
import com.seltavia.util.JsonUtils;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.LogUtil;
import com.seltavia.util.NumberUtil;
import com.seltavia.util.PermissionRequester;
import com.seltavia.util.SafeLogger;
import com.seltavia.util.UserSession;
import com.seltavia.util.WindowUtils;
import com.seltavia.util.AppPreferences;
import com.seltavia.h.tracking.TrackingEvents;
import com.seltavia.viewmodel.sharestools.SharesToolPermissionViewModel;
import com.seltavia.model.learn.bxk.BxkClassData;
import com.seltavia.model.learn.learn_banner.CourseGetBannerBean;
import com.seltavia.model.learn.learn_class.ClassChapter;
import com.seltavia.model.learn.learn_class.ClassCourseProgressInfoBean;
import com.seltavia.model.learn.learn_class.ClassDetailData;
import com.seltavia.model.learn.learn_class.TrialClassCommunityData;
import com.seltavia.model.learn.learn_lesson.RecommendParam;
import com.seltavia.model.learn.teacher.TeacherData;
import com.seltavia.model.shares_tools.SharesToolShowData;
import com.seltavia.net.rx_net.livenet.ResourceStatus;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.ui.base.BaseFragment;
import com.seltavia.ui.xby.XBYCalendarNoteActivity;
import com.seltavia.ui.common.CommonWebviewActivity;
import com.seltavia.ui.fragment.learn_detail.LearnClassListFragment;
import com.seltavia.ui.fragment.learn_detail.LearnNotesListFragment;
import com.seltavia.ui.fund_tools.newf.FundToolsNewHomeActivity;
import com.seltavia.ui.learn_delay.LearnClassDelayActivity;
import com.seltavia.ui.learn_evaluate.LearnEvaluateActivity;
import com.seltavia.ui.shares_tools2.SharesToolsHomeActivity;
import com.seltavia.widget.CourseBgUrlUtil;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.NoScrollViewPager;
import com.seltavia.widget.behavior.view.FaAutoCustomer;
import com.seltavia.widget.dialog.CommonDialog;
import com.seltavia.widget.indicator.CSNavigator;
import com.seltavia.widget.indicator.CSNavigatorAdapter;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * Acts as the single View.OnClickListener for the header icons and floating bars, and as the
 * ClassDetailView that receives data from the ClassDetailPresenter built in createPresenter.
 */
public class LearnDetailActivity extends
        BaseActivity<TopBarView> implements View.OnClickListener ,ClassDetailView{

    /**
     * Root of the page; loadBackground draws the course background onto it.
     */
    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appbar;
    private FrameLayout toolbarLayout;
    private ImageView backImageview;
    private TextView bartitle;
    private ImageView myclassImageview;
    private ImageView wealthImageview;
    private ImageView imageView;
    private TextView courseNameTextview;
    private TextView descTextview;
    private TextView subTextview;
    private TextView activateTextview;
    /**
     * A MagicIndicator despite the name; setupIndicator binds it to viewpager.
     */
    private MagicIndicator slidingTabLayout;
    private NoScrollViewPager viewpager;
    /**
     * Floating join-group bar; showClassDetail sets it from joinState, and updatePageLayout hides
     * it on the notes page.
     */
    private FrameLayout learnActivateLearnClassDetailJoingroupLayout;
    private ICTCustomButton joinGroupButton;
    private LinearLayout tab_back;
    /**
     * 版本信息
     */
    private LinearLayout versionLayout;
    /**
     * 版本名称
     */
    private TextView versionName;
    private ImageView bannerView;
    private LinearLayout llLearnBanner;

    /**
     * activity 需要的数据
     */
    private String subjectId;
    /**
     * Starts as the bundle value, then showClassDetail replaces it with the version from the
     * detail; getClassType returns it for preference keys and presenter-facing calls.
     */
    private String subjectVersion;
    /**
     * Only copied into delayBuyPending by initData.
     */
    private boolean isDelayBuy;
    /**
     * Course title from the detail; shown in the collapsed toolbar only when the calendar icon is
     * not visible, and passed to the calendar screen.
     */
    private String title;

    private FragmentTitlePagerAdapter mAdapter;
    private LearnClassListFragment classListFragment;
    private LearnNotesListFragment mainCourseCommentFragment;
    /**
     * Index 0 holds the lesson list and index 1 holds the notes page; onPageSelected,
     * updatePageLayout and notifyFragmentVisible all rely on this order.
     */
    List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Set from the detail; isCourseTypeOne checks it to decide whether the group and teacher
     * prompts apply.
     */
    private int courseType;
    /**
     * Set from the bundle; in showClassDetail, a camp end date that has not passed forces the
     * teacher prompt. It is cleared when that prompt is shown or when the camp has expired.
     */
    private boolean pushClassDetail;
    /**
     * 自动弹出加群提示
     */
    private boolean needAddGroupTip;
    /**
     * 自动弹出老师信息
     */
    private boolean needAddTeacherTip;
    /**
     * 用户ui的控制变量
     */
    private int currentOffset;
    /**
     * Stays true until the app bar has been collapsed once, or until the first-open preference for
     * this subject has been used up.
     */
    private boolean firstLoad = true;
    /**
     * True when a newer course version exists and its prompt key has not been written yet.
     */
    private boolean needUpdate;
    /**
     * Set by showTrialCommunity; while true, showClassDetail skips the version-upgrade block
     * entirely.
     */
    private boolean needTrialCommunity;
    /**
     * Join-group state from the detail: 1 and 2 show the floating bar with different button text;
     * any other value hides it.
     */
    private int joinState;
    /**
     * Chapter progress from the detail; handleAppBarExpand auto-collapses the header only when it
     * is above zero.
     */
    private int chapterProgress;
    /**
     * While true, handleAppBarExpand does nothing. It is cleared at the end of the first
     * updatePendingDialogs call that gets past its readiness guard.
     */
    private boolean delayBuyPending;

    /**
     * The detail's user-class data; when null, teacher dialogs fall back to bxkClassData.
     */
    TeacherData teacherData;
    private ClassDetailData classDetail;
    /**
     * Built on each validity click. If the course rule is neither 1 nor 2, it is not reassigned,
     * so the previous text, or null, is shown.
     */
    private String reviewPeriodInfo;
    private boolean needReviewDialog;
    private TextView validityTextview;
    private TextView reviewEntranceTextview;
    private ImageView calendarImageview;
    /**
     * Both must be true before updatePendingDialogs shows anything and before handleAppBarExpand
     * may collapse the header.
     */
    private boolean windowFocused, detailLoaded;
    private boolean needFreezingDialog;
    private String studyId;
    private SeekBar seekbar;
    private TextView completeTextview;
    private TextView percentTextview;
    private RelativeLayout recomandClassLayout;
    /**
     * Set when the detail state is 3; it triggers the renewal dialog.
     */
    private boolean needDelay;
    /**
     * Set when the detail state is 1; it triggers the activation dialog.
     */
    private boolean needActivate;
    private FrameLayout upgreadLayout;
    private FrameLayout invitationLayout;
    private TrialClassCommunityData trialCommunity;
    private BxkClassData bxkClassData;
    /**
     * Activity-scoped view model built in setupViewModels. showClassDetail checks it for null
     * before asking it for fallback class data.
     */
    private SharesToolPermissionViewModel permissionViewModel;
    private FrameLayout shareToolsLayout;
    private FrameLayout fundToolsLayout;

    /**
     * Looks up the views by id. It must run before every other setup step, because they all
     * dereference these fields.
     */
    private void bindViews() {
        coordinatorLayout = findViewById(R.id.coordinatorlayout);
        appbar = findViewById(R.id.appbar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbarLayout = findViewById(R.id.toolbar_layout);
        backImageview = findViewById(R.id.iv_back);
        bartitle = findViewById(R.id.tv_title);
        myclassImageview = findViewById(R.id.myclass_imageview);
        wealthImageview = findViewById(R.id.wealth_imageview);
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_layout);
        FrameLayout frameLayout = findViewById(R.id.frame_layout);
        imageView = findViewById(R.id.iv_img);
        courseNameTextview = findViewById(R.id.main_title_textview);
        RelativeLayout relativeLayout = findViewById(R.id.rl_desc);
        descTextview = findViewById(R.id.desc_textview);
        subTextview = findViewById(R.id.sub_desc_textview);
        activateTextview = findViewById(R.id.tv_activate);
        tab_back = findViewById(R.id.ll_class_title);
        slidingTabLayout = findViewById(R.id.indicator);
        viewpager = findViewById(R.id.no_scroll_viewpager);
        learnActivateLearnClassDetailJoingroupLayout = findViewById(R.id.learn_activate_learn_class_detail_joingroup_layout);
        upgreadLayout = findViewById(R.id.learn_activate_learn_class_detail_upgread_layout);
        invitationLayout = findViewById(R.id.learn_activate_learn_class_detail_trial_layout);
        joinGroupButton = findViewById(R.id.join_group_button);
        versionLayout = findViewById(R.id.ll_version2);
        versionName = findViewById(R.id.text_version2);
        llLearnBanner = findViewById(R.id.ll_learn_banner);
        bannerView = findViewById(R.id.banner_view);
        recomandClassLayout = findViewById(R.id.recomand_class_layout);
        seekbar = findViewById(R.id.seekbar);
        completeTextview = findViewById(R.id.tv_complete);
        percentTextview = findViewById(R.id.tv_percent);
        validityTextview = findViewById(R.id.validity_textview);
        reviewEntranceTextview = findViewById(R.id.tv_review_entrance);
        calendarImageview = findViewById(R.id.calendar_imageview);
        shareToolsLayout = findViewById(R.id.shares_tools_layout);
        fundToolsLayout = findViewById(R.id.xuanTools_layout);
        FaAutoCustomer faAutoCustomer = findViewById(R.id.learn_activate_robot);
    }


    /**
     * Adds the subject id to the page-title parameters before tracking the page view; subjectId is
     * null if the intent carried no value bundle.
     */
    @Override
    protected void loadData() {
        super.loadData();
        Map<String, String> params = DataTrackUtil.buildPageTitleParams("课程学习主页",
                "subjectLearning", "learning");
        params.put("subjectID", subjectId);
        DataTrackUtil.trackPageViewNew(params);
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learn_detail;
    }

    @Override
    protected void initView2() {
        // The order matters. initData must run before setupViewPager, because the fragments are
        // created with the subject id, version and study id, and before setupViewModels, which
        // loads by subject id.
        bindViews();
        initData();
        initView();
        setupViewPager();
        setupIndicator();
        setupClickListeners();
        setupAppBarListener();
        setupViewModels();

        // onRestart repeats the first and third of these presenter calls, but not onTopBarShow.
        presenter.onTopBarHide();
        presenter.onTopBarShow();
        presenter.onTopBarBack();

    }

    /**
     * The ClassDetailPresenter is returned as a TopBarView; the onTopBar methods used across this
     * class are called through the inherited presenter field.
     */
    @Override
    protected TopBarView createPresenter() {
        return new ClassDetailPresenter(this);
    }

    private void initData() {
        // All extras come from one nested bundle under "value"; without it, the strings stay null
        // and the flags stay false.
        Bundle bundle = getIntent().getBundleExtra("value");
        if (bundle != null) {
            subjectId = bundle.getString("subject_id");
            subjectVersion = bundle.getString("subject_version");
            isDelayBuy = bundle.getBoolean("is_delay_buy");
            pushClassDetail = bundle.getBoolean("push_class_detail");
            delayBuyPending = isDelayBuy;
            studyId = bundle.getString("study_id");
        }
    }


    private void setupViewPager() {
        // Each fragment captures the subject id, version and study id when it is created, before
        // showClassDetail can replace subjectVersion.
        classListFragment = LearnClassListFragment.newInstance(getClassId(),
                getClassType(), getClassName());
        mainCourseCommentFragment = LearnNotesListFragment.newInstance(getClassId(),
                getClassType(), getClassName());
        // Clearing keeps the list at exactly two pages, matching the two titles added below in the
        // same order.
        fragments.clear();
        List<String> stringList = new ArrayList<>();
        fragments.add(classListFragment);
        fragments.add(mainCourseCommentFragment);
        stringList.add("课程学习");
        stringList.add("课程笔记");
        mAdapter = new FragmentTitlePagerAdapter(getSupportFragmentManager(), fragments, stringList);
        viewpager.setAdapter(mAdapter);
        // Only page selection is acted on; scroll callbacks are empty.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Re-applies the join bar and bottom spacing for the newly selected page before
                // the notes tab is tracked.
                updatePageLayout(position);

                //点击课程笔记触发如下埋点
                if (position == 1) {
                    DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams(
                            "课程笔记", "课程学习主页", "点课程笔记tab"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 通知当前条目可见了
     */
    private void notifyFragmentVisible(int position) {
        // Guards against an index beyond the list and against null entries; called with 0 from
        // onClassEmpty and with the current item from onRestart.
        if (fragments.size() > position && fragments.get(position) != null) {
            LogUtil.debug("课程详情页可见的条目位置是》" + position);
            fragments.get(position).setUserVisibleHint(true);
        }
    }

    private void setupIndicator() {
        getContext();
        // Adjust mode is enabled on the navigator; the adapter receives the pager plus numeric
        // sizes and colours parsed from hex strings.
        CSNavigator commonNavigator = new CSNavigator(this);
        commonNavigator.setAdjustMode(true);
        CSNavigatorAdapter cSNavigatorAdapter = new CSNavigatorAdapter(viewpager, 18, 16, Color.parseColor("#071131"), Color.parseColor("#64697F"), 8, 72, Color.parseColor("#FFD118"), 4);
        commonNavigator.setAdapter(cSNavigatorAdapter);
        slidingTabLayout.setNavigator(commonNavigator);
        slidingTabLayout.c(0);
        // Binding lets the indicator follow page scrolls and selections of viewpager.
        ViewPagerHelper.bind(slidingTabLayout, viewpager);
    }

    /**
     * When joinState is 0, the floating bar is left as it is. Otherwise it is visible on page 0
     * and gone on page 1. Example: with joinState 2, selecting page 1 hides the bar and passes 0
     * to onSpecialEvent; returning to page 0 shows it and passes 64 dp converted to pixels.
     */
    private void updatePageLayout(int position) {
        if (joinState == 0) {
            //未加群状态不改变加群浮层
        } else if (position == 0) {
            setViewVisibility(learnActivateLearnClassDetailJoingroupLayout, View.VISIBLE);
        } else {
            setViewVisibility(learnActivateLearnClassDetailJoingroupLayout, View.GONE);
        }
        if (position == 0) {
            //判断是否有加群，若有则需要适配加群浮层的高度
            if (joinState == 0) {
                onSpecialEvent(0);
            } else {
                onSpecialEvent(DensityUtil.dp2px(64));
            }
        } else if (position == 1) {
            onSpecialEvent(0);
        }
    }

    private void setupClickListeners() {
        tab_back.setOnClickListener(this);
        calendarImageview.setOnClickListener(this);
        upgreadLayout.setOnClickListener(this);
        invitationLayout.setOnClickListener(this);
        myclassImageview.setOnClickListener(this);
        wealthImageview.setOnClickListener(this);
        joinGroupButton.setOnClickListener(this);
        // showBanner later replaces this listener with its own, so once a banner loads, its clicks
        // no longer reach onClick.
        bannerView.setOnClickListener(this);
        // Disabling the seekbar makes it display-only; showClassProgress sets its max and
        // progress.
        seekbar.setEnabled(false);
        validityTextview.setOnClickListener(this);
        reviewEntranceTextview.setOnClickListener(this);
        shareToolsLayout.setOnClickListener(this);
        fundToolsLayout.setOnClickListener(this);
    }

    private void setupAppBarListener() {
        // delta is the AppBarLayout vertical offset: 0 when fully expanded, down to minus the
        // total scroll range when collapsed. Repeated equal offsets return early, so drawables are
        // not re-applied for nothing.
        appbar.addOnOffsetChangedListener((appBarLayout, delta) -> {
            LogUtil.debug("<onOffsetChanged>" + delta);
            if (currentOffset == delta) {
                return;
            }
            currentOffset = delta;
            // Example: a scroll range of 600 and a delta of -300 give a percent of 0.5, which is
            // passed to updateTitleAlpha.
            float percent = Math.abs(delta * 1.0f) / appBarLayout.getTotalScrollRange();
            updateTitleAlpha(percent);
        });
    }

    /**
     * Above 0.2, the toolbar, title and visible icons fade in at an alpha equal to percent and
     * switch to their drawables without the _w suffix. At 0.2 or below, the toolbar and title are
     * hidden and the icons use the _w variants at full opacity. Example: 0.15 takes the second
     * branch; 0.5 shows the toolbar at half opacity.
     */
    private void updateTitleAlpha(float percent) {
        if (percent > 0.2) {
            toolbarLayout.setAlpha(percent);
            backImageview.setAlpha(percent);
            bartitle.setAlpha(percent);
            backImageview.setImageResource(R.drawable.arrow_c_back);

            if (myclassImageview.getVisibility() == View.VISIBLE) {
                myclassImageview.setAlpha(percent);
                myclassImageview.setImageResource(R.drawable.class_c_mine);
            }
            if (wealthImageview.getVisibility() == View.VISIBLE) {
                wealthImageview.setAlpha(percent);
                wealthImageview.setImageResource(R.drawable.card_c_free);
            }
            // The collapsed title text is shown only when the calendar icon is hidden; otherwise
            // the title is blanked.
            if (calendarImageview.getVisibility() == View.VISIBLE) {
                calendarImageview.setAlpha(percent);
                calendarImageview.setImageResource(R.drawable.calendar_c);
                bartitle.setText("");
            } else {
                bartitle.setText(title);
            }
        } else {
            toolbarLayout.setAlpha(0);
            backImageview.setAlpha(1.0f);
            bartitle.setAlpha(0);
            bartitle.setText("");
            backImageview.setImageResource(R.drawable.arrow_c_back_w);
            if (myclassImageview.getVisibility() == View.VISIBLE) {
                myclassImageview.setAlpha(1.0f);
                myclassImageview.setImageResource(R.drawable.class_c_mine_w);
            }
            if (wealthImageview.getVisibility() == View.VISIBLE) {
                wealthImageview.setAlpha(1.0f);
                wealthImageview.setImageResource(R.drawable.card_c_free_w);
            }
            if (calendarImageview.getVisibility() == View.VISIBLE) {
                calendarImageview.setAlpha(1.0f);
                calendarImageview.setImageResource(R.drawable.calendar_w);
            }
        }
    }

    /**
     * 加载背景
     */
    private void loadBackground() {
        // The background URL comes from the CourseBgUrlUtil singleton keyed by subjectId, and
        // GlideUtils loads it onto the coordinator layout.
        GlideUtils.loadCourseBackground(this, coordinatorLayout, CourseBgUrlUtil.getInstance().
                getAchievementBgUrl(subjectId));
    }

    private void initView() {
        loadBackground();
    }

    private void setupViewModels() {
        // ViewModelProvider(this) scopes the model to this activity, and both observers are tied
        // to its lifecycle. Only SUCCESS results are applied; other statuses leave the views
        // unchanged.
        permissionViewModel = new ViewModelProvider(this).get(SharesToolPermissionViewModel.class);
        permissionViewModel.getShowData().observe(this, listLiveResource -> {
            if (listLiveResource.status == ResourceStatus.SUCCESS) {
                updateToolEntries(listLiveResource.data);
            }
        });
        permissionViewModel.getBxkClassData().observe(this, listLiveResource -> {
            if (listLiveResource.status == ResourceStatus.SUCCESS) {
                bxkClassData = listLiveResource.data;
                // Stores the fallback class data before refreshing the icon, because
                // updateMyClassIcon reads the field.
                updateMyClassIcon();
            }
        });
        // Only the tool-entry data is requested here; showClassDetail requests the fallback class
        // data, and only when the detail has no user class.
        permissionViewModel.loadShowData(subjectId);
    }

    private boolean isCourseTypeOne(int courseType) {
        return 1 == courseType;
    }

    /**
     * 弹窗需等待数据请求完毕且窗口获取焦点后再显示
     */
    private void updatePendingDialogs() {
        // Checks the prompts in a fixed priority: freezing, review, activation, renewal, teacher,
        // group tip, upgrade, then trial invitation. Each flag is cleared before its dialog, so
        // each call shows at most one, and a later call such as the next onWindowFocusChanged
        // moves on to the next. Example: with needActivate and needUpdate both true, the first
        // call shows activation and a later one shows the upgrade.
        if (!detailLoaded || !windowFocused) {
            return;
        }
        if (needFreezingDialog) {
            needFreezingDialog = false;
            showFreezingDialog();
            Map<String, String> params = DataTrackUtil.buildAppPageParams("课程学习主页-领复习资料弹窗", "学习");
            DataTrackUtil.trackPageView(params);
        } else if (needReviewDialog) {
            needReviewDialog = false;
            showReviewDialog();//激活复习
        } else if (needActivate) {
            needActivate = false;
            showActivateDialog();
        } else if (needDelay) {
            needDelay = false;
            showDelayDialog();
        } else if (needAddTeacherTip) {
            // Clearing pushClassDetail and writing the user-scoped key stop showClassDetail from
            // setting this prompt again on later deliveries.
            needAddTeacherTip = false;
            pushClassDetail = false;
            AppPreferences.getInstance().putBoolean(UserSession.getInstance().getPrefKey(String.format(
                    "auto_show_teacher_%s_%s", getClassId(), getClassType())), true);
            showAddTeacherDialog();
        } else if (needAddGroupTip) {
            needAddGroupTip = false;
            AppPreferences.getInstance().putBoolean(UserSession.getInstance().getPrefKey(String.format(
                    "auto_show_add_group_tip_%s_%s", getClassId(), getClassType())), true);
            showAddTeacherTip();
        } else if (needUpdate) {
            needUpdate = false;
            // The key includes the latest version, so each new course version can prompt once.
            AppPreferences.getInstance().putBoolean(UserSession.getInstance().getPrefKey(String.format(
                    "update_class_%s_%s", getClassId(), classDetail.getLastestVersion())), true);
            showUpdateDialog();
        } else if (needTrialCommunity) {
            needTrialCommunity = false;
            // The key is read before it is written, so the invitation dialog appears at most once
            // per subject and latest version for this user.
            if (!AppPreferences.getInstance().getBooleanOrDefault(UserSession.getInstance().getPrefKey(String.format(
                    "trial_class_community_%s_%s", getClassId(), classDetail.getLastestVersion())), false)) {
                AppPreferences.getInstance().putBoolean(UserSession.getInstance().getPrefKey(String.format(
                        "trial_class_community_%s_%s", getClassId(), classDetail.getLastestVersion())), true);
                showInvitationDialog();
            }
        }
        // Reaching this point means the readiness guard passed, so a delayed-purchase entry stops
        // blocking header collapse from here on.
        if (delayBuyPending) {
            delayBuyPending = false;
        }
    }

    /**
     * On the first-ever open of a subject, where the preference defaults to true, it writes false
     * and clears firstLoad, so that visit never auto-collapses. On later opens it collapses the
     * header once, after load and focus, when chapter progress is above zero.
     */
    private void handleAppBarExpand() {
        if (delayBuyPending) {
            return;
        }
        if (AppPreferences.getInstance().getBooleanOrDefault("is_first_open_subject_activity_" + subjectId, true)) {
            firstLoad = false;
            AppPreferences.getInstance().putBoolean("is_first_open_subject_activity_" + subjectId, false);
        }
        if (firstLoad && windowFocused && detailLoaded) {
            if (chapterProgress > 0) {
                firstLoad = false;
                appbar.setExpanded(false);
            }
        }
    }

    /**
     * Walks the chapters in order, stops at the first one with state 1, and opens the evaluation
     * screen for the first earlier chapter whose showComment is 1. Example: chapters with
     * showComment 0, then 1, then state 1 open the evaluation for the second. Because
     * showClassDetail calls this on every delivery, it can open again.
     */
    private void showCommentIfNeeded() {
        List<ClassChapter> chapterList = classDetail.getChapterList();
        if (chapterList == null || chapterList.isEmpty()) {
            return;
        }
        for (int i = 0; i < chapterList.size(); i++) {
            ClassChapter chapter = chapterList.get(i);
            if (chapter.getState() == 1) {
                return;
            }
            if (chapter.getShowComment() == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("chapter_id", String.valueOf(chapter.getChapterId()));
                bundle.putString("chapter_name", chapter.getTitle());
                bundle.putString("study_id", studyId);
                startActivityWithBundle(LearnEvaluateActivity.class, bundle);
                break;
            }
        }
    }

    /**
     * Null data leaves both entries as they are; setVisibilityIfChanged updates only the views
     * whose visibility differs.
     */
    private void updateToolEntries(SharesToolShowData data) {
        if (data == null) {
            return;
        }
        if (data.isShowShareTools()) {
            WindowUtils.setVisibilityIfChanged(shareToolsLayout, View.VISIBLE);
        } else {
            WindowUtils.setVisibilityIfChanged(shareToolsLayout, View.GONE);
        }
        if (data.isShowFundTools()) {
            WindowUtils.setVisibilityIfChanged(fundToolsLayout, View.VISIBLE);
        } else {
            WindowUtils.setVisibilityIfChanged(fundToolsLayout, View.GONE);
        }
    }

    /**
     * Tracks the click first and then opens the dialog with the title, subject id, trial community
     * data and storage permission helper. A result of 1 shows the floating invitation entry; any
     * other value hides it.
     */
    private void showInvitationDialog() {
        if (classDetail == null) {
            return;
        }
        Map<String, String> params = DataTrackUtil.buildNormalButtonParams("课程学习主页",
                "大课社群可配置实验", "点击邀请函浮窗");
        params.put("subjectID", getClassId());
        DataTrackUtil.trackButtonClick(params);
        LiveData<Integer> liveData = CommonDialog.showInvitationDialog(this,
                classDetail.getTitle(),
                getClassId(),
                trialCommunity,
                getStoragePermissionHelper());
        if (liveData != null) {
            liveData.observeForever(new Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    if (integer == 1) {
                        invitationLayout.setVisibility(View.VISIBLE);
                    } else {
                        invitationLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Only a true result acts: it calls presenter.onTopBarStart and tracks the confirmation. The
     * observer is bound to this activity's lifecycle.
     */
    private void showUpdateDialog() {
        if (classDetail == null) {
            return;
        }
        LiveData<Boolean> booleanLiveData = CommonDialog.showUpdataForClass(this, classDetail.getTitle(), classDetail.getUpdateContent());
        if (booleanLiveData != null) {
            booleanLiveData.observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean b) {
                    if (b) {
                        presenter.onTopBarStart();
                        DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("",
                                "课程学习主页", "确定升级"));
                    }
                }
            });
        }
    }


    /**
     * With an empty class, the first fragment is still marked visible.
     */
    @Override
    public void onClassEmpty() {
        notifyFragmentVisible(0);
    }

    /**
     * Returns the subject id from the intent; it appears in tracking parameters, preference keys
     * and every dialog call.
     */
    @Override
    public String getClassId() {
        return subjectId;
    }

    @Override
    public void showClassProgress(ClassCourseProgressInfoBean classCourseProgressInfoBean) {
        // The progress row is hidden when the bean is null or no lesson is finished. Example: 3
        // finished of 12 gives a seekbar max of 12, progress 3, the text "3" and "12", and
        // formatPercent of 0.25.
        if (classCourseProgressInfoBean != null && classCourseProgressInfoBean.getLessonFinishNum() != 0) {
            setViewVisibility(recomandClassLayout, View.VISIBLE);
            seekbar.setMax(classCourseProgressInfoBean.getLessonTotalNum());
            seekbar.setProgress(classCourseProgressInfoBean.getLessonFinishNum());
            completeTextview.setText(String.format(getString(R.string.course_finish_count_text), classCourseProgressInfoBean.getLessonFinishNum() + "", classCourseProgressInfoBean.getLessonTotalNum() + ""));
            percentTextview.setText(NumberUtil.formatPercent(classCourseProgressInfoBean.getLessonFinishNum() * 1.0f / classCourseProgressInfoBean.getLessonTotalNum()));
        } else {
            setViewVisibility(recomandClassLayout, View.GONE);
        }
    }

    /**
     * Returns the study id from the intent; it is passed as the third fragment argument and as
     * study_id to the calendar screen.
     */
    @Override
    public String getClassName() {
        return studyId;
    }

    @Override
    public void showBanner(final CourseGetBannerBean bannerBean) {
        // Only the first body entry is used for both the image and the click.
        if (bannerBean != null && bannerBean.getBodyList() != null && bannerBean.getBodyList().size() > 0) {
            setViewVisibility(llLearnBanner, View.VISIBLE);
            GlideUtils.loadImageSimple(this, bannerBean.getBodyList().get(0).getImage(), bannerView);

            bannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Tracking runs only when the detail and its user class exist, because the
                    // class id comes from the user class.
                    if (classDetail != null && classDetail.getUserClass() != null) {
                        Map<String, String> params = DataTrackUtil.buildContentParams("banner名称",
                                "subjectLearning", "bannerId",
                                bannerBean.getBodyList().get(0).getBannerId(), "learning");
                        params.put("subjectID", getClassId());
                        params.put("classId", classDetail.getUserClass().getClassId());
                        DataTrackUtil.trackButtonClickNew(params);
                    }

                    String jumParam = bannerBean.getBodyList().get(0).getJumpParam();
                    // With an empty jump parameter, the click is still auto-tracked but goes
                    // nowhere.
                    if (TextUtils.isEmpty(jumParam)) {
                        //为空不跳转
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // The jump parameter is a JSON string, parsed into a RecommendParam and handed
                    // to the router.
                    RecommendParam commonLinkBean = JsonUtils.fromJson2(jumParam, RecommendParam.class);
                    JumpRouter.jumpRecommend(LearnDetailActivity.this, commonLinkBean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            setViewVisibility(llLearnBanner, View.GONE);
        }
    }

    /**
     * Result 2 opens the renewal screen with the detail's postpone SPU id; any other result
     * finishes this activity, so declining renewal leaves the page.
     */
    private void showDelayDialog() {
        if (classDetail == null)
            return;
        LiveData<Integer> liveData = CommonDialog.showTipForBusDoubleBtn(this, "课程延期", "您的课程《" + classDetail.getTitle() +
                "》已于" + classDetail.getCourseVliadEndDate() + "失效，是否进行课程续费？", "再想想", "付费延期");
        if (liveData != null) {
            liveData.observeForever(new Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    if (integer == 2) {
                        Bundle bundle = new Bundle();
                        bundle.putString("spu_id", String.valueOf(classDetail.getPostponeSpuId()));
                        JumpRouter.startActivityWithBundle(LearnDetailActivity.this, LearnClassDelayActivity.class, bundle);
                        DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("课程学习主页","学习","去延期"));
                    } else {
                        finish();
                    }

                }
            });
        }
    }

    @Override
    public void showClassDetail(ClassDetailData classDetail) {
        // The field is stored even when null, so later null checks in the click handlers and
        // dialogs see the missing detail.
        this.classDetail = classDetail;
        if (classDetail == null) {
            return;
        }
        // Class number and period number go to the lesson list only when the user class exists.
        if (classDetail.getUserClass() != null) {
            classListFragment.updateProgress(String.valueOf(this.classDetail.getUserClass().getClassNo()),
                    String.valueOf(this.classDetail.getUserClass().getPeriodNum()));
        }
        if (!TextUtils.isEmpty(classDetail.getVersionName())) {
            setViewVisibility(versionLayout, View.VISIBLE);
            versionName.setText(classDetail.getVersionName());
        } else {
            setViewVisibility(versionLayout, View.GONE);
        }
        // A null user class here switches the teacher dialogs and the my-class icon to the
        // fallback bxkClassData path.
        this.teacherData = classDetail.getUserClass();
        subjectVersion = this.classDetail.getVersion();
        classDetail.getLessonProgress();
        chapterProgress = classDetail.getChapterProgress();
        courseType = classDetail.getCourseType();
        classDetail.getMultiVersion();
        classDetail.getShowClass();
        String showName = title = classDetail.getTitle();

        courseNameTextview.setText(showName);
        GlideUtils.loadImageSimple(this, classDetail.getImage(), imageView);
        descTextview.setText(classDetail.getSimpleDesc());

        // States 1 and 2 differ only in button text; both show the bar and pass 64 dp of bottom
        // spacing to onSpecialEvent, while other states pass 0.
        joinState = classDetail.getJoinGroupState();
        if (joinState == 1) {
            joinGroupButton.setText("等待加群");
            setViewVisibility(learnActivateLearnClassDetailJoingroupLayout, View.VISIBLE);
            onSpecialEvent(DensityUtil.dp2px(64));
        } else if (joinState == 2) {
            joinGroupButton.setText("去加群");
            setViewVisibility(learnActivateLearnClassDetailJoingroupLayout, View.VISIBLE);
            onSpecialEvent(DensityUtil.dp2px(64));
        } else {
            setViewVisibility(learnActivateLearnClassDetailJoingroupLayout, View.GONE);
            onSpecialEvent(0);
        }


        // The group tip applies to course type 1 when the subject id is not the literal "66", and
        // only if the user-scoped key is unset. It stays on only when the camp start date has the
        // same day, month and year as today. Any other start date writes the key, so it never asks
        // again; an empty date turns it off without writing, so it is checked again next time.
        if (isCourseTypeOne(courseType)) {
            if (!TextUtils.equals(getClassId(), "66")) {
                needAddGroupTip = !AppPreferences.getInstance().getBooleanOrDefault(UserSession.getInstance().getPrefKey(String.format(
                        "auto_show_add_group_tip_%s_%s", getClassId(), getClassType())), false);
                if (needAddGroupTip) {
                    //仅在开课当天提示一次，其余日期自动关闭
                    if (TextUtils.isEmpty(classDetail.getCampValidStartDate())) {
                        //开课日还没有计算，此时不能提示
                        needAddGroupTip = false;
                    } else {
                        //获取当前日期
                        Calendar startDate = DateUtil.toCalendar(classDetail.getCampValidStartDate());
                        Calendar currentDate = Calendar.getInstance();
                        if (DateUtil.getDayOfMonth(startDate) == DateUtil.getDayOfMonth(currentDate) && DateUtil.getMonthValue(startDate) == DateUtil.getMonthValue(currentDate) && DateUtil.getYearValue(startDate) == DateUtil.getYearValue(currentDate)) {
                            //是开课日,提示一次
                            needAddGroupTip = true;
                        } else {
                            //不提示，并下次不再提示
                            AppPreferences.getInstance().putBoolean(UserSession.getInstance().getPrefKey(String.format(
                                    "auto_show_add_group_tip_%s_%s", getClassId(), getClassType())), true);
                            needAddGroupTip = false;
                        }
                    }
                }
            }

        }
        /**
         * 赠课卡
         */
        ClassDetailData.WealthCardInfo wealthCardInfo = classDetail.getWealthCardInfo();
        // Appends "/" and the subject id to the jump parameter (e.g. P becomes P/12 for subject
        // 12) and keeps the card in the view tag for onClick. Only GONE is set here; when the card
        // shows, the icon keeps its existing visibility.
        if (wealthCardInfo != null && wealthCardInfo.isShow()) {
            wealthCardInfo.setJumpParam(String.format("%s/%s", wealthCardInfo.getJumpParam(), getClassId()));
            wealthImageview.setTag(wealthCardInfo);
        } else {
            setViewVisibility(wealthImageview, View.GONE);
            wealthImageview.setTag(null);
        }
        /**
         * 我的班级
         */
        if (classDetail.showClassInfo()) {
            setViewVisibility(myclassImageview, View.VISIBLE);
        } else {
            setViewVisibility(myclassImageview, View.GONE);
        }

        // The calendar icon is hidden when there is no user class, when pre-sign-up state is 1, or
        // when showCalendar is not 0; nothing here makes it visible again.
        if (teacherData == null || teacherData.getPreSignUpState() == 1 || classDetail.getShowCalendar() != 0) {
            //若预报班存在，则不显示日历按钮
            setViewVisibility(calendarImageview, View.GONE);
        }

        /**
         * 版本升级
         */
        if (!needTrialCommunity) {
            int hasLastestVersion = classDetail.getHasLastestVersion();
            Boolean versionHasBeenSHowdown = AppPreferences.getInstance().getBooleanOrDefault(UserSession.getInstance().getPrefKey(String.format(
                    "update_class_%s_%s", getClassId(), classDetail.getLastestVersion())), false);
            LogUtil.debug("<hasLastestVersion>" + hasLastestVersion + "<是否提示过了>" + versionHasBeenSHowdown);
            // Example: a newer version (flag 1) whose key is unset sets needUpdate and shows the
            // upgrade bar; once the key is written, the bar still shows but the dialog does not.
            needUpdate = hasLastestVersion == 1 && !versionHasBeenSHowdown;
            setViewVisibility(upgreadLayout, hasLastestVersion == 1 ? View.VISIBLE : View.GONE);
        }

        int state = classDetail.getState();
        LogUtil.debug("当前课程激活状态：" + state);
        // State 1 shows the activate label; otherwise validity types 1 and 2 show the validity
        // link, and all other types hide all three labels.
        needActivate = state == 1;
        if (needActivate) {
            setViewVisibility(subTextview, View.GONE);
            setViewVisibility(activateTextview, View.VISIBLE);
            setViewVisibility(validityTextview, View.GONE);
        } else {
            int validType = classDetail.getValidityType();
            if (validType == 1 || validType == 2) {
                setViewVisibility(subTextview, View.GONE);
                setViewVisibility(activateTextview, View.GONE);
                setViewVisibility(validityTextview, View.VISIBLE);
            } else {
                setViewVisibility(subTextview, View.GONE);
                setViewVisibility(activateTextview, View.GONE);
                setViewVisibility(validityTextview, View.GONE);
            }
        }


        if (classDetail.getStudyStage() != null && classDetail.getStudyStage().getReviewEntranceState() == 1) {
            reviewEntranceTextview.setVisibility(View.VISIBLE);
        } else {
            reviewEntranceTextview.setVisibility(View.GONE);
        }

        // State 3 queues the renewal dialog.
        needDelay = state == 3;

        // Set before the gate calls below, so they can pass their guard at once if the window
        // already has focus.
        detailLoaded = true;
        LogUtil.debug("<hasRequestClassDetail>" + detailLoaded);
        // For course type 1 with joinState 1 or 2, the key without getPrefKey is read first; only
        // if it is false is needAddTeacherTip taken from the user-scoped key that
        // updatePendingDialogs writes.
        if (isCourseTypeOne(courseType) && (joinState == 1 || joinState == 2)) {
            boolean hasAddTeacher = AppPreferences.getInstance().getBooleanOrDefault(String.format(
                    "auto_show_teacher_%s_%s", getClassId(), getClassType()), false);
            if (!hasAddTeacher) {
                needAddTeacherTip = !AppPreferences.getInstance().getBooleanOrDefault(UserSession.getInstance().getPrefKey(String.format(
                        "auto_show_teacher_%s_%s", getClassId(), getClassType())), false);
            }
        }
        // A pushed entry forces the teacher prompt unless the camp end date is missing or already
        // past, in which case the push flag is dropped.
        if (pushClassDetail) {
            //判断该用户是否过期，若未过期则显示老师信息
            Date currentDate = DateUtil.currentDate();
            Date campDate = DateUtil.parseDate(classDetail.getCampValidEndDate());
            if (campDate == null || campDate.compareTo(currentDate) < 0) {
                pushClassDetail = false;
            } else {
                needAddTeacherTip = true;
            }
        }

        // These two flags are only ever set true here; they clear only when their dialog is shown.
        if (classDetail.isShowfreezingPeriod()) {
            needFreezingDialog = true;
        }
        if (classDetail.isShowReviewAnticipationActivation()) {
            needReviewDialog = true;
        }
        // Header collapse and dialogs are evaluated with the fresh detail, then the
        // chapter-evaluation check runs last.
        handleAppBarExpand();
        updatePendingDialogs();
        showCommentIfNeeded();
        // With no user class, fallback class data is requested; its observer then refreshes the
        // my-class icon.
        if (teacherData == null) {
            if (permissionViewModel != null) {
                permissionViewModel.loadBxkClass(getClassId(), getClassType());
            }
        }
    }

    /**
     * Returns the course version: the bundle value until showClassDetail replaces it with the
     * detail's version.
     */
    @Override
    public String getClassType() {
        return subjectVersion;
    }

    @Override
    public void showTrialCommunity(TrialClassCommunityData trialCommunity) {
        // A null result keeps the previous trial data and flag but still calls onTopBarEnd, as the
        // normal path does.
        if (trialCommunity == null) {
            presenter.onTopBarEnd();
            return;
        }
        this.trialCommunity = trialCommunity;
        // Only a test class that has not expired queues the invitation and shows its floating
        // entry. This method does not call updatePendingDialogs, so the dialog waits for the next
        // gate call.
        if (trialCommunity.testClass == 1 && trialCommunity.expired == 0) {
            needTrialCommunity = true;
            setViewVisibility(invitationLayout, View.VISIBLE);
        } else {
            needTrialCommunity = false;
        }
        presenter.onTopBarEnd();
    }

    /**
     * Picks a dialog. With no user class, bxkClassData chooses between the has-class and
     * pre-sign-up dialogs. Otherwise pre-sign-up state 1 wins, study mode 0 logs and stops, and
     * the mapped connection type 2 or 1 picks the Wx or QQ dialogs. Anchor: x is the my-class
     * icon's left plus 20 dp, and y is half its top in the window. Example: an icon at 900,120
     * with 20 dp as 60 px gives 960,60.
     */
    private void showAddTeacherDialog() {

        // 弹出专门的弹窗
        if (teacherData == null) {
            // With neither a user class nor fallback data, nothing is shown.
            if (bxkClassData != null) {
                if (bxkClassData.getUserClass().isHasClass()) {
                    //已有班级弹窗
                    int[] leftLocation = new int[2];
                    myclassImageview.getLocationInWindow(leftLocation);
                    int x = leftLocation[0] + DeviceUtils.dp2px(this, 20);
                    int y = leftLocation[1] / 2;
                    CommonDialog.showBxkAddTeacherByWx(this, subjectId, bxkClassData.getUserClass().getAssignData(), x, y);
                } else {
                    //预分班弹窗
                    int[] leftLocation = new int[2];
                    myclassImageview.getLocationInWindow(leftLocation);
                    int x = leftLocation[0] + DeviceUtils.dp2px(this, 20);
                    int y = leftLocation[1] / 2;
                    CommonDialog.showBxkPreSignUp(this, subjectId, bxkClassData.getUserClass().getPeriodData(), x, y);
                }

            }
            return;
        }
        if (teacherData.getPreSignUpState() == 1) {
            //预分班弹窗
            int[] leftLocation = new int[2];
            myclassImageview.getLocationInWindow(leftLocation);
            int x = leftLocation[0] + DeviceUtils.dp2px(this, 20);
            int y = leftLocation[1] / 2;
            CommonDialog.showPreSignUp(this, subjectId, teacherData, x, y);
            return;
        }

        if (teacherData.getStudyMode() == 0) {
            SafeLogger.logInfoMessage("暂无排班信息");
            return;
        }
        int connectionType = ConnectionTypeMapper.mapType(teacherData.getStudyMode());
        if (connectionType == 2) {
            int leftlocation[] = new int[2];
            myclassImageview.getLocationInWindow(leftlocation);
            int x = leftlocation[0] + DeviceUtils.dp2px(this, 20);
            int y = leftlocation[1] / 2;
            // Only experiment values 0 and 1 show a dialog; any other value shows nothing.
            if (teacherData.getNightKingExperiment() == 0) {
                CommonDialog.showAddTeacherByWx(this, subjectId, teacherData, x, y);
            } else if (teacherData.getNightKingExperiment() == 1) {
                CommonDialog.showAddTeacherByWxExperiment(this, subjectId, teacherData, x, y);
            }
        } else if (connectionType == 1) {
            String studentQQ = UserSession.getInstance().getStudentQq();
            // Without a stored student QQ, the user is first asked to fill it in rather than shown
            // the add-by-QQ dialog.
            if (TextUtils.isEmpty(studentQQ)) {
                CommonDialog.showUpdataUserQQInfo(this, subjectId, teacherData, getStoragePermissionHelper());
            } else {
                CommonDialog.showAddTeacherByQQ(this, subjectId, teacherData, getStoragePermissionHelper());
            }
        } else {
            SafeLogger.logInfoMessage("暂无排班信息");
        }

    }

    /**
     * When the inherited permissionHelper is null, requests the two external-storage permissions
     * with an explanatory message and sets the returned requester's tips text and rationale flag;
     * the method then returns the permissionHelper field.
     */
    private PermissionRequester getStoragePermissionHelper() {
        if (permissionHelper == null) {
            PermissionRequester requester = requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, "存储:同意后，将用于为您提供浏览、保存以及管理文件服务！");
            requester.setTipsMessage("存储");
            requester.setShowRationale(true);
        }
        return permissionHelper;
    }

    /**
     * A result of 1 leads straight to showAddTeacherDialog; other results do nothing more.
     */
    private void showAddTeacherTip() {
        LiveData<Integer> integerLiveData = CommonDialog.showTipForAddTeacher(this, getStoragePermissionHelper());
        if (integerLiveData != null) {
            integerLiveData.observe(this, integer -> {
                if (integer == 1) {
                    showAddTeacherDialog();
                } else {
                    int lookReport = integer;
                }
            });
        }
    }


    /**
     * Every early return calls trackViewOnClick itself, matching the call at the end, so each
     * click is reported once.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_class_title: {
                finish();
                break;
            }
            case R.id.join_group_button: {
                // This button needs the detail's user class; the my-class icon also accepts the
                // fallback data.
                if (teacherData == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                showAddTeacherDialog();
                DataTrackUtil.trackButtonClick(DataTrackUtil.
                        buildNormalButtonParams("", "课程学习主页", "去加群/等待加群"));
                break;
            }
            case R.id.calendar_imageview: {
                // The class id is read from the user class. The icon is hidden in showClassDetail
                // when the user class is null, which keeps this dereference reachable only with it
                // present.
                if (classDetail == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("subject_name", title);
                bundle.putString("subject_id", getClassId());
                bundle.putString("subject_version", getClassType());
                bundle.putString("study_id", getClassName());
                bundle.putString("classId", classDetail.getUserClass()
                        .getClassId());
                startActivityWithBundle(XBYCalendarNoteActivity.class, bundle);
                DataTrackUtil.trackButtonClick(DataTrackUtil.
                        buildNormalButtonParams("", "课程学习主页", "课程日历"));
                break;
            }
            case R.id.wealth_imageview: {
                // The tag is null when the detail had no visible wealth card.
                if (v.getTag() == null) {
                    break;
                }
                ClassDetailData.WealthCardInfo wealthCardInfo = (ClassDetailData.WealthCardInfo) v.getTag();
                Intent intent = new Intent(LearnDetailActivity.this, CommonWebviewActivity.class);
                intent.putExtra("value", wealthCardInfo.getJumpParam());
                // The JSON is built by concatenation, with the title passed through
                // BitmapUtil.formatText. Example: subject 12 and price 9.9 give subjectId "12" and
                // pay "9.9".
                intent.putExtra("jsonInfo", "{" +
                        "\"subjectId\":\"" + getClassId() + "\", " +
                        "\"title\": \"" + BitmapUtil.formatText(classDetail.getTitle()) + "\", " +
                        "\"pay\": \"" + wealthCardInfo.getPrice() + "\"" +
                        "}");
                JumpRouter.startActivityWithIntent(LearnDetailActivity.this, CommonWebviewActivity.class, intent);

                Map<String, String> params = DataTrackUtil.buildNormalButtonParams("课程学习主页",
                        "学习", "赠课卡");
                params.put("subjectID", getClassId());
                DataTrackUtil.trackButtonClick(params);
                break;
            }
            case R.id.myclass_imageview: {
                if (teacherData == null && bxkClassData == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                showAddTeacherDialog();
                DataTrackUtil.trackButtonClick(DataTrackUtil.
                        buildNormalButtonParams("", "课程学习主页", "我的班级"));
                break;
            }
            case R.id.tv_review_entrance: {
                if (classDetail == null || classDetail.getStudyStage() == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                JumpRouter.jumpRecommend(this, classDetail.getStudyStage().getRecommendParam());
                DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("课程学习主页",
                        "学习", "领取复习资料"));
                break;
            }
            case R.id.validity_textview: {
                if (classDetail == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Rule 1 shows the camp or course validity text for validity type 1 or 2. Rule 2
                // needs the study stage: stage 4 shows fixed study and review ranges, and other
                // stages show the review day count and its activation window.
                if (classDetail.getCourseRule() == 1) {
                    if (classDetail.getValidityType() == 1) {
                        reviewPeriodInfo = classDetail.getCampValid();
                    } else if (classDetail.getValidityType() == 2) {
                        reviewPeriodInfo = classDetail.getCourseValid();
                    }
                } else if (classDetail.getCourseRule() == 2) {
                    if (classDetail.getStudyStage() == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    if (classDetail.getStudyStage().getStage() == 4) {
                        reviewPeriodInfo = "课程学习期：" + classDetail.getStudyStage().getValidStartDate() + "~" + classDetail.getStudyStage().getValidEndDate() + "\n课程复习期：" + classDetail.getStudyStage().getReviewStartDate() + "~" + classDetail.getStudyStage().getReviewEndDate();
                    } else {
                        reviewPeriodInfo = "课程学习期：" + classDetail.getStudyStage().getValidStartDate() + "~" + classDetail.getStudyStage().getValidEndDate() + "\n课程复习期：" + classDetail.getStudyStage().getReviewDay() + "天，可在" + classDetail.getStudyStage().getReviewActiveStartDate() + "\n~" + classDetail.getStudyStage().getReviewActiveEndDate() + "之间激活复习期";
                    }
                }
                // Called for any course rule, including the case where reviewPeriodInfo was not
                // reassigned above.
                CommonDialog.showTipReviewPeriod(this, reviewPeriodInfo);
                DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("课程学习主页", "学习", "点我了解学习计划"));
                break;
            }
            case R.id.learn_activate_learn_class_detail_upgread_layout: {
                if (classDetail == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The click is tracked before the dialog opens, even if the dialog itself shows
                // nothing.
                DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("", "课程学习主页", "点击悬浮去升级"));
                showUpdateDialog();
                break;
            }
            case R.id.learn_activate_learn_class_detail_trial_layout: {
                showInvitationDialog();
                break;
            }
            case R.id.shares_tools_layout: {
                // The shares tool home is opened through startNewTaskActivity rather than
                // startActivityWithBundle.
                JumpRouter.startNewTaskActivity(this, SharesToolsHomeActivity.class);
                break;
            }
            case R.id.xuanTools_layout: {
                TrackingEvents.INSTANCE.trackXuanjiToolClick();
                FundToolsNewHomeActivity.Launcher.launch(this);
                break;
            }
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Result 1 closes the page; result 2 jumps to the study stage's recommended target and then
     * closes it.
     */
    private void showFreezingDialog() {
        if (classDetail == null) {
            return;
        }
        LiveData<Integer> liveData = CommonDialog.showTipForFreezingPeriod(this, classDetail.getStudyStage().getFreezingPeriodContent());
        if (liveData != null) {
            liveData.observeForever(new Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    if (integer == 1) {
                        finish();
                    } else if (integer == 2) {
                        JumpRouter.jumpRecommend(LearnDetailActivity.this, classDetail.getStudyStage().getRecommendParam());
                        finish();
                        DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("课程学习主页-领复习资料弹窗","学习","领取复习资料"));
                    }
                }
            });
        }

    }

    private void showReviewDialog() {
        if (classDetail == null) {
            return;
        }
        // Result 1 closes the page and result 2 calls the presenter; other results leave the page
        // open.
        LiveData<Integer> liveData = CommonDialog.showTipForToReView(this);
        if (liveData != null) {
            liveData.observeForever(new Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    if (integer == 1) {
                        finish();
                    } else if (integer == 2) {
                        presenter.onTopBarRefresh();//激活复习期
                        DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("课程学习主页-激活复习期弹框","学习","去复习"));
                    }
                }
            });
        }
    }

    /**
     * Unlike the renewal dialog, declining here keeps the page open; only result 2 calls
     * presenter.onTopBarReset and tracks it with the subject id.
     */
    public void showActivateDialog() {
        if (classDetail == null) {
            return;
        }
        LiveData<Integer> liveData = CommonDialog.showTipForBusDoubleBtn(this, "课程激活",
                classDetail.getClassActiveContent(), "再想想", "激活");
        if (liveData != null) {
            liveData.observe(this, new Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    if (integer == 2) {
                        presenter.onTopBarReset();//激活
                        Map<String, String> param = DataTrackUtil.buildNormalButtonParams("课程学习主页", "学习", "确定激活");
                        param.put("subjectID", getClassId());
                        DataTrackUtil.trackButtonClick(param);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * On return, two of the three startup presenter calls are repeated, and the current page is
     * marked visible again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (presenter != null) {
            presenter.onTopBarHide();
            presenter.onTopBarBack();
        }

        if (viewpager != null) {
            notifyFragmentVisible(viewpager.getCurrentItem());
        }
    }

    /**
     * Focus is the second trigger besides showClassDetail, so whichever of the two comes last
     * opens the pending dialogs and may collapse the header.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        windowFocused = hasFocus;
        LogUtil.debug("<onWindowFocusChanged>" + hasFocus);
        handleAppBarExpand();
        updatePendingDialogs();
    }

    /**
     * The icon shows only when showClass is 1 and the fallback user class exists. showClassDetail
     * also sets this icon, so whichever call runs last decides its visibility.
     */
    private void updateMyClassIcon() {
        if (bxkClassData == null || bxkClassData.getShowClass() == null) {
            setViewVisibility(myclassImageview, View.GONE);
            return;
        }
        boolean showClass = bxkClassData != null && bxkClassData.getShowClass() != null && bxkClassData.getShowClass() == 1;
        if (showClass && bxkClassData.getUserClass() != null) {
            setViewVisibility(myclassImageview, View.VISIBLE);
        } else {
            setViewVisibility(myclassImageview, View.GONE);
        }
    }
}
