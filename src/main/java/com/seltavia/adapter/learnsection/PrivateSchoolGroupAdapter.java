/*
 * Renders strategy groups, with each row holding a category name, an alternating background image,
 * and a nested vertical list of the group's strategies. The nested RecyclerView and its
 * PrivateSchoolAdapter are created the first time a row view is bound. When the view is recycled,
 * they are reused and only their data is replaced.
 */
package com.seltavia.adapter.learnsection;

import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.model.private_school.StrategyGroupData;

public class PrivateSchoolGroupAdapter extends BaseQuickAdapter<StrategyGroupData, BaseViewHolder> {
    public PrivateSchoolGroupAdapter() {
        super(R.layout.item_private_school_group);

    }

    @Override
    protected void convert(BaseViewHolder helper, StrategyGroupData item) {
        helper.setText(R.id.tv_category, item.getGroupName());
        ImageView ivCover = helper.getView(R.id.iv_group_bg);
        int position = helper.getAdapterPosition();
        // Odd positions get profitable_bg and even ones not_profitable_bg, so positions 0, 1 and 2
        // give not, profitable, not.
        if (position % 2 == 1) {
            ivCover.setImageResource(R.drawable.profitable_bg);
        } else {
            ivCover.setImageResource(R.drawable.not_profitable_bg);
        }

        RecyclerView rvItem = helper.getView(R.id.rv_item);
        bindNestedList(rvItem, item);
    }

    private void bindNestedList(final RecyclerView rvItem, StrategyGroupData item) {
        // This check also works as a first-bind test. A fresh row view has no LinearLayoutManager,
        // so the manager and the inner adapter are created once. The cast below relies on this
        // block having installed a PrivateSchoolAdapter.
        if (!(rvItem.getLayoutManager() instanceof LinearLayoutManager)) {
            LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
            rvItem.setLayoutManager(manager);
            rvItem.setHasFixedSize(true);
            PrivateSchoolAdapter privateSchoolAdapter = new PrivateSchoolAdapter();
            rvItem.setAdapter(privateSchoolAdapter);
        }

        PrivateSchoolAdapter schoolAdapter = (PrivateSchoolAdapter) rvItem.getAdapter();
        // setNewData replaces the inner list as a whole with this group's strategies.
        schoolAdapter.setNewData(item.getStrategyList());

    }
}
