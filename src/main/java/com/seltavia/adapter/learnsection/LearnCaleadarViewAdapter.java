/*
 * Shows a calendar of days with single-day selection and passes the chosen day's unlock date to
 * one OnDateClickListener. selectedDays never holds more than one day. convert paints the
 * selection, camp styling, lock and gift icons, and records the selected row's position.
 * onItemClick then uses that position to repaint the old row when another day is tapped.
 */
package com.seltavia.adapter.learnsection;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.model.learn.calendar.CalendarItemData;

import java.util.ArrayList;
import java.util.List;

public class LearnCaleadarViewAdapter extends BaseQuickAdapter<CalendarItemData, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    private OnDateClickListener listener;
    private List<CalendarItemData> selectedDays = new ArrayList<>();
    /**
     * Stays -1 until a selected day has been bound. Only convert sets it, so it holds the position
     * from the latest bind of a selected row.
     */
    private int selectedPosition = -1;

    public LearnCaleadarViewAdapter() {
        super(R.layout.item_learn_calendar_laypout);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, CalendarItemData item) {
        helper.setText(R.id.day_txt, item.getDay() + "");
        // A selected day gets the rounded background and white text whether or not it is a camp
        // day. Unselected camp days use the learn color, and other days use the normal color.
        if (selectedDays.contains(item)) {
            helper.setBackgroundRes(R.id.date_bg, R.drawable.rounded_calendar_layout);
            selectedPosition = helper.getAdapterPosition();
        } else {
            helper.setBackgroundRes(R.id.date_bg, R.drawable.date_bg);
        }
        if (item.isCamp()) {
            if (selectedDays.contains(item)) {
                helper.setTextColor(R.id.day_txt, mContext.getResources().getColor(R.color.text_white_color));
            } else {
                helper.setTextColor(R.id.day_txt, mContext.getResources().getColor(R.color.text_learn_color));
            }
        } else {
            if (selectedDays.contains(item)) {
                helper.setTextColor(R.id.day_txt, mContext.getResources().getColor(R.color.text_white_color));
            } else {
                helper.setTextColor(R.id.day_txt, mContext.getResources().getColor(R.color.text_normal_color));
            }
        }

        // The lock icon shows only for state 3.
        if (item.getState() == 3) {
            helper.setVisible(R.id.lock_icon, true);
        } else {
            helper.setVisible(R.id.lock_icon, false);
        }

        if (item.isCamp()) {
            // Position 1 gets the start piece, the position equal to getTotalCampDay gets the end
            // piece, and any other gets the middle piece. For example, with 5 camp days, positions
            // 1, 3 and 5 give start, mid and end. A one-day camp shows the start piece because
            // that check comes first.
            int currentDayPosition = item.getCurrentDayPosition();
            if (currentDayPosition == 1) {
                helper.setBackgroundRes(R.id.calendar_day_bg, R.drawable.calendar_start_bg);
            } else if (currentDayPosition != item.getTotalCampDay()) {
                helper.setBackgroundRes(R.id.calendar_day_bg, R.drawable.calendar_mid_day);
            } else {
                helper.setBackgroundRes(R.id.calendar_day_bg, R.drawable.calendar_end_day);
            }
        } else {
            helper.setBackgroundRes(R.id.calendar_day_bg, R.drawable.vacancy_day_bg);
        }
        if (item.isHasGift()) {
            helper.setVisible(R.id.gift_icon, true);
        } else {
            helper.setVisible(R.id.gift_icon, false);
        }
    }

    /**
     * Replaces the selection with the given day and reports its unlock date. A null day just
     * clears the selection without calling the listener.
     */
    public void selectDate(CalendarItemData item) {
        selectedDays.clear();
        if (null == item) {
            return;
        }
        selectedDays.add(item);
        if (listener != null) {
            listener.onClick(item.getUnlockDate());
        }
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CalendarItemData item = getItem(position);
        // Tapping the day that is already selected leaves the selection unchanged, but still
        // rebinds that row and fires the listener again.
        if (selectedDays.isEmpty()) {
            selectedDays.add(item);
        } else {
            if (!selectedDays.contains(item)) {
                selectedDays.clear();
                // Refreshes the row recorded in selectedPosition so it is redrawn unselected,
                // since the selection will then hold only the tapped day.
                notifyItemChanged(selectedPosition);
                selectedDays.add(item);
            }
        }
        notifyItemChanged(position);

        if (!selectedDays.isEmpty() && listener != null) {
            listener.onClick(item.getUnlockDate());

        }
    }

    public interface OnDateClickListener {
        void onClick(String unlockDate);
    }
}
