/*
 * Hosts the strategy label tabs and the data behind them. The strategy list is requested through
 * StrategyListViewModel when the view is set up, on each onResume and on pull-to-refresh, and the
 * LiveResource result is observed. The first successful result after the view is created
 * (currentPage == -1) fills groupsByLabel and builds one StrategyChildFragment per label, a pager
 * adapter and a MagicIndicator navigator. Later results only refill groupsByLabel and tell the
 * visible child to reload. Children read their groups back through getGroupsByLabel, so the map
 * must be filled before pages load. onDestroyView resets currentPage, so the next view rebuilds
 * everything.
 */
package com.seltavia.ui.strategy;

import android.graphics.Color;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.seltavia.R;
import com.seltavia.adapter.TitledFragmentAdapter;
import com.seltavia.base.binding.CourseMarker;
import com.seltavia.h.tracking.TrackingEvents;
import com.seltavia.model.private_school.StrategyGroupData;
import com.seltavia.model.private_school.StrategyListData;
import com.seltavia.model.private_school.StrategyTitleData;
import com.seltavia.net.rx_net.livenet.LiveResource;
import com.seltavia.net.rx_net.livenet.ResourceStatus;
import com.seltavia.ui.base.BaseFragment;
import com.seltavia.util.LogUtil;
import com.seltavia.viewmodel.strategy.StrategyListViewModel;
import com.seltavia.widget.NoScrollViewPager;
import com.seltavia.widget.indicator.CSNavigator;
import com.seltavia.widget.indicator.CSNavigatorAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public final class StrategyHomeFragment extends BaseFragment<CourseMarker> {

    // viewModel
    private StrategyListViewModel viewModel;

    /**
     * Built in setupPages; the page-change listener reads it for tab titles and handleStrategyList
     * reads it to find the current child.
     */
    private TitledFragmentAdapter pagerAdapter;

    // 子 fragment
    private final List<BaseFragment> pages = new ArrayList<>();

    /**
     * Groups keyed by label name, kept in the order the labels arrived; if a label name repeats,
     * the later entry's groups win. The map is cleared and refilled on every successful response.
     */
    private final Map<String, List<StrategyGroupData>> groupsByLabel = new LinkedHashMap<>();

    // 当前显示页面
    private int currentPage = -1;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_strategy_home;
    }

    private final void initExtra() {

    }

    @Override
    protected void initView3(View view) {
        initListener();
        initExtra();
        initRefreshLayout();
        // The view model goes last because it issues the first request, and its observer then
        // works on the refresh layout and pager of this view.
        initViewModel();
    }

    private final void initListener() {
    }


    @Override
    protected void onResumeVisible() {
        super.onResumeVisible();
        TrackingEvents.INSTANCE.trackStrategyPageView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests again on every resume, on top of the request from initViewModel, so coming back
        // to the page reloads the list.
        requestStrategies();
    }

    private final void initRefreshLayout(){
        SmartRefreshLayout refresh_layout = (SmartRefreshLayout) _$_findCachedViewById(R.id.refresh_layout);
        // Only pull-down refresh is enabled, and it just issues a new list request.
        refresh_layout.setEnableLoadMore(false);
        refresh_layout.setOnRefreshListener(
                new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout it) {
                        requestStrategies();
                    }
                }
        );
    }

    /**
     * Must run after setupPages, since the navigator adapter takes the pager and ViewPagerHelper
     * ties indicator movement to that pager's adapter and scrolling.
     */
    private final void initNavigator() {
        NoScrollViewPager view_page = (NoScrollViewPager) _$_findCachedViewById(R.id.view_page);
        MagicIndicator magic_indicator = (MagicIndicator) _$_findCachedViewById(R.id.magic_indicator);
        CSNavigator navigator = new CSNavigator(getContext());
        navigator.setAdjustMode(true);
        CSNavigatorAdapter adapter = new CSNavigatorAdapter(view_page,18f,16f,Color.parseColor("#071131"),Color.parseColor("#64697F"),8,50,Color.parseColor("#FFD118"),4f);
        navigator.setAdapter(adapter);
        magic_indicator.setNavigator(navigator);
        ViewPagerHelper.bind(magic_indicator, view_page);
        // Jumps without animation to the page chosen from currentLabel in setupPages.
        view_page.setCurrentItem(currentPage,false);
    }

    private final void initViewModel() {
        viewModel = new ViewModelProvider(this).get(StrategyListViewModel.class);
        if (viewModel != null) {
            LiveData<LiveResource<StrategyListData>> strategyList = viewModel.getStrategyList();
            if (strategyList != null) {
                // Bound to the view lifecycle, so the observer goes away with each view and
                // initView3 registers a fresh one.
                strategyList.observe(getViewLifecycleOwner(), (LiveResource<StrategyListData> it) -> {
                    // 加载中以外的状态都结束刷新
                    if (it.status != ResourceStatus.LOADING) {
                        // Both success and failure stop the refresh spinner; on failure the pages
                        // and groupsByLabel stay as they were.
                        hideRefresh();
                        if (it.status == ResourceStatus.SUCCESS) {
                            handleStrategyList(it.data);
                        }
                    }
                });
            }
        }
        requestStrategies();
    }

    private final void hideRefresh() {
        ((SmartRefreshLayout) _$_findCachedViewById(R.id.refresh_layout)).finishRefresh();
    }
    private final void setupPages(List<StrategyTitleData> titles){
        // With no labels, an adapter with no titles is installed and currentPage stays -1, so the
        // next successful result tries to build the pages again.
        if(titles == null || titles.isEmpty()){
            pagerAdapter = new TitledFragmentAdapter(getChildFragmentManager(), pages, new ArrayList<String>());
            NoScrollViewPager view_page = (NoScrollViewPager) _$_findCachedViewById(R.id.view_page);
            view_page.setAdapter(pagerAdapter);
            return;
        }

        // Old children are dropped before the new list is built, so pages matches titles one to
        // one.
        pages.clear();
        List<String> fragmentTitles =  new ArrayList<>();
        int index = 0;
        // Example: for labels whose currentLabel values are 0, 1, 1, currentPage becomes 1 and
        // index ends at 3.
        for (StrategyTitleData titleData : titles) {
            LogUtil.debugWithTag(getClassName2(), "创建 子 fragment：开始");
            StrategyChildFragment itemFragment = StrategyChildFragment.factory.create(titleData.getLabelName());
            LogUtil.debugWithTag(getClassName2(), "创建 子 fragment：结束："+itemFragment);

            pages.add(itemFragment);
            fragmentTitles.add(titleData.getLabelName());
            // The first label with currentLabel == 1 picks the initial page, and only while
            // currentPage is unset. If no label is marked, the first page is chosen below.
            if( currentPage == -1 && titleData.getCurrentLabel() == 1) {
                currentPage = index;
            }
            index++;
        }
        if (currentPage == -1) currentPage = 0;

        pagerAdapter = new TitledFragmentAdapter(getChildFragmentManager(), pages, fragmentTitles);
        NoScrollViewPager view_page = (NoScrollViewPager) _$_findCachedViewById(R.id.view_page);
        view_page.setAdapter(pagerAdapter);
        view_page.setNoScroll(true);
        // The offscreen limit equals the page count, so the pager keeps every child alive, along
        // with its loaded list, across tab switches.
        view_page.setOffscreenPageLimit(pages.size());
        view_page.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // String.valueOf turns a missing adapter or title into the text "null" rather than
                // failing.
                TrackingEvents.INSTANCE.trackStrategyTabClick(String.valueOf(pagerAdapter !=null ? pagerAdapter.getPageTitle(position) : null));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 请求策略列表
     */
    private final void requestStrategies() {
        // Does nothing while viewModel is still unset.
        if (viewModel != null) viewModel.loadStrategyList();
    }

    private final void handleStrategyList(StrategyListData data) {
        // groupsByLabel is filled before any child is created or told to reload, so
        // loadDataFromParent finds the new groups.
        groupsByLabel.clear();
        if(data != null) {
            if(data.getLabels() != null){
                for (StrategyTitleData strategyTitleData: data.getLabels()) {
                    groupsByLabel.put(strategyTitleData.getLabelName(),strategyTitleData.getGroups());
                }
            }
        }
        // currentPage is -1 only before pages exist for this view, so the tabs are built once per
        // view. Later responses do not rebuild them, even if the labels differ.
        if( currentPage == -1 ) {
            setupPages(data != null ? data.getLabels() : null);
            initNavigator();
        }else {
            int currentItem = ((NoScrollViewPager) _$_findCachedViewById(R.id.view_page)).getCurrentItem();
            // Only the child at the pager's current position reloads here; the other pages keep
            // their data until they load again.
            Object frg = pagerAdapter != null ? pagerAdapter.getItem(currentItem) : null;
            LogUtil.debugWithTag(getClassName2(), "更新当前条目：currentItem："+currentItem);
            if (frg instanceof StrategyChildFragment) {
                ((StrategyChildFragment) frg).loadDataFromParent();
            }
        }

    }

    public static final class HomeFragmentFactory {
        private HomeFragmentFactory() {

        }

        public final StrategyHomeFragment create(){
            return new StrategyHomeFragment();
        }
    }

    public final List<StrategyGroupData> getGroupsByLabel(String labelName) {
        // Returns null when the last successful response had no label with this name.
        return groupsByLabel.get(labelName);
    }

    /**
     * Single shared factory; create returns a new fragment on every call.
     */
    public static final HomeFragmentFactory factory = new HomeFragmentFactory();

    @Override
    public void onStop() {
        super.onStop();
    }
    private HashMap _$_findViewCache;

    /**
     * Same per-fragment id cache as in the child page: lookups go under the fragment's root, and
     * the result is null while there is no view.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }

    public void onDestroyView() {
        super.onDestroyView();
        this._$_clearFindViewByIdCache();
        // Reset so that the first result for a recreated view rebuilds the pages and the
        // navigator, and chooses the initial page from currentLabel again.
        currentPage = -1;
    }
}
