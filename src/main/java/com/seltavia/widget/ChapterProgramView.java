/*
 * Renders one chapter row: a title plus a right-hand indicator, which is a lock or unlock icon, a
 * next marker, a has-studied marker, a work score or a trial label. controlItemStatus takes a
 * ChapterProgramStatus code, whether this lesson is the one being studied, and whether the row
 * uses list style. changItemStatus turns that combination into title colours and panel
 * visibilities. setLessonData, setWorkScore and setOperationUrl only store values that
 * changItemStatus reads, so they must be set before controlItemStatus for the row to reflect them.
 */
package com.seltavia.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.seltavia.R;
import com.seltavia.model.learn.learn_class.ClassLesson;
import com.seltavia.util.Logger;

public class ChapterProgramView extends FrameLayout {

    private FrameLayout mFl_right_lock;
    private ImageView mIv_right_lock;
    private FrameLayout mFl_right_has_study;
    private FrameLayout mFl_right_next;
    private FrameLayout mFl_right_auditable;
    private TextView mTv_right_status;
    private FrameLayout mFl_right_work_score;
    private TextView mTv_work_score;
    private TextView mTv_chapter_title;
    /**
     * Starts at 0, which differs from STATUS_LOCK, so the constructor's first controlItemStatus
     * call is never skipped.
     */
    private int mCurrentStatus;
    private boolean mCurrentStudy;
    private String mTitle;
    private boolean mIsList;
    /**
     * Content type of mClassLesson at the last redraw, used with the status and study flag to skip
     * redraws that would change nothing.
     */
    private int mContentType = -1;
    private ClassLesson mClassLesson;
    private String operationUrl;
    /**
     * A value of 1 picks the evaluating icon for unlocked list rows and the score panel for
     * learned list rows.
     */
    private int examType = -1;

    public ChapterProgramView(Context context) {
        super(context);
        initView(context);
    }

    public ChapterProgramView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChapterProgramView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        View rootView = LayoutInflater.from(context).inflate(com.seltavia.R.layout.view_chapter_fragment, null);

        mFl_right_lock = rootView.findViewById(com.seltavia.R.id.fl_right_lock);
        mIv_right_lock = rootView.findViewById(com.seltavia.R.id.iv_right_lock);
        mFl_right_has_study = rootView.findViewById(com.seltavia.R.id.fl_right_has_study);
        mFl_right_next = rootView.findViewById(com.seltavia.R.id.fl_right_next);
        mFl_right_auditable = rootView.findViewById(com.seltavia.R.id.fl_right_auditable);
        mTv_right_status = rootView.findViewById(com.seltavia.R.id.tv_right_status);
        mFl_right_work_score = rootView.findViewById(com.seltavia.R.id.fl_right_work_score);
        mTv_work_score = rootView.findViewById(com.seltavia.R.id.tv_work_score);
        mTv_chapter_title = rootView.findViewById(com.seltavia.R.id.tv_chapter_title);

        addView(rootView);

