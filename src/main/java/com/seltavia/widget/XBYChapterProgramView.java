/*
 * Renders one chapter or lesson row: a title plus a right-hand area of four frames (lock or unlock
 * icon, next, learned and trial badge), and a status code picks which frame is shown. initView
 * reads the text size and two title colors from styled attributes, inflates the row layout and
 * applies the lock state. Callers set the lesson with setLessonData and the title with
 * setViewData, then call controlItemStatus, which skips work when nothing it compares has changed
 * and otherwise redraws through changItemStatus. A lesson content type of 3 makes a non-list row
 * look like a list row.
 */
package com.seltavia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.seltavia.R;
import com.seltavia.model.learn.learn_class.ClassLesson;

public class XBYChapterProgramView extends FrameLayout {
    private TextView mTv_chapter_title;
    private ImageView mIv_right_lock;
    /**
     * mCurrentStatus, mCurrentStudy and mContentType record what was last drawn, for the early
     * return in controlItemStatus.
     */
    private int mCurrentStatus;
    private boolean mCurrentStudy;
    private String mTitle;
    private int mTextSize;
    private int mUnlearnColor, mLearnedColor;
    private FrameLayout mFl_right_lock, mFl_right_has_study, mFl_right_next, mFl_right_auditable;
    private ClassLesson mClassLesson;
    private boolean mIsList;
    /**
     * Stays -1 until a lesson is set when controlItemStatus runs.
     */
    private int mContentType = -1;
    private TextView mTv_right_status;

    /**
     * 状态值 固定
     */
    public interface ChapterProgramStatus {
        /**
         * 默认状态
         */
        int STATUS_DEFAULT = 0;
        // 当前锁定
        int STATUS_LOCK = 1;
        // 当前为解锁
        int STATUS_UNLOCK = 2;
        // 已经学习过了
        int STATUS_HAS_LEARN = 3;
        // 当前试学课程
        int STATUS_AUDITABLE = 4;
    }

    public XBYChapterProgramView(@NonNull Context context) {
        super(context);
        initView(context, null);
    }

    public XBYChapterProgramView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public XBYChapterProgramView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray arrays = context.obtainStyledAttributes(attrs, R.styleable.XBYChapterProgramView);
        // The default of 14 is pixels, not sp, because getDimensionPixelSize returns its default
        // unchanged and setTextSize below uses COMPLEX_UNIT_PX.
        mTextSize = arrays.getDimensionPixelSize(R.styleable.XBYChapterProgramView_chapter_program_text_size, 14);
        mUnlearnColor = arrays.getColor(R.styleable.XBYChapterProgramView_chapter_program_unlearned_color, ContextCompat.getColor(context, R.color.color_333333));
        mLearnedColor = arrays.getColor(R.styleable.XBYChapterProgramView_chapter_program_learn_color, ContextCompat.getColor(context, R.color.xby_chapter_learned));
        arrays.recycle();
        // Inflated without a parent, so the layout's root loses its own layout parameters and
        // addView gives it this FrameLayout's default ones.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bayin_chapter_program_item, null);

        mFl_right_lock = view.findViewById(R.id.fl_right_lock);
        mIv_right_lock = view.findViewById(R.id.iv_right_lock);

        mFl_right_has_study = view.findViewById(R.id.fl_right_has_study);
        mFl_right_next = view.findViewById(R.id.fl_right_next);

        mFl_right_auditable = view.findViewById(R.id.fl_right_auditable);
        mTv_right_status = view.findViewById(R.id.tv_right_status);

