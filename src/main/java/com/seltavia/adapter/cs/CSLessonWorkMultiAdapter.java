package com.seltavia.adapter.cs;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sobot.chat.R;

import java.util.ArrayList;
import java.util.List;

public class CSLessonWorkMultiAdapter extends BaseQuickAdapter<String, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Holds positions in the order they were ticked, not sorted.
     */
    private List<Integer> selectedPositions = new ArrayList<Integer>();
    private boolean readOnly;

    public CSLessonWorkMultiAdapter() {
        super(com.seltavia.R.layout.item_cs_lesson_multi_work);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_title, item);

        CheckBox cb = holder.getView(com.seltavia.R.id.checkbox);
        // Checked state comes only from selectedPositions, so a recycled row never keeps a stale
        // tick.
        cb.setChecked(selectedPositions.contains(holder.getAdapterPosition()));
        cb.setEnabled(!readOnly);
    }

    public interface OnMultiSelectListener {
        void onSelecs(List<Integer> selects);
    }

    OnMultiSelectListener selectListener;
    public void setOnSelectListener(OnMultiSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Replaces the old selection in place; a null or empty selects leaves nothing ticked.
     */
    public void setDataWithSelection(List<String> data, List<Integer> selects, boolean isReadOnly) {
        selectedPositions.clear();
        if (selects != null && selects.size() > 0) {
            selectedPositions.addAll(selects);
        }

        this.readOnly = isReadOnly;
        setNewData(data);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (readOnly) {
            return;
        }

        // Toggle: with [2, 0] ticked, a click on 2 gives [0]; a click on 4 gives [2, 0, 4].
        if (selectedPositions.size() == 0) {
            selectedPositions.add(position);
        } else {
            // 说明有选定答案
            if (selectedPositions.contains(position)) {
                // The index is looked up first because remove(int) on a List<Integer> removes by
                // index, not by value; passing position straight in would drop the wrong entry.
                int realIndex = selectedPositions.indexOf(position);
                selectedPositions.remove(realIndex);
            } else {
                selectedPositions.add(position);
            }
        }

        notifyItemChanged(position);
        if (selectListener != null) {
            // The listener gets the same list object, which later clicks keep changing.
            selectListener.onSelecs(selectedPositions);
        }
    }
}
