/*
 * Lists a chapter's lessons in XBYChapterProgramView rows and highlights the lesson whose id
 * equals currentLessonId. Callers provide the content type, the chapter and the current lesson id.
 * A tap writes the content type onto the lesson, adds the chapter id when a chapter is set, and
 * then gives the lesson to the listener.
 */
package com.seltavia.adapter.xby;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.R;
import com.seltavia.adapter.decorate.BaseDecorateAdapter;
import com.seltavia.model.learn.learn_class.ClassLesson;
import com.seltavia.model.xby.classdetail.XBYClassChapter;
import com.seltavia.widget.XBYChapterProgramView;

public class XBYLearnChapterProgramAdapter extends BaseDecorateAdapter<ClassLesson, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {

    OnLessonClickListener clickListener;
    private int contentType;
    private XBYClassChapter chapter;
    /**
     * Stays at 0 until setCurrentLessonId is called.
     */
    private int currentLessonId;

    public XBYLearnChapterProgramAdapter() {
        super(R.layout.item_xby_learn_chapter_program);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassLesson item) {
        XBYChapterProgramView chapterProgramView = helper.getView(R.id.view_cpv);
        // The adapter position is passed to the view, so any header rows count toward the number
        // each row receives.
        chapterProgramView.setViewData(item.getTitle(),helper.getAdapterPosition());
        // The second argument is true only for the lesson whose id matches currentLessonId. The
        // last argument is always true.
        chapterProgramView.controlItemStatus(item.getState(),currentLessonId ==item.getLessonId(),true);
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setChapter(XBYClassChapter chapter) {
        this.chapter = chapter;
    }


    /**
     * Only the id is stored here. Rows show the new current lesson only after they are rebound.
     */
    public void setCurrentLessonId(int currentLessonPosition, int currentLessonId) {
        this.currentLessonId = currentLessonId;
    }

    public interface OnLessonClickListener {
        void onLessonClick(ClassLesson lesson);
    }

    public void setOnLessonClickListener(OnLessonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ClassLesson item = getItem(position);
        // The content type is written onto the lesson even without a listener. The chapter id is
        // written only when a listener is set.
        item.setContentType(contentType);
        if (clickListener != null) {
            if (chapter != null) {
                // The numeric chapter id is converted with String.valueOf because setChapterId
                // takes a String.
                item.setChapterId(String.valueOf(chapter.getChapterId()));
            }
            clickListener.onLessonClick(item);
        }
    }
}
