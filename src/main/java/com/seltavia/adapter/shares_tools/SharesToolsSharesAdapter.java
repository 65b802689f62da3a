/*
 * Binds each stock record to a custom row view, with the row's colour chosen by passing the
 * record's rise/fall flag through an optional lookup table.
 */
package com.seltavia.adapter.shares_tools;

import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.adapter.decorate.BaseDecorateAdapter;
import com.seltavia.model.shares_tools.SharesItemData;
import com.seltavia.util.LookupTable;
import com.seltavia.widget.function.SharesToolsSharesItemView;

public final class SharesToolsSharesAdapter extends BaseDecorateAdapter<SharesItemData, BaseViewHolder> {

    public SharesToolsSharesAdapter() {
        super(R.layout.item_shares_tools_stock);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert( BaseViewHolder helper,  SharesItemData item) {
        SharesToolsSharesItemView itemView = helper.getView(R.id.item_view);
        // With no provider set the colour argument is null; a provider set later affects only rows
        // bound after it.
        itemView.setData(item.getCompanyName(), item.getStockCode(), item.getCurrentPrice(),
                item.getRiseFallRadian(),
                colorProvider != null ? colorProvider.valueOf(item.getRiseFallFlag()) : null,
                item.getIndustryShortName());
    }

    private LookupTable<Integer> colorProvider;

    /**
     * Replaces the lookup table; rows already on screen keep their colours until they are rebound.
     */
    public final void setColorProvider(LookupTable<Integer> colorProvider) {
        this.colorProvider = colorProvider;
    }
}
