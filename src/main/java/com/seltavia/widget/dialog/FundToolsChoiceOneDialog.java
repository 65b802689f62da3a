/*
 * A bottom-anchored DialogFragment. setDataList stores the group and the preselected entry, and
 * onViewCreated feeds them into the adapter. Confirm reads the adapter's current selection, passes
 * it to the callback when both exist, then dismisses. Close only dismisses.
 */
package com.seltavia.widget.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.R;
import com.seltavia.adapter.fund_tools.FundToolsConditionOneAdapter;
import com.seltavia.model.fund_tools.FundToolsItemGroupIndex;
import com.seltavia.model.fund_tools.FundToolsItemGroupIndexItem;

/**
 * 基金评测设置1: one entry of an index is picked from a list (the sibling of the star picker
 * FundToolsChoiceTwoDialog). Confirm hands the picked entry back; with none picked it just closes.
 */
public final class FundToolsChoiceOneDialog extends DialogFragment {
    private FundToolsItemGroupIndex itemData;
    private FundToolsItemGroupIndexItem selectItem;
    private OnCallBack mOnCallBack;
    /**
     * Created with the fragment; the adapter holds the live selection that confirm reads, and
     * selectItem only seeds it.
     */
    private final FundToolsConditionOneAdapter adapter = new FundToolsConditionOneAdapter();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // Anchored to the bottom of the screen; the transparent window background leaves only the
        // inflated layout's own background visible.
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(0));
        // A tap outside does not close the dialog, so the close and confirm buttons are the
        // on-screen ways out.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full width with height wrapping the content; set in onStart, once the dialog's window
        // holds its content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fund_tools_choice_one, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Set before the data so the rows know the selection when they bind. A null selectItem
        // leaves nothing preselected.
        adapter.setSelectedItem(selectItem);
        // With no data, the layout's own title stays and the list is empty.
        if (itemData != null) {
            ((TextView) view.findViewById(R.id.tv_title)).setText(itemData.getIndexName());
            adapter.setNewData(itemData.getItems());
        }
        view.findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            FundToolsItemGroupIndexItem selected = adapter.getSelectedItem();
            if (selected != null && mOnCallBack != null) {
                mOnCallBack.onChoiceResult(selected);
            }
            // Dismisses whether or not a selection was passed on.
            dismiss();
        });
    }

    /**
     * Call before the dialog is shown: the list and the preselected entry are read when its view is made.
     */
    public void setDataList(FundToolsItemGroupIndex itemData, FundToolsItemGroupIndexItem selectItem) {
        // Both values are read only in onViewCreated, so calling this after the view exists
        // changes nothing on screen.
        this.itemData = itemData;
        this.selectItem = selectItem;
    }

    public void setOnCallBack(OnCallBack onCallBack) {
        this.mOnCallBack = onCallBack;
    }

    public interface OnCallBack {
        void onChoiceResult(FundToolsItemGroupIndexItem item);
    }
}
