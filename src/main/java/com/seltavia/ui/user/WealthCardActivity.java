/*
 * Shows the user's wealth cards in two lists, unused (not sent) and used (already sent), with a
 * toggle that switches the unused list between single-item mode and the full list. initView2 finds
 * the views, sets the title, configures both RecyclerViews and wires the toggle. onResume calls
 * presenter.onFinish, and the presenter reports back through showCard with data or through
 * onCardEmpty. showCard stores the unused list in notSendList, which onClick feeds back to the
 * adapter each time the toggle flips. onPageResume and onPagePause start and end a page-time
 * tracking timer.
 */
package com.seltavia.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.R;
import com.seltavia.adapter.my.AlreadySendAdapter;
import com.seltavia.adapter.my.NotSendAdapter;
import com.seltavia.mvp.FinishView;
import com.seltavia.mvp.WealthCardView;
import com.seltavia.mvp.impl.WealthCardPresenter;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.model.user.mywealthcard.AlreadySendBean;
import com.seltavia.model.user.mywealthcard.MyQueryCardBean;
import com.seltavia.model.user.mywealthcard.NotSendBean;
import com.seltavia.ui.base.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 财富卡页面
 */
public class WealthCardActivity extends BaseActivity<FinishView> implements WealthCardView, View.OnClickListener {

    /**
     * Hidden by onCardEmpty and shown again by showCard.
     */
    private LinearLayout contentLayout;

    //未使用
    private RecyclerView notSendRecyclerView;
    private NotSendAdapter notSendAdapter;
    /**
     * Set only by showCard; onClick reuses this same list, so toggling needs no new request.
     */
    private List<NotSendBean> notSendList;
    private LinearLayout expandLayout;
    private ImageView expandArrow;
    private TextView expandToggleText;
    /**
     * False means the unused list is in single-item mode; onClick flips it and onRestart resets
     * it.
     */
    private boolean expanded = false;

    //已使用
    private RecyclerView alreadySendRecyclerView;
    private AlreadySendAdapter alreadySendAdapter;

