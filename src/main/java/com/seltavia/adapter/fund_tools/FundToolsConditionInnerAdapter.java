/*
 * Renders one row per filter index. Each row is a parameter view labelled with the index name, and
 * it is marked selected when a shared map, keyed by index name, holds an entry for that index.
 * Callers hand in the map through setSelectItems, which stores it and refreshes one row with a
 * "refresh" payload. onBindViewHolder then rebinds only the selection state for any non-empty
 * payload. Clearing a row removes its key from the same map, refreshes that row and notifies the
 * OnIndexCleared listener, so the caller's map and the rows stay in step.
 */
package com.seltavia.adapter.fund_tools;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.model.fund_tools.FundToolsItemGroupIndex;
import com.seltavia.model.fund_tools.FundToolsItemGroupIndexItem;
import com.seltavia.widget.function.FundToolsParameterView;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;

public final class FundToolsConditionInnerAdapter extends BaseQuickAdapter<FundToolsItemGroupIndex, BaseViewHolder> {
    /**
     * This holds the caller's own map object, not a copy, so the removals done in onClear also
     * change the caller's map.
     */
    private Map<String, FundToolsItemGroupIndexItem> selectedItems;
    private OnIndexCleared listener;

    public FundToolsConditionInnerAdapter() {
        super(com.seltavia.R.layout.item_fund_tools_condition);
    }

    /**
     * Looks up the selection by the index's name. It yields null until a map has been supplied,
     * and also when the name has no entry.
     */
    private final FundToolsItemGroupIndexItem getSelectedItem(FundToolsItemGroupIndex item) {
        if (this.selectedItems == null) {
            return null;
        }
        if (selectedItems == null) {
            Intrinsics.throwNpe();
        }
        return selectedItems.get(item.getIndexName());
    }

    // Position of the selected entry within the index, counted from 1; 0 when unknown
    private final int indexOfItem(FundToolsItemGroupIndex item, FundToolsItemGroupIndexItem its) {
        // For example, an entry at list position 2 becomes 3. An entry missing from the list makes
        // indexOf give -1, so it ends as 0, the same as a null list.
        List<FundToolsItemGroupIndexItem> items = item.getItems();
        Integer num;
        if (items != null) {
            num = items.indexOf(its);
        } else {
            num = null;
        }
        return num != null ? num + 1 : 0;
    }

    /**
     * The index style decides how a selection is shown. Style 1 shows the chosen entry's name,
     * style 2 shows its 1-based position, and any other style just marks the view selected. With
     * no selection the view is marked unselected.
     */
    private final void bindSelection(FundToolsParameterView view, FundToolsItemGroupIndexItem selectedItem, FundToolsItemGroupIndex item) {
        if (selectedItem != null) {
            Integer indexStyle = item.getIndexStyle();
            if (indexStyle != null && indexStyle == 1) {
                String itemName = selectedItem.getItemName();
                // A missing entry name is shown as empty text rather than passing null to the
                // view.
                view.setSelect(true, itemName == null ? "" : itemName);
                return;
            }
            // Only styles other than 1 reach this check, so every style except 2, null included,
            // is drawn as a plain selection.
            if (indexStyle == null||indexStyle != 2) {
                view.setSelect(true);
                return;
            }
            view.setSelect(true, indexOfItem(item, selectedItem));
            return;
        }
        view.setSelect(false);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FundToolsItemGroupIndex item) {
        // Does the full bind: sets the label, installs a new clear callback that captures this
        // row's item and holder, then draws the current selection.
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(item, "item");
        final FundToolsParameterView fundView = helper.getView(com.seltavia.R.id.fundView);
        fundView.setText(item.getIndexName());
        fundView.setOnCallBack(new FundToolsParameterView.OnCallBack() {
            @Override
            public void onClear() {
                Map<String, FundToolsItemGroupIndexItem> selectItem = FundToolsConditionInnerAdapter.this.getSelectItems();
                if (selectItem != null) {
                    // Removing the key makes getSelectedItem return null for this index, so the
                    // refresh below draws the row unselected.
                    selectItem.remove(item.getIndexName());
                }
                // The holder's position is read when the clear happens, not when the row was
                // bound, so the refresh targets the row's current place.
                FundToolsConditionInnerAdapter.this.notifyItemChanged(helper.getAdapterPosition(), "refresh");
                // With no listener set, the clear still updates the map and the row; only the
                // notification is skipped.
                OnIndexCleared listener = FundToolsConditionInnerAdapter.getListener(FundToolsConditionInnerAdapter.this);
                if (listener != null) {
                    listener.onIndexCleared(item);
                }
            }
        });
        FundToolsItemGroupIndexItem item_show = this.getSelectedItem(item);
        Intrinsics.checkNotNullExpressionValue(fundView, "fundView");
        this.bindSelection(fundView, item_show, item);
    }

    public final Map<String, FundToolsItemGroupIndexItem> getSelectItems() {
        return this.selectedItems;
    }

    /**
     * The position only picks which row to refresh. The stored map applies to every row, but other
     * rows show the new state only when they are next bound.
     */
    public final void setSelectItems(int position, Map<String, FundToolsItemGroupIndexItem> selectItems) {
        Intrinsics.checkNotNullParameter(selectItems, "selectItem");
        this.selectedItems = selectItems;
        this.notifyItemChanged(position, "refresh");
    }

    public static final OnIndexCleared getListener(FundToolsConditionInnerAdapter adapter) {
        return adapter.listener;
    }

    public final void setListener(OnIndexCleared listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // An empty payload list means a full bind through convert. The "refresh" payloads sent by
        // this class take the other branch.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Partial refresh: only the selection state is rebound
            FundToolsParameterView fundView =(FundToolsParameterView) holder.getView(com.seltavia.R.id.fundView);
            FundToolsItemGroupIndex item_position = getItem(position);
            if (item_position == null) {
                Intrinsics.throwNpe();
            }
            FundToolsItemGroupIndexItem selectedItem = getSelectedItem(item_position);
            Intrinsics.checkNotNullExpressionValue(fundView, "fundView");
            bindSelection(fundView, selectedItem, item_position);
        }
    }

    public interface OnIndexCleared {
        void onIndexCleared(FundToolsItemGroupIndex item);
    }
}
