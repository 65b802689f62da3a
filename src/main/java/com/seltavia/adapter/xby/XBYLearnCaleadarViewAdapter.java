package com.seltavia.adapter.xby;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.model.learn.calendar.CalendarItemData;
import com.seltavia.model.learn.calendar.XBYCalendarItemData;

import java.util.ArrayList;
import java.util.List;

public class XBYLearnCaleadarViewAdapter extends BaseQuickAdapter<XBYCalendarItemData, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Holds at most one item. contains() relies on equals between these entries and the bound
     * items.
     */
    private List<CalendarItemData> selectedItems = new ArrayList<>();

    /**
     * Stays -1 until a selected row has been bound. Only convert updates it; selectItem does not.
     */
    private int selectedPosition = -1;
    private OnDateClickListener listener;

    public XBYLearnCaleadarViewAdapter() {
        super(2131493083);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, XBYCalendarItemData item) {
        helper.setText(2131298143, String.valueOf(item.getDay()));
        if (selectedItems.contains(item)) {
            helper.setBackgroundRes(2131296630, 2131231360);
            // Recorded during binding, so onItemClick can refresh the old row when the selection
            // moves.
            selectedPosition = helper.getAdapterPosition();
        } else {
            helper.setBackgroundRes(2131296630, 2131231363);
        }
        if (item.isCamp()) {
            if (selectedItems.contains(item)) {
                helper.setTextColor(2131298143, mContext.
                        getResources().getColor(2131099807));
            } else {
                helper.setTextColor(2131298143, mContext.
                        getResources().getColor(2131099876));
            }
        } else {
            if (selectedItems.contains(item)) {
                helper.setTextColor(2131298143, mContext.
                        getResources().getColor(2131099807));
            } else {
                helper.setTextColor(2131298143, mContext.
                        getResources().getColor(2131099855));
            }
        }
        if (item.getState() == 3) {
            helper.setVisible(2131296786, true);
        } else {
            helper.setVisible(2131296786, false);
        }
        if (item.isCamp()) {
            int index = item.getCurrentDayPosition();
            // Camp day positions start at 1. In a 5-day camp, day 1 gets the start cap, day 5 the
            // end cap, and days 2-4 the middle piece. A 1-day camp gets the start cap.
            if (index == 1) {
                helper.setBackgroundRes(2131296589, 2131231412);
            } else if (index == item.getTotalCampDay()) {
                helper.setBackgroundRes(2131296589, 2131231410);
            } else {
                helper.setBackgroundRes(2131296589, 2131231409);
            }
        } else {
            helper.setBackgroundRes(2131296589, 2131231443);
        }
        if (item.getGift() != null) {
            helper.setVisible(2131296778, true);
            int type = item.getGift().getType();
            // A visible gift with a type other than 1-3 keeps whatever image the recycled view
            // last showed.
            if (type == 1) {
                helper.setImageResource(2131296778, 2131624225);
            } else if (type == 2) {
                helper.setImageResource(2131296778, 2131624226);
            } else if (type == 3) {
                helper.setImageResource(2131296778, 2131624227);
            }
        } else {
            helper.setVisible(2131296778, false);
        }
    }

    public interface OnDateClickListener {
        void onClick(String date);
    }

    /**
     * Nothing is refreshed here; the caller must notify the adapter. Passing null clears the
     * selection without calling the listener.
     */
    public void selectItem(CalendarItemData data) {
        selectedItems.clear();
        if (data != null) {
            selectedItems.add(data);
            if (listener != null)
                listener.onClick(data.getUnlockDate());
        }
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        XBYCalendarItemData item = getItem(position);
        if (selectedItems.isEmpty()) {
            selectedItems.add(item);
        } else {
            // Tapping the already-selected day keeps it selected and still fires the listener.
            if (!selectedItems.contains(item)) {
                selectedItems.clear();
                // Rebinds the previously selected row so its highlight is removed.
                notifyItemChanged(selectedPosition);
                selectedItems.add(item);
            }
        }
        notifyItemChanged(position);
        if (!selectedItems.isEmpty()) {
            if (listener != null) {
                listener.onClick(item.getUnlockDate());
            }
        }
    }
}
