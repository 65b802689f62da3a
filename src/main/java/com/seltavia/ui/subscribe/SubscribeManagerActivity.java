/*
 * Shows the notification subscription screen: a header row for the system notification permission
 * sits above a pull-to-refresh list of subscription options. Setup runs in a fixed order from
 * initView2. observeViewModel comes last, so the ViewModel exists before the automatic refresh
 * asks it to load options. Loaded options go into the adapter. Toggling an item sends the new
 * state to the ViewModel, updates the item at once and stores it in selectedOption. The state
 * observer then reads selectedOption to log success or to roll that item back on failure.
 */
package com.seltavia.ui.subscribe;

import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.R;
import com.seltavia.adapter.subscribe.OnSubscribeCheckedListener;
import com.seltavia.adapter.subscribe.SubscribeManagerAdapter;
import com.seltavia.base.binding.CourseMarker;
import com.seltavia.model.subscribe.SubscribeOption;
import com.seltavia.model.subscribe.SubscribeOptionListData;
import com.seltavia.net.rx_net.livenet.LiveResource;
import com.seltavia.net.rx_net.livenet.ResourceStatus;
import com.seltavia.subscribe.viewmodel.SubscribeViewModel;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.DeviceUtils;
import com.seltavia.util.SafeLogger;
import com.seltavia.widget.dialog.CommonDialog;
import com.seltavia.widget.divider.Insets;
import com.seltavia.widget.divider.ItemColorDecoration;
import com.seltavia.widget.function.SubscribeStateItemView;
import com.seltavia.widget.radius.RadiusLinearLayout;
import com.seltavia.widget.utils.DensityUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;

/**
 * 通知订阅管理页
 */
