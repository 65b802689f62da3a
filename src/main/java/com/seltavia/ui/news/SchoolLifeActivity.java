/*
 * Lists school-life stories in a RecyclerView. initView2 sets the title, the empty-state content
 * and the list with its inset divider and adapter; the request runs only from refreshData. The
 * request shows a loading state and then either fills the adapter and adds a footer, shows the
 * mask when there are no items, or shows the retry layout on failure. Page time is timed from
 * onPageResume to onPagePause.
 */
package com.seltavia.ui.news;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.R;
import com.seltavia.adapter.home.SchoolLifeAdapter;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.model.home.schoollife.SchoolLifeBean;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.widget.divider.Insets;
import com.seltavia.widget.divider.ItemColorDecoration;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * 作用：院生故事列表
 */

public class SchoolLifeActivity extends BaseActivity {

    private RecyclerView recyclerView;

    private SchoolLifeAdapter adapter;

    @Override
    protected void loadData() {
        super.loadData();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        Insets insets = new Insets();
        // The divider is inset 15dp, converted to pixels, from the left edge, so lines do not span
        // the full row width.
        insets.setLeft(DensityUtil.dp2px(15));
        ItemColorDecoration itemColorDecoration = new ItemColorDecoration(
                SchoolLifeActivity.this, 1,
                getResources().getColor(R.color.divider_line_grey), 1);
        recyclerView.addItemDecoration(itemColorDecoration.setInsets(insets));
        recyclerView.setHasFixedSize(true);
        // setNestedScrollingEnabled(true) lets the list take part in nested scrolling with parent
        // scroll views.
        recyclerView.setNestedScrollingEnabled(true);
        adapter = new SchoolLifeAdapter();
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        showLoading();
        ApiRequests.getSchoolLifeCategories(getTitle2(), new BaseResultCallback<SchoolLifeBean>() {

            @Override
            public void onSuccess(SchoolLifeBean schoolLifeBean) {
                hideLoading();
                // The retry layout is hidden on any successful response before choosing between
                // the mask and the list.
                setRetryLayoutVisible(false);
                // Checks run left to right, so a null bean, null data, null item list or an empty
                // list all show the mask instead of being passed to the adapter.
                if (schoolLifeBean == null ||
                        schoolLifeBean.getData() == null ||
                        schoolLifeBean.getData().getBbsItems() == null ||
                        schoolLifeBean.getData().getBbsItems().size() <= 0) {
                    setMaskVisible(true);
                } else {
                    adapter.setNewData(schoolLifeBean.getData().getBbsItems());
                    // The footer is added only after real items are set, never on an empty result.
                    adapter.addDefaultFooter(SchoolLifeActivity.this);
                }
            }

            @Override
            public void onDealFail(String requestUrl, int errorNo) {
                hideLoading();
                // A failure leaves any items already in the adapter and only shows the retry
                // layout.
                setRetryLayoutVisible(true);
            }
        });
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    private void initView() {
        setStatusBarBackground(true, R.color.status_bar_background);
        recyclerView = findViewById(R.id.rv_school_life);
        setTitleWithBack("院生故事", true, false);
        setTitleContent(R.mipmap.icon_bg_no_classes,
                getResources().getString(R.string.empty_no_content));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_life;
    }

    @Override
    protected void initView2() {
        initView();
        initRecyclerView();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // The request is issued after the base refresh logic, whenever the base class calls
        // refreshData.
        initData();
    }

    @Override
    protected void onPagePause() {
        // Ends the timer started in onPageResume and records it under this page's name with "首页"
        // as the second page parameter.
        DataTrackUtil.trackTimerEnd2(DataTrackUtil.buildAppPageParams("院生故事",
                "首页"));
    }

    @Override
    protected void onPageResume() {
        DataTrackUtil.trackTimerStart2();
    }
}
