/*
 * Shows a stock screening result as a locally paged list: the whole result arrives once from
 * SharesToolsViewModel, is kept in items, and is handed to the adapter thirty rows at a time as
 * the user loads more. The launch bundle picks the source. A non-empty code list loads by codes
 * and shows the bottom save bar; otherwise the result is loaded by index id and the bar stays
 * hidden. Pull-to-refresh starts the load, both result streams end in onShareListLoaded, and
 * bindItems with updateLoadState then set the rows, empty view, risk-tips footer and load-more
 * switch. Saving sends the codes under a chosen name.
 */
package com.seltavia.ui.shares_tools2;

import android.content.Context;
import android.os.Bundle;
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
import com.seltavia.viewmodel.sharestools.SharesToolsViewModel;
import com.seltavia.model.shares_tools.SharesItemData;
import com.seltavia.model.shares_tools.SharesToolShareListData;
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

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
股票筛选结果
 */
public final class SharesToolsSharesListActivity extends BaseActivity<CourseMarker> {
    /**
     * Lazily built map behind findCachedViewById, keyed by view id.
     */
    private HashMap viewCache;
    /**
     * Index to load when no codes were passed; stays 0 if the bundle did not carry one.
     */
    private int indexId;
    /**
     * Overwritten in initData: true only when codes is non-null and non-empty. It picks the load
     * call in onRefresh and the bottom bar's visibility.
     */
    private boolean hasCodes=true;
    private ArrayList<String> codes;
    private SharesToolsViewModel viewModel;
    private SharesRiskTipsView riskTipsView;
    /**
     * The whole last successful result; getPagedItems slices pages out of it, so load-more never
     * goes back to the view model.
     */
    private final List<SharesItemData> items=new ArrayList();
    private final SharesToolsSharesAdapter adapter=new SharesToolsSharesAdapter();
    /**
     * Maps an indicator code to a color for the adapter; built in initData.
     */
    private LookupTable<Integer> indicatorStyle;
    /**
     * 1-based number of the last page shown; each result resets it to 1 and each load-more raises
     * it.
     */
    private int page=1;
    private final int pageSize=30;
    @Override
 protected int getLayoutId() {
        return R.layout.activity_shares_tools_shares_list;
    }
    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected void loadData() {
        super.loadData();
        TrackingEvents.INSTANCE.trackStockListPageView();
    }

