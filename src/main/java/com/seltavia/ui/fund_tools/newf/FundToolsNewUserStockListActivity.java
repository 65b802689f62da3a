/*
 * Shows the user's strategies as a paged, pull-to-refresh list backed by NewFundStrategyViewModel.
 * initView2 sets up the toolbar, the RecyclerView and the refresh layout before the view model,
 * and the view model setup ends with autoRefresh, which runs the refresh listener to request page
 * 1. The list observer ends the refresh or load-more indicator, attaches a child row to every
 * strategy, replaces or appends the adapter data, and advances page. A long press opens a popup,
 * and its callback sends a query for that strategy's id. The query result removes the item stored
 * in pendingRemoval from the adapter.
 */
package com.seltavia.ui.fund_tools.newf;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.seltavia.R;
import com.seltavia.adapter.fund_tools.newf.FundToolsNewStrategyAdapter;
import com.seltavia.base.binding.CourseMarker;
import com.seltavia.mvvm.viewmodel.fundtools.newfund.NewFundStrategyViewModel;
import com.seltavia.model.fund_tools.newf.FundToolsNewStrategyData;
import com.seltavia.model.fund_tools.newf.StrategyInnerItemDecode;
import com.seltavia.model.fund_tools.newf.StrategyItem;
import com.seltavia.net.rx_net.livenet.ResourceStatus;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.SafeLogger;
import com.seltavia.h.tracking.TrackingEvents;
import com.seltavia.widget.popup.FunctionChoicePopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的策略列表
 */
public final class FundToolsNewUserStockListActivity extends BaseActivity<CourseMarker> {

    /**
     * Single shared launcher. Navigator's constructor is private, so outside code starts this
     * screen through this instance.
     */
    public static final Navigator navigator = new Navigator();

    /**
     * 组件
     */
    private NewFundStrategyViewModel viewModel;
    /**
     * Created once with an empty list, so setupRecyclerView, getAdapter and both observers all use
     * the same instance. Rows of item type 0 are StrategyItem entries.
     */
    private final FundToolsNewStrategyAdapter<MultiItemEntity> adapter = new FundToolsNewStrategyAdapter<>(new ArrayList<>());

    /**
     * Created lazily by findCachedViewById and keyed by layout id.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * Row of the most recent long press.
     */
    private int selectedPosition;

    /**
     * The item whose delete was requested last. The delete result removes its row, wherever it is
     * by then.
     */
    private StrategyItem pendingRemoval;

    /**
     * Next page to request. It is reset to 1 on refresh, and it only grows after a response that
     * has rows, so a successful first page of 20 leaves it at 2.
     */
    private int page = 1;
    /**
     * Only compared with the size of each response to decide whether load more stays enabled. It
     * is not passed with the request here.
     */
    private final int pageSize = 20;

    @Override
    protected void loadData() {
        super.loadData();
        // Sends the page-view tracking event after the base class has done its own loading.
        TrackingEvents.INSTANCE.trackXuanjiStrategyPageView();
    }

    public FundToolsNewStrategyAdapter<MultiItemEntity> getAdapter() {
        return adapter;
    }

    @Override
    protected void initView2() {
        // setupViewModel runs last because it calls autoRefresh, whose listener and target list
        // must already be in place.
        setupToolbar();
        initView();
        initData();
        setupPlaceholder();
        setupRecyclerView();
        setupRefresh();
        setupViewModel();
    }

    private void initView() {

    }

    private void initData() {

    }


    private void setupPlaceholder() {

    }

