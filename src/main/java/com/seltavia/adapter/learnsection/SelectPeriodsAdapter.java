/*
 * A single-choice list of terms, each showing its start date, with the chosen term outlined in
 * blue and checked. The choice is kept by item in selectedTerms, which holds at most one entry.
 * selectedIndex remembers the position where that item was last drawn, so onItemClick can redraw
 * the old row when the choice moves. getSelectedTerm and hasSelection expose the choice to
 * callers.
 */
package com.seltavia.adapter.learnsection;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.model.home.queryallsubject.TermsBean;

import java.util.ArrayList;
import java.util.List;

public class SelectPeriodsAdapter extends BaseQuickAdapter<TermsBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    private List<TermsBean> selectedTerms = new ArrayList<>();
    /**
     * Stays -1 until convert draws a selected row, and is set only as a side effect of that
     * drawing.
     */
    private int selectedIndex = -1;

    public SelectPeriodsAdapter() {
        super(R.layout.item_select_periods);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, TermsBean item) {
        helper.setText(R.id.tv_name, item.getStartDate());
        // Matching uses TermsBean equals, so any bean equal to the stored one is drawn as
        // selected.
        if (selectedTerms.contains(item)) {
            helper.setBackgroundRes(R.id.ll_root_bg, R.drawable.bg_stroke_blue)
                    .setGone(R.id.iv_check, true)
                    .setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.color_198FFF));
            selectedIndex = helper.getAdapterPosition();
        } else {
            helper.setBackgroundRes(R.id.ll_root_bg, R.drawable.bg_stroke_gray)
                    .setGone(R.id.iv_check, false)
                    .setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.color_333333));
        }
    }

    public TermsBean getSelectedTerm() {
        return selectedTerms.size() > 0 ? selectedTerms.get(0) : null;
    }

    public boolean hasSelection() {
        return selectedTerms.size() > 0;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TermsBean item = getItem(position);
        if (selectedTerms.isEmpty()) {
            selectedTerms.add(item);
            notifyItemChanged(position);
        } else {
            // Tapping the already selected term does nothing, and there is no deselection.
            if (!selectedTerms.contains(item)) {
                selectedTerms.clear();
                // For example, with term 0 selected and drawn, selectedIndex is 0. A tap on row 2
                // clears the list, rebinds row 0 as unselected, adds term 2, and rebinds row 2,
                // where convert sets selectedIndex to 2.
                notifyItemChanged(selectedIndex);
                selectedTerms.add(item);
                notifyItemChanged(position);
            }
        }
    }
}