    /**
     * The order matters. initData builds indicatorStyle before initRecyclerView hands it to the
     * adapter, and reads the bundle before onRefresh reads hasCodes. initView creates the footer
     * view used by updateLoadState. initViewModel comes last because its autoRefresh starts the
     * first load.
     */
    @Override
    protected void initView2() {
        initTitleBar();
        initView();
        initData();
        initSaveButton();
        initRefreshLayout();
        initRecyclerView();
        initViewModel();
    }
    private void initTitleBar(){
        setStatusBarBackground(true,R.color.page_background_white);
        setNavigateTitleAndBack("股票筛选结果",true);
        setNavigateBackgroundColor(ContextCompat.getColor(this,R.color.page_background_white));
    }
    private void initView(){
        SharesToolsSharesItemView viewHeader=findViewById(R.id.view_shares_header);
        viewHeader.setTextTitle();
        riskTipsView=new SharesRiskTipsView(this);
    }
    private void initData(){
        // Indicator codes 1, 2 and 3 get the red, green and default value colors.
        LookupTable.Builder<Integer> builder = new LookupTable.Builder<>();
        builder.put(3,
                ContextCompat.getColor(getContext(), R.color.fund_value_default));
        builder.put(1,
                ContextCompat.getColor(getContext(), R.color.profileRedNormal));
        builder.put(2,
                ContextCompat.getColor(getContext(), R.color.profileGreenNormal));
        builder.setDefault(true,ContextCompat.getColor(getContext(), R.color.fund_value_default));
        indicatorStyle=builder.build();

        // Reads the keys written by the Companion launchers: start sets indexId and title, and
        // startWithCodes sets only the code list.
        Bundle bundle=getIntent().getBundleExtra("value");
        if (bundle!=null){
            indexId=bundle.getInt("indexId");
            String indexName=bundle.getString("title");
            codes=bundle.getStringArrayList("arrayList");
        }
        // An empty list counts as no codes, so that launch loads by indexId instead, which is 0
        // when the bundle is missing.
        hasCodes=!(codes==null||codes.isEmpty());
        //根据codes判断是否隐藏底部
        setBottomBarVisible(hasCodes);
    }
    private void initSaveButton(){
        ((ICTCustomButton) findCachedViewById(R.id.ict_save_name)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackingEvents.INSTANCE.trackKeepStrategyClick();
                showSaveNameDialog();
            }
        });
    }
    /**
     * Pull-to-refresh starts enabled and load-more disabled. bindItems turns refresh off after the
     * first page, and updateLoadState turns load-more on only when a full page was shown.
     */
    private void initRefreshLayout(){
        ((SmartRefreshLayout) findCachedViewById(R.id.refresh_layout)).setEnableRefresh(true);
        ((SmartRefreshLayout) findCachedViewById(R.id.refresh_layout)).setEnableLoadMore(false);
        ((SmartRefreshLayout) findCachedViewById(R.id.refresh_layout)).setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                bindItems(getPagedItems());
                finishLoading();
            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (hasCodes){
                    if (viewModel !=null){
                        viewModel.loadItemShareList(codes);
                    }
                }else {
                    if (viewModel !=null){
                        viewModel.loadShareList(indexId);
                    }
                }
            }
        });
    }
    private void initRecyclerView(){
        RecyclerView recyclerShares=(RecyclerView) findCachedViewById(R.id.recycler_shares);
        recyclerShares.setLayoutManager(new LinearLayoutManager(SharesToolsSharesListActivity.this,RecyclerView.VERTICAL,false));
        recyclerShares.setHasFixedSize(true);
        recyclerShares.setAdapter(adapter);
        adapter.setColorProvider(indicatorStyle);
        // Opens the detail screen for the tapped row's stock code; a null item ends in a
        // NullPointerException.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter adapter,View view,int position) {
                SharesToolsSharesDetailActivity.Launcher launcher= SharesToolsSharesDetailActivity.launcher;
                com.seltavia.ui.base.BaseActivity activity=SharesToolsSharesListActivity.this;
                activity.getContext();
                Object temp = SharesToolsSharesListActivity.this.getAdapter().getItem(position);
                if (temp == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                launcher.start(activity, ((SharesItemData)temp).getStockCode());
            }
        });
    }
    /**
     * viewModel must be set here before the autoRefresh at the end triggers onRefresh, which skips
     * loading while it is null.
     */
    private void initViewModel(){
        viewModel=new ViewModelProvider(this).get(SharesToolsViewModel.class);
        viewModel.getItemShareList().observe(this, new Observer<LiveResource<SharesToolShareListData>>() {
            @Override
            public void onChanged(LiveResource<SharesToolShareListData> data) {
                // Both result streams end in onShareListLoaded; an ERROR ends it with no data and
                // other statuses are ignored.
                if (data.status == ResourceStatus.SUCCESS) {
                    onShareListLoaded(data.data);
                } else if (data.status == ResourceStatus.ERROR) {
                    onShareListLoaded(null);
                }
            }
        });
        // Result of loading by indexId, handled the same way as the code-based stream above.
        Objects.requireNonNull(viewModel).getShareListData().observe(this, new Observer<LiveResource<SharesToolShareListData>>() {
            @Override
            public void onChanged(LiveResource<SharesToolShareListData> data) {
                if (data.status == ResourceStatus.SUCCESS) {
                    if (data.status == ResourceStatus.SUCCESS) {
                        onShareListLoaded(data.data);
                    }
                } else if (data.status == ResourceStatus.ERROR) {
                    onShareListLoaded(null);
                }
            }
        });
        // Only SUCCESS is handled; a failed save leaves the bottom bar as it was.
        Objects.requireNonNull(viewModel).getIndexCreateResult().observe(this, new Observer<LiveResource<Object>>() {
            @Override
            public void onChanged(LiveResource<Object> data) {
                if (data.status == ResourceStatus.SUCCESS) {
                    setBottomBarVisible(false);
                    SafeLogger.logInfoMessage("保存成功");
                }
            }
        });
        ((SmartRefreshLayout) findCachedViewById(R.id.refresh_layout)).autoRefresh();
    }
    /**
     * Returns the page-th slice of pageSize rows, clamped at the end, or null when the page starts
     * past the end. With 70 items, page 1 gives rows 0-29, page 2 rows 30-59, page 3 rows 60-69
     * and page 4 null. The slice is a subList view of items, so it holds only until items is next
     * changed.
     */
    private List<SharesItemData> getPagedItems(){
        int start=(page-1)*pageSize;
        int end=page*pageSize;
        if (start>=items.size()){
            return null;
        }
        if (end>items.size()){
            end =items.size();
        }
        return items.subList(start,end);
    }
    /**
     * Page 1 replaces the adapter data with a copy and turns pull-to-refresh off; no code here
     * turns it back on. Later pages append, and null counts as an empty page. The load state is
     * then judged from this page's size and the adapter's total row count.
     */
    private void bindItems(List<SharesItemData> dataList){
        if (page==1){
            List<SharesItemData> list=new ArrayList();
            if (dataList !=null){
                list.addAll(dataList);
            }
            adapter.setNewData(list);
            ((SmartRefreshLayout) findCachedViewById(R.id.refresh_layout)).setEnableRefresh(false);
        }else{
            adapter.addData(dataList==null?new ArrayList<>():dataList);
        }
        int loadedSize=dataList==null?0:dataList.size();
        updateLoadState(loadedSize,pageSize,adapter.getData().size());
        if (dataList!=null&&!dataList.isEmpty()){
        }
    }
    private void onShareListLoaded(SharesToolShareListData shareListData){
        // Each result restarts paging at 1, so bindItems replaces rows instead of appending and
        // finishLoading ends the refresh indicator.
        page=1;

        // On a null or empty result, items keep their old content; the adapter is emptied so the
        // empty view shows, the indicator stops and the count leaves the title.
        if (shareListData==null||shareListData.getBodyList()==null||shareListData.getBodyList().isEmpty()){
            bindItems(null);
            finishLoading();
            updateTitleCount(0);
        }else{
            items.clear();
            items.addAll(shareListData.getBodyList()==null?new ArrayList():shareListData.getBodyList());
            bindItems(getPagedItems());
            finishLoading();
            updateTitleCount(items.size());
        }
    }
    private void updateTitleCount(int count){
        // Shows the total row count, not the page size. With 70 items the title reads 股票筛选结果(70);
        // with 0 it has no suffix.
        String append=count==0?"":"("+count+")";
        if (null!=navigateBar){
            navigateBar.setTitle("股票筛选结果"+append);
        }
    }
    /**
     * false maps to GONE, so the hidden bar takes no layout space.
     */
    private void setBottomBarVisible(boolean visible){
        WindowUtils.setVisibilityIfChanged((RadiusLinearLayout) findCachedViewById(R.id.radius_ll_bottom),visible? View.VISIBLE: View.GONE);
    }
    /**
     * Nothing is sent while viewModel is null. requireNonNull throws a NullPointerException if the
     * screen was opened by index id with no codes.
     */
    private void showSaveNameDialog(){
        SharesToolsSaveNameDialog saveNameDialog = new SharesToolsSaveNameDialog();
        saveNameDialog.setOnCallBack(new SharesToolsSaveNameDialog.OnCallBack() {
            @Override
            public void onChoiceResult(String name) {
                if (viewModel!=null){
                    viewModel.createIndex(name, Objects.requireNonNull(codes));
                }
            }
        });
        saveNameDialog.show(getSupportFragmentManager(),"SharesToolsSaveNameDialog");
    }

    /**
     * 更新加载状态
     */
    private void updateLoadState(int loadedSize,int pageSize,int datesize){
        // With no rows at all, show the empty view, drop the risk-tips footer and stop load-more.
        if (datesize==0){
            adapter.showEmptyView(this,R.mipmap.icon_bg_no_classes,"还没有数据哟～");
            adapter.removeFooter();
            ((SmartRefreshLayout) findCachedViewById(R.id.refresh_layout)).setEnableLoadMore(false);
        }else{
            // The footer is added only with page 1. With exactly 60 items, page 2 still shows a
            // full 30 rows, so load-more stays on. The next load-more gets a null page, appends
            // nothing, and only then switches it off.
            if (page==1){
                adapter.addFooterViewIfEmpty(riskTipsView);
            }
            if (loadedSize<pageSize){
                //加载的总数小于页面容量,禁止加载更多
                ((SmartRefreshLayout) findCachedViewById(R.id.refresh_layout)).setEnableLoadMore(false);
            }else{
                ((SmartRefreshLayout) findCachedViewById(R.id.refresh_layout)).setEnableLoadMore(true);
            }
        }
    }
    /**
     * Stops whichever indicator is running: page 1 comes from a refresh, and any higher page from
     * load-more.
     */
    private void finishLoading(){
        if (page==1){
            ((SmartRefreshLayout) findCachedViewById(R.id.refresh_layout)).finishRefresh();
        }else{
            ((SmartRefreshLayout) findCachedViewById(R.id.refresh_layout)).finishLoadMore();
        }
    }
    public final SharesToolsSharesAdapter getAdapter(){
        return adapter;
    }

    // 缓存查找过的 View
    public View findCachedViewById(int id) {
        // A failed lookup is stored as null, which reads as absent, so a missing view is searched
        // again on each call.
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

    public static final class Companion {
        private Companion() {
        }

        /**
         * 开始
         */
        public final void start(Context context,int indexId,String title) {
            // No code list is put, so the screen loads by indexId and hides the bottom bar.
            Bundle bundle=new Bundle();
            bundle.putInt("indexId",indexId);
            bundle.putString("title",title);
            JumpRouter.startActivityWithBundle(context,SharesToolsSharesListActivity.class,bundle);
        }

        /**
         *开始
         */
        public final void startWithCodes(Context context,ArrayList<String> submitCode) {
            // Rejects a null list. An empty list still opens the screen, which then loads by
            // indexId 0.
            Intrinsics.checkNotNullParameter(submitCode, "submitCode");
            Bundle bundle=new Bundle();
            bundle.putStringArrayList("arrayList",submitCode);
            JumpRouter.startActivityWithBundle(context,SharesToolsSharesListActivity.class,bundle);
        }
    }
    /**
     * Shared launcher through which other screens open this one, as
     * SharesToolsUserStockListActivity does.
     */
    public static final SharesToolsSharesListActivity.Companion companion = new SharesToolsSharesListActivity.Companion();
}
