/*
 * Shows the user's credit balance, a sign-in strip of seven columns and three task sections
 * (recommended, course and finished), driven by the presenter built in createPresenter. Page data
 * arrives through showScorePageInfo, which fills the score texts, the sign-in adapter and the task
 * sections. A claim click on a recommended or course task stores taskNo, the tapped bean and
 * pendingTaskType, then calls presenter.onScrollTop. When onSignInStart is called later, those
 * stored fields decide whose title and score the reward dialog shows. The collapsing app bar's
 * offset fades the toolbar title in and out, and onRestart reloads the page through refreshData.
 */
package com.seltavia.ui.credit;

import android.graphics.Color;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.seltavia.R;
import com.seltavia.adapter.credit.CourseTaskAdapter;
import com.seltavia.adapter.credit.FinishTaskAdapter;
import com.seltavia.adapter.credit.RecommendedTaskAdapter;
import com.seltavia.adapter.credit.SignInAdapter;
import com.seltavia.mvp.ScoreSignView;
import com.seltavia.mvp.ScrollView;
import com.seltavia.mvp.impl.ScorePresenter2;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.FastClickUtil;
import com.seltavia.util.JsonUtils;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.Logger;
import com.seltavia.util.ScreenUtils;
import com.seltavia.util.ToastUtil;
import com.seltavia.util.UrlBuilder;
import com.seltavia.util.WindowUtils;
import com.seltavia.model.learn.learn_lesson.RecommendParam;
import com.seltavia.model.user.userscorepageinfo.CourseTaskListBean;
import com.seltavia.model.user.userscorepageinfo.DataBean;
import com.seltavia.model.user.userscorepageinfo.RecommendedTaskListBean;
import com.seltavia.model.user.userscorepageinfo.ScorePageInfoBean;
import com.seltavia.model.user.userscorepageinfo.ScoreSignInBean;
import com.seltavia.model.user.userscorepageinfo.SignInListBean;
import com.seltavia.model.user.userscorepageinfo.SignInListDealBean;
import com.seltavia.model.user.userscorepageinfo.TaskListBean;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.ui.common.CommonWebviewActivity;
import com.seltavia.widget.dialog.IntegralDynamicEffectAnimationDialog;
import com.seltavia.widget.dialog.SignInAnimationDialog;
import com.seltavia.widget.divider.Insets;
import com.seltavia.widget.divider.ItemColorDecoration;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the ScoreSignView for its presenter and as the single click listener for the header
 * views wired in setClickListeners.
 */
public class MyCreditsActivity extends BaseActivity<ScrollView> implements ScoreSignView, View.OnClickListener {

    private AppBarLayout appbar;
    private Toolbar toolbar;
    private FrameLayout titleBack;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView creditsRule;
    private LinearLayout selectState;
    private TextView availableText;
    private TextView speterText;
    private TextView interText;
    private TextView signInCountText;
    private ImageView creditsIcon;
    private RecyclerView signInRecycler;
    private RelativeLayout recommendedLayout;
    private RecyclerView recommendedRecycler;
    private RelativeLayout courseLayout;
    private RecyclerView courseRecycler;
    private RelativeLayout finishLayout;
    private TextView creditsMoreText;
    private RecyclerView finishRecycler;
    private RelativeLayout contentLayout;

    /**
     * The task adapters are created in the init*Recycler methods, so they are null until initView2
     * has run; showScorePageInfo depends on them existing.
     */
    private SignInAdapter signInAdapter;
    private RecommendedTaskAdapter recommendedAdapter;
    private CourseTaskAdapter courseAdapter;
    private FinishTaskAdapter finishAdapter;

    /**
     * Set only by a claim click in the recommended or course list; getSignInInfo exposes it, so it
     * is null until the first claim.
     */
    private String taskNo;
    /**
     * Kept alongside courseTaskBean so onSignInStart can read the claimed task's title and score;
     * only the one matching pendingTaskType is read.
     */
    private RecommendedTaskListBean recommendedTaskBean;
    private CourseTaskListBean courseTaskBean;


