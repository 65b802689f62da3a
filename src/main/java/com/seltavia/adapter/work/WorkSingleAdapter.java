/*
 * Shows option strings with radio buttons for a single-choice question. setData loads the
 * selection, the read-only flag and the options, and each tap updates the selection and reports
 * it. A tap on the selected row clears it. A tap on another row clears the old choice, refreshes
 * that row and selects the new one.
 */
package com.seltavia.adapter.work;

import android.view.View;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.util.LogUtil;
import com.sobot.chat.R;

import java.util.ArrayList;
import java.util.List;

public class WorkSingleAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    private List<Integer> selectedPositions = new ArrayList<>();
    OnSingleSelectListener selectListener;
    private boolean readOnly;

    public WorkSingleAdapter() {
        super(R.layout.item_work_single_choice);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_title, item);
        RadioButton radioButton = helper.getView(R.id.rb);
        radioButton.setChecked(selectedPositions.contains(helper.getAdapterPosition()));
        radioButton.setEnabled(!readOnly);
    }

    public void setOnSelectListener(OnSingleSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setData(List<String> binds, List<Integer> selected, boolean readOnly) {
        selectedPositions.clear();
        if (selected != null && selected.size() > 0) {
            selectedPositions.addAll(selected);
        }
        this.readOnly = readOnly;
        // binds must hold at least one option, because this debug line reads its first element.
        LogUtil.debug("<setSpecialData>" + binds.get(0) + "<>" + selectedPositions.toString());

        setNewData(binds);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (readOnly) return;
        if (selectedPositions.size() == 0) {
            selectedPositions.add(position);
        } else {
            // Taps keep at most one entry, so the first element is treated as the current choice.
            Integer integer = selectedPositions.get(0);
            // integer is unboxed here, so this compares values, not Integer identity.
            if (integer == position) {
                selectedPositions.clear();
            } else {
                selectedPositions.clear();
                // The old row is redrawn after the clear so it shows as unchecked. For example,
                // with [2] selected, a tap on 5 clears the list, refreshes row 2, adds 5,
                // refreshes row 5 and reports [5].
                notifyItemChanged(integer);
                selectedPositions.add(position);
            }
        }
        notifyItemChanged(position);
        if (selectListener != null) {
            selectListener.onSelecs(selectedPositions);
        }
    }

    public interface OnSingleSelectListener {
        void onSelecs(List<Integer> selected);
    }
}
