/*
 * Shows a fund search screen. Text from the search view is stored as the keyword, passed to the
 * adapter and sent to the view model, and each successful search result from the view model's
 * LiveData replaces the list. Clearing the search resets the view model and empties the list, and
 * tapping a row opens the fund detail screen for that row's fund code. initView2 runs setup in a
 * fixed order and wires the view model last. Every step reads views through one lazily built
 * id-to-view cache.
 */
package com.seltavia.ui.fund_tools;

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
import com.seltavia.adapter.fund_tools.FundToolsSearchAdapter;
import com.seltavia.model.fund_tools.FundToolsSearchData;
import com.seltavia.model.fund_tools.FundToolsSearchItem;
import com.seltavia.base.binding.CourseMarker;
import com.seltavia.net.rx_net.livenet.LiveResource;
import com.seltavia.net.rx_net.livenet.ResourceStatus;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.LogUtil;
import com.seltavia.mvvm.viewmodel.fundtools.FundSearchViewModel;
import com.seltavia.widget.function.SharesToolsSearchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 基金工具-搜索
 */
public final class FundToolsSearchActivity extends BaseActivity<CourseMarker> {
    /**
     * The nested class has a private constructor, so this shared instance is the only way to
     * launch the screen through it.
     */
    public static final SearchNavigator launcher = new SearchNavigator();
    private final FundToolsSearchAdapter adapter = new FundToolsSearchAdapter();
    private FundSearchViewModel viewModel;
    private String keyword = "";
    private HashMap<Integer, View> viewCache;

    /**
     * Only dataSize, the adapter's item count after the update, decides anything here. At zero the
     * adapter shows the no-result image and hint, and any other count leaves the list untouched.
     */
    private void showEmptyHint(int listSize, int pageSize, int dataSize) {
        if (dataSize == 0) {
            adapter.showEmptyView(this, R.mipmap.icon_bg_no_classes, "未检索到有效信息，请换个条件试一试～");
        }
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecycler() {
        RecyclerView recycler_search = (RecyclerView) findViewCached(R.id.recycler_search);
        recycler_search.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        ((RecyclerView) findViewCached(R.id.recycler_search)).setHasFixedSize(true);
        ((RecyclerView) findViewCached(R.id.recycler_search)).setAdapter(adapter);
        // The position indexes the adapter's current data, so the fund code comes from the item
        // shown in the tapped row.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FundToolsFundDetailActivity.LAUNCHER.start(FundToolsSearchActivity.this.getContext(), FundToolsSearchActivity.this.adapter.getItem(position).getFundCode());
            }
        });
    }

    /**
     * Sets the search view's last-value throttle interval to 2, in whatever unit
     * SharesToolsSearchView uses, and routes its search and clear callbacks here.
     */
    private void initSearchView() {
        ((SharesToolsSearchView) findViewCached(R.id.view_search)).setThrottleLastIntervalDuration(2L);
        ((SharesToolsSearchView) findViewCached(R.id.view_search)).setOnCallBack(new SharesToolsSearchView.OnCallBack() {
            @Override
            public void onSearch(String search) {
                LogUtil.debug("onSearch--->" + search);
                keyword = search;
                adapter.setKeyword(search);
                // 查询
                if(viewModel != null ) {
                    viewModel.searchFunds(keyword);
                }
            }
            @Override
            public void onClear() {
                if(viewModel != null ) {
                    viewModel.clearSearch();
                }
                // An empty list rather than null resets the adapter to zero rows, so showEmptyHint
                // then shows the empty hint.
                updateList(new ArrayList<>());
            }
        });
    }

    /**
     * Pull-to-refresh and load-more are both turned off because results arrive as one unpaged
     * response.
     */
    private void initRefreshLayout() {
        ((SmartRefreshLayout) findViewCached(R.id.refresh_layout)).setEnableRefresh(false);
        ((SmartRefreshLayout) findViewCached(R.id.refresh_layout)).setEnableLoadMore(false);
    }

    private void initTitleBar() {
        setStatusBarBackground(true, R.color.page_background_white);
        setNavigateTitleAndBack("选基工具", true);
        setNavigateBackgroundColor(ContextCompat.getColor(getContext(), R.color.page_background_white));
    }

    private void initData() {

    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(FundSearchViewModel.class);
        // The observer is bound to this activity's lifecycle, so results are delivered only while
        // the screen is active.
        viewModel.getSearchLiveData().observe(this, new Observer<LiveResource<FundToolsSearchData>>() {
            @Override
            public final void onChanged(LiveResource<FundToolsSearchData> resource) {
                // Only SUCCESS changes the list, so LOADING and failures keep the rows already
                // shown. A success with no data passes null on to updateList.
                if(resource.status == ResourceStatus.SUCCESS) {
                    updateList(resource.data != null ? resource.data.getBodyList() : null);
                }
            }
        });
    }

    /**
     * For example, 5 results give count 5 and showEmptyHint(5, 30, 5) leaves the list shown, while
     * 0 results bring up the empty view.
     */
    private void updateList(List<FundToolsSearchItem> body) {
        adapter.setNewData(body);
        int count = body != null ? body.size() : 0;
        showEmptyHint(count, 30, adapter.getData().size());
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected void initView2() {
        initTitleBar();
        initView();
        initData();
        initSearchView();
        initRefreshLayout();
        initRecycler();
        initViewModel();
    }

    private void initView() {
        ((SharesToolsSearchView) findViewCached(R.id.view_search)).setEditHint("基金代码/名称");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fund_tools_search;
    }

    /**
     * Looks up a view by id once and keeps it for later calls.
     */
    public View findViewCached(int id) {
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


    public static final class SearchNavigator {
        private SearchNavigator() {
        }

        /**
         * Starts this screen through JumpRouter as a new-task activity.
         */
        public final void start(Context context) {
            JumpRouter.startNewTaskActivity(context, FundToolsSearchActivity.class);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the view model's search state when the screen is destroyed.
        if(viewModel != null) {
            viewModel.clearSearch();
        }
    }


}
