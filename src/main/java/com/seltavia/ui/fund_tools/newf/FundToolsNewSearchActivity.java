/*
 * Searches funds by keyword and shows paged results in a RecyclerView. A throttled submit from the
 * search view stores the keyword and requests page 1. Load-more requests the next page with the
 * same keyword, and each response reaches showSearchResults through the search LiveData. Clearing
 * the search empties the view model's data and shows an empty list locally, with no request.
 * Pull-to-refresh is turned off, so paging moves forward only through load-more. Nothing is
 * requested until the first search.
 */
package com.seltavia.ui.fund_tools.newf;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltavia.R;
import com.seltavia.adapter.fund_tools.newf.FundToolsNewSearchAdapter;
import com.seltavia.model.fund_tools.newf.FundToolsNewFundSearchItem;
import com.seltavia.model.fund_tools.newf.FundToolsNewSearchData;
import com.seltavia.net.rx_net.livenet.LiveResource;
import com.seltavia.net.rx_net.livenet.ResourceStatus;
import com.seltavia.presenter.common.CommonPresenter;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.LogUtil;
import com.seltavia.mvvm.viewmodel.fundtools.newfund.NewFundStrategyViewModel;
import com.seltavia.widget.function.SharesToolsSearchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 基金搜索
 */
public final class FundToolsNewSearchActivity extends BaseActivity<CommonPresenter> {
    public static final Companion Companion = new Companion();
    private NewFundStrategyViewModel viewModel;
    private final FundToolsNewSearchAdapter adapter = new FundToolsNewSearchAdapter();
    /**
     * Last submitted search text, reused by load-more and refresh. It starts empty.
     */
    private String keyword = "";
    /**
     * Next page to request. 1 makes the next response replace the list, and showSearchResults adds
     * one after each non-empty page.
     */
    private int pageIndex = 1;
    private final int pageSize = 20;
    private HashMap viewCache;

    /**
     * Caches findViewById results by id, creating the map on first use. A null entry reads as a
     * miss and is looked up again.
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

    public static final class Companion {
        private Companion() {
        }

        public static void start(Context context) {
            JumpRouter.startNewTaskActivity(context, FundToolsNewSearchActivity.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fund_tools_new_search;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    private final void initTitleBar() {
        setStatusBarBackground(true, R.color.page_background_white);
        setNavigateTitleAndBack("选基工具", true);
        setNavigateBackgroundColor(ContextCompat.getColor(this, R.color.page_background_white));
    }

    private final void initView() {
        ((SharesToolsSearchView) findViewCached(R.id.view_search)).setEditHint("基金代码/名称");
    }

    @Override
    protected void initView2() {
        // initRefreshLayout runs before initViewModel so the listeners exist before any response.
        // No search starts here; the list stays empty until onSearch.
        initTitleBar();
        initView();
        initData();
        initSearchView();
        initRefreshLayout();
        initRecyclerView();
        initViewModel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NewFundStrategyViewModel newFundStrategyViewModel = this.viewModel;
        if (newFundStrategyViewModel != null) {
            // Clears the view model's paged results when the screen is destroyed.
            newFundStrategyViewModel.clearPagedFunds();
        }
    }

    private final void initData() {
    }

    /**
     * Throttles search callbacks with an interval of 2, in whatever unit the view uses, then wires
     * clear and search handling.
     */
    private final void initSearchView() {
        ((SharesToolsSearchView) findViewCached(R.id.view_search)).setThrottleLastIntervalDuration(2L);
        ((SharesToolsSearchView) findViewCached(R.id.view_search)).setOnCallBack(new SharesToolsSearchView.OnCallBack() {
            @Override
            public void onClear() {
                // Clearing drops the view model's data and shows an empty list with pageIndex 1.
                // showSearchResults then sees zero rows, shows the empty view and turns load-more
                // off.
                NewFundStrategyViewModel newFundStrategyViewModel = viewModel;
                if (newFundStrategyViewModel != null) {
                    newFundStrategyViewModel.clearPagedFunds();
                }
                FundToolsNewSearchData data = new FundToolsNewSearchData();
                data.setFundList(new ArrayList<>());
                pageIndex = 1;
                showSearchResults(data);
            }

            @Override
            public void onSearch(String search) {
                // Stores the keyword for later pages, passes it to the adapter and restarts at
                // page 1, so the first response replaces the old results.
                LogUtil.debug("onSearch--->" + search);
                keyword = search;
                adapter.setKeyword(search);
                pageIndex = 1;
                NewFundStrategyViewModel newFundStrategyViewModel = viewModel;
                if (newFundStrategyViewModel != null) {
                    String currentKeyword = keyword;
                    if (currentKeyword == null) {
                        throw new NullPointerException();
                    }
                    // mask 4: the third argument takes its default value
                    NewFundStrategyViewModel.searchFundsDefault(newFundStrategyViewModel, currentKeyword, pageIndex, 0, 4, null);
                }
            }
        });
    }

