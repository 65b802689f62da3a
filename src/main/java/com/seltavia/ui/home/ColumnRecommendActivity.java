/*
 * Shows the daily listening list of special columns, with a title taken from an optional "value"
 * bundle and a fallback title when none is given. initView2 reads the title and finds the list,
 * then attaches the adapter. Data comes through refreshData, which also runs on onRestart. It
 * shows a loading state, then fills the adapter, shows the empty mask, or shows the retry layout.
 * Page time is measured between onPageResume and onPagePause.
 */
package com.seltavia.ui.home;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.R;
import com.seltavia.adapter.home.ColumnRecommendAdapter;
import com.seltavia.model.home.columnrecommend.ColumnRecommendBean;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.DataTrackUtil;

import java.util.Map;

/**
 * 每日听书
 */
public class ColumnRecommendActivity extends BaseActivity {

    /**
     * Null or empty when the bundle has none, in which case the fixed title is shown.
     */
    private String title;
    private RecyclerView recyclerView;

    private ColumnRecommendAdapter adapter;

    /**
     * Must run after initView, which assigns recyclerView, or it would throw a
     * NullPointerException.
     */
    private void setupRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);

        adapter = new ColumnRecommendAdapter();

        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        showLoading();
        // The request key comes from getTitle2, not from the title field set in initView.
        ApiRequests.getColumnRecommendList(getTitle2(), new BaseResultCallback<ColumnRecommendBean>() {
            @Override
            public void onSuccess(ColumnRecommendBean data) {
                hideLoading();
                setRetryLayoutVisible(false);
                // A missing response, missing body, missing column list or empty list all show the
                // mask instead of updating the adapter, so earlier rows stay in the adapter.
                if (data == null || data.getData() == null || data.getData().getSpecialColumn() == null || data.getData().getSpecialColumn().size() <= 0) {
                    setMaskVisible(true);
                } else {
                    setMaskVisible(false);
                    adapter.setNewData(data.getData().getSpecialColumn());
                }
            }

            @Override
            public void onDealFail(String msg, int code) {
                // Failure keeps the current rows and shows the retry layout.
                hideLoading();
                setRetryLayoutVisible(true);
            }
        });
    }

    private void initView() {
        Bundle bundle = getIntent().getBundleExtra("value");
        if (bundle != null) {
            title = bundle.getString("title");
        }

        if (TextUtils.isEmpty(title)) {
            setTitleWithBack("每日听书", true, false);
        } else {
            setTitleWithBack(title, true, false);
        }

        // 设置状态栏的背景
        setStatusBarBackground(true, R.color.status_bar_background);

        // Sets the image and text used for the empty state that the mask shows.
        setTitleContent(R.mipmap.icon_bg_no_classes, getResources().getString(R.string.empty_no_content));
        recyclerView = findViewById(R.id.recycler_view);
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    protected void initView2() {
        // View lookup comes before adapter setup because setupRecycler uses recyclerView.
        initView();
        setupRecycler();
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_column_recommend;
    }

    @Override
    protected void refreshData() {
        initData();
    }

    @Override
    protected void onPagePause() {
        Map<String, String> params = DataTrackUtil.buildAppPageParams("每日听书", "首页");
        // Ends the timer started in onPageResume and tags it with this page and its parent page.
        DataTrackUtil.trackTimerEnd2(params);
    }

    @Override
    protected void onPageResume() {
        DataTrackUtil.trackTimerStart2();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the list whenever the user returns to this screen from another one.
        refreshData();
    }
}
