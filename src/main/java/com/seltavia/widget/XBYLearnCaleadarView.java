/*
 * Shows a training camp as a grid calendar of whole weeks. setClassData indexes the chapters by
 * unlock date, then dealCurrentData builds one cell per day from the camp's start to its end,
 * padded at both ends to fill seven-column rows. Each cell is marked as inside or outside the camp
 * and carries its chapter's state and prize. It then selects a cell and hands the list to the
 * adapter. Prizes are looked up only while cells are built, so setGiftList must run before
 * setClassData to reach the cells. Date clicks in the adapter are forwarded to the OnItemSelect
 * listener.
 */
package com.seltavia.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.R;
import com.seltavia.adapter.xby.XBYLearnCaleadarViewAdapter;
import com.seltavia.util.DateUtil;
import com.seltavia.util.LogUtil;
import com.seltavia.model.learn.calendar.XBYCalendarItemData;
import com.seltavia.model.xby.classdetail.XBYClassChapter;
import com.seltavia.model.xby.classdetail.XBYClassDetailData;
import com.seltavia.model.xby.prize.Prize;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe:连续训练营日历;
 */
public class XBYLearnCaleadarView extends LinearLayout {

    private String TAG = XBYLearnCaleadarView.class.getSimpleName();
    private RecyclerView rv_caleadar_day;
    private RelativeLayout rl_gift_bg;
    /**
     * Starts at 14; dealCurrentData overwrites it with the camp span before building cells, so
     * each cell gets the current span as its total camp days.
     */
    private int trampDuration = 14;
    List<XBYCalendarItemData> mData = new ArrayList<>();
    private List<Prize> mGifts;
    /**
     * Rebuilt by transformData; if two chapters share an unlock date, the later one in the list
     * wins.
     */
    private Map<String, XBYClassChapter> mapsDayToChapter = new HashMap<>();
    private XBYLearnCaleadarViewAdapter mViewAdapter;
    private OnItemSelect mClick;
    private List<XBYClassChapter> chapterList;
    /**
     * The first cell in grid order that has a chapter; it is the fallback selection.
     */
    XBYCalendarItemData mDefaultCalendarItem;
    XBYCalendarItemData mCurrentCalendarItem;
    /**
     * Chapter id of the learner's progress; only values above 0 are matched against chapter ids.
     */
    private int mChapterProgress;

    public interface OnItemSelect {
        void onClick(String date);
    }

    /**
     * Input 1 becomes 7, and 2 to 7 shift down to 1 to 6, so the day numbered 1 moves to the last
     * column; any other input yields 0.
     */
    private int transformActualWeek(int week) {
        int defaultWeek = 0;
        switch (week) {
            case 1:
                defaultWeek = 7;
                break;
            case 2:
                defaultWeek = 1;
                break;
            case 3:
                defaultWeek = 2;
                break;
            case 4:
                defaultWeek = 3;
                break;
            case 5:
                defaultWeek = 4;
                break;
            case 6:
                defaultWeek = 5;
                break;
            case 7:
                defaultWeek = 6;
                break;
        }
        return defaultWeek;
    }

    public void setOnItemSelect(OnItemSelect click) {
        this.mClick = click;
    }

    public XBYLearnCaleadarView(Context context) {
        super(context);
        initView(context);
    }


