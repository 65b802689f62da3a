/*
 * Shows the user's credit detail records in a list beneath a collapsing app bar, whose title bar
 * fades in as the bar collapses. initView2 makes the status bar translucent, binds the views and
 * grows the toolbar by the status bar height. It then wires up the back button, the app-bar offset
 * listener and the list. refreshData asks ScoreDetailPresenter, which was created with this
 * activity as its view, to load through onSwitchTurn, and it does so again on every restart.
 * showScoreDetail and onScoreDetailEmpty then switch between the list and the empty layout.
 */
package com.seltavia.ui.credit;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.seltavia.R;
import com.seltavia.adapter.credit.CreditsOfSubsidiaryAdapter;
import com.seltavia.mvp.SwitchView;
import com.seltavia.mvp.ScoreDetailView;
import com.seltavia.mvp.impl.ScoreDetailPresenter;
import com.seltavia.util.WindowUtils;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.ScreenUtils;
import com.seltavia.model.user.userscoredetail.ScoreDetailsBean;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.widget.divider.Insets;
import com.seltavia.widget.divider.ItemColorDecoration;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Map;

/**
 * 我的学分 明细记录 页面
 */
public class CreditsOfSubsidiaryActivity extends BaseActivity<SwitchView> implements ScoreDetailView {

    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private FrameLayout titleBarBackground;
    private TextView titleText;
    private ImageView backIcon;
    private LinearLayout backLayout;
    private LinearLayout emptyLayout;
    private RecyclerView recyclerView;
    private CreditsOfSubsidiaryAdapter adapter;

    /**
     * Last app-bar offset seen. It starts at 0, so a first callback with offset 0 is skipped and
     * the title bar keeps its layout state until the bar moves.
     */
    private int currentOffset;

    private void bindViews() {
        //顶部布局
        toolbar = findViewById(R.id.toolBar);
        appBarLayout = findViewById(R.id.appBarLayout);
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.toolbarLayout);
        titleBarBackground = findViewById(R.id.titleBar);
        backLayout = findViewById(R.id.backLayout);
        // The back icon and title ids come from a library's resource class, not from this app's R.
        backIcon = findViewById(com.sobot.chat.R.id.iv_back);
        titleText = findViewById(com.sobot.chat.R.id.tv_title);
        //空布局
        emptyLayout = findViewById(R.id.emptyLayout);
        //底部列表
        recyclerView = findViewById(R.id.recyclerView);

    }

    /**
     * 更新Title的透明度
     */
    private void updateTitleAlpha(float alpha) {
        // The title text and a light status bar are set on every call; in the faded branch
        // ScreenUtils.setDarkStatusBar runs afterwards and overrides the light one.
        titleText.setText("学分明细");
        setStatusBarLight();
        // Threshold example: alpha 0.5 gives a half-opaque bar with a black back icon and dark
        // title, while 0.1 hides the bar background and shows a fully opaque white icon and title.
        if (alpha > 0.2) {
            titleBarBackground.setAlpha(alpha);
            backIcon.setAlpha(alpha);
            titleText.setAlpha(alpha);
            backIcon.setImageResource(R.mipmap.ic_back_black);
            titleText.setTextColor(Color.parseColor("#ff071131"));
        } else {
            titleBarBackground.setAlpha(0);
            backIcon.setAlpha(1f);
            backIcon.setImageResource(R.mipmap.ic_back_white);
            titleText.setAlpha(1f);
            titleText.setTextColor(Color.parseColor("#FFFFFF"));
            ScreenUtils.setDarkStatusBar(this);
        }
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        //设置分割线
        Insets insets = new Insets();
        // Dividers are inset 20dp on the left and 6dp on the right, both converted to pixels.
        insets.setLeft(DensityUtil.dp2px(20));
        insets.setRight(DensityUtil.dp2px(6));
        ItemColorDecoration itemColorDecoration = new ItemColorDecoration(this, LinearLayoutManager.VERTICAL,
                getContext().getResources().getColor(R.color.divider_line_grey), 1f);
        recyclerView.addItemDecoration(itemColorDecoration.setInsets(insets));
        //滑动配置
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        //设置适配器
        adapter = new CreditsOfSubsidiaryAdapter();
        recyclerView.setAdapter(adapter);
    }

    private void initAppBarListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Repeated offsets are ignored, so the title is not restyled for every callback
                // with an unchanged position.
                if (currentOffset == verticalOffset) return;
                currentOffset = verticalOffset;
                float totalScrollRange = appBarLayout.getTotalScrollRange();
                // AppBarLayout reports zero or negative offsets as it collapses. For example, a
                // range of 300 and an offset of -150 give alpha 0.5, and a full collapse gives 1.
                float alpha = Math.abs(verticalOffset * 1f) / totalScrollRange;
                updateTitleAlpha(alpha);
            }
        });
    }

    /**
     * 初始化返回 监听器
     */
    private void initBackListener() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 设置内容可见
     *
     * @param visibility1 列表的可见性
     * @param visibility2 空布局的可见性
     */
    private void setContentVisibility(int visibility1, int visibility2) {
        recyclerView.setVisibility(visibility1);
        emptyLayout.setVisibility(visibility2);
    }

    private void initView() {
        // Adds the status bar height to the toolbar because the translucent status bar set in
        // initView2 lets content draw beneath it; each call adds the height again, so this must
        // run only once.
        ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
        layoutParams.height += ScreenUtils.getStatusBarHeight(this);
        toolbar.setLayoutParams(layoutParams);
    }

    @Override
    public void showScoreDetail(ScoreDetailsBean datas) {
        // A null response, null data, a null list or an empty list all show the empty layout, and
        // in that case the adapter keeps its previous data, hidden.
        if (datas != null && datas.getData() != null &&
                datas.getData().getScoreList() != null && datas.getData().getScoreList().size() > 0) {
            //可见
            setContentVisibility(View.VISIBLE, View.GONE);
            //设置数据
            adapter.setNewData(datas.getData().getScoreList());
        } else {
            //数据为空
            setContentVisibility(View.GONE, View.VISIBLE);
        }
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credits_of_subsidiary;
    }

    @Override
    protected SwitchView createPresenter() {
        return new ScoreDetailPresenter(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Sends the page-view event with only the standard page parameters.
        Map<String, String> props = DataTrackUtil.buildAppPageParams("学分明细", "学分");
        DataTrackUtil.trackPageView(props);
    }

    @Override
    protected void initView2() {
        //设置沉浸式状态栏
        WindowUtils.setTranslucentStatusBar(this);
        bindViews();
        initView();
        initBackListener();
        initAppBarListener();
        initRecyclerView();
    }

    @Override
    protected void refreshData() {
        if (presenter != null) {
            // Asks the presenter to reload through onSwitchTurn; nothing happens until
            // createPresenter has supplied the presenter.
            presenter.onSwitchTurn();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads whenever the activity returns from being stopped, so records added elsewhere
        // appear.
        refreshData();
    }

    @Override
    public void onScoreDetailEmpty() {
        //数据为空
        setContentVisibility(View.GONE, View.VISIBLE);
    }
}
