/*
 * Shows a screened stock list that is fetched in one request and then paged locally, 30 rows at a
 * time. The list comes either from a set of submitted stock codes or from a saved index id,
 * depending on the launch extras. A refresh asks the view model for the whole list, and both
 * result streams feed applyShareData. That method caches every item in shareItems and shows the
 * first slice. Load-more only moves pageNo forward and appends the next slice of the cache, with
 * no new request. pageNo is shared state: it decides which slice is cut, whether rows replace or
 * append, and which spinner is stopped. When codes were submitted, a bottom bar lets the user save
 * them under a name through createIndex.
 */
package com.seltavia.ui.shares_tools;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltavia.R;
import com.seltavia.adapter.shares_tools.SharesToolsSharesAdapter;
import com.seltavia.base.binding.CourseMarker;
import com.seltavia.model.shares_tools.SharesItemData;
import com.seltavia.model.shares_tools.SharesToolShareListData;
import com.seltavia.viewmodel.sharestools.SharesToolsHomeViewModel;
import com.seltavia.net.rx_net.livenet.LiveResource;
import com.seltavia.net.rx_net.livenet.ResourceStatus;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.LookupTable;
import com.seltavia.util.SafeLogger;
import com.seltavia.util.WindowUtils;
import com.seltavia.h.tracking.TrackingEvents;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.dialog.SharesToolsSaveNameDialog;
import com.seltavia.widget.function.SharesRiskTipsView;
import com.seltavia.widget.function.SharesToolsSharesItemView;
import com.seltavia.widget.radius.RadiusLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <pre>
 * summary: 筛选结果列表
 * </pre>
 */
public final class SharesToolsSharesListActivity extends BaseActivity<CourseMarker> {

    /**
     * Entry point for callers; its methods build the launch bundle that initData reads back.
     */
    public static final SharesListNavigator Companion = new SharesListNavigator();
    private HashMap<Integer, View> viewCache;
    /**
     * Maps a numeric key to a colour; built in initData and handed to the adapter in initRecycler,
     * so it must exist before the recycler is set up.
     */
    private LookupTable<Integer> tabColors;
    /**
     * Stays 0 when the screen is opened with submitted codes, since no "indexId" extra is put
     * then.
     */
    private int indexId;

    /**
     * Full result set from the last successful load; the adapter only ever receives slices of it.
     */
    private final List<SharesItemData> shareItems = new ArrayList<>();
    private final SharesToolsSharesAdapter adapter = new SharesToolsSharesAdapter();
    private int pageNo = 1;
    private final int pageSize = 30;
    /**
     * True only when a non-empty code list was passed in; it picks the request used on refresh and
     * whether the save bar shows.
     */
    private boolean useSubmitCodes = true;
    private ArrayList<String> submitCodes;
    private SharesRiskTipsView riskTipsView;
    private SharesToolsHomeViewModel viewModel;

    /**
     * rSize is the slice just shown, backResultSize is the adapter's total row count. Load-more
     * stays on only while a slice comes back full. With 65 items the slices are 30, 30 and 5, so
     * load-more is off after the third page.
     */
    private final void updateLoadState(int rSize, int pageSize, int backResultSize) {
        // No rows at all: show the empty placeholder and turn off paging instead of showing the
        // risk footer.
        if (backResultSize == 0) {
            this.adapter.showEmptyView(this, R.mipmap.icon_bg_no_classes, "还没有数据哟～");
            this.adapter.removeFooter();
            ((SmartRefreshLayout) this.findCachedView(R.id.refresh_layout)).setEnableLoadMore(false);
        } else {
            // The risk tips footer is attached only with the first page; later pages add rows
            // above it.
            if (this.pageNo == 1) {
                this.adapter.addFooterViewIfEmpty(this.riskTipsView);
            }
            if (rSize < pageSize) {
                ((SmartRefreshLayout) this.findCachedView(R.id.refresh_layout)).setEnableLoadMore(false);
            } else {
                ((SmartRefreshLayout) this.findCachedView(R.id.refresh_layout)).setEnableLoadMore(true);
            }
        }

    }

