/*
 * Backs a list that can be expanded, with four row kinds told apart by view type: course group
 * rows (0), chapter header rows (1), chapters shown as a single lesson (2) and lessons inside a
 * chapter (3). Rows of type 0 and 1 toggle their children through the base adapter's expand and
 * collapse on each tap. Rows of type 2 and 3 are drawn by ChapterProgramView, which receives a
 * title, the row position and a state. The row whose chapter or lesson id equals currentChapterId
 * or currentLessonId is marked as the current one.
 */
package com.seltavia.adapter.learnsection.expand;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.seltavia.R;
import com.seltavia.adapter.decorate.BaseDecorateMultiAdapter;
import com.seltavia.model.learn.learn_class.expand.ExpandClassChapter;
import com.seltavia.model.learn.learn_class.expand.ExpandClassLesson;
import com.seltavia.model.learn.learn_class.expand.ExpandRelationalModel;
import com.seltavia.widget.ChapterProgramView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ExpandLearnClassChaptersAdapter
        extends BaseDecorateMultiAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Compared with each chapter's id in type 2 rows to flag the current row; it keeps its default
     * of 0 unless a subclass sets it.
     */
    private int currentChapterId;
    /**
     * Compared with each lesson's id in type 3 rows to flag the current lesson.
     */
    private int currentLessonId;


    /**
     * Casts itemEntity by view type, so the item class behind each type must match its case; any
     * type outside 0 to 3 is left unbound.
     */
    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity itemEntity) {
        switch (holder.getItemViewType()) {
            case 3://章节下的课程
                ExpandClassLesson lesson = (ExpandClassLesson) itemEntity;
                ChapterProgramView tvLessonTitle = holder.getView(R.id.cpv_lesson_title3);
                tvLessonTitle.setViewData(lesson.getTitle(), holder.getAdapterPosition());
                // The last argument is true for lessons and false for chapters in case 2, so the
                // view can style the two kinds differently.
                tvLessonTitle.controlItemStatus(lesson.getState(), currentLessonId == lesson.getLessonId(), true);
                break;
            case 2://单节课
                final ExpandClassChapter chapterItem = (ExpandClassChapter) itemEntity;
                List<ExpandClassLesson> lessonOfChapter = chapterItem.getLessonList();//从课程中得到包含单节课的更丰富信息
                // A blank lesson is the fallback when the chapter has no lessons; title and state
                // are then copied from the chapter itself.
                ExpandClassLesson classLesson = new ExpandClassLesson();
                if (lessonOfChapter != null && !lessonOfChapter.isEmpty()) {
                    // Uses the same object held in the chapter's list, so the chapter fields set
                    // below are written into that lesson too.
                    classLesson = lessonOfChapter.get(0);
                } else {
                    classLesson.setTitle(chapterItem.getTitle());
                    classLesson.setState(chapterItem.getState());
                }
                // Content type, exam fields and the chapter id as a string are copied from the
                // chapter whichever source the lesson came from.
                classLesson.setContentType(chapterItem.getContentType());
                classLesson.setExamId(chapterItem.getExamId());
                classLesson.setExamState(chapterItem.getExamState());
                classLesson.setChapterId(String.valueOf(chapterItem.getChapterId()));

                ChapterProgramView tvChapterTitle = holder.getView(R.id.cpv_chapter_title2);
                tvChapterTitle.setViewData(classLesson.getTitle(), holder.getAdapterPosition());
                tvChapterTitle.controlItemStatus(classLesson.getState(), currentChapterId
                        == chapterItem.getChapterId(), false);

                break;
            case 0://课程列表
                final ExpandRelationalModel relational = (ExpandRelationalModel) itemEntity;
                holder.setText(R.id.tv_program_title, relational.getFormatTitle())
                        .setImageResource(R.id.iv_program_tag, relational.getIconResId());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Reads the position at click time instead of capturing it at bind time,
                        // because expanding or collapsing earlier rows shifts later positions.
                        int clickedPosition = holder.getAdapterPosition();
                        if (relational.isExpanded()) {//展开状态
                            collapse(clickedPosition);
                        } else {
                            expand(clickedPosition);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            case 1://章节标题
                final ExpandClassChapter chapter = (ExpandClassChapter) itemEntity;
                holder.setText(R.id.tv_chapter_title, chapter.getTitle());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Same toggle as for course groups: an expanded chapter collapses and a
                        // collapsed one expands at its current position.
                        int clickedPosition = holder.getAdapterPosition();
                        if (chapter.isExpanded()) {//展开状态
                            collapse(clickedPosition);
                        } else {
                            expand(clickedPosition);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            default:
                break;
        }
    }


    /**
     * Starts with null data; rows are supplied later through the base adapter.
     */
    protected ExpandLearnClassChaptersAdapter() {
        super(null);
    }


}
