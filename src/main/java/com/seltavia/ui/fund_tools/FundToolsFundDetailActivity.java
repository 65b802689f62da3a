/*
 * Shows one fund's detail page. It takes a stock code from the launch bundle and asks
 * FundDetailViewModel to load the fund. It then binds the result into one of two layouts, chosen
 * by isHjType(). The Hj layout is a plain item list; the other layout has figures, star ratings,
 * an asset pie and a tabbed pager of FundDetailItemFragment pages. initView2 runs setup in a fixed
 * order, so the LookupTables built in initData exist before any data is bound. tabTitles and
 * fragments are rebuilt on each non-Hj bind, and the tab navigator reads tabTitles live through
 * getTabTitles.
 */
package com.seltavia.ui.fund_tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.R;
import com.seltavia.adapter.fund_tools.FundToolsDetailItemAdapter;
import com.seltavia.adapter.pager.TabPagerAdapter;
import com.seltavia.base.binding.CourseMarker;
import com.seltavia.util.FundDetailMapper;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.LookupTable;
import com.seltavia.util.WindowUtils;
import com.seltavia.h.tracking.TrackingEvents;
import com.seltavia.mvvm.viewmodel.fundtools.FundDetailViewModel;
import com.seltavia.model.fund_tools.FundToolsFundDetailData;
import com.seltavia.net.rx_net.livenet.LiveResource;
import com.seltavia.net.rx_net.livenet.ResourceStatus;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.ui.base.BaseFragment;
import com.seltavia.ui.fund_tools.fragmen.FundDetailItemFragment;
import com.seltavia.widget.CustomViewPager;
import com.seltavia.widget.EvaluateStarView;
import com.seltavia.widget.indicator.custom.CustomNavigator;
import com.seltavia.widget.indicator.custom.CustomNavigatorAdapter;
import com.seltavia.widget.pie.PieView;
import com.seltavia.widget.radius.RadiusImageView;
import com.seltavia.widget.radius.RadiusLinearLayout;
import com.seltavia.widget.radius.RadiusTextView;
import com.seltavia.widget.utils.DensityUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public final class FundToolsFundDetailActivity extends BaseActivity<CourseMarker> {

    /**
     * Holds the start entry point. The only instance is LAUNCHER, built through the public
     * constructor whose marker argument is ignored.
     */
    public static final class Launcher {
        private Launcher() {
        }

        /**
         * Puts the code under the key "stockCode" and leaves the navigation to
         * JumpRouter.startActivityWithBundle. initData reads that key back from the bundle extra
         * named "value".
         */
        public final void start(Context context, String stockCode) {
            Bundle bundle = new Bundle();
            bundle.putString("stockCode", stockCode);
            JumpRouter.startActivityWithBundle(context, FundToolsFundDetailActivity.class, bundle);
        }

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Shared launcher; callers use LAUNCHER.start(context, code) to open this screen.
     */
    public static final Launcher LAUNCHER = new Launcher(null);

    /**
     * Created lazily by findViewCached. It maps boxed view ids to the views found for them,
     * including null results.
     */
    private HashMap viewCache;
    /**
     * Pages of the non-Hj pager. initViewPager rebuilds them in step with tabTitles, so the two
     * lists keep the same length and order.
     */
    private final List<BaseFragment> fragments = new ArrayList();
    /**
     * Built in initData with keys 1 (red), 2 (green) and 3 (default colour). Used only by
     * initHjList as the flag colours for the Hj list.
     */
    private LookupTable<Integer> categoryColors;
    private LookupTable<Integer> categoryImages;
    private LookupTable<String> assetTypeColors;

    /**
     * Stays empty unless initData finds the "value" bundle. refreshData passes it to
     * loadFundDetail.
     */
    private String stockCode = "";

    private FundDetailViewModel viewModel;
    private final List<String> tabTitles = new ArrayList();
    /**
     * Set after the first ViewPagerHelper.bind, so later rebinds do not tie the indicator to the
     * pager again.
     */
    private boolean pagerIndicatorBound;

    /**
     * Read by the navigator callbacks on every count or title request, so they always see the
     * latest rebuilt list.
     */
    public final List<String> getTabTitles() {
        return tabTitles;
    }


    @Override
    protected void loadData() {
        super.loadData();
        // Sends the page-view tracking event after the base class has done its own loading.
        TrackingEvents.INSTANCE.trackFundDetailPageView();
    }

    @Override
    protected void initView2() {
        // initData must run before initViewModel. The LookupTables it builds are dereferenced in
        // bindFundInfo, and the Intrinsics.throwNpe branches fire if they are still null.
        initToolbar();
        initData();
        initView();
        initListener();
        initViewModel();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // Does nothing until initViewModel has assigned viewModel. After that, each call asks
        // again for the same stockCode.
        FundDetailViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.loadFundDetail(this.stockCode);
        }

    }

    private final void initViewModel() {
        this.viewModel = new ViewModelProvider(this).get(FundDetailViewModel.class);
        FundDetailViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        // Scoped to this activity's lifecycle. Every emission updates the load state, but only a
        // SUCCESS status reaches bindFundInfo, so loading and error emissions leave the bound
        // views alone.
        viewModel.getFundDetailLiveData().observe(this, new Observer<LiveResource<FundToolsFundDetailData>>() {

            @Override
            public final void onChanged(LiveResource<FundToolsFundDetailData> it) {
                showLoadState(it);
                if (it.status == ResourceStatus.SUCCESS) {
                    bindFundInfo(it.data);
                }

            }
        });
        // Starts the first load after the observer is in place, so the result is delivered to
        // bindFundInfo.
        refreshData();

    }

    private final void initToolbar() {
        // Status bar and navigation bar both use page_background_white, so the top of the screen
        // reads as one colour.
        setStatusBarBackground(true, R.color.page_background_white);
        setNavigateTitleAndBack("产品详情", true);
        getContext();
        setNavigateBackgroundColor(ContextCompat.getColor(this, R.color.page_background_white));
    }

    /**
     * An Hj fund hides the right-hand
     * figures, stars, pie and non-Hj container, and shows only the Hj list container. Any other
     * fund gets the reverse.
     */
    @SuppressLint({"ResourceType"})
    private final void bindFundInfo(FundToolsFundDetailData fundDetailData) {
        // Null data leaves whatever the views already show.
        if (fundDetailData == null) {
            return;

        }

        boolean isHj = fundDetailData.isHjType();
        // Name, code and fund type are filled in for both layouts. Everything below depends on
        // isHj.
        TextView infoView = (AppCompatTextView) this.findViewCached(R.id.tv_fund_name);
        Intrinsics.checkNotNullExpressionValue(infoView, "tv_fund_name");
        infoView.setText(fundDetailData.getFundName());
        infoView = (TextView) this.findViewCached(R.id.tv_fund_code);
        Intrinsics.checkNotNullExpressionValue(infoView, "tv_fund_code");
        infoView.setText(fundDetailData.getFundCode());
        TextView typeView = (RadiusTextView) this.findViewCached(R.id.radius_tv_fund_type);
        Intrinsics.checkNotNullExpressionValue(typeView, "radius_tv_fund_type");
        typeView.setText(fundDetailData.getDecodeFundType());


        // These six calls flip two groups. Five containers show only for non-Hj funds, and
        // radius_ll_hj_jjda shows only for Hj funds.
        WindowUtils.setVisibilityIfChanged(
                (LinearLayout) this.findViewCached(R.id.ll_fund_right_top), isHj ? View.GONE : View.VISIBLE
        );

        WindowUtils.setVisibilityIfChanged(
                (LinearLayout) this.findViewCached(R.id.ll_fund_right),
                isHj ? View.GONE : View.VISIBLE
        );



        WindowUtils.setVisibilityIfChanged(
                (RadiusLinearLayout) this.findViewCached(R.id.radius_ll_star_container), isHj ? View.GONE : View.VISIBLE
        );


        WindowUtils.setVisibilityIfChanged(
                (RadiusLinearLayout) this.findViewCached(R.id.radius_ll_pie_container), isHj ? View.GONE : View.VISIBLE
        );

        WindowUtils.setVisibilityIfChanged(
                (RadiusLinearLayout) this.findViewCached(R.id.radius_ll_no_hj_container), isHj ? View.GONE : View.VISIBLE
        );

        WindowUtils.setVisibilityIfChanged(
                (RadiusLinearLayout) this.findViewCached(R.id.radius_ll_hj_jjda), isHj ? View.VISIBLE : View.GONE
        );


        // The Hj branch fills only the left and center figures, because the right-hand figures are
        // hidden for this type.
        if (isHj) {

            TextView leftValueView;
            leftValueView = (AppCompatTextView) this.findViewCached(R.id.tv_fund_left_value);
            Intrinsics.checkNotNullExpressionValue(leftValueView, "tv_fund_left_value");
            leftValueView.setText(fundDetailData.getYieldRecent7Day());
            TextView labelView = (AppCompatTextView) this.findViewCached(R.id.tv_fund_left_key);
            Intrinsics.checkNotNullExpressionValue(labelView, "tv_fund_left_key");
            labelView.setText("七日年化收益率");
            labelView = (AppCompatTextView) this.findViewCached(R.id.tv_fund_center_value);
            Intrinsics.checkNotNullExpressionValue(labelView, "tv_fund_center_value");
            labelView.setText(fundDetailData.getYieldPer10000());
            labelView = (AppCompatTextView) this.findViewCached(R.id.tv_fund_center_key);
            Intrinsics.checkNotNullExpressionValue(labelView, "tv_fund_center_key");
            labelView.setText("万份收益");

            // The Hj branch fills its item list instead of building tabs.
            this.initHjList(fundDetailData);
            RadiusImageView ivBg = (RadiusImageView)this.findViewCached(R.id.radius_iv_bg);
            LookupTable<Integer> images = this.categoryImages;
            // Uses the fixed key 1 rather than the fund's flag, so an Hj card always gets
            // bg_fund_tools_detail_card_red.
            if (images != null) {
                ivBg.setImageResource(images.valueOf(1));
            } else {
                Intrinsics.throwNpe();
                throw null;
            }

        } else {

            TextView fundTextView;
            // Non-Hj funds fill all four figure slots: left, center, right and right-top.
            fundTextView = (AppCompatTextView) this.findViewCached(R.id.tv_fund_left_value);
            Intrinsics.checkNotNullExpressionValue(fundTextView, "tv_fund_left_value");
            fundTextView.setText(fundDetailData.getYieldRecent1Year());
            fundTextView = (AppCompatTextView) this.findViewCached(R.id.tv_fund_left_key);
            Intrinsics.checkNotNullExpressionValue(fundTextView, "tv_fund_left_key");
            fundTextView.setText("近一年收益率");
            fundTextView = (AppCompatTextView) this.findViewCached(R.id.tv_fund_center_value);
            Intrinsics.checkNotNullExpressionValue(fundTextView, "tv_fund_center_value");
            fundTextView.setText(fundDetailData.getDailyRiseFall());
            fundTextView = (AppCompatTextView) this.findViewCached(R.id.tv_fund_center_key);
            Intrinsics.checkNotNullExpressionValue(fundTextView, "tv_fund_center_key");
            fundTextView.setText("日跌涨幅");


            fundTextView = (AppCompatTextView) this.findViewCached(R.id.tv_fund_right_value);
            Intrinsics.checkNotNullExpressionValue(fundTextView, "tv_fund_right_value");
            fundTextView.setText(fundDetailData.getNetValue());
            fundTextView = (AppCompatTextView) this.findViewCached(R.id.tv_fund_right_key);
            Intrinsics.checkNotNullExpressionValue(fundTextView, "tv_fund_right_key");
            fundTextView.setText("净值");

            fundTextView = (AppCompatTextView) this.findViewCached(R.id.tv_fund_right_top_value);
            Intrinsics.checkNotNullExpressionValue(fundTextView, "tv_fund_right_top_value");
            fundTextView.setText(fundDetailData.getDecodeSimilarRankingRecent3Year());
            fundTextView = (AppCompatTextView) this.findViewCached(R.id.tv_fund_right_top_key);
            Intrinsics.checkNotNullExpressionValue(fundTextView, "tv_fund_right_top_key");
            fundTextView.setText("近3年同类排行");

            EvaluateStarView starL = (EvaluateStarView) this.findViewCached(R.id.view_star_left);
            Integer rating = fundDetailData.getSseRating();
            // A null rating is shown as 0 stars.
            starL.showStarRange(rating != null ? rating.intValue() : 0);

            EvaluateStarView starR = (EvaluateStarView) this.findViewCached(R.id.view_star_right);
            rating = fundDetailData.getInvestmentRating();
            // Same null-to-0 rule for the second star row.
            starR.showStarRange(rating != null ? rating.intValue() : 0);

            this.bindPie(fundDetailData);
            // Builds tabs and fragments anew in tabTitles and fragments.
            this.initTabs(fundDetailData);

            RadiusImageView ivBg = (RadiusImageView)this.findViewCached(R.id.radius_iv_bg);
            LookupTable<Integer> images = this.categoryImages;
            if (images != null) {
                // The card background follows the daily rise/fall flag. Flag 1 gives the red card,
                // 2 the green card and 3 the grey card, per initData.
                ivBg.setImageResource(images.valueOf(fundDetailData.getDailyRiseFallFlag()));
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }

    }

    private final void bindPie(FundToolsFundDetailData fundDetailData) {
        // Pie slices come from FundDetailMapper using the asset-type colours. The five text fields
        // below show the ratios and the net-asset total as strings.
        PieView pieView = (PieView) this.findViewCached(R.id.view_pie);
        FundDetailMapper mapper = FundDetailMapper.INSTANCE;
        LookupTable<String> colors = this.assetTypeColors;
        if (colors != null) {
            // assetTypeColors is non-null only after initData has run. The else branch throws
            // otherwise.
            pieView.setData(mapper.buildPieData(fundDetailData, colors));
            TextView ratioView = (TextView) this.findViewCached(R.id.tv_fund_pie_gp_value);
            Intrinsics.checkNotNullExpressionValue(ratioView, "tv_fund_pie_gp_value");
            ratioView.setText(fundDetailData.getStockRatio());
            ratioView = (TextView) this.findViewCached(R.id.tv_fund_pie_zq_value);
            Intrinsics.checkNotNullExpressionValue(ratioView, "tv_fund_pie_zq_value");
            ratioView.setText(fundDetailData.getBounRatio());
            ratioView = (TextView) this.findViewCached(R.id.tv_fund_pie_xj_value);
            Intrinsics.checkNotNullExpressionValue(ratioView, "tv_fund_pie_xj_value");
            ratioView.setText(fundDetailData.getCashRatio());
            ratioView = (TextView) this.findViewCached(R.id.tv_fund_pie_qt_value);
            Intrinsics.checkNotNullExpressionValue(ratioView, "tv_fund_pie_qt_value");
            ratioView.setText(fundDetailData.getOtherRatio());
            ratioView = (TextView) this.findViewCached(R.id.tv_fund_pie_total_value);
            Intrinsics.checkNotNullExpressionValue(ratioView, "tv_fund_pie_total_value");
            ratioView.setText(fundDetailData.getNetAssets());

        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    private final void initTabs(FundToolsFundDetailData fundDetailData) {
        // The pager goes first, because the navigator set up next reads tabTitles, which
        // initViewPager has just rebuilt.
        this.initViewPager(fundDetailData);
        this.initNavigator(fundDetailData);
    }

    private final void initNavigator(FundToolsFundDetailData fundDetailData) {
        getContext();
        // A fresh navigator is built on each bind. Smooth scroll and adjust mode are off, and
        // pivot scroll is on.
        CustomNavigator navigator = new CustomNavigator(this);
        navigator.setSmoothScroll(false);
        navigator.setAdjustMode(false);
        navigator.setEnablePivotScroll(true);
        CustomNavigatorAdapter titleAdapter = new CustomNavigatorAdapter(
        16.0F,
        16.0F,
        Color.parseColor("#071131"),
        Color.parseColor("#64697F"),
        6,
        30,
        Color.parseColor("#FFBA00"),
        Color.parseColor("#FFBA00"),
        3.0F);

        // The vertical offset is given as 13dp and converted to pixels through DensityUtil.
        titleAdapter.setYOffset(DensityUtil.Companion.getInstance().dp2px(13.0F));
        titleAdapter.setMode(2);
        // Tab count and titles are supplied on demand from tabTitles. A tab click in this callback
        // moves the view_no_hj pager to that position.
        titleAdapter.setOnTabSameClick(new CustomNavigatorAdapter.OnTabCallBack() {

            @Override
            public void onTabClick(int position) {
                CustomViewPager pager = (CustomViewPager) findViewCached(R.id.view_no_hj);
                Intrinsics.checkNotNullExpressionValue(pager, "view_no_hj");
                pager.setCurrentItem(position);
            }

            @Override
            public int onTabCount() {
                // This stays in sync after a rebind because initViewPager clears and refills the
                // same list instance.
                return getTabTitles().size();
            }

            @Override
            public String onTabTitle(int position) {
                return getTabTitles().get(position);
            }
        });

        navigator.setAdapter(titleAdapter);
        MagicIndicator indicator = (MagicIndicator) this.findViewCached(R.id.magic_indicator);
        Intrinsics.checkNotNullExpressionValue(indicator, "magic_indicator");
        indicator.setNavigator(navigator);
        // ViewPagerHelper.bind attaches a page-change listener to the pager. Repeating it on each
        // bind would stack duplicate listeners, so the flag limits it to the first non-Hj bind.
        if (!this.pagerIndicatorBound) {
            ViewPagerHelper.bind((MagicIndicator) this.findViewCached(R.id.magic_indicator),
                    (CustomViewPager) this.findViewCached(R.id.view_no_hj));
            this.pagerIndicatorBound = true;
        }
    }

    private final void initViewPager(FundToolsFundDetailData fundDetailData) {
        boolean fundTypeZq = fundDetailData.isZQType();
        // Both lists are cleared first, so a repeated bind replaces the pages instead of appending
        // to them.
        this.tabTitles.clear();
        this.fragments.clear();
        this.tabTitles.add("业绩表现");
        this.tabTitles.add("基金档案");
        // Tab count depends on the fund type. A ZQ fund gets two tabs (fragment indices 0 and 1);
        // any other fund also gets the third tab with index 2.
        if (!fundTypeZq) {

            this.tabTitles.add("基金经理变动情况");

        }

        this.fragments.add(
                FundDetailItemFragment.Companion.newInstance(fundDetailData, 0)
        );
        this.fragments.add(
                FundDetailItemFragment.Companion.newInstance(fundDetailData, 1)
        );

        // Uses the same condition as the title list, so each title has its matching fragment at
        // the same index.
        if (!fundTypeZq) {

            this.fragments.add(

                    FundDetailItemFragment.Companion.newInstance(fundDetailData, 2)

            );
        }

        // The adapter takes the field lists together with the support FragmentManager.
        TabPagerAdapter adapter = new TabPagerAdapter(
                this.getSupportFragmentManager(),
                this.fragments,
                this.tabTitles);
        CustomViewPager pager = (CustomViewPager) this.findViewCached(R.id.view_no_hj);
        Intrinsics.checkNotNullExpressionValue(pager, "view_no_hj");
        pager.setAdapter(adapter);
        pager = (CustomViewPager) this.findViewCached(R.id.view_no_hj);
        Intrinsics.checkNotNullExpressionValue(pager, "view_no_hj");
        // The limit equals the page count, 2 or 3, so every tab's fragment is kept alive while
        // switching tabs.
        pager.setOffscreenPageLimit(this.fragments.size());

    }

    private final void initHjList(FundToolsFundDetailData fundDetailData) {
        RecyclerView recyclerView = (RecyclerView) this.findViewCached(R.id.recycler_hj_jjda);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recycler_hj_jjda");
        this.getContext();
        // Vertical, non-reversed layout. setHasFixedSize tells RecyclerView that item changes do
        // not resize the list itself.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ((RecyclerView) this.findViewCached(R.id.recycler_hj_jjda)).setHasFixedSize(true);
        recyclerView = (RecyclerView) this.findViewCached(R.id.recycler_hj_jjda);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recycler_hj_jjda");
        FundDetailMapper mapper = FundDetailMapper.INSTANCE;
        LookupTable<String> assetColors = this.assetTypeColors;
        if (assetColors != null) {
            LookupTable<Integer> flagColors = this.categoryColors;
            if (flagColors != null) {
                // The list items come from the mapper, which is given both the asset-type colours
                // and the flag colours. Both tables must already exist, or the else branches
                // throw.
                List list = mapper.buildHjItems(fundDetailData, assetColors, flagColors);

                // A new adapter is set on each Hj bind, replacing any earlier list contents.
                FundToolsDetailItemAdapter itemAdapter = new FundToolsDetailItemAdapter(list);
                recyclerView.setAdapter(itemAdapter);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    private final void initData() {
        // Flag colours use three keys: 1 maps to profileRedNormal, 2 to profileGreenNormal and 3
        // to fund_value_default. The builder's default is also set to fund_value_default.
        LookupTable.Builder categoryColorBuilder = new LookupTable.Builder<>();
        getContext();
        categoryColorBuilder.put(3, ContextCompat.getColor(this, R.color.fund_value_default));
        getContext();
        categoryColorBuilder.put(1, ContextCompat.getColor(this, R.color.profileRedNormal));
        getContext();
        categoryColorBuilder.put(2, ContextCompat.getColor(this, R.color.profileGreenNormal));
        getContext();
        categoryColorBuilder.setDefault(true, ContextCompat.getColor(this, R.color.fund_value_default));
        this.categoryColors = categoryColorBuilder.build();
        // background images, looked up by the daily rise/fall flag
        LookupTable.Builder imageBuilder = new LookupTable.Builder<>();
        // Keys match the flag colour table: 1 red card, 2 green card, 3 grey card, with grey also
        // set as the builder default.
        imageBuilder.put(3, R.mipmap.bg_fund_tools_detail_card_grey);
        imageBuilder.put(1, R.mipmap.bg_fund_tools_detail_card_red);
        imageBuilder.put(2, R.mipmap.bg_fund_tools_detail_card_green);
        imageBuilder.setDefault(true, R.mipmap.bg_fund_tools_detail_card_grey);
        this.categoryImages = imageBuilder.build();
        // Asset-type colours are keyed by text labels rather than numbers. These labels are what
        // bindPie and initHjList pass to the mapper as the colour source.
        LookupTable.Builder assetTypeColorBuilder = new LookupTable.Builder<>();
        getContext();
        assetTypeColorBuilder.put("黑", ContextCompat.getColor(this, R.color.text_black));
        getContext();
        assetTypeColorBuilder.put("灰", ContextCompat.getColor(this, R.color.fund_value_default));
        getContext();
        assetTypeColorBuilder.put("股票", ContextCompat.getColor(this, R.color.profile_897FF7));
        getContext();
        assetTypeColorBuilder.put("债券", ContextCompat.getColor(this, R.color.text_tip_dark));
        getContext();
        assetTypeColorBuilder.put("现金", ContextCompat.getColor(this, R.color.profileGreenBg));
        getContext();
        assetTypeColorBuilder.put("其他", ContextCompat.getColor(this, R.color.text_common_4));
        getContext();
        assetTypeColorBuilder.setDefault(true, ContextCompat.getColor(this, R.color.fund_value_default));
        this.assetTypeColors = assetTypeColorBuilder.build();
        // The stock code is read from the bundle stored under "value". If that bundle is absent,
        // stockCode keeps its initial empty value.
        Bundle extras = this.getIntent().getBundleExtra("value");
        if (extras != null) {
            this.stockCode = extras.getString("stockCode");
        }

    }

    private final void initListener() {
    }

    private final void initView() {

        // The scroll container is handed to the base class as the load-state target used by
        // showLoadState.
        this.setLoadSir((NestedScrollView) this.findViewCached(R.id.scroll_container));
        PieView pieView = (PieView) this.findViewCached(R.id.view_pie);
        this.getContext();
        // Sets the pie's no-data colour up front, before any fund data arrives.
        pieView.setNoFEColor(ContextCompat.getColor(this, R.color.fund_pie_empty));

    }

    // Looks up a view by id once and caches it for later calls.
    public View findViewCached(int id) {

        // The cache map is created on first use, so lookups work whatever the call order.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        // A cached null is treated as a miss, so an id that is not in the layout is searched for
        // again on every call.
        if (view == null) {

            view = this.findViewById(id);
            this.viewCache.put(id, view);

        }

        return view;

    }

    @Override
    protected boolean isStatusBarEnabled() {
        // Turns on the base class's status-bar handling for this screen.
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fund_tools_fund_detail;
    }

    /**
     * Static entry point that lets code outside this class run the private bindFundInfo on a given
     * activity instance.
     */
    public static final void bindData(FundToolsFundDetailActivity fundDetailActivity, FundToolsFundDetailData mapFundDetailData) {
        fundDetailActivity.bindFundInfo(mapFundDetailData);
    }
}
