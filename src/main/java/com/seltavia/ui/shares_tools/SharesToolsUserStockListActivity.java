/*
 * Lists the user's saved strategies as expandable rows. Each row gets one child detail item built
 * from its name and description. bindViewModel requests the list, and applyContents refills the
 * contents list that the adapter was built with. Tapping a top-level row opens the screening
 * results for its index id. A long press records the row's position, collapses it if needed and
 * shows an action popup. Picking any action stores the row in pendingRemoval and sends a request
 * with its index id. When that request succeeds, the row is removed from the list.
 */
package com.seltavia.ui.shares_tools;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltavia.R;
import com.seltavia.adapter.shares_tools.SharesToolsUserStockAdapter;
import com.seltavia.base.binding.CourseMarker;
import com.seltavia.model.shares_tools.SharesToolListIndexData;
import com.seltavia.model.shares_tools.expand.SharesUserStockContent;
import com.seltavia.model.shares_tools.expand.SharesUserStockLab;
import com.seltavia.viewmodel.sharestools.SharesToolsHomeViewModel;
import com.seltavia.net.rx_net.livenet.LiveResource;
import com.seltavia.net.rx_net.livenet.ResourceStatus;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.SafeLogger;
import com.seltavia.h.tracking.TrackingEvents;
import com.seltavia.widget.popup.FunctionChoicePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class SharesToolsUserStockListActivity extends BaseActivity<CourseMarker> {
    /**
     * The list handed to the adapter at construction; it is changed in place and the adapter is
     * then notified.
     */
    private final List<SharesUserStockContent> contents = new ArrayList<>();
    private final SharesToolsUserStockAdapter<SharesUserStockContent> adapter = new SharesToolsUserStockAdapter<>(this.contents);
    /**
     * Adapter position of the last long-pressed row, used to collapse it.
     */
    private int indexPosition;
    /**
     * Row chosen in the action popup, kept until the request's result arrives.
     */
    private SharesUserStockContent pendingRemoval;
    private HashMap<Integer, View> viewCache;

    private SharesToolsHomeViewModel viewModel;
    public static final SharesToolsUserStockListActivity.UserStockNavigator
            Companion = new SharesToolsUserStockListActivity.
            UserStockNavigator();


    /**
     * Only the third argument is used, and it receives the row count. The empty view is shown only
     * when it is 0.
     */
    private final void updateEmptyState(int indexId, int indexName, int page) {
        if (page == 0) {
            this.adapter.showEmptyView(this, R.mipmap.icon_bg_no_classes, "当前暂无策略～");
        }

    }

    private final void initRecycler() {
        RecyclerView recyclerUserStock = (RecyclerView) this.findCachedView(R.id.recycler_user_stock);

        this.getContext();
        recyclerUserStock.setLayoutManager((RecyclerView.LayoutManager) (new LinearLayoutManager((Context) this, RecyclerView.VERTICAL, false)));
        recyclerUserStock.setAdapter((RecyclerView.Adapter) this.adapter);
        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SharesUserStockContent item = SharesToolsUserStockListActivity.this.getAdapter().getItem(position);
                // Only item type 0 (the strategy rows) react to taps. Taps on the child detail
                // rows are ignored.
                if (item.getItemType() != 0) {
                    return;
                }

                SharesToolsSharesListActivity.SharesListNavigator navigator = SharesToolsSharesListActivity.Companion;
                BaseActivity activity = SharesToolsUserStockListActivity.this;
                activity.getContext();
                navigator.launch((Context) activity, item.getIndexId(), item.getIndexName());

            }
        });
        this.adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public final boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                SharesUserStockContent item = SharesToolsUserStockListActivity.this.getAdapter().getItem(position);
                // Long presses are consumed for every row, but only strategy rows open the popup.
                if (item.getItemType() != 0) {
                    return true;
                }

                // The position is kept for collapsing; the entry to remove is recorded when the
                // delete is requested.
                SharesToolsUserStockListActivity.this.indexPosition = position;
                SharesToolsUserStockListActivity.this.showActionPopup(item, view);
                return true;
            }
        });
    }

    private final void initTitleBar() {
        super.setStatusBarBackground(true, R.color.page_background_white);
        super.setNavigateTitleAndBack("我的策略", true);
        this.getContext();
        super.setNavigateBackgroundColor(ContextCompat.getColor((Context) this, R.color.page_background_white));
    }

    private final void bindViewModel() {
        // The observers are attached before loadListIndex, so the first result is delivered to
        // them.
        this.viewModel = new ViewModelProvider(this).get(SharesToolsHomeViewModel.class);
        this.viewModel.getListIndexData().observe(this, new Observer<LiveResource<SharesToolListIndexData>>() {
            @Override
            public final void onChanged(LiveResource<SharesToolListIndexData> it) {
                if (it.status == ResourceStatus.SUCCESS) {
                    List<SharesUserStockContent> bodyList;
                    SharesToolListIndexData data = it.data;
                    if (data != null) {
                        bodyList = data.getBodyList();
                    } else {
                        bodyList = null;
                    }


                    SharesToolsUserStockListActivity.this.applyContents(bodyList);
                }
            }
        });

        this.viewModel.getIndexDetailResult().observe(this, new Observer<LiveResource<Object>>() {
            @Override
            public final void onChanged(LiveResource<Object> it) {
                if (it.status == ResourceStatus.SUCCESS) {
                    // Removes the entry whose delete was requested last, at its current position.
                    int position = SharesToolsUserStockListActivity.this.contents.indexOf(SharesToolsUserStockListActivity.this.pendingRemoval);
                    // indexOf gives -1 if the row is no longer in the list. Nothing is removed
                    // then, but the success message is still logged.
                    if (position >= 0) {
                        SharesToolsUserStockListActivity.this.getAdapter().remove(position);
                    }
                    SafeLogger.logInfoMessage("删除成功~");
                }

            }
        });

        // Starts the only list request on this screen; nothing here reloads it later.
        this.viewModel.loadListIndex();

    }

    /**
     * A null or empty body keeps the rows already shown. The adapter is notified and the empty
     * check is run in every case.
     */
    private final void applyContents(List<SharesUserStockContent> bodyList) {
        boolean noContent = true;
        if (bodyList != null) {
            noContent = bodyList.isEmpty();
        }

        if (!noContent) {
            Iterator<SharesUserStockContent> iterator = bodyList.iterator();

            while (iterator.hasNext()) {
                SharesUserStockContent content = iterator.next();
                // Every strategy gets one child detail item carrying its name and description,
                // shown when the row expands.
                content.addSubItem(new SharesUserStockLab(content.getIndexName(), content.getDecrs()));
            }

            this.contents.clear();
            this.contents.addAll(bodyList);
        }

        this.adapter.notifyDataSetChanged();
        this.updateEmptyState(0, 0, this.contents.size());
    }

    private final void showActionPopup(final SharesUserStockContent bean, View view) {
        // An expanded row is collapsed first, at the position recorded on the long press.
        if (bean.isExpanded()) {
            this.adapter.collapse(this.indexPosition);
        }

        this.getContext();
        FunctionChoicePopupWindow popupWindow = new FunctionChoicePopupWindow((Context) this);
        popupWindow.setOnCallBack(new FunctionChoicePopupWindow.OnCallBack() {
            @Override
            public void onResult(String result) {
                SharesToolsHomeViewModel model = SharesToolsUserStockListActivity.this.viewModel;
                SharesToolsUserStockListActivity.this.pendingRemoval = bean;
                model.loadIndexDetail(bean.getIndexId());

            }
        });
        popupWindow.showAsDropDown(view);

    }

    public final SharesToolsUserStockAdapter<SharesUserStockContent> getAdapter() {
        return this.adapter;
    }

    @Override
    protected void loadData() {
        super.loadData();
        TrackingEvents.INSTANCE.trackMyStrategyPageView();
    }

    @Override
    protected void initView2() {
        this.initTitleBar();
        this.initView();
        this.initData();
        this.initExtra();
        this.initRecycler();
        this.bindViewModel();
    }

    private void initExtra() {
    }

    private void initData() {
    }

    private void initView() {
    }

    /**
     * Caches view lookups in a lazily created map. Null results are looked up again on the next
     * call.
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
        return R.layout.activity_shares_tools_user_stock_list;
    }
    public static final class UserStockNavigator {
        public final void launch(
                Context context
        ) {
            // Starts the screen through JumpRouter's new-task path, with no extras.
            JumpRouter.startNewTaskActivity(context, com.seltavia.ui.shares_tools.SharesToolsUserStockListActivity.class);
        }

        private UserStockNavigator() {
        }
    }
}
