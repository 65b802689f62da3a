/*
 * Shows one stock's detail page and lets the user add it to or remove it from their own stock
 * list. The Launcher passes a stock code in a bundle. initView2 sets up the views, reads that code
 * and builds the icon table, then wires the collect button and the two view models, and finally
 * requests the detail. A successful detail load fills the text fields and is kept in detailData.
 * The collect button and the collect result observer both read and change detailData, so the
 * button label follows its isCollect flag.
 */
package com.seltavia.ui.shares_tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.seltavia.R;
import com.seltavia.base.binding.CourseMarker;
import com.seltavia.h.tracking.TrackingEvents;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.LookupTable;
import com.seltavia.util.SafeLogger;
import com.seltavia.model.shares_tools.SharesItemData;
import com.seltavia.model.shares_tools.SharesToolDetailData;
import com.seltavia.net.rx_net.livenet.LiveResource;
import com.seltavia.net.rx_net.livenet.ResourceStatus;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.viewmodel.sharestools.SharesToolDetailViewModel;
import com.seltavia.viewmodel.sharestools.SharesToolsHomeViewModel;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.radius.RadiusImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public final class SharesToolsSharesDetailActivity extends BaseActivity<CourseMarker> {

    /**
     * A single shared instance, so callers open the page with launcher.start(ctx, code).
     */
    public static final Launcher launcher = new Launcher();

    /**
     * Replaced in initData from the launch bundle; Bundle.getString can set it to null when the
     * key is absent.
     */
    private String stockCode = "";
    private SharesToolDetailViewModel detailViewModel;
    /**
     * Last payload delivered by a successful detail load; stays null until then, and the collect
     * button does nothing while it is null.
     */
    private SharesToolDetailData detailData;
    private SharesToolsHomeViewModel collectViewModel;
    /**
     * Maps the rise/fall flag to a background drawable; filled in initData before any detail can
     * be rendered.
     */
    private LookupTable<Integer> iconMapper;
    private HashMap<Integer, View> viewCache;

    public static final class Launcher {
        private Launcher() {
        }

        public final void start(Context ctx, String stockCode) {
            Bundle bundle = new Bundle();
            bundle.putString("stockCode", stockCode);
            // The receiving side looks for this bundle under the "value" extra in initData.
            JumpRouter.startActivityWithBundle(ctx, SharesToolsSharesDetailActivity.class, bundle);
        }
    }

    private void setupCollectButton() {
        ((ICTCustomButton) findCachedViewById(R.id.ict_add_status)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SharesToolDetailData data = detailData;
                if (data != null) {
                    // Only an add is tracked: isCollect 0 means not yet collected, so the click is
                    // an add request.
                    if (data.isCollect() == 0) {
                        TrackingEvents.INSTANCE.trackAddOwnStockClick();
                    }

                    SharesToolsHomeViewModel viewModel = collectViewModel;
                    if (viewModel != null) {
                        // The second argument is true for an add and false for a remove; the
                        // result comes back through getStockTypeResult, which is observed in
                        // observeViewModels.
                        viewModel.loadStockType(data.getStockCode(), data.isCollect() == 0);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void setupToolbar() {
        setStatusBarBackground(true, R.color.fafafa);
        setNavigateTitleAndBack("股票详情", true);
        getContext();
        // The color is resolved against this activity, so the navigation bar matches the status
        // bar color set above.
        setNavigateBackgroundColor(ContextCompat.getColor(this, R.color.fafafa));
    }

    private void observeViewModels() {
        // Both view models are scoped to this activity, so they survive configuration changes and
        // keep their LiveData.
        this.detailViewModel = new ViewModelProvider(this).get(SharesToolDetailViewModel.class);
        this.collectViewModel = new ViewModelProvider(this).get(SharesToolsHomeViewModel.class);
        SharesToolDetailViewModel detailVm = this.detailViewModel;
        if (detailVm != null) {
            detailVm.getDetailData().observe(this, new Observer<LiveResource<SharesToolDetailData>>() {
                @Override
                public final void onChanged(LiveResource<SharesToolDetailData> resource) {
                    // Every status, including loading and error, goes to the base class's load
                    // state; only SUCCESS renders content.
                    showLoadState(resource);
                    if (resource.status == ResourceStatus.SUCCESS) {
                        // resource.data may be null here, and renderDetail then clears detailData.
                        renderDetail(resource.data);
                    }

                }
            });
            SharesToolsHomeViewModel collectVm = this.collectViewModel;
            if (collectVm != null) {
                collectVm.getStockTypeResult().observe(this, new Observer<LiveResource<Object>>() {
                    @Override
                    public final void onChanged(LiveResource<Object> resource) {
                        // LOADING shows a spinner; any other status hides it first, so a failed
                        // request does not leave it showing.
                        if (resource.status == ResourceStatus.LOADING) {
                            showLoading();
                        } else {
                            hideLoading();
                            if (resource.status == ResourceStatus.SUCCESS) {
                                SharesToolDetailData data = detailData;
                                if (data != null) {
                                    // The state is flipped locally instead of reloading the
                                    // detail. Example: isCollect 1 becomes 0 and the button shows
                                    // the add label; any value other than 1 becomes 1.
                                    boolean wasCollected = data.isCollect() == 1;
                                    if (wasCollected) {
                                        data.setCollect(0);
                                        SafeLogger.logInfoMessage("已移除");
                                    } else {
                                        data.setCollect(1);
                                        SafeLogger.logInfoMessage("添加成功");
                                    }

                                    updateCollectButton(data);
                                    // Broadcasts the updated stock so other subscribers can
                                    // refresh their lists; the company name is passed for two
                                    // fields.
                                    EventBus.getDefault().post(new SharesItemData(data.getCompanyName(), data.getStockCode(), data.getCurrentPrice(), data.getRiseFallFlag(), data.getRiseFallRadian(), data.getCompanyName(), false));
                                }
                            }

                        }
                    }
                });
                // The detail is only requested after both observers are registered, so the first
                // result is not missed.
                refreshData();
                return;
            } else {
                // Intrinsics.throwNpe throws a NullPointerException; ViewModelProvider.get does
                // not return null, so these branches are not expected to run.
                Intrinsics.throwNpe();
                return;
            }
        } else {
            Intrinsics.throwNpe();
        }
    }

    @SuppressLint({"ResourceType"})
    private void renderDetail(SharesToolDetailData data) {
        // Assigned before the null check, so a null payload also clears the previous detail and
        // disables the collect button.
        this.detailData = data;
        if (data != null) {
            TextView textView = (TextView) findCachedViewById(R.id.tv_stock_company);
            textView.setText(data.getCompanyName());
            textView = (TextView) findCachedViewById(R.id.tv_stock_code);
            textView.setText(data.getStockCode());
            textView = (TextView) findCachedViewById(R.id.tv_stock_current_price);
            textView.setText(data.getCurrentPrice());
            textView = (TextView) findCachedViewById(R.id.tv_stock_radian);
            textView.setText(data.getRiseFallRadian());
            textView = (TextView) findCachedViewById(R.id.tv_stock_turnover_rate_desc);
            textView.setText("换手率：" + data.getTurnoverRate());
            textView = (TextView) findCachedViewById(R.id.tv_stock_turnover_desc);
            textView.setText("成交额：" + data.getTurnover());
            textView = (TextView) findCachedViewById(R.id.tv_stock_total_market_value);
            textView.setText(data.getTotalMarketValue());
            textView = (TextView) findCachedViewById(R.id.tv_stock_total_stock);
            textView.setText(data.getTotalStock());
            textView = (TextView) findCachedViewById(R.id.tv_stock_address);
            // Joins province and city with a comma; string concatenation prints "null" for a
            // missing part.
            textView.setText(data.getBelongsProvince() + "," + data.getBelongsCity());
            textView = (TextView) findCachedViewById(R.id.tv_stock_listed_date);
            textView.setText(data.getListedDate());
            textView = (TextView) findCachedViewById(R.id.tv_stock_industry_level);
            textView.setText(data.getIndustryLevel1() + "-" + data.getIndustryLevel2());
            textView = (TextView) findCachedViewById(R.id.tv_stock_pe_desc);
            // Valuation lines show the current value and its quantile, separated by two spaces.
            textView.setText("当前值：" + data.getCurrentValuationPe() + "  当前分位点：" + data.getCurrentQuantilePe());
            textView = (TextView) findCachedViewById(R.id.tv_stock_ps_desc);
            textView.setText("当前值：" + data.getCurrentValuationPs() + "  当前分位点：" + data.getCurrentQuantilePs());
            updateCollectButton(data);
            LookupTable<Integer> mapper = this.iconMapper;
            if (mapper == null) {
                // Throws if initData has not run; initView2 runs initData before
                // observeViewModels.
                Intrinsics.throwNpe();
            }

            // Flag 1, 2 or 3 picks the green, gray or red background; other flags fall back to the
            // default red entry set in initData.
            int iconRes = mapper.valueOf(data.getRiseFallFlag());
            ((RadiusImageView) findCachedViewById(R.id.radius_iv_bg)).setImageResource(iconRes);
        }

    }

    /**
     * Only the value 1 counts as collected; any other value shows the add label and icon.
     */
    private void updateCollectButton(SharesToolDetailData data) {
        if (data.isCollect() == 1) {
            ICTCustomButton button = (ICTCustomButton) findCachedViewById(R.id.ict_add_status);
            button.setText("删自选");
            ((ICTCustomButton) findCachedViewById(R.id.ict_add_status)).setLeftIcon(R.drawable.ic_stockdetail_delete);
        } else {
            ICTCustomButton button = (ICTCustomButton) findCachedViewById(R.id.ict_add_status);
            button.setText("加自选");
            ((ICTCustomButton) findCachedViewById(R.id.ict_add_status)).setLeftIcon(R.drawable.ic_stockdetail_add);
        }

    }

    /**
     * Flags 1 and 3 use different colored drawables, and flag 2 uses the gray one.
     */
    private void initData() {
        LookupTable.Builder<Integer> builder = new LookupTable.Builder<>();
        builder.put(1, R.drawable.ic_stockdetail_vector_green_bg);
        builder.put(3, R.drawable.ic_stockdetail_vector_red_bg);
        builder.put(2, R.drawable.ic_stockdetail_vector_gray_bg);
        builder.setDefault(true, R.drawable.ic_stockdetail_vector_red_bg);
        this.iconMapper = builder.build();
        // When the extra is missing, stockCode keeps its initial value and the detail request uses
        // it as is.
        Bundle value = this.getIntent().getBundleExtra("value");
        if (value != null) {
            this.stockCode = value.getString("stockCode");
        }

    }

    private void initView() {
        // Registers the scroll container as the area that showLoadState swaps for loading and
        // error views.
        this.setLoadSir((NestedScrollView) findCachedViewById(R.id.scroll_container));
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Runs after the base class's own loading so the page view is tracked on every loadData
        // call.
        TrackingEvents.INSTANCE.trackStockDetailPageView();
    }

    @Override
    protected void initView2() {
        setupToolbar();
        initView();
        initData();
        setupCollectButton();
        observeViewModels();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        SharesToolDetailViewModel viewModel = this.detailViewModel;
        if (viewModel != null) {
            // Results arrive through the getDetailData observer registered in observeViewModels.
            viewModel.loadDetail(this.stockCode);
        } else {
            // Reached only if refreshData is called before observeViewModels has created the view
            // model.
            Intrinsics.throwNpe();
        }
    }

    // Looks a view up by id once and caches it for later calls.
    public View findCachedViewById(int id) {
        // The map is created lazily on the first lookup.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A null result is stored too, but it fails this check, so a missing id is searched again
        // on each call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        // Enables the base class's status bar handling, which setupToolbar then colors.
        return true;
    }

    @Override
    protected int getLayoutId() {
        // Supplies the layout that holds every id looked up through findCachedViewById.
        return R.layout.activity_sharestools_detail;
    }
}
