/*
 * Shows third-level options as chips and handles their clicks itself in one of two modes chosen by
 * setMultiSelect. With multiSelect true, clicks toggle a single tracked choice held in
 * selectedPosition; with it false, clicks only turn items on and the chip's clear button turns
 * them off. Clicks change the model flags and then notify with a "refresh" payload, which
 * onBindViewHolder turns into a highlight-only redraw.
 */
package com.seltavia.adapter.shares_tools;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.adapter.decorate.BaseDecorateAdapter;
import com.seltavia.model.shares_tools.ContentItemThird;
import com.seltavia.util.LogUtil;
import com.seltavia.widget.function.SharesToolsParameterView;

import java.util.List;

public final class SharesToolsHomeContentSecondAdapter extends BaseDecorateAdapter<ContentItemThird, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {

    /**
     * When true, clicks act as a single-choice toggle tracked by selectedPosition; when false, a
     * click can only set an item chosen.
     */
    private boolean multiSelect;

    /**
     * Index of the tracked choice under multiSelect, or -1 for none; it is only updated while
     * multiSelect is true.
     */
    private int selectedPosition;

    public SharesToolsHomeContentSecondAdapter() {
        super(R.layout.item_shares_tools_parameter_view);
        this.selectedPosition = -1;
        LogUtil.debug("SharesToolsHomeContentSecondAdapter---constructor");
        // Registering itself means onItemClick below gets every row click with no outside wiring.
        setOnItemClickListener((OnItemClickListener) this);
    }

    @Override
    protected void convert( BaseViewHolder helper,  ContentItemThird item) {
        SharesToolsParameterView parameterView = helper.getView(R.id.parameter_view);
        parameterView.setText(item.getItemName());
        parameterView.setSelect(item.isChoice());
        // Clearing turns the item off and rebinds the row in full; selectedPosition is left alone,
        // so if this was the tracked row the next click on it still compares equal and leaves it
        // off.
        parameterView.setOnCallBack(new SharesToolsParameterView.OnCallBack() {
            @Override
            public void onClear() {
                item.setChoice(false);
                // The holder's adapter position is read at click time because the position from
                // bind time may have shifted since.
                SharesToolsHomeContentSecondAdapter.this.notifyItemChanged(helper.getAdapterPosition());
            }
        });

    }

    /**
     * Only enabling rescans: selectedPosition becomes the first chosen index, e.g. flags [false,
     * true, true] give 1, with item 2 left chosen but untracked; disabling keeps the old value.
     */
    public final void setMultiSelect(boolean modeMultiSelect) {
        this.multiSelect = modeMultiSelect;
        if (modeMultiSelect) {
            selectedPosition = -1;
            if (this.getData() != null && !this.getData().isEmpty()) {
                Iterable<ContentItemThird> data = getData();
                int index = 0;
                for (ContentItemThird item : data) {
                    if (item.isChoice()) {
                        selectedPosition = index;
                        // Stops the scan at the first chosen item.
                        return;
                    } else {
                        index++;
                    }
                }
            }
        }

    }

    @Override
    public void onItemClick( BaseQuickAdapter adapter,  View view,  int position) {
        ContentItemThird item = getItem(position);
        if (multiSelect) {
            if (item != null) {
                // Example: tracked 2, click 5 gives item 5 on, item 2 off, tracked 5; click 5
                // again gives item 5 off, the reset below turns 5 off once more, tracked -1.
                item.setChoice(selectedPosition != position);
                notifyItemChanged(position, "refresh");

                // The bounds check skips -1 and any index past the end of a list that has shrunk.
                if (selectedPosition >= 0 && selectedPosition < getData().size()) {
                    ContentItemThird selectedItem = getItem(selectedPosition);
                    if (selectedItem != null) {
                        selectedItem.setChoice(false);
                        notifyItemChanged(selectedPosition, "refresh");
                    } else {
                        throw new NullPointerException();
                    }
                }

                selectedPosition = item.isChoice() ? position : -1;
            } else {
                throw new NullPointerException();
            }
        } else {
            if (item != null) {
                // Already chosen items are left as they are, so in this mode a click never
                // deselects.
                if (!item.isChoice()) {
                    item.setChoice(true);
                    this.notifyItemChanged(position, "refresh");
                }
            } else {
                throw new NullPointerException();
            }
        }
    }

    @Override
    public void onBindViewHolder( BaseViewHolder holder,  int position,  List<Object> payloads) {
        // Any payload, such as the "refresh" string from onItemClick, only re-applies the
        // highlight and skips convert and its callback rebinding.
        if (!payloads.isEmpty()) {
            // Partial refresh: only update the selection state
            SharesToolsParameterView parameterView = holder.getView(R.id.parameter_view);
            ContentItemThird item = getItem(position);
            if (item != null) {
                parameterView.setSelect(item.isChoice());
            } else {
                throw new NullPointerException();
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

}
