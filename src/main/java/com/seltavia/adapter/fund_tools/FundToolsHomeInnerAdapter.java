/*
 * Shows fund categories as tappable rows. Each row's name colour and icon are looked up by fund
 * name, falling back to the primary font colour and the bond fund icon while no lookup tables are
 * set. A tap with jump type 2 opens the item's URL through the recommendation router. Any other
 * tap logs a per-category tracking event and opens the fund filter screen with a category type
 * code derived from the name.
 */
package com.seltavia.adapter.fund_tools;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.LookupTable;
import com.seltavia.h.tracking.TrackingEvents;
import com.seltavia.model.fund_tools.FundToolsItem;
import com.seltavia.model.learn.learn_lesson.RecommendParam;
import com.seltavia.ui.fund_tools.FundToolsConditionActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FundToolsHomeInnerAdapter extends BaseQuickAdapter<FundToolsItem, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Both lookup tables are keyed by the fund name.
     */
    private LookupTable<String> colorMapper;
    private LookupTable<String> iconMapper;

    public FundToolsHomeInnerAdapter() {
        super(R.layout.item_fund_tools_home_inner);
        this.setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, FundToolsItem item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(item, "item");
        helper.setText(R.id.tvName, item.getFundName()).setTextColor(R.id.tvName, this.colorMapper != null ? colorMapper.valueOf(item.getFundName()) : ContextCompat.getColor(this.mContext, R.color.font_level_1)).setImageResource(R.id.ivLeft, this.iconMapper != null ? iconMapper.valueOf(item.getFundName()) : R.drawable.fund_bond);
    }

    /**
     * The icon table is the first argument and the colour table the second, the reverse of the
     * field order.
     */
    public final void setMappers(LookupTable<String> iconMapper, LookupTable<String> colorMapper) {
        this.iconMapper = iconMapper;
        this.colorMapper = colorMapper;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FundToolsItem item = this.getItem(position);
        if (item == null) {
            Intrinsics.throwNpe();
        }

        // Jump type 2 opens the item's URL instead of the fund filter screen
        if (item.getJumpType() == 2) {
            TrackingEvents.INSTANCE.trackIndexFundClick();
            // jumpRecommend receives the item's URL together with type 2 for this route.
            RecommendParam param = new RecommendParam();
            param.setType(2);
            param.setUrl(item.getJumpUrl());
            JumpRouter.jumpRecommend(mContext, param);
            return;
        }
        // The default code for names outside the four known categories; those names also log no
        // tracking event.
        String type = "0";

        String fundName  = item.getFundName();
        // A null name is replaced because switching on a null String throws NullPointerException.
        // The replacement matches no case, so the type stays "0".
        switch (fundName == null ? "" : fundName) {
            // Bond, mixed, stock and money fund names map to codes 2, 3, 4 and 1. For example, a
            // "股票基金" item opens the filter screen with type "4".
            case "债券基金":
                TrackingEvents.INSTANCE.trackBondFundClick();
                type="2";
                break;
            case "混合基金":
                TrackingEvents.INSTANCE.trackMixFundClick();
                type="3";
                break;
            case "股票基金":
                TrackingEvents.INSTANCE.trackStockFundClick();
                type="4";
                break;
            case "货币基金":
                TrackingEvents.INSTANCE.trackCurrencyFundClick();
                type="1";
                break;
        }
        // The filter screen receives the tapped item together with the type code chosen above.
        FundToolsConditionActivity.Companion.start(this.mContext, item, type);
    }
}
