/*
 * Shows the detail screen for one fund, identified by an integer stockCode. One view model loads
 * the detail data, and bindFundData writes it into the header, rating, pie and tab views. A second
 * view model adds the fund to the watch list or removes it, driven by a single toggle button.
 * initView2 sets the order of work: lookup tables and stockCode are prepared first, and
 * registering the observers ends by starting the load. Every successful detail result passes
 * through bindFundData, which picks one of two layouts from isHjType. Every successful add or
 * remove flips the button label and posts a FundToolsNewFundItem on the default EventBus.
 */
package com.seltavia.ui.fund_tools.newf;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.R;
import com.seltavia.adapter.fund_tools.FundToolsDetailItemAdapter;
import com.seltavia.adapter.pager.TabPagerAdapter;
import com.seltavia.base.binding.CourseMarker;
import com.seltavia.model.fund_tools.newf.FundToolsNewDetailData;
import com.seltavia.model.fund_tools.newf.FundToolsNewFundItem;
import com.seltavia.net.rx_net.livenet.ResourceStatus;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.ui.base.BaseFragment;
import com.seltavia.ui.fund_tools.fragmen.FundDetailNewItemFragment;
import com.seltavia.ui.fund_tools.fragmen.FundDetailNewRiskItemFragment;
import com.seltavia.util.FundDetailItems;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.LookupTable;
import com.seltavia.util.SafeLogger;
import com.seltavia.util.WindowUtils;
import com.seltavia.h.tracking.TrackingEvents;
import com.seltavia.mvvm.viewmodel.fundtools.newfund.NewFundStrategyViewModel;
import com.seltavia.mvvm.viewmodel.fundtools.newfund.NewFundViewModel;
import com.seltavia.widget.CustomViewPager;
import com.seltavia.widget.EvaluateStarView;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.indicator.custom.CustomNavigator;
import com.seltavia.widget.indicator.custom.CustomNavigatorAdapter;
import com.seltavia.widget.pie.PieView;
import com.seltavia.widget.radius.RadiusImageView;
import com.seltavia.widget.radius.RadiusLinearLayout;
import com.seltavia.widget.radius.RadiusTextView;
import com.seltavia.widget.utils.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 基金详情页
 */
public final class FundToolsNewDetailActivity extends BaseActivity<CourseMarker> {

    /**
     * Created in observeViewModels and null until then, so refreshData must check it before
     * starting a load.
     */
    private NewFundViewModel detailViewModel;
    /**
     * Also created in observeViewModels, but the add button listener is attached earlier, so the
     * click handler null-checks it.
     */
    private NewFundStrategyViewModel selectViewModel;
    /**
     * Read from the launch bundle in initData and left at 0 when the bundle is absent. It is sent
     * to loadRepositoryDetail and copied into the item posted after a successful add.
     */
    private int stockCode;
    /**
     * Holds the last value given to bindFundData, which may be null; the add observer builds its
     * posted item from this snapshot.
     */
    private FundToolsNewDetailData fundData;
    /**
     * Filled in step with tabTitles by setupFragmentPager, so index i in both lists describes the
     * same pager page.
     */
    private final List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Read live by the navigator callbacks through getTabTitles, so clearing and refilling it
     * changes what the tab strip reports.
     */
    private final List<String> tabTitles = new ArrayList<>();
    /**
     * Replaced by the loaded fund's code in bindFundData; the click handler passes it to the
     * select view model.
     */
    private String fundCode = "";
    /**
     * Mirrors the button label and is written only by updateAddButton; it decides whether the next
     * click removes or adds.
     */
    private boolean addSelected;
    /**
     * Maps rise/fall type codes to colours for the fund archive list; built in initData.
     */
    private LookupTable<Integer> colorByType;
    /**
     * Maps yield flags to header background drawables; bindFundData reads it, so initData must run
     * before any data arrives.
     */
    private LookupTable<Integer> iconByFlag;
    /**
     * Keyed by label text and used for both the asset pie and the archive list items.
     */
    private LookupTable<String> pieColors;
    /**
     * Makes sure the indicator is bound to the pager only once, even though setupNavigator runs
     * again on every non-money-fund result.
     */
    private boolean pagerIndicatorBound;

    public static final Launcher LAUNCHER = new Launcher();

