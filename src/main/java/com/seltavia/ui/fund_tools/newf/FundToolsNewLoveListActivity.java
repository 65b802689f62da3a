/*
 * Shows a paged fund list in a pull-to-refresh RecyclerView and lets a row be removed through a
 * long-press menu. initView2 runs the setup in order: colour tables first, then the refresh layout
 * and list, then the view model, whose autoRefresh starts the first page load through onRefresh.
 * Each page response goes to showFundList, which replaces or appends rows, sets the footer and
 * load-more switch through updateLoadState, and advances pageIndex. pageIndex is shared by the
 * request listeners, showFundList and finishRefreshOrLoad. EventBus fund items either add a row at
 * the top or remove the row last opened, tracked by selectedPosition.
 */
package com.seltavia.ui.fund_tools.newf;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltavia.R;
import com.seltavia.adapter.fund_tools.newf.FundToolsNewFundsAdapter;
import com.seltavia.model.fund_tools.newf.FundToolsNewFundItem;
import com.seltavia.model.fund_tools.newf.FundToolsNewFundListData;
import com.seltavia.net.rx_net.livenet.LiveResource;
import com.seltavia.net.rx_net.livenet.ResourceStatus;
import com.seltavia.presenter.common.CommonPresenter;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.LookupTable;
import com.seltavia.util.SafeLogger;
import com.seltavia.h.tracking.TrackingEvents;
import com.seltavia.mvvm.viewmodel.fundtools.newfund.NewFundStrategyViewModel;
import com.seltavia.widget.divider.ItemSpaceDecoration;
import com.seltavia.widget.popup.FunctionChoicePopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自选列表
 */
public final class FundToolsNewLoveListActivity extends BaseActivity<CommonPresenter> {
    public static final Companion Companion = new Companion();
    private NewFundStrategyViewModel fundListViewModel;
    private final FundToolsNewFundsAdapter adapter = new FundToolsNewFundsAdapter();
    /**
     * Page number sent with the next request. 1 means the next response replaces the list.
     * showFundList adds one after every non-empty page, so it already points at the following page
     * when load-more fires.
     */
    private int pageIndex = 1;
    private final int pageSize = 20;
    /**
     * Row last opened by a click or inserted by an event, or -1 for none. eventChangeItem removes
     * this row on a remove notice and then resets it to -1.
     */
    private int selectedPosition = -1;
    private int longClickPosition;
    /**
     * Item whose delete was last requested from the popup. The fund-query observer finds it in the
     * adapter with indexOf, which uses equals, and clears it once its row is removed.
     */
    private FundToolsNewFundItem longClickItem;
    /**
     * Colour tables built in initData and handed to the adapter in initRecyclerView, so initData
     * must run first.
     */
    private LookupTable<Integer> numberColorConfig;
    private LookupTable<String> nameColorConfig;
    private HashMap viewCache;

