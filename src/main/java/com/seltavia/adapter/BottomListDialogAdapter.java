/*
 * Binds each item's getBottomViewDataText() into the single text view of the bottom list dialog
 * row layout.
 */
package com.seltavia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.model.BottomViewModel;

public class BottomListDialogAdapter<T extends BottomViewModel> extends BaseQuickAdapter<T, BaseViewHolder> {

    public BottomListDialogAdapter() {
        super(R.layout.item_bottom_list_dialog_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // T is bounded by BottomViewModel, so this check fails only for a null item, and then no
        // text is set.
        if (item instanceof BottomViewModel)
            helper.setText(R.id.tv_item_list_dialog, item.getBottomViewDataText());
    }
}
