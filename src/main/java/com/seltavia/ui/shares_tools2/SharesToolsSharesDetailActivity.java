/*
 * Shows one stock's detail page. initView2 sets up the title bar and the load-state container,
 * builds the rise/fall lookup tables, reads the stock code from the launch bundle, wires the
 * collect button, then creates two view models and triggers the first load. The detail view
 * model's LiveData feeds bindStockHeader, which keeps the payload in detailData and passes it to
 * five section binders that copy string fields into cached views. The collect button reads
 * detailData and asks the other view model to add or remove the stock. That request's result flips
 * the local flag, refreshes the button and posts a SharesItemData on the default EventBus.
 */
package com.seltavia.ui.shares_tools2;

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
import com.seltavia.util.ToastUtil;
import com.seltavia.model.shares_tools.InnerBasicInfo;
import com.seltavia.model.shares_tools.InnerFinancialSituation;
import com.seltavia.model.shares_tools.InnerMarketInformation;
import com.seltavia.model.shares_tools.InnerValuation;
import com.seltavia.model.shares_tools.SharesItemData;
import com.seltavia.model.shares_tools.SharesToolDetailDataV2;
import com.seltavia.model.shares_tools.TechnologyTarget;
import com.seltavia.net.rx_net.livenet.LiveResource;
import com.seltavia.net.rx_net.livenet.ResourceStatus;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.viewmodel.sharestools.SharesToolDetailViewModel;
import com.seltavia.viewmodel.sharestools.SharesToolsViewModel;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.radius.RadiusImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 股票详情
 */

public final class SharesToolsSharesDetailActivity extends BaseActivity<CourseMarker> {

    /**
     * Maps a rise/fall flag to a background drawable for the header image. It is filled in
     * initData and read by bindStockHeader without a null check, so it must be built before the
     * first successful load.
     */
    private LookupTable<Integer> riseFallIcons;

    /**
     * Maps a rise/fall flag to a resolved color int rather than a resource id. getTrendColor falls
     * back to the default color while this is still null.
     */
    private LookupTable<Integer> riseFallColors;

    /**
     * Holds the most recent successful payload. The collect click handler and the collect result
     * observer both read it and change its flag, and the handler does nothing while it is null.
     */
    private SharesToolDetailDataV2 detailData;

    /**
     * Code sent to loadDetailV2. It stays empty when the launch intent carries no "value" bundle.
     */
    private String stockCode = "";

    /**
     * Sends the add or remove watchlist request. It is created in observeViewModels, so a click
     * before that finds it null and sends no request.
     */
    private SharesToolsViewModel collectViewModel;

