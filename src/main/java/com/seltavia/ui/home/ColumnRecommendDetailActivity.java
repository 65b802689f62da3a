/*
 * Shows one column's detail: a collapsing header with cover, title and description, and a chapter
 * list. RecommendDetailPresenter drives loading through the ColumnDetailView callbacks. It reads
 * the column id from getColumnId and delivers the detail to showColumnDetail and share data to
 * showShareColumn. The header's scroll offset is turned into an alpha that fades the toolbar in
 * and swaps icon colours. An audio listener registered on the player singleton updates the adapter
 * when playback completes and is removed in onDestroy.
 */
package com.seltavia.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.seltavia.adapter.home.ColumnRecommendDetailAdapter;
import com.seltavia.audio.AudioItem;
import com.seltavia.audio.AudioPlayer;
import com.seltavia.audio.PlayerListenerAdapter;
import com.seltavia.glide.GlideUtils;
import com.seltavia.mvp.ClickView;
import com.seltavia.mvp.ColumnDetailView;
import com.seltavia.mvp.impl.RecommendDetailPresenter;
import com.seltavia.model.home.columnrecommenddetail.ColumnRecommendDetailBean;
import com.seltavia.model.home.shareprecialcolumn.SharePrecialcolumnData;
import com.seltavia.model.share.ShareInfoData;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.widget.dialog.CommonShareDialog;
import com.seltavia.widget.playerview.PlayerController;
import com.sobot.chat.R;

import java.util.Map;

public class ColumnRecommendDetailActivity extends BaseActivity<ClickView> implements ColumnDetailView, View.OnClickListener {

    /**
     * Null until showColumnDetail runs. It is shown in the toolbar only once the header is mostly
     * collapsed.
     */
    private String title;
    /**
     * Taken from the "subject_id" extra. It feeds getColumnId and the page tracking parameters.
     */
    private String subjectId;

    private ImageView coverImage;
    private TextView titleView3;
    private TextView descView;

    private RecyclerView recyclerView;

    private ColumnRecommendDetailAdapter adapter;

    /**
     * Kept so onActivityResult can forward results to the last share dialog shown.
     */
    private CommonShareDialog shareDialog;

    /**
     * Built on the first share only. Later calls reuse it even if the share data differs.
     */
    private ShareInfoData shareInfo;

    private FrameLayout toolbarBackground;
    private LinearLayout backButtonContainer;
    private ImageView backIcon;
    private TextView titleText;

    private AppBarLayout appBarLayout;

    /**
     * Starts at 0, so an initial offset of 0 is skipped and the toolbar keeps its layout state
     * until the first scroll.
     */
    private int lastOffset;

    private ImageView playToggleButton;

    /**
     * Finds every view the other setup steps use, so it must run first in initView2.
     */
    private void bindViews() {

        // 设置状态栏的背景
        setStatusBarBackground(true, R.color.column_detail_status_bar);

        coverImage = findViewById(com.seltavia.R.id.iv_image);
        titleView3 = findViewById(com.seltavia.R.id.tv_title_3);
        descView = findViewById(com.seltavia.R.id.tv_desc);

        Toolbar toolbar = findViewById(com.seltavia.R.id.toolbar);

        toolbarBackground = findViewById(com.seltavia.R.id.fl_background);
        backButtonContainer = findViewById(com.seltavia.R.id.ll_back);
        backIcon = findViewById(R.id.iv_back);
        titleText = findViewById(R.id.tv_title);

        findViewById(com.seltavia.R.id.iv_toggle_last);

        TextView playToggleBtn = findViewById(com.seltavia.R.id.tv_toggle_play);

        recyclerView = findViewById(com.seltavia.R.id.recycler_view_2);

        appBarLayout = findViewById(com.seltavia.R.id.app_bar);

        CollapsingToolbarLayout collapsingToolbar = findViewById(com.seltavia.R.id.collapsing_toolbar);

        playToggleButton = findViewById(com.seltavia.R.id.iv_toggle_play);
    }


    /**
     * Here alpha is 0 when the header is fully expanded and 1 when it is collapsed, and the status
     * bar alpha runs the other way, so alpha 0.5 gives 127.
     */
    private void updateToolbarAlpha(float alpha) {

        int statusBarColor = Color.parseColor("#636379");
        int statusBarAlpha = (int) ((1 - alpha) * 255);

        setStatusBarBackgroundColor(true, statusBarColor, statusBarAlpha);

        // Above 0.2 the toolbar, back icon and title fade in with dark icons, and at exactly 1 the
        // default status bar is restored. At or below 0.2 the toolbar is hidden, with an opaque
        // white back icon and an empty title.
        if (alpha > 0.2) {
            toolbarBackground.setAlpha(alpha);
            backIcon.setAlpha(alpha);
            titleText.setAlpha(alpha);
            backIcon.setImageResource(R.mipmap.ic_back_black);
            setStatusBarBackgroundColor(true, Color.parseColor("#636379"), statusBarAlpha);

            if (alpha == 1f) {
                setDefaultStatusBarBackground();
            }

            playToggleButton.setImageResource(R.mipmap.ic_column_recommend_detail_share_black);
            titleText.setText(title);
        } else {
            toolbarBackground.setAlpha(0f);
            backIcon.setAlpha(1f);
            titleText.setAlpha(0f);

            setStatusBarBackground(true, R.color.column_detail_status_bar);
            backIcon.setImageResource(R.mipmap.ic_back_white);
            playToggleButton.setImageResource(R.mipmap.ic_column_recommend_detail_share_white);
            titleText.setText("");
        }

    }

