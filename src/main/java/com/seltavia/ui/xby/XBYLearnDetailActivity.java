/*
 * Hosts the learning detail screen for one subject: it reads the subject id, version and entry
 * flags from the launching intent, builds a collapsing header, a two-tab pager (course study and
 * course notes) and a set of header buttons, and hands loading to a CoursePresenter created with
 * this activity as its view. Results come back through the XbyClassView callbacks, mainly
 * showXbyDetail, which fills the header and turns server values and saved preferences into
 * one-shot flags. Those flags are consumed by showPendingDialogs, which needs both a received
 * detail and window focus. For that reason it is called from onWindowFocusChanged and from
 * showXbyDetail, so whichever happens last shows the prompt. Preference keys built from the
 * subject id and version record which prompts were already shown.
 */
package com.seltavia.ui.xby;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.seltavia.glide.GlideUtils;
import com.seltavia.model.learn.learn_banner.CourseGetBannerBean;
import com.seltavia.model.learn.learn_lesson.RecommendParam;
import com.seltavia.model.learn.question.QuestionData;
import com.seltavia.model.learn.teacher.TeacherData;
import com.seltavia.model.xby.classdetail.XBYClassChapter;
import com.seltavia.model.xby.classdetail.XBYClassDetailData;
import com.seltavia.model.xby.prize.Prize;
import com.seltavia.mvp.OperationView;
import com.seltavia.mvp.XbyClassView;
import com.seltavia.mvp.impl.CoursePresenter;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.ui.base.BaseFragment;
import com.seltavia.ui.common.CommonWebviewActivity;
import com.seltavia.ui.credit.ClassExcellentGradesListActivity;
import com.seltavia.ui.learn_delay.LearnClassDelayActivity;
import com.seltavia.ui.xby.fragment.XBYLearnClassListFragment;
import com.seltavia.ui.xby.fragment.XBYLearnNotesListFragment;
import com.seltavia.util.AppPreferences;
import com.seltavia.util.ConnectionTypeMapper;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.DateUtil;
import com.seltavia.util.DeviceUtils;
import com.seltavia.util.HomeDataManager;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.LogUtil;
import com.seltavia.util.PermissionRequester;
import com.seltavia.util.SafeLogger;
import com.seltavia.util.UserSession;
import com.seltavia.widget.CourseBgUrlUtil;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.NoScrollViewPager;
import com.seltavia.widget.dialog.CommonDialog;
import com.seltavia.widget.dialog.XBYCommonDialog;
import com.seltavia.widget.indicator.CSNavigator;
import com.seltavia.widget.indicator.CSNavigatorAdapter;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * Receives its own header button clicks through onClick, and the presenter's results through the
 * XbyClassView methods below.
 */
public class XBYLearnDetailActivity extends BaseActivity<OperationView> implements View.OnClickListener, XbyClassView {