    //未使用为空
    private TextView notSendEmptyView;
    //已使用为空
    private TextView alreadySendEmptyView;

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wealth_card;
    }

    @Override
    protected FinishView createPresenter() {
        // The presenter gets this activity as its WealthCardView, which is how showCard and
        // onCardEmpty are reached.
        return new WealthCardPresenter(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    protected void initView2() {
        // findViews must run first because every later step uses the fields it assigns.
        findViews();
        initView();
        initRecyclerViews();
        setClickListeners();
    }

    private void findViews() {
        notSendRecyclerView = findViewById(R.id.rv_cg_notsend);
        alreadySendRecyclerView = findViewById(R.id.rv_cg_allsend);
        expandLayout = findViewById(R.id.lay_expand_all);
        expandArrow = findViewById(R.id.iv_expand_arrow);
        contentLayout = findViewById(R.id.lay_card_content);
        RelativeLayout rootLayout = findViewById(R.id.lay_card_root);
        expandToggleText = findViewById(R.id.tv_expand_toggle_text);
        alreadySendEmptyView = findViewById(R.id.tv_empty_alreadysend);
        notSendEmptyView = findViewById(R.id.tv_empty_notsend);
    }

    /**
     * 初始化UI并做相关设置
     */
    private void initView() {
        setStatusBarBackground(true, R.color.status_bar_wealthcard);
        setTitleWithBack("我的财富卡", true, false);
        setTitleContent(R.mipmap.cg_ic_wealthcard, getResources().getString(R.string.dl_myWealthcard));
    }

    /**
     * 初始化列表
     */
    private void initRecyclerViews() {
        getContext();
        // Both lists get the same setup, and their adapters hold no data until showCard runs.
        notSendRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        notSendRecyclerView.setHasFixedSize(true);
        notSendRecyclerView.setFocusable(false);
        notSendRecyclerView.setNestedScrollingEnabled(false);
        notSendAdapter = new NotSendAdapter();
        notSendRecyclerView.setAdapter(notSendAdapter);

        getContext();
        alreadySendRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        alreadySendRecyclerView.setHasFixedSize(true);
        alreadySendRecyclerView.setFocusable(false);
        alreadySendRecyclerView.setNestedScrollingEnabled(false);
        alreadySendAdapter = new AlreadySendAdapter();
        alreadySendRecyclerView.setAdapter(alreadySendAdapter);
    }

    /**
     * 设置监听
     */
    private void setClickListeners() {
        // The toggle is the only view given this listener; onClick matches it by id.
        expandLayout.setOnClickListener(this);
    }

    @Override
    public void onCardEmpty() {
        // When the presenter reports no cards, the content and the toggle are hidden and the retry
        // layout is shown.
        contentLayout.setVisibility(View.GONE);
        expandLayout.setVisibility(View.GONE);
        setRetryLayoutVisible(true);
    }

    @Override
    protected void onPagePause() {
        // The page parameters are built when the timer ends, so this only pairs up if onPageResume
        // started the timer.
        Map<String, String> params = DataTrackUtil.buildAppPageParams
                ("财富卡列表页", "我的");
        //埋点格式
        DataTrackUtil.trackTimerEnd2(params);
    }

    @Override
    protected void onPageResume() {
        DataTrackUtil.trackTimerStart2();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_expand_all:
                // A collapsed list goes to the full list with the "收起财富卡" label; an expanded one
                // goes back to single-item mode with "展开所有财富卡". With 3 unused cards, the first tap
                // shows all 3 and a second tap returns to single-item mode.
                if (!expanded) {
                    expanded = true;
                    expandArrow.setImageResource(R.mipmap.cg_arrow_expand_open);
                    notSendAdapter.setSingleItemMode(false);
                    notSendAdapter.setNewData(notSendList);
                    expandToggleText.setText("收起财富卡");
                } else if (expanded) {
                    expanded = false;
                    expandArrow.setImageResource(R.mipmap.cg_arrow_expand);
                    notSendAdapter.setSingleItemMode(true);
                    notSendAdapter.setNewData(notSendList);
                    expandToggleText.setText("展开所有财富卡");
                }
                break;
            default:
                break;
        }
        // The click is reported to analytics for every view passed in, after the toggle is
        // handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resets the flag, arrow and text to collapsed when the user returns, before onResume
        // runs; the adapter's mode is set again by the next showCard call.
        expanded = false;
        expandArrow.setImageResource(R.mipmap.cg_arrow_expand);
        expandToggleText.setText("展开所有财富卡");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so presenter.onFinish is called each time the
        // page comes to the front, not only at creation.
        presenter.onFinish();
    }

    @Override
    public void showCard(MyQueryCardBean bean) {
        // Clears the retry layout and the mask first, so a page that was marked empty recovers
        // when data arrives.
        setRetryLayoutVisible(false);
        contentLayout.setVisibility(View.VISIBLE);
        setMaskVisible(false);
        if (bean != null && bean.getData() != null) {
            List<AlreadySendBean> alreadySendList = bean.getData().getAlreadySend();
            notSendList = bean.getData().getNotSend();
            // A null or empty unused list clears the adapter, hides the toggle and shows the empty
            // text.
            if (notSendList == null || notSendList.size() == 0) {
                //未显示为空
                notSendAdapter.setNewData(null);
                expandLayout.setVisibility(View.GONE);
                notSendEmptyView.setVisibility(View.VISIBLE);
            } else {
                // A single card is shown in full with no toggle, since there is nothing to expand.
                if (notSendList.size() == 1) { //只有一张
                    notSendAdapter.setSingleItemMode(false);
                    notSendAdapter.setNewData(notSendList);
                    expandLayout.setVisibility(View.GONE);
                    notSendEmptyView.setVisibility(View.GONE);
                } else if (notSendList.size() > 1) { //大于一张
                    // With several cards the list starts in single-item mode and the toggle is
                    // shown; for 4 cards, one item is shown until the toggle is tapped.
                    notSendAdapter.setSingleItemMode(true);
                    notSendAdapter.setNewData(notSendList);
                    expandLayout.setVisibility(View.VISIBLE);
                    notSendEmptyView.setVisibility(View.GONE);
                }
            }
            // The used list has no collapsing: a null or empty list clears the adapter and shows
            // its empty text.
            if (alreadySendList == null || alreadySendList.size() == 0) {
                //已使用为空
                alreadySendAdapter.setNewData(null);
                alreadySendEmptyView.setVisibility(View.VISIBLE);
            } else {
                alreadySendAdapter.setNewData(alreadySendList);
                alreadySendEmptyView.setVisibility(View.GONE);
            }

            // The mask appears only when both lists are empty, on top of the two empty texts the
            // branches above already showed.
            if ((notSendList == null || notSendList.size() == 0) && (alreadySendList == null || alreadySendList.size() == 0)) {
                //全为空
                setMaskVisible(true);
            }
        } else {//全为空
            // A null bean or null data shows only the mask; both adapters keep whatever they last
            // held.
            setMaskVisible(true);
        }
    }
}
