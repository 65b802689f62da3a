/*
 * Renders the right column of the filter panel, coloring each option's name and showing a red
 * check mark according to its chosen flag.
 */
package com.seltavia.adapter.fund_tools.newf;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.ChangTouApplication;
import com.seltavia.R;
import com.seltavia.adapter.decorate.BaseDecorateAdapter;
import com.seltavia.model.fund_tools.newf.FundToolsNewThirdOption;

/**
 * 筛选条件右边adapter
 *
 */
public final class FundToolsNewRightAdapter extends BaseDecorateAdapter<FundToolsNewThirdOption, BaseViewHolder> {

    /**
     * Resolved once from the application context when the adapter is created.
     */
    private int selectedColor = ContextCompat.getColor(ChangTouApplication.getInstance(), R.color.xby_chapter_learned);
    private int unselectedColor = ContextCompat.getColor(ChangTouApplication.getInstance(), R.color.text_footer_grey);



    public FundToolsNewRightAdapter() {
        super(R.layout.item_fund_tools_new_right);
    }

    @Override
    protected void convert(BaseViewHolder helper, FundToolsNewThirdOption item) {
        TextView labelView = helper.getView(R.id.tv_right);
        labelView.setText(item.getFundTypeName());
        // Both branches set the check's visibility because a recycled holder may still show the
        // mark from an earlier chosen item.
        if (item.isChoice()){
            labelView.setTextColor(selectedColor);
            helper.setVisible(R.id.redCheckView,true);
        }else{
            labelView.setTextColor(unselectedColor);
            helper.setVisible(R.id.redCheckView,false);
        }
    }

}