        mTv_chapter_title = view.findViewById(R.id.tv_chapter_title);
        mTv_chapter_title.setTextColor(mUnlearnColor);
        mTv_chapter_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        addView(view);
        // mCurrentStatus starts at 0, so this LOCK call never takes the early return and every row
        // starts drawn as locked.
        controlItemStatus(ChapterProgramStatus.STATUS_LOCK, false, false);

    }

    public void controlItemStatus(int currentStatus, boolean currentStudy, boolean isList) {

        // Skips the redraw only when the status and study flag match and a lesson is set whose
        // content type equals the cached one, so with no lesson every call redraws. isList is not
        // compared, so a call that changes only isList keeps the previous layout. Example: two
        // calls with status UNLOCK, study false and a lesson of content type 3, and the second
        // returns at once.
        if (currentStatus == mCurrentStatus
                && mCurrentStudy == currentStudy
                && (mClassLesson != null && mClassLesson.getContentType() == mContentType)) {
            // 状态没有发生变化，不用刷新
            return;
        }

        // Caches the content type before drawing so that the next call can compare against it;
        // with no lesson the old value is kept.
        if (mClassLesson != null) {
            mContentType = mClassLesson.getContentType();
        }

        mCurrentStatus = currentStatus;
        mCurrentStudy = currentStudy;
        mIsList = isList;
        changItemStatus();
    }


    /**
     * Only stores the lesson; nothing is redrawn until the next controlItemStatus, which reads its
     * content type both for the skip test and for the UNLOCK and HAS_LEARN layouts.
     */
    public void setLessonData(ClassLesson classLesson) {
        this.mClassLesson = classLesson;
    }

    /**
     * Sets only the title text; the title color stays as the last status set it.
     */
    public void setViewData(String title, int position) {
        mTitle = title;
        mTv_chapter_title.setText(mTitle);
    }

    /**
     * Each case leaves one of the four right-hand frames visible and the others gone. A status
     * outside the interface matches no case, so the frames keep their previous state and only the
     * current-study color below applies.
     */
    private void changItemStatus() {
        switch (mCurrentStatus) {
            case ChapterProgramStatus.STATUS_LOCK:
            case ChapterProgramStatus.STATUS_DEFAULT:
                mTv_chapter_title.setTextColor(mUnlearnColor);
                setViewVisibility(mFl_right_lock);
                mIv_right_lock.setImageResource(R.mipmap.icon_chapter_program_lock);
                setViewGone(mFl_right_auditable);
                setViewGone(mFl_right_next);
                setViewGone(mFl_right_has_study);
                break;
            case ChapterProgramStatus.STATUS_UNLOCK:
                mTv_chapter_title.setTextColor(mUnlearnColor);
                // In a list, or for content type 3, an unlocked row shows the open-lock icon;
                // otherwise it shows the next frame.
                if (mIsList) {
                    setViewVisibility(mFl_right_lock);
                    mIv_right_lock.setImageResource(R.mipmap.icon_chapter_program_un_lock);
                    setViewGone(mFl_right_next);
                    setViewGone(mFl_right_auditable);
                    setViewGone(mFl_right_has_study);
                } else if (mClassLesson != null && mClassLesson.getContentType() == 3) {
                    setViewVisibility(mFl_right_lock);
                    mIv_right_lock.setImageResource(R.mipmap.icon_chapter_program_un_lock);
                    setViewGone(mFl_right_next);
                    setViewGone(mFl_right_auditable);
                    setViewGone(mFl_right_has_study);
                } else {
                    setViewGone(mFl_right_lock);
                    setViewGone(mFl_right_has_study);
                    setViewGone(mFl_right_auditable);
                    setViewVisibility(mFl_right_next);
                }
                break;
            case ChapterProgramStatus.STATUS_HAS_LEARN:
                mTv_chapter_title.setTextColor(mLearnedColor);
                // Learned rows show the learned badge in a list or for content type 3; otherwise
                // they show the same next frame as unlocked rows, but with the learned title
                // color.
                if (mIsList) {
                    setViewGone(mFl_right_lock);
                    setViewGone(mFl_right_next);
                    setViewGone(mFl_right_auditable);
                    setViewVisibility(mFl_right_has_study);
                } else if (mClassLesson != null && mClassLesson.getContentType() == 3) {
                    setViewGone(mFl_right_lock);
                    setViewGone(mFl_right_next);
                    setViewGone(mFl_right_auditable);
                    setViewVisibility(mFl_right_has_study);
                } else {
                    setViewGone(mFl_right_lock);
                    setViewGone(mFl_right_has_study);
                    setViewGone(mFl_right_auditable);
                    setViewVisibility(mFl_right_next);
                }
                break;
            case ChapterProgramStatus.STATUS_AUDITABLE:
                mTv_chapter_title.setTextColor(mUnlearnColor);
                setViewGone(mFl_right_lock);
                setViewVisibility(mFl_right_auditable);
                setViewGone(mFl_right_next);
                setViewGone(mFl_right_has_study);
                // Only this status writes the label's text, background and color.
                mTv_right_status.setText("试学");
                mTv_right_status.setBackgroundResource(R.drawable.signal_shixue);
                mTv_right_status.setTextColor(getResources().getColor(R.color.color_00C78E));
                break;
        }

        // 当前学习的实际值
        if (mCurrentStudy) {
            // Overrides whichever title color the status chose, so the row being studied always
            // gets this color.
            mTv_chapter_title.setTextColor(getResources().getColor(R.color.color_00C78E));
        }
    }

    private void setViewInVisibility(@NonNull View view) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() != View.INVISIBLE) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The visibility helpers ignore a null view and call setVisibility only when the value
     * actually differs.
     */
    private void setViewVisibility(@NonNull View view) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void setViewGone(@NonNull View view) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

}
