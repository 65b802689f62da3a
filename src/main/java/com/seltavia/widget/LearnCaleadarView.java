/*
 * Renders a training camp's date range as a seven-column grid of days and tags each day with the
 * chapter unlocked on it. setClassData drives everything: it indexes the chapters by unlock date,
 * clears the previous cells and selection, and then calls dealCurrentData. dealCurrentData pads
 * the start back to the Monday of its week, adds trailing days after the end weekday, and builds
 * one CalendarItemData per cell through createCaleadarData, which reads that index and picks the
 * cell to select. The list and the chosen cell go to the adapter, and its date clicks are
 * forwarded to the OnItemSelect listener.
 */
package com.seltavia.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.R;
import com.seltavia.adapter.learnsection.LearnCaleadarViewAdapter;
import com.seltavia.util.DateUtil;
import com.seltavia.util.LogUtil;
import com.seltavia.model.learn.calendar.CalendarItemData;
import com.seltavia.model.learn.learn_class.ClassChapter;
import com.seltavia.model.learn.learn_class.ClassDetailData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LearnCaleadarView extends LinearLayout {

    private int mChapterProgress;
    private List<ClassChapter> chapterList;
    private RecyclerView rv_caleadar_day;
    private LearnCaleadarViewAdapter mViewAdapter;
    private String TAG = LearnCaleadarView.class.getSimpleName();
    private OnItemSelect mClick;
    /**
     * Camp length in days. The 14 is only a starting value: dealCurrentData replaces it before any
     * cell is created, and it is copied into every cell as its total camp day count.
     */
    private int trampDuration = 14;

    List<CalendarItemData> mData = new ArrayList<>();
    /**
     * Chapters keyed by their unlock date string. Cells find their chapter by the string
     * DateUtil.formatDate produces, so both must use the same format.
     */
    private Map<String, ClassChapter> mapsDayToChapter = new HashMap<>();
    /**
     * Cell to select: the one whose chapter id equals mChapterProgress, or else
     * mDefaultCalendarItem, the first cell that has a chapter. Both stay null when no cell matches
     * a chapter.
     */
    CalendarItemData mCurrentCalendarItem;
    CalendarItemData mDefaultCalendarItem;

    public LearnCaleadarView(Context context) {
        super(context);
        initView(context);
    }

    public LearnCaleadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LearnCaleadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching, so the root is added explicitly below once its RecyclerView
        // is set up.
        View view = inflater.inflate(R.layout.ui_view_caleadar, this, false);
        rv_caleadar_day = (RecyclerView) view.findViewById(R.id.rv_caleadar_day);
        initRecycleView();
        addView(view);
    }

    /**
     * Maps a Sunday-first weekday index to a Monday-first one: 1 becomes 7, and 2 to 7 become 1 to
     * 6, so a Wednesday (4) becomes 3. Any other input returns 0.
     */
    private int transformActualWeek(int week) {
        int result = 0; // 周一，从1开始
        switch (week) {
            case 1: {
                // 周日
                result = 7;
                break;
            }
            case 2: {
                result = 1;
                break;
            }
            case 3: {
                result = 2;
                break;
            }
            case 4: {
                result = 3;
                break;
            }
            case 5: {
                result = 4;
                break;
            }
            case 6: {
                result = 5;
                break;
            }
            case 7: {
                result = 6;
                break;
            }
        }
        return result;
    }

    /**
     * Seven columns give one column per weekday, matching the Monday-first padding built in
     * dealCurrentData. The adapter starts on the still-empty mData list.
     */
    private void initRecycleView() {
        // 设置管理器
        rv_caleadar_day.setLayoutManager(new GridLayoutManager(getContext(), 7, LinearLayoutManager.VERTICAL, false));

        // 设置一下Recyclerview的属性
        rv_caleadar_day.setHasFixedSize(true);

        // 设置适配器
        mViewAdapter = new LearnCaleadarViewAdapter();
        rv_caleadar_day.setAdapter(mViewAdapter);

        mViewAdapter.setNewData(mData);

        // 设置点击事件
        mViewAdapter.setOnDateClickListener(new LearnCaleadarViewAdapter.OnDateClickListener() {
            @Override
            public void onClick(String date) {
                // Clicks that arrive before setOnItemSelect is called are dropped.
                if (mClick != null) {
                    mClick.onClick(date);
                }
            }
        });

    }

    private void dealCurrentData(final String start, final String end) {
        Calendar calendar = DateUtil.toCalendar(start); // 1.calendar是开始UI播放的第一天
        int weekStart = DateUtil.getDayOfWeek(start); // 2.开始日期是周几 (角标必须从1开始)
        weekStart = transformActualWeek(weekStart); // 转换真实的角标

        int weekEnd = DateUtil.getDayOfWeek(end); // 3.结束天是周几 (角标必须从1开始)
        weekEnd = transformActualWeek(weekEnd); // 转换真实的角标

        trampDuration = DateUtil.daysBetween(end, start); // 6.开营日跨度
        LogUtil.debug(TAG + "<\u8bad\u7ec3\u8425\u8de8\u5ea6>" + trampDuration);

        // Leading days from Monday up to the start, then the camp days, then trailing days after
        // the end weekday. For example, a start on a Wednesday (weekStart 3), trampDuration 14 and
        // an end on a Tuesday (weekEnd 2) give 2 + 14 + 5 = 21 cells, which is three rows.
        int viewCount = (weekStart - 1) + trampDuration + (7 - weekEnd);
        // Rewinds to the Monday of the start week so that cell 0 falls in the first column.
        calendar.add(Calendar.DAY_OF_MONTH, -(weekStart - 1)); // 5.开始uI播放的第一天 (跳n-1天)
        for (int i = 0; i < viewCount; i++) {
            // Cell 0 keeps the rewound date, and each later cell advances one day.
            if (i != 0) {
                calendar.add(Calendar.DAY_OF_MONTH, 1); // 7. 一天天添加
            }
            int day = DateUtil.getDayOfMonth(calendar);
            // Camp cells are the trampDuration cells after the leading padding, and their position
            // counts from 1. With weekStart 3, cells 2 to 15 are camp days numbered 1 to 14, and
            // the rest get position 0.
            if (i >= (weekStart - 1) && i < (trampDuration + (weekStart - 1))) {
                CalendarItemData calendarItem = createCaleadarData(DateUtil.formatDate(calendar.getTime()), day, true,
                        i + 1 - (weekStart - 1));
                mData.add(calendarItem);
            } else {
                CalendarItemData calendarItem = createCaleadarData(DateUtil.formatDate(calendar.getTime()), day, false, 0);
                mData.add(calendarItem);
            }
        }
        // The loop has set both candidates. The progress match wins, and the selection can still
        // be null if no chapter date fell inside the grid.
        if (mCurrentCalendarItem == null) {
            mCurrentCalendarItem = mDefaultCalendarItem;
        }
        mViewAdapter.selectDate(mCurrentCalendarItem);
        mViewAdapter.setNewData(mData);
    }

    /**
     * 创建日历Item数据
     *
     * @param unlockDate           解锁日期
     * @param day                  日期
     * @param isCamp               是否是开营日
     * @param currentCalendarIndex 解锁天数index
     */
    private CalendarItemData createCaleadarData(final String unlockDate, int day, boolean isCamp,
                                                int currentCalendarIndex) {
        LogUtil.debug("<createCaleadarData>" + unlockDate);
        CalendarItemData cal = new CalendarItemData();
        cal.setDay(day).setCamp(isCamp).setUnlockDate(unlockDate).setCurrentDayPosition(currentCalendarIndex)
                .setTotalCampDay(trampDuration);

        // Any cell, padding included, gets a chapter's gift flag and state when its date matches
        // that chapter's unlock date.
        ClassChapter classChapter = mapsDayToChapter.get(unlockDate);
        if (classChapter != null) {
            cal.setHasGift(classChapter.hasGift()).setState(classChapter.getState());

            if (mDefaultCalendarItem == null) {
                mDefaultCalendarItem = cal;
            }
            // Only the first matching cell becomes the default. For progress, a later match
            // replaces an earlier one, and a progress of 0 or less never selects a cell.
            if (mChapterProgress > 0 && classChapter.getChapterId() == mChapterProgress) {
                mCurrentCalendarItem = cal;
            }
        }

        return cal;
    }

    private void transformData() {
        // Cleared first so chapters from an earlier call don't linger. A null or empty list leaves
        // the map empty.
        mapsDayToChapter.clear();
        if (chapterList == null || chapterList.size() == 0) {
            return;
        }
        int size = chapterList.size();
        for (int i = 0; i < size; i++) {
            ClassChapter treasure = chapterList.get(i);
            // Chapters that share an unlock date overwrite each other, so the last one in the list
            // is kept.
            mapsDayToChapter.put(treasure.getUnlockDate(), treasure);
        }
    }

    /**
     * Returns null for a null or empty date, or for a date that has no chapter.
     */
    public ClassChapter getClassChapter(String unlockDate) {
        if (TextUtils.isEmpty(unlockDate)) {
            return null;
        }
        return mapsDayToChapter.get(unlockDate);
    }

    public void setClassData(ClassDetailData classDetailData) {
        // Null input leaves the current grid unchanged.
        if (classDetailData == null) {
            return;
        }
        String start = classDetailData.getCampValidStartDate();// 开始日期
        String end = classDetailData.getCampValidEndDate();// 结束日期

        mChapterProgress = classDetailData.getChapterProgress();// 当前进度
        chapterList = classDetailData.getChapterList();
        // Must run before dealCurrentData, because the cells look up their chapters in the map it
        // fills.
        transformData();

        // Resetting the list and both selection candidates keeps cells and selection from the
        // previous data out of the new grid.
        mData.clear();
        mCurrentCalendarItem = null;
        mDefaultCalendarItem = null;
        dealCurrentData(start, end);
    }

    public interface OnItemSelect {
        void onClick(String date);
    }

    public void setOnItemSelect(OnItemSelect onItemClick) {
        this.mClick = onItemClick;
    }
}
