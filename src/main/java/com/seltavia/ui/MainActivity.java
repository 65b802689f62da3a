/*
 * Main screen hosting four tab fragments in a CustomViewPager, driven by a bottom tab bar.
 * initView2 runs setup in a fixed order: it binds views, builds the tab items and the fragment
 * list, and only then attaches the adapter, because initViewPager reads both. Tab changes arrive
 * from bar taps, from the "main_change_tab_index" event, and from a "value" bundle in the launch
 * or new intent. Each of these moves the pager and the bar highlight separately. The activity also
 * starts ChangTouService, registers a screen-off receiver and the event listener, and releases
 * both in onDestroy. It checks the server for app updates and stores the last prompted version in
 * preferences.
 */
package com.seltavia.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.jpush.android.api.JPushInterface;

import com.seltavia.R;
import com.seltavia.adapter.FragmentListAdapter;
import com.seltavia.base.DialogCallback;
import com.seltavia.broadcast.lockscreen.LockScreenReceiver;
import com.seltavia.eventbus.EventBus;
import com.seltavia.eventbus.ParamEvent;
import com.seltavia.util.AppPreferences;
import com.seltavia.util.DeviceInfo;
import com.seltavia.util.DeviceUtils;
import com.seltavia.util.DistrictLoader;
import com.seltavia.util.HomeDataManager;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.LogUtil;
import com.seltavia.util.PermissionRequester;
import com.seltavia.util.PushManager2;
import com.seltavia.util.SafeLogger;
import com.seltavia.util.UserSession;
import com.seltavia.h.tracking.TrackingEvents;
import com.seltavia.mvp.EmptyView;
import com.seltavia.mvp.MarkerView;
import com.seltavia.mvp.impl.SwitchConfigPresenter;
import com.seltavia.model.learn.common.CommonBean;
import com.seltavia.model.updata.AppUpdateBean;
import com.seltavia.model.updata.AppUpdateData;
import com.seltavia.net.api.ServerApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.d.appinit.AppInitializer;
import com.seltavia.service.ChangTouService;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.ui.discover.DiscoverFragment;
import com.seltavia.ui.learn_section.LearnNewHomeFragment;
import com.seltavia.ui.strategy.StrategyHomeFragment;
import com.seltavia.ui.user.MyPageFragment;
import com.seltavia.widget.CustomViewPager;
import com.seltavia.widget.dialog.UpdateDialog;
import com.seltavia.widget.maintab.MainBottomTabGroupView;
import com.seltavia.widget.maintab.TabGroupView;
import com.seltavia.widget.maintab.TabItem;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity<EmptyView> implements ViewPager.OnPageChangeListener, MarkerView {

    /**
     * Assigned in initViews. Its page index equals the MainTab value and the position in the
     * fragments list.
     */
    CustomViewPager viewPager;
    /***
     * 首页 学习 策略 我的
     */
    public enum MainTab {
        /**
         * Values serve as page indexes and as indexes into tabIconRes, so their order must match
         * initFragments and the icon array.
         */
        HOME(0), LEARN(1), STRATEGY(2), MINE(3);

        private MainTab(int value) {
            this.value = value;
        }

        private int value;

        public int getValue() {
            return value;
        }

        /**
         * Linear search over the four values. It returns null for any other number, for example
         * getType(5).
         */
        public static MainTab getType(int type){
            for (MainTab e : values()) {
                if (type == e.getValue()) {
                    return e;
                }
            }
            return null;
        }
    }

    /**
     * Created in initViewPager. handleIntent uses its getCount to bound requested pages, so it
     * must exist before handleIntent runs.
     */
    FragmentListAdapter pagerAdapter;

    List<Fragment> fragments = new ArrayList<>();
    private MainBottomTabGroupView tabGroupView;

    /**
     * onRestoreInstanceState 中恢复的tab下标
     */
    private int savedTabIndex = -1;

    /**
     * 弹框状态回调
     */
    private DialogCallback dialogCallback;
    /**
     * Replaced each time an update check shows a dialog, so only the latest dialog is kept.
     */
    private UpdateDialog updateDialog;

    /**
     * Null while no receiver is registered. The register and unregister helpers test it so neither
     * step runs twice.
     */
    private LockScreenReceiver lockScreenReceiver;
    //+++++++++++++++++++业务+++++++++++++++++++++++++++++++++++++++++

    /**
     * 切换tab页面
     */
    ParamEvent changeTabEvent = new ParamEvent<Integer>("main_change_tab_index") {
        @Override
        public void onEvent(Integer i) {
            // Does nothing for a null index or when that page is already current. selectTab only
            // updates the tab bar, so the page is moved here as well.
            if (i != null && viewPager != null) {
                if (i != viewPager.getCurrentItem()) {
                    LogUtil.debug("切换tab页" + i);
                    // false switches pages without the scroll animation.
                    viewPager.setCurrentItem(i, false);
                    selectTab(i);
                }

            }
        }
    };

    @Override
    protected EmptyView createPresenter() {
        // Builds the presenter with this activity as its view. initView2 calls showEmptyState on
        // it once the data requests are sent.
        return new SwitchConfigPresenter(this);
    }

    @Override
    protected void initView2() {

        setStatusBarBackground(true, R.color.white);
        //===111.初始化==============
        initViews();
        // Application-level initialization runs before the alias registration and the network
        // requests that follow.
        initSdk();
        // Registers the alias stored under "alias_userid" with JPush, using sequence 1.
        JPushInterface.setAlias(this, 1, AppPreferences.getInstance().getString("alias_userid"));


        requestStoragePermission();
        // Automatic check: an ordinary update is offered once per version, while a forced update
        // appears on every check.
        checkForceUpdate(false);
        // initTabs and initFragments must both run before initViewPager, which reads the fragment
        // list and sets the bar selection.
        initTabs();
        initFragments();

        initViewPager();
        onPostInit();


        DistrictLoader.loadDistrictData(this);

        //===111.初始化==============
        //===222.监听==============
        registerPageListener();
        // Paired with unregister in onDestroy, so tab-change events stop after the activity is
        // destroyed.
        EventBus.getInstance().register(changeTabEvent);
        onSpecialEvent(DensityUtil.dp2px(50f));


        //===222.监听==============

        //===333.业务相关数据请求==============
        HomeDataManager.getInstance().requestSubjectType();
        HomeDataManager.getInstance().requestWeathCard();
        HomeDataManager.getInstance().requestMineWeathCard();
        presenter.showEmptyState();//开关配置

        //===333.业务相关数据请求==============


        registerLockScreenReceiver();//注册锁屏广播

        //开启後臺服務
        startChangTouService();

        onDeferredInit();

        // Runs after initViewPager because handleIntent needs the adapter's page count.
        handleIntent(getIntent());


        // Also called from onRestart, so the cached URL is fetched again each time the activity
        // returns.
        requestStrategyTabUrl();//静默请求策略tab跳转地址
    }

    /***
     * 请求策略tab跳转地址
     *
     */
    private void requestStrategyTabUrl() {

        // On success the jump URL is stored through DeviceInfo.setDeviceId. The strategy tab
        // listener reads it back with hasDeviceId and getDeviceId and opens it instead of
        // switching pages.
        ServerApi.getTabJumpPage("requestStrategyTabUrl",new BaseResultCallback<CommonBean>() {
                    @Override
                    public void onSuccess(CommonBean bean) {
                        if (bean!=null&& bean.getData()!=null){
                            //缓存跳转地址
                            DeviceInfo.INSTANCE.setDeviceId(bean.getData().getJumpUrl());
                        }

                    }

                    // Failures are ignored, so any value stored earlier is left unchanged.
                    @Override
                    public void onDealFail(String message, int code) {

                    }
                });
    }

    /**
     * Indexed by MainTab value, so the four entries must stay in enum order.
     */
    private int[] tabIconRes = {
            R.drawable.tab_discover,
            R.drawable.tab_everyday,
            R.drawable.tab_study,
            R.drawable.tab_mine
    };


    /***
     * 各种初始化
     */
    private void initSdk() {
        AppInitializer.instance.initPlaceholderApp(getApplication());
    }

    /***
     *
     * 绑定控件
     */
    private void initViews() {
        //---------------
        viewPager = findViewById(R.id.viewPager);
        tabGroupView = findViewById(R.id.tab_group);
    }

    /**
     * 响应tab
     *
     * @param tabIndex 点击的tab下标
     */
    private void trackTabSelected(int tabIndex) {
        // Sends one analytics event matching the tab. An index outside 0 to 3 sends nothing.
        if (tabIndex == MainTab.HOME.value) {
            TrackingEvents.INSTANCE.trackDiscoveryTabClick();
        } else if (tabIndex == MainTab.LEARN.value) {
            TrackingEvents.INSTANCE.trackLessonTabClick();
        } else if (tabIndex == MainTab.STRATEGY.value) {
            TrackingEvents.INSTANCE.trackStrategyButtonClick();
        } else if (tabIndex == MainTab.MINE.value) {
            TrackingEvents.INSTANCE.trackMeTabClick();
        }
    }

    /***
     * 处理Intent
     */
    private void handleIntent(Intent intent) {
        LogUtil.debugWithTag(getClassName3(), "dealIntent---");
        Bundle rebundle = intent.getBundleExtra("value");
        if (rebundle != null) {
            // -1 is the default when the key is missing and means no tab change.
            int toMainPageType = rebundle.getInt("to_main_page_type", -1);
            //避免重复跳转出现视图错乱
                if (toMainPageType != -1&&viewPager.getCurrentItem()!=toMainPageType) {
                    LogUtil.debugWithTag(getClassName3(), "dealIntent---toMainPageType--" + toMainPageType);
                    // Bounded by the adapter count. With four pages only 0 to 3 are applied, so a
                    // value of 7 is logged and then ignored.
                    if (toMainPageType >= 0 && toMainPageType < pagerAdapter.getCount()) {
                        viewPager.setCurrentItem(toMainPageType, false);
                        selectTab(toMainPageType);
                    }

                }
        }

        //处理推送模型
        if (PushManager2.getInstance().isPending()) {
            LogUtil.debugWithTag(getClassName3(), "dealIntent---isNewPush--");
            // The pending flag is cleared before routing, so a later intent does not replay the
            // same push.
            PushManager2.getInstance().setPending(false);
            if (PushManager2.getInstance().hasPushModel()) {
                LogUtil.debugWithTag(getClassName3(), "dealIntent---isJPushMsg--");
                JumpRouter.handlePushJump(this, PushManager2.getInstance().getPushModel());
            }

        }


    }

    private void goHome() {
        // Opens the launcher instead of finishing this activity.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    /***
     * 初始化Fragment
     */
    private void initFragments() {
        // Clearing first lets onNewIntent rebuild the list without duplicate entries.
        fragments.clear();
        fragments.add(DiscoverFragment.Companion.newInstance());
        fragments.add(LearnNewHomeFragment.newInstance());
        fragments.add(StrategyHomeFragment.factory.create());
        fragments.add(MyPageFragment.Companion.newInstance());
    }

    /***
     * 注册监听
     */
    private void registerPageListener() {
        viewPager.addOnPageChangeListener(this);
    }

    /***
     * 申请存储权限
     */
    private void requestStoragePermission() {
        String tips = "存储:同意后，将用于为您提供更新app版本服务！";
        // Asks for both storage permissions in one request, with the rationale enabled below.
        PermissionRequester requester = requestPermissions(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, tips);
        requester.setTipsMessage("存储");
        requester.setShowRationale(true);
    }

    /***
     * 初始化Tabs
     */
    private void initTabs() {
        List<TabItem> tabItems = new ArrayList<>();
        // Strategy is shown only when isModeOne is true and, in addition, isVivoOrHuawei is false
        // or isNotFlavorOne is true. For example, isModeOne true, isVivoOrHuawei true and
        // isNotFlavorOne false hides it.
        boolean showStrategy = DeviceInfo.INSTANCE.isModeOne()&&(!DeviceInfo.INSTANCE.isVivoOrHuawei()||DeviceInfo.INSTANCE.isNotFlavorOne());
        for (MainTab tab : MainTab.values()) {
            if (tab.getValue() == MainTab.STRATEGY.getValue()) {
                if (!showStrategy) {
                    // Skipping STRATEGY leaves ids 0, 1 and 3 without renumbering them, so MINE
                    // still maps to page 3 of the four-fragment list.
                    continue;
                }
            }

            TabItem tabItem = new TabItem();
            tabItem.id = tab.getValue();
            // Icons are looked up by tab value, not by position in tabItems.
            tabItem.drawable = tabIconRes[tab.getValue()];
            tabItems.add(tabItem);
        }
        tabGroupView.initView(tabItems, new TabGroupView.OnTabSelectedListener() {
            @Override
            public void onSelected(View view, TabItem tabItem) {
                int current = viewPager.getCurrentItem();
                LogUtil.debug("点击tab: tabId:" + tabItem.id + ";currentItem:" + current);

                // Tapping the tab of the page already shown does nothing.
                if (current != tabItem.id) {
                    if (tabItem.id == MainTab.MINE.getValue() || tabItem.id == MainTab.STRATEGY.getValue()) {
                        // A user whose getUserType2 returns 2 is sent to the visitor login flow
                        // for MINE or STRATEGY. The bar is set back to the page actually shown,
                        // and the pager stays put.
                        if (UserSession.getInstance().getUserType2() == 2) {
                            selectTab(viewPager.getCurrentItem());
                            JumpRouter.loginAsVisitor(MainActivity.this);
                            return;
                        }

                        //有策略跳转地址时，点击策略tab直接跳转该地址
                        if (tabItem.id == MainTab.STRATEGY.getValue() && DeviceInfo.INSTANCE.hasDeviceId()) {
                            JumpRouter.handleSchemeUrl(MainActivity.this, DeviceInfo.INSTANCE.getDeviceId());
                            // The pager stays put, and the bar is set back to the current page
                            // after the URL is opened.
                            selectTab(viewPager.getCurrentItem());
                            return;
                        }
                    }

                    // The tab id is used directly as the page index.
                    viewPager.setCurrentItem(tabItem.id, false);
                    // Each real tab switch records analytics and runs the automatic update check
                    // again.
                    trackTabSelected(tabItem.id);
                    //检测强迫更新
                    checkForceUpdate(false);
                }
            }
        });
    }

    public void selectTab(int tabId) {
        // Changes only the bar highlight. Callers move the pager themselves.
        tabGroupView.setSelected(tabId);
    }

    private void initViewPager() {
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setScanScroll(false);
        // The limit equals the fragment count (4), so no page is destroyed when switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        pagerAdapter.setFragments(fragments);
        // A restored index takes priority. Otherwise the bar starts at 0, and a non-zero
        // getHasSubject value is used as the page, so 1 opens LEARN.
        if (savedTabIndex != -1 && savedTabIndex < fragments.size()) {
            LogUtil.debugWithTag(getClassName3(), "initViewPager 当前条目：" + savedTabIndex);
            tabGroupView.setSelected(savedTabIndex);

        } else {
            tabGroupView.setSelected(0);

            if (UserSession.getInstance().getHasSubject() != 0) {
                viewPager.setCurrentItem(UserSession.getInstance().getHasSubject(), false);
                selectTab(UserSession.getInstance().getHasSubject());
            }
        }
    }


    /**
     * 通知dialogCallback弹框状态
     *
     * @param state 1:取消 2:消失 其他:确认
     */
    private void notifyDialogState(int state) {
        // Does nothing until setDialogCallback supplies a callback. The update dialogs report
        // state 2 when they are dismissed.
        if (dialogCallback != null) {
            switch (state) {
                case 1:
                    dialogCallback.onCancel();
                    break;
                case 2:
                    dialogCallback.onDismiss();
                    break;
                default:
                    dialogCallback.onConfirm();
                    break;
            }
        }
    }

    /**
     * The three page-change callbacks only satisfy OnPageChangeListener and do nothing here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //---注册锁屏广播---------------------------------------------------------------------------------
    private void registerLockScreenReceiver() {
        if (lockScreenReceiver == null) {
            lockScreenReceiver = new LockScreenReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            // Listens only for ACTION_SCREEN_OFF.
            registerReceiver(lockScreenReceiver, filter);
        }
    }

    private void unregisterLockScreenReceiver() {
        if (lockScreenReceiver != null) {
            this.unregisterReceiver(lockScreenReceiver);
            // Reset to null so a later register call can create a new receiver.
            lockScreenReceiver = null;
        }
    }

    private void onPostInit() {
    }

    private void onDeferredInit() {
    }

    /**
     * 更新弹框是否正在显示
     */
    public boolean isUpdateDialogShowing = false;

    /**
     * 检测版本更新
     *
     * @param isManualCheck true:用户主动检测，不受已提醒版本限制，已是最新版本时提示
     *                      false:自动检测，同一版本只提醒一次
     */
    public void checkUpdate(boolean isManualCheck) {

        // A positive compareVersions result between the server's latest version and the installed
        // version name leads to a prompt.
        ServerApi.checkAppVersionUpdate(getTitle2(),new BaseResultCallback<AppUpdateBean>() {
            @Override
            public void onSuccess(AppUpdateBean data) {
                AppUpdateData updateData = data.getData();
                if (DeviceUtils.compareVersions(updateData.getStringLastestVersion(),
                        DeviceUtils.getAppVersionName(MainActivity.this)) > 0) {
                    if (!isManualCheck) {//同一版本只提醒一次
                        String localSmartVersion = AppPreferences.getInstance().getString("update_version");
                        // Uses String.compareTo against the stored version. Equal or lower stays
                        // quiet; otherwise the new version is stored so the next automatic check
                        // skips it.
                        if (updateData.getLastestVersion().compareTo(localSmartVersion) <= 0) {
                            return;
                        } else {
                            AppPreferences.getInstance().putString("update_version", updateData.getLastestVersion());

                        }

                    }

                    // Set before the dialog shows and cleared by its dismiss listener.
                    isUpdateDialogShowing = true;
                    // Mode 0 is used here and for the ordinary branch of checkForceUpdate, while
                    // the forced branch passes 1. This method shows getPromptLanguage text.
                    updateDialog = new UpdateDialog(MainActivity.this, permissionHelper, 0, updateData.getPromptLanguage(),
                            updateData.getUpdateUrl());

                    updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            LogUtil.debug("<updateDialog>onDismiss");

                            isUpdateDialogShowing = false;
                            notifyDialogState(2);
                        }
                    });
                    updateDialog.show();

                } else if (isManualCheck) {
                    // Only a manual check reports that the app is already current.
                    SafeLogger.logInfoMessage("已经是最新版本啦！");
                }

            }

            // Failures are ignored, so no dialog or message appears.
            @Override
            public void onDealFail(String msg, int code) {
            }
        });
    }

    /**
     * 检测强迫更新：低于最低支持版本时弹强制更新框，否则有新版本时弹普通更新框
     *
     * @param isCheckForce true:用户主动检测，不受已提醒版本限制，已是最新版本时提示
     *                     false:自动检测，普通更新同一版本只提醒一次
     */
    public void checkForceUpdate(boolean isCheckForce) {

        ServerApi.getAppVersion(getTitle2(),new BaseResultCallback<AppUpdateBean>() {
            @Override
            public void onSuccess(AppUpdateBean data) {
                AppUpdateData updateData = data.getData();
                // Both comparisons are computed before branching. The lowest-supported check wins
                // when both are positive.
                int resultLow = DeviceUtils.compareVersions(updateData.getStringLowestSupportedVersion(), DeviceUtils.getAppVersionName(MainActivity.this));

                int resultHigh = DeviceUtils.compareVersions(updateData.getStringLastestVersion(),
                        DeviceUtils.getAppVersionName(MainActivity.this));
                // The forced dialog ignores the stored version, so it reappears on every check,
                // including each tab switch.
                if (resultLow > 0) {//检测最低版本不合规
                    isUpdateDialogShowing = true;
                    updateDialog = new UpdateDialog(MainActivity.this, permissionHelper, 1, updateData.getUpdateReminder(),
                            updateData.getUpdateUrl());

                    updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            isUpdateDialogShowing = false;
                            notifyDialogState(2);
                        }
                    });
                    updateDialog.show();

                } else if (resultHigh > 0) {//普通更新
                    if (!isCheckForce) {//非主动检测，相同版本不再提醒
                        // Same once-per-version rule as in checkUpdate, applied only to the
                        // ordinary update.
                        String localSmartVersion = AppPreferences.getInstance().getString("update_version");
                        if (updateData.getLastestVersion().compareTo(localSmartVersion) <= 0) {
                            return;
                        } else {
                            AppPreferences.getInstance().putString("update_version", updateData.getLastestVersion());

                        }

                    }

                    isUpdateDialogShowing = true;
                    // Ordinary dialog using getUpdateReminder text.
                    updateDialog = new UpdateDialog(MainActivity.this, permissionHelper, 0, updateData.getUpdateReminder(),
                            updateData.getUpdateUrl());

                    updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            LogUtil.debug("<updateDialog>onDismiss");

                            isUpdateDialogShowing = false;
                            notifyDialogState(2);
                        }
                    });
                    updateDialog.show();

                } else {  //用户主动检测时提示已是最新版本
                    // With isCheckForce true and no newer version, only this message is produced.
                    if (isCheckForce) {
                        SafeLogger.logInfoMessage("已经是最新版本啦！");
                    }
                }

            }

            @Override
            public void onDealFail(String msg, int code) {
            }
        });
    }

    /**
     * On O and later it uses startForegroundService, and ChangTouService calls startForeground in
     * onStartCommand. Exceptions are swallowed, so a failed start leaves the activity running
     * without the service.
     */
    private void startChangTouService() {
        try {
            Intent service = new Intent(MainActivity.this, ChangTouService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(service);
            } else {
                startService(service);
            }
        } catch (Exception e) {
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the receiver and the event listener that initView2 registered.
        unregisterLockScreenReceiver();
        EventBus.getInstance().unregister(changeTabEvent);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Opens the launcher for the back key; other keys go to super.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            this.goHome();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.debugWithTag(getClassName3(), "onNewIntent---");

        // If the fragment list is empty, it is rebuilt and passed to the adapter before the intent
        // is handled.
        if (fragments == null || fragments.size() == 0) {
            initFragments();
            pagerAdapter.setFragments(fragments);
        }
        handleIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reports the current page as visible again and then refreshes the strategy jump URL.
        notifyFragmentVisibility(viewPager.getCurrentItem(), true);
        requestStrategyTabUrl();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the key that onSaveInstanceState writes, or -1 if it is absent. initViewPager
        // checks the same field.
        savedTabIndex = savedInstanceState.getInt("currentItem", -1);
        LogUtil.debugWithTag(getClassName3(), "onRestoreInstanceState-->" + savedTabIndex);
        // Only highlights the bar, and only for an index inside the fragment list.
        if (savedTabIndex != -1 && savedTabIndex < fragments.size()) {
            tabGroupView.setSelected(savedTabIndex);

        }
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ResumeHelper.onResumed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the page index under "currentItem" for onRestoreInstanceState.
        outState.putInt("currentItem", viewPager.getCurrentItem());
        super.onSaveInstanceState(outState);
        LogUtil.debugWithTag(getClassName3(), "onSaveInstanceState");

    }

    @Override
    protected void onStop() {
        super.onStop();

        //通知 当前的 页面 不可见
        notifyFragmentVisibility(viewPager.getCurrentItem(), false);
    }


    private void notifyFragmentVisibility(int cur, boolean isShow) {

        // Returns when cur is past the list, for example cur 4 with four fragments.
        if (fragments.size() <= cur) {
            return;
        }
        Fragment fragment = fragments.get(cur);
    }

    /**
     * Sets the receiver of the reports from notifyDialogState. Passing null stops them.
     */
    public void setDialogCallback(DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }
}
