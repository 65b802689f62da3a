/*
 * Shows renewal SKU options as a single-choice list, each row giving the days and the pay price.
 * The selected row is drawn with the primary background and white text, and the others use ochre.
 * selectedPositions holds at most one adapter position. onItemClick updates it, refreshes the
 * affected rows through notifyItemChanged so that convert redraws them, and reports the newly
 * chosen SKU to an optional DaySelectListener.
 */
package com.seltavia.adapter.learnsection;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.model.home.queryallsubject.SkusBean;

import java.util.ArrayList;
import java.util.List;

public class LearnDelayDaysAdapter extends BaseQuickAdapter<SkusBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    /**
     * May stay null, and each call site checks it before use.
     */
    DaySelectListener listener;

    public void setListener(DaySelectListener listener) {
        this.listener = listener;
    }

    public LearnDelayDaysAdapter() {
        super(R.layout.item_learn_cost);
        setOnItemClickListener(this);
    }

    /**
     * Selection is kept by position, not by item, and this list holds zero or one entry.
     */
    private List<Integer> selectedPositions = new ArrayList<>();

    @Override
    protected void convert(BaseViewHolder helper, SkusBean item) {
        helper.setText(R.id.tv_days, "续费" + item.getSkuDays() + "天").setText(R.id.tv_cost, "价格：¥" + item.getPayPrice());
        // Each branch sets every styled view in both states, so a recycled row never keeps the
        // look of its previous item.
        if (selectedPositions.contains(helper.getAdapterPosition())) {
            helper.setBackgroundRes(R.id.fl_root, R.drawable.bg_btn_colorprimary)
                    .setBackgroundColor(R.id.view_space, mContext.getResources().getColor(R.color.color_white))
                    .setTextColor(R.id.tv_days, mContext.getResources().getColor(R.color.color_white))
                    .setTextColor(R.id.tv_cost, mContext.getResources().getColor(R.color.color_white))
                    .setVisible(R.id.iv_check, true);
        } else {
            helper.setBackgroundRes(R.id.fl_root, R.drawable.bg_btn_ochre)
                    .setBackgroundColor(R.id.view_space, mContext.getResources().getColor(R.color.color_ochre))
                    .setTextColor(R.id.tv_days, mContext.getResources().getColor(R.color.color_ochre))
                    .setTextColor(R.id.tv_cost, mContext.getResources().getColor(R.color.color_ochre))
                    .setVisible(R.id.iv_check, false);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        // On the first tap, the position is stored, its row is redrawn, and the listener is told.
        if (selectedPositions.isEmpty()) {
            selectedPositions.add(position);
            notifyItemChanged(position);
            if (listener != null) {
                listener.onSelected(getItem(position));
            }
        } else {
            Integer last = selectedPositions.get(0);
            // last is unboxed for this comparison, so it compares values. Tapping the already
            // selected row does nothing: there is no deselection and no callback.
            if (last != position) {
                // For example, with row 1 selected and a tap on row 3, the list goes from [1] to
                // [] to [3], and rows 1 and 3 are rebound. Row 1 is drawn unselected and row 3
                // selected.
                selectedPositions.clear();
                notifyItemChanged(last);
                selectedPositions.add(position);
                notifyItemChanged(position);
                if (listener != null) {
                    listener.onSelected(getItem(position));
                }
            }
        }
    }

    /**
     * Receives the SkusBean of the newly selected row, and only when the selection actually
     * changes.
     */
    public interface DaySelectListener {
        void onSelected(SkusBean value);
    }
}