    /**
     * Supplies the detail payload. refreshData uses it without a null check, so refreshData must
     * not run before observeViewModels assigns it.
     */
    private SharesToolDetailViewModel detailViewModel;

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shares_tools_shares_detail;
    }

    public static final Launcher launcher = new Launcher();

    /**
     * Returns the color for a trend flag, using the table built in initData: flag 1 gives
     * profileRedNormal, 2 gives profileGreenNormal and 3 gives fund_value_default. A null flag, or
     * a call before initData has built the table, skips the lookup and resolves fund_value_default
     * directly.
     */
    private final int getTrendColor(Integer flag){
        if (flag != null && this.riseFallColors != null) {
            return this.riseFallColors.valueOf(flag);
        }
        getContext();
        return ContextCompat.getColor(this, R.color.fund_value_default);
    }

    /**
     * Installs one click listener on the collect button. The listener reads detailData at click
     * time, so it always acts on the latest loaded stock.
     */
    private final void bindCollectButton(){
        ((ICTCustomButton)this.findCachedView(R.id.ict_add_status)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
            SharesToolDetailDataV2 data = detailData;
            if (data != null) {
                // A flag of 0 means the stock is not yet collected, so this click is an add, and
                // only adds are tracked.
                if (data.isCollect() == 0) {
                    TrackingEvents.INSTANCE.trackAddOwnStockClick();
                }

                SharesToolsViewModel viewModel = collectViewModel;
                if (viewModel != null) {
                    // The boolean is true for an add and false for a remove. The local flag does
                    // not change here; it changes only when the request reports success.
                    viewModel.loadStockType(data.getStockCode(), data.isCollect() == 0);
                }
            }
            // Runs on every click, even when no data has loaded yet.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } }));
    }

    private final void setupTitleBar(){
        this.setStatusBarBackground(true, R.color.page_background_white);
        this.setNavigateTitleAndBack("股票详情", true);
        getContext();
        setNavigateBackgroundColor(ContextCompat.getColor(this, R.color.page_background_white));

    }

    /**
     * Both view models are scoped to this activity through ViewModelProvider(this), so they last
     * as long as it does across configuration changes. The observers are registered before
     * refreshData, so the first load's emissions reach them.
     */
    private final void observeViewModels(){
        this.detailViewModel = new ViewModelProvider(this).get(SharesToolDetailViewModel.class);
        this.collectViewModel = new ViewModelProvider(this).get(SharesToolsViewModel.class);
        this.detailViewModel.getDetailDataV2().observe(this,new Observer<LiveResource<SharesToolDetailDataV2>>() {
            @Override public final void onChanged(LiveResource<SharesToolDetailDataV2> resource) {
                // Every emission, whatever its status, goes to the base class's load-state
                // handling. Only SUCCESS rebinds the views, so a failed load leaves the last bound
                // values in place.
                showLoadState(resource);
                if (resource.status == ResourceStatus.SUCCESS){
                    bindStockHeader(resource.data);
                }
            }
        });
        this.collectViewModel.getStockTypeResult().observe(this,new Observer<LiveResource<Object>>() {
            @Override
            public final void onChanged(LiveResource<Object> resource) {
                // The collect request drives the loading overlay, not the page's load state. A
                // failure only hides the overlay and leaves the collect flag unchanged.
                if (resource.status == ResourceStatus.LOADING){
                    showLoading();
                }else {
                    hideLoading();
                    if (resource.status == ResourceStatus.SUCCESS){
                        SharesToolDetailDataV2 data = detailData;
                        if(data != null) {
                            // On success the local flag is toggled instead of reloading the page.
                            // A flag of 1 becomes 0 with the removal toast; any other value
                            // becomes 1 with the added toast.
                            boolean oldStatus = data.isCollect() == 1;
                            if (oldStatus){
                                data.setCollect(0);
                                ToastUtil.show("已移除");
                            }else {
                                data.setCollect(1);
                                ToastUtil.show("添加成功");
                            }
                            updateCollectButton(data);

                            // The last argument is computed after the toggle. It is true when the
                            // stock has just been removed and false when it has just been added.
                            EventBus.getDefault().post(new SharesItemData(data.getCompanyName(),
                                    data.getStockCode(),data.getCurrentPrice(),data.getRiseFallFlag(),
                                    data.getRiseFallRadian(),data.getIndustryShortName(),data.isCollect()== 0));

                        }
                    }
                }
            }
        });
        // Performs the first load with stockCode. initData has already set it, because initView2
        // calls initData before this method.
        this.refreshData();
    }

    /**
     * Copies the basic-info strings straight into their views. A null basic-info block leaves
     * these views showing whatever they already had.
     */
    private final void bindBasicInfo(SharesToolDetailDataV2 detail){
        InnerBasicInfo basicInfo = detail.getBasicInfo();
        if (basicInfo != null) {
            TextView textView = (TextView)this.findCachedView(R.id.tv_base_shjys);

            textView.setText(basicInfo.getListedExchange());

            textView = (TextView)this.findCachedView(R.id.tv_base_shbk);

            textView.setText(basicInfo.getListingSector());
            textView = (TextView)this.findCachedView(R.id.tv_base_shrq);

            textView.setText(basicInfo.getListedDate());
            textView = (TextView)this.findCachedView(R.id.tv_base_sshy);

            textView.setText(basicInfo.getIndustry());
            textView = (TextView)this.findCachedView(R.id.tv_base_ssqy);


            textView.setText(basicInfo.getProvinceBelongsCity());
            textView = (TextView)this.findCachedView(R.id.tv_base_shzs);


            textView.setText(basicInfo.getWhetherIndex());
            textView = (TextView)this.findCachedView(R.id.tv_base_zsz);


            textView.setText(basicInfo.getTotalMarketValue());
            textView = (TextView)this.findCachedView(R.id.tv_base_ltsz);


            textView.setText(basicInfo.getCirculationMarketValue());
            textView = (TextView)this.findCachedView(R.id.tv_base_zgb);


            textView.setText(basicInfo.getTotalStock());
            textView = (TextView)this.findCachedView(R.id.tv_base_shsj);


            textView.setText(basicInfo.getListedTime());
            textView = (TextView)this.findCachedView(R.id.tv_base_st_or_ts);


            textView.setText(basicInfo.getWhetherStOrDelisting());
            textView = (TextView)this.findCachedView(R.id.tv_base_lgtbd);


            textView.setText(basicInfo.getWhetherLandShares());
            textView = (TextView)this.findCachedView(R.id.tv_base_jyurjsz);


            textView.setText(basicInfo.getTotalMarketValueDailyOneMonth());
            textView = (TextView)this.findCachedView(R.id.tv_base_jlurjsz);

            textView.setText(basicInfo.getTotalMarketValueDailySixMonth());
        }
    }

    /**
     * Stores the payload first so the click and collect handlers see it, then fills the header and
     * every section. A null payload, such as SUCCESS with no data, clears detailData and skips all
     * binding.
     */
    @SuppressLint({"ResourceType"})
    private final void bindStockHeader(SharesToolDetailDataV2 detail){
        this.detailData = detail;
        TextView textView;

        SharesToolDetailDataV2 data = this.detailData;
        if (data != null) {

            textView = (TextView)this.findCachedView(R.id.tv_stock_company);

            textView.setText(data.getCompanyName());

            textView = (TextView)this.findCachedView(R.id.tv_stock_code);

            textView.setText(data.getStockCode());

            textView = (TextView)this.findCachedView(R.id.tv_stock_current_price);

            textView.setText(data.getCurrentPrice());

            textView = (TextView)this.findCachedView(R.id.tv_stock_radian);

            textView.setText(data.getRiseFallRadian());

            textView = (TextView)this.findCachedView(R.id.tv_stock_turnover_rate_desc);

            // Label and value are joined by string concatenation, so a null turnover rate shows as
            // the text "null".
            String turnoverRateText = "换手率：" + data.getTurnoverRate();
            textView.setText(turnoverRateText);

            textView = (TextView)this.findCachedView(R.id.tv_stock_turnover_desc);

            String turnoverText = "成交额：" + data.getTurnover();
            textView.setText(turnoverText);

            // Each section binder checks its own block for null, so a missing section does not
            // stop the others. The collect button is refreshed from the same payload.
            bindBasicInfo(data);
            bindMarketInfo(data);
            bindFinancialInfo(data);
            bindValuationInfo(data);
            bindTechnicalInfo(data);
            updateCollectButton(data);
            // The header background uses the same flag values as the trend colors: 1 gives the red
            // image, 2 the green and 3 the grey.
            LookupTable<Integer> icons = riseFallIcons;

            int imgRes = icons.valueOf(data.getRiseFallFlag());

            ((RadiusImageView) findCachedView(R.id.radius_iv_bg)).setImageResource(imgRes);
        }
    }

    /**
     * Copies the financial-situation strings one to one. Unlike the market section, nothing here
     * is colored.
     */
    private final void bindFinancialInfo(SharesToolDetailDataV2 detail){
        InnerFinancialSituation financialSituation = detail.getFinancialSituation();
        if (financialSituation != null) {
            TextView textView = (TextView)this.findCachedView(R.id.tv_finance_xsmll);

            textView.setText(financialSituation.getGrossProfitMarginSales());

            textView = (TextView)this.findCachedView(R.id.tv_finance_jynzcsyl);

            textView.setText(financialSituation.getNetAssets1Year());

            textView = (TextView)this.findCachedView(R.id.tv_finance_jsnjzcsylfh);

            textView.setText(financialSituation.getNetAssets3YearReuniteWith());

            textView = (TextView)this.findCachedView(R.id.tv_finance_jsnjzcsylzd);

            textView.setText(financialSituation.getNetAssets3YearMin());

            textView = (TextView)this.findCachedView(R.id.tv_finance_jynjlrzcl);

            textView.setText(financialSituation.getNetProfit1Year());

            textView = (TextView)this.findCachedView(R.id.tv_finance_jsnjlrzzlfh);

            textView.setText(financialSituation.getNetProfit3YearReuniteWith());

            textView = (TextView)this.findCachedView(R.id.tv_finance_jsnjlrzclzd);

            textView.setText(financialSituation.getNetProfit3YearMin());

            textView = (TextView)this.findCachedView(R.id.tv_finance_zcfzl);

            textView.setText(financialSituation.getAssetDebtRatio());

            textView = (TextView)this.findCachedView(R.id.tv_finance_yxfzl);

            textView.setText(financialSituation.getInterestDebtRatio());

            textView = (TextView)this.findCachedView(R.id.tv_finance_ldbl);

            textView.setText(financialSituation.getCurrentRatio());

            textView = (TextView)this.findCachedView(R.id.tv_finance_jynjxb);

            textView.setText(financialSituation.getCashRatio1Year());

            textView = (TextView)this.findCachedView(R.id.tv_finance_jsnjxb);

            textView.setText(financialSituation.getCashRatio3Year());

            textView = (TextView)this.findCachedView(R.id.tv_finance_plzb_syzcb);

            textView.setText(financialSituation.getGoodwillAssetRatio());

            textView = (TextView)this.findCachedView(R.id.tv_finance_plzb_kflrb);

            textView.setText(financialSituation.getDeductNonProfitRatio());

            textView = (TextView)this.findCachedView(R.id.tv_finance_plzb_yszcb);

            textView.setText(financialSituation.getReceivableAssetRatio());

            textView = (TextView)this.findCachedView(R.id.tv_finance_yhzy_bldkbl);

            textView.setText(financialSituation.getProportionPerformingLoans());

            textView = (TextView)this.findCachedView(R.id.tv_finance_yhzy_bbfgl);

            textView.setText(financialSituation.getProvisionCoverage());

            textView = (TextView)this.findCachedView(R.id.tv_finance_jseyjlr_jseyjlr);

            textView.setText(financialSituation.getNetProfitTwelveMonth());

            textView = (TextView)this.findCachedView(R.id.tv_finance_jseykfjlr_jseykfjlr);

            textView.setText(financialSituation.getDeductNonProfitTwelveMonth());

            textView = (TextView)this.findCachedView(R.id.tv_finance_jseyyysr_jseyyysr);

            textView.setText(financialSituation.getOperatingRevenueTwelveMonth());
        }
    }

    /**
     * Sets the recent-change texts first, then recolors six of them by their own flags through
     * getTrendColor. The one-month average price is set last and is not colored.
     */
    private final void bindMarketInfo(SharesToolDetailDataV2 detail){
        InnerMarketInformation marketInformation = detail.getMarketInformation();
        if (marketInformation != null) {
            TextView textView = (TextView)this.findCachedView(R.id.tv_market_jyzzdf);

            textView.setText(marketInformation.getRiseRecent1Week());

            textView = (TextView)this.findCachedView(R.id.tv_market_jlzzdf);

            textView.setText(marketInformation.getRiseRecent2Week());

            textView = (TextView)this.findCachedView(R.id.tv_market_jyyzdf);

            textView.setText(marketInformation.getRiseRecent1Month());

            textView = (TextView)this.findCachedView(R.id.tv_market_jsyzdf);

            textView.setText(marketInformation.getRiseRecent3Month());

            textView = (TextView)this.findCachedView(R.id.tv_market_jlyzdf);

            textView.setText(marketInformation.getRiseRecent6Month());

            textView = (TextView)this.findCachedView(R.id.tv_market_jynzdf);

            textView.setText(marketInformation.getRiseRecent1Year());

            textView = (TextView)this.findCachedView(R.id.tv_market_jyzrjhsl);

            textView.setText(marketInformation.getTurnoverRateOneWeek());

            textView = (TextView)this.findCachedView(R.id.tv_market_jlzrjhsl);

            textView.setText(marketInformation.getTurnoverRateTwoWeek());

            textView = (TextView)this.findCachedView(R.id.tv_market_jyyrjhsl);

            textView.setText(marketInformation.getTurnoverRateOneMonth());

            textView = (TextView)this.findCachedView(R.id.tv_market_cgjgzs);

            textView.setText(marketInformation.getTotalNumberCompany());

            textView = (TextView)this.findCachedView(R.id.tv_market_jlytpts);

            textView.setText(marketInformation.getSuspensionDaysSixMonth());

            textView = (TextView)this.findCachedView(R.id.tv_market_turnover_daily_one_month);

            textView.setText(marketInformation.getTurnoverDailyOneMonth());

            textView = (TextView)this.findCachedView(R.id.tv_market_turnover_daily_six_month);

            textView.setText(marketInformation.getTurnoverDailySixMonth());

            // Second pass over the same six rise views, setting only the color. For example, a
            // one-week flag of 2 colors this text profileGreenNormal, and a null flag gives
            // fund_value_default.
            textView = (TextView)this.findCachedView(R.id.tv_market_jyzzdf);






            textView.setTextColor(this.getTrendColor(marketInformation.getRiseRecent1WeekFlag()));

            textView = (TextView)this.findCachedView(R.id.tv_market_jlzzdf);

            textView.setTextColor(this.getTrendColor(marketInformation.getRiseRecent2WeekFlag()));

            textView = (TextView)this.findCachedView(R.id.tv_market_jyyzdf);

            textView.setTextColor(this.getTrendColor(marketInformation.getRiseRecent1MonthFlag()));

            textView = (TextView)this.findCachedView(R.id.tv_market_jsyzdf);

            textView.setTextColor(this.getTrendColor(marketInformation.getRiseRecent3MonthFlag()));

            textView = (TextView)this.findCachedView(R.id.tv_market_jlyzdf);

            textView.setTextColor(this.getTrendColor(marketInformation.getRiseRecent6MonthFlag()));

            textView = (TextView)this.findCachedView(R.id.tv_market_jynzdf);

            textView.setTextColor(this.getTrendColor(marketInformation.getRiseRecent1YearFlag()));

            textView = (TextView)this.findCachedView(R.id.tv_market_jyypjgj);

            textView.setText(marketInformation.getAverageStockPriceOneMonth());
        }
    }

    /**
     * Copies the technical-indicator strings as they are. A null block leaves these views
     * untouched.
     */
    private final void bindTechnicalInfo(SharesToolDetailDataV2 detail){
        TechnologyTarget technologyTarget = detail.getTechnologyTarget();
        if (technologyTarget != null) {
            TextView textView = (TextView)this.findCachedView(R.id.tv_tech_target_jwrlyts_rise);

            textView.setText(technologyTarget.getContinuousRiseDaysFiveDay());

            textView = (TextView)this.findCachedView(R.id.tv_tech_target_jwrlyts_fall);

            textView.setText(technologyTarget.getContinuousFallDaysFiveDay());

            textView = (TextView)this.findCachedView(R.id.tv_tech_target_jwrzdyxcd);

            textView.setText(technologyTarget.getMaxPositiveLineLengthFiveDay());

            textView = (TextView)this.findCachedView(R.id.tv_tech_target_xstp);

            textView.setText(technologyTarget.getMaGreater());

            textView = (TextView)this.findCachedView(R.id.tv_tech_target_xxtp);

            textView.setText(technologyTarget.getMaLess());

            textView = (TextView)this.findCachedView(R.id.tv_tech_target_jwrlxflts);

            textView.setText(technologyTarget.getContinuousReleaseDaysFiveDay());

            textView = (TextView)this.findCachedView(R.id.tv_tech_target_jwrlxslts);

            textView.setText(technologyTarget.getContinuousShrinkageDaysFiveDay());

            textView = (TextView)this.findCachedView(R.id.tv_tech_target_jwrjc);

            textView.setText(technologyTarget.getMacdGoldenForkFiveDay());

            textView = (TextView)this.findCachedView(R.id.tv_tech_target_jwrsc);

            textView.setText(technologyTarget.getMacdDeadForkFiveDay());

            textView = (TextView)this.findCachedView(R.id.tv_tech_target_jwrqs);

            textView.setText(technologyTarget.getMacdTrendFiveDay());
        }
    }

    /**
     * Follows the same pattern as the other binders for the ten valuation views. Values are shown
     * unformatted.
     */
    private final void bindValuationInfo(SharesToolDetailDataV2 detail){
        InnerValuation valuation = detail.getValuation();
        if (valuation != null) {
            TextView textView = (TextView)this.findCachedView(R.id.tv_valuation_pe_syl);

            textView.setText(valuation.getEarningsRatioValuation());

            textView = (TextView)this.findCachedView(R.id.tv_valuation_pe_snfws);

            textView.setText(valuation.getEarningsRatioValuation10Year());

            textView = (TextView)this.findCachedView(R.id.tv_valuation_pe_kfsyl);

            textView.setText(valuation.getDeductNon());

            textView = (TextView)this.findCachedView(R.id.tv_valuation_pb_sjl);

            textView.setText(valuation.getPriceBookRatio());

            textView = (TextView)this.findCachedView(R.id.tv_valuation_pb_snfws);

            textView.setText(valuation.getPriceBookRatio10Year());

            textView = (TextView)this.findCachedView(R.id.tv_valuation_ps_sxl);

            textView.setText(valuation.getSalesRatioValuation());

            textView = (TextView)this.findCachedView(R.id.tv_valuation_ps_snfws);

            textView.setText(valuation.getSalesRatioValuation10Year());

            textView = (TextView)this.findCachedView(R.id.tv_valuation_pcf_sxl);

            textView.setText(valuation.getMarketRate());

            textView = (TextView)this.findCachedView(R.id.tv_valuation_pcf_snfws);

            textView.setText(valuation.getMarketRate10Year());

            textView = (TextView)this.findCachedView(R.id.tv_valuation_gxl_12);

            textView.setText(valuation.getDividendYieldRecent12Months());
        }
    }

    /**
     * A flag of exactly 1 shows the remove label and delete icon; any other value shows the add
     * label and add icon. It is called after each full bind and after each successful toggle.
     */
    private final void updateCollectButton(SharesToolDetailDataV2 detail){
        if (detail.isCollect() == 1) {

            ICTCustomButton button = (ICTCustomButton)this.findCachedView(R.id.ict_add_status);

            button.setText("删自选");

            button = (ICTCustomButton)this.findCachedView(R.id.ict_add_status);

            button.setLeftIcon(R.drawable.ic_stockdetail_delete);
        } else {

            ICTCustomButton button = (ICTCustomButton)this.findCachedView(R.id.ict_add_status);


            button.setText("加自选");
            button = (ICTCustomButton)this.findCachedView(R.id.ict_add_status);



            button.setLeftIcon(R.drawable.ic_stockdetail_add);
        }
    }

    /**
     * Builds both lookup tables with keys 1, 2 and 3, passing a grey fallback to setDefault in
     * each, then reads the stock code. Colors are resolved to ints once here, so later lookups
     * need no context.
     */
    private final void initData(){
        LookupTable.Builder builder = new LookupTable.Builder();

        Integer flag = 1;
        builder.put(flag, R.mipmap.bg_tools_red);
        flag = 3;
        builder.put(flag, R.mipmap.bg_tools_grey);
        flag = 2;
        builder.put(flag, R.mipmap.bg_tools_green);
        builder.setDefault(true, R.mipmap.bg_tools_grey);
        this.riseFallIcons = builder.build();
        builder = new LookupTable.Builder();
        flag = 3;
        getContext();
        int color = ContextCompat.getColor(this, R.color.fund_value_default);
        builder.put(flag, color);
        flag = 1;
        getContext();
        color = ContextCompat.getColor(this, R.color.profileRedNormal);
        builder.put(flag, color);
        flag = 2;
        getContext();
        color = ContextCompat.getColor(this, R.color.profileGreenNormal);
        builder.put(flag, color);
        getContext();
        color = ContextCompat.getColor(this, R.color.fund_value_default);
        builder.setDefault(true, color);
        this.riseFallColors = builder.build();
        // The code is read from the "stockCode" key inside a bundle extra named "value". If there
        // is no bundle, stockCode stays empty; if the bundle lacks the key, Bundle.getString
        // returns null.
        Bundle bundle = this.getIntent().getBundleExtra("value");
        if (bundle != null) {
            this.stockCode = bundle.getString("stockCode");
        }

    }

    /**
     * Registers the scroll container with the base class's load-state handling. This must happen
     * before observeViewModels, because its first emission goes through showLoadState.
     */
    private final void initView(){
        this.setLoadSir((NestedScrollView)this.findCachedView(R.id.scroll_container));
    }

    @Override
    protected void loadData(){
        super.loadData();
        TrackingEvents.INSTANCE.trackStockDetailPageView();
    }

    @Override
    protected void initView2(){
        this.setupTitleBar();
        this.initView();
        this.initData();
        this.bindCollectButton();
        this.observeViewModels();
    }

    @Override
    protected void refreshData(){
        super.refreshData();

        this.detailViewModel.loadDetailV2(this.stockCode);
    }

    /**
     * The only instance is launcher, since the constructor is private. It is the entry point that
     * passes the stock code this activity reads in initData.
     */
    public static final class Launcher {
        /**
         * Puts the code into a bundle under "stockCode" and starts this activity through
         * JumpRouter.
         */
        public final void start(Context c, String code) {
            Bundle args = new Bundle();
            args.putString("stockCode", code);
            JumpRouter.startActivityWithBundle(c, SharesToolsSharesDetailActivity.class, args);
        }

        private Launcher() {
        }
    }

    /**
     * Per-activity view cache keyed by layout id, created on the first lookup.
     */
    private HashMap _$_findViewCache;

    /**
     * Returns the cached view for the id and calls findViewById only on a miss. A null result is
     * stored too, but a stored null reads as a miss, so that id is looked up again on the next
     * call.
     */
    public View findCachedView(int id) {
        View view;
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        view = (View) _$_findViewCache.get( (Object) id);
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }
}
