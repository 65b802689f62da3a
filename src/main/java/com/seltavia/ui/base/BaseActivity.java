/*
 * Base screen for the app's activities. onCreate inflates a shared frame layout, puts the subclass
 * layout from getLayoutId into its content container, creates the presenter and calls initView2.
 * It then pushes the activity onto the activity stack and runs refreshData and loadData. The
 * setNavigate* helpers configure a shared navigation bar that is looked up lazily, and they do
 * nothing when the layout has none. One LoadDialog field backs showLoading and hideLoading, and an
 * optional LoadSir service swaps loading, error and success layouts from LiveResource states.
 * Network calls are tagged with the class's simple name, and onDestroy disposes of every call
 * under that tag.
 */
package com.seltavia.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.seltavia.base.BaseView2;
import com.seltavia.base.SelectionCallback;
import com.seltavia.base.SubmitCallback;
import com.seltavia.callback.result.ActivityResult;
import com.seltavia.callback.result.ActivityResultListener;
import com.seltavia.base.binding.CourseMarker;
import com.seltavia.base.binding.CourseView;
import com.seltavia.net.http.DisposableCache;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.util.ActivityStack;
import com.seltavia.util.AppPreferences;
import com.seltavia.util.DeviceUtils;
import com.seltavia.util.LogUtil;
import com.seltavia.util.PermissionRequester;
import com.seltavia.util.ScreenUtils;
import com.seltavia.util.UserSession;
import com.seltavia.model.user.usermessage.UserMessageBean;
import com.seltavia.net.rx_net.livenet.LiveResource;
import com.seltavia.net.rx_net.livenet.NetErrorHandler;
import com.seltavia.net.rx_net.livenet.ResourceStatus;
import com.seltavia.ui.MainActivity;
import com.seltavia.widget.ICTNavigate;
import com.seltavia.widget.dialog.LoadDialog;
import com.seltavia.widget.loadsir.ErrorCallback;
import com.seltavia.widget.loadsir.LoadingCallback;
import com.seltavia.widget.playerview.FloatingManager;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.Convertor;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sobot.chat.R;

/**
 * activity基类
 */
public abstract class BaseActivity<P extends CourseMarker> extends FragmentActivity implements CourseView, BaseView2 {
    /**
     * Set to the runtime class's simple name in onCreate and used to prefix the lifecycle log
     * lines.
     */
    protected String simpleName = "";
    protected String tag = "BaseActivity";
    /**
     * Frame inside base_activity_layout that receives the subclass layout inflated in onCreate.
     */
    protected FrameLayout contentContainer;
    /**
     * Null unless a subclass overrides createPresenter; it is assigned in onCreate before
     * initView2, so view setup can already use it.
     */
    protected P presenter;
    /**
     * Stays null until setLoadSir registers a view, and showLoadState does nothing before that.
     */
    protected LoadService<LiveResource> loadService;
    /**
     * Filled lazily by getNavigateBar; it stays null while the current layout has no view with the
     * ictNav id.
     */
    public ICTNavigate navigateBar;
    /**
     * Found in the base layout in onCreate; setMaskVisible does nothing while this is null.
     */
    private View maskView;
    /**
     * Found in the base layout in onCreate; setTitleContent skips it when the lookup returned
     * null.
     */
    private ImageView titleIcon;
    private TextView titleView;
    //数据加载错误视图
    private FrameLayout retryLayout;
    /**
     * Only one dialog is tracked: it is set when shown and cleared on dismissal, so the next show
     * builds a fresh one.
     */
    private LoadDialog loadDialog;
    /**
     * Holds the most recent requester so that permission results can be forwarded to it; each new
     * request replaces the previous one.
     */
    protected PermissionRequester permissionHelper;
    /**
     * Holds only the latest listener given to addActivityResultListener.
     */
    private ActivityResult resultDelegate;
    /**
     * Set to true by loadSirCallback when it maps a SUCCESS state.
     */
    private boolean loadSuccess;

    /**
     * 提交用户消息通知是否开启状况
     */
    private void reportUserMessage() {
        // Only a logged-in user's notification state is sent; otherwise no request is made.
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }

