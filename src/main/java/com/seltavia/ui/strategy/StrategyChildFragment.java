/*
 * Shows the strategy groups for one label inside the pager of StrategyHomeFragment. When the view
 * is set up, it builds a vertical RecyclerView with item spacing and a blank footer, then pulls
 * its groups from the parent by labelName through loadDataFromParent. The parent also calls
 * loadDataFromParent on the visible page after each later successful response. View lookups go
 * through a per-fragment id cache, which onDestroyView empties.
 */
package com.seltavia.ui.strategy;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.R;
import com.seltavia.adapter.learnsection.PrivateSchoolGroupAdapter;
import com.seltavia.base.binding.CourseMarker;
import com.seltavia.model.private_school.StrategyGroupData;
import com.seltavia.ui.base.BaseFragment;
import com.seltavia.util.LogUtil;
import com.seltavia.widget.divider.ItemSpaceDecoration;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 策略首页中单个标签下的分组列表
 */
public final class StrategyChildFragment extends BaseFragment<CourseMarker> {

    // 分组列表 adapter
    private final PrivateSchoolGroupAdapter adapter = new PrivateSchoolGroupAdapter();

    /**
     * Key this page uses to ask the parent for its groups; it stays null when the page is built
     * with the no-argument constructor.
     */
    private String labelName ;

    public StrategyChildFragment(String labelName) {
        super();
        this.labelName = labelName;
    }

    /**
     * The fragment manager rebuilds a page this way after a rotation or process death. Such a page
     * has no labelName, so it finds no groups in the parent.
     */
    public StrategyChildFragment() {
        super();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_strategy_child;
    }

    private final void initExtra() {

    }

    /**
     * initRecycler must run before loadData, because setAdapterData only hands data over once the
     * RecyclerView has an adapter attached.
     */
    @Override
    protected void initView3(View view) {
        initListener();
        initRecycler();
        initExtra();
        loadData();
        LogUtil.debugWithTag(getClassName2(),"initUI  -->"+toString());
    }

    private final void initListener() {
    }

    private final void initRecycler() {
        // 设置LayoutManager和ItemDecoration
        RecyclerView recycler_strategy_child_group = (RecyclerView) _$_findCachedViewById(R.id.recycler_strategy_child_group);
        recycler_strategy_child_group.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recycler_strategy_child_group.addItemDecoration(new ItemSpaceDecoration(getContext(), RecyclerView.VERTICAL, 20, false));
        recycler_strategy_child_group.setHasFixedSize(false);
        RecyclerView recycler_group = recycler_strategy_child_group;
        recycler_group.setAdapter(adapter);
        // An empty view 60dp tall goes in as the adapter footer, which leaves blank space under
        // the last group.
        final View footerView = new View(getContext());
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(60f)));
        adapter.addFooterView(footerView);
    }

    private final void loadData() {
        loadDataFromParent();
    }

    /**
     * dataList is null when the parent has no entry for labelName, and it is passed to the adapter
     * unchanged.
     */
    private final void setAdapterData(List<StrategyGroupData> dataList) {
        LogUtil.debugWithTag(getClassName2(), "setPrivateSchoolAdapter 子fragment  -->" + toString());
        RecyclerView recycler_strategy_child_group = (RecyclerView) _$_findCachedViewById(R.id.recycler_strategy_child_group);
        // Skips the update when the adapter is not yet attached, for example if the parent calls
        // in before initRecycler has run.
        if(recycler_strategy_child_group.getAdapter() != null){
            adapter.setNewData(dataList);
        }
    }


    @Override
    protected void onResumeVisible() {
        super.onResumeVisible();
    }

    /**
     * 加载父fragment中数据
     */
    public final void loadDataFromParent(){
        // Does nothing when the parent is not a StrategyHomeFragment, so the list keeps whatever
        // it showed before.
        Fragment parentFragment = getParentFragment();
        LogUtil.debugWithTag(getClassName2(), "obtainNewData parentFragment  -->" + parentFragment);
        if (parentFragment instanceof StrategyHomeFragment) {
            List<StrategyGroupData> groupDataList = ((StrategyHomeFragment) parentFragment).getGroupsByLabel(labelName);
            LogUtil.debugWithTag(getClassName2(), "obtainNewData -->" + groupDataList);
            setAdapterData(groupDataList);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Gives the parent one place to create pages, and every page it creates carries its label
     * name.
     */
    public static final class ChildFragmentFactory {
        private ChildFragmentFactory() {

        }

        public final StrategyChildFragment create(String labelName) {
            return new StrategyChildFragment(labelName);
        }
    }

    public static final StrategyChildFragment.ChildFragmentFactory factory = new StrategyChildFragment.ChildFragmentFactory();


    private HashMap _$_findViewCache;

    /**
     * On the first call for an id, the view is found under this fragment's root and stored by id.
     * Later calls return the stored view. Returns null without storing anything while the fragment
     * has no view.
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
        // The cache is emptied so a recreated view never gets views from the destroyed hierarchy.
        super.onDestroyView();
        this._$_clearFindViewByIdCache();
    }
}