public final class SubscribeManagerActivity
    extends BaseActivity<CourseMarker> {

    /**
     * 订阅列表适配器
     */
    private final SubscribeManagerAdapter adapter = new SubscribeManagerAdapter();
    /**
     * 最近切换状态的订阅选项
     */
    private SubscribeOption selectedOption;
    /**
     * 头部View
     */
    private View headerView;
    /**
     * 订阅逻辑
     */
    private SubscribeViewModel viewModel;
    /**
     * 头部切换开关组件
     */
    private SubscribeStateItemView stateItemView;

    /**
     * 初始化页面
     */
    @Override
    protected void initView2() {
        // The header is built before initRecyclerView, which attaches headerView to the adapter.
        // observeViewModel runs last because its autoRefresh fires the refresh listener, and that
        // listener loads data through viewModel.
        initTitleBar();
        initView();
        initData();
        initHeaderView();
        initRefreshLayout();
        initRecyclerView();
        observeViewModel();
    }

    private void initRecyclerView() {
        adapter.addHeaderView(headerView);
        RecyclerView recycler = (RecyclerView) findViewCached(R.id.recycler_subscribe);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) findViewCached(R.id.recycler_subscribe)).setHasFixedSize(true);
        Insets insets = new Insets();
        // The divider is inset 28 dp on both sides, converted to pixels for the screen density.
        insets.setLeft(DensityUtil.Companion.getInstance().dp2px(28f));
        insets.setRight(DensityUtil.Companion.getInstance().dp2px(28f));
        RecyclerView recycler_divider = (RecyclerView) findViewCached(R.id.recycler_subscribe);
        recycler_divider.addItemDecoration(new ItemColorDecoration(getContext(), 1, ContextCompat.getColor(getContext(), R.color.list_divider), 0.5f).setInsets(insets));
        RecyclerView recycler_subscribe = (RecyclerView) findViewCached(R.id.recycler_subscribe);
        recycler_subscribe.setAdapter(adapter);
        // Plain item clicks are swallowed; only the checked-change listener below acts on an item.
        adapter.setOnItemClickListener(ItemClickNoOp.INSTANCE);
        adapter.setOnCheckedChangeListener(new OnSubscribeCheckedListener() {
            @Override
            public void onItemChecked(boolean isChecked, SubscribeOption item) {
                // viewModel stays null until observeViewModel runs, hence the guard; a toggle
                // before then changes only the local state.
                SubscribeViewModel subscribeViewModel = viewModel;
                if (subscribeViewModel != null) {
                    subscribeViewModel.updateSubscribeState(item.getSubscriptionId(),
                            isChecked);
                }
                // The item is switched before the server answers: checked gives 1 and unchecked
                // gives 0. If the request fails, the getSubscribeState observer reverses this.
                if (isChecked) {
                    item.setSubscriptionState(1);
                } else {
                    item.setSubscriptionState(0);
                }
                // The state observer uses this to know which item a result belongs to; a second
                // toggle before the first answer replaces it.
                selectedOption = item;
            }
        });
    }

    /**
     * 列表头部View
     */
    private void initHeaderView() {
        headerView = LayoutInflater.from(getContext())
                .inflate(R.layout.item_header_subscribe_manager, null);
        RadiusLinearLayout itemRl = headerView != null ? (RadiusLinearLayout) headerView.findViewById(
                R.id.item_rl) : null;
        stateItemView = headerView != null ? (SubscribeStateItemView) headerView.findViewById(
                R.id.st_notification) : null;
        if (stateItemView != null) {
            // The label and initial switch state come from the current system notification
            // setting.
            stateItemView.setData("允许通知栏提醒", isNotificationEnabled());
            // The switch is disabled so a tap cannot flip it directly; a click on the row goes
            // through requestNotificationChange instead.
            stateItemView.setSwitchEnable(false);
            stateItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View it) {
                    requestNotificationChange();
                    SensorsDataAutoTrackHelper.trackViewOnClick(it);
                }
            });
        }
    }

    /**
     * 初始化下拉刷新
     */
    private void initRefreshLayout() {
        ((SmartRefreshLayout) findViewCached(R.id.refresh_layout)).setEnableRefresh(true);
        ((SmartRefreshLayout) findViewCached(R.id.refresh_layout)).setEnableLoadMore(false);
        ((SmartRefreshLayout) findViewCached(R.id.refresh_layout)).setOnRefreshListener(new OnRefreshListener() {
            @Override
            public final void onRefresh(RefreshLayout it) {
                // Each pull reloads the full option list. The result arrives through the
                // getSubscribeOptions observer, which ends the refresh animation.
                SubscribeViewModel subscribeViewModel = viewModel;
                if (subscribeViewModel != null) {
                    subscribeViewModel.loadSubscribeOptions();
                }
            }
        });
    }

    /**
     * initView
     */
    private void initView() {
    }

    /**
     * initData
     */
    private void initData() {
    }

    /**
     * 设置标题栏
     */
    private void initTitleBar() {
        setStatusBarBackground(true, R.color.status_bar_background);
        setNavigateTitleAndBack("通知权限管理", true);
        setNavigateBackgroundColor(ContextCompat.getColor(getContext(), R.color.status_bar_background));
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * loadData
     */
    @Override
    protected void loadData() {
        super.loadData();
    }

    private void observeViewModel() {
        // The ViewModel is scoped to this activity, so the same instance survives configuration
        // changes.
        viewModel = new ViewModelProvider(this).get(SubscribeViewModel.class);
        viewModel.getSubscribeOptions().observe(this, new Observer<LiveResource<SubscribeOptionListData>>() {
            @Override
            public final void onChanged(LiveResource<SubscribeOptionListData> it) {
                // LOADING is ignored. Any final status stops the spinner, but only SUCCESS
                // replaces the list, so a failed reload keeps the old options.
                if (it.status != ResourceStatus.LOADING) {
                    stopRefreshing();
                    if (it.status == ResourceStatus.SUCCESS) {
                        showSubscribeOptions(it.data);
                    }

                }
            }
        });

        viewModel.getSubscribeState().observe(this, new Observer<LiveResource<Object>>() {
            @Override
            public final void onChanged(LiveResource<Object> it) {
                // Any final status other than SUCCESS goes to the rollback branch below.
                if (it.status != ResourceStatus.LOADING) {
                    if (it.status == ResourceStatus.SUCCESS) {
                        SubscribeOption option = selectedOption;
                        // A confirmation is logged only when the stored item ended up checked;
                        // switching a subscription off succeeds without a message.
                        if (option != null && option.isChecked()) {
                            SafeLogger.logInfoMessage("您已订阅" + option.getName() + "，有更新将第一时间进行通知");
                        }
                    } else {
                        SubscribeOption option = selectedOption;
                        if (option != null) {
                            SafeLogger.logInfoMessage(option.getName() + "更新订阅状态失败，请重试");
                            // 请求失败时恢复原来的订阅状态
                            option.setSubscriptionState(option.isChecked() ? 0 : 1);
                            // The item's stored click position lets only that row be redrawn. If
                            // no position is stored, the data is reverted but no row is redrawn.
                            Number clickPosition = option.getItemClickPosition();
                            if (clickPosition != null) {
                                int position = clickPosition.intValue();
                                adapter.notifyItemChanged(position);
                            }
                        }
                    }

                }
            }
        });

        // autoRefresh shows the pull animation and fires the refresh listener, which gives the
        // first load.
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findViewCached(R.id.refresh_layout);
        refreshLayout.autoRefresh();
    }

    /**
     * 通知是否启用
     */
    private boolean isNotificationEnabled() {
        return DeviceUtils.areNotificationsEnabled();
    }


    /**
     * 调整通知
     */
    private void requestNotificationChange() {
        // When notifications are on, turning them off needs confirmation in a two-button dialog.
        // When they are off, the system settings page opens directly.
        if (DeviceUtils.areNotificationsEnabled()) {
            LiveData dialogResult = CommonDialog.showTipForBusDoubleBtn(this, "消息通知",
                    "关闭后您将无法收到任何订阅通知，\n是否确定关闭？", "取消", "确定");
            // If no LiveData comes back, no observer is attached and the tap has no further
            // effect.
            if (dialogResult != null) {
                dialogResult.observe(this, new Observer<Integer>() {
                    @Override
                    public final void onChanged(Integer it) {
                        // Only a result equal to 2 opens the settings; null or any other value
                        // leaves things unchanged.
                        if (it != null && 2 == it) {
                            DeviceUtils.openNotificationSettings(getContext());
                        }

                    }
                });
            }
        } else {
            DeviceUtils.openNotificationSettings(getContext());
        }
    }

    /**
     * 刷新结束
     */
    private void stopRefreshing() {
        ((SmartRefreshLayout) findViewCached(R.id.refresh_layout)).finishRefresh();
    }

    /**
     * 列表展示订阅信息
     * @param data SubscribeOptionListData
     */
    private void showSubscribeOptions(SubscribeOptionListData data) {
        // A null payload or a null list leaves the current list in place.
        if (data != null) {
            SubscribeOptionListData result = data;
            List list = result.getSubscriptionList();
            if (list != null) {
                adapter.setNewData(list);
            }

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the activity returns after being stopped, for example from the
        // settings page, so the switch is re-read from the system setting.
        if (stateItemView != null) {
            stateItemView.setSwitchChecked(isNotificationEnabled());
        }
    }

    /**
     * 获取Adapter
     * @return SubscribeManagerAdapter
     */
    public final SubscribeManagerAdapter getAdapter() {
        return this.adapter;
    }

    /**
     * Looks up a view once and keeps it in viewCache keyed by id, creating the map on first use. A
     * null result is stored too, but a stored null reads as a miss, so a missing view is searched
     * for again on every call.
     */
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }

        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Created lazily by findViewCached; it maps view ids to views.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscribe_manager;
    }
}