    /**
     * Binds the list and wires taps and long presses. Both listeners act only on rows of type 0
     * that are StrategyItem instances, and ignore child rows and any other row type.
     */
    private void setupRecyclerView() {
        ((RecyclerView) findCachedViewById(R.id.recycler_user_stock)).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) findCachedViewById(R.id.recycler_user_stock)).setAdapter(adapter);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            MultiItemEntity entity = adapter.getItem(position);

            if (entity.getItemType() != 0) {
                return;
            }

            if (!(entity instanceof StrategyItem)) {
                return;
            }

            FundToolsNewListActivity.NewListNavigator launcher = FundToolsNewListActivity.launcher;
            // A null id is sent as 0, and the literal "1" is passed unchanged to the list screen.
            Integer strategyId = ((StrategyItem) entity).getStrategyId();
            launcher.startWithStrategy(this, strategyId != null ? strategyId : 0, "1");

        });

        // Every branch returns true, so the long press always counts as handled, even on rows it
        // ignores.
        adapter.setOnItemLongClickListener((adapter1, view, position) -> {

            MultiItemEntity entity = adapter.getItem(position);

            if (entity.getItemType() != 0) {
                return true;
            }

            if (!(entity instanceof StrategyItem)) {
                return true;
            }

            // Stored before the popup so the collapse targets this row.
            selectedPosition = position;

            showDeletePopup((StrategyItem) entity, view);

            return true;
        });
    }


    private void setupToolbar() {
        setStatusBarBackground(true, R.color.page_background_white);
        setNavigateTitleAndBack("我的策略", true);
        setNavigateBackgroundColor(ContextCompat.getColor(this, R.color.page_background_white));
    }


    /**
     * Load more starts disabled. updateLoadMoreState turns it on only after a response that fills
     * a whole page.
     */
    private void setupRefresh() {
        ((SmartRefreshLayout) findCachedViewById(R.id.refresh_layout)).setEnableRefresh(true);
        ((SmartRefreshLayout) findCachedViewById(R.id.refresh_layout)).setEnableLoadMore(false);
        ((SmartRefreshLayout) findCachedViewById(R.id.refresh_layout)).setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes applyStrategyData replace the list, and makes endRefreshing
                // finish the refresh rather than a load more.
                page = 1;
                if (viewModel != null) NewFundStrategyViewModel.loadStrategiesDefault(viewModel, page, 0, 2, null);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the current page value, which the last non-empty response already
                // advanced.
                if (viewModel != null) NewFundStrategyViewModel.loadStrategiesDefault(viewModel, page, 0, 2, null);
            }
        });
    }

    /**
     * Registers both observers before calling autoRefresh, so the first list response has an
     * observer to receive it.
     */
    private void setupViewModel() {
        viewModel = new ViewModelProvider(this).get(NewFundStrategyViewModel.class);

        // LOADING is skipped. Every other status stops the spinner, but only SUCCESS touches the
        // data, so a failure keeps the current rows and page.
        viewModel.getStrategyListLiveData().observe(this, resource -> {
            if (resource.status == ResourceStatus.LOADING) {
                return;
            }

            endRefreshing();

            if (resource.status == ResourceStatus.SUCCESS) {
                FundToolsNewStrategyData data = resource.data;
                applyStrategyData(data);
            }
        });


        viewModel.getStrategyQueryLiveData().observe(this, resource -> {
            if (resource.status == ResourceStatus.SUCCESS) {
                // The row is found at result time by lookup in the current data rather than by
                // selectedPosition, so rows shifted after the request still resolve correctly. A
                // value of -1 (item no longer present) removes nothing.
                int position = adapter.getData().indexOf(pendingRemoval);
                if (position >= 0) {
                    adapter.remove(position);
                }
                SafeLogger.logInfoMessage("删除成功~");
            }
        });

        ((SmartRefreshLayout) findCachedViewById(R.id.refresh_layout)).autoRefresh();
    }


    /**
     * Null data is ignored. endRefreshing has already run, so the indicator is not left spinning.
     */
    private void applyStrategyData(FundToolsNewStrategyData data) {

        if (data == null) {
            return;
        }

        List fundList = data.getFundList();

        if (!(fundList == null || fundList.isEmpty())) {
            for (StrategyItem item : (List<StrategyItem>) fundList) {
                // Each strategy gets one child that wraps its own strategy list. This child is
                // what the adapter's expand and collapse show under the row.
                item.addSubItem(new StrategyInnerItemDecode(item.getStrategyList()));
            }
        }

        // Page 1 replaces the data, and a null list is passed straight through. Later pages
        // append, with null turned into an empty list.
        if (page == 1) {
            adapter.setNewData(fundList);
        } else {
            adapter.addData(fundList == null ? new ArrayList<>() : fundList);
        }


        int size = fundList == null ? 0 : fundList.size();

        int adapterSize = adapter.getData() == null ? 0 : adapter.getData().size();

        // For example, 20 new rows keep load more on, 7 rows turn it off, and an empty adapter
        // shows the empty view.
        updateLoadMoreState(size, pageSize, adapterSize);

        // An empty or null response leaves page unchanged, so the next load more asks for the same
        // page again.
        if (!(fundList == null || fundList.size() == 0)) {
            page++;
        }

    }

    /**
     * Called before applyStrategyData increments page, so a page-1 response finishes the refresh
     * rather than a load more.
     */
    private void endRefreshing() {
        if (page == 1) {
            ((SmartRefreshLayout) findCachedViewById(R.id.refresh_layout)).finishRefresh();
        } else {
            ((SmartRefreshLayout) findCachedViewById(R.id.refresh_layout)).finishLoadMore();
        }
    }

    /**
     * An expanded row is collapsed first, using the position stored by the long-press listener.
     */
    private void showDeletePopup(StrategyItem item, View view) {

        if (item.isExpanded()) {
            adapter.collapse(selectedPosition);
        }

        FunctionChoicePopupWindow window = new FunctionChoicePopupWindow(this);
        // Any choice in the popup triggers the delete path. Strategies that cannot be deleted only
        // log a message, and a missing id throws.
        window.setOnCallBack(result -> {
            if (!item.canDelete()) {
                SafeLogger.logInfoMessage("不可删除");
                return;
            }
            Integer strategyId = item.getStrategyId();
            if (strategyId == null) {
                throw new NullPointerException();
            }
            // Set before the request so the query observer knows which row to remove. A second
            // request made before the first result overwrites it.
            pendingRemoval = item;
            viewModel.loadStrategyQuery(strategyId);
        });
        window.showAsDropDown(view);


    }


    /**
     * The pageSize parameter shadows the field of the same name. An empty adapter shows the empty
     * view. Otherwise load more stays on only when the response filled a whole page.
     */
    private void updateLoadMoreState(int size, int pageSize, int adapterSize) {

        if (adapterSize == 0) {
            adapter.showEmptyView(this, R.mipmap.icon_bg_no_classes, "当前暂无策略～");
            ((SmartRefreshLayout) findCachedViewById(R.id.refresh_layout)).setEnableLoadMore(false);
        } else {
            if (size < pageSize) {
                ((SmartRefreshLayout) findCachedViewById(R.id.refresh_layout)).setEnableLoadMore(false);
            } else {
                ((SmartRefreshLayout) findCachedViewById(R.id.refresh_layout)).setEnableLoadMore(true);
            }
        }


    }

    // 按 id 缓存查找到的视图
    public View findCachedViewById(int id) {
        // Lookups that return null are stored as null, which the next get cannot tell apart from a
        // miss, so those ids are looked up again each time.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fund_tools_new_user_stock_list;
    }


    /**
     * 轻量级启动辅助类
     */
    public final static class Navigator {

        private Navigator() {
        }

        public void start(Context context) {
            JumpRouter.startNewTaskActivity(context, FundToolsNewUserStockListActivity.class);
        }
    }
}
