/*
 * Shows one index's entries as a single-choice radio list, where each row shows the entry name and
 * is checked when its item code matches the stored selection. Tapping an unchecked row makes that
 * entry the selection and redraws every row, so the previously checked one unchecks.
 */
package com.seltavia.adapter.fund_tools;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.adapter.decorate.BaseDecorateAdapter;
import com.seltavia.model.fund_tools.FundToolsItemGroupIndexItem;

import kotlin.jvm.internal.Intrinsics;

public final class FundToolsConditionOneAdapter extends BaseDecorateAdapter<FundToolsItemGroupIndexItem, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    private FundToolsItemGroupIndexItem selectedItem;

    public FundToolsConditionOneAdapter() {
        super(R.layout.item_fund_tools_condition_item);
        this.setOnItemClickListener(this);
    }

    /**
     * Compares item codes rather than object identity, so a different instance with the same code
     * counts as selected. A null selection checks nothing.
     */
    private final boolean isSelected(FundToolsItemGroupIndexItem item) {
        if (this.selectedItem == null) {
            return false;
        }

        if (selectedItem == null) {
            Intrinsics.throwNpe();
        }
        return Intrinsics.areEqual(selectedItem.getItemCode(), item.getItemCode());
    }

    @Override
    protected void convert(BaseViewHolder helper, FundToolsItemGroupIndexItem item) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(item, "item");
        helper.setText(R.id.tvContent, item.getItemName()).setChecked(R.id.radioButton, isSelected(item));
    }

    public final FundToolsItemGroupIndexItem getSelectedItem() {
        return this.selectedItem;
    }

    /**
     * Stores the selection without notifying the list, so rows already on screen keep their old
     * check marks until the adapter is refreshed.
     */
    public final void setSelectedItem(FundToolsItemGroupIndexItem selectedItem) {
        this.selectedItem = selectedItem;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FundToolsItemGroupIndexItem selectedItem = this.getItem(position);
        if (selectedItem == null) {
            Intrinsics.throwNpe();
        }

        // Tapping the row that is already checked returns early and skips the full redraw.
        if (this.isSelected(selectedItem)) {
            return;
        }

        this.selectedItem = selectedItem;
        // A full redraw is used because two rows change at once: the old selection and the new
        // one.
        this.notifyDataSetChanged();
    }
}
