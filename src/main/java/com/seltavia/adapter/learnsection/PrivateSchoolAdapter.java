/*
 * Binds strategy data into item_private_school cards and handles taps itself. Each card shows a
 * title and a rounded cover. It then uses the bean's flags to toggle a new label, a
 * recommend-reason row, and either a four-value data row or a plain description. A tap builds a
 * RecommendParam with the bean's location URL and hands it to JumpRouter, then records a
 * card-click event with the title. It also serves as the inner list adapter for each row of
 * PrivateSchoolGroupAdapter.
 */
package com.seltavia.adapter.learnsection;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.glide.GlideUtils;
import com.seltavia.model.learn.learn_lesson.RecommendParam;
import com.seltavia.model.private_school.StrategyData;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.WindowUtils;
import com.seltavia.h.tracking.TrackingEvents;

public class PrivateSchoolAdapter extends BaseQuickAdapter<StrategyData, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    public PrivateSchoolAdapter() {
        super(R.layout.item_private_school);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, StrategyData item) {

        helper.setText(R.id.tv_strategy_title, item.getTitle());
        ImageView ivCover = helper.getView(R.id.iv_cover);
        GlideUtils.loadRoundedImageFromContext(mContext, item.getCoverUrl(), ivCover, 8);
        ImageView ivLabel = helper.getView(R.id.iv_label);
        // Every optional part is set in both branches, so a recycled card never keeps the
        // visibility chosen for the previous card.
        if (item.showNewLabel()) {
            WindowUtils.setVisibilityIfChanged(ivLabel, View.VISIBLE);
        } else {
            WindowUtils.setVisibilityIfChanged(ivLabel, View.GONE);
        }
        LinearLayout llRecommend = helper.getView(R.id.ll_recommend);
        if (item.showRecommend()) {
            WindowUtils.setVisibilityIfChanged(llRecommend, View.VISIBLE);
            // The reason text is only written when the row is shown, and a hidden row keeps
            // whatever text it last had.
            TextView tvReason = helper.getView(R.id.tv_reason);
            tvReason.setText(item.getRecommendText());
        } else {
            WindowUtils.setVisibilityIfChanged(llRecommend, View.GONE);
        }
        TextView content = helper.getView(R.id.tv_content);
        LinearLayout llData = helper.getView(R.id.ll_data);
        // showData chooses exactly one of the data row and the description text to be visible.
        if (item.showData()) {
            WindowUtils.setVisibilityIfChanged(content, View.GONE);
            WindowUtils.setVisibilityIfChanged(llData, View.VISIBLE);
            // When showData is true, getBaseData must return a non-null object, and its four
            // values fill the rate, back, cycle and hold fields.
            helper.setText(R.id.tv_rate, item.getBaseData().getIrr())
                    .setText(R.id.tv_back, item.getBaseData().getMdd())
                    .setText(R.id.tv_cycle, item.getBaseData().getEpochRebase())
                    .setText(R.id.tv_hold, item.getBaseData().getSuggestHolding());
        } else {
            WindowUtils.setVisibilityIfChanged(content, View.VISIBLE);
            WindowUtils.setVisibilityIfChanged(llData, View.GONE);
            content.setText(item.getDesc());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        StrategyData strategyData = getItem(position);
        // A null item does nothing, so there is neither navigation nor tracking.
        if (strategyData != null) {
            RecommendParam recommendParam = new RecommendParam();
            recommendParam.setType(2);
            recommendParam.setUrl(strategyData.getLocationUrl());
            JumpRouter.jumpRecommend(mContext, recommendParam);
            TrackingEvents.INSTANCE.trackStrategyCardClick(strategyData.getTitle());
        }
    }
}
