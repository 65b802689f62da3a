/*
 * Shows a list of option strings with check boxes and tracks which positions are selected, for a
 * multiple-choice question. setData replaces the selection and the read-only flag before it loads
 * the options. Each tap toggles that position in the selection, refreshes the row and passes the
 * whole selection list to the listener.
 */
package com.seltavia.adapter.work;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sobot.chat.R;

import java.util.ArrayList;
import java.util.List;

public class WorkMultiAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Holds adapter positions, not option text. convert checks a row's box when that row's
     * position is in this list.
     */
    private List<Integer> selectedPositions = new ArrayList<>();
    OnMultiSelectListener selectListener;
    private boolean readOnly;

    public WorkMultiAdapter() {
        super(R.layout.item_work_multi_choice);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_title, item);
        CheckBox radioButton = helper.getView(R.id.cb);
        radioButton.setChecked(selectedPositions.contains(helper.getAdapterPosition()));
        radioButton.setEnabled(!readOnly);
    }

    public void setOnSelectListener(OnMultiSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setData(List<String> binds, List<Integer> selected, boolean readOnly) {
        selectedPositions.clear();
        if (selected != null && selected.size() > 0) {
            selectedPositions.addAll(selected);
        }
        this.readOnly = readOnly;
        // The selection and the flag are set first because setNewData rebinds every row from them.
        setNewData(binds);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (readOnly) return;
        if (selectedPositions.size() == 0) {
            selectedPositions.add(position);
        } else {
            if (selectedPositions.contains(position)) {
                // The entry is removed through the index that indexOf returns, because remove(int)
                // takes an index, not the Integer value.
                int index = selectedPositions.indexOf(position);
                selectedPositions.remove(index);
            } else {
                selectedPositions.add(position);
            }
        }
        notifyItemChanged(position);
        if (selectListener != null) {
            // The listener gets the adapter's own list, so later taps change what it holds.
            selectListener.onSelecs(selectedPositions);
        }
    }

    public interface OnMultiSelectListener {
        void onSelecs(List<Integer> selected);
    }
}
