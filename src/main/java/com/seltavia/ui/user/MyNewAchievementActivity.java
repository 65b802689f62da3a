/*
 * Shows the user's achievement cards, with AchievementPresenter reporting through showAchievement
 * or onAchievementEmpty. initView2 sets the status bar, binds the list, sets the title and
 * empty-data tip, and then builds the list and its adapter. onResume calls presenter.onRetryData
 * on every return to the front, so the data reloads on each visit. There is no null check here, so
 * the presenter must already be set when onResume runs.
 */
package com.seltavia.ui.user;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.R;
import com.seltavia.adapter.my.MyNewAchievementAdapter;
import com.seltavia.mvp.AchievementView;
import com.seltavia.mvp.DataRetryView;
import com.seltavia.mvp.impl.AchievementPresenter;
import com.seltavia.model.user.myachievement.AchievementCardSubjectListBean;
import com.seltavia.model.user.myachievement.MyNewAchievementBean;
import com.seltavia.ui.base.BaseActivity;

import java.util.List;

/**
 * 我的成就
 */
public class MyNewAchievementActivity extends BaseActivity<DataRetryView> implements AchievementView {

    private RecyclerView achievementList;
    private MyNewAchievementAdapter achievementAdapter;

    /**
     * 初始化控件
     */
    private void bindViews() {
        RelativeLayout viewsRetry = (RelativeLayout) findViewById(R.id.retry_views);
        TextView txtConnect = (TextView) findViewById(R.id.txt_connect);
        TextView txtRetry = (TextView) findViewById(R.id.retry);
        // Of the views looked up here, only the list is kept in a field, for setupRecyclerView to
        // configure.
        achievementList = (RecyclerView) findViewById(R.id.recycler_achievement);
    }

    /**
     * 初始化整个RecyclerView控件
     */
    private void setupRecyclerView() {
        // A vertical list that is not reversed, with nested scrolling off and a fixed size.
        achievementList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        achievementList.setHasFixedSize(true);
        achievementList.setFocusable(false);
        achievementList.setNestedScrollingEnabled(false);
        achievementAdapter = new MyNewAchievementAdapter();
        achievementList.setAdapter(achievementAdapter);
    }


    /**
     * 初始化标题和空数据提示
     */
    private void initView() {
        setTitleWithBack("我的成就", true,false);

        setTitleContent(R.drawable.non_data_default, getResources().getString(R.string.non_data_achievement_tip));
    }

    @Override
    protected DataRetryView createPresenter() {
        return new AchievementPresenter(this);
    }

    @Override
    public void showAchievement(MyNewAchievementBean data) {
        // A result has arrived, so the retry layout is hidden before either branch runs.
        setRetryLayoutVisible(false);

        // A null at any level, or an empty subject list, shows the mask; the adapter then keeps
        // whatever it held before.
        if (data == null || data.getData() == null || data.getData().getAchievementCardSubjectList() == null || data.getData().getAchievementCardSubjectList().size() <= 0) {
            setMaskVisible(true);
        } else {
            List<AchievementCardSubjectListBean> datas = data.getData().getAchievementCardSubjectList();
            // setNewData replaces the adapter's items, so a reload shows only the latest cards.
            achievementAdapter.setNewData(datas);
        }
    }

    @Override
    protected void initView2() {
        setDefaultStatusBarBackground();
        // bindViews must come before setupRecyclerView, which uses the list field it sets.
        bindViews();
        initView();
        setupRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onRetryData();
    }

    @Override
    public void onAchievementEmpty() {
        // Only the retry layout is shown; the mask and the list keep their current state.
        setRetryLayoutVisible(true);
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mynew_achievement;
    }
}
