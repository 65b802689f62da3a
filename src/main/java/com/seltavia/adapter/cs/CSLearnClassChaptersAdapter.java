/*
 * Drives the course chapter list, which mixes section titles, pre-course chapters and chapters
 * that expand into a nested lesson list. setNewData inserts the two section titles. setClassDetail
 * supplies the subject fields and the chapter and lesson progress that every row draws with. The
 * built-in click handler routes a tapped lesson by content type to the advice note screen, the
 * audio player or the study screen. Starting audio moves the progress and rebinds all rows.
 */
package com.seltavia.adapter.cs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.adapter.decorate.BaseDecorateMultiAdapter;
import com.seltavia.audio.AudioItem;
import com.seltavia.model.cs.CSClassChapter;
import com.seltavia.model.cs.CSClassDetailData;
import com.seltavia.model.learn.learn_class.ClassLesson;
import com.seltavia.ui.cs.CSAdviceNoteActivity;
import com.seltavia.ui.cs.CSStudyActivity;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.SafeLogger;
import com.seltavia.widget.cs.CSChapterView;
import com.seltavia.widget.playerview.FloatingManager;
import com.seltavia.widget.playerview.PlayerController;
import com.sobot.chat.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CSLearnClassChaptersAdapter extends BaseDecorateMultiAdapter<CSClassChapter, BaseViewHolder> {

    /**
     * Maps chapter id to expanded flag. It is written when a lesson chapter is opened or closed
     * and read on each bind; a missing entry means collapsed.
     */
    private Map<Integer, Boolean> expandedStates = new HashMap<>();
    /**
     * Receives lesson taps from both chapter row kinds. The constructor sets it to
     * lessonClickHandlerImpl, and setLessonClickListener replaces it.
     */
    OnChapterLessonClickListener lessonClickListener;
    private int lessonProgress;
    private int chapterProgress;
    /**
     * Holds the index of the first chapter with content type 2 in the list given to setNewData, or
     * 0 if there is none. It is used to number pre-course chapters.
     */
    int firstLessonIndex;
    private String subjectName;
    private String subjectId;
    private String subjectVersion;
    private String studyId;

    public CSLearnClassChaptersAdapter(List<CSClassChapter> chapterBeans) {
        super(chapterBeans);
        // view types: 0 pre-course chapter, 1 chapter with lesson list, 2 section title
        addItemType(1, com.seltavia.R.layout.item_chapter_lesson);
        addItemType(0, com.seltavia.R.layout.item_chapter_content);
        addItemType(2, com.seltavia.R.layout.item_chapter_title);
        // lessonClickHandlerImpl is declared further down, but instance field initializers run
        // before the constructor body, so the handler already exists here.
        setLessonClickListener(lessonClickHandlerImpl);
    }

    private void bindPreCourseChapter(BaseViewHolder helper, CSClassChapter item) {
        CSChapterView tv = helper.getView(com.seltavia.R.id.chapter_view);
        // The chapter number is the adapter position minus firstLessonIndex minus 2. For example,
        // a row at position 4 with firstLessonIndex 1 gets 4 − 1 − 2 = 1.
        tv.setViewData(item, helper.getAdapterPosition() - firstLessonIndex - 2, chapterProgress, lessonProgress, false, false);
        tv.setChapterClick(new CSChapterView.OnChapterClick() {
            @Override
            public void onContentItem(ClassLesson lesson) {
                // Tracking and forwarding happen only while a lesson listener is set.
                if (lessonClickListener != null) {
                    Map<String,String> param = DataTrackUtil.buildButtonParams("课程学习","课程学习主页","章","点击章节");
                    param.put("subjectID",subjectId);
                    param.put("chapterID",lesson.getChapterId());
                    DataTrackUtil.trackButtonClick(param);
                    lessonClickListener.onLessonClick(lesson);
                }
            }

            @Override
            public void onOpenClose(boolean hasOpen, Integer chapterId) {
            }
        });
    }

    private void bindLessonChapter(BaseViewHolder helper, CSClassChapter item) {
        CSChapterView tv = helper.getView(com.seltavia.R.id.chapter_view);
        RecyclerView rv = helper.getView(com.seltavia.R.id.recyview);
        tv.setViewData(item, -1, chapterProgress, lessonProgress, true, false);
        tv.setChildRecycleView(rv);
        tv.setChapterClick(new CSChapterView.OnChapterClick() {
            @Override
            public void onContentItem(ClassLesson lesson) {
            }

            @Override
            public void onOpenClose(boolean hasOpen, Integer chapterId) {
                // Only lesson chapters record toggles, which lets their open state be restored
                // when the row is rebound or recycled.
                expandedStates.put(chapterId, hasOpen);
            }
        });
        // The nested adapter is cached on the RecyclerView under its own id tag, so a recycled row
        // reuses it instead of creating one. Its data, progress and listener are still reset on
        // every bind.
        Object tag = rv.getTag(com.seltavia.R.id.recyview);
        CSLearnChapterProgramAdapter lchpa;
        if (tag == null) {
            lchpa = new CSLearnChapterProgramAdapter();
            rv.setTag(com.seltavia.R.id.recyview,lchpa);
        } else {
            lchpa = (CSLearnChapterProgramAdapter) tag;
        }
        rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv.setHasFixedSize(true);
        rv.setFocusable(false);
        rv.setAdapter(lchpa);
        lchpa.setContentType(item.getContentType());
        lchpa.setChapter(item);
        lchpa.setProgress(chapterProgress, lessonProgress);
        lchpa.setNewData(item.getLessonList());
        lchpa.setOnLessonClickListener(new CSLearnChapterProgramAdapter.OnLessonClickListener() {
            @Override
            public void onLessonClick(ClassLesson lesson) {
                if (lessonClickListener != null) {
                    // Lessons in state 4, 0 or 1 skip the tracking event but are still forwarded;
                    // the built-in handler then rejects state 1.
                    if (!((lesson.getState() == 4) ||(lesson.getState() == 0) ||(lesson.getState() == 1))){
                        Map<String,String> param = DataTrackUtil.buildButtonParams("课程学习","课程学习主页","节","点击小节");
                        param.put("subjectID",subjectId);
                        param.put("lessonID",String.valueOf(lesson.getLessonId()));
                        param.put("chapterID",lesson.getChapterId());
                        DataTrackUtil.trackButtonClick(param);
                    }
                    lessonClickListener.onLessonClick(lesson);
                }
            }
        });

        // When nothing has been toggled yet and chapter progress is not above zero, the chapter at
        // position 0 opens by default. The map is never cleared, so once it holds any chapter this
        // no longer fires.
        if (helper.getAdapterPosition() == 0 && expandedStates.isEmpty() && chapterProgress <= 0) {
            expandedStates.put(item.getChapterId(), true);
        }
        Boolean expanded = expandedStates.get(item.getChapterId());
        if (expanded != null && expanded) {
            // Visibility and the arrow change only when the stored state differs from the view's
            // current state, so rebinding an open row does not flip it.
            if (rv.getVisibility() != View.VISIBLE) {
                rv.setVisibility(View.VISIBLE);
                tv.changeUpDownStatus(true);
            }
        } else {
            if (rv.getVisibility() != View.GONE) {
                rv.setVisibility(View.GONE);
                tv.changeUpDownStatus(false);
            }
        }
        // The chapter whose id equals chapterProgress is forced open even if the user closed it,
        // and this is not written to expandedStates.
        if (chapterProgress == item.getChapterId()) {
            rv.setVisibility(View.VISIBLE);
            tv.changeUpDownStatus(true);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, CSClassChapter item) {
        // View types other than 0, 1 and 2 bind nothing.
        switch (helper.getItemViewType()) {
            case 1:
                bindLessonChapter(helper, item);
                break;
            case 0:
                bindPreCourseChapter(helper, item);
                break;
            case 2:
                // Unqualified R here is the imported com.sobot.chat.R; the other resources use
                // com.seltavia.R explicitly.
                helper.setText(R.id.tv_title, item.getTitle());
                break;
        }
    }

    public void setClassDetail(int subjectId, CSClassDetailData csClassDetailData) {
        // The detail data must be non-null. Its progress, title, subject id, version and study id
        // are copied into fields that every later bind and lesson tap reads.
        csClassDetailData.getState();
        this.chapterProgress = csClassDetailData.getChapterProgress();
        this.lessonProgress = csClassDetailData.getLessonProgress();
        this.subjectName = csClassDetailData.getTitle();
        this.subjectId = String.valueOf(csClassDetailData.getSubjectId());
        this.subjectVersion = csClassDetailData.getVersion();
        this.studyId = csClassDetailData.getMyStudyId();
    }

    /**
     * Replaces the built-in handler, so routing to the screens and the player stops unless the new
     * listener does that itself.
     */
    public void setLessonClickListener(OnChapterLessonClickListener lessonClickListener) {
        this.lessonClickListener = lessonClickListener;
    }

    private OnChapterLessonClickListener lessonClickHandlerImpl = new OnChapterLessonClickListener() {
        @Override
        public void onLessonClick(ClassLesson lesson) {
            // State 1 lessons are only logged and open nothing.
            if (lesson.getState()==1){
                // 点击未解锁
                SafeLogger.logInfoMessage("未解锁");
                return;
            }
            Bundle bundle = new Bundle();
            // Content type 1 opens the advice note screen, 2 plays audio and 3 opens the study
            // screen; any other type does nothing.
            if (lesson.getContentType() == 1) {
                bundle.putString("subject_id", String.valueOf(subjectId));
                bundle.putString("lessson_id", String.valueOf(lesson.getLessonId()));
                bundle.putString("subject_version", subjectVersion);
                JumpRouter.startActivityWithBundle(mContext, CSAdviceNoteActivity.class, bundle);
            } else if (lesson.getContentType() == 2) {
                 // The lesson bean is marked state 3 whether playback resumes or is freshly
                 // requested.
                 lesson.setState(3);
                AudioItem au = PlayerController.getInstance().getCurrentClassModel();
                // If the player already holds this lesson, compared by id as strings, playback
                // resumes instead of fetching the detail again.
                if (au != null && TextUtils.equals(au.getId(), String.valueOf(lesson.getLessonId()))) {
                    PlayerController.getInstance().purePlayerStart();
                } else {
                    PlayerController.getInstance().requestCoursePlayerDetail(true, subjectId, subjectVersion, "0",
                            "2", String.valueOf(lesson.getLessonId()), lesson.getChapterId(),
                            subjectName, studyId, 0);
                    // Lesson progress moves to this lesson and chapterProgress becomes -1, which
                    // also meets the default-open test chapterProgress <= 0. notifyDataSetChanged
                    // then rebinds every row with these values.
                    lessonProgress = (lesson.getLessonId());
                    chapterProgress = -1;
                    notifyDataSetChanged();
                    FloatingManager.get().controlShow(true);
                }
            } else if (lesson.getContentType() == 3) {
                bundle.putString("subject_name", subjectName);
                bundle.putString("subject_id", subjectId);
                bundle.putString("subject_version", subjectVersion);
                bundle.putString("lessson_id", String.valueOf(lesson.getLessonId()));
                bundle.putString("chapter_id", lesson.getChapterId());
                // spuId is package-private and is assigned outside this class; if it is never set,
                // null goes into the bundle.
                bundle.putString("spu_id", spuId);
                bundle.putString("lessson_name", lesson.getTitle());

                bundle.putString("home_work_id", String.valueOf(lesson.getHomeworkId()));
                // State 4 lessons open the study screen with detail_audition true. study_id is
                // left out when studyId is null or empty.
                bundle.putBoolean("detail_audition", lesson.getState() == 4);
                if (!TextUtils.isEmpty(studyId)) {
                    bundle.putString("study_id", studyId);
                }
                JumpRouter.startActivityWithBundle(mContext, CSStudyActivity.class, bundle);
            }
        }
    };

    public interface OnChapterLessonClickListener {
        void onLessonClick(ClassLesson lesson);
    }

    public void bindRecyclerView(RecyclerView recyclerView) {

    }

    /**
     * Inserts into the caller's list, which must be mutable. For [A(type 1), B(type 2), C(type
     * 2)], x is 1, "学习列表" goes to index 2 and "课前必读" to 0, giving [课前必读, A, B, 学习列表, C]. With no
     * type 2 chapter, the title follows the first chapter. An empty list gets no titles.
     * Passing the same list twice inserts the titles twice.
     */
    @Override
    public void setNewData(List<CSClassChapter> data) {
        if (data != null && !data.isEmpty()) {
            CSClassChapter pre = new CSClassChapter();
            pre.setTitle("课前必读");
            pre.setShowLesson(2);

            CSClassChapter cphater = new CSClassChapter();
            cphater.setTitle("学习列表");
            cphater.setShowLesson(2);
            int x = 0;
            for (int z = 0; z < data.size(); z++) {
                if (data.get(z).getContentType() == 2) {
                    x = z;
                    break;
                }
            }

            // The 学习列表 title is inserted first because x indexes the unshifted list. Inserting
            // 课前必读 at 0 first would place the title one slot early, between A and B in the
            // example.
            data.add(x + 1, cphater);
            data.add(0, pre);
            firstLessonIndex = x;
        }

        // A null list is passed straight to the base adapter.
        super.setNewData(data);
    }

    String spuId;
}
