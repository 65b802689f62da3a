/*
 * Renders the left column of the filter panel and tracks which row is highlighted.
 * setSelectedPosition keeps at most one option's click flag set: it clears the previous flag and
 * notifies both rows. convert draws a clicked row bold on a highlighted background, while a row
 * that is chosen but not clicked keeps the selected text color.
 */
package com.seltavia.adapter.fund_tools.newf;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.ChangTouApplication;
import com.seltavia.R;
import com.seltavia.adapter.decorate.BaseDecorateAdapter;
import com.seltavia.model.fund_tools.newf.FundToolsNewThirdOption;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * 筛选条件左边adapter
 *
 */
public final class FundToolsNewLeftAdapter extends BaseDecorateAdapter<FundToolsNewThirdOption, BaseViewHolder> {

    /**
     * -1 means no row is highlighted.
     */
    private int selectedPosition = -1;
    /**
     * Colors are resolved once from the application context when the adapter is created.
     */
    private int selectedColor = ContextCompat.getColor(ChangTouApplication.getInstance(), R.color.xby_chapter_learned);
    private int unselectedColor = ContextCompat.getColor(ChangTouApplication.getInstance(), R.color.text_footer_grey);

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    public final void setSelectedPosition(int value) {
        List<FundToolsNewThirdOption> data = getData();
        // The call is ignored when there is no data, when the value is past the end, or when the
        // row is already selected, so repeated calls send no notifications.
        if (data == null || data.isEmpty() || value >= this.getItemCount() || value == this.selectedPosition) {
            return;
        }
        if (this.selectedPosition != -1) {
            FundToolsNewThirdOption previousItem = getItem(this.selectedPosition);
            if (previousItem == null)
                Intrinsics.throwNpe();
            (previousItem).setClick(false);
            notifyItemChanged(this.selectedPosition);
        }
        this.selectedPosition = value;
        // Passing -1 only clears the old highlight. Example: with row 2 highlighted,
        // setSelectedPosition(0) unsets row 2's click flag and notifies it, then sets row 0's flag
        // and notifies it.
        if (this.selectedPosition == -1) {
            return;
        }
        FundToolsNewThirdOption selectedItem = getItem(this.selectedPosition);
        if (selectedItem == null)
            Intrinsics.throwNpe();
        (selectedItem).setClick(true);
        notifyItemChanged(this.selectedPosition);

    }


    public FundToolsNewLeftAdapter() {
        super(R.layout.item_fund_tools_new_left);
    }

    @Override
    protected void convert(final BaseViewHolder helper, FundToolsNewThirdOption item) {
        TextView labelView = helper.getView(R.id.tv_left);
        labelView.setText(item.getFundTypeName());
        if (item.isClick()){
            labelView.setTextColor(selectedColor);
            labelView.setTypeface(Typeface.DEFAULT_BOLD);
            labelView.setBackgroundResource(R.color.status_bar_background);
        }else{
            labelView.setTypeface(Typeface.DEFAULT);
            if (item.isChoice()==true){
                labelView.setTextColor(selectedColor);
            }else{
                labelView.setTextColor(unselectedColor);
            }
            labelView.setBackgroundResource(R.color.fund_filter_left_bg);
        }
    }
}
