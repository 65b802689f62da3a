/*
 * Shows answer options as a checkbox list and lets the user pick any number of them.
 * setSelectedData loads the options, the preselected positions and a read-only flag. Each tap then
 * toggles that position, rebinds only that row, and sends the updated selection to the listener.
 */
package com.seltavia.adapter.xby;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sobot.chat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程作业多选
 */
public class XBYWorkMultiAdapter extends BaseQuickAdapter<String, BaseViewHolder>
    implements BaseQuickAdapter.OnItemClickListener {

  /**
   * Holds adapter positions. The listener receives this same list object, so later taps change
   * what the listener already holds.
   */
  private List<Integer> selectedPositions = new ArrayList<>();
  OnSelectListener selectListener;
  //只读
  private boolean readOnly;
  public XBYWorkMultiAdapter() {
    super(R.layout.item_xby_work_multi);
    setOnItemClickListener(this);
  }

  @Override
  protected void convert(BaseViewHolder helper, String item) {
    helper.setText(R.id.tv_title, item);
    CheckBox checkBox = (CheckBox) helper.getView(R.id.cb_selected);
    // The checkbox is driven by whether this row's position is in the selection. Read-only mode
    // disables it.
    checkBox.setChecked(selectedPositions.contains(helper.getAdapterPosition()));
    checkBox.setEnabled(!readOnly);
  }

  public void setSelectListener(OnSelectListener listener) {
    selectListener = listener;
  }

  public void setSelectedData(List<String> data, List<Integer> selected,
      boolean readOnly) {
    selectedPositions.clear();
    if (selected != null && selected.size() > 0) {
      selectedPositions.addAll(selected);
    }

    this.readOnly = readOnly;
    setNewData(data);
  }


  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    if (readOnly) {
      return;
    }

    if (selectedPositions.size() == 0) {
      selectedPositions.add(position);
    } else {
      if (selectedPositions.contains(position)) {
        int index = selectedPositions.indexOf(position);
        // Removing by the index found through indexOf calls remove(int). This avoids removing at
        // the position number itself by mistake.
        selectedPositions.remove(index);
      } else {
        selectedPositions.add(position);
      }
    }

    notifyItemChanged(position);
    if (selectListener != null) {
      selectListener.onSelecs(selectedPositions);
    }
  }

  public interface OnSelectListener {

    void onSelecs(List<Integer> positions);
  }
}
