/*
 * Lists funds in one of two modes chosen from the launch bundle. When fundType is "0" it loads the
 * funds for a list of submitted codes in one request and offers a bottom bar to save them as a
 * named strategy. Any other fundType pages through a strategy's funds 20 at a time with
 * pull-to-refresh and load-more. Refresh and load-more call the view model, and two LiveData
 * streams feed showFundList. pageIndex, shared by the refresh listener, stopRefreshing and
 * showFundList, holds the page to request. initView2 builds the mode and color mappers before the
 * list uses them, and wires the view model last, which starts the first refresh.
 */
package com.seltavia.ui.fund_tools.newf;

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
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.adapter.fund_tools.newf.FundToolsNewFundsAdapter;
import com.seltavia.model.fund_tools.newf.FundToolsNewFundItem;
import com.seltavia.model.fund_tools.newf.FundToolsNewFundListData;
import com.seltavia.base.binding.CourseMarker;
import com.seltavia.net.rx_net.livenet.LiveResource;
import com.seltavia.net.rx_net.livenet.ResourceStatus;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.LookupTable;
import com.seltavia.util.SafeLogger;
import com.seltavia.util.WindowUtils;
import com.seltavia.h.tracking.TrackingEvents;
import com.seltavia.mvvm.viewmodel.fundtools.newfund.NewFundStrategyViewModel;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.dialog.SharesToolsSaveNameDialog;
import com.seltavia.widget.divider.ItemSpaceDecoration;
import com.seltavia.widget.radius.RadiusLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class FundToolsNewListActivity extends BaseActivity<CourseMarker> {
    /**
     * The nested class has a private constructor, so launches go through this instance and its two
     * bundle-building methods.
     */
    public static final NewListNavigator launcher = new NewListNavigator();
    private final FundToolsNewFundsAdapter adapter = new FundToolsNewFundsAdapter();
    /**
     * Starts at 1, is reset to 1 on refresh, and is advanced only after a non-empty strategy page.
     */
    private int pageIndex = 1;
    private final int pageSize = 20;
    private NewFundStrategyViewModel viewModel;
    /**
     * Stays true when the launch bundle is missing, so the screen then runs in code-list mode.
     */
    private boolean isAllFunds = true;
    private String fundType = "0";
    private int strategyId;
    private ArrayList<String> submitCodes;
    private LookupTable<Integer> labelStyle;
    private LookupTable<String> statusStyle;
    private HashMap<Integer, View> viewCache;


    /**
     * There are three outcomes. An empty adapter shows the empty view and disables load-more. A
     * short page, such as 7 items against pageSize 20, adds the end footer and disables load-more.
     * A full page of 20 removes the footer and enables load-more.
     */
    private void updateLoadState(int listSize, int pageSize, int dataSize) {
        if (dataSize == 0) {
            adapter.showEmptyView(this, R.mipmap.icon_bg_no_classes, "还没有数据哟～");
            adapter.removeFooter();
            ((SmartRefreshLayout) findViewCached(R.id.refresh_layout)).setEnableLoadMore(false);
        } else if (listSize < pageSize) {
            adapter.addFooterWithColor(this, R.color.list_footer_bg);
            ((SmartRefreshLayout) findViewCached(R.id.refresh_layout)).setEnableLoadMore(false);
        } else {
            adapter.removeFooter();
            ((SmartRefreshLayout) findViewCached(R.id.refresh_layout)).setEnableLoadMore(true);
        }
    }

    private void initRecycler() {
        RecyclerView recycler_funds = (RecyclerView) findViewCached(R.id.recycler_funds);
        recycler_funds.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        ((RecyclerView) findViewCached(R.id.recycler_funds)).setHasFixedSize(true);
        ((RecyclerView) findViewCached(R.id.recycler_funds)).addItemDecoration(new ItemSpaceDecoration(getContext(), RecyclerView.VERTICAL, 12, false));
        ((RecyclerView) findViewCached(R.id.recycler_funds)).setAdapter(adapter);
        // labelStyle and statusStyle come from initData, which initView2 runs before this method,
        // so rows are colored from the first data set.
        adapter.setMappers(labelStyle, statusStyle);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with the repository id of the item in the tapped row.
                FundToolsNewDetailActivity.LAUNCHER.start(FundToolsNewListActivity.this.getContext(), FundToolsNewListActivity.this.getAdapter().getItem(position).getRepositoryId());
            }
        });
    }

    private void initSaveButton() {
        ((ICTCustomButton) findViewCached(R.id.ict_save_name)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                // Opens the naming dialog first; the click is then reported to the analytics
                // helper.
                showSaveNameDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void initRefresh() {
        ((SmartRefreshLayout) findViewCached(R.id.refresh_layout)).setEnableRefresh(true);
        ((SmartRefreshLayout) findViewCached(R.id.refresh_layout)).setEnableLoadMore(false);
        ((SmartRefreshLayout) findViewCached(R.id.refresh_layout)).setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes showFundList replace the rows instead of appending,
                // and makes stopRefreshing end the refresh spinner.
                pageIndex = 1;
                if(isAllFunds) {
                    if(viewModel != null) {
                        viewModel.loadItemFunds(submitCodes);
                    }

                } else {
                    if(viewModel != null) {
                        viewModel.loadStrategyFunds(strategyId, pageIndex, pageSize);
                    }
                }

            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if(isAllFunds) {
                    if(viewModel != null) {
                        viewModel.loadItemFunds(submitCodes);
                    }

                } else {
                    // Requests whatever page pageIndex holds, which showFundList advanced after
                    // the last non-empty page.
                    if(viewModel != null) {
                        viewModel.loadStrategyFunds(strategyId, pageIndex, pageSize);
                    }
                }
            }
        });
    }

    private void initTitleBar() {
        setStatusBarBackground(true, R.color.page_background_white);
        setNavigateTitleAndBack("基金列表", true);
        setNavigateBackgroundColor(ContextCompat.getColor(getContext(), R.color.page_background_white));
    }

    /**
     * This runs before showFundList advances pageIndex, so it still reflects the request just
     * answered. Page 1 ends the pull-to-refresh, and page 2 or later ends load-more. In code-list
     * mode pageIndex stays 1, so only the refresh is finished.
     */
    private void stopRefreshing() {
        if (pageIndex == 1) {
            ((SmartRefreshLayout) findViewCached(R.id.refresh_layout)).finishRefresh();
        } else {
            ((SmartRefreshLayout) findViewCached(R.id.refresh_layout)).finishLoadMore();
        }
    }

    private void initViewModel() {
        // Ends by calling autoRefresh on the refresh layout. That fires onRefresh only after all
        // three observers are registered, so the first result is observed.
        viewModel = new ViewModelProvider(this).get(NewFundStrategyViewModel.class);
        viewModel.getFundListLiveData().observe(this, new Observer<LiveResource<FundToolsNewFundListData>>() {
            @Override
            public final void onChanged(LiveResource<FundToolsNewFundListData> resource) {
                final FundToolsNewFundListData it = resource.data;
                // Any status other than LOADING stops the spinner, so failures end it too. Only
                // SUCCESS reaches showFundList.
                if (resource.status != ResourceStatus.LOADING) {
                    stopRefreshing();
                }
                if (resource.status == ResourceStatus.SUCCESS) {
                    showFundList(it);
                }
            }
        });

        // Code-list results get the same handling as strategy pages.
        viewModel.getItemFundListLiveData().observe(this, new Observer<LiveResource<FundToolsNewFundListData>>() {
            @Override
            public final void onChanged(LiveResource<FundToolsNewFundListData> resource) {
                final FundToolsNewFundListData it = resource.data;
                if (resource.status != ResourceStatus.LOADING) {
                    stopRefreshing();
                }
                if (resource.status == ResourceStatus.SUCCESS) {
                    showFundList(it);
                }
            }
        });

        viewModel.getSaveStrategyLiveData().observe(this, new Observer<LiveResource<Object>>() {
            @Override
            public final void onChanged(LiveResource<Object> resource) {
                // After a successful save the bottom save bar is hidden and an info message is
                // logged.
                if (resource.status == ResourceStatus.SUCCESS) {
                    setBottomBarVisibility(false);
                    SafeLogger.logInfoMessage("保存成功");
                }
            }
        });

        ((SmartRefreshLayout) findViewCached(R.id.refresh_layout)).autoRefresh();
    }

    /**
     * Null data is ignored. In code-list mode the rows and total are replaced every time. In
     * strategy mode page 1 replaces the rows and later pages append to them.
     */
    private void showFundList(FundToolsNewFundListData listData) {
        if(listData == null ) {
            return;
        }
        List<FundToolsNewFundItem> fundList = listData.getFundList();
        if (isAllFunds) {
            adapter.setNewData(fundList);
            TextView tv_count = (TextView) findViewCached(R.id.tv_count);
            tv_count.setText("共" + listData.getTotal() + "个产品");

            // The whole code list arrives at once, so the end footer is always added and load-more
            // stays off.
            adapter.addFooterWithColor(this, R.color.list_footer_bg);
            ((SmartRefreshLayout) findViewCached(R.id.refresh_layout)).setEnableLoadMore(false);
        } else {
            if (pageIndex == 1) {
                adapter.setNewData(fundList);
                TextView tv_count = (TextView) findViewCached(R.id.tv_count);
                tv_count.setText("共" + listData.getTotal() + "个产品");
            } else {
                // A null page is appended as an empty list, so the row count is unchanged.
                adapter.addData(fundList != null ? fundList : new ArrayList());
            }

            int listSize = fundList != null ? fundList.size() : 0;
            int dataSize = adapter.getData() != null ? adapter.getData().size() : 0;
            updateLoadState(listSize, pageSize, dataSize);
            // An empty page leaves pageIndex unchanged. Its listSize of 0 is below pageSize, so
            // updateLoadState has already disabled load-more.
            if (fundList != null && fundList.size() != 0) {
                pageIndex++;
            }
        }
    }

    private void setBottomBarVisibility(boolean visibility) {
        // GONE rather than INVISIBLE, so a hidden bar takes no layout space. The visibility is set
        // only if it differs.
        WindowUtils.setVisibilityIfChanged((RadiusLinearLayout) findViewCached(R.id.radius_ll_bottom), visibility ? View.VISIBLE : View.GONE);
    }

    private void showSaveNameDialog() {
        SharesToolsSaveNameDialog dialog = new SharesToolsSaveNameDialog();
        dialog.setOnCallBack(new SharesToolsSaveNameDialog.OnCallBack() {
            @Override
            public void onChoiceResult(String name) {
                if(viewModel != null) {
                    // Saves the entered name together with the current code list. The result comes
                    // back through the save-strategy observer.
                    viewModel.saveStrategy(name, submitCodes);
                }
                // The tracking call runs whenever a name is chosen, even if viewModel is null.
                TrackingEvents.INSTANCE.trackKeepStrategyFundClick();
            }
        });
        dialog.show(getSupportFragmentManager(), "SharesToolsSaveNameDialog");
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The page-view event is sent only in code-list mode.
        if (isAllFunds) {
            TrackingEvents.INSTANCE.trackFundListingPageView();
        }

    }

    /**
     * Used by the row click listener to look up the tapped item.
     */
    public final FundToolsNewFundsAdapter getAdapter() {
        return adapter;
    }

    private void initData() {
        // Maps the integers 1, 2 and 3 to color values, with a default color for any other key.
        // The resulting table is handed to the adapter.
        LookupTable.Builder builder = new LookupTable.Builder();
        builder.put(3, ContextCompat.getColor(getContext(), R.color.fund_value_default));
        builder.put(1, ContextCompat.getColor(getContext(), R.color.profileRedNormal));
        builder.put(2, ContextCompat.getColor(getContext(), R.color.profileGreenNormal));
        builder.setDefault(true, ContextCompat.getColor(getContext(), R.color.fund_value_default));
        labelStyle = builder.build();
        // Maps two status strings to colors, with a default for any other string.
        LookupTable.Builder statusBuilder = new LookupTable.Builder();
        statusBuilder.put("黑", ContextCompat.getColor(getContext(), R.color.text_black));
        statusBuilder.put("灰", ContextCompat.getColor(getContext(), R.color.fund_value_default));
        statusBuilder.setDefault(true, ContextCompat.getColor(getContext(), R.color.fund_value_default));
        statusStyle = statusBuilder.build();
        // Without the "value" bundle every default stays in place: code-list mode with null
        // submitCodes.
        Bundle bundle = getIntent().getBundleExtra("value");
        if (bundle != null) {
            String type = bundle.getString("fundType");
            if (type == null) {
                type = "0";
            }
            fundType = type;

            // Only the exact string "0" selects code-list mode, and a missing fundType has already
            // become "0". Only the field for the chosen mode is read.
            isAllFunds = "0".equals(type);
            if (isAllFunds) {
                submitCodes = bundle.getStringArrayList("arrayList");
            } else {
                strategyId = bundle.getInt("strategyId");
            }

        }
        // The save bar is shown only in code-list mode.
        setBottomBarVisibility(isAllFunds);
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
        initSaveButton();
        initRefresh();
        initRecycler();
        initViewModel();
    }

    private void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fund_tools_new_list;
    }

    /**
     * Looks up a view by id once and keeps it for later calls.
     */
    public View findViewCached(int id) {
        // The first call for an id runs findViewById and stores the view, and later calls reuse
        // it. A null result is looked up again on the next call.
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


    public static final class NewListNavigator {
        private NewListNavigator() {
        }

        /**
         * The receiver reads strategyId only when fundType is not "0", so this path pages a
         * strategy only if given such a type.
         */
        public final void startWithStrategy(Context context, int strategyId, String fundType) {
            Bundle bundle = new Bundle();
            bundle.putString("fundType", fundType);
            bundle.putInt("strategyId", strategyId);
            JumpRouter.startActivityWithBundle(context,  FundToolsNewListActivity.class, bundle);
        }

        /**
         * The receiver reads the code list only when fundType is "0". Any other value leaves
         * submitCodes null.
         */
        public final void startWithCodes(Context context, ArrayList<String> submitCode, String fundType) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("arrayList", submitCode);
            bundle.putString("fundType", fundType);
            JumpRouter.startActivityWithBundle(context, FundToolsNewListActivity.class, bundle);
        }
    }
}