    /**
     * Built anew in onSignInStart for each claim that matches a known pendingTaskType.
     */
    private IntegralDynamicEffectAnimationDialog integralDynamicEffectAnimationDialog;

    @Override
    protected void loadData() {
        super.loadData();
        // A page-view event is recorded every time loadData runs, after the base class has done
        // its own loading.
        DataTrackUtil.trackPageView(DataTrackUtil.buildAppPageParams("我的学分", "学分"));
    }

    @Override
    public String getSignInInfo() {
        // Returns the task number of the most recent claim click, or null if none has happened
        // yet.
        return this.taskNo;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_credits;
    }

    @Override
    protected ScrollView createPresenter() {
        // The presenter gets this activity as its view, which is how its results come back to
        // showSignIn, showScorePageInfo and the onSignIn* callbacks.
        return new ScorePresenter2(this);
    }

    /**
     * Looks up every view this screen uses; it must run before any other init step, since they all
     * dereference these fields.
     */
    private void bindViews() {
        CoordinatorLayout coordinatorlayout = (CoordinatorLayout) findViewById(R.id.coordinatorlayout);
        ImageView coverImageView = (ImageView) findViewById(R.id.cover_image_view);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleBack = (FrameLayout) findViewById(R.id.toolbar_title_back);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        creditsRule = (TextView) findViewById(R.id.credits_rule);
        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        selectState = (LinearLayout) findViewById(R.id.select_state);
        availableText = (TextView) findViewById(R.id.available_text);
        speterText = (TextView) findViewById(R.id.speter_text);
        interText = (TextView) findViewById(R.id.inter_text);
        signInCountText = (TextView) findViewById(R.id.sign_in_count_text);
        creditsIcon = (ImageView) findViewById(R.id.credits_icon);
        signInRecycler = (RecyclerView) findViewById(R.id.sign_in_recycler);
        recommendedLayout = (RelativeLayout) findViewById(R.id.recommended_layout);
        TextView recommendedTitleText = (TextView) findViewById(R.id.recommended_title_text);
        recommendedRecycler = (RecyclerView) findViewById(R.id.recommended_recycler);
        courseLayout = (RelativeLayout) findViewById(R.id.course_layout);
        TextView coursseTitleText = (TextView) findViewById(R.id.coursse_title_text);
        courseRecycler = (RecyclerView) findViewById(R.id.course_recycler);
        finishLayout = (RelativeLayout) findViewById(R.id.finish_layout);
        TextView finishTitleText = (TextView) findViewById(R.id.finish_title_text);
        creditsMoreText = (TextView) findViewById(R.id.credits_more_text);
        finishRecycler = (RecyclerView) findViewById(R.id.finish_recycler);
        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
    }

    @Override
    protected void initView2() {

        // The status bar is made translucent before the views are sized, which is why initView
        // later adds the status bar height to the toolbar and content.
        WindowUtils.setTranslucentStatusBar(this);
        ScreenUtils.setStatusBarTransparent(this);


        // The order matters: views are bound first, then sized, wired and given adapters; the
        // adapters must exist before any page data arrives.
        bindViews();
        initView();
        setClickListeners();
        addAppBarListener();
        initSignInRecycler();
        initRecommendedRecycler();
        initFinishRecycler();
        initCourseRecycler();
    }

    private void initView() {
        ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
        // Adds the status bar height so the toolbar still clears the translucent status bar; this
        // assumes the layout gives the toolbar a fixed height rather than a wrap or match
        // constant.
        layoutParams.height = layoutParams.height + ScreenUtils.getStatusBarHeight(this);
        toolbar.setLayoutParams(layoutParams);

        contentLayout.getLayoutParams();
        CollapsingToolbarLayout.LayoutParams layoutParams2 = (CollapsingToolbarLayout.LayoutParams) contentLayout
                .getLayoutParams();
        // Pushes the header content down by the status bar height for the same reason, so it is
        // not drawn underneath the status bar.
        layoutParams2.topMargin = layoutParams2.topMargin + ScreenUtils.getStatusBarHeight(this);
        contentLayout.setLayoutParams(layoutParams2);
    }


