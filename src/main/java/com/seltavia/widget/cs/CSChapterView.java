/*
 * Shows one course chapter as a row. initView inflates the layout and caches its child views.
 * setViewData chooses the title, the state and which badge or info block to show from the
 * chapter's content type (1, 2 or 3), then recolors the title. On click, list mode toggles an
 * externally supplied child RecyclerView, and other rows pass a ClassLesson to OnChapterClick. The
 * chapter, list flag, status and current-study flag stored by setViewData are what changItemStatus
 * and onClick read, so binding must come before clicks have any effect.
 */
package com.seltavia.widget.cs;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.R;
import com.seltavia.model.cs.CSClassChapter;
import com.seltavia.model.learn.learn_class.ClassLesson;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.DateUtil;
import com.seltavia.util.LogUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.Map;

/**
 * @可学习模块view
 */
public class CSChapterView extends FrameLayout implements View.OnClickListener {
    private boolean mIsList;//是否是列表
    private TextView mTv_chapter_title;//程序名称
    private TextView mTv_chapter_desc;//程序描述
    private LinearLayout mLl_chapter_info;//程序信息
    private TextView mTv_audio_time;//时长
    private TextView mTv_unlock_time;//解锁时间
    private ImageView mIv_other_stutus;//其他课程
    private ImageView mIv_up_down;//列表时添加
    private TextView mTv_current_study;//正在学习
    private FrameLayout mFl_chapter_status;//类型
    private TextView mTv_class_serial;//课程的话显示的序列号
    /**
     * Holds one of the ChapterProgramStatus values. It is taken from the first lesson for audio
     * chapters and from the chapter otherwise.
     */
    private int mCurrentStatus;//当前状态
    private boolean mCurrentStudy;//是否是当前学习
    /**
     * Flipped by onClick and overwritten by changeUpDownStatus, so it stays in step with the arrow
     * icon.
     */
    private boolean mIsOpen;//是否打开
    /**
     * Supplied through setChildRecycleView. While it is null, showing or hiding it does nothing,
     * because the visibility helpers skip null.
     */
    private RecyclerView mChildRecycler;//子列表
    OnChapterClick mChapterClick;//点击事件
    private CSClassChapter mChapter;//课程

    public CSChapterView(Context context) {
        super(context);
        initView(context);
    }

