/*
 * Renders second-level categories as a left-hand column with three looks: the clicked row gets
 * bold accent text on a highlighted background, other rows whose choice flag is set get accent
 * text, and the rest grey. selectedPosition mirrors which item has its click flag set, and
 * setSelectedPosition moves that flag and redraws both the old and the new row.
 */
package com.seltavia.adapter.shares_tools;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.ChangTouApplication;
import com.seltavia.R;
import com.seltavia.adapter.decorate.BaseDecorateAdapter;
import com.seltavia.model.shares_tools.ContentItemSecond;

public final class SharesToolsHomeContentSecondLeftAdapter extends BaseDecorateAdapter<ContentItemSecond, BaseViewHolder> {

    /**
     * Index of the item whose click flag is set, or -1; it stays in step with the model only
     * through setSelectedPosition.
     */
    private int selectedPosition;

    private int selectedColor;

    private int normalColor;

    public SharesToolsHomeContentSecondLeftAdapter() {
        super(R.layout.item_shares_tools_home_2only_left);
        this.selectedPosition = -1;
        // Both colours are resolved once from the application context so binds need no lookup per
        // row.
        this.selectedColor = ContextCompat.getColor(ChangTouApplication.getInstance(), R.color.colorAccent);
        this.normalColor = ContextCompat.getColor(ChangTouApplication.getInstance(), R.color.grey_666);
    }

    @Override
    protected void convert( BaseViewHolder helper,  ContentItemSecond item) {
        TextView leftView = helper.getView(R.id.tv_left);
        leftView.setText(item.getTitle());
        // The click flag outranks the choice flag: a clicked row looks the same whether or not it
        // is chosen.
        if (item.isClick()) {
            leftView.setTextColor(selectedColor);
            leftView.setTypeface(Typeface.DEFAULT_BOLD);
            leftView.setBackgroundResource(R.color.bg_accent_right_rec);
        } else {
            leftView.setTypeface(Typeface.DEFAULT);
            if (item.isChoice()) {
                leftView.setTextColor(selectedColor);
            } else {
                leftView.setTextColor(normalColor);
            }
            leftView.setBackgroundResource(R.color.v_grey_ee);
        }
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    public final void setSelectedPosition(int i) {
        // Nothing happens with no data, with i at or past getItemCount, or with i already
        // selected; -1 passes and clears the selection.
        if (getData() != null && !getData().isEmpty() && i < getItemCount() && i != selectedPosition) {
            if (selectedPosition != -1) {
                ContentItemSecond item = getItem(selectedPosition);
                if (item != null) {
                    item.setClick(false);
                    notifyItemChanged(selectedPosition);
                } else {
                    throw new NullPointerException();
                }
            }

            // Example: selected 2, call with -1 clears item 2's flag, redraws it and returns; a
            // call with 4 then sets item 4's flag and redraws it.
            selectedPosition = i;
            if (selectedPosition == -1) {
                return;
            }
            ContentItemSecond item2 = getItem(selectedPosition);
            if (item2 != null) {
                item2.setClick(true);
                notifyItemChanged(selectedPosition);
            } else {
                throw new NullPointerException();
            }
        }
    }
}