    /**
     * Refresh is turned off and load-more starts off; updateLoadState turns load-more on only
     * after a full page.
     */
    private final void initRefreshLayout() {
        ((SmartRefreshLayout) findViewCached(R.id.refresh_layout)).setEnableRefresh(false);
        ((SmartRefreshLayout) findViewCached(R.id.refresh_layout)).setEnableLoadMore(false);
        ((SmartRefreshLayout) findViewCached(R.id.refresh_layout)).setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for pageIndex with the stored keyword. pageIndex already points past the
                // last non-empty page.
                NewFundStrategyViewModel newFundStrategyViewModel = viewModel;
                if (newFundStrategyViewModel != null) {
                    String currentKeyword = keyword;
                    if (currentKeyword == null) {
                        throw new NullPointerException();
                    }
                    NewFundStrategyViewModel.searchFundsDefault(newFundStrategyViewModel, currentKeyword, pageIndex, 0, 4, null);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets to page 1 and searches the stored keyword again, so the response replaces
                // the list.
                pageIndex = 1;
                NewFundStrategyViewModel newFundStrategyViewModel = viewModel;
                if (newFundStrategyViewModel != null) {
                    String currentKeyword = keyword;
                    if (currentKeyword == null) {
                        throw new NullPointerException();
                    }
                    NewFundStrategyViewModel.searchFundsDefault(newFundStrategyViewModel, currentKeyword, pageIndex, 0, 4, null);
                }
            }
        });
    }

    private final void initRecyclerView() {
        RecyclerView recycler_search = (RecyclerView) findViewCached(R.id.recycler_search);
        recycler_search.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        ((RecyclerView) findViewCached(R.id.recycler_search)).setHasFixedSize(true);
        ((RecyclerView) findViewCached(R.id.recycler_search)).setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Opens the detail screen for the clicked result, and throws if the adapter has no
                // item at that position.
                FundToolsNewFundSearchItem item = adapter.getItem(position);
                if (item == null) {
                    throw new NullPointerException();
                }
                FundToolsNewDetailActivity.LAUNCHER.start(getContext(), item.getRepositoryId());
            }
        });
    }

    private final void initViewModel() {
        // The view model is scoped to this activity. If it were null, a NullPointerException is
        // thrown instead of running without an observer.
        this.viewModel = new ViewModelProvider(this).get(NewFundStrategyViewModel.class);
        NewFundStrategyViewModel newFundStrategyViewModel = this.viewModel;
        if (newFundStrategyViewModel != null) {
            newFundStrategyViewModel.getSearchLiveData().observe(this, new Observer<LiveResource<FundToolsNewSearchData>>() {
                @Override
                public final void onChanged(LiveResource<FundToolsNewSearchData> resource) {
                    // LOADING is ignored. Any other status stops the indicator, and only SUCCESS
                    // changes the rows.
                    if (resource.status != ResourceStatus.LOADING) {
                        FundToolsNewSearchActivity.this.finishRefreshOrLoad();
                        if (resource.status == ResourceStatus.SUCCESS) {
                            FundToolsNewSearchActivity.this.showSearchResults(resource.data);
                        }
                    }
                }
            });
        } else {
            throw new NullPointerException();
        }
    }

    /**
     * Replaces rows on page 1 and appends them on later pages, with a null list treated as empty.
     * With pageSize 20, a first page of 20 results turns load-more on and sets pageIndex to 2. An
     * empty page leaves pageIndex unchanged.
     */
    private final void showSearchResults(FundToolsNewSearchData listData) {
        if (listData != null) {
            List<FundToolsNewFundSearchItem> fundLists = listData.getFundList();
            int pageCount = 0;
            if (this.pageIndex == 1) {
                this.adapter.setNewData(fundLists);
            } else {
                List<FundToolsNewFundSearchItem> newItems = fundLists;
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
            if (!(pageCount == 0)) {
                this.pageIndex++;
            }
        }
    }

    /**
     * Runs before showSearchResults moves pageIndex forward, so a page-1 response calls
     * finishRefresh and any later page calls finishLoadMore.
     */
    private final void finishRefreshOrLoad() {
        if (this.pageIndex == 1) {
            ((SmartRefreshLayout) findViewCached(R.id.refresh_layout)).finishRefresh();
        } else {
            ((SmartRefreshLayout) findViewCached(R.id.refresh_layout)).finishLoadMore();
        }
    }

    /**
     * With zero rows, the no-results empty view shows and load-more is off. With a short page
     * (fewer results than pageSize), the end footer shows and load-more is off. With a full page,
     * the footer is removed and load-more is on.
     */
    private final void updateLoadState(int resultCount, int pageSize, int totalCount) {
        if (totalCount == 0) {
            this.adapter.showEmptyView(this, R.mipmap.icon_bg_no_classes, "未检索到有效信息，请换个条件试一试～");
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
