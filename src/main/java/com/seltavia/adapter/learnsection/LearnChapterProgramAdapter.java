/*
 * Lists the lessons of one chapter and forwards a tapped lesson, together with the lesson after
 * it, to an OnLessonClickListener. The setters hold the content type, owning chapter and current
 * lesson id. convert uses the lesson id to mark the current lesson, and onItemClick writes the
 * type and chapter onto the tapped lesson.
 */
package com.seltavia.adapter.learnsection;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.adapter.decorate.BaseDecorateAdapter;
import com.seltavia.model.learn.learn_class.ClassChapter;
import com.seltavia.model.learn.learn_class.ClassLesson;
import com.seltavia.widget.ChapterProgramView;

/**
 * 内容目录展开的课程列表 adapter
 */
public class LearnChapterProgramAdapter extends BaseDecorateAdapter<ClassLesson, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {

    OnLessonClickListener listener;
    private int contentType;
    private ClassChapter chapter;
    private int currentLessonId;

    public LearnChapterProgramAdapter() {
        super(R.layout.item_class_content_chapter_program);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassLesson item) {
        ChapterProgramView itemView = helper.getView(R.id.content_catalog_item_view);
        // The row view receives its adapter position along with the title.
        itemView.setViewData(item.getTitle(), helper.getAdapterPosition());

        // Only exam type 1 shows a score, passed as text.
        if (item.getExamType() == 1) {
            itemView.setWorkScore(item.getExamType(), String.valueOf(item.getScore()));
        }

        itemView.setOperationUrl(item.getOperationUrl());
        // The second argument is true only for the lesson whose id equals the one set through
        // setCurrentLessonId.
        itemView.controlItemStatus(item.getState(), (currentLessonId == item.getLessonId()), true);
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setChapter(ClassChapter chapter) {
        this.chapter = chapter;
    }

    /**
     * Records lessonId, which convert compares with each lesson's id.
     */
    public void setCurrentLessonId(int chapterId, int lessonId) {
        currentLessonId = lessonId;
    }

    public void setOnLessonClickListener(OnLessonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ClassLesson classLesson = getItem(position);
        // The last row has no successor, so nextLesson is null there.
        ClassLesson nextLesson = getData().size() - 1 == position ? null : getItem(position + 1);
        // The content type is written onto the lesson even when no listener is set. The chapter id
        // is written only when both a listener and a chapter are set.
        classLesson.setContentType(contentType);
        if (listener != null) {
            if (chapter != null) {
                classLesson.setChapterId(String.valueOf(chapter.getChapterId()));
            }
            listener.onLessonClick(classLesson, nextLesson);
        }
    }

    public interface OnLessonClickListener {
        void onLessonClick(ClassLesson lesson, ClassLesson nextLesson);
    }
}
