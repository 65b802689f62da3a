/*
 * Binds a flat list of chapter rows of three kinds: theme headers, expandable chapters holding a
 * nested lesson list, and single program rows. It turns every lesson tap into one call on a
 * replaceable listener. The default listener, built in the constructor, chooses by user mode,
 * learn mode, lesson state and content type whether to log a message, start audio, fetch exam
 * detail or open a screen. The selected chapter and lesson ids and the per-chapter expansion map
 * are shared across binds and decide highlighting and which rows are open. The setters only store
 * context values that are read when a tap happens, so they must run before the user can tap.
 */
package com.seltavia.adapter.learnsection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavia.adapter.decorate.BaseDecorateMultiAdapter;
import com.seltavia.audio.AudioItem;
import com.seltavia.net.api.ServerApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.DateUtil;
import com.seltavia.util.SafeLogger;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.Logger;
import com.seltavia.util.UrlBuilder;
import com.seltavia.util.UserSession;
import com.seltavia.model.SerializableMap;
import com.seltavia.model.homework.resp.GraduationExamData;
import com.seltavia.model.learn.learn_class.ClassChapter;
import com.seltavia.model.learn.learn_class.ClassLesson;
import com.seltavia.model.learn.learn_class.RelationalModel;
import com.seltavia.ui.common.CommonWebviewActivity;
import com.seltavia.ui.study.AdviceNoteActivity;
import com.seltavia.ui.study.StudyInfoActivity;
import com.seltavia.ui.study.StudyInfoMultiActivity;
import com.seltavia.ui.task.GraduationExamEnterActivity;
import com.seltavia.ui.task.GraduationExamResultActivity;
import com.seltavia.widget.ChapterProgramView;
import com.seltavia.widget.dialog.LoadDialog;
import com.seltavia.widget.playerview.FloatingManager;
import com.seltavia.widget.playerview.PlayerController;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sobot.chat.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LearnClassChaptersAdapter extends BaseDecorateMultiAdapter<ClassChapter, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Called by both the program-row and the nested-lesson tap handlers; if it is null, taps do
     * nothing and no click tracking is sent.
     */
    LessonClickListener lessonClickListener;
    /**
     * Kept so the constructor can install it; a caller can swap it out through
     * setLessonClickListener.
     */
    private LessonClickListener defaultLessonClickListener;
    /**
     * Drive highlighting: program rows compare against one of them, and the nested adapters
     * receive both; a selectedChapterId of 0 or less also allows the first chapter to auto-expand.
     */
    private int selectedChapterId, selectedLessonId;
    RecyclerView recyclerView;
    /**
     * Keyed by chapter id, not by position, so expansion survives rebinding and view recycling; a
     * missing key means collapsed.
     */
    private Map<Integer, Boolean> expandedChapters = new HashMap<>();
    /**
     * Read at tap time to fill bundles, URLs and tracking maps; they stay null until
     * setSubjectInfo and setClassInfo are called.
     */
    String subjectName, subjectId, classNo, termNum, subjectVersion, studyId;
    /**
     * Combinations of these two decide how locked and unpurchased lessons react; see the default
     * listener.
     */
    int userMode, learnMode;
    String spuId;
    StateChangeListener stateChangeListener;
    /**
     * Set by setCourseInfo, apart from subjectId, and used only by the tool and daily-work URLs
     * and the study screen bundle.
     */
    int dailyWorkOpen;
    String toolSubjectId, toolVersion;

    /**
     * Rows are sorted by item type: 2 header, 1 expandable chapter, 0 program row.
     */
    public LearnClassChaptersAdapter(List<ClassChapter> data) {
        super(data);
        addItemType(2, R.layout.item_learn_chapter_header);
        addItemType(1, R.layout.item_learn_chapter);
        addItemType(0, R.layout.item_learn_chapter_program_row);
        // Handles taps on chapter headers, which bindChapterItem registers as child clicks.
        setOnItemChildClickListener(this);
        defaultLessonClickListener = new LessonClickListener() {
            @Override
            public void onLessonClick(ClassChapter chapter, ClassLesson lesson, ClassLesson clickLesson) {
                // In this mode, a locked lesson (state 1) is passed up as state change 1 rather
                // than shown as a message; with no listener set, the tap is dropped.
                if (userMode == 0 && learnMode == 1 && lesson.getState() == 1) {
                    if (stateChangeListener != null) {
                        stateChangeListener.onStateChange(1);
                    }
                } else {
                    // State 1 is locked: the log message either says the chapter is not unlocked
                    // or names its unlock date.
                    if (lesson.getState() == 1) {
                        // locked lesson
                        if (lesson.getExamType() != 1 && TextUtils.isEmpty(lesson.getOperationUrl())) {
                            // With an empty unlock date the generic text is used; otherwise the
                            // date is parsed and printed in a year, month, day pattern.
                            if (TextUtils.isEmpty(chapter.getUnlockDate())) {
                                SafeLogger.logInfoMessage("此章节尚未解锁");
                            } else {
                                SafeLogger.logInfoMessage("将于" + DateUtil.formatDateWithPattern(DateUtil.parseDate(chapter.getUnlockDate()), "yyyy年MM月dd日") + "解锁");
                            }
                        } else {
                            if (TextUtils.isEmpty(chapter.getUnlockDate())) {
                                SafeLogger.logInfoMessage("此章节尚未解锁");
                            } else {
                                SafeLogger.logInfoMessage("将于" + DateUtil.formatDateWithPattern(DateUtil.parseDate(chapter.getUnlockDate()), "yyyy年MM月dd日") + "解锁");
                            }

                        }
                    } else if (lesson.getState() == 0) {
                        // not purchased
                        if (userMode == 1 && learnMode == 1) {
                            // State 0 is not purchased; a message is logged only when userMode is
                            // 1, and any other userMode ignores the tap.
                            SafeLogger.logInfoMessage("请单击下方按钮去学习~");
                        } else if (userMode == 1) {
                            SafeLogger.logInfoMessage("对不起，你还未购买，不能学习哦，请先购买～");
                        }
                    } else {
                        // Any state other than 0 or 1 is treated as open, and the content type
                        // picks the destination.
                        Bundle bundle = new Bundle();
                        if (lesson.getContentType() == 1) {
                            bundle.putString("subject_id", String.valueOf(subjectId));
                            // Content type 1 opens the advice note screen with only the subject
                            // id.
                            JumpRouter.startActivityWithBundle(mContext, AdviceNoteActivity.class, bundle);
                        } else if (lesson.getContentType() == 4) {
                            //毕业考试
                            showGraduationExam(mContext, String.valueOf(lesson.getExamId()), subjectId);
                        } else if (lesson.getContentType() == 5) {
                            //毕业证
                            Map<String, String> params = DataTrackUtil.buildButtonParams("", "课程学习主页", "毕业证", "领取");
                            // Diploma path: Integer.parseInt needs subjectId to be a decimal
                            // integer string, or it throws NumberFormatException.
                            params.put("subjectID", subjectId);
                            DataTrackUtil.trackButtonClick(params);
                            bundle.putString("subject_id", subjectId);
                            bundle.putString("subject_version", subjectVersion);
                            bundle.putString("study_id", studyId);
                            JumpRouter.openDiploma(mContext, bundle, Integer.parseInt(subjectId), false);
                        } else if (lesson.getContentType() == 2) {
                            // played in the floating audio player
                            lesson.setState(3);
                            // If the player already holds this lesson, matched by id as a string,
                            // playback resumes; otherwise the lesson detail is requested and the
                            // selection moves to this lesson.
                            AudioItem nowAudio = PlayerController.getInstance().getCurrentClassModel();
                            if (nowAudio != null && TextUtils.equals(nowAudio.getId(), String.valueOf(lesson.getLessonId()))) {
                                PlayerController.getInstance().purePlayerStart();
                            } else {
                                // The fifth argument is "1" for userMode 1 and "2" for every other
                                // mode.
                                PlayerController.getInstance().requestCoursePlayerDetail(true, subjectId,
                                        subjectVersion, "0",
                                        (userMode == 1 ? "1" : "2"), String.valueOf(lesson.getLessonId()), lesson.getChapterId(),
                                        subjectName, studyId, 0);
                                selectedLessonId = lesson.getLessonId();
                                // Clearing the chapter selection stops program rows from staying
                                // highlighted; notifyDataSetChanged rebinds every row so the
                                // nested lists pick up the new lesson id.
                                selectedChapterId = -1;
                                notifyDataSetChanged();
                                FloatingManager.get().controlShow(true);
                            }
                        } else {
                            // Exam type 1 takes priority over an operation URL and opens the
                            // daily-work web page, whose URL includes the lesson state and the
                            // tool subject id and version.
                            if (lesson.getExamType() == 1) {
                                Map<String, String> params = DataTrackUtil.buildContentParams("知识闯关", "subjectlearninghomepage", "dailywork", "", "learning");
                                params.put("subjectId", subjectId);
                                params.put("chapterId", lesson.getChapterId());
                                DataTrackUtil.trackButtonClickNew(params);
                                Intent intent = new Intent(mContext, CommonWebviewActivity.class);
                                intent.putExtra("value", UrlBuilder.getDailyWorkUrl(lesson.getState(), toolSubjectId, toolVersion, String.valueOf(chapter.getChapterId()), String.valueOf(lesson.getHomeworkId())));
                                // Hands the study id to the web page as a one-field JSON object.
                                intent.putExtra("jsonInfo", "{\"myStudyId\":\"" + studyId + "\"}");
                                JumpRouter.startActivityWithIntent(mContext, CommonWebviewActivity.class, intent);
                            } else if (!TextUtils.isEmpty(lesson.getOperationUrl())) {
                                //工具
                                Map<String, String> params = DataTrackUtil.buildTabContentParams("", "", "实操工具入口", "subjectlearninghomepage",
                                        "stockTool_click", "", "appRetention");
                                params.put("studentId", UserSession.getInstance().getStudentNo());
                                params.put("classNo", classNo);
                                params.put("termNum", termNum);
                                params.put("chapterId", lesson.getChapterId());
                                params.put("subjectId", subjectId);
                                DataTrackUtil.trackButtonClickNew(params);
                                Intent intent = new Intent(mContext, CommonWebviewActivity.class);
                                // homeworkId comes from clickLesson when the nested list supplied
                                // one, otherwise from the lesson itself; a program-row tap passes
                                // null, so the lesson's own id is used.
                                String paramItem = "prefix=\"course\"&state=" + lesson.getState() + "&subjectId=" + toolSubjectId + "&version=" + toolVersion
                                        + "&chapterId=" + chapter.getChapterId() + "&homeworkId=" + (clickLesson != null ? clickLesson.getHomeworkId() : lesson.getHomeworkId()) + "&classNo=" + classNo + "&termNum=" + termNum + "&myStudyId=" + studyId;
                                // The operation URL is joined with "&", so it is expected to
                                // already carry a query string; for example "U?a=1" becomes
                                // "U?a=1&prefix=\"course\"&state=2&...&myStudyId=S#/tools".
                                String url = lesson.getOperationUrl() + "&" + paramItem + "#/tools";
                                intent.putExtra("value", url);
                                // A second tracking map, for the web page's share action, travels
                                // with the intent wrapped in SerializableMap so it fits in an
                                // extra.
                                Map<String, String> shareParams = DataTrackUtil.buildTabContentParams("", "", "分享", "stockTool_page",
                                        "Share_click", "", "appRetention");
                                shareParams.put("studentId", UserSession.getInstance().getStudentNo());
                                shareParams.put("classNo", classNo);
                                shareParams.put("termNum", termNum);
                                shareParams.put("chapterId", lesson.getChapterId());
                                intent.putExtra("track_map", new SerializableMap(shareParams));
                                JumpRouter.startActivityWithIntent(mContext, CommonWebviewActivity.class, intent);
                            } else {
                                // Default destination is the study info screen; lesson types 4, 5
                                // and 6 go to the multi variant, and every other type goes to the
                                // single one.
                                bundle.putString("subject_name", subjectName);
                                bundle.putString("subject_id", subjectId);
                                bundle.putString("subject_version", subjectVersion);
                                bundle.putString("lessson_id", String.valueOf(lesson.getLessonId()));
                                bundle.putString("chapter_id", lesson.getChapterId());
                                bundle.putString("spu_id", spuId);
                                // State 4 marks an audition, which the study screen receives as a
                                // boolean.
                                bundle.putBoolean("detail_audition", lesson.getState() == 4);
                                bundle.putString("study_id", studyId);
                                bundle.putInt("daily_work_open", dailyWorkOpen);
                                bundle.putString("classNo", classNo);
                                bundle.putString("termNum", termNum);
                                if (lesson.getType() == 4 || lesson.getType() == 5 || lesson.getType() == 6) {
                                    JumpRouter.startActivityWithBundle(mContext, StudyInfoMultiActivity.class, bundle);
                                } else {
                                    JumpRouter.startActivityWithBundle(mContext, StudyInfoActivity.class, bundle);
                                }
                            }
                            // Audition taps are tracked a second time, as a product-detail event,
                            // after navigation has started.
                            if (lesson.getState() == 4) {
                                Map<String, String> params = DataTrackUtil.buildNormalButtonParams("", "商品详情页", "点击试听");
                                params.put("spuID", spuId);
                                params.put("lessonID", String.valueOf(lesson.getLessonId()));
                                params.put("chapterID", lesson.getChapterId());
                                DataTrackUtil.trackButtonClick(params);
                            }
                        }
                    }

                }
            }
        };
        // Installed at the end so the adapter works without any external listener.
        setLessonClickListener(defaultLessonClickListener);
    }

    /**
     * Indexes chapters by id for setChapterData; if two chapters share an id, the later one wins.
     */
    private Map<Integer, ClassChapter> buildChapterMap(List<ClassChapter> dataList) {
        Map<Integer, ClassChapter> chapterMap = new HashMap<>();
        for (int i = 0; i < dataList.size(); i++) {
            ClassChapter chapter = dataList.get(i);
            chapterMap.put(chapter.getChapterId(), chapter);
        }
        return chapterMap;
    }

    /**
     * Shows a loading dialog and fetches exam detail; on success it opens the result screen when
     * saved answers exist, otherwise the exam entry screen, and on failure it only dismisses the
     * dialog.
     */
    private void showGraduationExam(final Context context, final String examId, final String subjectId) {
        final LoadDialog dialog = new LoadDialog(context, true, "正在加载");
        dialog.show();
        // The simple class name of the hosting context is passed along with the request.
        ServerApi.getExamDetail(examId, studyId, mContext.getClass().getSimpleName(), new BaseResultCallback<GraduationExamData>() {
            @Override
            public void onSuccess(GraduationExamData data) {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("exam_id", examId);
                bundle.putString("subject_id", subjectId);
                bundle.putString("study_id", studyId);
                // Both a null data body and an empty answers string mean the exam has not been
                // taken yet.
                if (data.getData() != null && !TextUtils.isEmpty(data.getData().getAnswers())) {
                    JumpRouter.startActivityWithBundle(mContext, GraduationExamResultActivity.class, bundle);
                } else {
                    JumpRouter.startActivityWithBundle(mContext, GraduationExamEnterActivity.class, bundle);
                }
            }

            @Override
            public void onDealFail(String msg, int errorCode) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Fills one program row and tags its view with the lesson a tap should act on; the tapped
     * chapter is the one captured at bind time.
     */
    private void bindProgramView(BaseViewHolder helper, final ClassChapter chapter) {
        ChapterProgramView programView = helper.getView(R.id.view_cpv);
        programView.setTitleSize(16);
        List<ClassLesson> lessonList = chapter.getLessonList();
        int chapterType = chapter.getContentType();
        ClassLesson targetLesson = null;
        // For chapter content types other than 2, 3 and 6, the chapter stands in for a lesson: a
        // new ClassLesson copies its type, exam fields and state. For example, type 4 later
        // reaches the graduation exam path.
        if (chapterType != 2 && chapterType != 3 && chapterType != 6) {
            // the chapter itself acts as the clickable lesson
            targetLesson = new ClassLesson();
            targetLesson.setContentType(chapterType);
            targetLesson.setExamId(chapter.getExamId());
            targetLesson.setExamState(chapter.getExamState());
            targetLesson.setState(chapter.getState());
            targetLesson.setChapterId(String.valueOf(chapter.getChapterId()));
            programView.setViewData(chapter.getTitle(), helper.getAdapterPosition());
            // The row is highlighted when the selected chapter id equals this chapter's id.
            programView.controlItemStatus(chapter.getState(), selectedChapterId == chapter.getChapterId(), false);
        } else {
            // Types 2, 3 and 6 with no lessons get a stub lesson carrying only the content type
            // and chapter id; its state stays at the model default.
            if (lessonList == null || lessonList.isEmpty()) {
                targetLesson = new ClassLesson();
                targetLesson.setContentType(chapterType);
                targetLesson.setChapterId(String.valueOf(chapter.getChapterId()));
                programView.setViewData(chapter.getTitle(), helper.getAdapterPosition());
                programView.controlItemStatus(chapter.getState(), selectedChapterId == chapter.getChapterId(), false);
            } else {
                // Only the first lesson is shown, and its chapter id is overwritten with this
                // chapter's id, which changes the shared model object.
                targetLesson = lessonList.get(0);
                targetLesson.setChapterId(String.valueOf(chapter.getChapterId()));
                programView.setViewData(targetLesson.getTitle(), helper.getAdapterPosition());
                // Here highlighting follows the selected lesson id instead of the chapter id.
                programView.controlItemStatus(targetLesson.getState(), selectedLessonId == targetLesson.getLessonId(), false);
            }
        }
        // The tag lets the tap handler read the lesson bound at the last bind, not one captured
        // when the view was created.
        programView.setTag(targetLesson);
        programView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ClassLesson clickLesson = (ClassLesson) v.getTag();
                // The exercise argument is null, so the default listener takes the homework id
                // from the lesson itself.
                if (lessonClickListener != null) {
                    Map<String, String> params = DataTrackUtil.buildButtonParams("课程学习", "课程学习主页",
                            "章", "点击章节");
                    params.put("subjectID", subjectId);
                    params.put("chapterID", clickLesson.getChapterId());
                    DataTrackUtil.trackButtonClick(params);
                    lessonClickListener.onLessonClick(chapter, clickLesson, null);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Binds an expandable chapter: title, colour, a nested lesson list with its own tap routing,
     * and open or closed state taken from expandedChapters.
     */
    private void bindChapterItem(BaseViewHolder helper, final ClassChapter chapterModel) {
        helper.addOnClickListener(R.id.rl_chapter_top);
        // Stores the holder on the header view so onItemChildClick can reach this row's arrow and
        // nested list from the tapped view alone.
        helper.setTag(R.id.rl_chapter_top, R.id.rl_chapter_top, helper);
        helper.setText(R.id.tv_chapter_title, chapterModel.getTitle());
        // State 3 is the only state that gets the current-chapter title colour.
        if (chapterModel.getState() == 3) {
            helper.setTextColor(R.id.tv_chapter_title, ContextCompat.getColor(mContext, R.color.chapter_title_current));
        } else {
            helper.setTextColor(R.id.tv_chapter_title, ContextCompat.getColor(mContext, R.color.chapter_title_normal));
        }
        RecyclerView expandRecycleView = helper.getView(R.id.rv_chapter_program);
        ImageView iconIV = helper.getView(R.id.iv_arrow);
        // The nested adapter is cached on the nested RecyclerView's tag, so a recycled row reuses
        // it and only its data changes.
        LearnChapterProgramAdapter adapter = (LearnChapterProgramAdapter) expandRecycleView.getTag(R.id.rv_chapter_program);
        if (adapter == null) {
            adapter = new LearnChapterProgramAdapter();
            expandRecycleView.setTag(R.id.rv_chapter_program, adapter);
        }
        expandRecycleView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        expandRecycleView.setHasFixedSize(true);
        expandRecycleView.setFocusable(false);
        expandRecycleView.setAdapter(adapter);
        adapter.setContentType(chapterModel.getContentType());
        adapter.setChapter(chapterModel);
        // Passing both selected ids lets the nested list decide which lesson to highlight.
        adapter.setCurrentLessonId(selectedChapterId, selectedLessonId);
        adapter.setNewData(chapterModel.getLessonList());
        // Replaced on every bind so the callback captures the chapter now bound to this row.
        adapter.setOnLessonClickListener(new LearnChapterProgramAdapter.OnLessonClickListener() {
            @Override
            public void onLessonClick(ClassLesson clickedLesson, ClassLesson lesson) {
                if (lessonClickListener != null) {
                    // Taps on auditions (4), unpurchased (0) and locked (1) lessons are routed but
                    // not tracked.
                    if (clickedLesson.getState() != 4 && clickedLesson.getState() != 0 && clickedLesson.getState() != 1) {
                        Map<String, String> params = DataTrackUtil.buildButtonParams("课程学习", "课程学习主页",
                                "节", "点击小节");
                        params.put("subjectID", subjectId);
                        params.put("lessonID", String.valueOf(clickedLesson.getLessonId()));
                        params.put("chapterID", clickedLesson.getChapterId());
                        DataTrackUtil.trackButtonClick(params);
                    }
                    lessonClickListener.onLessonClick(chapterModel, clickedLesson, lesson);
                }
            }
        });
        // Auto-expands only position 0, and only while nothing has been recorded and no chapter is
        // selected; after the first entry is stored this never fires again.
        if (helper.getAdapterPosition() == 0 && expandedChapters.isEmpty() && selectedChapterId <= 0) {
            expandedChapters.put(chapterModel.getChapterId(), true);
        }
        Boolean isExpand = expandedChapters.get(chapterModel.getChapterId());
        if (isExpand != null && isExpand) {
            // Visibility and icon change only when they differ, so a rebind does not redo work on
            // a row already in the right state.
            if (expandRecycleView.getVisibility() != View.VISIBLE) {
                expandRecycleView.setVisibility(View.VISIBLE);
                iconIV.setImageResource(R.mipmap.ic_arrow_up_grey);
            }
        } else {
            if (expandRecycleView.getVisibility() != View.GONE) {
                expandRecycleView.setVisibility(View.GONE);
                iconIV.setImageResource(R.mipmap.ic_arrow_down_grey);
            }
        }
        // The selected chapter is forced open whatever the map says, but this is not recorded in
        // expandedChapters.
        if (selectedChapterId == chapterModel.getChapterId()) {
            expandRecycleView.setVisibility(View.VISIBLE);
            iconIV.setImageResource(R.mipmap.ic_arrow_up_grey);
        }
    }

    public void setStateChangeListener(StateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * With no relational models, the chapters are shown as given. Otherwise each theme adds a
     * header followed by its chapters in the theme's id order; chapters no theme names are
     * dropped, and unknown ids are skipped.
     */
    public void setChapterData(List<ClassChapter> chapterData, List<RelationalModel> relationalModels) {
        if (chapterData == null || relationalModels == null || relationalModels.isEmpty()) {
            setNewData(chapterData);
        } else {
            Map<Integer, ClassChapter> chapterMap = buildChapterMap(chapterData);
            List<ClassChapter> finalData = new ArrayList<>();
            for (int i = 0; i < relationalModels.size(); i++) {
                RelationalModel model = relationalModels.get(i);
                // Themes with a null or empty id list add no header.
                if (model.getChapterIds() == null || model.getChapterIds().isEmpty()) {
                    continue;
                }
                // theme header row
                ClassChapter header = new ClassChapter();
                header.setTitle(model.getThemeTitle());
                // The id -2 and show value 2 mark the synthetic header; 2 is the same value the
                // constructor registers for the header layout.
                header.setChapterId(-2);
                header.setShowLesson(2);
                // The icon depends only on whether the theme comes before the chapters.
                if (model.isBeforeChapter()) {
                    header.setIconResId(R.mipmap.icon_genral_note_xby);
                } else {
                    header.setIconResId(R.mipmap.icon_genral_lesson_xby);
                }
                finalData.add(header);
                for (int j = 0; j < model.getChapterIds().size(); j++) {
                    ClassChapter itemChapter = chapterMap.get(model.getChapterIds().get(j));
                    if (itemChapter != null) {
                        finalData.add(itemChapter);
                    }
                }
            }
            setNewData(finalData);
        }

    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.rl_chapter_top) {
            ClassChapter currentChapter = getItem(position);
            BaseViewHolder baseViewHolder = (BaseViewHolder) view.getTag(R.id.rl_chapter_top);
            ImageView iconIV = baseViewHolder.getView(R.id.iv_arrow);
            RecyclerView expandRecycleView = baseViewHolder.getView(R.id.rv_chapter_program);
            if (expandRecycleView.getVisibility() == View.VISIBLE) {
                expandRecycleView.setVisibility(View.GONE);
                iconIV.setImageResource(R.mipmap.ic_arrow_down_grey);
                expandedChapters.put(currentChapter.getChapterId(), false);
            } else {
                expandRecycleView.setVisibility(View.VISIBLE);
                iconIV.setImageResource(R.mipmap.ic_arrow_up_grey);
                expandedChapters.put(currentChapter.getChapterId(), true);
                // After expanding, the scroll to the tapped position waits 300 ms so it runs after
                // the nested list becomes visible.
                if (recyclerView != null) {
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.scrollToPosition(position);
                        }
                    }, 300);
                }
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassChapter item) {
        // Chooses the binder by view type; any other type is left unbound.
        switch (helper.getItemViewType()) {
            case 0:
                bindProgramView(helper, item);
                break;
            case 1:
                bindChapterItem(helper, item);
                break;
            case 2:
                // Header rows show only the theme title and the icon chosen in setChapterData.
                helper.setText(R.id.tv_title, item.getTitle())
                        .setImageResource(R.id.iv_icon, item.getIconResId());
                break;
        }
    }

    /**
     * Only stores the ids; the caller must refresh the list before highlighting changes.
     */
    public void setChapterLessonProgress(int chapterId, int lessonId) {
        this.selectedChapterId = chapterId;
        this.selectedLessonId = lessonId;
        Logger.debug("<setChapterLessonProgress>" + chapterId);
    }

    public void setClassInfo(String classNo, String termNum) {
        this.classNo = classNo;
        this.termNum = termNum;
    }

    /**
     * Both values are read by the default listener on every tap, so changing them changes how
     * later taps behave.
     */
    public void setUserMode(int userMode, int learnMode) {
        this.userMode = userMode;
        this.learnMode = learnMode;
    }

    public void setSubjectInfo(String subjectName, String subjectId, String subjectVersion, String studyId) {
        this.subjectName = subjectName;
        this.subjectId = subjectId;
        this.subjectVersion = subjectVersion;
        this.studyId = studyId;
    }

    /**
     * dailyOpen goes into the study screen bundle; the subject id and version here feed only the
     * tool and daily-work URLs.
     */
    public void setCourseInfo(int dailyOpen, String subjectId, String subjectVersion) {
        this.dailyWorkOpen = dailyOpen;
        this.toolSubjectId = subjectId;
        this.toolVersion = subjectVersion;
    }

    public void setLessonClickListener(LessonClickListener lessonClickListener) {
        this.lessonClickListener = lessonClickListener;
    }

    /**
     * exerciseLesson is null for program-row taps and is the nested adapter's second lesson for
     * taps inside an expanded chapter.
     */
    public interface LessonClickListener {
        void onLessonClick(ClassChapter clickedChapter, ClassLesson clickedLesson, ClassLesson exerciseLesson);
    }


    /**
     * The default listener reports only status 1, for a locked lesson when userMode is 0 and
     * learnMode is 1.
     */
    public interface StateChangeListener {
        void onStateChange(int status);
    }


}