        // Encodes the notification setting as "1" when notifications are enabled and "2"
        // otherwise.
        String state = DeviceUtils.isNotificationEnabled() ? "1" : "2";
        // Tagged with getTitle2 so that onDestroy disposes of it with this screen; both the
        // success and the failure result are ignored.
        ApiRequests.updatePushSwitch(state, getTitle2(), new BaseResultCallback<UserMessageBean>() {
            @Override
            public void onSuccess(UserMessageBean userMessageBean) {

            }

            @Override
            public void onDealFail(String msg, int code) {

            }
        });
    }

    /**
     * 设置显示高度
     */
    private void setStatusBarPlaceholderHeight() {
        // Needs a status_bar_view in the current layout; the placeholder is stretched to the real
        // status bar height so content starts below it.
        View tempView = findViewById(R.id.status_bar_view);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = tempView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        tempView.setLayoutParams(layoutParams);
    }

    /**
     * Runs from onCreate only when isStatusBarEnabled returns true, so a subclass opts in by
     * overriding that method.
     */
    protected void initStatusBar() {
        //初始化状态栏
        ScreenUtils.initStatusBar(this);
        //设置状态栏灰度
        setStatusBarLight();
    }

    /**
     * Does nothing when the context is a finishing activity or when a dialog is already showing,
     * so repeated showLoading calls never stack dialogs.
     */
    private void showLoadDialog(Context context, String message, boolean cancelAble) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
        }
        if (loadDialog != null && loadDialog.isShowing()) {
            return;
        }
        // Builds a new dialog each time; message may be null, which is what showDefaultLoading
        // passes.
        loadDialog = new LoadDialog(context, cancelAble, message);
        loadDialog.show();
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Refreshes the cached bar first. True shows the navigation bar and false hides it, and
        // nothing happens when the layout has no bar.
        getNavigateBar();
        if (navigateBar != null) {
            if (isLoading) {
                setViewVisibility(navigateBar, View.VISIBLE);
            } else {
                setViewVisibility(navigateBar, View.GONE);
            }
        }
    }

    /**
     * Turns on the right text, turns off the right icon and sets the title in one chain. Back runs
     * onBackPressed, and a right-text tap calls callback when one was given.
     */
    public void setNavigateWithRightText(String navigateTitle, boolean isBack, String rightText, final SubmitCallback callback) {
        getNavigateBar();
        if (isNavigateMissing()) {
            return;
        }
        navigateBar.enableBack(isBack).setRightText(rightText).enableRightIcon(false).setTitle(navigateTitle).setClickListener(new ICTNavigate.ICTNavigateClickListener() {
            @Override
            public void onBackClick(View v) {
                onBackPressed();
            }

            @Override
            public void onRightTextClick(View v) {
                if (callback != null) {
                    callback.onSubmit();
                }
            }

            @Override
            public void onRightIconClcik(View v, int position) {

            }
        });
    }

    /**
     * The third argument is not read; this forwards to setNavigateTitleAndBack.
     */
    public void setTitleWithBack(String title, boolean isBack, boolean unused) {
        setNavigateTitleAndBack(title, isBack);
    }

    /**
     * Replaces the back arrow with icon. A null callback keeps onBackPressed, and otherwise the
     * callback takes over the back click entirely.
     */
    public void setNavigateWithBackIcon(String navigateTitle, int icon, final SelectionCallback callback) {
        getNavigateBar();
        if (isNavigateMissing()) {
            return;
        }
        navigateBar.setBackIcon(icon).enableRightText(false).enableRightIcon(false).setTitle(navigateTitle).setClickListener(new ICTNavigate.ICTNavigateClickListener() {
            @Override
            public void onBackClick(View v) {
                if (callback == null) {
                    onBackPressed();
                } else {
                    callback.onSelected();
                }
            }

            @Override
            public void onRightTextClick(View v) {

            }

            @Override
            public void onRightIconClcik(View v, int position) {

            }
        });
    }

    /**
     * Works only on the tracked dialog, whatever context is passed. The field is cleared after
     * dismissal and also when dismiss throws, so a later show always builds a new dialog.
     */
    public void dismissLoadDialog(Context context) {
        try {
            if (loadDialog != null && loadDialog.isShowing()) {
                loadDialog.dismiss();
                loadDialog = null;
            }
        } catch (Exception error) {
            error.printStackTrace();
            loadDialog = null;
        }
    }

    /**
     * Off by default; a subclass returns true to have onCreate set up the status bar.
     */
    protected boolean isStatusBarEnabled() {
        return false;
    }

    /**
     * Uses the runtime class, so each subclass gets its own value; for example, a subclass named
     * LoginActivity returns "LoginActivity".
     */
    public String getClassName3() {
        return getClass().getSimpleName();
    }

    /**
     * Hook run at the end of onPause, after both floating-window managers have detached.
     */
    protected void onPagePause() {

    }

    /**
     * Caches the first non-null lookup, and a null result is retried on every call.
     */
    public ICTNavigate getNavigateBar() {
        if (navigateBar == null) {
            navigateBar = (ICTNavigate) findViewById(R.id.ictNav);
        }
        return navigateBar;
    }

    /**
     * Checks only the cached field, so callers call getNavigateBar first, as each navigation
     * helper here does.
     */
    public boolean isNavigateMissing() {
        return navigateBar == null;
    }

    /**
     * Runs when the user taps the layout registered by setLoadSir; by default it reloads through
     * refreshData.
     */
    protected void retryLoad() {
        refreshData();
    }

    /**
     * Hook called from onCreate once the activity is on the stack, from a tap on the retry view,
     * and from retryLoad.
     */
    protected void refreshData() {

    }

    /**
     * Each call replaces the stored requester, so only the latest request receives results in
     * onRequestPermissionsResult.
     */
    @Override
    public PermissionRequester requestPermissions(String[] permissions, String rationale) {
        permissionHelper = new PermissionRequester(this, permissions, rationale);
        return permissionHelper;
    }

    /**
     * Hook run in onResume after the floating windows are attached and before the notification
     * state is reported.
     */
    protected void onPageResume() {

    }

    /**
     * Pass -1 as icon_resId to keep the current icon and change only the text; a null title view
     * leaves the text untouched.
     */
    public void setTitleContent(int icon_resId, String title) {
        if (titleIcon != null) {
            if (icon_resId != -1)
                titleIcon.setImageResource(icon_resId);
        }
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setMaskVisible(boolean isMaskVisible) {
        if (maskView == null) {
            return;
        }
        if (isMaskVisible) {
            setViewVisibility(maskView, View.VISIBLE);

        } else {
            setViewVisibility(maskView, View.GONE);

        }
    }

    /**
     * Does nothing when the layout has no navigation bar.
     */
    public void setNavigateBackgroundColor(int resId) {
        getNavigateBar();
        if (isNavigateMissing()) {
            return;
        }
        navigateBar.setICTBackgroundColor(resId);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Does nothing when the layout has no navigation bar.
     */
    public void setRightClickEnabled(boolean isEnabled) {
        getNavigateBar();
        if (isNavigateMissing()) {
            return;
        }
        navigateBar.enableRightClick(isEnabled);
    }

    @Override
    public String getTitle2() {
        return getClassName3();
    }

    /**
     * The request label that presenters pass with their calls: the same key as getTitle2, so the
     * calls are disposed with this screen.
     */
    @Override
    public String getToken() {
        return getTitle2();
    }

    public void setRightTextColor2(int color) {
        getNavigateBar();
        if (isNavigateMissing()) {
            return;
        }
        navigateBar.setRightTextColorOnly(color);
    }

    /**
     * Assumes the base layout supplied retryLayout. The error view is inflated only while the
     * container is empty, so repeated calls never add copies.
     */
    public void setRetryLayoutVisible(boolean isVisible) {
        if (isVisible) {
            //显示---数据加载错误视图
            if (retryLayout.getChildCount() == 0) {
                // Inflated once; a tap anywhere on it calls refreshData.
                View view = LayoutInflater.from(this).inflate(R.layout.layout_loadingview, null);
                //设置点击监听事件
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        //点击刷新数据
                        refreshData();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                retryLayout.addView(view);
            }
            setViewVisibility(retryLayout, View.VISIBLE);
        } else {
            //隐藏---数据加载错误视图
            setViewVisibility(retryLayout, View.GONE);
        }
    }

    /**
     * Does nothing here; a subclass overrides it to react to a page status code.
     */
    public void setPageStatus(int status) {

    }

    /**
     * Hook for a screen that draws a bar of its own (height in pixels); nothing to do by default.
     */
    protected void onSpecialEvent(int barHeight) {

    }

    @Override
    public void addActivityResultListener(ActivityResult delegate) {
        this.resultDelegate = delegate;
    }

    /**
     * colorId is a resource id set with setBackgroundResource, and the placeholder height is
     * recomputed each time it is shown.
     */
    public void setStatusBarBackground(boolean isVisible, int colorId) {
        View tempView = findViewById(R.id.status_bar_view);
        if (isVisible) {
            setStatusBarPlaceholderHeight();
            tempView.setVisibility(View.VISIBLE);
            tempView.setBackgroundResource(colorId);
        } else {
            tempView.setVisibility(View.GONE);
        }

    }

    /**
     * Unlike setStatusBarBackground, this paints one colour that ScreenUtils.mixColor computes
     * from the two ids.
     */
    public void setStatusBarBackgroundColor(boolean isVisible, int startColorId, int endColorId) {
        View tempView = findViewById(R.id.status_bar_view);
        if (isVisible) {
            setStatusBarPlaceholderHeight();
            tempView.setVisibility(View.VISIBLE);
            tempView.setBackgroundColor(ScreenUtils.mixColor(startColorId, endColorId));
        } else {
            tempView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the status-bar placeholder with the white colour resource.
     */
    public void setDefaultStatusBarBackground() {
        setStatusBarBackground(true, R.color.white);
    }

    @Override
    public void showLoading() {
        LogUtil.debugWithTag(tag, simpleName + "----showLoading-----");
        showDefaultLoading(this);
    }

    public void setStatusBarLight() {
        ScreenUtils.setStatusBarLightMode(this, true);
    }

    /**
     * Ignores a null view and any value other than GONE, VISIBLE or INVISIBLE, and calls
     * setVisibility only when the state changes; for example, VISIBLE on a visible view does
     * nothing.
     */
    protected void setViewVisibility(View view, int visibility) {
        if (view == null) {
            return;
        }
        if (visibility == View.GONE || visibility == View.VISIBLE || visibility == View.INVISIBLE) {
            if (view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A delegate is called only when it also implements ActivityResultListener; other
        // ActivityResult objects are stored but never called.
        if (resultDelegate != null && resultDelegate instanceof ActivityResultListener) {
            ((ActivityResultListener) resultDelegate).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // backToMain comes from the back_main_activity preference read in onCreate. It is cleared
        // both in memory and in preferences here, so later screens do not repeat the jump.
        if (this.backToMain) {
            // 仅回到主界面，不负责activityStack中的activity退出栈。
            this.backToMain = false;
            AppPreferences.getInstance().putBoolean("back_main_activity", false);
            // 登录状态下，才能回到MainActivity
            if (UserSession.getInstance().isLoggedIn()) {
                startActivityByClass(MainActivity.class);
            }
        } else {
            if (!UserSession.getInstance().isLoggedIn()) {
                //未登录状态点击返回键，只退出当前activity
            } else {
                // 有MainHomeActivity 不打开
                boolean isHaveActivity = (ActivityStack.getInstance().isMainActivityRunning());
                LogUtil.debug("<isHaveActivity>" + isHaveActivity);
                if (!isHaveActivity) {
                    startActivityByClass(MainActivity.class);
                }
            }
        }
        // Runs in every branch, so this activity still finishes after any MainActivity launch.
        super.onBackPressed();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    /**
     * Package-private flag loaded in onCreate and cleared by the back press that uses it.
     */
    boolean backToMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        simpleName = getClass().getSimpleName();
        LogUtil.debugWithTag(tag, simpleName + "----onCreate-----");
        // Read before any view is set up, so onBackPressed knows whether back should first return
        // to MainActivity.
        backToMain = AppPreferences.getInstance().getBooleanOrDefault("back_main_activity", false);

        //状态栏---开始
        if (isStatusBarEnabled()) {
            initStatusBar();
        }
        //状态栏---结束

        setContentView(R.layout.base_activity_layout);
        // These lookups assume base_activity_layout, and any missing id leaves its field null.
        this.contentContainer = (FrameLayout) findViewById(R.id.content);
        this.maskView = findViewById(R.id.maskview_layout);
        this.titleView = (TextView) findViewById(R.id.center_title);
        this.titleIcon = (ImageView) findViewById(R.id.iv_title);
        this.retryLayout = (FrameLayout) findViewById(R.id.fl_load_error_container);
        // A layout id of 0 leaves the content container empty.
        if (getLayoutId() != 0) {
            View view = LayoutInflater.from(this).inflate(getLayoutId(), null);
            contentContainer.addView(view);
        }
        // Created before initView2 so that view setup can already call the presenter.
        presenter = createPresenter();
        // initialize views
        initView2();
        //---添加activity---
        ActivityStack.getInstance().pushActivity(this);
        // refreshData and loadData both run on every create; onRestart runs only loadData again.
        refreshData();
        //初始化数据
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Disposes of every network call tagged with this class's simple name, then closes any
        // loading dialog before the window goes.
        DisposableCache.getInstance().disposeAll(getTitle2());
        hideLoading();
        super.onDestroy();
        //---移除activity---
        ActivityStack.getInstance().removeActivity(this);
        LogUtil.debugWithTag(tag, simpleName + "----onDestroy-----");
    }

    /**
     * loadData this method to load data
     */
    protected void loadData() {

    }

    /**
     * 创建presenter
     */
    protected P createPresenter() {
        // By default there is no presenter, so presenter stays null unless a subclass overrides
        // this.
        return null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only logs; a subclass overrides this to read the new intent.
        LogUtil.debugWithTag(tag, simpleName + "----onNewIntent-----");
    }

    @Override
    protected void onPause() {
        // Detaches both floating-window managers, which onResume attaches again, so the floating
        // views follow the foreground activity.
        super.onPause();

        //---移除全局 window---
        FloatingManager.get().detach(this);
        //---移除全局 window---
        com.velnonex.coderhelper.floatview.FloatingViewManager.get().detach(this);

        onPagePause();
        LogUtil.debugWithTag(tag, simpleName + "----onPause-----");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards results to the requester from the latest requestPermissions call.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        // Returns false for every permission, whatever the system state.
        return false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.debugWithTag(tag, simpleName + "----onRestart-----");
        // Reloads each time the activity comes back from the stopped state.
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.debugWithTag(tag, simpleName + "----onResume-----");

        //---全局 window---
        FloatingManager.get().attachClassName(getClassName3());
        FloatingManager.get().attach(this);
        //---全局 window---
        com.velnonex.coderhelper.floatview.FloatingViewManager.get().attach(this);

        onPageResume();

        //上报用户消息通知是否开启状况
        reportUserMessage();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.debugWithTag(tag, simpleName + "----onStop-----");
    }

    @Override
    public void hideLoading() {
        // Also called from onDestroy, so a dialog still showing is closed with the activity.
        LogUtil.debugWithTag(tag, simpleName + "----dismissLoading-----");
        dismissLoadDialog(this);
    }

    public void showDefaultLoading(Context context) {
        showLoadDialog(context, null, false);
    }

    public void showLoadingDialogWithMessage(Context context, String message) {
        showLoadDialog(context, message, false);
    }

    /**
     * Does nothing until setLoadSir has registered a service. loadSirCallback picks the layout
     * from resource.status, and for ERROR the error_tv text is replaced with NetErrorHandler's
     * message for resource.code.
     */
    public void showLoadState(LiveResource resource) {
        if (loadService != null) {
            loadService.showWithConvertor(resource);
            if (resource.status == ResourceStatus.ERROR) {
                FrameLayout layout = loadService.getLoadLayout();
                if (layout != null) {
                    TextView errTV = (TextView) layout.findViewById(R.id.error_tv);
                    if (errTV != null) {
                        errTV.setText(NetErrorHandler.errorMessage(resource.code));
                    }
                }
            }
        }
    }

    /**
     * Registers only once: a later call, even with a different view, keeps the first service.
     * Tapping the LoadSir layout calls retryLoad.
     */
    public void setLoadSir(View view) {
        if (view == null) {
            return;
        }
        if (loadService == null) {
            loadService = LoadSir.getDefault().register(view, (v) -> retryLoad(),
                    loadSirCallback);
        }
    }

    /**
     * Layout inflated into the content container; return 0 to inflate nothing.
     */
    protected abstract int getLayoutId();

    public void showLoadingText(String loadText) {
        showLoadingDialogWithMessage(this, loadText);
    }

    /**
     * Starts the class with no flags or extras.
     */
    public void startActivityByClass(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        this.startActivity(intent);
    }

    /**
     * The bundle is sent as one extra under the key "value", so the receiver reads it back with
     * getBundleExtra("value").
     */
    public void startActivityWithBundle(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        intent.putExtra("value", bundle);
        this.startActivity(intent);
    }

    /**
     * @param navigateTitle 标题
     * @param backRes       返回键icon
     * @param leftRes       右边图标icon
     * @param callback      左返回按钮事件回调
     * @param callback2     右图标按钮的事件回调
     */
    public void setNavigateWithIcons(String navigateTitle, int backRes, int leftRes, final SelectionCallback callback, final SubmitCallback callback2) {
        // leftRes is passed to setRightIcon. A non-null callback replaces the back behaviour, and
        // callback2 runs only for a click at position 0.
        getNavigateBar();
        if (isNavigateMissing()) {
            return;
        }
        navigateBar.setBackIcon(backRes).enableRightText(false).setRightIcon(leftRes).setTitle(navigateTitle).setClickListener(new ICTNavigate.ICTNavigateClickListener() {
            @Override
            public void onBackClick(View v) {
                if (callback == null) {
                    onBackPressed();
                } else {
                    callback.onSelected();
                }
            }

            @Override
            public void onRightTextClick(View v) {
            }

            @Override
            public void onRightIconClcik(View v, int position) {
                if (position == 0) {
                    if (callback2 != null) {
                        callback2.onSubmit();
                    }
                }
            }
        });
    }

    /**
     * Back is always shown and runs onBackPressed; callback fires only for a right-icon click at
     * position 0.
     */
    public void setNavigateWithRightIcon(String navigateTitle, int icon, final SubmitCallback callback) {
        getNavigateBar();
        if (isNavigateMissing()) {
            return;
        }
        navigateBar.enableBack(true).enableRightText(false).setRightIcon(icon).setTitle(navigateTitle).setClickListener(new ICTNavigate.ICTNavigateClickListener() {
            @Override
            public void onBackClick(View v) {
                onBackPressed();
            }

            @Override
            public void onRightTextClick(View v) {
            }

            @Override
            public void onRightIconClcik(View v, int position) {
                if (position == 0) {
                    if (callback != null) {
                        callback.onSubmit();
                    }
                }
            }
        });
    }

    /**
     * @param title  标题文字
     * @param isBack 是否显示返回按钮
     */
    public void setNavigateTitleAndBack(String title, boolean isBack) {
        // Plain title bar with the right text and right icon turned off; back, when shown, runs
        // onBackPressed.
        getNavigateBar();
        if (isNavigateMissing()) {
            return;
        }
        navigateBar.enableBack(isBack).enableRightText(false).enableRightIcon(false).setTitle(title).setClickListener(new ICTNavigate.ICTNavigateClickListener() {
            @Override
            public void onBackClick(View v) {
                onBackPressed();
            }

            @Override
            public void onRightTextClick(View v) {
            }

            @Override
            public void onRightIconClcik(View v, int position) {
            }
        });
    }

    /**
     * 设置title、右边文字、返回键
     *
     * @param navigateTitle 标题
     * @param isBack        是否显示返回键
     * @param rightText     右边文字
     * @param textColor     右边文字颜色
     * @param callback      右边文字点击事件
     */
    public void setNavigateWithRightTextColor(String navigateTitle, boolean isBack, String rightText, int textColor, final SubmitCallback callback) {
        // Works like setNavigateWithRightText, except that the right text is set together with
        // textColor.
        getNavigateBar();
        if (isNavigateMissing()) {
            return;
        }
        navigateBar.enableBack(isBack).setRightTextColor(rightText, textColor).enableRightIcon(false).setTitle(navigateTitle).setClickListener(new ICTNavigate.ICTNavigateClickListener() {
            @Override
            public void onBackClick(View v) {
                onBackPressed();
            }

            @Override
            public void onRightTextClick(View v) {
                if (callback != null) {
                    callback.onSubmit();
                }
            }

            @Override
            public void onRightIconClcik(View v, int position) {

            }
        });
    }

    /**
     * 根据数据加载状态选择LoadSir显示的布局
     */
    private Convertor<LiveResource> loadSirCallback = new Convertor<LiveResource>() {
        @Override
        public Class<? extends Callback> map(LiveResource status2) {
            Class<? extends Callback> load = SuccessCallback.class;
            ResourceStatus status = status2.status;
            if (status == ResourceStatus.LOADING) {
                load = LoadingCallback.class;
            } else if (status == ResourceStatus.SUCCESS) {
                loadSuccess = true;
                load = SuccessCallback.class;
            } else if (status == ResourceStatus.ERROR) {
                load = ErrorCallback.class;
            }
            return load;
        }
    };

    /**
     * initialize views including find view by id and so on.
     */
    protected abstract void initView2();

}
