/*
 * Displays a list of plain strings as tag labels, each row inflated from the tag label layout with
 * its string written into the label name text.
 */
package com.seltavia.adapter.shares_tools;

import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.adapter.decorate.BaseDecorateAdapter;

public final class SharesToolsUserStockLabAdapter extends BaseDecorateAdapter<String, BaseViewHolder> {
    public SharesToolsUserStockLabAdapter() {
        super(R.layout.item_tag_label_name);
    }

    @Override
    protected void convert( BaseViewHolder helper,  String item) {
        helper.setText(R.id.tv_label_name, item);
    }
}
