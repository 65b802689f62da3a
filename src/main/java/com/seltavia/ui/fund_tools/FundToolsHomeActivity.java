/*
 * Builds the fund tools home screen: a read-only search entry, a calculator shortcut, and a
 * sectioned list of fund categories loaded through FundToolsViewModel. initView2 first fills two
 * lookup tables keyed by category name and hands them to the adapter in setupList, then observes
 * the view model and calls loadFunds. On a successful result buildItems rebuilds the shared items
 * list, which the adapter received in the constructor, as pairs of header (type 0) and body (type
 * 1) entries, then notifies the adapter. Results that are not SUCCESS are ignored.
 */
package com.seltavia.ui.fund_tools;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.seltavia.R;
import com.seltavia.adapter.fund_tools.FundToolsHomeAdapter;
import com.seltavia.base.binding.CourseMarker;
import com.seltavia.model.fund_tools.FundToolsData;
import com.seltavia.model.fund_tools.FundToolsItem;
import com.seltavia.model.fund_tools.FundToolsMultiItem;
import com.seltavia.model.learn.learn_lesson.RecommendParam;
import com.seltavia.net.rx_net.livenet.LiveResource;
import com.seltavia.net.rx_net.livenet.ResourceStatus;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.LookupTable;
import com.seltavia.util.UrlBuilder;
import com.seltavia.h.tracking.TrackingEvents;
import com.seltavia.mvvm.viewmodel.fundtools.FundToolsViewModel;
import com.seltavia.widget.function.SharesToolsSearchView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public final class FundToolsHomeActivity extends BaseActivity<CourseMarker> {
    /**
     * Built around the items list, so edits to items appear after notifyDataSetChanged without
     * passing a new list.
     */
    private final FundToolsHomeAdapter<MultiItemEntity> adapter;
    /**
     * Rebuilt in place by buildItems and never replaced, because the adapter holds this same
     * instance.
     */
    private final List<MultiItemEntity> items;
    /**
     * Maps category names to card background drawable ids, with the bond card registered as
     * default.
     */
    private LookupTable<String> tabLabels;
    /**
     * Maps the same category names to colors, with the bond color registered as default.
     */
    private LookupTable<String> tabColors;
    private FundToolsViewModel viewModel;
    private HashMap viewCache;

    private final void setupList() {
        RecyclerView recyclerView = (RecyclerView) this.getCachedView(R.id.recycler_parameter);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recycler_parameter");
        this.getContext();
        // Orientation 1 is vertical; the layout is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        recyclerView = (RecyclerView) this.getCachedView(R.id.recycler_parameter);
        recyclerView.setHasFixedSize(false);
        recyclerView = (RecyclerView) this.getCachedView(R.id.recycler_parameter);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recycler_parameter");
        recyclerView.setAdapter(this.adapter);
        FundToolsHomeAdapter<MultiItemEntity> homeAdapter = this.adapter;
        // tabLabels and tabColors must already be built; initView2 calls initData before setupList
        // for this reason.
        homeAdapter.setCallbacks(this.tabLabels, this.tabColors);
    }

    private final void setupClicks() {
        ((SharesToolsSearchView) this.getCachedView(R.id.view_search)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View v) {
                // Records the click, then opens the search screen; initView makes the field
                // non-editable, so a tap reaches this handler instead of starting text entry.
                TrackingEvents.INSTANCE.trackFundSearchClick();
                FundToolsSearchActivity.SearchNavigator navigator = FundToolsSearchActivity.launcher;
                FundToolsHomeActivity.this.getContext();
                navigator.start(FundToolsHomeActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });
        RelativeLayout rlClick = (RelativeLayout) this.getCachedView(R.id.rl_click0);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View v) {

                TrackingEvents.INSTANCE.trackDingtouCalcClick();
                // Opens a recommend page of type 2 pointed at the calculator URL, after recording
                // the click.
                RecommendParam param = new RecommendParam();
                param.setType(2);
                param.setUrl(UrlBuilder.getCalculatorUrl());
                FundToolsHomeActivity.this.getContext();
                JumpRouter.jumpRecommend(FundToolsHomeActivity.this, param);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        rlClick.setOnClickListener(clickListener);
    }

    private final void setupToolbar() {
        setStatusBarBackground(true, R.color.page_background_white);
        setNavigateTitleAndBack("选基工具", true);
        getContext();
        setNavigateBackgroundColor(ContextCompat.getColor(this, R.color.page_background_white));
    }

    private final void observeData() {
        FundToolsViewModel createdViewModel = new ViewModelProvider(this).get(FundToolsViewModel.class);
        this.viewModel = createdViewModel;
        if (createdViewModel == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        createdViewModel.getFundLiveData().observe(this, new Observer<LiveResource<FundToolsData>>() {
            @Override
            public final void onChanged(LiveResource<FundToolsData> resource) {
                // Only SUCCESS rebuilds the list; loading and failure states leave the current
                // entries.
                if (resource.status == ResourceStatus.SUCCESS) {
                    FundToolsHomeActivity.this.buildItems(resource.data);
                }

            }
        });
        FundToolsViewModel currentViewModel = this.viewModel;
        if (currentViewModel == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        // Requested only after the observer is registered, so its result reaches buildItems.
        currentViewModel.loadFunds();
    }

    private final void buildItems(FundToolsData fundData) {
        FundToolsMultiItem multiItem;
        List<FundToolsItem> bodyList;
        // Cleared first so a repeated result replaces the sections instead of duplicating them.
        this.items.clear();
        if (fundData != null) {
            bodyList = fundData.getBodyList();
            // When the payload or its body list is null, the regular fund section is skipped and
            // only the index section below remains. Example: a body of 4 funds yields 4 entries
            // (header, body of 4, header, body of 1); a null body yields 2.
            if (bodyList != null) {
                multiItem = new FundToolsMultiItem(0);
                multiItem.setTitleName("普通基金");
                this.items.add(multiItem);
                multiItem = new FundToolsMultiItem(1);
                multiItem.setBodyList(bodyList);
                this.items.add(multiItem);
            }
        }

        // The index fund section is always appended with a single fixed entry.
        multiItem = new FundToolsMultiItem(0);
        multiItem.setTitleName("指数基金");
        this.items.add(multiItem);
        multiItem = new FundToolsMultiItem(1);
        bodyList = new ArrayList<>();
        // A single item built here, not taken from the payload, with jump type 2 and the VIP
        // landing URL as its target.
        FundToolsItem indexItem = new FundToolsItem();
        indexItem.setFundName("指数基金");
        indexItem.setJumpType(2);
        indexItem.setJumpUrl(UrlBuilder.getVipLandingUrl());
        bodyList.add(indexItem);
        multiItem.setBodyList(bodyList);
        this.items.add(multiItem);
        // Refreshes the whole list, since every entry may have been replaced.
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Both tables use the same five category names as keys; the index category name matches the
     * title and item name added in buildItems.
     */
    private final void initData() {
        LookupTable.Builder iconBuilder = new LookupTable.Builder();
        iconBuilder.put("货币基金", R.mipmap.bg_fund_tools_card_hb);
        iconBuilder.put("债券基金", R.mipmap.bg_fund_tools_card_zq);
        iconBuilder.put("混合基金", R.mipmap.bg_fund_tools_card_hh);
        iconBuilder.put("股票基金", R.mipmap.bg_fund_tools_card_gp);
        iconBuilder.put("指数基金", R.mipmap.bg_fund_tools_card_zs);
        iconBuilder.setDefault(true, R.mipmap.bg_fund_tools_card_zq);
        this.tabLabels = iconBuilder.build();
        LookupTable.Builder colorBuilder = new LookupTable.Builder();
        this.getContext();
        colorBuilder.put("货币基金", ContextCompat.getColor(this, R.color.fund_type_money));
        this.getContext();
        colorBuilder.put("债券基金", ContextCompat.getColor(this, R.color.fund_type_bond));
        this.getContext();
        colorBuilder.put("混合基金", ContextCompat.getColor(this, R.color.fund_type_mixed));
        this.getContext();
        colorBuilder.put("股票基金", ContextCompat.getColor(this, R.color.fund_type_stock));
        this.getContext();
        colorBuilder.put("指数基金", ContextCompat.getColor(this, R.color.fund_type_index));
        this.getContext();
        colorBuilder.setDefault(true, ContextCompat.getColor(this, R.color.fund_type_bond));
        this.tabColors = colorBuilder.build();
    }

    private final void initView() {
        ((SharesToolsSearchView) this.getCachedView(R.id.view_search)).setEditEditable(false);
        ((SharesToolsSearchView) this.getCachedView(R.id.view_search)).setEditHint("基金代码/名称");
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fund_tools_home;
    }

    @Override
    protected void loadData() {
        super.loadData();
        TrackingEvents.INSTANCE.trackFundToolPageView();
    }

    @Override
    protected void initView2() {
        this.setupToolbar();
        this.initData();
        this.initView();
        this.setupClicks();
        this.setupList();
        this.observeData();
    }

    // Looks a view up once and caches it by id.
    public View getCachedView(int resId) {
        // A null result from findViewById is stored as well, but because get then returns null,
        // the lookup is repeated on the next call.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(resId);
        if (view == null) {
            view = this.findViewById(resId);
            this.viewCache.put(resId, view);
        }

        return view;
    }

    /**
     * Static forwarder that runs buildItems on the given activity.
     */
    public static final void buildItems(FundToolsHomeActivity activity, FundToolsData fundData) {
        activity.buildItems(fundData);
    }

    public FundToolsHomeActivity() {
        // items must exist before the adapter is built, because the adapter is given this list
        // instance.
        this.items = new ArrayList<>();
        this.adapter = new FundToolsHomeAdapter<>(this.items);
        new LinkedHashMap<>();
        new ArrayList<>();
    }

}