    /**
     * Starts true and is cleared either on the first ever open of a subject or after the app bar
     * has been collapsed once, so the automatic collapse happens at most once per activity
     * instance.
     */
    private boolean firstOpen = true;
    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_xby_learn_detail;
    }
    /**
     * Read from the "subject_id" bundle entry and returned by getClassId3; it goes into the
     * background URL, into the preference keys and into every screen this one opens.
     */
    private String subjectId;
    /**
     * Seeded from the bundle and then replaced by the server version in showXbyDetail, so
     * preference keys built after the detail arrives use the server's value.
     */
    private String subjectVersion;
    /**
     * A value of 1 makes isGroupCourse true, which enables the class button, the calendar button,
     * the add group tip and the teacher tip.
     */
    private int courseType;
    /**
     * Set when the detail state is 1 and consumed once by showPendingDialogs to show the
     * activation dialog.
     */
    private boolean activateFlag;
    /**
     * Set when the detail state is 3 and consumed once by showPendingDialogs to show the delay
     * dialog.
     */
    private boolean expiredFlag;
    private TextView versionText;
    private LinearLayout versionLayout;
    /**
     * When this is 1, the wealth card button needs showWealthCard equal to "0", and the calendar
     * button is hidden unless showCalendar is 0.
     */
    private int multiVersion;
    private LinearLayout closeLayout;

    /**
     * Only a positive value lets handleFirstOpenTip collapse the app bar.
     */
    private int chapterProgress;
    /**
     * Copied from is_delay_buy. While set, it blocks the automatic collapse, and it is cleared
     * once the delay popup has been shown.
     */
    private boolean delayBuyFlag;
    /**
     * Compared with "1" to decide whether a group course gets a class button icon.
     */
    private String showClass;
    /**
     * Compared with "0"; it only matters when multiVersion is 1.
     */
    private String showWealthCard;
    private AppBarLayout appBarLayout;
    private ImageView coverImage;
    private TextView titleText;
    private TextView descText;
    private TextView validPeriodText;
    private TextView validityText;
    private ImageView calendarButton;
    private ImageView classButton;
    private ImageView wealthCardButton;
    private ICTCustomButton joinGroupButton;
    private ImageView questionnaireButton;
    private FrameLayout headerLayout;
    private ImageView backButton;
    private TextView classInfoText;
    private FrameLayout joinGroupLayout;
    private ICTCustomButton rankButton;
    private FrameLayout joinGroupContainer;
    private MagicIndicator magicIndicator;
    private NoScrollViewPager viewPager;
    private FragmentTitlePagerAdapter pagerAdapter;
    private XBYLearnClassListFragment classListFragment;
    private XBYLearnNotesListFragment notesListFragment;

    /**
     * Index 0 holds the class list and index 1 the notes list, matching the tab positions that
     * updateLayoutForPage and notifyFragmentVisible receive.
     */
    List<BaseFragment> fragments = new ArrayList<>();
    private CoordinatorLayout coordinatorLayout;
    /**
     * From the bundle. When set and the camp has not yet ended, showXbyDetail forces the teacher
     * dialog even if it was shown before.
     */
    private boolean pushClassDetail;
    private String studyId;
    private ImageView bannerImage;
    private RecommendParam recommendParam;
    private RelativeLayout bannerLayout;
    /**
     * 1 shows the bar with the waiting-to-join text and 2 with the go-join text. Any other value
     * hides the bar and passes a zero offset to onSpecialEvent.
     */
    private int joinGroupState;
    private boolean isDelayBuy;
    /**
     * Set by showXbyDetail for group courses and consumed by showPendingDialogs; it has a lower
     * priority than activation and expiry.
     */
    private boolean teacherTipFlag;
    /**
     * Only stays true when the camp start date is today. See the check in showXbyDetail.
     */
    private boolean addGroupTipFlag;

    /**
     * True when the server reports a newer version that has not yet been prompted for under the
     * key for that version.
     */
    private boolean updateFlag;
    private String subjectName;
    /**
     * A positive id means a wealth card exists. It also drives the button's icon swaps in
     * updateTitleAlpha.
     */
    private int wealthCardSpuId;

    /**
     * Must run before any other setup step touches the view fields; initView2 calls it first.
     * Views that are only looked up into locals are not used afterwards.
     */
    private void findViews() {
        coordinatorLayout = findViewById(R.id.coord_contener);
        appBarLayout = findViewById(R.id.app_bar_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        headerLayout = findViewById(R.id.fl_header_layout);
        backButton = findViewById(R.id.iv_back);
        TextView toolbarTitle = findViewById(R.id.tv_title);
        classButton = findViewById(R.id.iv_class_bg);
        wealthCardButton = findViewById(R.id.iv_wealth_card_bg);
        questionnaireButton = findViewById(R.id.iv_questionnaire);

        CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        FrameLayout frameContainer = findViewById(R.id.fl_container);
        coverImage = findViewById(R.id.iv_subject_image);
        titleText = findViewById(R.id.tv_subject_title);
        RelativeLayout relativeContainer = findViewById(R.id.rl_container);
        descText = findViewById(R.id.tv_desc_text);
        validPeriodText = findViewById(R.id.tv_valid_period);
        validityText = findViewById(R.id.tv_validity_period);
        calendarButton = findViewById(R.id.iv_calendar_bg);
        closeLayout = findViewById(R.id.ll_close);
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.view_pager);
        joinGroupLayout = findViewById(R.id.fl_join_group_layout);
        joinGroupContainer = findViewById(R.id.fl_join_group_container);
        joinGroupButton = findViewById(R.id.btn_state_button);
        versionLayout = findViewById(R.id.linear_layout_version_name);
        versionText = findViewById(R.id.tv_version);
        classInfoText = findViewById(R.id.tv_class_name);
        rankButton = findViewById(R.id.btn_class_rank);
        bannerImage = findViewById(R.id.iv_banner_image);
        bannerLayout = findViewById(R.id.rl_banner_layout);
    }
    /**
     * Collapses the app bar so a returning learner lands on the chapter list. It needs focus, a
     * loaded detail and some chapter progress, and it is skipped entirely for delay purchases.
     */
    private void handleFirstOpenTip() {
        if (delayBuyFlag) {
            return;
        }
        // The key is per subject and defaults to true, so a subject never opened before reads true
        // here.
        boolean isFirstOpen = AppPreferences.getInstance().
                getBooleanOrDefault("is_first_open_subject_activity_" + subjectId, true);
        if (isFirstOpen) {
            // On the very first visit the flag is cleared, which keeps the header expanded; the
            // preference is then written so later visits reach the collapse check.
            firstOpen = false;
            AppPreferences.getInstance().putBoolean("is_first_open_subject_activity_" + subjectId, false);
        }


        // This runs from both the focus and the detail callbacks, so the later of the two triggers
        // it. For example, if the detail arrives with chapterProgress 3 before focus, nothing
        // happens until focus arrives.
        if (firstOpen && windowFocused && classDetailRequested && chapterProgress > 0) {
            firstOpen = false;
            appBarLayout.setExpanded(false);
        }
    }

    /**
     * Shows at most one prompt from the priority chain per call: activation, then expiry, then
     * teacher, then add group, then upgrade. Each flag is cleared before its dialog opens, so a
     * later focus change cannot show it again. The delay popup is separate from the chain and can
     * appear alongside it.
     */
    private void showPendingDialogs() {
        // 待激活的课程，不显示添加班主任/老师
        if (classDetailRequested && windowFocused) {
            // Activation comes first, so a course that is waiting for activation never reaches the
            // teacher or group prompts on this pass.
            if (activateFlag) {
                activateFlag = false;
                showActivateDialog();
            } else if (expiredFlag) {
                expiredFlag = false;
                showDelayDialog();
            } else if (teacherTipFlag) {
                teacherTipFlag = false;
                pushClassDetail = false;
                // Stores a user-scoped flag keyed by subject id and version, which stops
                // showXbyDetail from raising teacherTipFlag again on later visits.
                AppPreferences.getInstance().putBoolean(UserSession.getInstance().getPrefKey(String.format("auto_show_teacher_%s_%s",
                        getClassId3(), getClassType())), true);
                showTeacherDialog();
            } else if (addGroupTipFlag) {
                addGroupTipFlag = false;
                AppPreferences.getInstance().putBoolean(UserSession.getInstance().getPrefKey(String.format("auto_show_add_group_tip_%s_%s",
                        getClassId3(), getClassType())), true);
                showAddGroupDialog();
            } else if (updateFlag) {
                updateFlag = false;
                // The key contains the latest version string, so a still newer version produces a
                // new key and a new prompt.
                AppPreferences.getInstance().putBoolean(UserSession.getInstance().getPrefKey(String.format("update_class_%s_%s",
                        getClassId3(), classDetail
                                .getLastestVersion())), true);
                showUpgradeDialog();

            }
            // Checked after the chain and independently of it, so a delay purchase still gets its
            // popup when another dialog is also shown.
            if (delayBuyFlag) {
                delayBuyFlag = false;
                showDelayPopup();
            }
        }
    }

    /**
     * Walks the chapters in order and opens the evaluation screen for the first chapter whose
     * showComment is 1. The walk stops without opening anything as soon as it reaches a chapter
     * with state 1. For example, with states [2, 2, 1] and showComment [0, 1, 1], the second
     * chapter is opened.
     */
    private void showCommentEntry() {
        List<XBYClassChapter> chapters = classDetail.getChapterList();
        if (chapters != null && !chapters.isEmpty()) {
            for (int i = 0; i < chapters.size(); i++) {
                XBYClassChapter chapter = chapters.get(i);
                if (chapter.getState() == 1) {
                    return;
                } else {
                    if (chapter.getShowComment() == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("chapter_id", String.valueOf(chapter.getChapterId()));
                        bundle.putString("chapter_name", chapter.getTitle());
                        bundle.putString("study_id", studyId);
                        startActivityWithBundle(XBYLearnEvaluateActivity.class, bundle);
                        break;
                    }
                }

            }
        }

    }

    /**
     * The background URL is resolved from the subject id alone and drawn behind the whole
     * coordinator layout.
     */
    private void loadBackground() {
        GlideUtils.loadCourseBackground(this, coordinatorLayout, CourseBgUrlUtil.getInstance().getAchievementBgUrl(subjectId));
    }

    /**
     * offsetAlpha runs from 0 when the header is fully expanded to 1 when it is fully collapsed.
     * Above 0.2 the toolbar header fades in at that alpha and the icons switch to their plain
     * resources. At 0.2 or below the header is hidden and the icons show their hover or white
     * variants at full opacity. For example, an offset of -150 with a range of 300 gives 0.5, so
     * the header alpha is 0.5.
     */
    private void updateTitleAlpha(float offsetAlpha) {
        if (offsetAlpha > 0.2) {
            headerLayout.setAlpha(offsetAlpha);
            backButton.setAlpha(offsetAlpha);
            backButton.setImageResource(R.mipmap.icon_xby_back);
            // Mirrors the visibility rules in showXbyDetail, so icons for buttons that were hidden
            // are left untouched.
            if (isGroupCourse(courseType) && TextUtils.equals(showClass, "1")) {
                classButton.setAlpha(offsetAlpha);
                classButton.setImageResource(R.mipmap.icon_xby_class_bg);
            }

            // This is the exact negation of the hide condition in showXbyDetail: the card must
            // exist, and either multiVersion is not 1 or showWealthCard is "0".
            if (hasWealthCard(wealthCardSpuId) && (multiVersion != 1 || TextUtils.equals(showWealthCard, "0"))) {
                wealthCardButton.setAlpha(offsetAlpha);
                wealthCardButton.setImageResource(R.mipmap.icon_xby_wealth_card_bg);
            }

            if (questionnaireButton.getVisibility() == View.VISIBLE) {
                questionnaireButton.setAlpha(offsetAlpha);
                questionnaireButton.setImageResource(R.mipmap.icon_xby_questionnaire_bg);
            }

            if (calendarButton.getVisibility() == View.VISIBLE) {
                calendarButton.setAlpha(offsetAlpha);
                calendarButton.setImageResource(R.mipmap.icon_xby_calendar_bg);
            }
        } else {
            headerLayout.setAlpha(0);
            backButton.setAlpha(1f);
            backButton.setImageResource(R.mipmap.icon_xby_back_white);
            if (isGroupCourse(courseType) && TextUtils.equals(showClass, "1")) {
                classButton.setAlpha(1f);
                classButton.setImageResource(R.mipmap.icon_xby_class_bg_hover);
            }

            if (hasWealthCard(wealthCardSpuId) && (multiVersion != 1 || TextUtils.equals(showWealthCard, "0"))) {
                wealthCardButton.setAlpha(1f);
                wealthCardButton.setImageResource(R.mipmap.icon_xby_wealth_card_bg_hover);
            }
            if (questionnaireButton.getVisibility() == View.VISIBLE) {
                questionnaireButton.setAlpha(1f);
                questionnaireButton.setImageResource(R.mipmap.icon_xby_questionnaire_bg_hover);
            }
            if (calendarButton.getVisibility() == View.VISIBLE) {
                calendarButton.setAlpha(1f);
                calendarButton.setImageResource(R.mipmap.icon_xby_calendar_hover);
            }

        }
    }
    /**
     * Ids of 0 or below mean there is no wealth card to show.
     */
    private boolean hasWealthCard(int spuId) {
        return spuId > 0;
    }

    /**
     * Callers pass courseType here, despite the parameter name; only the value 1 counts as a group
     * course.
     */
    private boolean isGroupCourse(int spuId) {
        return spuId == 1;
    }

    /**
     * From the bundle's for_points entry; only passed on to the class list fragment.
     */
    private boolean forPoints;
    /**
     * From the bundle; only passed on to the class list fragment.
     */
    private String lessonId;

    private boolean isForPoints() {
        return forPoints;
    }

    private String getLessonId() {
        return lessonId;
    }


    private void initPlaceholder() {
    }
    /**
     * Sets up a read and write external storage request with a rationale message while
     * permissionHelper is null, and returns permissionHelper. The QQ and add-teacher dialogs
     * receive this value.
     */
    private PermissionRequester getPermissionRequest() {
        if (permissionHelper == null) {
            PermissionRequester request = requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    "存储:同意后，将用于为您提供浏览、保存以及管理文件服务！");
            request.setTipsMessage("存储");
            request.setShowRationale(true);
        }
        return permissionHelper;
    }
    /**
     * The last offset handled. It starts at 0, so an initial callback at the fully expanded
     * position does no work.
     */
    private int scrollOffset;
    private void setAppBarListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Repeated callbacks at the same offset are dropped, which avoids reloading the
                // same icon resources on every layout pass.
                if (scrollOffset == verticalOffset) {
                    return;
                }
                scrollOffset = verticalOffset;
                //总的滑动距离，appBarLayout.getTotalScrollRange() 是可以滑动的最大距离
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                // verticalOffset goes from 0 down to -totalScrollRange, so the absolute value
                // divided by the range gives a fraction from 0 to 1.
                float offsetAlpha = (Math.abs(verticalOffset * 1.0f) / totalScrollRange);
                updateTitleAlpha(offsetAlpha);
            }
        });
    }

    /**
     * Every header control is routed to the single onClick switch. The banner gets its own
     * listener in showBanner because its target depends on the loaded banner.
     */
    private void setClickListeners() {
        closeLayout.setOnClickListener(this);

        calendarButton.setOnClickListener(this);

        joinGroupContainer.setOnClickListener(this);
        classButton.setOnClickListener(this);
        wealthCardButton.setOnClickListener(this);
        joinGroupButton.setOnClickListener(this);
        questionnaireButton.setOnClickListener(this);
        rankButton.setOnClickListener(this);
    }
    /**
     * Runs after initViewPager in initView2. ViewPagerHelper.bind keeps tab taps and pager swipes
     * in step with each other.
     */
    private void initTabIndicator() {
        getContext();
        CSNavigator navigator = new CSNavigator(this);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CSNavigatorAdapter(
                viewPager,
                18, 16,
                Color.parseColor("#071131"), Color.parseColor("#64697F"),
                8, 72, Color.parseColor("#FFD118"), 4));
        magicIndicator.setNavigator(navigator);
        magicIndicator.c(0);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
    /**
     * Builds both fragments from the subject id, version, lesson id, points flag and study id, so
     * initData must already have run. The two titles (course study, course notes) line up with the
     * fragment indices.
     */
    private void initViewPager() {
        classListFragment =
                XBYLearnClassListFragment.newInstance(getClassId3(), getClassType(), getLessonId(),
                        isForPoints(), getClassName());
        notesListFragment = XBYLearnNotesListFragment.newInstance(getClassId3(), getClassType(), getClassName());
        // Clearing the list first means a repeated call cannot leave stale fragments ahead of the
        // new ones.
        fragments.clear();
        List<String> titles = new ArrayList<>();
        fragments.add(classListFragment);
        fragments.add(notesListFragment);
        titles.add("课程学习");
        titles.add("课程笔记");
        pagerAdapter = new FragmentTitlePagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the join group bar and the content offset to match the page just selected.
                updateLayoutForPage(position);
                // Only a switch to the notes tab is tracked.
                if (position == 1) {
                    Map<String, String> pageMap = DataTrackUtil
                            .buildNormalButtonParams("课程笔记",
                                    "课程学习主页","点课程笔记tab");
                    DataTrackUtil.trackButtonClick(pageMap);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * The bounds check skips positions that have no fragment. Calling setUserVisibleHint(true)
     * tells that fragment it is the one on screen; this is used after the presenter reports it has
     * loaded and again after a restart.
     */
    private void notifyFragmentVisible(int position) {
        if (fragments.size() > position && fragments.get(position) != null) {
            LogUtil.d("课程详情页可见的条目位置是》" + position);
            fragments.get(position).setUserVisibleHint(true);
        }
    }
    /**
     * While true, neither page changes nor detail updates touch the join group bar or the content
     * offset.
     */
    private boolean joinGroupChecked = false;
    /**
     * The bar is shown only on the study tab, and only when joinGroupState is nonzero. The 64dp
     * offset passed to onSpecialEvent follows the bar, so the notes tab and a zero state both get
     * 0.
     */
    private void updateLayoutForPage(int position) {
        if (joinGroupChecked) {
            return;
        }
        if (joinGroupState != 0) {
            if (position == 0) {
                setViewVisibility(joinGroupLayout, View.VISIBLE);
            } else {
                setViewVisibility(joinGroupLayout, View.GONE);
            }
        }

        if (position == 0) {
            if (joinGroupState == 0) {
                onSpecialEvent(0);
            } else {
                onSpecialEvent(DensityUtil.dp2px( 64));
            }
        } else if (position == 1) {
            onSpecialEvent(0);
        }
    }

    /**
     * Picks the teacher dialog from the class data. Pre-signup shows its own dialog. Otherwise the
     * study mode is mapped by ConnectionTypeMapper: 2 gives the Wx dialogs, 1 gives the QQ
     * dialogs, and anything else only logs. A study mode of 0 logs before any mapping and returns.
     */
    private void showTeacherDialog() {
        if (teacherData == null) {
            return;
        }
        if (teacherData.getPreSignUpState() == 1) {
            //预报名状态
            int[] location = new int[2];
            classButton.getLocationInWindow(location);
            // Anchors the dialog beside the class button: x is the button's window x plus 20dp,
            // and y is half its window y. For a button at (900, 120) on a density-3 screen that
            // gives (960, 60).
            int i = (DeviceUtils.dp2px(this, 20f));
            XBYCommonDialog.showPreSignUp(this, getClassId3(), teacherData, location[0] + i, location[1] / 2);
        } else {
            if (teacherData.getStudyMode() == 0) {
                SafeLogger.logInfoMessage("暂无排班信息");
                return;
            }
            int groupMode = ConnectionTypeMapper.mapType(teacherData.getStudyMode());
            if (groupMode == 2) {
                int[] location = new int[2];
                classButton.getLocationInWindow(location);
                int i = (DeviceUtils.dp2px(this, 20f));

                // The experiment value picks the Wx dialog variant. Values other than 0 and 1 show
                // nothing.
                if (teacherData.getNightKingExperiment() == 0) {
                    XBYCommonDialog.showAddTeacherByWx(this, getClassId3(),
                            teacherData, location[0] + i, location[1] / 2);
                } else if (teacherData.getNightKingExperiment() == 1) {
                    XBYCommonDialog.showAddTeacherByWxExperiment(this, getClassId3(),
                            teacherData, location[0] + i, location[1] / 2);
                }
            } else if (groupMode == 1) {
                // A learner with no QQ number on record is first asked to fill it in, through the
                // update dialog, instead of getting the add-by-QQ dialog.
                if (TextUtils.isEmpty(UserSession.getInstance().getStudentQq())) {
                    CommonDialog.showUpdataUserQQInfo(this, getClassId3(), teacherData,
                            getPermissionRequest());
                } else {
                    CommonDialog.showAddTeacherByQQ(this, getClassId3(), teacherData, getPermissionRequest());
                }
            } else {
                SafeLogger.logInfoMessage("暂无排班信息");
            }
        }
    }

    /**
     * Shows a small popup below the validity text with the new course end date. It can be
     * dismissed by touching outside it, and its transparent background means only the inflated
     * layout is visible.
     */
    private void showDelayPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_xby_delay_layout, null);
        TextView dateText = view.findViewById(R.id.tv_popup_text);
        dateText.setText("课程已经延期至" + classDetail.getCourseVliadEndDate());
        PopupWindow popupWindow = new PopupWindow(this);
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAsDropDown(validPeriodText);
    }

    /**
     * Asks an expired learner whether to pay for an extension. Result 2 (the second button) opens
     * the delay purchase screen for the postpone spu id; any other result closes this screen.
     */
    private void showDelayDialog() {
        LiveData<Integer> liveData = CommonDialog.showTipForBusDoubleBtn(this,
                "课程延期",
                "您的课程《"+ classDetail.getTitle()+"》已于" + classDetail.getCourseVliadEndDate()
                        +"失效，是否进行课程续费？",
                "再想想","付费延期");
        if (liveData != null) {
            // Unlike the other dialogs here, this one is observed with observeForever, so the
            // observer is not tied to this activity's lifecycle.
            liveData.observeForever(new Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    if (integer == 2) {
                        //延期
                        Bundle bundle = new Bundle();
                        bundle.putString("spu_id", String.valueOf(classDetail.getPostponeSpuId()));
                        JumpRouter.startActivityWithBundle(XBYLearnDetailActivity.this, LearnClassDelayActivity.class, bundle);
                        Map<String, String> pageMap1 = DataTrackUtil.buildNormalButtonParams("课程学习主页", "学习", "去延期");
                        DataTrackUtil.trackButtonClick(pageMap1);
                    } else {
                        finish();
                    }
                }
            });
        }
    }

    /**
     * The order matters: views first, then intent data, then the background and pager that need
     * the subject id, then the indicator that binds to the pager, and finally listeners. The
     * presenter calls at the end are repeated in onRestart.
     */
    @Override
    protected void initView2() {
        findViews();
        initData();
        initView();
        initViewPager();
        initTabIndicator();
        setClickListeners();
        setAppBarListener();
        initPlaceholder();
        presenter.onOperationFail();
        presenter.onOperationCancel();
        presenter.onOperationEnd();
    }

    /**
     * The presenter receives this activity as its XbyClassView and delivers its results through
     * the callbacks below.
     */
    @Override
    protected OperationView createPresenter() {
        return new CoursePresenter(this);
    }

    /**
     * Returns subjectId. Every preference key in this class and every outgoing bundle takes the
     * subject id from here.
     */
    @Override
    public String getClassId3() {
        return subjectId;
    }

    /**
     * Returns studyId from the bundle, not the course title.
     */
    @Override
    public String getClassName() {
        return studyId;
    }

    /**
     * Marks the study tab as visible once the presenter reports that it has loaded.
     */
    @Override
    public void onXbyLoaded() {
        notifyFragmentVisible(0);
    }

    /**
     * Returns subjectVersion, which changes once showXbyDetail has run.
     */
    @Override
    public String getClassType() {
        return subjectVersion;
    }

    /**
     * Does nothing before a detail has arrived. Confirming with result 2 asks the presenter to
     * retry the operation and tracks the activation together with the subject id; cancelling does
     * nothing.
     */
    public void showActivateDialog() {
        if (classDetail == null) {
            return;
        }
        LiveData<Integer> liveData = CommonDialog.showTipForBusDoubleBtn(this,
                "课程激活",
                "确定要激活《" + classDetail.getTitle() + "》？激活后，"
                        + classDetail.getTitle() + "有效期至" + classDetail.getValidPeriodData(),
                "再想想", "激活");
        if (liveData != null) {
            liveData.observe(this, new Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    if (integer == 2) {
                        presenter.onOperationRetry();
                        Map<String, String> pageMap1 = DataTrackUtil.buildNormalButtonParams("课程学习主页", "学习", "确定激活");
                        pageMap1.put("subjectID", getClassId3());
                        DataTrackUtil.trackButtonClick(pageMap1);
                    }
                }
            });
        }
    }

    /**
     * Everything comes from a bundle stored under the "value" extra. Without it the fields keep
     * their defaults (null strings, false flags) and the later requests go out with a null subject
     * id.
     */
    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("value");
        if (bundle != null) {
            subjectId = bundle.getString("subject_id");
            subjectVersion = bundle.getString("subject_version");
            isDelayBuy = bundle.getBoolean("is_delay_buy");
            pushClassDetail = bundle.getBoolean("push_class_detail");
            forPoints = bundle.getBoolean("for_points");
            // The key is read exactly as "lessson_id", so a sender must use the same string.
            lessonId = bundle.getString("lessson_id");
            // isDelayBuy keeps the original value, while delayBuyFlag is the copy that gets
            // consumed.
            delayBuyFlag = isDelayBuy;
            studyId = bundle.getString("study_id");
        }
    }


    private void initView() {
        loadBackground();
    }

    /**
     * A result of 1 goes on to the teacher dialog. Any other result simply closes the tip.
     */
    private void showAddGroupDialog() {
        LiveData<Integer> liveData = CommonDialog.showTipForAddTeacher(this,
                getPermissionRequest()
                );
        if (liveData != null) {
            liveData.observe(this, new Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    if (integer == 1) {
                        showTeacherDialog();
                    }
                }
            });
        }
    }

    /**
     * Reads classDetail without a null check, so callers must ensure a detail is loaded; onClick
     * checks this and updateFlag is only set inside showXbyDetail. Confirming tells the presenter
     * to proceed and tracks the upgrade.
     */
    private void showUpgradeDialog() {
        LiveData<Boolean> liveData = CommonDialog.showUpdataForClass(this, classDetail.getTitle(), classDetail.getUpdateContent());
        if (liveData != null) {
            liveData.observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    if (aBoolean) {
                        presenter.onOperationSuccess();
                        DataTrackUtil.trackButtonClick(DataTrackUtil
                                .buildNormalButtonParams("",
                                        "课程学习主页",
                                        "确定升级"));
                    }
                }
            });
        }
    }

    /**
     * Only the first entry in the body list is used. A null bean, a null list or an empty list
     * hides the banner area.
     */
    @Override
    public void showBanner(CourseGetBannerBean courseGetBannerBean) {
        if (courseGetBannerBean == null || courseGetBannerBean.getBodyList() == null ||
                courseGetBannerBean.getBodyList().size() <= 0) {
            setViewVisibility(bannerLayout, View.GONE);
            return;
        }

        CourseGetBannerBean.BodyListBean bannerBean = courseGetBannerBean.getBodyList().get(0);
        // Stored in a field so the click listener opens the target of the latest banner delivered.
        recommendParam = bannerBean.getJumpParamsObject();

        setViewVisibility(bannerLayout, View.VISIBLE);
        GlideUtils.loadImageSimple(this, bannerBean.getImage(), bannerImage);
        bannerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is tracked only when the detail and its user class are loaded. The
                // jump below runs regardless, as long as a target exists.
                if (null != classDetail && null != classDetail.getUserClass()) {
                    Map<String, String> methodMap = DataTrackUtil.buildContentParams(
                            "banner名称",
                            "subjectLearning",
                            "bannerId",
                            courseGetBannerBean.getBodyList().get(0).getBannerId(),
                            "learning");

                    methodMap.put("subjectID",getClassId3());
                    methodMap.put("classId",classDetail.getUserClass().getClassId());
                    DataTrackUtil.trackButtonClickNew(methodMap);
                }
                if (recommendParam != null) {
                    JumpRouter.jumpRecommend(XBYLearnDetailActivity.this, recommendParam);
                }
            }
        });
    }

    /**
     * Records the page view with the subject id after the base class has started loading.
     */
    @Override
    protected void loadData() {
        super.loadData();
        Map<String, String> pageMap = DataTrackUtil
                .buildPageTitleParams("课程学习主页", "subjectLearning","learning");
        pageMap.put("subjectID",subjectId);
        DataTrackUtil.trackPageViewNew(pageMap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_close:
                finish();
                break;
            case R.id.iv_calendar_bg: {
                Bundle bundle = new Bundle();
                bundle.putString("subject_name",subjectName);
                bundle.putString("subject_id",getClassId3());
                bundle.putString("subject_version",getClassType());
                bundle.putString("study_id",studyId);
                startActivityWithBundle(XBYCalendarNoteActivity.class,bundle);
                DataTrackUtil.trackButtonClick(DataTrackUtil.
                        buildNormalButtonParams("",
                                "课程学习主页", "课程日历"));
                break;
            }
            // The floating bar container opens the upgrade dialog, which is why it requires a
            // loaded detail.
            case R.id.fl_join_group_container:
                if (classDetail == null) {
                    return;
                }
                DataTrackUtil.trackButtonClick(DataTrackUtil.
                        buildNormalButtonParams("",
                                "课程学习主页", "点击悬浮去升级"));
                showUpgradeDialog();
                break;
            // Without class data there is nothing to show, so the click is neither acted on nor
            // tracked.
            case R.id.iv_class_bg:
                if (teacherData == null) {
                    return;
                }
                showTeacherDialog();
                DataTrackUtil.trackButtonClick(DataTrackUtil.
                        buildNormalButtonParams("",
                        "课程学习主页", "我的班级"));
                break;
            // The purchase target comes from HomeDataManager rather than from this subject's
            // detail; when none is available the click does nothing.
            case R.id.iv_wealth_card_bg: {
                RecommendParam bean = HomeDataManager.getInstance().getWeathCardRole();
                if (null != bean) {
                    JumpRouter.jumpRecommend(XBYLearnDetailActivity.this, bean);
                    Map<String, String> pageMap1 = DataTrackUtil.buildNormalButtonParams("", "课程学习主页",
                            "财富卡购买");
                    pageMap1.put("subjectID",getClassId3());
                    DataTrackUtil.trackButtonClick(pageMap1);
                }
                break;
            }
            case R.id.iv_questionnaire:
                if (questionData != null) {
                    Map<String, String> pageMap1 = DataTrackUtil.buildNormalButtonParams("课程学习主页", "学习", "入营须知");
                    pageMap1.put("subjectVersion", getClassType());
                    DataTrackUtil.trackButtonClick(pageMap1);
                    Intent intent = new Intent(this, CommonWebviewActivity.class);
                    intent.putExtra("value", questionData.getQuestionnaireUrl());
                    // Passes the subject id and version to the web page as a small JSON object
                    // built by string concatenation.
                    intent.putExtra("jsonInfo", "{\"subjectId\":\""+getClassId3() + "\",\"subjectVersion\":\"" + getClassType() + "\"}");
                    JumpRouter.startActivityWithIntent(this, CommonWebviewActivity.class, intent);
                }
                break;
            // The click is tracked before the null check, so it is recorded even when there is no
            // class to open.
            case R.id.btn_class_rank: {
                Map<String, String> pageMap1 = DataTrackUtil.buildNormalButtonParams("课程学习主页",
                        "学习", "班级学霸榜");
                pageMap1.put("subjectID",subjectId);
                DataTrackUtil.trackButtonClick(pageMap1);
                if (teacherData == null) {
                    break;
                }
                String classId = teacherData.getClassId();
                Bundle bundle1 = new Bundle();
                bundle1.putString("classId", classId);
                bundle1.putString("subject_id",getClassId3());
                bundle1.putString("subject_version",getClassType());
                JumpRouter.startActivityWithBundle(this, ClassExcellentGradesListActivity.class, bundle1);
                break;
            }
            case R.id.btn_state_button:
                if (teacherData == null) {
                    return;
                }
                showTeacherDialog();
                DataTrackUtil.trackButtonClick(DataTrackUtil
                        .buildNormalButtonParams("", "课程学习主页", "去加群/等待加群"));
                break;
            default:
                break;
        }
    }

    /**
     * Repeats the presenter calls from initView2 so the data is reloaded when the learner comes
     * back, then marks the page currently shown as visible again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (null != this.presenter) {
            this.presenter.onOperationFail();
            presenter.onOperationCancel();
            presenter.onOperationEnd();
        }
        if (viewPager != null) {
            notifyFragmentVisible(viewPager.getCurrentItem());
        }
    }

    /**
     * One of the two gates for showPendingDialogs and handleFirstOpenTip; the other is
     * classDetailRequested.
     */
    private boolean windowFocused = false;
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.windowFocused = hasFocus;
        LogUtil.d("<onWindowFocusChanged>" + hasFocus);
        handleFirstOpenTip();
        showPendingDialogs();
    }

    private XBYClassDetailData classDetail;
    /**
     * Null until a detail arrives, or whenever the detail has no user class; each handler that
     * uses it returns early on null.
     */
    TeacherData teacherData;
    /**
     * Set once the first detail has been handled, and never cleared afterwards.
     */
    private boolean classDetailRequested;
    @Override
    public void showXbyDetail(XBYClassDetailData classDetailData) {
        classDetail = classDetailData;
        // classDetail is overwritten before the null check, so a null response also clears the
        // previous detail for later handlers.
        if (classDetailData == null) {
            return;
        }
        if (!TextUtils.isEmpty(classDetailData.getVersionName())) {
            setViewVisibility(versionLayout, View.VISIBLE);
            versionText.setText(classDetailData.getVersionName());
        } else {
            setViewVisibility(versionLayout, View.GONE);
        }
        teacherData = classDetailData.getUserClass();
        subjectVersion = classDetail.getVersion();
        classDetailData.getLessonProgress();
        chapterProgress = classDetailData.getChapterProgress();
        courseType = classDetailData.getCourseType();
        multiVersion = classDetailData.getMultiVersion();
        showWealthCard = classDetailData.getShowWealthCard();
        showClass = classDetailData.getShowClass();
        subjectName = classDetailData.getTitle();
        titleText.setText(subjectName);
        GlideUtils.loadImageSimple(XBYLearnDetailActivity.this, classDetailData.getImage(), coverImage);
        descText.setText(classDetailData.getSimpleDesc());

        // A learner with a period or class number sees the camp validity, with the class info on
        // its own line. Otherwise the class info takes the validity slot and the class line is
        // left blank.
        if (teacherData != null &&
                (teacherData.getPeriodNum() > 0 || teacherData.getClassNo() > 0)) {
            validPeriodText.setText(classDetailData.getCampValid());
            classInfoText.setText(classDetailData.getClassInfo());
        } else {
            validPeriodText.setText(classDetailData.getClassInfo());
            classInfoText.setText("");
        }
        joinGroupState = classDetailData.getJoinGroupState();
        if (!joinGroupChecked) {
            if (joinGroupState == 1) {
                joinGroupButton.setText("等待加群");
                setViewVisibility(joinGroupLayout, View.VISIBLE);
                onSpecialEvent(DensityUtil.dp2px( 64));
            } else if (joinGroupState == 2) {
                joinGroupButton.setText("去加群");
                setViewVisibility(joinGroupLayout, View.VISIBLE);
                onSpecialEvent(DensityUtil.dp2px( 64));
            } else {
                setViewVisibility(joinGroupLayout, View.GONE);
                onSpecialEvent(0);
            }
        }

        // For group courses, the add group tip is wanted only if its user-scoped key is still
        // false and the camp starts today, comparing day, month and year. A start date on any
        // other day writes the key as shown. The tip can therefore only appear if the first load
        // for that key happens on the start day.
        if (isGroupCourse(courseType)) {
            addGroupTipFlag = !AppPreferences.getInstance().getBooleanOrDefault(UserSession
                    .getInstance().getPrefKey(String.format("auto_show_add_group_tip_%s_%s",
                            getClassId3(), getClassType())), false);
            if (addGroupTipFlag) {
                String campValidStartDate = classDetailData.getCampValidStartDate();
                // 无开营时间，无需处理
                if (TextUtils.isEmpty(campValidStartDate)) {
                    addGroupTipFlag = false;
                } else {
                    // 是否是今天开课的课程
                    Calendar classDayOfMonth = DateUtil.toCalendar(classDetailData.getCampValidStartDate());
                    Calendar currentDayOfMonth = Calendar.getInstance();
                    int classDayOfMonthD = DateUtil.getDayOfMonth(classDayOfMonth);
                    int currentDayOfMonthD = DateUtil.getDayOfMonth(currentDayOfMonth);
                    int classDayOfMonthM = DateUtil.getMonthValue(classDayOfMonth);
                    int currentDayOfMonthM = DateUtil.getMonthValue(currentDayOfMonth);
                    int classDayOfMonthY = DateUtil.getYearValue(classDayOfMonth);
                    int currentDayOfMonthY = DateUtil.getYearValue(currentDayOfMonth);
                    if (classDayOfMonthD == currentDayOfMonthD && classDayOfMonthM == currentDayOfMonthM && classDayOfMonthY == currentDayOfMonthY) {
                        addGroupTipFlag = true;
                    } else {
                        addGroupTipFlag = false;
                        AppPreferences.getInstance().putBoolean(UserSession
                                .getInstance().getPrefKey(String.format("auto_show_add_group_tip_%s_%s",
                                        getClassId3(), getClassType())), true);
                    }
                }
            }
        }

        this.wealthCardSpuId = classDetailData.getWealthCardSpuId();
        // Hides the card when there is no card id, or when multiVersion is 1 and showWealthCard is
        // anything other than "0".
        if (!hasWealthCard(wealthCardSpuId) || multiVersion == 1 && !TextUtils.equals(showWealthCard, "0")) {
            setViewVisibility(wealthCardButton, View.GONE);
        }
        if (isGroupCourse(courseType)) {
            // The calendar is hidden without class data, during pre-signup, or for multi-version
            // courses whose showCalendar is nonzero.
            if (teacherData == null || teacherData.getPreSignUpState() == 1 || (multiVersion == 1 && classDetailData.getShowCalendar() != 0)) {
                setViewVisibility(calendarButton, View.GONE);
            }
            if (classDetailData.showClassInfo()) {
                setViewVisibility(classButton, View.VISIBLE);
            } else {
                setViewVisibility(classButton, View.GONE);
            }
        } else {
            setViewVisibility(calendarButton, View.GONE);
            setViewVisibility(classButton, View.GONE);
        }

        // The update prompt is wanted only when the server flags a newer version and the key for
        // that latest version has not yet been stored.
        int lastestVersionFlag = classDetailData.getHasLastestVersion();
        Boolean shown = AppPreferences
                .getInstance()
                .getBooleanOrDefault(UserSession
                        .getInstance()
                        .getPrefKey(String.format("update_class_%s_%s",
                                getClassId3(), classDetail.getLastestVersion())), false);
        LogUtil.d("<hasLastestVersion>" + lastestVersionFlag + "<是否提示过了>" + shown);
        updateFlag = lastestVersionFlag == 1 && !shown;
        int state = classDetailData.getState();
        LogUtil.d("当前课程激活状态：" + state);
        // State 1 shows the activation status view instead of the validity text, and state 3 marks
        // the course as expired. No other state raises either flag.
        activateFlag = state == 1;
        if (activateFlag) {
            //展示激活状态图
            setViewVisibility(validPeriodText, View.GONE);
            setViewVisibility(validityText, View.VISIBLE);
        } else {
            //展示有效期
            setViewVisibility(validPeriodText, View.VISIBLE);
            setViewVisibility(validityText, View.GONE);
        }
        expiredFlag = state == 3;
        // Set before the handlers below run, so those handlers can pass their detail gate when
        // focus is already present.
        classDetailRequested = true;
        LogUtil.d("<hasRequestClassDetail>" + classDetailRequested);
        // The teacher tip applies to group courses whose join state is 1 or 2. It needs both the
        // unscoped key and the user-scoped key to be unset.
        if (isGroupCourse(courseType)) {
            if (joinGroupState == 1 || joinGroupState == 2) {
                if (!AppPreferences.getInstance().getBooleanOrDefault(String.format("auto_show_teacher_%s_%s",
                        getClassId3(), getClassType()), false)) {
                    teacherTipFlag = !AppPreferences.getInstance().getBooleanOrDefault(UserSession.getInstance().getPrefKey(String.format("auto_show_teacher_%s_%s",
                            getClassId3(), getClassType())), false);
                }
            }
        }
        // A push entry forces the teacher tip while the camp end date is today or later. A
        // missing, unparseable or past end date clears pushClassDetail instead.
        if (pushClassDetail) {
            Date currentDate = DateUtil.currentDate();
            Date compareDate = DateUtil.parseDate(classDetailData.getCampValidEndDate());
            if (compareDate != null &&
                    compareDate.compareTo(currentDate) >= 0) {
                teacherTipFlag = true;
            } else {
                pushClassDetail = false;
            }
        }
        handleFirstOpenTip();
        showPendingDialogs();
        showCommentEntry();
        // The fragments are created before any detail exists, so they get the subject name only
        // once it arrives here.
        if (classListFragment != null) {
            classListFragment.setSubjectName(subjectName);
        }

        if (notesListFragment != null) {
            notesListFragment.setSubjectName(subjectName);
        }
    }

    private QuestionData questionData;
    /**
     * The questionnaire button shows only when there is a questionnaire id and it has not been
     * posted yet. A null result or an empty id hides it.
     */
    @Override
    public void showQuestion(QuestionData questionData) {
        this.questionData = questionData;
        if (this.questionData != null && !TextUtils.isEmpty(this.questionData.getQuestionnaireId())) {
            if (this.questionData.isPostState()) {
                setViewVisibility(questionnaireButton, View.GONE);
            } else {
                setViewVisibility(questionnaireButton, View.VISIBLE);
            }
        } else {
            setViewVisibility(questionnaireButton, View.GONE);
        }
    }

    @Override
    public void showPrizes(List<Prize> list) {

    }

}
