/*
 * Shows the strategy lab list, one row per StrategyCodeItem, putting the item's text into the
 * tagLeftView label; there is no click or selection handling here.
 */
package com.seltavia.adapter.fund_tools.newf;

import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.adapter.decorate.BaseDecorateAdapter;
import com.seltavia.model.fund_tools.newf.StrategyCodeItem;

/**
 * 基金策略实验室列表
 */
public final class FundToolsNewStrategyLabAdapter extends BaseDecorateAdapter<StrategyCodeItem, BaseViewHolder> {

    public FundToolsNewStrategyLabAdapter() {
        super(R.layout.item_fund_tools_new_strategy_lab);
    }

    @Override
    protected void convert(BaseViewHolder helper, StrategyCodeItem item) {
        helper.setText(R.id.tagLeftView, item.getItem());
    }
}