        // Starts every row in the locked state, so no indicator is visible before the caller sets
        // a real status.
        controlItemStatus(ChapterProgramStatus.STATUS_LOCK, false, false);
    }

    public void setOperationUrl(String operationUrl) {
        this.operationUrl = operationUrl;
    }

    /**
     * Only stores the exam type and sets the score text; the panels change on the next redraw
     * through controlItemStatus.
     */
    public void setWorkScore(int examType,String score) {
        this.examType=examType;
        if (mTv_work_score != null) {
            mTv_work_score.setText(score);
        }
    }

    public void setViewData(String title, int index) {
        mTitle = title;
        mTv_chapter_title.setText(title);
    }

    /**
     * Each case from 0 to 4 sets all five right-hand panels, so no indicator from the previous
     * status survives; any other code leaves the panels untouched and only the study colour below
     * can apply.
     */
    private void changItemStatus() {


        switch (mCurrentStatus) {
            // Default and locked codes render the same way.
            case 0:
            case 1:
                //锁定状态
                if (mIsList) {
                    mTv_chapter_title.setTextColor(getResources().getColor(R.color.white));
                } else {
                    mTv_chapter_title.setTextColor(getResources().getColor(R.color.cs_333333));
                }
                setViewVisibility(mFl_right_lock);
                setViewGone(mFl_right_auditable);
                setViewGone(mFl_right_work_score);
                setViewGone(mFl_right_next);
                setViewGone(mFl_right_has_study);
                mIv_right_lock.setImageResource(R.mipmap.cs_lesson_lock);
                break;
            case 2:
                //解锁状态
                setViewGone(mFl_right_has_study);
                if (mIsList) {
                    mTv_chapter_title.setTextColor(getResources().getColor(R.color.white));
                    setViewVisibility(mFl_right_lock);
                    setViewGone(mFl_right_auditable);
                    setViewGone(mFl_right_work_score);
                    setViewGone(mFl_right_next);
                    mIv_right_lock.setImageResource(R.mipmap.cs_lesson_unlock);
                    // Later assignments win: a non-empty operationUrl beats examType 1, which
                    // beats the plain unlock icon; examType 1 with a URL set still shows the
                    // answered icon.
                    if(examType==1)
                        mIv_right_lock.setImageResource(R.mipmap.cs_lesson_evaluating);
                    if(!TextUtils.isEmpty(operationUrl))
                    mIv_right_lock.setImageResource(R.mipmap.cs_chapter_been_answered);
                } else {
                    mTv_chapter_title.setTextColor(getResources().getColor(R.color.cs_333333));
                    setViewGone(mFl_right_lock);
                    setViewGone(mFl_right_auditable);
                    setViewGone(mFl_right_work_score);
                    setViewVisibility(mFl_right_next);
                }
                break;
            case 3:
                //已学习状态
                mTv_chapter_title.setTextColor(getResources().getColor(R.color.cs_666666));
                setViewGone(mFl_right_lock);
                if (mIsList) {
                    setViewGone(mFl_right_auditable);
                    setViewGone(mFl_right_next);
                    if(examType==1) {
                        setViewVisibility(mFl_right_work_score);
                        setViewGone(mFl_right_has_study);
                    }else{
                        setViewVisibility(mFl_right_has_study);
                        setViewGone(mFl_right_work_score);
                    }
                } else {
                    setViewGone(mFl_right_lock);
                    // In non-list layout, a lesson whose content type is 3 shows the has-studied
                    // marker instead of the next marker; with no lesson set, the next marker is
                    // used.
                    if (mClassLesson != null && mClassLesson.getContentType() == 3) {
                        setViewGone(mFl_right_next);
                        setViewGone(mFl_right_auditable);
                        setViewGone(mFl_right_work_score);
                        setViewVisibility(mFl_right_has_study);
                    } else {
                        setViewGone(mFl_right_has_study);
                        setViewGone(mFl_right_auditable);
                        setViewGone(mFl_right_work_score);
                        setViewVisibility(mFl_right_next);
                    }

                }
                break;
            case 4:
                //试学状态
                mTv_chapter_title.setTextColor(getResources().getColor(R.color.white));
                setViewGone(mFl_right_lock);
                setViewVisibility(mFl_right_auditable);
                setViewGone(mFl_right_next);
                setViewGone(mFl_right_has_study);
                setViewGone(mFl_right_work_score);
                mTv_right_status.setText("试学");
                mTv_right_status.setBackgroundResource(R.drawable.cs_bg_1786ff_20);
                mTv_right_status.setTextColor(getResources().getColor(R.color.cs_blue_8));
                break;
        }

        // Runs after the switch so the highlight colour for the lesson being studied overrides
        // whatever colour the status chose.
        if (mCurrentStudy) {
            mTv_chapter_title.setTextColor(getResources().getColor(R.color.cs_398CFF));
        }
    }

    /**
     * 控制Item的状态
     *
     * @param currentStatus
     * @param currentStudy
     */
    public void controlItemStatus(int currentStatus, boolean currentStudy, boolean isList) {
        // Skips the redraw when the status and study flag are unchanged and the lesson's content
        // type equals the cached one; with no lesson set it never skips. isList is not compared,
        // so changing only isList while the rest match does not redraw.
        if (currentStatus == mCurrentStatus && mCurrentStudy == currentStudy) {
            if (mClassLesson != null && mClassLesson.getContentType() == mContentType) {
                return;
            }
        }
        // The content type is cached before the redraw so the next call can compare against it.
        if (mClassLesson != null) {
            mContentType = mClassLesson.getContentType();
        }

        mCurrentStatus = currentStatus;
        mCurrentStudy = currentStudy;
        mIsList = isList;
        Logger.debug("<controlItemStatus>" + currentStatus + "<currentStudy>" + currentStudy + "<mTitle>" + mTitle);
        changItemStatus();
    }

    /**
     * Tolerates null and calls setVisibility only when the state actually changes.
     */
    private void setViewGone(View view) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() != GONE) {
            view.setVisibility(GONE);
        }
    }

    private void setViewVisibility(View view) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() != VISIBLE) {
            view.setVisibility(VISIBLE);
        }
    }

    private void setViewInVisibility(View view) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() != INVISIBLE) {
            view.setVisibility(INVISIBLE);
        }
    }

    public void setTitleSize(float textSize) {
        if (mTv_chapter_title != null) {
            // The size is taken in dip, not sp, so it does not follow the user's font scale.
            mTv_chapter_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        }
    }

    /**
     * Stores the lesson without redrawing; its content type is read on the next controlItemStatus
     * call.
     */
    public void setLessonData(ClassLesson classLesson) {
        mClassLesson = classLesson;
    }


    /**
     * Codes that controlItemStatus accepts and changItemStatus switches on.
     */
    public interface ChapterProgramStatus {
        int STATUS_DEFAULT = 0;
        int STATUS_LOCK = 1;
        int STATUS_UNLOCK = 2;
        int STATUS_HAS_LEARN = 3;
        int STATUS_AUDITABLE = 4;//试学
    }
}
