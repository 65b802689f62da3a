/*
 * Shows third-level options as a text list with a check marker and handles its own clicks in one
 * of two modes set by setMultiSelect. With multiSelect on, clicks toggle a single tracked choice
 * recorded in selectedPosition; with it off, each click flips only the clicked item. Every change
 * edits the model flags and then rebinds the touched rows in full through convert, which draws
 * colour and marker from the choice flag.
 */
package com.seltavia.adapter.shares_tools;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.ChangTouApplication;
import com.seltavia.R;
import com.seltavia.adapter.decorate.BaseDecorateAdapter;
import com.seltavia.model.shares_tools.ContentItemThird;

public final class SharesToolsHomeContentThirdAdapter extends BaseDecorateAdapter<ContentItemThird, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {

    private int selectedColor;

    private int normalColor;

    /**
     * Picks the click rule in onItemClick; false by default, so clicks flip single items until
     * setMultiSelect(true) is called.
     */
    private boolean multiSelect;

    /**
     * Index of the tracked choice under multiSelect, or -1; it is not maintained while multiSelect
     * is false.
     */
    private int selectedPosition;

    public SharesToolsHomeContentThirdAdapter() {
        super(R.layout.item_shares_tools_home_3only);

        this.selectedColor = ContextCompat.getColor(ChangTouApplication.getInstance(), R.color.colorAccent);
        this.normalColor = ContextCompat.getColor(ChangTouApplication.getInstance(), R.color.grey_666);
        this.selectedPosition = -1;
        // Registering itself means onItemClick receives every row click.
        setOnItemClickListener((OnItemClickListener) this);
    }

    @Override
    protected void convert( BaseViewHolder helper,  ContentItemThird item) {
        TextView contentView = helper.getView(R.id.tv_content);
        contentView.setText(item.getItemName());
        if (item.isChoice()) {
            contentView.setTextColor(selectedColor);
            helper.setVisible(R.id.iv_assist1, true);
        } else {
            contentView.setTextColor(normalColor);
            helper.setVisible(R.id.iv_assist1, false);
        }
    }

    public final void setMultiSelect(boolean b) {
        this.multiSelect = b;
        // Only enabling rescans: selectedPosition becomes the first chosen index, e.g. flags
        // [false, false, true, true] give 2, while item 3 stays chosen but untracked.
        if (b) {
            selectedPosition = -1;
            if (this.getData() != null && !this.getData().isEmpty()) {
                Iterable<ContentItemThird> data = getData();
                int index = 0;
                for (ContentItemThird item : data) {
                    if (item.isChoice()) {
                        selectedPosition = index;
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
                item.setChoice(selectedPosition != position);
                // No payload is passed, so each touched row goes through convert again.
                notifyItemChanged(position);

                if (selectedPosition >= 0 && selectedPosition < getData().size()) {
                    ContentItemThird selectedItem = getItem(selectedPosition);
                    if (selectedItem != null) {
                        selectedItem.setChoice(false);
                        notifyItemChanged(selectedPosition);
                    } else {
                        throw new NullPointerException();
                    }
                }

                // Clicking the tracked row turns it off and resets the index to -1; clicking
                // another row moves the choice there.
                selectedPosition = item.isChoice() ? position : -1;
            } else {
                throw new NullPointerException();
            }
        } else {
            if (item != null) {
                // With multiSelect off, a click is a plain per-item toggle and selectedPosition is
                // left as it was.
                item.setChoice(!item.isChoice());
                notifyItemChanged(position);
            } else {
                throw new NullPointerException();
            }
        }
    }
}