    private void setupAppBarListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (lastOffset == verticalOffset) {
                    return;
                }
                lastOffset = verticalOffset;

                // 计算Alpha透明度
                float alpha = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();

                updateToolbarAlpha(alpha);
            }
        });
    }

    /**
     * Only completion does anything beyond the base class: it passes state 2 to refreshPlayState.
     */
    private PlayerListenerAdapter playEventListener = new PlayerListenerAdapter() {
        @Override
        public void onCompletion() {
            super.onCompletion();
            refreshPlayState(2);
        }

        @Override
        public void onPlayerPause() {
            super.onPlayerPause();
        }

        @Override
        public void onPlayerStart() {
            super.onPlayerStart();
        }
    };

    /**
     * The listener goes onto the global player, so onDestroy has to remove it to stop callbacks
     * into a destroyed activity.
     */
    private void setupClickListeners() {
        backButtonContainer.setOnClickListener(this);
        playToggleButton.setOnClickListener(this);
        AudioPlayer.getInstance().addOnPlayEventListener(playEventListener);
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("value");
        if (bundle != null) {
            subjectId = bundle.getString("subject_id");
        }
    }

    /**
     * The adapter exists only after this runs, which is why refreshPlayState checks it for null.
     */
    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);

        adapter = new ColumnRecommendDetailAdapter();

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected ClickView createPresenter() {
        return new RecommendDetailPresenter(this);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initView2() {
        // Views are bound first because initView, setupAppBarListener and setupClickListeners all
        // use the fields that bindViews assigns.
        bindViews();
        initView();
        setupAppBarListener();
        initData();
        setupClickListeners();
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_column_recommend_detail;
    }

    @Override
    protected void onPagePause() {
        Map<String, String> param = DataTrackUtil.buildAppPageParams("指定听课页", "每日听书");
        // Adds the column id to the page-time event, so getColumnId may be null if the extra was
        // absent.
        param.put("subjectID", getColumnId());
        DataTrackUtil.trackTimerEnd2(param);
    }

    @Override
    protected void onPageResume() {
        DataTrackUtil.trackTimerStart2();
    }

    @Override
    public String getColumnId() {
        return subjectId;
    }

    @Override
    public void onColumnLoadDone() {

    }

    @Override
    public void showColumnDetail(ColumnRecommendDetailBean data) {
        // Assumes the response body is non-null. The title is also stored for the collapsed
        // toolbar.
        GlideUtils.loadRoundedImage(this, data.getData().getImage(), coverImage, 4);
        titleView3.setText(data.getData().getTitle());
        descView.setText(data.getData().getSimpleDesc());
        title = data.getData().getTitle();
        // The chapter list is bound only when non-empty, so an empty list leaves the adapter
        // unchanged.
        if (data.getData().getChapterList() != null && data.getData().getChapterList().size() > 0) {
            adapter.bindColumnData(data.getData().getTitle(), data.getData().getChapterList(), String.valueOf(data.getData().getSubjectId()), data.getData().getVersion());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only once a share dialog has been shown.
        if (shareDialog != null) {
            shareDialog.onActivityResultData(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.seltavia.R.id.ll_back:
                finish();
                break;
            // This button carries the share icon set in updateToolbarAlpha, and tapping it calls
            // the presenter's onClickEnd.
            case com.seltavia.R.id.iv_toggle_play:
                presenter.onClickEnd();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {

        // Removed before the base teardown so no completion callback reaches this activity
        // afterwards.
        AudioPlayer.getInstance().removeOnPlayEventListener(playEventListener);
        super.onDestroy();
    }

    public void refreshPlayState(int state) {
        AudioItem bean = PlayerController.getInstance().getCurrentClassModel();
        // The adapter is updated only when PlayerController's current item has source type 1.
        if (bean != null && bean.getSourceType() == 1) {
            if (adapter != null) {
                adapter.onSelectionChanged(state);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calls the presenter on every resume, not only the first.
        presenter.onClickStart();
    }

    @Override
    public void onShareReady() {

    }

    @Override
    public void showShareColumn(SharePrecialcolumnData sharePrecialcolumnRequest) {

        if (shareInfo == null) {
            shareInfo = new ShareInfoData();
            shareInfo.setShareType(1)
                    .setShareTitle(sharePrecialcolumnRequest.getSubjectTitle())
                    .setShareContent(sharePrecialcolumnRequest.getSummary())
                    .setShareUrl(sharePrecialcolumnRequest.getRedirectUrl())
                    .setShareImageUrl(sharePrecialcolumnRequest.getImage());
        }

        // A new dialog is made on each call, and the field keeps only the latest one for result
        // forwarding.
        shareDialog = CommonShareDialog.instance(shareInfo);

        shareDialog.show(getSupportFragmentManager(), "CommonShareDialog");
    }

}
