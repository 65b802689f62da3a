/*
 * Shows the user's watch-list of stocks as a paged list with pull-to-refresh and load-more, backed
 * by SharesToolsViewModel. initView2 wires up the title, refresh layout, list and observers, then
 * an automatic refresh calls onRefresh, which asks the view model for page one. Each response
 * reaches handleMySharesData through a LiveData observer, which replaces or appends rows, updates
 * the title count, footer and load-more switch, and advances page. A long press opens a popup
 * whose choice asks the view model to change that stock's type, and a successful reply removes the
 * long-pressed row. SharesItemData events arriving through EventBus either remove the last tapped
 * row or insert a new row at the top.
 */
package com.seltavia.ui.shares_tools2;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.adapter.shares_tools.SharesToolsSharesAdapter;
import com.seltavia.base.binding.CourseMarker;
import com.seltavia.model.shares_tools.SharesItemData;
import com.seltavia.model.shares_tools.SharesToolMySharesData;
import com.seltavia.net.rx_net.livenet.LiveResource;
import com.seltavia.net.rx_net.livenet.ResourceStatus;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.LookupTable;
import com.seltavia.util.SafeLogger;
import com.seltavia.h.tracking.TrackingEvents;
import com.seltavia.viewmodel.sharestools.SharesToolsViewModel;
import com.seltavia.widget.ICTNavigate;
import com.seltavia.widget.function.SharesRiskTipsView;
import com.seltavia.widget.function.SharesToolsSharesItemView;
import com.seltavia.widget.popup.FunctionChoicePopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自选
 */
public final class SharesToolsLoveListActivity extends BaseActivity<CourseMarker> {
    /**
     * Shared entry point: other screens open this activity through launcher.start.
     */
    public static final SharesToolsLoveListActivity.LoveListLauncher launcher = new SharesToolsLoveListActivity.LoveListLauncher(null);
    private SharesToolsViewModel viewModel;
    private final ArrayList<SharesItemData> stockList = new ArrayList<SharesItemData>();
    private final SharesToolsSharesAdapter adapter = new SharesToolsSharesAdapter();
    /**
     * Next page to request, starting at 1. A refresh resets it to 1, and handleMySharesData
     * advances it only after a non-empty page. Both finishLoading and handleMySharesData treat
     * page 1 as a fresh list.
     */
    private int page = 1;
    /**
     * Row last opened by a tap, or the row that eventChangeItem inserted at the top. It is set to
     * -1 once that row has been removed, and it starts at 0.
     */
    private int selectedPosition;
    /**
     * Row last long-pressed. The stock-type observer removes this position when the change
     * succeeds, so it must still point at the same row when the reply arrives.
     */
    private int longClickPosition;
    /**
     * updateLoadState treats a page with fewer rows than this as the last page.
     */
    private final int pageSize = 20;
    /**
     * Built in initData and handed to the adapter in setupRecyclerView, so initData must run
     * first.
     */
    private LookupTable<Integer> colorScheme;
    /**
     * Created in initView and added as the list footer once the last page has loaded.
     */
    private SharesRiskTipsView riskTipsView;
    /**
     * Id-to-view map, created lazily and filled by findCachedView.
     */
    private HashMap viewCache;

    /**
     * Static accessors that expose private state and methods to code holding only an activity
     * reference. Each one reads, writes or forwards exactly one member.
     */
    public static final void access$finishLoading(SharesToolsLoveListActivity activity) {
        activity.finishLoading();
    }

    public static final int access$getLongClickPosition$p(SharesToolsLoveListActivity activity) {
        return activity.longClickPosition;
    }

    public static final int access$getPage$p(SharesToolsLoveListActivity activity) {
        return activity.page;
    }

    public static final SharesToolsViewModel access$getViewModel$p(SharesToolsLoveListActivity activity) {
        return activity.viewModel;
    }

    public static final void access$handleMySharesData(SharesToolsLoveListActivity activity, SharesToolMySharesData data) {
        activity.handleMySharesData(data);
    }

    public static final void access$setSelectedPosition$p(SharesToolsLoveListActivity activity, int selectedPosition) {
        activity.selectedPosition = selectedPosition;
    }

    public static final void access$setLongClickPosition$p(SharesToolsLoveListActivity activity, int longClickPosition) {
        activity.longClickPosition = longClickPosition;
    }

    public static final void access$setPage$p(SharesToolsLoveListActivity activity, int page) {
        activity.page = page;
    }

    public static final void access$showItemMenu(SharesToolsLoveListActivity activity, SharesItemData item, View view) {
        activity.showItemMenu(item, view);
    }

