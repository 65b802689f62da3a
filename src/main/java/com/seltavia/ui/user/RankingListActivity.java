/*
 * Shows a score ranking as a vertical list: initView2 builds the title bar and RecyclerView, then
 * requests the ranking, and convert binds each returned entry to an item_ranking row. The activity
 * is both the adapter's converter and the submit callback for the right-hand title text, which
 * opens the reward rule screen. A non-empty response fills the adapter, an empty one hides the
 * list and shows the mask, and a failure shows the retry layout.
 */
package com.seltavia.ui.user;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.seltavia.R;
import com.seltavia.adapter.recycler.CommonAdapter;
import com.seltavia.adapter.recycler.ItemConverter;
import com.seltavia.adapter.recycler.ItemViewHolder;
import com.seltavia.base.SubmitCallback;
import com.seltavia.glide.GlideApp;
import com.seltavia.glide.GlideRequest;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.model.rank.BodyListBean;
import com.seltavia.model.rank.ScoreRankingBean;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.widget.divider.ItemColorDecoration;

import java.util.List;

/**
 * 排行榜页
 */
public class RankingListActivity extends BaseActivity implements SubmitCallback, ItemConverter<BodyListBean> {

    RecyclerView rankingRecyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Created with this activity as its ItemConverter, so each BodyListBean row is bound in
     * convert below.
     */
    CommonAdapter<BodyListBean> rankingAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ranking_list;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected void initView2() {
        //设置标题
        setDefaultStatusBarBackground();
        // Passing this makes onSubmit the handler for the right-hand "奖励规则" text.
        setNavigateWithRightText("排行榜", true, "奖励规则", this);
        setTitleContent(R.mipmap.cg_ic_ranking, getResources().getString(R.string.dl_ranking_desc));

        rankingRecyclerView = findViewById(R.id.rv_ranking);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rankingRecyclerView.setLayoutManager(layoutManager);
        rankingRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //下划线
        rankingRecyclerView.addItemDecoration(new ItemColorDecoration(this,
                1, getResources().getColor(R.color.line), 5.0F));

        // The adapter starts with no data; rows appear only after loadRankingData succeeds and
        // calls setData.
        rankingAdapter = new CommonAdapter<BodyListBean>(RankingListActivity.this, R.layout.item_ranking, this);
        rankingRecyclerView.setAdapter(rankingAdapter);

        // Runs last so the adapter already exists when the callback writes into it.
        loadRankingData();
    }

    /**
     * 加载排行榜数据
     */
    private void loadRankingData() {
        // hideLoading is called on both the success and the failure path, so every request clears
        // the indicator.
        showLoading();
        ApiRequests.getScoreRanking(getTitle2(), new BaseResultCallback<ScoreRankingBean>() {
            @Override
            public void onSuccess(ScoreRankingBean data) {
                hideLoading();
                setRetryLayoutVisible(false);
                // Each level is checked in turn: a null response, null data, null list or
                // zero-size list all fall to the empty branch.
                if (data != null && data.getData() != null
                        && data.getData().getBodyList() != null
                        && data.getData().getBodyList().size() != 0) {
                    List<BodyListBean> bodyList = data.getData().getBodyList();
                    rankingAdapter.setData(bodyList);
                } else {
                    // Nothing in this class makes the list visible again once it is hidden here.
                    rankingRecyclerView.setVisibility(View.GONE);
                    setMaskVisible(true);
                }
            }

            @Override
            public void onDealFail(String message, int status) {
                hideLoading();
                // Failure turns the retry layout on; success turns it off first.
                setRetryLayoutVisible(true);
            }
        });
    }

    /**
     * 跳转排行规则
     */
    @Override
    public void onSubmit() {
        startActivityByClass(RankRuleActivity.class);
    }

    /**
     * 适配排名数据
     */
    @Override
    public void convert(Context context, ItemViewHolder holder, BodyListBean model, int position) {
        // The avatar loads asynchronously with a circle crop, and the default head image shows
        // while loading and if the load fails.
        ImageView headImg = (ImageView) holder.getView(R.id.iv_rank_img);
        GlideRequest<Drawable> glideRequest = GlideApp.with(this).asDrawable().load(model.getAvatarUrl());
        glideRequest.transform(new CircleCrop());
        glideRequest.dontAnimate();
        glideRequest.placeholder(R.mipmap.ic_default_head_img);
        glideRequest.error(R.mipmap.ic_default_head_img);
        glideRequest.into(headImg);
        //设置昵称
        holder.setText(R.id.tv_rank_name, model.getNickName());
        //设置积分
        holder.setText(R.id.tv_rank_score, model.getScore() + getResources().getString(R.string.dl_ranking_score));
        //前三名设置奖牌，其余设置名次
        if (position == 0) {
            // Ranks come from the adapter position, so the medals follow the order the response
            // lists entries in.
            holder.setVisible(R.id.iv_rank_top, true);
            holder.setVisible(R.id.tv_rank_top, false);
            holder.setImageResource(R.id.iv_rank_top, R.mipmap.ic_ranking_top1);
        } else if (position == 1) {
            holder.setVisible(R.id.iv_rank_top, true);
            holder.setVisible(R.id.tv_rank_top, false);
            holder.setImageResource(R.id.iv_rank_top, R.mipmap.ic_ranking_top2);
        } else if (position == 2) {
            holder.setVisible(R.id.iv_rank_top, true);
            holder.setVisible(R.id.tv_rank_top, false);
            holder.setImageResource(R.id.iv_rank_top, R.mipmap.ic_ranking_top3);
        } else {
            holder.setVisible(R.id.iv_rank_top, false);
            holder.setVisible(R.id.tv_rank_top, true);
            // From the fourth row on, the rank is the zero-based position plus one, e.g. position
            // 3 shows "4". Every branch sets both views' visibility, so a recycled row never keeps
            // a medal from an earlier binding.
            holder.setText(R.id.tv_rank_top, "" + (position + 1));
        }
    }
}
