/*
 * Shows one audio lesson as a row. initView inflates the layout and caches the title and play
 * icon. setViewData records the lesson's state and whether it is the current lesson, sets the
 * title, then changItemStatus picks the title color from those two values.
 */
package com.seltavia.widget.cs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltavia.R;
import com.seltavia.model.learn.learn_class.ClassLesson;

/**
 * @简述 音频课时view
 */
public class CSLessonView extends FrameLayout {
    private ImageView mIv_play;//播放图标
    private TextView mTv_lesson_title;//课时标题
    private int mCurrentStatus;//当前状态
    private boolean mCurrentStudy;//是否是当前学习

    public CSLessonView(Context context) {
        super(context);
        initView(context);
    }

    public CSLessonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CSLessonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.cs_lesson, null);
        mTv_lesson_title = inflate.findViewById(R.id.tv_lesson_title);
        mIv_play = inflate.findViewById(R.id.iv_play);
        addView(inflate);
    }

    /**
     * Visibility helpers that ignore null views and set visibility only on change.
     */
    private void setViewVisibility(View view) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void setViewGone(View view) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    private void setViewInVisibility(View view) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() != View.INVISIBLE) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 课时状态
     */
    public interface ChapterProgramStatus {
        int STATUS_DEFAULT = 0;//默认
        int STATUS_LOCK = 1;//未解锁
        int STATUS_UNLOCK = 2;//可学习
        int STATUS_HAS_LEARN = 3;//已学习
    }

    /**
     * A null lesson returns at once, leaving the previous title and color in place.
     */
    public void setViewData(ClassLesson classLesson, int index, int currentLessonId) {
        if (classLesson == null) {
            return;
        }
        mCurrentStatus = classLesson.getState();
        // The lesson is current only when its id equals currentLessonId.
        mCurrentStudy = classLesson.getLessonId() == currentLessonId;

        mTv_lesson_title.setText(classLesson.getTitle());

        changItemStatus();
    }

    /**
     * 根据状态改变标题颜色
     */
    private void changItemStatus() {
        // States 0 to 2 give dark gray and state 3 light gray. Any other state keeps whatever
        // color the title already had. A current lesson is then forced to black whatever its
        // state.
        if (mCurrentStatus == ChapterProgramStatus.STATUS_DEFAULT || mCurrentStatus == ChapterProgramStatus.STATUS_LOCK ||
                mCurrentStatus == ChapterProgramStatus.STATUS_UNLOCK) {
            mTv_lesson_title.setTextColor(getResources().getColor(R.color.cs_dark_gray));
        } else if (mCurrentStatus == ChapterProgramStatus.STATUS_HAS_LEARN) {
            mTv_lesson_title.setTextColor(getResources().getColor(R.color.cs_light_gray));
        }
        if (mCurrentStudy) {
            mTv_lesson_title.setTextColor(getResources().getColor(R.color.cs_text_black));
        }
    }
}
