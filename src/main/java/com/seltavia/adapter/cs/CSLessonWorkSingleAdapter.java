package com.seltavia.adapter.cs;

import android.view.View;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.util.Logger;
import com.sobot.chat.R;

import java.util.ArrayList;
import java.util.List;

public class CSLessonWorkSingleAdapter extends BaseQuickAdapter<String, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {
    private List<Integer> selectedPositions = new ArrayList<>();
    private boolean readOnly;

    public CSLessonWorkSingleAdapter() {
        super(com.seltavia.R.layout.item_cs_lesson_single_work);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_title, item);

        RadioButton rb = holder.getView(com.seltavia.R.id.radio_button);
        // Checked state comes only from selectedPositions, so recycled rows show the current
        // choice.
        rb.setChecked(selectedPositions.contains(holder.getAdapterPosition()));
        rb.setEnabled(!readOnly);
    }

    public interface OnSingleSelectListener {
        void onSelecs(List<Integer> selects);
    }

    OnSingleSelectListener selectListener;
    public void setOnSelectListener(OnSingleSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * data must be non-null and non-empty, because the debug line reads its first element.
     */
    public void setDataWithSelection(List<String> data, List<Integer> selects, boolean isReadOnly) {
        selectedPositions.clear();
        if (selects != null && selects.size() > 0) {
            selectedPositions.addAll(selects);
        }

        this.readOnly = isReadOnly;

        Logger.debug("<setSpecialData>" + data.get(0) + "<>" + selectedPositions.toString());

        setNewData(data);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (readOnly) {
            return;
        }

        // A first click selects; a click on the chosen row clears it; any other click moves the
        // choice.
        if (selectedPositions.size() == 0) {
            // 说明未选定过答案
            selectedPositions.add(position);
        } else {
            // 说明有选定答案
            int realIndex = selectedPositions.get(0);
            if (realIndex == position) {
                selectedPositions.clear();
            } else {
                // 说明为不同项 那么应该更新上一次选择Item为未选
                selectedPositions.clear();
                notifyItemChanged(realIndex);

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
