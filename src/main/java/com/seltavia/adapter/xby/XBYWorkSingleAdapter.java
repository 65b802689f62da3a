/*
 * Shows option strings as a single-choice list with one radio per row. setSpecialData loads the
 * options, the preset indexes and the locked flag. Clicks change selectedPositions, refresh the
 * rows involved and pass the list to the OnSelectListener. convert draws each row from that list.
 */
package com.seltavia.adapter.xby;

import android.view.View;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.util.LogUtil;
import com.sobot.chat.R;

import java.util.ArrayList;
import java.util.List;

public class XBYWorkSingleAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    OnSelectListener selectListener;
    /**
     * The indexes of picked rows. Clicks keep at most one, but setSpecialData copies in whatever
     * it is given.
     */
    private List<Integer> selectedPositions = new ArrayList();
    /**
     * When true, rows are drawn disabled and clicks are ignored.
     */
    private boolean selectionLocked;

    public XBYWorkSingleAdapter() {
        super(R.layout.item_xby_work_single);
        setOnItemClickListener(this);
    }

    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_title, (CharSequence) item);
        RadioButton checkBox = (RadioButton) helper.getView(R.id.rb);
        checkBox.setChecked(this.selectedPositions.contains(Integer.valueOf(helper.getAdapterPosition())));
        checkBox.setEnabled(!this.selectionLocked);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Needs a non-empty questions list, since the first entry is read for the log line.
     */
    public void setSpecialData(List<String> questions, List<Integer> selectIndex, boolean hasAnswer) {
        this.selectedPositions.clear();
        if (selectIndex != null && selectIndex.size() > 0) {
            this.selectedPositions.addAll(selectIndex);
        }
        this.selectionLocked = hasAnswer;
        LogUtil.debug("<setSpecialData>" + questions.get(0) + "<>" + this.selectedPositions.toString());
        setNewData(questions);
    }

    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    	if(selectionLocked){
    		return;
    	}
        // Clicking the picked row clears it, and clicking another row moves the pick. With 1
        // picked, clicking 3 leaves [3] and refreshes rows 1 and 3.
        if (this.selectedPositions.size() == 0) {
            this.selectedPositions.add(Integer.valueOf(position));
        } else {
            Integer index = this.selectedPositions.get(0);
            if (index.intValue() == position) {
                this.selectedPositions.clear();
            } else {
                this.selectedPositions.clear();
                // Rebinds the old row after the clear, so it draws unchecked.
                notifyItemChanged(index.intValue());
                this.selectedPositions.add(Integer.valueOf(position));
            }
        }
        notifyItemChanged(position);
        if (this.selectListener != null) {
            // Passes the field itself, not a copy.
            this.selectListener.onSelecs(this.selectedPositions);
        }
    }

    public interface OnSelectListener {
        void onSelecs(List<Integer> list);
    }
}