    public CSChapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CSChapterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With a null root, the layout_* attributes of the layout's root are not applied. addView
        // then gives it default FrameLayout params.
        View inflate = LayoutInflater.from(context).inflate(R.layout.cs_chapter, null);
        mFl_chapter_status = inflate.findViewById(R.id.fl_chapter_status);//类型
        mTv_class_serial = inflate.findViewById(R.id.tv_class_serial);//课程的话显示的序列号
        mIv_other_stutus = inflate.findViewById(R.id.iv_other_stutus);//其他课程
        mTv_chapter_title = inflate.findViewById(R.id.tv_chapter_title);//程序名称
        mTv_chapter_desc = inflate.findViewById(R.id.tv_chapter_desc);//程序描述
        mLl_chapter_info = inflate.findViewById(R.id.ll_chapter_info);//程序信息
        mTv_audio_time = inflate.findViewById(R.id.tv_audio_time);//时长
        mTv_unlock_time = inflate.findViewById(R.id.tv_unlock_time);//解锁时间
        mTv_current_study = inflate.findViewById(R.id.tv_current_study);//正在学习
        mIv_up_down = inflate.findViewById(R.id.iv_up_down);//列表时添加
        addView(inflate);
    }


    public void setViewData(CSClassChapter data, int index, int currentChapterId, int currentLessonId, boolean isList, boolean currentStudy) {
        // Stored before the null check, so binding null clears the previous chapter and later
        // clicks only record tracking.
        mChapter = data;
        if (data == null) {
            return;
        }
        List<ClassLesson> lessonList = data.getLessonList();

        int contentType = data.getContentType();
        int chapterState = 0;
        // An audio chapter (type 3) with lessons takes its title, state and duration from its
        // first lesson. The duration is formatted by DateUtil.
        if (lessonList != null && !lessonList.isEmpty() && contentType == 3) { //音频取lesson中的状态
            chapterState = lessonList.get(0).getState();
            mTv_chapter_title.setText(lessonList.get(0).getTitle());
            mTv_audio_time.setText(DateUtil.formatDuration(lessonList.get(0).getTimeLength()));
        } else {
            chapterState = data.getState();
            mTv_chapter_title.setText(data.getTitle());
        }

        if (isList) {
            setViewVisibility(mIv_up_down);
        } else {
            setViewGone(mIv_up_down);
        }

        boolean item_currentStudy = false;
        // In list mode a chapter with lessons counts as current when its first lesson id equals
        // currentLessonId. Every other case compares chapter ids.
        if (isList) {
            if (lessonList != null && !lessonList.isEmpty()) {
                item_currentStudy = currentLessonId == lessonList.get(0).getLessonId();
            } else {
                item_currentStudy = currentChapterId == data.getChapterId();
            }
        } else {
            item_currentStudy = currentChapterId == data.getChapterId();
        }
        mCurrentStatus = chapterState;
        mCurrentStudy = item_currentStudy;
        mIsList = isList;

        // Types 1 and 2 show an icon and the description and hide the info row. Type 3 shows the
        // info row. Any other type changes no badge or info visibility.
        if (contentType == 1) { //内容付费
            setViewGone(mTv_class_serial);
            setViewVisibility(mIv_other_stutus);
            mIv_other_stutus.setImageResource(R.mipmap.iv_cs_key);

            setViewGone(mLl_chapter_info);
            setViewVisibility(mTv_chapter_desc);
            mTv_chapter_desc.setText(mChapter.getDesc());

        } else if (contentType == 2) { //用户咨询
            setViewGone(mTv_class_serial);
            setViewVisibility(mIv_other_stutus);
            mIv_other_stutus.setImageResource(R.mipmap.iv_cs_ask);

            setViewGone(mLl_chapter_info);
            setViewVisibility(mTv_chapter_desc);
            mTv_chapter_desc.setText(mChapter.getDesc());

        } else if (contentType == 3) { //音频课
            // A locked audio chapter shows a lock icon plus the duration and unlock date. An empty
            // unlock date blanks the text.
            if (chapterState == CSChapterView.ChapterProgramStatus.STATUS_LOCK) { //未解锁状态-要显示里面的lesson模板
                setViewGone(mTv_class_serial);
                setViewVisibility(mIv_other_stutus);
                mIv_other_stutus.setImageResource(R.mipmap.iv_cs_lock);

                setViewGone(mTv_chapter_desc);
                setViewVisibility(mLl_chapter_info);
                setViewVisibility(mTv_audio_time);
                setViewVisibility(mTv_unlock_time);
                if (TextUtils.isEmpty(mChapter.getUnlockDate())) {
                    mTv_unlock_time.setText("");
                } else {
                    mTv_unlock_time.setText("| " + mChapter.getUnlockDate() + " 可学习");
                }
            } else { //其他状态显示这个课程的序列号就可以
                // Any state other than locked shows the index as given. For example, index 3 shows
                // "3" on the green oval, and the unlock time is hidden.
                setViewVisibility(mTv_class_serial);
                setViewGone(mIv_other_stutus);
                mTv_class_serial.setBackgroundResource(R.mipmap.cs_shape_oval_green);
                mTv_class_serial.setText(String.valueOf(index));

                setViewGone(mTv_chapter_desc);
                setViewVisibility(mLl_chapter_info);
                setViewVisibility(mTv_audio_time);
                setViewGone(mTv_unlock_time);
            }
        }
        LogUtil.debug("<setViewData>" + chapterState + "<currentStudy>" + item_currentStudy + "<mTitle>" + mTv_chapter_title.getText());

        // Runs after the status and flags are stored, because changItemStatus reads them.
        changItemStatus();
        // The row itself is the click target, and it is re-registered on each bind.
        setOnClickListener(this);
    }


    /**
     * 点击事件
     *
     * @param v view
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (mChapter == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The toggled state updates the arrow and the child list before the listener is told, and
        // the listener gets the new state. A tracking event is sent only for content type 2, and
        // only when a listener is set.
        if (mIsList) {
            mIsOpen = !mIsOpen;
            changeUpDownStatus(mIsOpen);
            if (mChapterClick != null) {
                if (mChapter.getContentType() == 2) {
                    Map<String, String> params = DataTrackUtil.buildNormalButtonParams("学习主页", "课程学习主页", "小狗钱钱");
                    params.put("chapterID", String.valueOf(mChapter.getChapterId()));
                    DataTrackUtil.trackButtonClick(params);
                }
                mChapterClick.onOpenClose(mIsOpen, mChapter.getChapterId());
            }
        } else {
            // Types 1 to 3 reuse the first lesson, or create a new ClassLesson when there is none.
            // The content type and the chapter id (as a string) are written into it before it is
            // passed on. Other types produce no callback.
            int contentType = mChapter.getContentType();
            if (contentType == 1 || contentType == 2 || contentType == 3) {
                ClassLesson classLesson;
                List<ClassLesson> lessonList = mChapter.getLessonList();
                if (lessonList != null && !lessonList.isEmpty()) {
                    classLesson = lessonList.get(0);
                    classLesson.setContentType(contentType);
                    classLesson.setChapterId(String.valueOf(mChapter.getChapterId()));
                } else {
                    classLesson = new ClassLesson();
                    classLesson.setContentType(contentType);
                    classLesson.setChapterId(String.valueOf(mChapter.getChapterId()));
                }
                if (mChapterClick != null) {
                    mChapterClick.onContentItem(classLesson);
                }
            }
        }
        // Each exit path of onClick calls trackViewOnClick.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Ignored unless the last bind was in list mode. Setting mIsOpen here keeps onClick's next
     * toggle consistent with what is shown.
     */
    public void changeUpDownStatus(boolean isOpen) {
        if (mIsList) {
            if (isOpen) {
                setViewVisibility(mChildRecycler);
                mIv_up_down.setImageResource(R.mipmap.icon_zc_top);
            } else {
                setViewGone(mChildRecycler);
                mIv_up_down.setImageResource(R.mipmap.icon_zc_bottom);
            }
            mIsOpen = isOpen;
        }
    }

    /**
     * 根据状态改变标题颜色
     */
    private void changItemStatus() {
        // States 0, 1 and 2 give dark gray, and 3 or any unknown value gives light gray. Outside
        // list mode the current chapter is then overridden with green, so a state-3 current
        // chapter shows green.
        if (mCurrentStatus == ChapterProgramStatus.STATUS_DEFAULT || mCurrentStatus == ChapterProgramStatus.STATUS_LOCK
                || mCurrentStatus == ChapterProgramStatus.STATUS_UNLOCK) {
            mTv_chapter_title.setTextColor(getResources().getColor(R.color.cs_dark_gray));
        } else {
            mTv_chapter_title.setTextColor(getResources().getColor(R.color.cs_light_gray));
        }
        if (!mIsList && mCurrentStudy) { //当前学习
            mTv_chapter_title.setTextColor(getResources().getColor(R.color.cs_text_green));
        }
    }

    public void setChapterClick(OnChapterClick chapterClick) {
        mChapterClick = chapterClick;
    }

    public void setChildRecycleView(RecyclerView childRecycler) {
        mChildRecycler = childRecycler;
    }

    /**
     * onOpenClose receives the chapter id boxed as an Integer.
     */
    public interface OnChapterClick {
        void onContentItem(ClassLesson classLesson);//点击item

        void onOpenClose(boolean isOpen, Integer chapterId);//打开闭合
    }

    /**
     * 章节状态
     */
    public interface ChapterProgramStatus {
        int STATUS_DEFAULT = 0;//默认
        int STATUS_LOCK = 1;//未解锁
        int STATUS_UNLOCK = 2;//可学习
        int STATUS_HAS_LEARN = 3;//已学习
    }

    /**
     * Each visibility helper skips null views and calls setVisibility only when the value actually
     * changes.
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
}