    /**
     * Cuts the current page out of shareItems. For pageNo 2 that is indices 30 up to min(60,
     * size). It returns null once the start is past the end: with exactly 60 items, page 3 gives
     * null, which showShares treats as an empty page.
     */
    private final List<SharesItemData> getPageSlice() {
        int skip = (this.pageNo - 1) * this.pageSize;
        int take = this.pageNo * this.pageSize;
        if (skip >= this.shareItems.size()) {
            return null;
        }
        // subList is a view backed by shareItems, so showShares copies the first page before it
        // reaches the adapter.
        return this.shareItems.subList(skip, take > this.shareItems.size() ? this.shareItems.size() : take);
    }

    private final void initRecycler() {
        RecyclerView recyclerShares = (RecyclerView) this.findCachedView(R.id.recycler_shares);
        this.getContext();
        recyclerShares.setLayoutManager((RecyclerView.LayoutManager) (new LinearLayoutManager((Context) this, RecyclerView.VERTICAL, false)));
        ((RecyclerView) this.findCachedView(R.id.recycler_shares)).setHasFixedSize(true);
        ((RecyclerView) this.findCachedView(R.id.recycler_shares)).setAdapter((RecyclerView.Adapter) this.adapter);
        this.adapter.setColorProvider(this.tabColors);
        // A tap opens the detail screen for the stock code of the tapped row.
        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(
                    BaseQuickAdapter adapter,
                    View view,
                    int position
            ) {
                SharesToolsSharesDetailActivity.Launcher launcher = SharesToolsSharesDetailActivity.launcher;
                BaseActivity activity = SharesToolsSharesListActivity.this;
                activity.getContext();
                Object item = SharesToolsSharesListActivity.this.getShareAdapter().getItem(position);
                launcher.start(
                        activity,
                        ((SharesItemData) item).getStockCode()
                );
            }
        });
    }

    private final void initSaveButton() {
        ((ICTCustomButton) this.findCachedView(R.id.ict_save_name)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View it) {
                // The click is tracked before the dialog opens; the helper call after it records
                // the view click for the analytics SDK.
                TrackingEvents.INSTANCE.trackKeepStrategyClick();
                SharesToolsSharesListActivity.this.showSaveNameDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(it);
            }
        });
    }

    /**
     * The refresh spinner and the load-more spinner are finished separately. pageNo tells which
     * one is running, so applyShareData resets it to 1 before calling this.
     */
    private final void finishRefreshOrLoad() {
        if (this.pageNo == 1) {
            ((SmartRefreshLayout) this.findCachedView(R.id.refresh_layout)).finishRefresh();
        } else {
            ((SmartRefreshLayout) this.findCachedView(R.id.refresh_layout)).finishLoadMore();
        }

    }

    private final void initRefreshLayout() {
        ((SmartRefreshLayout) this.findCachedView(R.id.refresh_layout)).setEnableRefresh(true);
        ((SmartRefreshLayout) this.findCachedView(R.id.refresh_layout)).setEnableLoadMore(false);
        ((SmartRefreshLayout) this.findCachedView(R.id.refresh_layout)).setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Paging is purely local: pageNo goes up and the matching slice of the cached list
                // is appended at once, with no network call.
                SharesToolsSharesListActivity.this.pageNo = SharesToolsSharesListActivity.this.pageNo + 1;
                SharesToolsSharesListActivity.this.showShares(SharesToolsSharesListActivity.this.getPageSlice());
                SharesToolsSharesListActivity.this.finishRefreshOrLoad();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh reloads the whole list from the source this screen was opened with. The
                // result arrives later through one of the observers in bindViewModel.
                if (SharesToolsSharesListActivity.this.useSubmitCodes) {
                    if (SharesToolsSharesListActivity.this.viewModel != null) {
                        SharesToolsSharesListActivity.this.viewModel.loadItemShareList(SharesToolsSharesListActivity.this.submitCodes);
                    }
                } else if (SharesToolsSharesListActivity.this.viewModel != null) {
                    SharesToolsSharesListActivity.this.viewModel.loadShareList(SharesToolsSharesListActivity.this.indexId);
                }

            }
        });
    }

    private final void initTitleBar() {
        super.setStatusBarBackground(true, R.color.page_background_white);
        super.setNavigateTitleAndBack("股票筛选结果", true);
        this.getContext();
        super.setNavigateBackgroundColor(ContextCompat.getColor((Context) this, R.color.page_background_white));
    }

    private final void bindViewModel() {
        // Both load requests report through separate LiveData streams, but each leads into
        // applyShareData.
        this.viewModel = new ViewModelProvider(this).get(SharesToolsHomeViewModel.class);
        this.viewModel.getItemShareList().observe(this, new Observer<LiveResource<SharesToolShareListData>>() {
            @Override
            public final void onChanged(LiveResource<SharesToolShareListData> it) {
                // SUCCESS updates the list. ERROR only stops the refresh spinner; other statuses
                // are ignored.
                if (it.status == ResourceStatus.SUCCESS) {
                    SharesToolsSharesListActivity.this.applyShareData(it.data);
                } else if (it.status == ResourceStatus.ERROR) {
                    SharesToolsSharesListActivity.this.finishRefreshOrLoad();
                }

            }
        });

        // Results of the load by index id.
        this.viewModel.getShareListData().observe(this, new Observer<LiveResource<SharesToolShareListData>>() {
            @Override
            public final void onChanged(LiveResource<SharesToolShareListData> it) {
                ResourceStatus status = it.status;
                ResourceStatus success = ResourceStatus.SUCCESS;
                if (status == success && status == success) {
                    SharesToolsSharesListActivity.this.applyShareData(it.data);
                } else if (status == ResourceStatus.ERROR) {
                    SharesToolsSharesListActivity.this.finishRefreshOrLoad();
                }

            }
        });

        // Fires after the save dialog's createIndex call. On success the save bar is hidden, so
        // the same codes are not offered for saving again.
        this.viewModel.getIndexCreateResult().observe(this, new Observer<LiveResource<Object>>() {
            @Override
            public final void onChanged(LiveResource<Object> it) {
                if (it.status == ResourceStatus.SUCCESS) {
                    SharesToolsSharesListActivity.this.toggleBottomBar(false);
                    SafeLogger.logInfoMessage("保存成功");
                }

            }
        });

        ((SmartRefreshLayout) this.findCachedView(R.id.refresh_layout)).autoRefresh();
    }

    /**
     * Page 1 replaces the adapter data with a copy of the slice and then disables pull-to-refresh.
     * Later pages append. A null slice is handled as an empty one.
     */
    private final void showShares(List<SharesItemData> shares) {
        if (this.pageNo == 1) {
            List<SharesItemData> newShares = new ArrayList<>();
            // Copying keeps the adapter's list separate from shareItems, which applyShareData
            // clears on the next load.
            newShares.addAll(shares != null ? shares : new ArrayList<SharesItemData>());
            this.adapter.setNewData(newShares);
            ((SmartRefreshLayout) this.findCachedView(R.id.refresh_layout)).setEnableRefresh(false);
        } else {
            this.adapter.addData(shares != null ? shares : new ArrayList<SharesItemData>());
        }

        // The total passed is the adapter's row count after the change, not the size of the cache.
        this.updateLoadState(shares != null ? shares.size() : 0, this.pageSize, this.adapter.getData().size());
        if (shares != null) {
            boolean hasShares = !shares.isEmpty();
        }

    }

    private final void toggleBottomBar(boolean showBar) {
        WindowUtils.setVisibilityIfChanged((RadiusLinearLayout) this.findCachedView(R.id.radius_ll_bottom), showBar ? View.VISIBLE : View.GONE);
    }

    /**
     * A count of 45 gives the title "股票筛选结果(45)". A count of 0 leaves the title without a suffix.
     */
    private final void updateTitleCount(int count) {
        String extraString = count == 0 ? "" : "(" + count + ")";
        if (navigateBar != null) {
            navigateBar.setTitle("股票筛选结果" + extraString);
        }

    }

    /**
     * Any result starts over from page 1. A null or empty body leaves the cache and the shown rows
     * as they were: it only stops the spinner and clears the count from the title.
     */
    private final void applyShareData(SharesToolShareListData data) {
        this.pageNo = 1;
        boolean noContent = true;
        if (data != null) {
            noContent = data.getBodyList() == null || data.getBodyList().isEmpty();
        }

        if (!noContent) {
            this.shareItems.clear();
            List<SharesItemData> bodyList = data.getBodyList();
            this.shareItems.addAll((bodyList != null) ? (bodyList) : (new ArrayList<SharesItemData>()));
            this.showShares(this.getPageSlice());
            this.finishRefreshOrLoad();
            this.updateTitleCount(this.shareItems.size());
        } else {
            this.finishRefreshOrLoad();
            this.updateTitleCount(0);
        }
    }

    /**
     * The name the user enters becomes the index name. It is sent together with the codes this
     * screen was launched with.
     */
    private final void showSaveNameDialog() {
        SharesToolsSaveNameDialog saveNameDialog = new SharesToolsSaveNameDialog();
        saveNameDialog.setOnCallBack(new SharesToolsSaveNameDialog.OnCallBack() {
            @Override
            public void onChoiceResult(String result) {
                SharesToolsHomeViewModel model = SharesToolsSharesListActivity.this.viewModel;
                if (model != null) {
                    ArrayList<String> codes = SharesToolsSharesListActivity.this.submitCodes;
                    if (codes != null) {
                        model.createIndex(result, codes);
                    } else {
                        // Saving depends on submitted codes; the save bar is only shown when codes
                        // exist.
                        throw new NullPointerException();
                    }
                }

            }
        });
        saveNameDialog.show(this.getSupportFragmentManager(), "SharesToolsSaveNameDialog");
    }

    private final void initData() {
        // Keys 1, 2 and 3 get the red, green and default value colours. Any other key falls back
        // to the default colour.
        LookupTable.Builder builder = new LookupTable.Builder();
        Integer key = 3;
        this.getContext();
        builder.put(key, ContextCompat.getColor((Context) this, R.color.fund_value_default));
        key = 1;
        this.getContext();
        builder.put(key, ContextCompat.getColor((Context) this, R.color.profileRedNormal));
        key = 2;
        this.getContext();
        builder.put(key, ContextCompat.getColor((Context) this, R.color.profileGreenNormal));
        this.getContext();
        builder.setDefault(true, ContextCompat.getColor((Context) this, R.color.fund_value_default));
        this.tabColors = builder.build();
        // The extras are read from a bundle stored under "value". If that bundle is absent,
        // indexId stays 0 and no codes are set.
        Bundle extras = this.getIntent().getBundleExtra("value");
        if (extras != null) {
            this.indexId = extras.getInt("indexId");
            extras.getString("title");
            this.submitCodes = extras.getStringArrayList("arrayList");
        }

        // A missing or empty code list switches to loading by index id and hides the save bar.
        boolean noCodes = this.submitCodes == null || this.submitCodes.isEmpty();
        this.useSubmitCodes = !noCodes;
        this.toggleBottomBar(this.useSubmitCodes);
    }

    private final void initView() {
        ((SharesToolsSharesItemView) this.findCachedView(R.id.view_shares_header)).setTextTitle();
        // Created here so it is ready before the first page needs it as a footer.
        this.riskTipsView = new SharesRiskTipsView((Context) this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        TrackingEvents.INSTANCE.trackStockListPageView();
    }

    @Override
    protected void initView2() {
        // The order matters. initData sets tabColors and useSubmitCodes before the refresh
        // listener and the recycler use them. bindViewModel comes last because it starts the first
        // refresh.
        this.initTitleBar();
        this.initView();
        this.initData();
        this.initSaveButton();
        this.initRefreshLayout();
        this.initRecycler();
        this.bindViewModel();
    }

    public final SharesToolsSharesAdapter getShareAdapter() {
        return this.adapter;
    }

    /**
     * Looks up each view once and keeps it in a lazily created map. A null lookup is stored, but
     * it is retried on the next call because get returns null again.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }


    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shares_tools_shares_list;
    }


    public static final class SharesListNavigator {
        /**
         * Opens the results for a saved index. onRefresh then loads by indexId.
         */
        public final void launch(Context context, int indexId, String title) {
            Bundle bundle = new Bundle();
            bundle.putInt("indexId", indexId);
            bundle.putString("title", title);
            JumpRouter.startActivityWithBundle(context, com.seltavia.ui.shares_tools.SharesToolsSharesListActivity.class, bundle);
        }

        /**
         * Puts only the codes in the bundle. The screen then loads by code and offers saving.
         */
        public final void launchWithCodes(
                Context context,
                ArrayList<String> submitCodes
        ) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("arrayList", submitCodes);
            JumpRouter.startActivityWithBundle(context, com.seltavia.ui.shares_tools.SharesToolsSharesListActivity.class, bundle);
        }

        private SharesListNavigator() {
        }
    }
}