    private void setClickListeners() {
        selectState.setOnClickListener(this);
        creditsIcon.setOnClickListener(this);
        creditsRule.setOnClickListener(this);
        creditsMoreText.setOnClickListener(this);
        speterText.setOnClickListener(this);
    }


    private void initSignInRecycler() {
        // Seven columns, so a sign-in list of seven entries fills exactly one row and any further
        // entries wrap onto the next row.
        GridLayoutManager signInLayoutManager = new GridLayoutManager(this, 7);
        signInRecycler.setLayoutManager(signInLayoutManager);
        signInRecycler.setHasFixedSize(true);
        signInAdapter = new SignInAdapter();
        signInRecycler.setAdapter(signInAdapter);
    }

    private void initRecommendedRecycler() {
        LinearLayoutManager recommendedLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false);
        recommendedRecycler.setLayoutManager(recommendedLayoutManager);
        Insets insets = new Insets();
        // The divider starts 44dp in from the left edge rather than spanning the full row width.
        insets.setLeft(DensityUtil.dp2px(44));
        recommendedRecycler.addItemDecoration(new ItemColorDecoration(getContext(), GridLayoutManager.VERTICAL, getResources().getColor(R.color.main_gray_line), 1.0f).setInsets(insets));
        recommendedRecycler.setHasFixedSize(true);
        // Nested scrolling is turned off so the list scrolls together with the outer coordinator
        // layout instead of on its own.
        recommendedRecycler.setNestedScrollingEnabled(false);
        recommendedAdapter = new RecommendedTaskAdapter();
        recommendedAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a claim click keeps the item in the field, because onSignInStart reads its
                // title and score later, after the presenter answers.
                RecommendedTaskListBean recommendedTaskBean = (RecommendedTaskListBean) adapter.getItem(position);
                // State 1 means the credit can be claimed and state 0 means the task is still to
                // be done; any other state does nothing on click.
                if (recommendedTaskBean.getState() == 1) {

                    DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("我的学分页", "学分", "领取学分"));
                    // The qualified field name is needed because the local variable of the same
                    // name hides the field.
                    MyCreditsActivity.this.recommendedTaskBean = recommendedTaskBean;
                    taskNo = recommendedTaskBean.getTaskNo();
                    pendingTaskType = "recommendedTaskListBean";
                    // The claim request goes through the presenter; the dialog appears only when
                    // the presenter calls onSignInStart back.
                    presenter.onScrollTop();
                } else if (recommendedTaskBean.getState() == 0) {
                    DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("我的学分页", "学分", "去完成"));
                    // A jump happens only when jumpFlag is set, jumpParams is non-empty and parses
                    // into a RecommendParam whose subjectId is non-empty; any other combination
                    // does nothing apart from the debug log for empty params.
                    if (recommendedTaskBean.getJumpFlag()) {
                        if (!TextUtils.isEmpty(recommendedTaskBean.getJumpParams())) {
                            RecommendParam recommendParam = JsonUtils.fromJsonType(recommendedTaskBean.getJumpParams(), RecommendParam.class);
                            if (recommendParam != null && recommendParam.getJumParamsBean() != null && !TextUtils.isEmpty(recommendParam.getJumParamsBean().getSubjectId())) {
                                JumpRouter.jumpRecommend(getContext(), recommendParam);
                            }
                        } else {
                            Logger.debug("MyCreditsActivity jumpParams is Empty");
                        }

                    } else {
                        // Without a jump, only segments 6 and 9 give feedback: each shows a toast
                        // asking the user to finish the prerequisite first. Other segments are
                        // ignored.
                        switch (recommendedTaskBean.getTaskSegmentation()) {
                            case 6:
                                //结业作品
                                ToastUtil.show("先完成作业再领取成就卡分享");
                                break;
                            case 9:
                                //毕业证图片
                                ToastUtil.show("先完毕业会考再领取毕业证分享");
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        });
        recommendedRecycler.setAdapter(recommendedAdapter);
    }

    private void initCourseRecycler() {
        LinearLayoutManager courseLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false);
        courseRecycler.setLayoutManager(courseLayoutManager);
        Insets insets = new Insets();
        insets.setLeft(DensityUtil.dp2px(44));
        courseRecycler.addItemDecoration(new ItemColorDecoration(getContext(), GridLayoutManager.VERTICAL, getResources().getColor(R.color.main_gray_line), 1.0f).setInsets(insets));
        courseRecycler.setHasFixedSize(true);
        courseRecycler.setNestedScrollingEnabled(false);
        courseAdapter = new CourseTaskAdapter();
        courseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Follows the same state rules as the recommended list, but stores the course bean
                // and its own pendingTaskType marker.
                CourseTaskListBean courseTaskBean = (CourseTaskListBean) adapter.getItem(position);
                if (courseTaskBean.getState() == 1) {

                    DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("我的学分页", "学分", "领取学分"));
                    MyCreditsActivity.this.courseTaskBean = courseTaskBean;
                    // taskNo and pendingTaskType are shared with the recommended list, so
                    // whichever claim was clicked last decides what onSignInStart shows.
                    taskNo = courseTaskBean.getTaskNo();
                    pendingTaskType = "courseTaskListBean";
                    presenter.onScrollTop();
                } else if (courseTaskBean.getState() == 0) {

                    DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("我的学分页", "学分", "去完成"));
                    if (courseTaskBean.getJumpFlag()) {
                        if (!TextUtils.isEmpty(courseTaskBean.getJumpParams())) {
                            RecommendParam recommendParam = JsonUtils.fromJsonType(courseTaskBean.getJumpParams(), RecommendParam.class);
                            if (recommendParam != null && recommendParam.getJumParamsBean() != null && !TextUtils.isEmpty(recommendParam.getJumParamsBean().getSubjectId())) {
                                JumpRouter.jumpRecommend(getContext(), recommendParam);
                            }
                        } else {
                            Logger.debug("MyCreditsActivity jumpParams is Empty");
                        }

                    } else {
                        switch (courseTaskBean.getTaskSegmentation()) {
                            case 6:
                                //结业作品
                                ToastUtil.show("先完成作业再领取成就卡分享");
                                break;
                            case 9:
                                //毕业证图片
                                ToastUtil.show("先完毕业会考再领取毕业证分享");
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        });
        courseRecycler.setAdapter(courseAdapter);
    }

    private void initFinishRecycler() {
        LinearLayoutManager finishLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false);
        finishRecycler.setLayoutManager(finishLayoutManager);
        Insets insets = new Insets();
        insets.setLeft(DensityUtil.dp2px(44));
        finishRecycler.addItemDecoration(new ItemColorDecoration(getContext(), GridLayoutManager.VERTICAL, getResources().getColor(R.color.main_gray_line), 1.0f).setInsets(insets));
        finishRecycler.setHasFixedSize(true);
        finishRecycler.setNestedScrollingEnabled(false);
        // No click listener is set here, so finished tasks are shown for display only.
        finishAdapter = new FinishTaskAdapter();
        finishRecycler.setAdapter(finishAdapter);
    }

    @Override
    public void showSignIn(ScoreSignInBean scoreSignInBean) {
        // The presenter is notified before the null check, so it hears back even when the sign-in
        // response carries no data.
        presenter.onScrollBottom();
        if (null == scoreSignInBean || null == scoreSignInBean.getData()) {
            return;
        }
        // Shows a dialog that displays the score number from the sign-in result.
        SignInAnimationDialog signInAnimationDialog = new SignInAnimationDialog(MyCreditsActivity.this, true, "今日签到", scoreSignInBean.getData().getScoreNum());
        signInAnimationDialog.show();

    }


    //判断标题栏的显示与隐藏
    private int mOffset;

    private void addAppBarListener() {
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Skips callbacks whose offset has not changed. Because mOffset starts at 0, the
                // first callback at the fully expanded position is skipped as well, leaving the
                // title as the layout defines it.
                if (mOffset == i) {
                    return;
                }
                mOffset = i;
                // The offset is zero or negative, so the ratio runs from 0 (expanded) to 1
                // (collapsed). For example, an offset of -60 with a scroll range of 200 gives 0.3.
                float ratio = Math.abs(i * 1.0f) / appBarLayout.getTotalScrollRange();
                updateTitleByOffset(ratio);

            }
        });
    }


    private void updateTitleByOffset(float ratio) {


        // Above 0.2 the title bar is shown. With a ratio of 0.3, the back icon and title sit at
        // 30% opacity and fade in fully as the bar collapses.
        if (ratio > 0.2) {
            //显示标题栏
            creditsRule.setTextColor(Color.parseColor("#A87028"));
            titleBack.setAlpha(1);
            ivBack.setAlpha(ratio);
            tvTitle.setAlpha(ratio);
            ivBack.setImageResource(R.mipmap.nav_back_numbers);
            tvTitle.setText("我的学分");
            tvTitle.setTextColor(Color.parseColor("#071131"));
            ScreenUtils.getStatusBarHeight(this);
        } else {
            // At or below the threshold the title text is cleared, the back icon switches to its
            // other image at full opacity, and the status bar is set transparent again.
            creditsRule.setTextColor(Color.parseColor("#FFFFFF"));
            titleBack.setAlpha(0);
            ivBack.setAlpha(1);
            tvTitle.setAlpha(0);
            ivBack.setImageResource(R.mipmap.dis_nav_back_numbers);
            tvTitle.setText("");
            ScreenUtils.setStatusBarTransparent(this);

        }
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // Rapid repeat taps are dropped, but the auto-track click event is still recorded before
        // returning.
        if (FastClickUtil.isRapidClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }


        switch (view.getId()) {

            case R.id.credits_rule://规则说明


                DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("我的学分页", "学分", "学分说明"));
                JumpRouter.startWebActivity(MyCreditsActivity.this, CommonWebviewActivity.class,
                        UrlBuilder.getCreditDescriptionUrl());
                break;
            // These three cases fall through, so tapping the icon, the "more" text or the score
            // number all open the credit detail screen.
            case R.id.credits_icon://查看详情
            case R.id.credits_more_text:
                //学分明细
            case R.id.speter_text:
                DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("我的学分页", "学分", "我的学分"));
                JumpRouter.startNewTaskActivity(this, CreditsOfSubsidiaryActivity.class);
                break;
            // Tapping this area closes the screen.
            case R.id.select_state:
                finish();
                break;
            default:
                break;
        }
        // Runs after the switch on every non-rapid click, so each handled or ignored click is
        // tracked once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void showScorePageInfo(ScorePageInfoBean contentRaters) {
        if (contentRaters == null || contentRaters.getData() == null) {
            return;
        }
        DataBean dataBean = contentRaters.getData();
        // The score texts are updated only when the sign-in list is non-empty, so an empty list
        // leaves the previously shown score values in place.
        if (dataBean.getSignInList() != null && dataBean.getSignInList().size() > 0) {
            List<SignInListBean> signInListBeans = dataBean.getSignInList();
            int signInSum = dataBean.getSignInSum();
            showScoreInfo(dataBean);
            showSignInDays(signInSum, signInListBeans);
        }
        // Task sections are refreshed independently of the sign-in data and are skipped only when
        // the task list object itself is null.
        if (dataBean.getTaskList() != null) {
            showTaskLists(dataBean.getTaskList());
        }
    }

    private void showScoreInfo(DataBean dataBean) {
        // The total score goes to the tappable score text, while the soon-to-expire amount and its
        // time go to the other two texts.
        speterText.setText(dataBean.getScoreNum());
        interText.setText(dataBean.getAboutToExpireScoreNum());
        availableText.setText(dataBean.getAboutToExpireTime());
    }

    private void showSignInDays(int signInSum, List<SignInListBean> signInListBeans) {
        List<SignInListDealBean> list = new ArrayList<>();
        // Concatenating with an empty string passes a String, because setText with an int would be
        // treated as a resource id.
        signInCountText.setText(signInSum + "");
        for (int i = 0; i < signInListBeans.size(); i++) {
            SignInListDealBean bean = new SignInListDealBean();
            bean.setDate(signInListBeans.get(i).getDate());
            bean.setIsToday(signInListBeans.get(i).getIsToday());
            bean.setScoreNum(signInListBeans.get(i).getScoreNum());
            // Only the final entry is marked as the last item; for a seven-entry list, index 6
            // gets true and indices 0 to 5 get false.
            if (i == signInListBeans.size() - 1) {
                bean.setLastItem(true);
            } else {
                bean.setLastItem(false);
            }
            // The checked flag simply mirrors isSignIn for each day.
            if (signInListBeans.get(i).getIsSignIn()) {
                bean.setCheckIn(true);
            } else {
                bean.setCheckIn(false);
            }
            list.add(bean);
        }
        signInAdapter.setNewData(list);
    }


    private void showTaskLists(TaskListBean dataBean) {
        // Each section is shown only when its list is non-empty; otherwise it is hidden with GONE
        // so it takes up no space.
        if (dataBean.getRecommendedTaskList() != null && dataBean.getRecommendedTaskList().size() > 0) {
            recommendedAdapter.setNewData(dataBean.getRecommendedTaskList());
            recommendedLayout.setVisibility(View.VISIBLE);
        } else {
            recommendedAdapter.setNewData(null);
            recommendedLayout.setVisibility(View.GONE);
        }

        if (dataBean.getCourseTaskList() != null && dataBean.getCourseTaskList().size() > 0) {
            courseAdapter.setNewData(dataBean.getCourseTaskList());
            courseLayout.setVisibility(View.VISIBLE);
        } else {
            courseAdapter.setNewData(null);
            courseLayout.setVisibility(View.GONE);
        }

        if (dataBean.getFinishTaskList() != null && dataBean.getFinishTaskList().size() > 0) {
            finishAdapter.setNewData(dataBean.getFinishTaskList());
            finishLayout.setVisibility(View.VISIBLE);
        } else {
            finishAdapter.setNewData(null);
            finishLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSignInStart() {

        // TextUtils.equals accepts a null pendingTaskType and returns false, so no claim click
        // means neither branch builds a dialog.
        if (TextUtils.equals("recommendedTaskListBean", pendingTaskType)) {
            integralDynamicEffectAnimationDialog = new IntegralDynamicEffectAnimationDialog(MyCreditsActivity.this, true, recommendedTaskBean.getTaskTitle(), recommendedTaskBean.getScoreNum());
        } else if (TextUtils.equals("courseTaskListBean", pendingTaskType)) {
            integralDynamicEffectAnimationDialog = new IntegralDynamicEffectAnimationDialog(MyCreditsActivity.this, true, courseTaskBean.getTaskTitle(), courseTaskBean.getScoreNum());
        }
        // Shows whichever dialog was built or kept in the field; the presenter is then notified
        // after the dialog is on screen.
        integralDynamicEffectAnimationDialog.show();

        presenter.onScrollBottom();
    }

    @Override
    public void onSignInEmpty() {
        // For an empty claim result, the only action is to notify the presenter; no dialog is
        // shown.
        presenter.onScrollBottom();
    }

    @Override
    public void onSignInRetry() {

    }

    @Override
    public void onSignInDone() {

    }


    @Override
    protected void refreshData() {
        // Guards against a null presenter before asking it to reload the page data.
        if (presenter != null) {
            presenter.onScrollIdle();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the page whenever the activity comes back to the foreground, for example after
        // the detail or rule screens opened from onClick, so balances and task states reflect any
        // changes.
        refreshData();
    }

    /**
     * Holds "recommendedTaskListBean" or "courseTaskListBean" from the last claim click, or null
     * before any claim; onSignInStart compares against these exact strings.
     */
    private String pendingTaskType = null;

}