    /**
     * Creates the map on first use and caches each findViewById result by id. A null result is
     * stored too, but a null entry reads as a miss, so the lookup is tried again on the next call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Sends the page-view tracking event after the base class has done its own loading.
        TrackingEvents.INSTANCE.trackOwnFundPageView();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Opens this screen through JumpRouter as a new-task activity from any Context.
         */
        public static void start(Context context) {
            JumpRouter.startNewTaskActivity(context, FundToolsNewLoveListActivity.class);
        }
    }

    public final FundToolsNewFundsAdapter getAdapter() {
        return this.adapter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fund_tools_new_love_list;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    private final void initTitleBar() {
        setStatusBarBackground(true, R.color.page_background_white);
        setNavigateTitleAndBack("我的自选", true);
        setNavigateBackgroundColor(ContextCompat.getColor(this, R.color.page_background_white));
    }

    private final void initView() {
    }

    @Override
    protected void initView2() {
        // initData must come before initRecyclerView, because setMappers reads the colour tables.
        // initRefreshLayout must come before initViewModel, because autoRefresh at the end of
        // initViewModel calls the refresh listener. The EventBus registration is undone in
        // onDestroy.
        initTitleBar();
        initView();
        initData();
        initEmptyHook();
        initRefreshLayout();
        initRecyclerView();
        initViewModel();
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread. A remove notice only acts when selectedPosition lies in [0, size).
     * With 5 rows and selectedPosition 3, row 3 goes and the field becomes -1, so a second notice
     * does nothing. Any other item is inserted at index 0 and becomes the selected row, so a later
     * remove notice takes it out again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void eventChangeItem(FundToolsNewFundItem fundItem) {
        if (fundItem == null) {
            return;
        }
        if (fundItem.getNotifyRemove()) {
            int size = this.adapter.getData().size();
            int pos = this.selectedPosition;
            if (pos < size && pos >= 0) {
                this.adapter.remove(this.selectedPosition);
                this.selectedPosition = -1;
                return;
            }
            return;
        }
        this.adapter.addData(0, fundItem);
        this.selectedPosition = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView2, so events stop reaching this finished screen.
        EventBus.getDefault().unregister(this);
    }

    private final void initData() {
        // Maps the numeric codes 3, 1 and 2 to the default, red and green colours. setDefault
        // gives a fallback colour equal to the default.
        LookupTable.Builder numberColorBuilder = new LookupTable.Builder<>();
        numberColorBuilder.put(3, ContextCompat.getColor(this, R.color.fund_value_default));
        numberColorBuilder.put(1, ContextCompat.getColor(this, R.color.profileRedNormal));
        numberColorBuilder.put(2, ContextCompat.getColor(this, R.color.profileGreenNormal));
        numberColorBuilder.setDefault(true, ContextCompat.getColor(this, R.color.fund_value_default));
        this.numberColorConfig = numberColorBuilder.build();
        LookupTable.Builder nameColorBuilder = new LookupTable.Builder<>();
        nameColorBuilder.put("黑", ContextCompat.getColor(this, R.color.text_black));
        nameColorBuilder.put("灰", ContextCompat.getColor(this, R.color.fund_value_default));
        nameColorBuilder.setDefault(true, ContextCompat.getColor(this, R.color.fund_value_default));
        this.nameColorConfig = nameColorBuilder.build();
    }

    private final void initEmptyHook() {
    }

    /**
     * Refresh starts on and load-more starts off. updateLoadState switches load-more on only after
     * a full page arrives.
     */
    private final void initRefreshLayout() {
        ((SmartRefreshLayout) findViewCached(R.id.refresh_layout)).setEnableRefresh(true);
        ((SmartRefreshLayout) findViewCached(R.id.refresh_layout)).setEnableLoadMore(false);
        ((SmartRefreshLayout) findViewCached(R.id.refresh_layout)).setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests pageIndex as it stands, since showFundList has already moved it past
                // the last non-empty page. A null view model skips the request.
                NewFundStrategyViewModel viewModel = fundListViewModel;
                if (viewModel != null) {
                    // mask 2: the second argument takes its default value
                    NewFundStrategyViewModel.loadPagedFundsDefault(viewModel, pageIndex, 0, 2, null);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 first makes the response replace the list in showFundList. It
                // also makes finishRefreshOrLoad stop the refresh indicator rather than the
                // load-more one.
                pageIndex = 1;
                NewFundStrategyViewModel viewModel = fundListViewModel;
                if (viewModel != null) {
                    NewFundStrategyViewModel.loadPagedFundsDefault(viewModel, pageIndex, 0, 2, null);
                }
            }
        });
    }

    private final void initRecyclerView() {
        // Sets up the vertical list with a fixed size and item spacing, then binds the adapter and
        // its colour tables.
        RecyclerView recycler_shares = (RecyclerView) findViewCached(R.id.recycler_shares);
        recycler_shares.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        RecyclerView recycler_shares2 = (RecyclerView) findViewCached(R.id.recycler_shares);
        recycler_shares2.setHasFixedSize(true);
        ((RecyclerView) findViewCached(R.id.recycler_shares)).addItemDecoration(new ItemSpaceDecoration(getContext(), 1, 12, false));
        RecyclerView recycler_shares3 = (RecyclerView) findViewCached(R.id.recycler_shares);
        recycler_shares3.setAdapter(this.adapter);
        this.adapter.setMappers(this.numberColorConfig, this.nameColorConfig);
        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Records the opened row so a later remove notice from EventBus can drop it.
                selectedPosition = position;
                FundToolsNewFundItem item = getAdapter().getItem(position);
                if (item == null) {
                    throw new NullPointerException();
                }
                FundToolsNewDetailActivity.LAUNCHER.start(getContext(), item.getRepositoryId());
            }
        });
        this.adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public final boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The item to remove is recorded when its delete is requested, not here.
                longClickPosition = position;
                // Looks up the pressed item and opens the delete menu below that row. Returning
                // true consumes the long press.
                FundToolsNewFundItem item = getAdapter().getItem(position);
                showItemMenu(item, view);
                return true;
            }
        });
    }

    private final void initViewModel() {
        // The view model is scoped to this activity. The null checks that follow end in a
        // NullPointerException instead of skipping the observers.
        this.fundListViewModel = new ViewModelProvider(this).get(NewFundStrategyViewModel.class);
        NewFundStrategyViewModel newFundStrategyViewModel = this.fundListViewModel;
        if (newFundStrategyViewModel != null) {
            newFundStrategyViewModel.getPagedFundListLiveData().observe(this, new Observer<LiveResource<FundToolsNewFundListData>>() {
                @Override
                public final void onChanged(LiveResource<FundToolsNewFundListData> resource) {
                    // LOADING is ignored. Any other status stops the indicator, but only SUCCESS
                    // touches the rows, so a failed page leaves the current list as it is.
                    if (resource.status != ResourceStatus.LOADING) {
                        FundToolsNewLoveListActivity.this.finishRefreshOrLoad();
                        if (resource.status == ResourceStatus.SUCCESS) {
                            FundToolsNewLoveListActivity.this.showFundList(resource.data);
                        }
                    }
                }
            });
            NewFundStrategyViewModel newFundStrategyViewModel2 = this.fundListViewModel;
            if (newFundStrategyViewModel2 != null) {
                newFundStrategyViewModel2.getFundQueryLiveData().observe(this, new Observer<LiveResource<Object>>() {
                    @Override
                    public final void onChanged(LiveResource<Object> resource) {
                        // Only SUCCESS acts. The success message is logged even when no row
                        // matched longClickItem.
                        if (resource.status == ResourceStatus.SUCCESS) {
                            // This removes the row of the item whose delete was requested last, if
                            // that item is still in the list when the response arrives.
                            int index = FundToolsNewLoveListActivity.this.getAdapter().getData().indexOf(FundToolsNewLoveListActivity.this.longClickItem);
                            if (index >= 0) {
                                FundToolsNewLoveListActivity.this.getAdapter().remove(index);
                                FundToolsNewLoveListActivity.this.longClickItem = null;
                            }
                            SafeLogger.logInfoMessage("删除成功~");
                        }
                    }
                });
                ((SmartRefreshLayout) findViewCached(R.id.refresh_layout)).autoRefresh();
                return;
            }
            throw new NullPointerException();
        }
        throw new NullPointerException();
    }

    /**
     * For page 1, the rows are replaced and the count label shows the server's total, not the row
     * count. Later pages are appended, with a null list treated as empty. For example, with
     * pageSize 20, a first page of 20 rows turns load-more on and sets pageIndex to 2. A second
     * page of 7 rows shows the footer, turns load-more off and sets pageIndex to 3.
     */
    private final void showFundList(FundToolsNewFundListData listData) {
        if (listData != null) {
            List<FundToolsNewFundItem> fundLists = listData.getFundList();
            int pageCount = 0;
            if (this.pageIndex == 1) {
                this.adapter.setNewData(fundLists);
                TextView tv_count = (TextView) findViewCached(R.id.tv_count);
                tv_count.setText("共" + listData.getTotal() + "个产品");
            } else {
                List<FundToolsNewFundItem> newItems = fundLists;
                if (newItems == null) {
                    newItems = new ArrayList<>();
                }
                this.adapter.addData(newItems);
            }
            int resultCount = fundLists != null ? fundLists.size() : 0;
            int totalCount = this.adapter.getData() != null ? this.adapter.getData().size() : 0;
            updateLoadState(resultCount, this.pageSize, totalCount);
            if (fundLists != null) {
                pageCount = fundLists.size();
            }
            // An empty or null page leaves pageIndex unchanged, so a retry asks for the same page.
            if (!(pageCount == 0)) {
                this.pageIndex++;
            }
        }
    }

    /**
     * Called before showFundList moves pageIndex forward, so a page-1 response stops the refresh
     * indicator and any later page stops load-more.
     */
    private final void finishRefreshOrLoad() {
        if (this.pageIndex == 1) {
            ((SmartRefreshLayout) findViewCached(R.id.refresh_layout)).finishRefresh();
        } else {
            ((SmartRefreshLayout) findViewCached(R.id.refresh_layout)).finishLoadMore();
        }
    }

    /**
     * Any result from the popup starts the delete query; the result string is not checked. The
     * item is captured by the callback, and a null fund code is sent as an empty string.
     */
    private final void showItemMenu(final FundToolsNewFundItem item, View view) {
        FunctionChoicePopupWindow menuPop = new FunctionChoicePopupWindow(getContext());
        menuPop.setOnCallBack(new FunctionChoicePopupWindow.OnCallBack() {
            @Override
            public void onResult(String result) {
                NewFundStrategyViewModel viewModel = fundListViewModel;
                if (viewModel != null) {
                    if (item == null) {
                        throw new NullPointerException();
                    }
                    String fundCode = item.getFundCode();
                    // Set before the request, so the fund-query observer can find this row when
                    // the response arrives.
                    longClickItem = item;
                    viewModel.loadFundQuery(fundCode == null ? "" : fundCode);
                }
            }
        });
        menuPop.showAsDropDown(view);
    }

    /**
     * Three cases, checked in order. With no rows at all, the empty view shows, the footer goes
     * and load-more is off. With fewer results than pageSize (for example 7 < 20), the end footer
     * shows and load-more is off. With a full page, the footer goes and load-more is on.
     */
    private final void updateLoadState(int resultCount, int pageSize, int totalCount) {
        if (totalCount == 0) {
            this.adapter.showEmptyView(this, R.mipmap.icon_bg_no_classes, "还没有数据哟～");
            this.adapter.removeFooter();
            ((SmartRefreshLayout) findViewCached(R.id.refresh_layout)).setEnableLoadMore(false);
        } else if (resultCount < pageSize) {
            this.adapter.addFooterWithColor(this, R.color.list_footer_bg);
            ((SmartRefreshLayout) findViewCached(R.id.refresh_layout)).setEnableLoadMore(false);
        } else {
            this.adapter.removeFooter();
            ((SmartRefreshLayout) findViewCached(R.id.refresh_layout)).setEnableLoadMore(true);
        }
    }
}
