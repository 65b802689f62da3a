/*
 * Lists the user's watched stocks, loaded through a view model and shown in a pull-to-refresh
 * recycler list. initView2 sets up the title, views, tag colour table, refresh layout and list,
 * then observes the view model and starts an automatic refresh that calls loadMyShares. A
 * successful result flows through showStockList into the adapter, the title count and the footer
 * state. Tapping a row remembers its position and opens the stock detail. Long-pressing remembers
 * its position and opens a popup whose choice asks the view model for a type change; when that
 * succeeds, the row is removed. Stock events posted on the event bus change the list relative to
 * the last tapped row.
 */
package com.seltavia.ui.shares_tools;

import android.content.Context;
import android.text.TextUtils;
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
import com.seltavia.util.JumpRouter;
import com.seltavia.util.LookupTable;
import com.seltavia.util.SafeLogger;
import com.seltavia.h.tracking.TrackingEvents;
import com.seltavia.viewmodel.sharestools.SharesToolsHomeViewModel;
import com.seltavia.model.shares_tools.SharesItemData;
import com.seltavia.model.shares_tools.SharesToolMySharesData;
import com.seltavia.net.rx_net.livenet.LiveResource;
import com.seltavia.net.rx_net.livenet.ResourceStatus;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.widget.ICTNavigate;
import com.seltavia.widget.function.SharesRiskTipsView;
import com.seltavia.widget.function.SharesToolsSharesItemView;
import com.seltavia.widget.popup.FunctionChoicePopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class SharesToolsLoveListActivity extends BaseActivity<CourseMarker> {
   /**
    * Lazily created map from view id to the found view, so repeated findViewCached calls skip
    * findViewById.
    */
   private HashMap viewCache;
   private SharesRiskTipsView riskTipsView;
   private SharesToolsHomeViewModel viewModel;
   private LookupTable<Integer> tagColors;
   /**
    * clickPosition and longPressPosition are adapter positions saved by the click listeners and
    * read later by eventChangeItem and the type-result observer, so they must still point at the
    * intended rows when those run.
    */
   private int clickPosition;
   private int longPressPosition;
   private final SharesToolsSharesAdapter sharesAdapter;
   /**
    * Decides in showStockList whether to replace or append; it is set to 1 in the constructor and
    * never changed here, so each load replaces the list.
    */
   private int pageIndex;
   public static final SharesToolsLoveListActivity.Companion Companion;

   /**
    * The first lookup result for an id is stored, even a null one; a stored null reads back as a
    * miss, so findViewById is tried again next time.
    */
   public View findViewCached(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   public final SharesToolsSharesAdapter getSharesAdapter() {
      return this.sharesAdapter;
   }

   @Override
   protected int getLayoutId() {
      return R.layout.activity_shares_tools_love_list;
   }

   @Override
   protected void loadData() {
      super.loadData();
      TrackingEvents.INSTANCE.trackMyStockPageView();
   }

   @Override
   protected void initView2() {
      this.initTitleBar();
      this.initView();
      this.initData();
      this.initEmptyState();
      this.initRefreshLayout();
      this.initRecyclerView();
      // observeViewModel must follow initRefreshLayout and initRecyclerView because it ends with
      // autoRefresh, which fires the refresh listener and fills the adapter; registering on the
      // event bus comes last, after the adapter is attached.
      this.observeViewModel();
      EventBus.getDefault().register(this);
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public final void eventChangeItem(SharesItemData eventMessage) {
      // Compares the posted stock with the row at the last tapped position: the same stock code
      // removes that row, and a different code is inserted at the top; if either the event or that
      // row is null, nothing changes.
      SharesItemData item = this.sharesAdapter.getItem(this.clickPosition);
      if (eventMessage != null && item != null) {
         if (TextUtils.equals(eventMessage.getStockCode(), item.getStockCode())) {
            this.sharesAdapter.remove(this.clickPosition);
         } else {
            this.sharesAdapter.addData(0, eventMessage);
         }

      }
   }

   private final void initEmptyState() {
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Unregistering in onDestroy pairs with the register call at the end of initView2, so no
      // events reach this activity after it is destroyed.
      EventBus.getDefault().unregister(this);
   }

   private final void showStockList(List<SharesItemData> listData) {
      // A null list counts as empty, so a first page with null data clears the adapter; afterwards
      // the title and footer are rebuilt from the adapter's full size, not the batch size.
      if (this.pageIndex == 1) {
         List newList = new ArrayList<>();
         // The rows are copied into a new list before being handed to the adapter, so the adapter
         // does not hold the view model's list object.
         newList.addAll(listData != null ? listData : new ArrayList());
         this.sharesAdapter.setNewData(newList);
      } else {
         this.sharesAdapter.addData(listData != null ? listData : new ArrayList());
      }

      int resultSize = listData != null ? listData.size() : 0;
      int totalCount = this.sharesAdapter.getData().size();
      this.updateTitleCount(totalCount);
      // 30 is passed as the page size, but updateLoadState decides only from totalCount.
      this.updateLoadState(resultSize, 30, totalCount);
   }

   private final void updateTitleCount(int totalCount) {
      // An empty list leaves the plain title; with 5 rows the title becomes "我的自选(5)".
      String titleOfCount = totalCount == 0 ? "" : "(" + totalCount + ")";
      ICTNavigate navigate = this.navigateBar;
      if (navigate != null) {
         navigate.setTitle("我的自选" + titleOfCount);
      }

   }

   private final void updateLoadState(int resultSize, int totalPage, int totalCount) {
      // With no rows, the empty view is shown and the footer removed; otherwise riskTipsView is
      // passed to addFooterViewIfEmpty. Load more is switched off in both branches.
      if (totalCount == 0) {
         this.sharesAdapter.showEmptyView(this, R.mipmap.icon_bg_no_classes, "暂未添加自选股～");
         this.sharesAdapter.removeFooter();
         ((SmartRefreshLayout)this.findViewCached(R.id.refresh_layout)).setEnableLoadMore(false);
      } else {
         ((SmartRefreshLayout)this.findViewCached(R.id.refresh_layout)).setEnableLoadMore(false);
         this.sharesAdapter.addFooterViewIfEmpty(this.riskTipsView);
      }

   }

   private final void initTitleBar() {
      this.setStatusBarBackground(true, R.color.page_background_white);
      this.setNavigateTitleAndBack("我的自选", true);
      getContext();
      this.setNavigateBackgroundColor(ContextCompat.getColor(this, R.color.page_background_white));
   }

   private final void initView() {
      ((SharesToolsSharesItemView)this.findViewCached(R.id.view_shares_header)).setTextTitle();
      // Created once and reused as the footer on every non-empty result, so it must exist before
      // the first result arrives from observeViewModel.
      this.riskTipsView = new SharesRiskTipsView(this);
   }

   private final void initData() {
      // Maps tag keys 1, 2 and 3 to colour resources and gives every other key the default colour;
      // initRecyclerView hands this table to the adapter, so initData must run first.
      LookupTable.Builder builder = new LookupTable.Builder<>();
      getContext();
      builder.put(3, ContextCompat.getColor(this, R.color.fund_value_default));
      getContext();
      builder.put(1, ContextCompat.getColor(this, R.color.profileRedNormal));
      getContext();
      builder.put(2, ContextCompat.getColor(this, R.color.profileGreenNormal));
      getContext();
      builder.setDefault(true, ContextCompat.getColor(this, R.color.fund_value_default));
      this.tagColors = builder.build();
   }

   private final void initRefreshLayout() {
      ((SmartRefreshLayout)this.findViewCached(R.id.refresh_layout)).setEnableRefresh(true);
      ((SmartRefreshLayout)this.findViewCached(R.id.refresh_layout)).setEnableLoadMore(false);
      ((SmartRefreshLayout)this.findViewCached(R.id.refresh_layout)).setOnRefreshListener(new OnRefreshListener() {
         @Override
         public final void onRefresh(RefreshLayout it) {
            SharesToolsHomeViewModel model = SharesToolsLoveListActivity.this.viewModel;
            if (model != null) {
               model.loadMyShares();
            }
         }
      });
   }

   private final void initRecyclerView() {
      RecyclerView recyclerView = (RecyclerView)this.findViewCached(R.id.recycler_shares);
      getContext();
      recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
      ((RecyclerView)this.findViewCached(R.id.recycler_shares)).setHasFixedSize(true);
      RecyclerView sharesRecycler = (RecyclerView)this.findViewCached(R.id.recycler_shares);
      sharesRecycler.setAdapter(this.sharesAdapter);
      this.sharesAdapter.setColorProvider(this.tagColors);
      this.sharesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
         @Override
         public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The position is stored before the detail opens so that a later event can be compared
            // against this row.
            SharesToolsLoveListActivity.this.clickPosition = position;
            SharesToolsSharesDetailActivity.Launcher detailLauncher = SharesToolsSharesDetailActivity.launcher;
            BaseActivity activity = SharesToolsLoveListActivity.this;
            activity.getContext();
            SharesItemData item = SharesToolsLoveListActivity.this.getSharesAdapter().getItem(position);
            detailLauncher.start(activity, item.getStockCode());
         }
      });
      this.sharesAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
         @Override
         public final boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            SharesToolsLoveListActivity.this.longPressPosition = position;
            SharesToolsLoveListActivity activity = SharesToolsLoveListActivity.this;
            SharesItemData item = activity.getSharesAdapter().getItem(position);
            activity.showItemMenu(item, view);
            // Returning true consumes the long press, so the item click listener does not also
            // fire for it.
            return true;
         }
      });
   }

   private final void observeViewModel() {
      this.viewModel = new ViewModelProvider(this).get(SharesToolsHomeViewModel.class);
      this.viewModel.getMySharesData().observe(this, new Observer<LiveResource<SharesToolMySharesData>>() {
         @Override
         public final void onChanged(LiveResource<SharesToolMySharesData> it) {
            // LOADING is ignored; any other status ends the refresh animation, and only SUCCESS
            // touches the list, so a failed reload keeps the rows already shown.
            if (it.status != ResourceStatus.LOADING) {
               SharesToolsLoveListActivity.this.finishRefresh3();
               if (it.status == ResourceStatus.SUCCESS) {
                  SharesToolMySharesData data = it.data;
                  SharesToolsLoveListActivity.this.showStockList(data != null ? data.getStockList() : null);
               }
            }

         }
      });
      this.viewModel.getStockTypeResult().observe(this, new Observer<LiveResource<Object>>() {
         @Override
         public final void onChanged(LiveResource<Object> result) {
            if (result.status == ResourceStatus.SUCCESS) {
               // On success, the row at the saved long-press position is removed and a message is
               // logged; other statuses change nothing.
               SharesToolsLoveListActivity.this.getSharesAdapter().remove(SharesToolsLoveListActivity.this.longPressPosition);
               SafeLogger.logInfoMessage("删除成功~");
            }

         }
      });
      ((SmartRefreshLayout)this.findViewCached(R.id.refresh_layout)).autoRefresh();
   }

   private final void showItemMenu(final SharesItemData inputStockCode, View v) {
      getContext();
      FunctionChoicePopupWindow popupWindow = new FunctionChoicePopupWindow(this);
      popupWindow.setOnCallBack(new FunctionChoicePopupWindow.OnCallBack() {
         @Override
         public void onResult(String result) {
            SharesToolsHomeViewModel model = SharesToolsLoveListActivity.this.viewModel;
            if (model != null) {
               // The popup's result string is not read; any choice requests a type change, with
               // false, for the stock on the long-pressed row.
               model.loadStockType(inputStockCode.getStockCode(), false);
            }
         }
      });
      popupWindow.showAsDropDown(v);
   }

   private final void finishRefresh3() {
      ((SmartRefreshLayout)this.findViewCached(R.id.refresh_layout)).finishRefresh();
   }

   @Override
   protected boolean isStatusBarEnabled() {
      return true;
   }

   public SharesToolsLoveListActivity() {
      // The new ArrayList is created and discarded; only the adapter and pageIndex are kept.
      new ArrayList<>();
      this.sharesAdapter = new SharesToolsSharesAdapter();
      this.pageIndex = 1;
   }

   static {
      Companion = new SharesToolsLoveListActivity.Companion();
   }

   public static final class Companion {
      /**
       * Opens the list through JumpRouter.startNewTaskActivity, which needs only a Context rather
       * than an activity.
       */
      public static void launch(Context context) {
         JumpRouter.startNewTaskActivity(context, SharesToolsLoveListActivity.class);
      }

      private Companion() {
      }
   }
}