    public XBYLearnCaleadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XBYLearnCaleadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_xby_new_icalendar, this, false);
        rv_caleadar_day = view.findViewById(R.id.rv_caleadar_day);
        rl_gift_bg = view.findViewById(R.id.rl_gift_bg);
        initRecycleView();
        addView(view);
    }

    private XBYCalendarItemData createCaleadarData(String unlock, int day, boolean isCamp, int currentDayPosition) {
        LogUtil.d("<createCaleadarData>" + unlock);
        XBYCalendarItemData itemObj = new XBYCalendarItemData();
        itemObj.setDay(day).setCamp(isCamp).setUnlockDate(unlock)
                .setCurrentDayPosition(currentDayPosition).setTotalCampDay(trampDuration);
        itemObj.setGift(null);
        // The key is the formatted cell date, so a chapter only attaches when its unlock date
        // string matches DateUtil.formatDate output exactly.
        XBYClassChapter chapter = mapsDayToChapter.get(unlock);
        if (chapter != null) {
            itemObj.setHasGift(chapter.hasGift()).setState(chapter.getState());
            itemObj.setGift(getPrizeByChapterId(chapter.getChapterId()));
            if (mDefaultCalendarItem==null) {
                mDefaultCalendarItem = itemObj;
            }
            if (mChapterProgress>0) {
                if (chapter.getChapterId() == mChapterProgress) {
                    mCurrentCalendarItem = itemObj;
                }
            }
        }
        return itemObj;
    }

    private void initRecycleView() {
        // Seven columns, so each row of mData is one week.
        rv_caleadar_day.setLayoutManager(new GridLayoutManager(getContext(), 7));
        rv_caleadar_day.setHasFixedSize(true);
        mViewAdapter = new XBYLearnCaleadarViewAdapter();
        rv_caleadar_day.setAdapter(mViewAdapter);
        mViewAdapter.setNewData(mData);
        mViewAdapter.setOnDateClickListener(new XBYLearnCaleadarViewAdapter.OnDateClickListener() {
            @Override
            public void onClick(String date) {
                if (mClick!=null) {
                    mClick.onClick(date);
                }
            }
        });
    }

    /**
     * Matches through Prize equality against a probe holding only the chapter id and returns the
     * first match; returns null when there are no gifts or no match.
     */
    public Prize getPrizeByChapterId(int chapter) {
        if (mGifts == null || mGifts.isEmpty()) {
            return null;
        }
        Prize pTemp = new Prize();
        pTemp.setChapterId(chapter);
        if (mGifts.contains(pTemp)) {
            int index = mGifts.indexOf(pTemp);
            return mGifts.get(index);
        }

        return null;
    }


    /**
     * Null data is ignored and the old grid stays. The index must be rebuilt before cells are
     * generated, because each cell looks up its chapter in it.
     */
    public void setClassData(XBYClassDetailData data) {
        if (data == null) {
            return;
        }
        String start = data.getCampValidStartDate();
        String end = data.getCampValidEndDate();
        mChapterProgress = data.getChapterProgress();
        chapterList = data.getChapterList();
        mData.clear();
        mDefaultCalendarItem = null;
        mCurrentCalendarItem = null;
        transformData();
        dealCurrentData(start, end);
    }

    //处理数据，训练营之外的数据，根据算法来；
    private void dealCurrentData(String start, String end) {
        Calendar startCaleadar = DateUtil.toCalendar(start);
        int startWeek = transformActualWeek(DateUtil.getDayOfWeek(start));
        int endWeek = transformActualWeek(DateUtil.getDayOfWeek(end));

        // Example: a span of 14, startWeek 3 and endWeek 2 give totalDay = 14 + 2 + 5 = 21, which
        // is three full rows.
        int daysInPeriod = DateUtil.daysBetween(end, start);
        this.trampDuration = daysInPeriod;
        LogUtil.d(TAG+"<训练营跨度>"+daysInPeriod);
        int totalDay = daysInPeriod + (startWeek - 1) + (7 - endWeek);
        // Rewinds to the date shown in the row's first column; with startWeek 3 that is two days
        // back.
        startCaleadar.add(Calendar.DAY_OF_MONTH, -(startWeek - 1));
        for(int i = 0; i < totalDay; i++) {
            // Skipped on the first pass so that cell 0 uses the rewound date itself.
            if(i != 0) {
                startCaleadar.add(Calendar.DAY_OF_MONTH, 1);
            }
            int day = DateUtil.getDayOfMonth(startCaleadar);
            //判断是否在训练营内部数据
            if (i>=(startWeek-1)&&i < daysInPeriod + (startWeek - 1)) {
                int currentDayPositionEx = i+1 - (startWeek - 1);
                XBYCalendarItemData data = createCaleadarData(DateUtil.formatDate(startCaleadar.getTime()), day, true,currentDayPositionEx);
                mData.add(data);
            } else {
                XBYCalendarItemData data = createCaleadarData(DateUtil.formatDate(startCaleadar.getTime()), day, false,0);
                mData.add(data);
            }
        }

        // If no chapter matches the progress, the first chapter day is used; with no chapters at
        // all, null is selected.
        if (mCurrentCalendarItem==null) {
            mCurrentCalendarItem = mDefaultCalendarItem;
        }
        // 选中当前进度对应的上课日,没有则选中第一个有课的日子
        mViewAdapter.selectItem(mCurrentCalendarItem);
        mViewAdapter.setNewData(mData);
    }

    /**
     * Only toggles the gift background; the prizes of already built cells are not refreshed.
     */
    public void setGiftList(List<Prize> gifts) {
        this.mGifts = gifts;
        if (gifts == null || gifts.isEmpty()) {
            rl_gift_bg.setVisibility(GONE);
        } else {
            rl_gift_bg.setVisibility(VISIBLE);
        }
    }

    private void transformData() {
        mapsDayToChapter.clear();
        if (chapterList == null || chapterList.size() == 0) {
            return;
        }
        for (int i = 0; i < chapterList.size(); i++) {
            XBYClassChapter chapter = chapterList.get(i);
            mapsDayToChapter.put(chapter.getUnlockDate(), chapter);
        }

    }

    /**
     * Exact string lookup in the chapter index; null or empty dates return null.
     */
    public XBYClassChapter getClassChapter(String date) {
        if(TextUtils.isEmpty(date)) {
            return null;
        }
        return  mapsDayToChapter.get(date);
    }


}
