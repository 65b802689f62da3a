/*
 * Searches stocks by keyword and shows the matches as a paged list whose rows open the stock
 * detail screen. The search view's callback stores the keyword, resets page to 1 and asks
 * SharesToolSearchViewModel for results. The LiveData observer in setupViewModel stops the spinner
 * and passes successful results to handleSearchData, which replaces or appends rows, sets the
 * footer and load-more switch, and advances page. Load-more repeats the search with the stored
 * keyword and the advanced page. Clearing the search feeds an empty result through the same path,
 * and onDestroy clears the view model's search.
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
import com.seltavia.adapter.shares_tools.SharesToolsSearchAdapter;
import com.seltavia.base.binding.CourseMarker;
import com.seltavia.model.shares_tools.ShareToolsSearchData;
import com.seltavia.model.shares_tools.SharesSearchItemData;
import com.seltavia.net.rx_net.livenet.LiveResource;
import com.seltavia.net.rx_net.livenet.ResourceStatus;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.LogUtil;
import com.seltavia.viewmodel.sharestools.SharesToolSearchViewModel;
import com.seltavia.widget.function.SharesToolsSearchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SharesToolsSearchActivity extends BaseActivity<CourseMarker> {
    /**
     * Shared entry point: other screens open the search through launcher.start.
     */
    public static final SharesToolsSearchActivity.SearchLauncher launcher = new SharesToolsSearchActivity.SearchLauncher(null);
    private SharesToolSearchViewModel viewModel;
    private HashMap viewCache;
    private final SharesToolsSearchAdapter adapter = new SharesToolsSearchAdapter();
    /**
     * Last submitted search text, reused by load-more; it starts empty.
     */
    private String keyword = "";
    /**
     * Next page to request, starting at 1. A new search or a clear resets it to 1, and
     * handleSearchData advances it after each non-empty page.
     */
    private int page = 1;
    /**
     * updateLoadState treats a page with fewer rows than this as the last page.
     */
    private final int pageSize = 20;

    /**
     * Static accessors that expose private state and methods to code holding only an activity
     * reference. Each one reads, writes or forwards exactly one member.
     */
    public static final void access$finishLoading(SharesToolsSearchActivity activity) {
        activity.finishLoading();
    }

    public static final SharesToolsSearchAdapter access$getAdapter$p(SharesToolsSearchActivity activity) {
        return activity.adapter;
    }

    public static final int access$getPage$p(SharesToolsSearchActivity activity) {
        return activity.page;
    }

    public static final String access$getKeyword$p(SharesToolsSearchActivity activity) {
        return activity.keyword;
    }

    public static final SharesToolSearchViewModel access$getViewModel$p(SharesToolsSearchActivity activity) {
        return activity.viewModel;
    }

    public static final void access$handleSearchData(SharesToolsSearchActivity activity, ShareToolsSearchData data) {
        activity.handleSearchData(data);
    }

    public static final void access$setPage$p(SharesToolsSearchActivity activity, int page) {
        activity.page = page;
    }

    public static final void access$setKeyword$p(SharesToolsSearchActivity activity, String keyword) {
        activity.keyword = keyword;
    }

    /**
     * setupSearchView and setupRefresh install callbacks that read viewModel, which is only
     * assigned in setupViewModel. Until then, their null checks skip the request.
     */
    @Override
    protected void initView2() {
        this.setupTitleBar();
        this.initView();
        this.initData();
        this.setupSearchView();
        this.setupRefresh();
        this.setupRecyclerView();
        this.setupPlaceholder();
        this.setupViewModel();
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shares_tools_stock_search;
    }

    private final void setupPlaceholder() {
    }

    private final void initData() {
    }

    private final void initView() {

    }

    private final void setupTitleBar() {
        this.setStatusBarBackground(true, R.color.page_background_white);
        this.setNavigateTitleAndBack("股票搜索", true);
        this.getContext();
        this.setNavigateBackgroundColor(ContextCompat.getColor(this, R.color.page_background_white));
    }

    /**
     * Sets up a vertical linear list bound to the search adapter.
     */
    private final void setupRecyclerView() {
        RecyclerView recyclerView = (RecyclerView)this.findCachedView(R.id.recycler_search);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recycler_search");
        this.getContext();
        recyclerView.setLayoutManager((RecyclerView.LayoutManager)(new LinearLayoutManager((Context)this, 1, false)));
        ((RecyclerView)this.findCachedView(R.id.recycler_search)).setHasFixedSize(true);
        recyclerView = (RecyclerView)this.findCachedView(R.id.recycler_search);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recycler_search");
        recyclerView.setAdapter((RecyclerView.Adapter)this.adapter);
        this.adapter.setCompanyNameMode(true);
        // A tap opens the detail screen for the tapped row's stock code; a null item throws.
        this.adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener)(new BaseQuickAdapter.OnItemClickListener() {
            public final void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                SharesToolsSharesDetailActivity.Launcher detailLauncher = SharesToolsSharesDetailActivity.launcher;
                SharesToolsSearchActivity activity = SharesToolsSearchActivity.this;
                activity.getContext();
                Object item = adapter.getItem(position);
                if (item == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                detailLauncher.start(activity, ((SharesSearchItemData)item).getStockCode());
            }
        }));
    }

    /**
     * Connects the search view to the view model: a submitted search starts a fresh first page,
     * and a clear empties the list.
     */
    private final void setupSearchView() {
        ((SharesToolsSearchView)this.findCachedView(R.id.view_search)).setThrottleLastIntervalDuration(2L);
        ((SharesToolsSearchView)this.findCachedView(R.id.view_search)).setOnCallBack(new SharesToolsSearchView.OnCallBack() {
            public void onSearch(String search) {
                Intrinsics.checkNotNullParameter(search, "search");
                LogUtil.debug("onSearch--->" + search);
                // The keyword is stored and passed to the adapter, and page is reset to 1 before
                // the request, so the response replaces the list instead of appending to it.
                SharesToolsSearchActivity.this.keyword = search;
                adapter.setKeyword(search);
                SharesToolsSearchActivity.this.page = 1;
                SharesToolSearchViewModel model = SharesToolsSearchActivity.access$getViewModel$p(SharesToolsSearchActivity.this);
                if (model != null) {
                    String currentKeyword = SharesToolsSearchActivity.this.keyword;
                    if (currentKeyword == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    SharesToolSearchViewModel.search$default(model, currentKeyword, SharesToolsSearchActivity.this.page, 0, 4, null);
                }
            }

            // Clears the view model's search, then pushes an empty result through handleSearchData
            // with page 1. The rows are replaced by an empty list and total is 0, so the empty
            // view shows and load-more turns off. page stays 1 because the list is empty.
            public void onClear() {
                SharesToolSearchViewModel model = SharesToolsSearchActivity.access$getViewModel$p(SharesToolsSearchActivity.this);
                if (model != null) {
                    model.clearSearch();
                }

                ShareToolsSearchData result = new ShareToolsSearchData(null);
                result.setStockList((List<SharesSearchItemData>)(new ArrayList()));
                SharesToolsSearchActivity.this.page = 1;
                handleSearchData(result);
            }
        });
    }

    /**
     * Pull-to-refresh is off and load-more starts off. Only updateLoadState turns load-more on,
     * after a full page.
     */
    private final void setupRefresh() {
        ((SmartRefreshLayout)this.findCachedView(R.id.refresh_layout)).setEnableRefresh(false);
        ((SmartRefreshLayout)this.findCachedView(R.id.refresh_layout)).setEnableLoadMore(false);
        ((SmartRefreshLayout)this.findCachedView(R.id.refresh_layout)).setOnLoadMoreListener((OnLoadMoreListener)(new OnLoadMoreListener() {
            public final void onLoadMore(RefreshLayout it) {
                Intrinsics.checkNotNullParameter(it, "it");
            }
        }));
        ((SmartRefreshLayout)this.findCachedView(R.id.refresh_layout)).setOnLoadMoreListener((OnLoadMoreListener)(new OnLoadMoreListener() {
            // Repeats the search for the stored keyword at page, which handleSearchData already
            // advanced after the last non-empty page.
            public final void onLoadMore(RefreshLayout it) {
                Intrinsics.checkNotNullParameter(it, "it");
                SharesToolSearchViewModel model = SharesToolsSearchActivity.access$getViewModel$p(SharesToolsSearchActivity.this);
                if (model != null) {
                    String currentKeyword = SharesToolsSearchActivity.this.keyword;
                    if (currentKeyword == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    SharesToolSearchViewModel.search$default(model, currentKeyword, SharesToolsSearchActivity.this.page, 0, 4, null);
                }
            }
        }));
    }

    private final void setupViewModel() {
        SharesToolSearchViewModel model = new ViewModelProvider(this).get(SharesToolSearchViewModel.class);
        this.viewModel = model;
        if (model == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // LOADING is ignored. Any other status stops the spinner, but only SUCCESS passes data on.
        // finishLoading runs before handleSearchData, so it still sees the page that was
        // requested.
        model.getSearchResult().observe(this, new Observer<LiveResource<ShareToolsSearchData>>() {
            @Override
            public final void onChanged(LiveResource<ShareToolsSearchData> it) {
                if (it.status != ResourceStatus.LOADING) {
                    finishLoading();
                    if (it.status == ResourceStatus.SUCCESS) {
                        handleSearchData(it.data);
                    }
                }
            }
        });
    }

    /**
     * Worked example: a search returning 20 rows replaces the list, enables load-more and moves
     * page to 2. A load-more that then returns 5 rows appends them, adds the colored footer,
     * disables load-more and moves page to 3. A null result is ignored.
     */
    private final void handleSearchData(ShareToolsSearchData searchData) {
        if (searchData == null) {
            return;
        }
        List<SharesSearchItemData> stockList = searchData.getStockList();
        int loadCount;
        // Page 1 replaces the rows; later pages append, with a null list turned into an empty one.
        if (this.page == 1) {
            this.adapter.setNewData(stockList);
        } else {
            List<SharesSearchItemData> safeList = stockList;
            if (stockList == null) {
                safeList = new ArrayList<SharesSearchItemData>();
            }
            this.adapter.addData(safeList);
        }

        if (stockList != null) {
            loadCount = stockList.size();
        } else {
            loadCount = 0;
        }

        // total counts all rows now shown, not a server total.
        int total = this.adapter.getData() != null ? this.adapter.getData().size() : 0;
        this.updateLoadState(loadCount, this.pageSize, total);
        // An empty or null page leaves page unchanged, so a further load-more would request the
        // same page.
        if (stockList != null && stockList.size() != 0) {
            ++this.page;
        }
    }

    /**
     * With no rows, the empty view with the "nothing found" message shows and load-more turns off.
     * A short page adds a footer in the list footer color and turns load-more off. A full page
     * removes the footer and turns load-more on.
     */
    private final void updateLoadState(int loadCount, int pageSize, int total) {
        if (total == 0) {
            this.adapter.showEmptyView((Context)this, R.mipmap.icon_bg_no_classes, "未检索到有效信息，请换个条件试一试～");
            this.adapter.removeFooter();
            ((SmartRefreshLayout)this.findCachedView(R.id.refresh_layout)).setEnableLoadMore(false);
        } else if (loadCount < pageSize) {
            this.adapter.addFooterWithColor((Context)this, R.color.list_footer_bg);
            ((SmartRefreshLayout)this.findCachedView(R.id.refresh_layout)).setEnableLoadMore(false);
        } else {
            this.adapter.removeFooter();
            ((SmartRefreshLayout)this.findCachedView(R.id.refresh_layout)).setEnableLoadMore(true);
        }

    }

    /**
     * Stops the spinner that matches the request: page 1 means a fresh search, and a later page
     * means load-more.
     */
    private final void finishLoading() {
        if (this.page == 1) {
            ((SmartRefreshLayout)this.findCachedView(R.id.refresh_layout)).finishRefresh();
        } else {
            ((SmartRefreshLayout)this.findCachedView(R.id.refresh_layout)).finishLoadMore();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the view model's search after the base class teardown. This is skipped if the
        // view model was never created.
        SharesToolSearchViewModel model = this.viewModel;
        if (model != null) {
            model.clearSearch();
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
     * Starts the search activity through JumpRouter.startNewTaskActivity with the given context.
     */
    public static final class SearchLauncher {
        private SearchLauncher() {}

        public final void start(Context context) {
            JumpRouter.startNewTaskActivity(context, SharesToolsSearchActivity.class);
        }

        /**
         * Takes a marker argument it ignores and delegates to the private constructor; the static
         * launcher field is built with it.
         */
        public SearchLauncher(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
