/*
 * Lists the lessons inside one chapter and serves as the nested list of a chapter row. Each row
 * draws a lesson view using the shared chapter and lesson progress. Taps are forwarded to an
 * OnLessonClickListener with the lesson tagged by content type and chapter id. The chapters
 * adapter calls the content type, chapter and progress setters before setNewData, so bound rows
 * and taps already see those values.
 */
package com.seltavia.adapter.cs;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.adapter.decorate.BaseDecorateAdapter;
import com.seltavia.model.cs.CSClassChapter;
import com.seltavia.model.learn.learn_class.ClassLesson;
import com.seltavia.widget.cs.CSLessonView;

public class CSLearnChapterProgramAdapter extends BaseDecorateAdapter<ClassLesson, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    private int contentType;
    private int chapterProgress;
    private int lessonProgress;
    private CSClassChapter chapter;
    OnLessonClickListener lessonClickListener;

    public CSLearnChapterProgramAdapter() {
        super(R.layout.item_chapter);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassLesson item) {
        CSLessonView cl = helper.getView(R.id.csiv);
        cl.setViewData(item, chapterProgress, lessonProgress);
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setChapter(CSClassChapter chapter) {
        this.chapter = chapter;
    }

    public void setProgress(int chapterProgress, int lessonProgress) {
        this.chapterProgress = chapterProgress;
        this.lessonProgress = lessonProgress;
    }

    public void setOnLessonClickListener(OnLessonClickListener lessonClickListener) {
        this.lessonClickListener = lessonClickListener;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ClassLesson lesson = getItem(position);
        // The clicked bean itself is modified. Its content type is set even when no listener is
        // attached, while the chapter id is set only when both a listener and a chapter are
        // present.
        lesson.setContentType(contentType);
        if (lessonClickListener != null) {
            if (chapter != null) {
                lesson.setChapterId(String.valueOf(chapter.getChapterId()));
            }
            lessonClickListener.onLessonClick(lesson);
        }
    }

    public interface OnLessonClickListener {
        void onLessonClick(ClassLesson lesson);
    }
}
