/*
 * Searches stocks by keyword through the shared SharesSearchFilter singleton and shows the matches
 * in a list that can grow with load more. The filter needs its stock code list first:
 * initSearchService registers this activity's callback and requests that list. A search typed
 * before the list is ready is kept in keyword with waitingForData set, then run once the filter
 * reports it has loaded. Results reach showSearchResults through the callback, which either
 * replaces the list for a new search or appends for load more, then sets whether load more stays
 * on. Tapping a result opens the stock detail, and onDestroy cancels any search and detaches the
 * callback.
 */
package com.seltavia.ui.shares_tools;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltavia.R;
import com.seltavia.adapter.shares_tools.SharesToolsSearchAdapter;
import com.seltavia.base.binding.CourseMarker;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.LogUtil;
import com.seltavia.util.SafeLogger;
import com.seltavia.util.SharesSearchFilter;
import com.seltavia.model.shares_tools.SharesSearchItemData;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.widget.function.SharesToolsSearchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SharesToolsSearchActivity extends BaseActivity<CourseMarker> {
   private HashMap viewCache;
   /**
    * True while a load-more request is pending; showSearchResults then appends instead of
    * replacing, and finishLoadMore2 stops the animation; each new search or clear resets it.
    */
   private boolean isLoadingMore;
   private String keyword = "";
   /**
    * Marks a search typed before the stock code list was ready, so onLoadStatus knows to run the
    * stored keyword.
    */
   private boolean waitingForData;
   private final SharesToolsSearchAdapter searchAdapter = new SharesToolsSearchAdapter();
   public static final SharesToolsSearchActivity.SearchLauncher launcher;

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

   @Override
   protected int getLayoutId() {
      return R.layout.activity_shares_tools_stock_search;
   }

   @Override
   protected boolean isStatusBarEnabled() {
      return true;
   }

   @Override
   protected void initView2() {
      this.initTitleBar();
      this.initView();
      this.initData();
      this.initSearchView();
      this.initRefreshLayout();
      this.initRecyclerView();
      // initSearchService runs last so that results arriving through the callback find the list
      // and refresh layout already set up.
      this.initSearchService();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // The filter is a singleton that outlives this screen, so any pending search is cancelled
      // and the callback cleared, which keeps results from reaching a destroyed activity.
      SharesSearchFilter.Companion.getInstance().cancelSearch();
      SharesSearchFilter.Companion.getInstance().setCallback(null);
   }

   private final void initData() {
   }

   private final void initView() {
   }

   private final void initSearchService() {
      SharesSearchFilter.Companion.getInstance().setCallback(new SharesSearchFilter.FilterCallback() {
         @Override
         public void onLoadStatus(boolean loaded) {
            // On a successful load, a deferred keyword is searched now; on failure, the deferred
            // search is dropped and an error message is logged.
            if (loaded) {
               if (SharesToolsSearchActivity.this.waitingForData) {
                  SharesSearchFilter.Companion.getInstance().search(SharesToolsSearchActivity.this.keyword);
               }
            } else {
               SharesToolsSearchActivity.this.waitingForData = false;
               SafeLogger.logInfoMessage("数据准备有错误，请返回后重试~");
            }

         }

         @Override
         public void onResult(List<SharesSearchItemData> searchList) {
            // The load-more animation is ended first, and only when one was running; then the
            // results are shown.
            SharesToolsSearchActivity.this.finishLoadMore2();
            SharesToolsSearchActivity.this.showSearchResults(searchList);
         }
      });
      SharesSearchFilter.Companion.getInstance().requestStockCodeList();
   }

   /**
    * The search view is throttled with an interval value of 2 before it calls onSearch; both its
    * clear and search callbacks go through the filter.
    */
   private final void initSearchView() {
      ((SharesToolsSearchView)this.findViewCached(R.id.view_search)).setThrottleLastIntervalDuration(2L);
      ((SharesToolsSearchView)this.findViewCached(R.id.view_search)).setOnCallBack(new SharesToolsSearchView.OnCallBack() {
         @Override
         public void onClear() {
            SharesToolsSearchActivity.this.isLoadingMore = false;
            SharesSearchFilter.Companion.getInstance().cancelSearch();
            // An empty result after cancelling shows the empty view and turns load more off
            // through updateLoadMoreState.
            SharesToolsSearchActivity.this.showSearchResults(new ArrayList<>());
         }

         @Override
         public void onSearch(String search) {
            LogUtil.debug("onSearch--->" + search);
            SharesToolsSearchActivity.this.keyword = search;
            SharesToolsSearchActivity.this.isLoadingMore = false;
            // The adapter gets the keyword in both branches; the filter searches at once only if
            // its data is loaded, and otherwise the search waits for onLoadStatus.
            if (SharesSearchFilter.Companion.getInstance().isLoaded()) {
               SharesToolsSearchActivity.this.waitingForData = false;
               SharesSearchFilter.Companion.getInstance().search(search);
               SharesToolsSearchActivity.this.searchAdapter.setKeyword(search);
            } else {
               SharesToolsSearchActivity.this.waitingForData = true;
               SharesToolsSearchActivity.this.searchAdapter.setKeyword(search);
            }

         }
      });
   }

   private final void initRefreshLayout() {
      ((SmartRefreshLayout)this.findViewCached(R.id.refresh_layout)).setEnableRefresh(false);
      ((SmartRefreshLayout)this.findViewCached(R.id.refresh_layout)).setEnableLoadMore(false);
      ((SmartRefreshLayout)this.findViewCached(R.id.refresh_layout)).setOnLoadMoreListener(new OnLoadMoreListener() {
         @Override
         public final void onLoadMore(RefreshLayout it) {
         }
      });
      ((SmartRefreshLayout)this.findViewCached(R.id.refresh_layout)).setOnLoadMoreListener(new OnLoadMoreListener() {
         @Override
         public void onLoadMore(RefreshLayout refreshLayout) {
            // isLoadingMore is set before researchLast so the next batch from the callback is
            // appended rather than replacing the list.
            SharesToolsSearchActivity.this.isLoadingMore = true;
            SharesSearchFilter.Companion.getInstance().researchLast();
         }
      });
   }

   private final void initRecyclerView() {
      RecyclerView recyclerView = (RecyclerView)this.findViewCached(R.id.recycler_search);
      getContext();
      recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
      ((RecyclerView)this.findViewCached(R.id.recycler_search)).setHasFixedSize(true);
      RecyclerView searchRecycler = (RecyclerView)this.findViewCached(R.id.recycler_search);
      searchRecycler.setAdapter(this.searchAdapter);
      this.searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
         @Override
         public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            SharesToolsSharesDetailActivity.Launcher detailLauncher = SharesToolsSharesDetailActivity.launcher;
            BaseActivity activity = SharesToolsSearchActivity.this;
            activity.getContext();
            // The adapter item is cast to SharesSearchItemData to read the stock code passed to
            // the detail launcher.
            Object item = SharesToolsSearchActivity.this.searchAdapter.getItem(position);
            detailLauncher.start(activity, ((SharesSearchItemData)item).getStockCode());
         }
      });
   }

   private final void initTitleBar() {
      this.setStatusBarBackground(true, R.color.page_background_white);
      this.setNavigateTitleAndBack("股票搜索", true);
      getContext();
      this.setNavigateBackgroundColor(ContextCompat.getColor(this, R.color.page_background_white));
   }

   private final void showSearchResults(List<SharesSearchItemData> result) {
      // A new search passes the result straight to setNewData, even a null one; load more appends
      // and treats null as an empty batch.
      if (!this.isLoadingMore) {
         this.searchAdapter.setNewData(result);
      } else {
         this.searchAdapter.addData(result != null ? result : new ArrayList());
      }

      int resultSize = result != null ? result.size() : 0;
      int totalCount = this.searchAdapter.getData().size();
      this.updateLoadMoreState(resultSize, 30, totalCount);
   }

   private final void finishLoadMore2() {
      if (this.isLoadingMore) {
         ((SmartRefreshLayout)this.findViewCached(R.id.refresh_layout)).finishLoadMore();
      }

   }

   /**
    * totalPage acts as the page size: a batch of 30 keeps load more on, a batch of 12 turns it off
    * as the last page, and a total of 0 shows the empty view with load more off.
    */
   private final void updateLoadMoreState(int resultSize, int totalPage, int totalCount) {
      if (totalCount == 0) {
         this.searchAdapter.showEmptyView(this, R.mipmap.icon_bg_no_classes, "未检索到有效信息，请换个条件试一试～");
         ((SmartRefreshLayout)this.findViewCached(R.id.refresh_layout)).setEnableLoadMore(false);
      } else if (resultSize < totalPage) {
         ((SmartRefreshLayout)this.findViewCached(R.id.refresh_layout)).setEnableLoadMore(false);
      } else {
         ((SmartRefreshLayout)this.findViewCached(R.id.refresh_layout)).setEnableLoadMore(true);
      }

   }

   static {
      launcher = new SharesToolsSearchActivity.SearchLauncher();
   }

   public static final class SearchLauncher {
      public final void launch(Context context) {
         // Opens the search screen through JumpRouter.startNewTaskActivity, which needs only a
         // Context rather than an activity.
         JumpRouter.startNewTaskActivity(context, SharesToolsSearchActivity.class);
      }

      private SearchLauncher() {
      }
   }
}
