/*
 * Groups three CSProgressView tabs: lesson at position 0, work at 1 and practice at 2.
 * setCurrentProgress unlocks tabs according to a progress level. setSelect highlights one tab and
 * drops the previous one to unlocked. onClick reports the tapped position and that tab's current
 * status to OnSelectListener. preSelectIndex holds the only selection state shared between these
 * calls.
 */
package com.seltavia.widget.cs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.seltavia.R;
import com.seltavia.util.LogUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 描述	紧凑型的队首导航
 */
public class StudyContentView extends FrameLayout implements View.OnClickListener {
    private CSProgressView csprogress_practice;
    private CSProgressView csprogress_work;
    private CSProgressView csprogress_lesson;
    /**
     * -1 means no tab has been selected yet.
     */
    private int preSelectIndex = -1;
    OnSelectListener mOnSelectListener;

    public StudyContentView(Context context) {
        // Both shorter constructors chain to the three-argument one, so initView runs exactly
        // once.
        this(context, null);
    }

    public StudyContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudyContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.cs_studycontent, null);
        csprogress_lesson = inflate.findViewById(R.id.cs_progress_lesson);
        csprogress_work = inflate.findViewById(R.id.cs_progress_work);
        csprogress_practice = inflate.findViewById(R.id.cs_progress_practice);
        csprogress_lesson.setOnClickListener(this);
        csprogress_work.setOnClickListener(this);
        csprogress_practice.setOnClickListener(this);
        addView(inflate);
    }

    /**
     * @param v view
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Without a listener a tap only records tracking.
        if (mOnSelectListener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.cs_progress_lesson:
                // The status passed on is the tab's own value, which tells the listener whether
                // the tab is locked (0), unlocked (1) or selected (2).
                mOnSelectListener.onSelect(0, csprogress_lesson.getCurrentStatus());
                break;
            case R.id.cs_progress_work:
                mOnSelectListener.onSelect(1, csprogress_work.getCurrentStatus());
                break;
            case R.id.cs_progress_practice:
                mOnSelectListener.onSelect(2, csprogress_practice.getCurrentStatus());
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Level 1 unlocks the lesson tab, level 2 also the work tab, and level 3 all three. Other
     * values, including 0, change nothing. It sets unlocked even on the selected tab without
     * touching preSelectIndex, so a later setSelect for that same position returns early and
     * leaves it unhighlighted. Calling setSelect after this method keeps the highlight.
     */
    public void setCurrentProgress(int currentProgress) {
        LogUtil.debug("<setCurrentProgress>" + currentProgress);
        switch (currentProgress) {
            case 1: //1. 只学了音频 (解锁过了，没有点击)
                csprogress_lesson.setCurrentStatus(1);
                csprogress_work.setCurrentStatus(0);
                csprogress_practice.setCurrentStatus(0);
                break;
            case 2: //2. 学了音频和作业 (解锁过了，没有点击、 或者提交过了修改)
                csprogress_lesson.setCurrentStatus(1);
                csprogress_work.setCurrentStatus(1);
                csprogress_practice.setCurrentStatus(0);
                break;
            case 3: //3. 全部学完(解锁过，都点击过 = 3)
                csprogress_lesson.setCurrentStatus(1);
                csprogress_work.setCurrentStatus(1);
                csprogress_practice.setCurrentStatus(1);
                break;
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onSelect(int position, int statusType);
    }

    /**
     * @param position int
     */
    public void setSelect(int position) {
        // Selecting the already-selected position does nothing.
        if (position == preSelectIndex) {
            return;
        }
        // The previous tab always drops to 1, even if it was locked before. For example,
        // setSelect(2) then setSelect(0) leaves practice unlocked.
        if (preSelectIndex != -1) {
            switch (preSelectIndex) {
                case 0:
                    csprogress_lesson.setCurrentStatus(1);
                    break;
                case 1:
                    csprogress_work.setCurrentStatus(1);
                    break;
                case 2:
                    csprogress_practice.setCurrentStatus(1);
                    break;
            }
        }

        // A position outside 0 to 2 still clears the previous tab and is recorded, so no tab ends
        // up highlighted.
        switch (position) {
            case 0:
                csprogress_lesson.setCurrentStatus(2);
                break;
            case 1:
                csprogress_work.setCurrentStatus(2);
                break;
            case 2:
                csprogress_practice.setCurrentStatus(2);
                break;
        }
        preSelectIndex = position;
    }
}
