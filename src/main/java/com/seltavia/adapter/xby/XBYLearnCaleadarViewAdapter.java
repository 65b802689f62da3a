/*
 * Draws a grid of calendar days in which one day can be selected, and marks camp days, completed
 * days and gift days. The selection is held in selectedItems. convert draws each cell from it and
 * records where the selected day was bound in selectedPosition. onItemClick uses that position to
 * redraw the previously selected cell. selectItem sets the selection from outside and reports its
 * unlock date, while taps also refresh the affected rows.
 */
package com.seltavia.adapter.xby;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.model.learn.calendar.CalendarItemData;
import com.seltavia.model.learn.calendar.XBYCalendarItemData;

import java.util.ArrayList;
import java.util.List;

public class XBYLearnCaleadarViewAdapter extends BaseQuickAdapter<XBYCalendarItemData, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Holds at most one day. contains uses equals, so a day passed to selectItem matches a row
     * only when the two compare equal.
     */
    private List<CalendarItemData> selectedItems = new ArrayList<>();

    /**
     * -1 until a selected day has been bound. Only convert changes it.
     */
    private int selectedPosition = -1;
    private OnDateClickListener listener;

    public XBYLearnCaleadarViewAdapter() {
        super(R.layout.item_xby_calendar_day);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, XBYCalendarItemData item) {
        helper.setText(R.id.tv_day, String.valueOf(item.getDay()));
        if (selectedItems.contains(item)) {
            helper.setBackgroundRes(R.id.fl_select_bg, R.drawable.bg_calendar_day_selected);
            // Records where the selected day was drawn, so the next tap on a different day can
            // unhighlight that cell.
            selectedPosition = helper.getAdapterPosition();
        } else {
            helper.setBackgroundRes(R.id.fl_select_bg, R.drawable.bg_calendar_day_unselected);
        }
        // If the day is selected, the selected text color is used, whether or not it is a camp
        // day.
        if (item.isCamp()) {
            if (selectedItems.contains(item)) {
                helper.setTextColor(R.id.tv_day, mContext.
                        getResources().getColor(R.color.calendar_day_text_selected));
            } else {
                helper.setTextColor(R.id.tv_day, mContext.
                        getResources().getColor(R.color.calendar_day_text_camp));
            }
        } else {
            if (selectedItems.contains(item)) {
                helper.setTextColor(R.id.tv_day, mContext.
                        getResources().getColor(R.color.calendar_day_text_selected));
            } else {
                helper.setTextColor(R.id.tv_day, mContext.
                        getResources().getColor(R.color.calendar_day_text_normal));
            }
        }
        // State 3 shows the completion mark, and any other state hides it.
        if (item.getState() == 3) {
            helper.setVisible(R.id.iv_has_complete, true);
        } else {
            helper.setVisible(R.id.iv_has_complete, false);
        }
        if (item.isCamp()) {
            // Day 1 of a camp gets the start background, the day equal to the camp's total gets
            // the end background and every other day gets the middle one. For a five-day camp, day
            // 1 is start, days 2 to 4 are middle and day 5 is end. In a one-day camp, day 1 takes
            // the start branch first.
            int index = item.getCurrentDayPosition();
            if (index == 1) {
                helper.setBackgroundRes(R.id.fl_bg, R.drawable.bg_calendar_camp_start);
            } else if (index == item.getTotalCampDay()) {
                helper.setBackgroundRes(R.id.fl_bg, R.drawable.bg_calendar_camp_end);
            } else {
                helper.setBackgroundRes(R.id.fl_bg, R.drawable.bg_calendar_camp_middle);
            }
        } else {
            helper.setBackgroundRes(R.id.fl_bg, R.drawable.bg_calendar_day_normal);
        }
        if (item.getGift() != null) {
            helper.setVisible(R.id.iv_gift, true);
            int type = item.getGift().getType();
            // Types other than 1, 2 or 3 leave the icon visible without setting a new image.
            if (type == 1) {
                helper.setImageResource(R.id.iv_gift, R.mipmap.icon_gift_card);
            } else if (type == 2) {
                helper.setImageResource(R.id.iv_gift, R.mipmap.icon_gift_class);
            } else if (type == 3) {
                helper.setImageResource(R.id.iv_gift, R.mipmap.icon_gift_gift);
            }
        } else {
            helper.setVisible(R.id.iv_gift, false);
        }
    }

    public interface OnDateClickListener {
        void onClick(String date);
    }

    public void selectItem(CalendarItemData data) {
        // No rows are refreshed here, so the new selection shows only when the cells are rebound.
        // Passing null clears the selection and doesn't call the listener.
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
        // Tapping the day that is already selected keeps the selection, but it still refreshes
        // that row and reports the date again.
        if (selectedItems.isEmpty()) {
            selectedItems.add(item);
        } else {
            if (!selectedItems.contains(item)) {
                selectedItems.clear();
                // Uses the position recorded by convert to redraw the old day without its
                // highlight.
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
