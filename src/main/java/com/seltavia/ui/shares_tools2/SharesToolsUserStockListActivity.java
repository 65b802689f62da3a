/*
 * Lists the user's saved screening strategies as expandable rows, each strategy getting one child
 * row built from its name and description. The list is loaded once through SharesToolsViewModel.
 * Tapping a row opens its screening result by index id. A long press opens a popup whose callback
 * sends a delete request for deletable strategies, and the success observer then removes that
 * strategy from items, the list the adapter was built on.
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
import com.seltavia.adapter.shares_tools.SharesToolsUserStockAdapter;
import com.seltavia.base.binding.CourseMarker;
import com.seltavia.viewmodel.sharestools.SharesToolsViewModel;
import com.seltavia.model.shares_tools.SharesToolListIndexData;
import com.seltavia.model.shares_tools.expand.SharesUserStockContent;
import com.seltavia.model.shares_tools.expand.SharesUserStockLab;
import com.seltavia.net.rx_net.livenet.LiveResource;
import com.seltavia.net.rx_net.livenet.ResourceStatus;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.SafeLogger;
import com.seltavia.h.tracking.TrackingEvents;
import com.seltavia.widget.popup.FunctionChoicePopupWindow;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 我的策略
 */
public final class SharesToolsUserStockListActivity extends BaseActivity<CourseMarker> {
    private SharesToolsViewModel viewModel;
    private HashMap viewCache;
    /**
     * Backing list handed to the adapter's constructor; bindList refills it and the delete-success
     * observer looks rows up in it.
     */
    private final List<SharesUserStockContent> items = new ArrayList<>();
    private final SharesToolsUserStockAdapter<SharesUserStockContent> adapter = new SharesToolsUserStockAdapter<>(items);
    /**
     * Holds the row of the last long-pressed strategy, used to collapse it before the popup.
     */
    private int position;
    /**
     * The strategy whose delete request is awaiting its result; the delete-success observer
     * removes this item.
     */
    private SharesUserStockContent pendingDelete;
    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shares_tools_user_stock_list;
    }

    @Override
    protected void loadData() {
        super.loadData();
        TrackingEvents.INSTANCE.trackMyStrategyPageView();
    }

    /**
     * initViewModel comes last because it registers the observers and then starts the load.
     */
    @Override
    protected void initView2() {
        initTitleBar();
        initView();
        initData();
        initExtras();
        initRecyclerView();
        initViewModel();
    }

    private void initTitleBar() {
        setStatusBarBackground(true, R.color.page_background_white);
        setNavigateTitleAndBack("我的策略",true);
        setNavigateBackgroundColor(ContextCompat.getColor(this,R.color.page_background_white));
    }
    private void initView(){

    }
    private void initData(){

    }
    private void initExtras(){

    }
    private void initRecyclerView(){
        RecyclerView recyclerUserStock = (RecyclerView) findCachedViewById(R.id.recycler_user_stock);
        recyclerUserStock.setLayoutManager(new LinearLayoutManager(SharesToolsUserStockListActivity.this, RecyclerView.VERTICAL, false));
        recyclerUserStock.setAdapter(adapter);
        // Rows whose item type is not 0 ignore taps. A type 0 row opens the result screen in
        // index-id mode, with the strategy's id and its name as title.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter,View view,int position) {
                SharesUserStockContent itemData = SharesToolsUserStockListActivity.this.getAdapter().getItem(position);
                if (itemData == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                if (itemData.getItemType() != 0) {
                    return;
                }
                SharesToolsSharesListActivity.companion.start(SharesToolsUserStockListActivity.this,itemData.getIndexId(),itemData.getIndexName());
            }
        });
        // Returns true in both branches, so the long press is consumed even on rows that get no
        // popup.
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter,View view,int position) {
                SharesUserStockContent itemData = SharesToolsUserStockListActivity.this.getAdapter().getItem(position);
                if (itemData == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                if (itemData.getItemType() != 0) {
                    return true;
                }
                // Stored before the popup opens so the popup can collapse this row.
                SharesToolsUserStockListActivity.this.position=position;
                showFunctionPopup(itemData, view);
                return true;
            }
        });
    }

    private void initViewModel(){
        viewModel = new ViewModelProvider(this).get(SharesToolsViewModel.class);
        // Only SUCCESS is handled; a null body reaches bindList as null, which keeps the current
        // items.
        viewModel.getListIndexData().observe(this, new Observer<LiveResource<SharesToolListIndexData>>() {
            @Override
            public void onChanged(LiveResource<SharesToolListIndexData> data) {
                if (data.status == ResourceStatus.SUCCESS) {
                    SharesToolListIndexData temp = data.data;
                    bindList(temp ==null?null:temp.getBodyList());
                }
            }
        });
        Objects.requireNonNull(viewModel).getIndexDetailResult().observe(this, new Observer<LiveResource<Object>>() {
            @Override
            public void onChanged(LiveResource<Object> data) {
                if (data.status == ResourceStatus.SUCCESS) {
                    // Removes the item whose delete was requested, found by its current row.
                    int index = items.indexOf(pendingDelete);
                    if (index >= 0) {
                        SharesToolsUserStockListActivity.this.getAdapter().remove(index);
                    }
                    SafeLogger.logInfoMessage("删除成功~");
                }
            }
        });
        // Starts the only load here; after a delete the row is removed locally instead of
        // reloading.
        viewModel.loadListIndex();
    }
    /**
     * Only listSize is read; the empty view appears when items is empty.
     */
    private void updateEmptyState(int filterSize, int allFilteredSize, int listSize){
        if (listSize==0){
            adapter.showEmptyView(this,R.mipmap.icon_bg_no_classes,"当前暂无策略～");
        }
    }
    /**
     * A non-empty result replaces items after each strategy gets a child row from its name and
     * description. A null or empty result keeps the previous items, and the empty view shows only
     * if those are empty too.
     */
    private void bindList(List<SharesUserStockContent> dataList){
        if (dataList!=null&&!dataList.isEmpty()){
            for (SharesUserStockContent content:dataList){
                content.addSubItem(new SharesUserStockLab(content.getIndexName(),content.getDecrs()));
            }
            items.clear();
            items.addAll(dataList);
        }
        adapter.notifyDataSetChanged();
        updateEmptyState(0,0,items.size());
    }
    /**
     * 展示编辑选择
     * functionChoicePopup
     */
    private void showFunctionPopup(SharesUserStockContent itemData,View view){
        if (itemData==null){
            Intrinsics.throwNpe();
            throw null;
        }
        // Collapsing first leaves this row with no child row under it, so a later remove of this
        // strategy's row takes out only this strategy.
        if (itemData.isExpanded()){
            adapter.collapse(position);
        }
        getContext();
        FunctionChoicePopupWindow functionChoicePopupWindow = new FunctionChoicePopupWindow(this);
        functionChoicePopupWindow.setOnCallBack(new FunctionChoicePopupWindow.OnCallBack() {
            @Override
            public void onResult(String result) {
                // The chosen entry's text is not read; any choice on a deletable strategy sends
                // the request, whose result arrives through getIndexDetailResult in initViewModel.
                if (!itemData.canDelete()) {
                    SafeLogger.logInfoMessage("不可删除");
                    return;
                }
                SharesToolsViewModel temp = viewModel;
                if (temp ==null){
                    Intrinsics.throwNpe();
                    throw null;
                }
                // Set before the request so the success observer knows what to remove; a second
                // delete sent before the first answer overwrites it.
                pendingDelete = itemData;
                temp.loadIndexDetail(itemData.getIndexId());
            }
        });
        // The popup drops down under the long-pressed row's view.
        functionChoicePopupWindow.showAsDropDown(view);
    }
    public final SharesToolsUserStockAdapter<SharesUserStockContent> getAdapter(){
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
        public final void start(Context context) {
            // Passes no extras, since the list comes from the view model.
            JumpRouter.startNewTaskActivity(context,SharesToolsUserStockListActivity.class);
        }
    }
    /**
     * Shared launcher through which other screens open this one.
     */
    public static final SharesToolsUserStockListActivity.Companion companion = new SharesToolsUserStockListActivity.Companion();

}