    public final SharesToolsSharesAdapter getAdapter() {
        return this.adapter;
    }

    /**
     * The order of these calls matters. initData builds colorScheme before setupRecyclerView
     * passes it to the adapter, and initView creates the footer view before any data arrives.
     * setupRefresh installs the refresh listener before setupViewModel triggers the automatic
     * refresh. EventBus registration comes last and is undone in onDestroy.
     */
    @Override
    protected void initView2() {
        this.setupTitleBar();
        this.initView();
        this.initData();
        this.setupEmptyState();
        this.setupRefresh();
        this.setupRecyclerView();
        this.setupViewModel();
        EventBus.getDefault().register(this);
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shares_tools_love_list;
    }

    @Override
    protected void loadData() {
        // Records a page view for the watch-list screen after the base class has loaded its data.
        super.loadData();
        TrackingEvents.INSTANCE.trackMyStockPageView();
    }

    private final void setupEmptyState() {
    }

    private final void setupTitleBar() {
        this.setStatusBarBackground(true, R.color.page_background_white);
        // Sets the bare title; updateTitle later rebuilds it with the row count after page one
        // loads.
        this.setNavigateTitleAndBack("我的自选", true);
        this.getContext();
        this.setNavigateBackgroundColor(ContextCompat.getColor(this, R.color.page_background_white));
    }

    private final void initView() {
        ((SharesToolsSharesItemView) this.findCachedView(R.id.view_shares_header)).setTextTitle();
        this.riskTipsView = new SharesRiskTipsView(this);
    }

    /**
     * Maps keys 1, 2 and 3 to the red, green and default value colors. The default color is also
     * set as the fallback through setDefault. The adapter reads its colors from this table.
     */
    private final void initData() {
        LookupTable.Builder<Integer> builder = new LookupTable.Builder<>();
        this.getContext();
        builder.put(3, ContextCompat.getColor(this, R.color.fund_value_default));
        this.getContext();
        builder.put(1, ContextCompat.getColor(this, R.color.profileRedNormal));
        this.getContext();
        builder.put(2, ContextCompat.getColor(this, R.color.profileGreenNormal));
        this.getContext();
        builder.setDefault(true, ContextCompat.getColor(this, R.color.fund_value_default));
        this.colorScheme = builder.build();
    }

