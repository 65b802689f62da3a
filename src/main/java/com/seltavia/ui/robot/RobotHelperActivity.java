/*
 * Help center screen that requests robot question data once on start and shows it in two parts.
 * Quick questions fill a two-column grid, and tapping one opens a robot chat with that item's key.
 * Classified question groups each become a page in a ViewPager, with a scrolling tab indicator
 * bound to it. Views are looked up through findViewCached. The static helpers forward to private
 * methods, and the anonymous network callback calls those helpers.
 */
package com.seltavia.ui.robot;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.adapter.learnsection.FragmentTitlePagerAdapter;
import com.seltavia.adapter.robot.RobotGuideAdapter;
import com.seltavia.mvp.presenter.BasePresenter;
import com.seltavia.net.api.RobotRequests;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.util.RobotChatHelper;
import com.seltavia.model.robot.RobotBean;
import com.seltavia.model.robot.RobotData;
import com.seltavia.model.robot.Tab;
import com.seltavia.model.robot.TabList;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.ui.base.BaseFragment;
import com.seltavia.widget.divider.GridSpacingItemDecoration;
import com.seltavia.widget.indicator.MyNavigatorAdapter;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public final class RobotHelperActivity extends BaseActivity<BasePresenter> {

    /**
     * Lazily created map from view id to the view found for it; used only by findViewCached.
     */
    private HashMap viewCache;

    private final RobotGuideAdapter guideAdapter = new RobotGuideAdapter();

    /**
     * Forwards to setupTabs. The raw list is passed on unchecked as a list of TabList.
     */
    public static final void updateClassifyList(RobotHelperActivity activity, List list) {
        activity.setupTabs(list);
    }

    public static final void applyViewVisibility(RobotHelperActivity activity, View view, int visibility) {
        activity.setViewVisibility(view, visibility);
    }

    /**
     * Grid with 2 spans in vertical orientation (1), with 7 dp spacing between items. Item clicks
     * read the tapped Tab back from the same adapter; a null item opens nothing.
     */
    private final void setupRecycler() {
        RecyclerView recycler = (RecyclerView) this.findViewCached(R.id.recycler);
        recycler.setLayoutManager(new GridLayoutManager(this, 2, 
                1, false));
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(2, DensityUtil.dp2px(7F), false);
        recycler = (RecyclerView) this.findViewCached(R.id.recycler);
        recycler.addItemDecoration(decoration);
        recycler = (RecyclerView) this.findViewCached(R.id.recycler);
        recycler.setHasFixedSize(true);
        recycler = (RecyclerView) this.findViewCached(R.id.recycler);
        recycler.setAdapter(this.guideAdapter);
        this.guideAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Tab tab = RobotHelperActivity.this.getGuideAdapter().getItem(position);
                if (tab != null) {
                    RobotChatHelper.companion.getInstance().openRobotChat(RobotHelperActivity.this, tab.getKey());
                }

            }
        });
    }

    /**
     * Must run after the pager has its adapter, because the navigator adapter is built from the
     * pager. The numeric and color arguments are passed to MyNavigatorAdapter as they stand.
     */
    private final void setupIndicator() {
        this.getContext();
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setSmoothScroll(false);
        navigator.setAdjustMode(false);
        navigator.setEnablePivotScroll(true);
        navigator.setLeftPadding(DensityUtil.dp2px((float) 14));
        navigator.setRightPadding(DensityUtil.dp2px((float) 14));
        ViewPager viewPager = (ViewPager) this.findViewCached(R.id.view_pager);
        MyNavigatorAdapter navigatorAdapter = new MyNavigatorAdapter(viewPager, (float) 18, 
                (float) 16, Color.parseColor("#071131"), Color.parseColor("#64697F"), 8,  72, Color.parseColor("#FFD118"), (float) 4);
        navigatorAdapter.setYOffset(DensityUtil.dp2px((float) 12));
        navigatorAdapter.setMode(1);
        navigator.setAdapter(navigatorAdapter);
        MagicIndicator indicator = (MagicIndicator) this.findViewCached(R.id.magic_indicator);
        indicator.setNavigator(navigator);
        // Keeps the indicator and pager in step in both directions: page scrolls move the
        // indicator, and the indicator's clicks change the page.
        ViewPagerHelper.bind((MagicIndicator) this.findViewCached(R.id.magic_indicator), (ViewPager) this.findViewCached(R.id.view_pager));
        ViewPager pager = (ViewPager) this.findViewCached(R.id.view_pager);
        pager.setCurrentItem(0);
    }

    /**
     * Builds one page per TabList, with titles and fragments kept at matching indices. A null list
     * leaves the pager without an adapter and the indicator unset. An empty list gives a pager
     * with zero pages.
     */
    private final void setupTabs(List<TabList> tab) {
        if (tab != null) {
            List<String> titles = new ArrayList<>();
            List<BaseFragment> fragments = new ArrayList<>();
            for (TabList tabList : tab) {
                titles.add(tabList.getTab());
                fragments.add(RobotQuestionFragment.Companion.newInstance(tabList));
            }

            FragmentTitlePagerAdapter pagerAdapter = new FragmentTitlePagerAdapter(this.getSupportFragmentManager(), 
                    fragments, titles);
            ViewPager viewPager = (ViewPager) this.findViewCached(R.id.view_pager);
            viewPager.setAdapter(pagerAdapter);
            this.setupIndicator();
        }

    }

    /**
     * Shows the loading view, then hides it in both the success and the failure callback. The
     * request passes the activity's token as its first argument.
     */
    private final void loadRobotData() {
        this.showLoading();
        RobotRequests.RobotRequestsCompanion requests = RobotRequests.companion;
        String netTag = this.getToken();
        requests.fetchRobotQuestions(netTag, new BaseResultCallback<RobotBean>() {
            @Override
            public void onSuccess(RobotBean data) {
                RobotHelperActivity.this.hideLoading();
                if (data != null) {
                    RobotData robotData = data.getData();
                    if (robotData != null) {
                        // The grid is hidden first and made visible again only when the quick
                        // question list is non-null and non-empty. A null or empty list therefore
                        // leaves it hidden.
                        RobotHelperActivity.applyViewVisibility(RobotHelperActivity.this, (RecyclerView) RobotHelperActivity.this.findViewCached(R.id.recycler), View.GONE);
                        RobotHelperActivity.this.getGuideAdapter().setNewData(robotData.getQuickQuestionList());
                        Collection quickQuestionList = robotData.getQuickQuestionList();
                        if (quickQuestionList != null && quickQuestionList.isEmpty() == false) {
                            RobotHelperActivity.applyViewVisibility(RobotHelperActivity.this, (RecyclerView) RobotHelperActivity.this.findViewCached(R.id.recycler), View.VISIBLE);
                        }
                        // Tabs are built even when the quick question list is empty; setupTabs
                        // ignores a null list.
                        RobotHelperActivity.updateClassifyList(RobotHelperActivity.this, robotData.getClassifyQuestionList());
                    }
                }
            }

            // On failure only the loading view goes away; the grid and tabs stay as the layout
            // left them.
            @Override
            public void onDealFail(String errorMsg, int errorCode) {
                RobotHelperActivity.this.hideLoading();
            }
        });
    }

    private final void initData() {
        this.setNavigateTitleAndBack("客服中心", true);
    }

    public final RobotGuideAdapter getGuideAdapter() {
        return this.guideAdapter;
    }

    /**
     * The recycler and its click handling are set up before the request, so results can be bound
     * as soon as they arrive.
     */
    @Override
    protected void initView2() {
        this.setDefaultStatusBarBackground();
        this.initData();
        this.setupRecycler();
        this.loadRobotData();
    }

    /**
     * Caches each lookup by id. A null result is cached too, but it is looked up again on the next
     * call because the cached value is null.
     */
    public View findViewCached(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_robot_helper;
    }
}
