/*
 * Tracks which invoice orders the user has picked and reports every change to one optional
 * OnSelectListener. A row tap toggles one order, selectAll sets or clears the whole selection, and
 * setNewData prunes the selection to orders that are still in the new list. convert reads the same
 * selection to tick each row's checkbox, so each change is followed by a notify call that rebinds
 * the affected rows.
 */
package com.seltavia.adapter.invoice;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.adapter.decorate.BaseDecorateAdapter;
import com.seltavia.model.invoice.InvoiceOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票选择列表适配器
 */
public final class InvoiceSelectAdapter extends BaseDecorateAdapter<InvoiceOrder, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Orders are matched by equals through contains and remove. setNewData swaps in a new list, so
     * a list handed to onSelectionChanged earlier may no longer be the live selection.
     */
    private ArrayList<InvoiceOrder> selectedOrders = new ArrayList<>();

    private OnSelectListener listener;

    public InvoiceSelectAdapter() {
        super(R.layout.item_invoice_select_procedure);

        setOnItemClickListener(this);
    }

    /**
     * 设置全选或全不选的状态
     *
     * @param isSelect 是否需要选中
     */
    public final void selectAll(boolean isSelect) {
        if (isSelect) {
            selectedOrders.clear();
            // Copies every current item, so the selection size then equals the data size and the
            // flag below is true unless the data is null or empty.
            selectedOrders.addAll(getData());
        } else {
            selectedOrders.clear();
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectionChanged(selectedOrders);
        }
        if (listener != null) {
            listener.onAllSelectedChanged(!(getData() == null || getData().isEmpty()) && selectedOrders.size() == getData().size());
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, InvoiceOrder item) {
        holder.setText(R.id.invoice_order_title, item.getSpuName())
                .setText(R.id.invoice_order_no, item.getOrderNo())
                .setText(R.id.invoice_order_time, item.getOrderTime())
                .setText(R.id.invoice_order_price, item.getDecodeAmount())
                .setChecked(R.id.invoice_select_order, selectedOrders.contains(item));
    }

    public final void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        InvoiceOrder order = getItem(position);
        if (null == order) {
            return;
        }
        // A tap on a selected order deselects it, otherwise it selects it. For example, with three
        // orders of which two are selected, tapping the third makes the count 3, which equals the
        // data size, so onAllSelectedChanged(true) follows.
        if (selectedOrders.contains(order)) {
            selectedOrders.remove(order);
            if (listener != null) {
                listener.onItemDeselected(order);
            }
        } else {
            selectedOrders.add(order);
            if (listener != null) {
                listener.onItemSelected(order);
            }
        }
        notifyItemChanged(position);
        if (listener != null) {
            listener.onAllSelectedChanged(selectedOrders.size() == getData().size());
        }
    }

    @Override
    public void setNewData(List<InvoiceOrder> data) {
        ArrayList<InvoiceOrder> orders = new ArrayList<>();
        // Keeps only previously selected orders that also appear in the new data. An empty old
        // selection, or null or empty data, leaves the new empty list.
        if (!selectedOrders.isEmpty() && !(data == null || data.isEmpty())) {
            orders = new ArrayList<>();
            for (InvoiceOrder order : selectedOrders) {
                if (data.contains(order)) {
                    orders.add(order);
                }
            }
        }
        selectedOrders = orders;

        // Both callbacks run before super.setNewData stores the list, so getData() inside them
        // still returns the old data.
        if (listener != null) {
            listener.onSelectionChanged(selectedOrders);
        }
        if (listener != null) {
            listener.onAllSelectedChanged(!(data == null || data.isEmpty()) && selectedOrders.size() == data.size());
        }
        super.setNewData(data);
    }

    public interface OnSelectListener {
        void onSelectionChanged(List<InvoiceOrder> selectedOrders);

        void onAllSelectedChanged(boolean isAllSelected);

        void onItemSelected(InvoiceOrder order);

        void onItemDeselected(InvoiceOrder order);
    }
}
