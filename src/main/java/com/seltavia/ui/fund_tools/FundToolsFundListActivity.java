/*
 * Shows a paged, pull-to-refresh list of funds for a fund type and a list of codes passed in the
 * launch bundle, and opens a fund's detail page on tap. initView2 builds the color tables and
 * reads the extras, wires the refresh layout, attaches the adapter, then creates the
 * FundFilterViewModel and calls autoRefresh, whose onRefresh asks the view model for page 1. Each
 * LiveData update first closes the refresh or load-more spinner; on success bindFunds then
 * replaces or appends rows, sets the footer and the load-more switch, and advances pageIndex.
 * pageIndex is the shared paging state: refresh resets it to 1, finishRefreshOrLoad reads it to
 * pick a spinner, and it grows only after a non-empty page.
 */
package com.seltavia.ui.fund_tools;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltavia.R;
import com.seltavia.adapter.fund_tools.FundToolsFundsAdapter;
import com.seltavia.base.binding.CourseMarker;
import com.seltavia.model.fund_tools.FundToolsFundData;
import com.seltavia.model.fund_tools.FundToolsFundItem;
import com.seltavia.net.rx_net.livenet.LiveResource;
import com.seltavia.net.rx_net.livenet.ResourceStatus;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.LookupTable;
import com.seltavia.h.tracking.TrackingEvents;
import com.seltavia.mvvm.viewmodel.fundtools.FundFilterViewModel;
import com.seltavia.widget.divider.ItemSpaceDecoration;
import com.seltavia.widget.function.SharesRiskTipsView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class FundToolsFundListActivity extends BaseActivity<CourseMarker> {

    /**
     * Colors keyed by the integers 3, 1 and 2, with a default color registered for other keys;
     * built in initData and handed to the adapter in setupRecycler.
     */
    private LookupTable<Integer> filterColors;
    /**
     * Codes from the bundle's arrayList entry; stays null when the launch bundle is absent, and is
     * passed unchanged to every loadFundList call.
     */
    private ArrayList<String> submitCodes;
    private final FundToolsFundsAdapter adapter;
    private FundFilterViewModel viewModel;
    /**
     * Colors keyed by two label strings, with a default registered; passed to the adapter together
     * with filterColors.
     */
    private LookupTable<String> filterLabels;
    private final int pageSize;
    /**
     * Starts as "0" from the constructor; initData replaces it with the bundle's fundType, or "0"
     * again when that entry is missing.
     */
    private String fundType;
    /**
     * Next page number to request, 1-based; onRefresh resets it to 1 and bindFunds advances it.
     */
    private int pageIndex;
    /**
     * Created lazily by getCachedView on its first call.
     */
    private HashMap viewCache;
    
    public static final FundToolsFundListActivity.Starter starter = new FundToolsFundListActivity.Starter((DefaultConstructorMarker) null);

    public final FundToolsFundsAdapter getAdapter() {
        return this.adapter;
    }

    private final void setupEvents() {
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fund_tools_fund_list;
    }

    @Override
    protected void initView2() {
        this.setupToolbar();
        this.initView();
        this.initData();
        this.setupEvents();
        this.setupRefresh();
        this.setupRecycler();
        this.observeFunds();
    }

    @Override
    protected void loadData() {
        super.loadData();
        TrackingEvents.INSTANCE.trackSelectFundListPageView();
    }

    private final void setupToolbar() {
        this.setStatusBarBackground(true, R.color.page_background_white);
        this.setNavigateTitleAndBack("基金列表", true);
        this.getContext();
        this.setNavigateBackgroundColor(ContextCompat.getColor(this, R.color.page_background_white));
    }

    private final void initView() {
        new SharesRiskTipsView(this);
    }

    /**
     * Builds both lookup tables, then reads the launch arguments; with no value bundle,
     * submitCodes stays null and fundType keeps its constructor default.
     */
    private final void initData() {
        LookupTable.Builder colorBuilder = new LookupTable.Builder();
        Integer stateKey = 3;
        this.getContext();
        colorBuilder.put(stateKey, ContextCompat.getColor(this, R.color.fund_value_default));
        stateKey = 1;
        this.getContext();
        colorBuilder.put(stateKey, ContextCompat.getColor(this, R.color.profileRedNormal));
        stateKey = 2;
        this.getContext();
        colorBuilder.put(stateKey, ContextCompat.getColor(this, R.color.profileGreenNormal));
        this.getContext();
        colorBuilder.setDefault(true, ContextCompat.getColor(this, R.color.fund_value_default));
        this.filterColors = colorBuilder.build();
        LookupTable.Builder labelBuilder = new LookupTable.Builder();
        this.getContext();
        labelBuilder.put("黑", ContextCompat.getColor(this, R.color.text_black));
        this.getContext();
        labelBuilder.put("灰", ContextCompat.getColor(this, R.color.fund_value_default));
        this.getContext();
        labelBuilder.setDefault(true, ContextCompat.getColor(this, R.color.fund_value_default));
        this.filterLabels = labelBuilder.build();
        // Reads the nested bundle stored under the extra named value, which holds the keys that
        // Starter.start puts in its bundle.
        Bundle extras = this.getIntent().getBundleExtra("value");
        if (extras != null) {
            this.submitCodes = extras.getStringArrayList("arrayList");
            String type = extras.getString("fundType");
            if (type == null) {
                type = "0";
            }

            this.fundType = type;
        }

    }

    private final void setupRecycler() {
        RecyclerView recyclerView = (RecyclerView) this.getCachedView(R.id.recycler_funds);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recycler_funds");
        this.getContext();
        // Orientation 1 is vertical; the layout is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        recyclerView = (RecyclerView) this.getCachedView(R.id.recycler_funds);
        recyclerView.setHasFixedSize(true);
        recyclerView = (RecyclerView) this.getCachedView(R.id.recycler_funds);
        this.getContext();
        recyclerView.addItemDecoration(new ItemSpaceDecoration(this, 1, 12, false));
        recyclerView = (RecyclerView) this.getCachedView(R.id.recycler_funds);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recycler_funds");
        recyclerView.setAdapter(this.adapter);
        FundToolsFundsAdapter fundsAdapter = this.adapter;
        // Uses the tables from initData, so this step must come after it.
        fundsAdapter.setMappers(this.filterColors, this.filterLabels);
        fundsAdapter = this.adapter;
        BaseQuickAdapter.OnItemClickListener clickListener = new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FundToolsFundDetailActivity.Launcher launcher = FundToolsFundDetailActivity.LAUNCHER;
                FundToolsFundListActivity.this.getContext();
                Object item = FundToolsFundListActivity.this.getAdapter().getItem(position);
                // A position with no item throws NullPointerException instead of opening a detail
                // page.
                if (item == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // Opens the detail screen for the tapped row's fund code.
                launcher.start(FundToolsFundListActivity.this, ((FundToolsFundItem) item).getFundCode());
            }
        };
        fundsAdapter.setOnItemClickListener(clickListener);
    }

    private final void setupRefresh() {
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) this.getCachedView(R.id.refresh_layout);
        // Pull-to-refresh is on from the start; load-more stays off until updateLoadState sees a
        // full page.
        refreshLayout.setEnableRefresh(true);
        refreshLayout = (SmartRefreshLayout) this.getCachedView(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout = (SmartRefreshLayout) this.getCachedView(R.id.refresh_layout);
        OnRefreshLoadMoreListener listener = new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
                // A refresh always restarts at page 1, so bindFunds will replace the rows and
                // count text instead of appending.
                FundToolsFundListActivity.this.pageIndex = 1;
                FundFilterViewModel fundViewModel = FundToolsFundListActivity.this.viewModel;
                // viewModel is null until observeFunds assigns it; a refresh fired before then
                // requests nothing.
                if (fundViewModel != null) {
                    fundViewModel.loadFundList(FundToolsFundListActivity.this.fundType, FundToolsFundListActivity.this.submitCodes, FundToolsFundListActivity.this.pageIndex, FundToolsFundListActivity.this.pageSize);
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
                // Load-more leaves pageIndex as it is and requests the page that bindFunds
                // advanced to after the last non-empty result.
                FundFilterViewModel fundViewModel = FundToolsFundListActivity.this.viewModel;
                if (fundViewModel != null) {
                    fundViewModel.loadFundList(FundToolsFundListActivity.this.fundType, FundToolsFundListActivity.this.submitCodes, FundToolsFundListActivity.this.pageIndex, FundToolsFundListActivity.this.pageSize);
                }

            }
        };
        refreshLayout.setOnRefreshLoadMoreListener(listener);
    }

    private final void observeFunds() {
        FundFilterViewModel createdViewModel = new ViewModelProvider(this).get(FundFilterViewModel.class);
        this.viewModel = createdViewModel;
        if (createdViewModel == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        createdViewModel.getFundListLiveData().observe(this, new Observer<LiveResource<FundToolsFundData>>() {
            @Override
            public final void onChanged(LiveResource<FundToolsFundData> resource) {
                // Any state but LOADING stops the spinner, whether the request succeeded or not;
                // this runs before bindFunds so finishRefreshOrLoad still sees the page number of
                // the request that just ended.
                if (resource.status != ResourceStatus.LOADING) {
                    FundToolsFundListActivity.this.finishRefreshOrLoad();
                }

                // Only successful results change the rows; other final states keep the list as it
                // is.
                if (resource.status == ResourceStatus.SUCCESS) {
                    FundToolsFundListActivity.this.bindFunds(resource.data);
                }

            }
        });
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) this.getCachedView(R.id.refresh_layout);
        // Starts the first load: the refresh listener sets pageIndex to 1 and calls loadFundList,
        // so viewModel and the observer above must already be in place.
        refreshLayout.autoRefresh();
    }

    private final void bindFunds(FundToolsFundData fundData) {
        // A null payload changes nothing, not even pageIndex or the load-more state.
        if (fundData != null) {
            List<FundToolsFundItem> bodyList = fundData.getBodyList();
            // Page 1 replaces all rows and rewrites the count label from the payload's total; a
            // null body is passed straight to setNewData.
            if (this.pageIndex == 1) {
                this.adapter.setNewData(bodyList);
                TextView countView = (TextView) this.getCachedView(R.id.tv_count);
                Intrinsics.checkNotNullExpressionValue(countView, "tv_count");
                String countText = "共" + fundData.getTotal() + "个产品";
                countView.setText(countText);
            } else {
                // Later pages append; a null body appends an empty list, so the rows are
                // unchanged.
                this.adapter.addData(bodyList != null ? bodyList : new ArrayList());
            }

            int listCount;
            if (bodyList != null) {
                listCount = bodyList.size();
            } else {
                listCount = 0;
            }

            // Counts rows across all loaded pages, used to tell an empty list from a short last
            // page.
            int totalCount = this.adapter.getData() != null ? this.adapter.getData().size() : 0;
            // Example with pageSize 30: a first page of 30 gives listCount 30 and totalCount 30,
            // so load-more is enabled; a second page of 12 gives totalCount 42 and listCount 12,
            // below 30, so the footer appears and load-more is disabled.
            this.updateLoadState(listCount, this.pageSize, totalCount);
            // Move to the next page only when this page returned items.
            if (bodyList != null && bodyList.size() != 0) {
                this.pageIndex = this.pageIndex + 1;
            }

        }
    }

    /**
     * Three cases are checked in order: no rows at all shows the empty view, a short page marks
     * the end of the list, and a full page may have more.
     */
    private final void updateLoadState(int listCount, int pageSize, int totalCount) {
        SmartRefreshLayout refreshLayout;
        // Checked first, so an empty first page shows the empty view and no footer, even though
        // listCount 0 is also below pageSize.
        if (totalCount == 0) {
            this.adapter.showEmptyView(this, R.mipmap.icon_bg_no_classes, "还没有数据哟～");
            this.adapter.removeFooter();
            refreshLayout = (SmartRefreshLayout) this.getCachedView(R.id.refresh_layout);
            refreshLayout.setEnableLoadMore(false);
        } else if (listCount < pageSize) {
            this.adapter.addFooterWithColor(this, R.color.list_footer_bg);
            refreshLayout = (SmartRefreshLayout) this.getCachedView(R.id.refresh_layout);
            refreshLayout.setEnableLoadMore(false);
        } else {
            this.adapter.removeFooter();
            refreshLayout = (SmartRefreshLayout) this.getCachedView(R.id.refresh_layout);
            refreshLayout.setEnableLoadMore(true);
        }

    }

    /**
     * Picks the spinner from pageIndex: 1 means the request was a refresh, anything higher a
     * load-more. Example: after a full first page pageIndex is 2, so the next response ends
     * load-more.
     */
    private final void finishRefreshOrLoad() {
        SmartRefreshLayout refreshLayout;
        if (this.pageIndex == 1) {
            refreshLayout = (SmartRefreshLayout) this.getCachedView(R.id.refresh_layout);
            refreshLayout.finishRefresh();
        } else {
            refreshLayout = (SmartRefreshLayout) this.getCachedView(R.id.refresh_layout);
            refreshLayout.finishLoadMore();
        }

    }

    // Looks a view up once and caches it by id.
    public View getCachedView(int resId) {
        // A null result from findViewById is stored as well, but because get then returns null,
        // the lookup is repeated on the next call.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(resId);
        if (view == null) {
            view = this.findViewById(resId);
            this.viewCache.put(resId, view);
        }

        return view;
    }

    /**
     * Static forwarders that read or change the given activity's private members directly.
     */
    public static final void finishRefreshOrLoad(FundToolsFundListActivity activity) {
        activity.finishRefreshOrLoad();
    }

    public static final ArrayList getSubmitCodes(FundToolsFundListActivity activity) {
        return activity.submitCodes;
    }

    public static final FundFilterViewModel getViewModel(FundToolsFundListActivity activity) {
        return activity.viewModel;
    }

    public static final int getPageSize(FundToolsFundListActivity activity) {
        return activity.pageSize;
    }

    public static final String getFundType(FundToolsFundListActivity activity) {
        return activity.fundType;
    }

    public static final int getPageIndex(FundToolsFundListActivity activity) {
        return activity.pageIndex;
    }

    public static final void setPageIndex(FundToolsFundListActivity activity, int pageIndex) {
        activity.pageIndex = pageIndex;
    }

    public static final void bindFunds(FundToolsFundListActivity activity, FundToolsFundData fundData) {
        activity.bindFunds(fundData);
    }

    /**
     * pageSize fixed at 30 and pageIndex starting at 1 define the paging; the adapter exists
     * before any view is built, so getAdapter and the click listener can always reach it.
     */
    public FundToolsFundListActivity() {
        this.adapter = new FundToolsFundsAdapter();
        this.pageIndex = 1;
        this.pageSize = 30;
        this.fundType = "0";
    }

    public static final class Starter {
        /**
         * Both arguments must be non-null or checkNotNullParameter throws; the arrayList and
         * fundType keys are the ones initData reads back.
         */
        public final void start(Context context, ArrayList<String> submitCode, String fundType) {
            Intrinsics.checkNotNullParameter(submitCode, "submitCode");
            Intrinsics.checkNotNullParameter(fundType, "fundType");
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("arrayList", submitCode);
            bundle.putString("fundType", fundType);
            JumpRouter.startActivityWithBundle(context, FundToolsFundListActivity.class, bundle);
        }

        private Starter() {
        }

        public Starter(DefaultConstructorMarker marker) {
            this();
        }
    }
}