    /**
     * Creates the view model, observes the watch-list and stock-type results, then starts an
     * automatic refresh, which calls onRefresh and so loads page one. viewModel must be assigned
     * before that refresh, because onRefresh skips the request when it is null.
     */
    private final void setupViewModel() {
        SharesToolsViewModel model = new ViewModelProvider(this).get(SharesToolsViewModel.class);
        this.viewModel = model;
        if (model == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        model.getMySharesData().observe(this, new Observer<LiveResource<SharesToolMySharesData>>() {
            @Override
            public final void onChanged(LiveResource<SharesToolMySharesData> it) {
                // LOADING is ignored. Any other status stops the spinner, but only SUCCESS passes
                // data on. finishLoading runs before handleMySharesData, so it still sees the page
                // that was requested, before page is advanced.
                if (it.status != ResourceStatus.LOADING) {
                    finishLoading();
                    if (it.status == ResourceStatus.SUCCESS) {
                        handleMySharesData(it.data);
                    }
                }
            }
        });
        model = this.viewModel;
        if (model == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        model.getStockTypeResult().observe(this, new Observer<LiveResource<Object>>() {
            @Override
            public final void onChanged(LiveResource<Object> it) {
                // Only a successful change removes a row. The position comes from
                // longClickPosition, which the long-press listener set before the popup opened.
                if (it.status == ResourceStatus.SUCCESS) {
                    getAdapter().remove(longClickPosition);
                    SafeLogger.logInfoMessage("删除成功~");
                }
            }

        });
        ((SmartRefreshLayout)this.findCachedView(R.id.refresh_layout)).autoRefresh();
    }

    private final void setupRecyclerView() {
        // Sets up a vertical linear list that uses the shared adapter and the color table from
        // initData.
        RecyclerView recyclerView = (RecyclerView)this.findCachedView(R.id.recycler_shares);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recycler_shares");
        this.getContext();
        recyclerView.setLayoutManager((RecyclerView.LayoutManager)(new LinearLayoutManager((Context)this, RecyclerView.VERTICAL, false)));
        ((RecyclerView)this.findCachedView(R.id.recycler_shares)).setHasFixedSize(true);
        recyclerView = (RecyclerView)this.findCachedView(R.id.recycler_shares);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recycler_shares");
        recyclerView.setAdapter((RecyclerView.Adapter)this.adapter);
        this.adapter.setColorProvider(this.colorScheme);
        // A tap stores the row in selectedPosition, so a later remove event from EventBus knows
        // which row to drop. It then opens the detail screen for that row's stock code; a null
        // item throws.
        this.adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener)(new BaseQuickAdapter.OnItemClickListener() {
            public final void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                SharesToolsLoveListActivity.this.selectedPosition = position;
                SharesToolsSharesDetailActivity.Launcher detailLauncher = SharesToolsSharesDetailActivity.launcher;
                SharesToolsLoveListActivity activity = SharesToolsLoveListActivity.this;
                activity.getContext();
                Object item = SharesToolsLoveListActivity.this.getAdapter().getItem(position);
                if (item != null) {
                    String stockCode = ((SharesItemData)item).getStockCode();
                    detailLauncher.start(activity, stockCode);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        }));
        // A long press stores the row for the stock-type observer and opens the action popup
        // anchored to the pressed view. Returning true marks the press as handled.
        this.adapter.setOnItemLongClickListener((BaseQuickAdapter.OnItemLongClickListener)(new BaseQuickAdapter.OnItemLongClickListener() {
            public final boolean onItemLongClick(BaseQuickAdapter quickAdapter, View view, int position) {
                SharesToolsLoveListActivity.this.longClickPosition = position;
                SharesItemData item = SharesToolsLoveListActivity.this.getAdapter().getItem(position);
                SharesToolsLoveListActivity activity = SharesToolsLoveListActivity.this;
                Intrinsics.checkNotNullExpressionValue(view, "view");
                activity.showItemMenu(item, view);
                return true;
            }
        }));
    }

    private final void setupRefresh() {
        ((SmartRefreshLayout)this.findCachedView(R.id.refresh_layout)).setEnableRefresh(true);
        ((SmartRefreshLayout)this.findCachedView(R.id.refresh_layout)).setEnableLoadMore(false);
        ((SmartRefreshLayout)this.findCachedView(R.id.refresh_layout)).setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Pull-to-refresh restarts from page 1, so the response replaces the list and updates
            // the title count.
            public void onRefresh(RefreshLayout refreshLayout) {
                Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
                SharesToolsLoveListActivity.this.page = 1;
                SharesToolsViewModel model = SharesToolsLoveListActivity.access$getViewModel$p(SharesToolsLoveListActivity.this);
                if (model != null) {
                    SharesToolsViewModel.loadMyShares$default(model, SharesToolsLoveListActivity.this.page, 0, 2, null);
                }
            }

            // Requests the current page, which handleMySharesData already advanced past the last
            // non-empty page. Load-more is enabled only by updateLoadState, after a full page.
            public void onLoadMore(RefreshLayout refreshLayout) {
                Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
                SharesToolsViewModel model = SharesToolsLoveListActivity.access$getViewModel$p(SharesToolsLoveListActivity.this);
                if (model != null) {
                    SharesToolsViewModel.loadMyShares$default(model, SharesToolsLoveListActivity.this.page, 0, 2, null);
                }
            }
        });
    }

    /**
     * Worked example: a refresh returning 20 rows replaces the list, enables load-more and moves
     * page to 2. A load-more that then returns 7 rows appends them, adds the risk-tips footer,
     * disables load-more and moves page to 3. A null result is ignored.
     */
    private final void handleMySharesData(SharesToolMySharesData data) {
        if (data == null) {
            return;
        }
        List<SharesItemData> stockList = data.getStockList();
        // Page 1 replaces the rows and updates the title with the server's total. Later pages
        // append their rows, and a null list is turned into an empty one.
        if (this.page == 1) {
            this.adapter.setNewData(stockList);
            this.updateTitle(data.getTotal());
        } else {
            this.adapter.addData(stockList != null ? stockList : new ArrayList<SharesItemData>());
        }

        int loadCount = stockList != null ? stockList.size() : 0;
        // total counts all rows now shown, not the total reported by the server.
        int total = this.adapter.getData() != null ? this.adapter.getData().size() : 0;
        this.updateLoadState(loadCount, this.pageSize, total);
        // An empty or null page leaves page unchanged, so the same page would be requested again.
        if (stockList != null && stockList.size() != 0) {
            ++this.page;
        }
    }

    /**
     * A total of 0 gives the bare title; a total of 12 gives the title followed by (12). Nothing
     * changes if the navigation bar is null.
     */
    private final void updateTitle(int total) {
        CharSequence suffix;
        if (total == 0) {
            suffix = (CharSequence)"";
        } else {
            StringBuilder countBuilder = new StringBuilder();
            countBuilder.append("(");
            countBuilder.append(total);
            countBuilder.append(")");
            suffix = (CharSequence)countBuilder.toString();
        }

        StringBuilder titleBuilder = new StringBuilder();
        titleBuilder.append("我的自选");
        titleBuilder.append(suffix);
        String finalTitle = titleBuilder.toString();
        ICTNavigate navigate = this.navigateBar;
        if (navigate != null) {
            navigate.setTitle(finalTitle);
        }
    }

    /**
     * There are three cases. With no rows at all, the empty view shows, the footer is dropped and
     * load-more turns off. With a short page (loadCount below pageSize), the risk-tips footer is
     * added if absent and load-more turns off. With a full page, the footer is removed and
     * load-more turns on.
     */
    private final void updateLoadState(int loadCount, int pageSize, int total) {
        if (total == 0) {
            this.adapter.showEmptyView((Context)this, R.mipmap.icon_bg_no_classes, "暂未添加自选股～");
            this.adapter.removeFooter();
            ((SmartRefreshLayout)this.findCachedView(R.id.refresh_layout)).setEnableLoadMore(false);
        } else if (loadCount < pageSize) {
            this.adapter.addFooterViewIfEmpty((View)this.riskTipsView);
            ((SmartRefreshLayout)this.findCachedView(R.id.refresh_layout)).setEnableLoadMore(false);
        } else {
            this.adapter.removeFooter();
            ((SmartRefreshLayout)this.findCachedView(R.id.refresh_layout)).setEnableLoadMore(true);
        }
    }

    /**
     * Stops the spinner that matches the request: page 1 came from a refresh, and any later page
     * came from load-more.
     */
    private final void finishLoading() {
        if (this.page == 1) {
            ((SmartRefreshLayout)this.findCachedView(R.id.refresh_layout)).finishRefresh();
        } else {
            ((SmartRefreshLayout)this.findCachedView(R.id.refresh_layout)).finishLoadMore();
        }

    }

    /**
     * Shows a choice popup below the pressed row. Whatever result string comes back, it asks the
     * view model to change the type of this item's stock, passing false. The reply reaches the
     * stock-type observer in setupViewModel. A null item throws once a choice is made.
     */
    private final void showItemMenu(final SharesItemData item, View view) {
        this.getContext();
        Intrinsics.checkNotNullExpressionValue(this, "context");
        FunctionChoicePopupWindow window = new FunctionChoicePopupWindow(this);
        window.setOnCallBack((FunctionChoicePopupWindow.OnCallBack) (new FunctionChoicePopupWindow.OnCallBack() {
            public void onResult(String result) {
                Intrinsics.checkNotNullParameter(result, "result");
                SharesToolsViewModel model = SharesToolsLoveListActivity.access$getViewModel$p(SharesToolsLoveListActivity.this);
                if (model != null) {
                    SharesItemData selected = item;
                    if (selected == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    model.loadStockType(selected.getStockCode(), false);
                }

            }
        }));
        window.showAsDropDown(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the EventBus subscriber that initView2 registered.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives SharesItemData events on the main thread; null events are ignored. A remove event
     * drops the row at selectedPosition only if that index is in range, then sets it to -1 so a
     * repeated remove does nothing. Any other event inserts the item at the top and selects row 0,
     * so a following remove event drops that new row.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void eventChangeItem(SharesItemData item) {
        if (item != null) {
            if (item.getNotifyRemove()) {
                if (this.selectedPosition < this.adapter.getData().size()) {
                    int position = this.selectedPosition;
                    if (position >= 0) {
                        this.adapter.remove(position);
                        this.selectedPosition = -1;
                    }
                }
            } else {
                this.adapter.addData(0, item);
                this.selectedPosition = 0;
            }
        }
    }

    /**
     * Looks up a view by id once and keeps it in viewCache. A lookup that finds nothing stores
     * null, so the next call for that id searches the layout again.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Starts this activity through JumpRouter.startNewTaskActivity with the given context.
     */
    public static final class LoveListLauncher {
        private LoveListLauncher() {}

        public final void start(Context context) {
            JumpRouter.startNewTaskActivity(context, SharesToolsLoveListActivity.class);
        }

        /**
         * Takes a marker argument it ignores and delegates to the private constructor; the static
         * launcher field is built with it.
         */
        public LoveListLauncher(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
