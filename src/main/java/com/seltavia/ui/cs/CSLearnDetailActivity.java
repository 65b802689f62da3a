/*
 * Shows one course's detail screen. It has a collapsing header with the cover, title, description
 * and validity text, and a view pager with a course-study tab and a course-notes tab, switched by
 * a tab indicator. The presenter delivers course data through showClassDetail and questionnaire
 * data through showQuestion. showClassDetail fills the header, sets the join-group banner and sets
 * pending flags for the renewal, teacher, join-group and upgrade dialogs. Those flags are acted on
 * only once the details have loaded and the window has focus, so showClassDetail and
 * onWindowFocusChanged both end by calling handleInitialExpand and then showPendingDialog.
 * Per-user preference keys built from the course id and version record which prompts were already
 * shown, so they are not repeated.
 */
package com.seltavia.ui.cs;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.seltavia.R;
import com.seltavia.adapter.learnsection.FragmentTitlePagerAdapter;
import com.seltavia.glide.GlideUtils;
import com.seltavia.mvp.CsClassView;
import com.seltavia.mvp.PageLoadView;
import com.seltavia.mvp.impl.CourseUpgradePresenter;
import com.seltavia.util.ConnectionTypeMapper;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.DateUtil;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.AppPreferences;
import com.seltavia.util.LogUtil;
import com.seltavia.util.PermissionRequester;
import com.seltavia.util.SafeLogger;
import com.seltavia.util.UserSession;
import com.seltavia.model.cs.CSClassDetailData;
import com.seltavia.model.learn.question.QuestionData;
import com.seltavia.model.learn.teacher.TeacherData;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.ui.base.BaseFragment;
import com.seltavia.ui.common.CommonWebviewActivity;
import com.seltavia.ui.cs.fragment.CSLearnClassListFragment;
import com.seltavia.ui.cs.fragment.CSLearnNotesListFragment;
import com.seltavia.ui.learn_delay.LearnClassDelayActivity;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.NoScrollViewPager;
import com.seltavia.widget.dialog.CSCommonDialog;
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
     * 课程详解
     */
    public class CSLearnDetailActivity extends BaseActivity<PageLoadView> implements View.OnClickListener, CsClassView {
        private LinearLayout u;
        private AppBarLayout q_2;//头部折叠
        private FrameLayout w;//自定义标题栏
        private ImageView A;//返回
        private TextView B;//顶部标题
        private ImageView C;//班级信息
        private ImageView E;// 新增问卷
        private ImageView r;//展开的头部图标
        private TextView F;//标题
        private TextView s;//描述
        private ImageView c0;//礼物
        private TextView t;//课程有效期
        private MagicIndicator x;//切换tab
        private NoScrollViewPager v;//切换内容viewpager
        private FrameLayout y;//提醒加群
        private FrameLayout z;//升级提醒
        private ICTCustomButton G;// 加群/待加群
        private CSLearnClassListFragment H;//班級學習fragment
        private CSLearnNotesListFragment I;//課程筆記fragment
        /**
         * Stays null until showClassDetail gets data; while it is null, the upgrade and gift
         * clicks do nothing beyond click tracking.
         */
        private CSClassDetailData J;//课程详情实体类
        /**
         * Mirrors the last onWindowFocusChanged value; showing a dialog usually takes focus away,
         * which blocks further pending dialogs until focus returns.
         */
        private boolean K;//窗口焦点
        private boolean L;// 是否请求完毕课程详情
        private boolean M;// 是否提示续费
        private boolean N;// 是否提示升级
        private boolean O;// 是否提示加群
        private boolean P;// 是否提示添加老师
        /**
         * Chapter progress from the loaded details; at 0 the header is never auto-collapsed.
         */
        private int Q = 0;// 章节进度，有值时折叠头部
        private boolean R_2 = true;// 是否需要自动折叠头部
        private boolean T;// 是否从推送进入
        private String V;// 课程标题
        private String W;// 课程id
        /**
         * Starts as the "subject_version" extra and is replaced by the loaded course version in
         * showClassDetail, so getClassType and the preference keys built from it can change after
         * loading.
         */
        private String X;// 课程版本
        /**
         * Taken from the loaded details; while null, showTeacherDialog returns at once and the
         * join-group and class-info clicks only track the click.
         */
        TeacherData Y;// 老师信息参数

        /**
         * Last app bar offset seen, used to skip repeated callbacks; because it starts at 0, the
         * first callback at the fully expanded offset is ignored.
         */
        private int Z = 0;// 头部偏移量
        /**
         * Join-group state from the details: 1 shows "等待加群", 2 shows "去加群", and any other value
         * hides the banner.
         */
        private int a0 = 0;// 加群状态
        private int b0 = 0;// 课程类型 1=长课
        /**
         * Filled from the "study_id" extra and returned by getClassTitle, so the fragments and the
         * clock-in screen receive this value as their title argument.
         */
        private String d0_2;

        /**
         * Must run before any other setup in initView2, because every later step dereferences
         * these view fields.
         */
        private void bindViews() {
            q_2 = findViewById(R.id.app_bar_layout);
            w = findViewById(R.id.fl_custom_toolbar);
            A = findViewById(R.id.iv_back);
            B = findViewById(R.id.tv_title);
            C = findViewById(R.id.iv_camp_info);
            E = findViewById(R.id.iv_questionnaire);
            CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbar_layout);
            r = findViewById(R.id.ivCover);
            F = findViewById(R.id.tvClassTitle);
            s = findViewById(R.id.tvClassDescription);
            t = findViewById(R.id.tvClassLimitTime);
            u = findViewById(R.id.llBack);
            c0 = findViewById(R.id.ivGift);
            x = findViewById(R.id.cs_flex_magic_indicator);
            v = findViewById(R.id.cs_study_cycle_weekly_view_pager);
            y = findViewById(R.id.fl_add);
            z = findViewById(R.id.flUpdata);
            G = findViewById(R.id.btnExpandState);
        }

        /**
         * Decides once per screen whether to collapse the header. The first time a course id is
         * opened, auto-collapse is turned off and the pref is set, so only later openings
         * collapse. This runs from both showClassDetail and onWindowFocusChanged. The collapse
         * waits for focus, loaded details and a chapter progress above 0, and R_2 is cleared so it
         * happens at most once.
         */
        private void handleInitialExpand() {
            // The key is made from the course id alone and is not prefixed per user, unlike the
            // dialog keys. The default of true makes a course id that has never been seen count as
            // a first open.
            boolean isFirstOpen = AppPreferences.getInstance()
                    .getBooleanOrDefault("is_first_open_subject_activity_" + W, true);
            if (isFirstOpen) {
                R_2 = false;
                AppPreferences.getInstance().putBoolean("is_first_open_subject_activity_" + W, false);
            }
            // For example, on a second opening, once the window has focus, the details have loaded
            // and Q is 3, the header collapses once; later calls do nothing because R_2 is now
            // false.
            if (R_2 && K && L && Q > 0) {
                R_2 = false;
                q_2.setExpanded(false);
            }
        }

        /**
         * Shows at most one dialog per call, in this priority: renewal, teacher, join group,
         * upgrade. Each flag is cleared before its dialog opens, so a repeated focus event cannot
         * show that dialog twice. A flag that stays set waits for a later call, such as the one on
         * the next focus gain.
         */
        private void showPendingDialog() {
            if (!L || !K) {
                return;
            }
            if (M) {
                M = false;
                showDelayDialog();
            } else if (P) {
                P = false;
                // Clearing the push flag keeps a push entry from forcing the teacher prompt again.
                T = false;
                // Records that this user has seen the teacher prompt for this course id and
                // version.
                AppPreferences.getInstance().putBoolean(UserSession.getInstance().getPrefKey(
                        String.format("auto_show_teacher_%s_%s", getClassId(), getClassType())), true);
                showTeacherDialog();
            } else if (O) {
                O = false;
                AppPreferences.getInstance().putBoolean(UserSession.getInstance().getPrefKey(
                        String.format("auto_show_add_group_tip_%s_%s", getClassId(), getClassType())), true);
                showAddGroupDialog();
            } else if (N) {
                N = false;
                // The key uses the latest version number, so a newer upgrade will prompt again
                // even after an older one was dismissed.
                AppPreferences.getInstance().putBoolean(UserSession.getInstance().getPrefKey(
                        String.format("update_class_%s_%s", getClassId(), J.getLastestVersion())), true);
                showUpdateDialog();
            }
        }

        /**
         * alpha runs from 0 when the header is expanded to 1 when it is collapsed. Above 0.2 the
         * toolbar fades in with dark icons and the course title. At or below 0.2 the bar is
         * transparent, the icons are white at full opacity and the title is cleared. For example,
         * offset -60 with a scroll range of 300 gives 0.2, which keeps the expanded look, while
         * -150 gives 0.5.
         */
        private void updateToolbarAlpha(float alpha) {
            if (alpha > 0.2) {
                w.setAlpha(alpha);
                A.setAlpha(alpha);
                B.setAlpha(alpha);
                A.setImageResource(R.mipmap.back_black);
                // Only icons that showClassDetail or showQuestion made visible are restyled;
                // hidden icons keep their state.
                if (C.getVisibility() == View.VISIBLE) {
                    C.setAlpha(alpha);
                    C.setImageResource(R.mipmap.icon_class_more);
                }
                if (E.getVisibility() == View.VISIBLE) {
                    E.setAlpha(alpha);
                    E.setImageResource(R.mipmap.icon_questionnaire_black);
                }
                B.setText(V);
            } else {
                w.setAlpha(0);
                A.setAlpha(1f);
                B.setAlpha(0);
                A.setImageResource(R.mipmap.back_white);
                B.setText("");
                if (C.getVisibility() == View.VISIBLE) {
                    C.setAlpha(1f);
                    C.setImageResource(R.mipmap.icon_class_info);
                }
                if (E.getVisibility() == View.VISIBLE) {
                    E.setAlpha(1f);
                    E.setImageResource(R.mipmap.icon_questionnaire_white);
                }
            }
        }

        /**
         * Builds the storage-permission requester with its rationale text only while the inherited
         * permissionHelper is null, and returns that field; every teacher and group dialog
         * receives it.
         */
        private PermissionRequester getPermissionDialog() {
            if (this.permissionHelper == null) {
                PermissionRequester permissionRequester = requestPermissions(
                        new String[] {"android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE"},
                        "存储:同意后，将用于为您提供浏览、保存以及管理文件服务！");
                permissionRequester.setTipsMessage("存储");
                permissionRequester.setShowRationale(true);
            }
            return permissionHelper;
        }

        private void setupAppBarListener() {
            q_2.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // Repeated callbacks at the same offset would only reapply the same alpha, so
                    // they return early.
                    if (Z == verticalOffset) {
                        return;
                    }
                    Z = verticalOffset;
                    // verticalOffset goes from 0 when expanded to minus the total scroll range
                    // when collapsed, so the absolute value divided by the range gives the
                    // collapse fraction.
                    float alpha = Math.abs((float)verticalOffset) / appBarLayout.getTotalScrollRange();
                    updateToolbarAlpha(alpha);
                }
            });
        }

        private void setupHooks() {

        }

        /**
         * Every click goes through onClick, which branches on the view id.
         */
        private void setClickListeners() {
            u.setOnClickListener(this);
            z.setOnClickListener(this);
            C.setOnClickListener(this);
            G.setOnClickListener(this);
            E.setOnClickListener(this);
            c0.setOnClickListener(this);
        }

        private void setupMagicIndicator() {
            CSNavigator navigator = new CSNavigator(getContext());
            navigator.setAdjustMode(true);
            navigator.setAdapter(new CSNavigatorAdapter(v, 18.0f, 16.0f, Color.parseColor("#071131"),
                    Color.parseColor("#64697F"), 8, 72, Color.parseColor("#FFD118"), 4));
            // Sets the custom navigator before binding, so the indicator has tabs to move when the
            // pager scrolls.
            x.setNavigator(navigator);
            x.c(0);
            // Links the indicator to the pager's scroll and selection events in both directions.
            ViewPagerHelper.bind(x, v);
        }

        /**
         * The list order fixes the tab indexes: 0 is course study and 1 is course notes, and
         * updateTabState and setFragmentVisible rely on these indexes. The fragments are built
         * from the id and version in the launch extras, since course details have not loaded yet.
         * Clearing S first stops a second call from adding duplicate pages.
         */
        private void setupViewPager() {
            H = CSLearnClassListFragment.newInstance(getClassId(), getClassType(), getClassTitle());
            I = CSLearnNotesListFragment.newInstance(getClassId(), getClassType(), getClassTitle());
            S.clear();
            List<String> titleList = new ArrayList<>();
            S.add(H);
            S.add(I);
            titleList.add("课程学习");
            titleList.add("课程笔记");
            FragmentTitlePagerAdapter viewPagerAdapter =
                    new FragmentTitlePagerAdapter(getSupportFragmentManager(), S, titleList);
            v.setAdapter(viewPagerAdapter);
            v.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // 滚动时
                }

                @Override
                public void onPageSelected(int position) {
                    updateTabState(position);
                    // Only the notes tab sends an analytics event when selected.
                    if (position == 1) {
                        DataTrackUtil.trackButtonClick(
                                DataTrackUtil.buildNormalButtonParams("课程笔记", "课程学习主页", "点课程笔记tab"));
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // 滚动状态改变时
                }
            });
        }

        /**
         * An index past the list end or a null slot is ignored.
         */
        private void setFragmentVisible(int index) {
            if (S.size() > index && S.get(index) != null) {
                S.get(index).setUserVisibleHint(true);
            }
        }

        /**
         * The banner is toggled only when a join-group state exists. The value passed to
         * onSpecialEvent is 64dp only on the study tab with the banner showing; otherwise it is 0.
         */
        private void updateTabState(int position) {
            if (a0 != 0) {
                if (position == 0) {
                    setViewVisibility(y, View.VISIBLE);
                } else {
                    setViewVisibility(y, View.GONE);
                }
            }
            if (position == 0) {
                if (a0 == 0) {
                    onSpecialEvent(0);
                } else {
                    onSpecialEvent(DensityUtil.dp2px(64));
                }
            } else if (position == 1) {
                onSpecialEvent(0);
            }
        }

        private boolean isCourseTypeOne(int courseType) {
            return courseType == 1;
        }

        /**
         * Pre-signup state 1 goes straight to the pre-signup dialog. Otherwise study mode 0 means
         * there is no schedule and nothing is shown. The study mode is then mapped through
         * ConnectionTypeMapper: 2 opens showAddTeacherByWx, and 1 opens the QQ path, which first
         * asks for the student's QQ number if the session has none. Any other mapped value only
         * logs.
         */
        private void showTeacherDialog() {
            if (Y == null) {
                return;
            }
            if (Y.getPreSignUpState() == 1) {
                CSCommonDialog.showPreSignUp(
                        CSLearnDetailActivity.this, W, Y, getPermissionDialog());
            } else {
                if (Y.getStudyMode() == 0) {
                    SafeLogger.logInfoMessage("暂无排班信息");
                    return;
                }
                int c = ConnectionTypeMapper.mapType(Y.getStudyMode());
                if (c == 2) {
                    CSCommonDialog.showAddTeacherByWx(CSLearnDetailActivity.this, W, Y,
                            getPermissionDialog());
                } else if (c == 1) {
                    if (TextUtils.isEmpty(UserSession.getInstance().getStudentQq())) {
                        // 弹QQ号
                        CommonDialog.showUpdataUserQQInfo(CSLearnDetailActivity.this, W, Y,
                                getPermissionDialog());
                    } else {
                        CommonDialog.showAddTeacherByQQ(CSLearnDetailActivity.this, W, Y,
                                getPermissionDialog());
                    }
                } else {
                    SafeLogger.logInfoMessage("暂无排班信息");
                }
            }
        }

        /**
         * Uses observeForever, so the observer is not tied to this activity's lifecycle. Value 2
         * opens the delay screen with the postpone SPU id. Any other value closes this screen, so
         * declining renewal leaves the course page.
         */
        private void showDelayDialog() {
            LiveData<Integer> clickLiveData = CommonDialog.showTipForBusDoubleBtn(this, "课程延期",
                    "您的课程《" + J.getTitle() + "》已于" + J.getCourseVliadEndDate() + "失效，是否进行课程续费？",
                    "再想想", "课程延期");
            if (clickLiveData != null) {
                clickLiveData.observeForever(new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        if (integer == 2) {
                            // 去延期
                            Bundle bundle = new Bundle();
                            bundle.putString("spu_id", String.valueOf(J.getPostponeSpuId()));
                            JumpRouter.startActivityWithBundle(CSLearnDetailActivity.this,
                                    LearnClassDelayActivity.class, bundle);
                            DataTrackUtil.trackButtonClick(
                                    DataTrackUtil.buildNormalButtonParams("课程学习主页", "学习", "去延期"));
                        } else {
                            finish();
                        }
                    }
                });
            }
        }

        /**
         * The observer follows this activity's lifecycle; value 1 chains straight into the teacher
         * dialog.
         */
        private void showAddGroupDialog() {
            LiveData<Integer> clickLiveData =
                    CSCommonDialog.showTipForAddTeacher(this, getPermissionDialog());
            if (clickLiveData != null) {
                clickLiveData.observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(@Nullable Integer integer) {
                        if (integer == 1) {
                            showTeacherDialog();
                        }
                    }
                });
            }
        }

        /**
         * Reached from the pending-dialog queue and from the floating upgrade view; on confirm it
         * starts the presenter's loading state and tracks the click.
         */
        private void showUpdateDialog() {
            LiveData<Boolean> clickLiveData =
                    CommonDialog.showUpdataForClass(this, J.getTitle(), J.getUpdateContent());
            if (clickLiveData != null) {
                clickLiveData.observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean isConfirm) {
                        if (isConfirm) {
                            presenter.showLoading();
                            DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams(
                                    "", "课程学习主页", "确定升级"));
                        }
                    }
                });
            }
        }

        /**
         * Without the "value" bundle, W, X and d0_2 stay null and T stays false; the preference
         * keys then contain the text "null" in place of the id.
         */
        private void initData() {
            Bundle bundle = getIntent().getBundleExtra("value");
            if (bundle != null) {
                W = bundle.getString("subject_id");
                X = bundle.getString("subject_version");
                T = bundle.getBoolean("push_class_detail");
                d0_2 = bundle.getString("study_id");
            }
        }

        private void initView() {
            setupHooks();
        }

        @Override
        protected PageLoadView createPresenter() {
            return new CourseUpgradePresenter(this);
        }

        @Override
        public String getClassTitle() {
            return d0_2;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.activity_cs_learn_detail;
        }

        @Override
        protected boolean isStatusBarEnabled() {
            return true;
        }

        /**
         * The order matters. Views are bound before the extras are read, the pager gets its
         * adapter before the indicator is bound to it, and the listeners are attached last.
         */
        @Override
        protected void initView2() {
            bindViews();
            initData();
            initView();

            setupViewPager();
            setupMagicIndicator();
            setClickListeners();
            setupAppBarListener();

            presenter.hideLoading();
            presenter.showError();
        }

        /**
         * Tab fragments, indexed the same way as the pager pages.
         */
        List<BaseFragment> S = new ArrayList<>();

        @Override
        public String getClassId() {
            return W;
        }

        /**
         * Marks the study-tab fragment as visible to the user once the class has loaded.
         */
        @Override
        public void onClassLoaded() { setFragmentVisible(0); }

        @Override
        public String getClassType() {
            return X;
        }

        /**
         * A null argument stores null in J and returns before L is set, so no pending dialog or
         * auto-collapse can follow.
         */
        @Override
        public void showClassDetail(CSClassDetailData csClassDetailData) {
            J = csClassDetailData;
            if (csClassDetailData == null) {
                return;
            }
            Y = csClassDetailData.getUserClass();
            // From here on, getClassType and every preference key use the loaded version and no
            // longer the launch extra.
            X = J.getVersion();
            csClassDetailData.getLessonProgress();
            Q = csClassDetailData.getChapterProgress();
            b0 = csClassDetailData.getCourseType();
            csClassDetailData.getMultiVersion();
            V = csClassDetailData.getTitle();
            F.setText(V);
            GlideUtils.loadImageSimple(this, csClassDetailData.getImage(), r);
            s.setText(csClassDetailData.getSimpleDesc());
            t.setText(csClassDetailData.getFQValid());
            int joinGroupState = csClassDetailData.getJoinGroupState();
            a0 = joinGroupState;
            // States 1 and 2 differ only in the button text; both show the banner and reserve
            // 64dp.
            if (a0 == 1) {
                G.setText("等待加群");
                setViewVisibility(y, View.VISIBLE);
                onSpecialEvent(DensityUtil.dp2px(64));
            } else if (a0 == 2) {
                G.setText("去加群");
                setViewVisibility(y, View.VISIBLE);
                onSpecialEvent(DensityUtil.dp2px(64));
            } else {
                setViewVisibility(y, View.GONE);
                onSpecialEvent(0);
            }
            // O is assigned inside the condition, and only for course type 1: it becomes true when
            // this user has no "shown" record. Because && short-circuits, other course types keep
            // O unchanged. A course with no start date drops the tip. A start date of today keeps
            // it, and any other day marks it as shown for good, so the tip can only appear on the
            // start day.
            if (isCourseTypeOne(b0) && (O = !AppPreferences.getInstance()
                    .getBooleanOrDefault(UserSession.getInstance().getPrefKey(String.format("auto_show_add_group_tip_%s_%s", getClassId(), getClassType())), false))) {
                if (TextUtils.isEmpty(csClassDetailData.getStartDate())) {
                    O = false;
                } else {
                    Calendar startCalendar = DateUtil.toCalendar(csClassDetailData.getStartDate());
                    Calendar nowCalendar = Calendar.getInstance();
                    // Compares day, month and year separately, so the time of day is ignored.
                    boolean isSameDay =
                            (DateUtil.getDayOfMonth(startCalendar) == DateUtil.getDayOfMonth(nowCalendar))
                                    && (DateUtil.getMonthValue(startCalendar) == DateUtil.getMonthValue(nowCalendar))
                                    && (DateUtil.getYearValue(startCalendar) == DateUtil.getYearValue(nowCalendar));
                    if (isSameDay) {
                        O = true;
                    } else {
                        AppPreferences.getInstance().putBoolean(UserSession.getInstance().getPrefKey(
                                String.format("auto_show_add_group_tip_%s_%s", getClassId(), getClassType())), true);
                        O = false;
                    }
                }
            }
            if (csClassDetailData.showClassInfo()) {
                setViewVisibility(C, View.VISIBLE);
            } else {
                setViewVisibility(C, View.GONE);
            }
            if (TextUtils.isEmpty(csClassDetailData.getGiftUrl())) {
                setViewVisibility(c0, View.GONE);
            } else {
                setViewVisibility(c0, View.VISIBLE);
                GlideUtils.loadImageDiskCached(
                        CSLearnDetailActivity.this, csClassDetailData.getGiftUrl(), c0);
            }
            int hasLastestVersion = csClassDetailData.getHasLastestVersion();
            Boolean isTipShow = AppPreferences.getInstance().getBooleanOrDefault(
                    UserSession.getInstance().getPrefKey(
                            String.format("update_class_%s_%s", getClassId(), J.getLastestVersion())),
                    false);
            LogUtil.debug("<hasLastestVersion>" + hasLastestVersion + "<是否提示过了>" + isTipShow);
            // The upgrade prompt is pending only when the server flags a newer version and no tip
            // was recorded for that latest version.
            N = hasLastestVersion == 1 && !isTipShow;
            int state = csClassDetailData.getState();
            LogUtil.debug("当前课程激活状态：" + state);
            // State 3 queues the renewal dialog, which has the highest priority in
            // showPendingDialog.
            M = state == 3;
            // From this point showPendingDialog and handleInitialExpand are allowed to act.
            L = true;
            LogUtil.debug("<hasRequestClassDetail>" + L);
            // The teacher prompt is queued for type-1 courses in join state 1 or 2, and only when
            // neither the unprefixed key nor the per-user key records it as shown.
            if (isCourseTypeOne(b0)) {
                if (a0 == 1 || a0 == 2) {
                    if (!AppPreferences.getInstance().getBooleanOrDefault(String.format("auto_show_teacher_%s_%s", getClassId(), getClassType()), false)) {
                        P = !AppPreferences.getInstance()
                                .getBooleanOrDefault(UserSession.getInstance().getPrefKey(String.format("auto_show_teacher_%s_%s", getClassId(), getClassType())), false);
                    }
                }
            }
            // Arriving from a push forces the teacher prompt while the camp end date is today or
            // later. For example, an end date of tomorrow compares as greater than today and sets
            // P. A past date, or one that cannot be parsed, clears T instead.
            if (T) {
                Date today = DateUtil.currentDate();
                Date endDate =
                        DateUtil.parseDate(csClassDetailData.getCampValidEndDate());
                if (endDate != null && endDate.compareTo(today) >= 0) {
                    P = true;
                } else {
                    T = false;
                }
            }
            // If the window already has focus, these calls let the collapse and the first dialog
            // happen as soon as the data arrives.
            handleInitialExpand();
            showPendingDialog();
        }

        /**
         * The early returns call trackViewOnClick themselves because they skip the tracking call
         * at the end, so each click is tracked exactly once.
         */
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (v.getId() == R.id.llBack) {
                finish();
            } else if (v.getId() == R.id.flUpdata) {
                if (J == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams(
                        "", "课程学习主页", "点击悬浮去升级"));
                showUpdateDialog();
            } else if (v.getId() == R.id.ivGift) {
                if (J == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                DataTrackUtil.trackButtonClick(
                        DataTrackUtil.buildNormalButtonParams("课程学习", "学习打卡", "打卡宣传栏"));
                Bundle bundle = new Bundle();
                bundle.putString("subject_name", J.getTitle());
                bundle.putString("subject_id", getClassId());
                bundle.putString("subject_version", getClassType());
                bundle.putString("study_id", getClassTitle());
                JumpRouter.startActivityWithBundle(
                        CSLearnDetailActivity.this, CSMakeClockActivity.class, bundle);
            } else if (v.getId() == R.id.btnExpandState) {
                if (Y == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // 去加群、等待加群
                showTeacherDialog();
                DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams(
                        "", "课程学习主页", "去加群/等待加群"));
            } else if (v.getId() == R.id.iv_camp_info) {
                if (Y == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                showTeacherDialog();
                DataTrackUtil.trackButtonClick(
                        DataTrackUtil.buildNormalButtonParams("", "课程学习主页", "我的班级"));
            } else if (v.getId() == R.id.iv_questionnaire) {
                // Ignored until showQuestion supplies data. The web page gets the questionnaire
                // URL under "value" and a JSON string holding the subject id and version under
                // "jsonInfo".
                if (U != null) {
                    Map<String, String> mapParams = DataTrackUtil.buildNormalButtonParams(
                            "课程学习主页", "学习", "入营须知");
                    mapParams.put("subjectVersion", getClassType());
                    DataTrackUtil.trackButtonClick(mapParams);
                    Intent contentIntent =
                            new Intent(CSLearnDetailActivity.this, CommonWebviewActivity.class);
                    contentIntent.putExtra("value", U.getQuestionnaireUrl());
                    contentIntent.putExtra("jsonInfo", "{\"subjectId\":\"" + getClassId()
                            + "\",\"subjectVersion\":\"" + getClassType() + "\"}");
                    JumpRouter.startActivityWithIntent(
                            CSLearnDetailActivity.this, CommonWebviewActivity.class, contentIntent);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        /**
         * When the screen comes back, the current tab's fragment is again marked visible to the
         * user.
         */
        @Override
        protected void onRestart() {
            super.onRestart();
            if (presenter != null) {
                presenter.hideLoading();
                presenter.showError();
            }
            if (v != null) {
                setFragmentVisible(v.getCurrentItem());
            }
        }

        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            super.onWindowFocusChanged(hasFocus);
            // Losing focus blocks pending dialogs; regaining it, for example when a dialog closes,
            // lets the next queued dialog show.
            K = hasFocus;
            handleInitialExpand();
            showPendingDialog();
        }

        /**
         * The questionnaire icon is hidden when there is no data, when the questionnaire id is
         * empty, or when it is already posted.
         */
        @Override
        public void showQuestion(QuestionData questionData) {
            U = questionData;
            if (U == null || TextUtils.isEmpty(U.getQuestionnaireId())) {
                setViewVisibility(E, View.GONE);
                return;
            }
            if (U.isPostState()) {
                setViewVisibility(E, View.GONE);
            } else {
                setViewVisibility(E, View.VISIBLE);
            }
        }

        /**
         * Null until showQuestion runs; it holds the questionnaire URL that the click handler
         * opens.
         */
        private QuestionData U;// 新增问卷调查参数实体类
    }
