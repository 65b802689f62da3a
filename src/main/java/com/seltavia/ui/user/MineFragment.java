/*
 * Renders the user's "my" page. It binds its views once, sends taps on its entries to a single
 * onClick switch, and fills the nickname, student number, avatar and an optional finance entry
 * from presenter callbacks. showUserInfo prefers server values and writes non-empty ones back into
 * UserSession, falling back to the session's cached values when a field is empty. onEquityLoaded
 * redraws those three fields from the session cache only. When onResumeVisible fires, the page
 * re-reads the system notification permission, shows it and reports it to the server. A
 * pull-to-refresh or a visibility change asks the presenter to reload.
 */
package com.seltavia.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.seltavia.ChangTouApplication;
import com.seltavia.R;
import com.seltavia.glide.GlideUtils;
import com.seltavia.mvp.ActionView;
import com.seltavia.mvp.MyEquityView;
import com.seltavia.mvp.impl.UserInfoPresenter;
import com.seltavia.model.learn.learn_lesson.RecommendParam;
import com.seltavia.model.learn.message_hasnewmessage.HasNewMessageBean;
import com.seltavia.model.user.equity.EquityData;
import com.seltavia.model.user.userinfo.UserDataBean;
import com.seltavia.model.user.usermessage.UserMessageBean;
import com.seltavia.net.Constants;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.ui.account.MineAccountActivity;
import com.seltavia.ui.base.BaseFragment;
import com.seltavia.ui.common.CommonWebviewActivity;
import com.seltavia.ui.learn_message.LearnMessagesActivity;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.DeviceUtils;
import com.seltavia.util.FastClickUtil;
import com.seltavia.util.HomeDataManager;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.LogUtil;
import com.seltavia.util.SafeLogger;
import com.seltavia.util.UrlBuilder;
import com.seltavia.util.UserSession;
import com.seltavia.widget.HomeRedMessage;
import com.seltavia.widget.polygon.PolygonImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MineFragment extends BaseFragment<ActionView> implements MyEquityView, View.OnClickListener {
    private View notificationView;
    private boolean notificationEnabled;//是否开启了消息推送
    /**
     * Holds "1" when notifications are enabled and "2" when they are not; this is the status code
     * sent to updatePushSwitch.
     */
    private String notifyStatus;
    /**
     * Set true in onAttach and false in onDetach; loadAvatar checks it so no image load starts
     * while the fragment is detached.
     */
    private boolean attached;

    /**
     * Returns early without a context because NotificationManagerCompat needs one; the fetched
     * flag drives the label here and is reused later by openNotificationSettings.
     */
    private void initData() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        notificationEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        if (notificationEnabled) {
            bindStatusText.setText("已开启");
            notifyStatus = "1";
        } else {
            bindStatusText.setText("未开启");
            notifyStatus = "2";
        }

        // The status is posted on every call, even when it has not changed since the last one;
        // both outcomes are ignored, so a failed post leaves the label as set with no retry.
        ApiRequests.updatePushSwitch(notifyStatus, getTitle2(), new BaseResultCallback<UserMessageBean>() {
            @Override
            public void onSuccess(UserMessageBean data) {

            }

            @Override
            public void onDealFail(String error, int code) {

            }
        });
    }


    /**
     * Starts the page timer; resetLazyState ends it with the page parameters, so the tracked
     * duration spans the time between these two base-class hooks.
     */
    @Override
    protected void markLazyInitialized() {
        super.markLazyInitialized();
        DataTrackUtil.trackTimerStart2();
    }

    @Override
    protected void resetLazyState() {
        super.resetLazyState();
        DataTrackUtil.trackTimerEnd2(DataTrackUtil.buildPageParams("我的主页", "我的"));
    }

    /**
     * Must run before initRefresh, initView and initListener, which all dereference these fields;
     * initView3 keeps that order.
     */
    private void bindViews(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        financeEntry = view.findViewById(R.id.tv_finance_entry);
        nicknameText = view.findViewById(R.id.student_username_main);
        studentNoText = view.findViewById(R.id.student_number_main);
        couponIcon = view.findViewById(R.id.ic_coupon);
        financeIcon = view.findViewById(R.id.ic_finance);

        rankingLayout = view.findViewById(R.id.layout_ranking);
        achievementLayout = view.findViewById(R.id.layout_achievement);
        evaluationLayout = view.findViewById(R.id.layout_course_evaluation);
        readingShareLayout = view.findViewById(R.id.layout_reading_share);

        accountView = view.findViewById(R.id.view_account);
        orderView = view.findViewById(R.id.view_order);
        feedbackView = view.findViewById(R.id.view_opinion);
        aboutView = view.findViewById(R.id.view_about_app);
        avatarImage = view.findViewById(R.id.student_image_main);
        bindStatusText = view.findViewById(R.id.tv_notification);
        notificationView = view.findViewById(R.id.view_notification);
        versionText = view.findViewById(R.id.version_number);
        scheduleText = view.findViewById(R.id.tv_schedule);

        messageBadge = view.findViewById(R.id.mine_fragment_oldmessage);
        logisticsText = view.findViewById(R.id.tv_logistics);
    }

    private TextView financeEntry;
    private TextView nicknameText;
    private TextView studentNoText;
    private ImageView couponIcon;
    private ImageView financeIcon;

    private LinearLayout rankingLayout;
    private LinearLayout achievementLayout;
    private LinearLayout evaluationLayout;
    private LinearLayout readingShareLayout;

    private View accountView;
    private View orderView;
    private View feedbackView;
    private View aboutView;
    private PolygonImageView avatarImage;
    private TextView bindStatusText;
    private TextView versionText;
    private TextView scheduleText;

    private HomeRedMessage messageBadge;
    private TextView logisticsText;

    private SmartRefreshLayout refreshLayout;

    /**
     * Load-more is turned off, so only the pull-down gesture triggers anything, and it goes
     * through refreshData.
     */
    private void initRefresh() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });
    }

    /**
     * Calls onActionStart and then onActionFinish back to back; the refresh indicator is not
     * closed here but by stopRefresh from showUserInfo or onEquityLoaded.
     */
    private void refreshData() {
        if (presenter != null) {
            presenter.onActionStart();
            presenter.onActionFinish();
        }
    }

    /**
     * Does nothing if refreshLayout has not been bound yet.
     */
    private void stopRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Every view here shares this fragment as its listener, and onClick tells them apart by view
     * id; the version label's long-press is wired separately in initView.
     */
    private void initListener() {
        couponIcon.setOnClickListener(this);
        financeIcon.setOnClickListener(this);

        rankingLayout.setOnClickListener(this);
        achievementLayout.setOnClickListener(this);
        evaluationLayout.setOnClickListener(this);
        readingShareLayout.setOnClickListener(this);
        financeEntry.setOnClickListener(this);

        accountView.setOnClickListener(this);
        orderView.setOnClickListener(this);
        feedbackView.setOnClickListener(this);
        aboutView.setOnClickListener(this);

        notificationView.setOnClickListener(this);
        scheduleText.setOnClickListener(this);
        messageBadge.setOnClickListener(this);

        logisticsText.setOnClickListener(this);
    }

    private void initView() {
        // Constants.version 5 hides the label; 1 to 4 pick a build prefix, and any other value
        // leaves the prefix empty. For example, version 2 shows
        // "test-V<versionName>-<registrationId>".
        if (Constants.version == 5) {
            setViewVisibility(versionText, View.GONE);
        } else {
            setViewVisibility(versionText, View.VISIBLE);

            String prefix = "";
            if (Constants.version == 1) {
                prefix = "dev-V";
            } else if (Constants.version == 2) {
                prefix = "test-V";
            } else if (Constants.version == 3) {
                prefix = "test_2-V";
            } else if (Constants.version == 4) {
                prefix = "pre-V";
            }
            versionText.setText(prefix + DeviceUtils.getVersionName(getContext()) + "-" + JPushInterface.getRegistrationID(ChangTouApplication.getInstance()));
            // Copies the label text exactly as shown, prefix and registration id included;
            // returning true consumes the long press so no click follows.
            versionText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String version = versionText.getText().toString();
                    DeviceUtils.copyToClipboard(getContext(), version, "已复制");
                    return true;
                }
            });
        }
    }

    @Override
    protected ActionView createPresenter() {
        return new UserInfoPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView3(View rootView) {
        bindViews(rootView);
        initRefresh();
        initView();
        initListener();
    }

    /**
     * An empty or null number still shows the label prefix, so the field is never fully blank.
     */
    private void setStudentNo(String studentNo) {
        if (TextUtils.isEmpty(studentNo)) {
            studentNoText.setText("学号：");
        } else {
            studentNoText.setText("学号：" + studentNo);
        }
    }

    /**
     * Skips the load when detached or without a context; on failure the default header image is
     * shown instead of the previous avatar.
     */
    private void loadAvatar(String icon) {
        if (!attached || getContext() == null) {
            return;
        }
        GlideUtils.loadBitmap(getContext(), icon, new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                avatarImage.setImageResource(R.mipmap.mine_header_image);
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                avatarImage.setImageBitmap(resource);
            }
        });
    }

    /**
     * Null and empty names both display as an empty string.
     */
    private void setNickname(String nickname) {
        if (TextUtils.isEmpty(nickname)) {
            nicknameText.setText("");
        } else {
            nicknameText.setText(nickname);
        }
    }

    /**
     * Each of the three fields follows the same rule: a non-empty server value is shown and cached
     * in UserSession, and an empty one falls back to the cached value. For example, an empty
     * nickname with a cached name "A" shows "A" and leaves the session unchanged.
     */
    @Override
    public void showUserInfo(UserDataBean data) {
        stopRefresh();
        if (TextUtils.isEmpty(data.getNickname())) {
            setNickname(UserSession.getInstance().getUserName());
        } else {
            setNickname(data.getNickname());
            UserSession.getInstance().setUserName(data.getNickname());
        }
        if (TextUtils.isEmpty(data.getStudentNo())) {
            setStudentNo(UserSession.getInstance().getStudentNo());
        } else {
            setStudentNo(data.getStudentNo());
            UserSession.getInstance().setStudentNo(data.getStudentNo());
        }
        if (TextUtils.isEmpty(data.getAvatarUrl())) {
            loadAvatar(UserSession.getInstance().getAvatar());
        } else {
            loadAvatar(data.getAvatarUrl());
            UserSession.getInstance().setAvatar(data.getAvatarUrl());
        }
        // This only makes the two entries visible; nothing here hides them again, so a later
        // response with a different flag does not remove them.
        if (data.getHasReadShare() == 1) {
            readingShareLayout.setVisibility(View.VISIBLE);
            rankingLayout.setVisibility(View.VISIBLE);
        }

        // 处理A股开户入口
        UserDataBean.FinanceInfo financeInfo = data.getFinanceInfo();
        // The jump URL is kept in the view's tag for onClick; clearing the tag on both hidden
        // paths stops an earlier URL from being opened.
        if (financeInfo == null) {
            financeEntry.setVisibility(View.GONE);
            financeEntry.setTag(null);
        } else if (financeInfo.isShow()) {
            financeEntry.setVisibility(View.VISIBLE);
            financeEntry.setText(financeInfo.getMenuName());
            financeEntry.setTag(financeInfo.getJumpUrl());
        } else {
            financeEntry.setVisibility(View.GONE);
            financeEntry.setTag(null);
        }
    }

    @Override
    protected void onResumeVisible() {
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.debug(getClassName2() + "<setUserVisibleHint>" + isVisibleToUser);
        // Refreshes data; onResumeVisible, run by super, re-reads the notification state.
        if (isVisibleToUser) {
            refreshData();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attached = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        attached = false;
    }

    /**
     * 打开消息通知设置
     */
    private void openNotificationSettings() {
        // Relies on the flag from the last initData call, so a change made in system settings is
        // seen only after the page becomes visible again.
        if (notificationEnabled) { // 已开启
            SafeLogger.logInfoMessage("消息通知已开启");
        } else {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= 9) {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= 8) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", getActivity().getPackageName());
            }
            startActivity(intent);
        }
    }

    @Override
    public void showNewMessageFlag(HasNewMessageBean data) {
        // A null inner payload leaves the badge unchanged; a value of 1 shows the tip, and any
        // other value clears it.
        if (data.getData() != null) {
            int hasNewMessage = data.getData().getHasNewMessage();
            messageBadge.setMessageTip(hasNewMessage == 1);
        }
    }

    /**
     * Ignores the equity result itself and redraws avatar, name and number from the UserSession
     * cache.
     */
    @Override
    public void onEquityLoaded() {
        stopRefresh();
        loadAvatar(UserSession.getInstance().getAvatar());
        setNickname(UserSession.getInstance().getUserName());
        setStudentNo(UserSession.getInstance().getStudentNo());
    }

    @Override
    public void showEquity(EquityData data) {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Rapid repeat taps are dropped but still reported to click tracking; every early return
        // below also calls trackViewOnClick first.
        if (FastClickUtil.isRapidClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.view_account://我的账户
                startActivityByClass(MineAccountActivity.class);
                DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("我的账户", "我的", "我的账户"));
                break;
            case R.id.view_order:// 我的订单
                startActivityByClass(MyOrderActivity.class);
                DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("我的订单", "我的", "我的订单"));
                break;
            case R.id.ic_coupon://我的优惠券
                startActivityByClass(MyCouponActivity.class);
                DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("优惠券", "我的", "我的优惠券"));
                break;
            case R.id.ic_finance:// 财富卡
                // The click is tracked before the role check, so a tap with no configured role is
                // logged but opens nothing.
                DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("财富卡", "我的", "我的财富卡"));
                RecommendParam param = HomeDataManager.getInstance().getMineWeathCardRole();
                if (param == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                JumpRouter.jumpRecommend(getContext(), param);
                break;
            case R.id.layout_course_evaluation:// 课程评价
                startActivityByClass(CourseEvaluationActivity.class);
                DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("我的学习", "我的", "课程评价"));
                break;
            case R.id.layout_achievement:// 我的成就卡
                startActivityByClass(MyNewAchievementActivity.class);
                DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("我的学习", "我的", "成就卡"));
                break;
            case R.id.layout_ranking:// 排行榜
                startActivityByClass(RankingListActivity.class);
                DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("我的学习", "我的", "小白营排行榜"));
                break;
            case R.id.layout_reading_share:// 阅读分享
                startActivityByClass(ReadingShareCourselistActivity.class);
                DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("我的学习", "我的", "阅读分享"));
                break;
            case R.id.view_opinion:// 意见反馈
                startActivityByClass(FeedBackActivity.class);
                DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("意见反馈", "我的", "意见反馈"));
                break;
            case R.id.view_about_app:// 关于长投
                startActivityByClass(AboutActivity.class);
                DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("关于长投", "我的", "关于长投"));
                break;
            case R.id.view_notification:
                openNotificationSettings();
                break;
            case R.id.tv_logistics:
                JumpRouter.startWebActivity(getContext(), CommonWebviewActivity.class, UrlBuilder.getLogisticsUrl());
                DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("我的主页", "我的", "我的物流"));
                break;
            case R.id.tv_finance_entry:// A股开户入口
                DataTrackUtil.trackNormalButton("我的主页", "我的", "A股开户");
                // A user type of 2 is sent to the visitor-login route instead of the URL; with no
                // tag set, the tap does nothing.
                if (UserSession.getInstance().getUserType2() == 2) {
                    JumpRouter.loginAsVisitor(getContext());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (v.getTag() != null) {
                    startActivityWithExtra(CommonWebviewActivity.class, (String) v.getTag());
                }
                break;
            case R.id.tv_schedule:// 调课
                // The adjustment URL is passed under the "value" extra on an intent built here
                // rather than by startActivityWithExtra.
                Intent intent = new Intent(getContext(), CommonWebviewActivity.class);
                intent.putExtra("value", UrlBuilder.getAdjustmentPeriodUrl());
                JumpRouter.startActivityWithIntent(getContext(), CommonWebviewActivity.class, intent);
                DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("我的主页", "我的", "调课"));
                break;
            case R.id.mine_fragment_oldmessage:
                startActivityByClass(LearnMessagesActivity.class);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
