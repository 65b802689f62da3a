/*
 * Renders each third-level filter option as a SharesToolsParameterView chip that shows its name
 * and chosen state, and changes that state on the option objects themselves. A row click only ever
 * selects, and it notifies with the "refresh" payload so the partial branch of onBindViewHolder
 * redraws just the selection. The chip's clear callback only deselects, and it notifies without a
 * payload so convert rebinds the whole row.
 */
package com.seltavia.adapter.fund_tools.newf;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.adapter.decorate.BaseDecorateAdapter;
import com.seltavia.model.fund_tools.newf.FundToolsNewThirdOption;
import com.seltavia.util.LogUtil;
import com.seltavia.widget.function.SharesToolsParameterView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * 基金筛选条件adapter
 *
 */
public final class FundToolsNewFilterItemAdapter extends BaseDecorateAdapter<FundToolsNewThirdOption, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    public FundToolsNewFilterItemAdapter() {
        super(R.layout.item_fund_tools_new_filter);
        LogUtil.debug("SharesToolsHomeContentSecondAdapter---constructor");
    }

    @Override
    protected void convert(final BaseViewHolder helper, FundToolsNewThirdOption item) {
        final FundToolsNewThirdOption itemTemp = item;
        SharesToolsParameterView leftLabelView=helper.getView(R.id.selectItem);
        leftLabelView.setText(item.getFundTypeName());
        leftLabelView.setSelect(item.isChoice());
        // The callback is set again on every bind, so a recycled holder's callback works on the
        // item now bound rather than on an earlier one.
        leftLabelView.setOnCallBack(new SharesToolsParameterView.OnCallBack() {
            @Override
            public void onClear() {
                // The model is changed first, then the notify without a payload sends the row down
                // the full convert path.
                itemTemp.setChoice(false);
                //该位置item需要刷新
                notifyItemChanged(helper.getAdapterPosition());
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FundToolsNewThirdOption itemData = getItem(position);
        if (itemData == null) {
            Intrinsics.throwNpe();
        }
        // Clicking an option that is already chosen does nothing; an option is deselected only
        // through the clear callback.
        if (!itemData.isChoice()) {
            itemData.setChoice(true);
            //该位置item需要刷新
            notifyItemChanged(position, "refresh");
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // Non-empty payloads update only the selected look and keep the text and callback that
        // convert set.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            SharesToolsParameterView leftLabelView=holder.getView(R.id.selectItem);
            FundToolsNewThirdOption optionValue=getItem(position);
            if (optionValue==null){
                Intrinsics.throwNpe();
            }
            leftLabelView.setSelect(optionValue.isChoice());
        }
    }
}