    public final FundToolsNewDetailData getFundData() {
        return fundData;
    }

    public final String getFundCode() {
        return fundCode;
    }

    public final List<String> getTabTitles() {
        return tabTitles;
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Records a page-view event each time the base class loads data.
        TrackingEvents.INSTANCE.trackFundPickerDetailPage();
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected void initView2() {
        // Order matters: initData builds the lookup tables and reads stockCode before
        // observeViewModels triggers the load, and initView registers the load-state container
        // before showLoadState is first called.
        setupTitleBar();
        initData();
        initView();
        bindAddButtonClick();
        // Must be last, because it ends by calling refreshData, which needs the view models and
        // stockCode already in place.
        observeViewModels();
    }

    public final boolean isAddSelected() {
        return addSelected;
    }

    @Override
    protected void refreshData(){
        super.refreshData();
        // Before observeViewModels runs, the view model is still null, so a refresh at that point
        // does nothing.
        if (detailViewModel != null){
            detailViewModel.loadRepositoryDetail(stockCode);
        }
    }

    /**
     * Static entry point for opening the screen; the private constructor keeps LAUNCHER as the
     * only instance.
     */
    public static final class Launcher {

        private Launcher() {
        }

        public final void start(Context context, int stockCode) {
            Bundle args = new Bundle();
            // initData reads this value back under the same "stockCode" key, from the bundle extra
            // named "value".
            args.putInt("stockCode", stockCode);
            JumpRouter.startActivityWithBundle(context, FundToolsNewDetailActivity.class, args);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fund_tools_new_detail;
    }

    private void updateAddButton(boolean isAddSelected) {
        // Saves the state before changing the label, so the click handler's next decision always
        // matches what the user sees.
        addSelected = isAddSelected;
        if (isAddSelected) {
            ICTCustomButton ictAddStatus = (ICTCustomButton) findCachedView(R.id.ict_add_status);
            ictAddStatus.setText("删自选");
        } else {
            ICTCustomButton ictAddStatus = (ICTCustomButton) findCachedView(R.id.ict_add_status);
            ictAddStatus.setText("加自选");
        }
    }

    private void setupJjdaList(FundToolsNewDetailData data) {
        RecyclerView jjdaList = (RecyclerView) findCachedView(R.id.recycler_hj_jjda);
        // Vertical list; the adapter gets its whole item list at once from FundDetailItems.
        jjdaList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        jjdaList.setHasFixedSize(true);

        // Uses the pie colour table and the type colour table, so both must already be built by
        // initData.
        List items = FundDetailItems.instance.buildBasicProductInfoItems(data, pieColors, colorByType);
        jjdaList.setAdapter(new FundToolsDetailItemAdapter<>(items));
    }

    private void setupNavigator(FundToolsNewDetailData data) {
        CustomNavigator commonNavigator = new CustomNavigator(this);
        commonNavigator.setSmoothScroll(false);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setEnablePivotScroll(true);

        int textSize = 16;
        int selectTextSize = 16;
        int textColor = Color.parseColor("#071131");
        int selectTextColor = Color.parseColor("#64697F");

        int indicatorHeight = 6;
        int indicatorWidth = 30;
        int indicatorColor = Color.parseColor("#FFBA00");
        int indicatorSelectedColor = Color.parseColor("#FFBA00");
        float indicatorCornerRadius = 3;

        CustomNavigatorAdapter adapter = new CustomNavigatorAdapter(textSize,
                selectTextSize,
                textColor,
                selectTextColor,
                indicatorHeight,
                indicatorWidth,
                indicatorColor,
                indicatorSelectedColor,
                indicatorCornerRadius);
        // Shifts the indicator down by 13 dp, converted to pixels for the current screen density.
        adapter.setYOffset(DensityUtil.Companion.getInstance().dp2px(13));
        adapter.setMode(2);
        // Tapping a tab moves the pager to the same index. The count and titles are read from
        // tabTitles on each call, so a rebuilt list shows up without a new adapter.
        adapter.setOnTabSameClick(new CustomNavigatorAdapter.OnTabCallBack() {
            @Override
            public void onTabClick(int index) {
                CustomViewPager viewPager = (CustomViewPager) findCachedView(R.id.view_no_hj);
                viewPager.setCurrentItem(index);
            }

            @Override
            public int onTabCount() {
                return getTabTitles().size();
            }

            @Override
            public String onTabTitle(int index) {
                return getTabTitles().get(index);
            }
        });
        commonNavigator.setAdapter(adapter);

        MagicIndicator magicIndicator = (MagicIndicator) findCachedView(R.id.magic_indicator);
        magicIndicator.setNavigator(commonNavigator);
        // setNavigator is called on every rebind, but the helper bind only on the first. This
        // keeps repeated detail loads from tying the indicator to the pager more than once.
        if (!pagerIndicatorBound) {
            ViewPagerHelper.bind((MagicIndicator) findCachedView(R.id.magic_indicator),
                    (CustomViewPager) findCachedView(R.id.view_no_hj));
            pagerIndicatorBound = true;
        }
    }

    private void bindAddButtonClick() {
        ICTCustomButton ictAddStatus = (ICTCustomButton) findCachedView(R.id.ict_add_status);
        ictAddStatus.setOnClickListener(v -> {
            // Reads the current field through its getter at click time, so it reflects the most
            // recently bound fund.
            String fundCode = getFundCode();
            if (fundCode != null) {
                // Selected means the fund is already on the list, so loadFundQuery is the removal
                // request; its result is handled by the getFundQueryLiveData observer.
                if (isAddSelected()) {
                    if (selectViewModel != null) {
                        selectViewModel.loadFundQuery(fundCode);
                    }
                } else {
                    if (selectViewModel != null) {
                        selectViewModel.loadFundCodeQuery(fundCode);
                    }
                    // The keep-fund tracking event fires only on the add path.
                    TrackingEvents.INSTANCE.trackKeepOwnFundClick();
                }
            }
            // Click tracking runs on every click, including when fundCode is null and no request
            // is sent.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void setupTitleBar() {
        setStatusBarBackground(true, R.color.ict_color_theme_bg);
        setNavigateTitleAndBack("产品详情", true);

        setNavigateBackgroundColor(ContextCompat.getColor(this, R.color.ict_color_theme_bg));
    }

    private void observeViewModels() {

        // Both providers are scoped to this activity, so both observers and the click handler
        // share the same view model instances.
        detailViewModel = new ViewModelProvider(this).get(NewFundViewModel.class);
        selectViewModel = new ViewModelProvider(this).get(NewFundStrategyViewModel.class);

        detailViewModel.getDetailLiveData().observe(this, detailLiveResource -> {
            // The load state updates for every status; the views are bound only on success, so a
            // failed or loading result leaves the previous content in place.
            showLoadState(detailLiveResource);

            if (detailLiveResource.status == ResourceStatus.SUCCESS) {
                bindFundData(detailLiveResource.data);
            }
        });

        selectViewModel.getFundCodeQueryLiveData().observe(this, liveResource -> {
            if (liveResource.status == ResourceStatus.SUCCESS) {
                updateAddButton(true);
                SafeLogger.logInfoMessage("添加成功");
                // Uses the detail snapshot taken at bind time; if no detail has loaded yet,
                // nothing is posted, but the button still flips.
                FundToolsNewDetailData fundData = getFundData();

                //添加成功以后通知列表刷新
                if (fundData != null) {
                    // Money-fund details use the seven-day yield flag, others the one-year
                    // achievement flag. A null flag is posted as 0, and so is a null fund type.
                    Integer yieldFlag;
                    if (fundData.isHjType()) {
                        yieldFlag = fundData.getYieldRecentSevenDayFlag();
                    } else {
                        yieldFlag = fundData.getAchievementRecent1YearFlag();
                    }
                    FundToolsNewFundItem item = new FundToolsNewFundItem(fundData.getFundName(),
                            fundData.getFundCode(),
                            fundData.getAchievementRecent1Year(),
                            fundData.getNetValue(),
                            fundData.getRankingRecent3Year(),
                            fundData.getYieldRecentSevenDay(),
                            fundData.getYieldPerTenThousand(),
                            stockCode,
                            yieldFlag != null ? yieldFlag : 0,
                            fundData.getFundType() != null ? fundData.getFundType() : 0,
                            false,
                            null);
                    EventBus.getDefault().post(item);
                }
            }
        });

        selectViewModel.getFundQueryLiveData().observe(this, liveResource -> {
            if (liveResource.status == ResourceStatus.SUCCESS) {
                updateAddButton(false);
                SafeLogger.logInfoMessage("已移除");
                // The removal notice carries no fund fields: every reference argument is null,
                // both numbers are 0, and the boolean is true where the add path passes false.
                FundToolsNewFundItem fakeItem = new FundToolsNewFundItem(null, null, null, null, null, null, null, 0, 0, 0, true,
                        null);
                EventBus.getDefault().post(fakeItem);
            }
        });
        // Starts the first detail request now that the observers are registered, so the result is
        // not missed.
        refreshData();
    }

    private void bindTabs(FundToolsNewDetailData data) {
        setupFragmentPager(data);
        setupNavigator(data);
    }

    private void setupFragmentPager(FundToolsNewDetailData data) {

        // When isZQType is true the page has three tabs; otherwise a fourth tab and its fragment
        // are added.
        boolean isGpType = data.isZQType();

        // Both lists are cleared first, because this runs again on each successful reload and must
        // not append duplicate pages.
        tabTitles.clear();
        fragments.clear();
        tabTitles.add("业绩表现");
        tabTitles.add("风险浮动");
        tabTitles.add("基金档案");

        if (!isGpType) {
            tabTitles.add("基金经理变动情况");
        }

        {
            // The integer argument selects which content the item fragment shows: 0 for the first
            // page, 1 for the archive page, 2 for the manager page. The risk page is a separate
            // fragment class.
            BaseFragment baseFragment = FundDetailNewItemFragment.Companion.newInstance(data, 0);
            fragments.add(baseFragment);
        }

        {
            BaseFragment baseFragment = FundDetailNewRiskItemFragment.Companion.newInstance(data);
            fragments.add(baseFragment);
        }

        {
            BaseFragment baseFragment = FundDetailNewItemFragment.Companion.newInstance(data, 1);
            fragments.add(baseFragment);
        }

        if (!isGpType) {
            BaseFragment baseFragment = FundDetailNewItemFragment.Companion.newInstance(data, 2);
            fragments.add(baseFragment);
        }

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        CustomViewPager viewPager = (CustomViewPager) findCachedView(R.id.view_no_hj);
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, 3 or 4, so the pager keeps every page alive instead of
        // rebuilding them on swipe.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    private void bindPie(FundToolsNewDetailData data) {
        PieView pieView = (PieView) findCachedView(R.id.view_pie);
        // Pie slices are built from the data and the label colour table. The text rows below show
        // the raw ratio strings as they are.
        pieView.setData(FundDetailItems.instance.buildAssetPieData(data, pieColors));

        TextView tvFundPieGpValue = (TextView) findCachedView(R.id.tv_fund_pie_gp_value);
        tvFundPieGpValue.setText(data.getStockRatio());

        TextView tvFundPieZqValue = (TextView) findCachedView(R.id.tv_fund_pie_zq_value);
        tvFundPieZqValue.setText(data.getBoundRatio());

        TextView tvFundPieXjValue = (TextView) findCachedView(R.id.tv_fund_pie_xj_value);
        tvFundPieXjValue.setText(data.getCashRatio());

        TextView tvFundPieQtValue = (TextView) findCachedView(R.id.tv_fund_pie_qt_value);
        tvFundPieQtValue.setText(data.getOtherRatio());

        TextView tvFundPieTotalValue = (TextView) findCachedView(R.id.tv_fund_pie_total_value);
        tvFundPieTotalValue.setText(data.getNetAssets());
    }

    /**
     * 展示基金详情页必要数据
     */
    @SuppressLint("ResourceType")
    private void bindFundData(FundToolsNewDetailData data) {
        this.fundData = data;
        // With null data, only fundData is cleared; the views keep whatever was bound before.
        if (data != null) {
            boolean hjType = data.isHjType();

            AppCompatTextView tvFundName = (AppCompatTextView) findCachedView(R.id.tv_fund_name);
            tvFundName.setText(data.getFundName());
            TextView tvFundCode = (TextView) findCachedView(R.id.tv_fund_code);
            tvFundCode.setText(data.getFundCode());
            RadiusTextView radiusTvFundType = (RadiusTextView) findCachedView(R.id.radius_tv_fund_type);
            radiusTvFundType.setText(data.getDecodeFundTypeStr());

            // TextUtils.isEmpty treats null and "" alike, so a missing award hides the badge
            // completely.
            if (TextUtils.isEmpty(data.getNumberAwards())) {
                RadiusTextView radiusTvFundAward = (RadiusTextView) findCachedView(R.id.radius_tv_fund_award);
                WindowUtils.setVisibility(radiusTvFundAward, View.GONE);
            } else {
                RadiusTextView radiusTvFundAward = (RadiusTextView) findCachedView(R.id.radius_tv_fund_award);
                radiusTvFundAward.setText(data.getNumberAwards());
                WindowUtils.setVisibility(radiusTvFundAward, View.VISIBLE);
            }

            if (TextUtils.isEmpty(data.getAwardsContent())) {
                TextView tvFundDetailAwards = (TextView) findCachedView(R.id.tv_fund_detail_awards);
                // An empty awards line stays INVISIBLE at 10 dp rather than GONE, keeping a small
                // gap; with text it becomes visible at 22 dp.
                WindowUtils.setVisibility(tvFundDetailAwards, View.INVISIBLE);
                ViewGroup.LayoutParams params = tvFundDetailAwards.getLayoutParams();
                params.height = DensityUtil.Companion.getInstance().dp2px(10);
                tvFundDetailAwards.setLayoutParams(params);
            } else {
                TextView tvFundDetailAwards = (TextView) findCachedView(R.id.tv_fund_detail_awards);
                tvFundDetailAwards.setText(data.getAwardsContent());
                WindowUtils.setVisibility(tvFundDetailAwards, View.VISIBLE);
                ViewGroup.LayoutParams params = tvFundDetailAwards.getLayoutParams();
                params.height = DensityUtil.Companion.getInstance().dp2px(22);
                tvFundDetailAwards.setLayoutParams(params);
            }

            // Set before the layout branch, so the add button always works on the fund just shown.
            fundCode = data.getFundCode();

            //刷新添加自选按钮
            updateAddButton(data.isAddSelect());

            // The money-fund layout hides the right columns, the pie and the tabs, and shows the
            // archive list instead. The right-hand value fields are not written in this branch.
            if (hjType) {
                LinearLayout llFundRightTop = (LinearLayout) findCachedView(R.id.ll_fund_right_top);
                WindowUtils.setVisibility(llFundRightTop, View.GONE);

                LinearLayout llFundRight = (LinearLayout) findCachedView(R.id.ll_fund_right);
                WindowUtils.setVisibility(llFundRight, View.GONE);

                RadiusLinearLayout radiusLlStarContainer = (RadiusLinearLayout) findCachedView(R.id.radius_ll_star_container);
                WindowUtils.setVisibility(radiusLlStarContainer, View.GONE);

                RadiusLinearLayout radiusLlStarContainerHj = (RadiusLinearLayout) findCachedView(R.id.radius_ll_star_container_hj);
                WindowUtils.setVisibility(radiusLlStarContainerHj, View.VISIBLE);

                RadiusLinearLayout radiusLlPieContainer = (RadiusLinearLayout) findCachedView(R.id.radius_ll_pie_container);
                WindowUtils.setVisibility(radiusLlPieContainer, View.GONE); //货基不显示资产

                RadiusLinearLayout radiusLlNoHjContainer = (RadiusLinearLayout) findCachedView(R.id.radius_ll_no_hj_container);
                WindowUtils.setVisibility(radiusLlNoHjContainer, View.GONE); //tab

                RadiusLinearLayout radiusLlHjJjda = (RadiusLinearLayout) findCachedView(R.id.radius_ll_hj_jjda);
                WindowUtils.setVisibility(radiusLlHjJjda, View.VISIBLE);

                AppCompatTextView tvFundLeftValue = (AppCompatTextView) findCachedView(R.id.tv_fund_left_value);
                tvFundLeftValue.setText(data.getYieldRecentSevenDay());

                AppCompatTextView tvFundLeftKey = (AppCompatTextView) findCachedView(R.id.tv_fund_left_key);
                tvFundLeftKey.setText("七日年化收益率");

                AppCompatTextView tvFundCenterValue = (AppCompatTextView) findCachedView(R.id.tv_fund_center_value);
                tvFundCenterValue.setText(data.getYieldPerTenThousand());

                AppCompatTextView tvFundCenterKey = (AppCompatTextView) findCachedView(R.id.tv_fund_center_key);
                tvFundCenterKey.setText("万份收益");

                setupJjdaList(data);

                RadiusImageView radiusIvBg = (RadiusImageView) findCachedView(R.id.radius_iv_bg);
                // Flag 3 maps to the red background, 1 to green and 2 to gray; the red resource is
                // also passed to setDefault.
                radiusIvBg.setImageResource(iconByFlag.valueOf(data.getYieldRecentSevenDayFlag()));

                EvaluateStarView view_star1_right_hj = (EvaluateStarView) findCachedView(R.id.view_star1_right_hj);
                // Ratings can be null; a null is shown as 0 stars.
                view_star1_right_hj.showStarRange(data.getJianFinancialInformation() != null ? data.getJianFinancialInformation() : 0);

            } else {
                // The other layout reverses every visibility from the money-fund branch and fills
                // all four header values plus four star ratings.
                LinearLayout llFundRightTop = (LinearLayout) findCachedView(R.id.ll_fund_right_top);
                WindowUtils.setVisibility(llFundRightTop, View.VISIBLE);

                LinearLayout llFundRight = (LinearLayout) findCachedView(R.id.ll_fund_right);
                WindowUtils.setVisibility(llFundRight, View.VISIBLE);

                RadiusLinearLayout radiusLlStarContainer = (RadiusLinearLayout) findCachedView(R.id.radius_ll_star_container);
                WindowUtils.setVisibility(radiusLlStarContainer, View.VISIBLE);

                RadiusLinearLayout radiusLlStarContainerHj = (RadiusLinearLayout) findCachedView(R.id.radius_ll_star_container_hj);
                WindowUtils.setVisibility(radiusLlStarContainerHj, View.GONE);

                RadiusLinearLayout radiusLlPieContainer = (RadiusLinearLayout) findCachedView(R.id.radius_ll_pie_container);
                WindowUtils.setVisibility(radiusLlPieContainer, View.VISIBLE);

                RadiusLinearLayout radiusLlNoHjContainer = (RadiusLinearLayout) findCachedView(R.id.radius_ll_no_hj_container);
                WindowUtils.setVisibility(radiusLlNoHjContainer, View.VISIBLE);

                RadiusLinearLayout radiusLlHjJjda = (RadiusLinearLayout) findCachedView(R.id.radius_ll_hj_jjda);
                WindowUtils.setVisibility(radiusLlHjJjda, View.GONE);

                AppCompatTextView tvFundLeftValue = (AppCompatTextView) findCachedView(R.id.tv_fund_left_value);
                tvFundLeftValue.setText(data.getAchievementRecent1Year());

                AppCompatTextView tvFundLeftKey = (AppCompatTextView) findCachedView(R.id.tv_fund_left_key);
                tvFundLeftKey.setText("近一年收益率");

                AppCompatTextView tvFundCenterValue = (AppCompatTextView) findCachedView(R.id.tv_fund_center_value);
                tvFundCenterValue.setText(data.getDailyRiseFall());

                AppCompatTextView tvFundCenterKey = (AppCompatTextView) findCachedView(R.id.tv_fund_center_key);
                tvFundCenterKey.setText("日跌涨幅");

                AppCompatTextView tvFundRightValue = (AppCompatTextView) findCachedView(R.id.tv_fund_right_value);
                tvFundRightValue.setText(data.getNetValue());

                AppCompatTextView tvFundRightKey = (AppCompatTextView) findCachedView(R.id.tv_fund_right_key);
                tvFundRightKey.setText("净值");

                AppCompatTextView tvFundRightTopValue = (AppCompatTextView) findCachedView(R.id.tv_fund_right_top_value);
                tvFundRightTopValue.setText(data.getDecodeSimilarRankingRecent3Year());

                AppCompatTextView tvFundRightTopKey = (AppCompatTextView) findCachedView(R.id.tv_fund_right_top_key);
                tvFundRightTopKey.setText("近3年同类排行");

                EvaluateStarView view_star_left = (EvaluateStarView) findCachedView(R.id.view_star_left);
                view_star_left.showStarRange(data.getSseRating() != null ? data.getSseRating() : 0);

                EvaluateStarView view_star_right = (EvaluateStarView) findCachedView(R.id.view_star_right);
                view_star_right.showStarRange(data.getInvestmentRating() != null ? data.getInvestmentRating() : 0);

                EvaluateStarView view_star1_left = (EvaluateStarView) findCachedView(R.id.view_star1_left);
                view_star1_left.showStarRange(data.getHaitongRating() != null ? data.getHaitongRating() : 0);

                EvaluateStarView view_star1_right = (EvaluateStarView) findCachedView(R.id.view_star1_right);
                view_star1_right.showStarRange(data.getJianFinancialInformation() != null ? data.getJianFinancialInformation() : 0);

                // The pie and the tab pager are built only here, so money funds never create
                // fragments or bind the indicator.
                bindPie(data);
                bindTabs(data);
                RadiusImageView radiusIvBg = (RadiusImageView) findCachedView(R.id.radius_iv_bg);
                // This layout picks the header background from the daily rise/fall flag instead of
                // the seven-day yield flag.
                radiusIvBg.setImageResource(iconByFlag.valueOf(data.getDailyRiseFallFlag()));
            }
        }
    }

    private void initData() {
        {
            // Type codes 3, 1 and 2 map to red, green and the deep font colour, with red also
            // passed to setDefault.
            LookupTable.Builder<Integer> builder = new LookupTable.Builder<Integer>();
            builder.put(3, ContextCompat.getColor(this, R.color.ict_color_red));
            builder.put(1, ContextCompat.getColor(this, R.color.ict_color_green));
            builder.put(2, ContextCompat.getColor(this, R.color.ict_color_font_double_deep));
            builder.setDefault(true, ContextCompat.getColor(this, R.color.ict_color_red));
            colorByType = builder.build();
        }

        {
            LookupTable.Builder<Integer> builder = new LookupTable.Builder<Integer>();
            builder.put(3, R.drawable.ic_fund_detail_hj_red_bg);
            builder.put(1, R.drawable.ic_fund_detail_hj_green_bg);
            builder.put(2, R.drawable.ic_fund_detail_hj_gray_bg);
            builder.setDefault(true, R.drawable.ic_fund_detail_hj_red_bg);
            iconByFlag = builder.build();
        }

        {
            // The keys are the label strings the pie and list builders look up, so they must match
            // the labels those builders produce.
            LookupTable.Builder<String> builder = new LookupTable.Builder<String>();
            builder.put("黑", ContextCompat.getColor(this, R.color.ict_color_black));
            builder.put("灰", ContextCompat.getColor(this, R.color.ict_color_font_double_deep));
            builder.put("股票", ContextCompat.getColor(this, R.color.ict_color_f10_star));
            builder.put("债券", ContextCompat.getColor(this, R.color.ict_color_fund_bond));
            builder.put("现金", ContextCompat.getColor(this, R.color.ict_color_fund_cash));
            builder.put("其他", ContextCompat.getColor(this, R.color.ict_color_fund_other));
            builder.setDefault(true, ContextCompat.getColor(this, R.color.ict_color_red));
            pieColors = builder.build();
        }

        // If the extra is missing, stockCode stays 0 and the detail request is sent with 0.
        Bundle args = getIntent().getBundleExtra("value");
        if (args != null) {
            stockCode = args.getInt("stockCode");
        }
    }

    private void initView() {
        // The scroll container is the view whose loading, error and content states showLoadState
        // switches between.
        setLoadSir((NestedScrollView) findCachedView(R.id.scroll_container));

        PieView pieView = (PieView) findCachedView(R.id.view_pie);
        // Passes the dash-line colour to the pie once, before any data is set.
        pieView.setNoFEColor(ContextCompat.getColor(this, R.color.ict_color_dash_line));
    }

    /**
     * Raw map from boxed view id to View, created lazily on first lookup.
     */
    private HashMap viewCache;

    /**
     * Returns the view for an id, calling findViewById only on a cache miss, so later lookups
     * reuse the stored reference.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(i);
        // A null result is also stored, but a stored null counts as a miss, so that id is looked
        // up again on the next call.
        if (view == null) {
            view = this.findViewById(i);
            this.viewCache.put(i, view);
        }

        return view;
    }
}
