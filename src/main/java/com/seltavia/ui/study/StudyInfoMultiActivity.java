/*
 * Shows one lesson as a pager of video and/or audio pages built from the lesson-detail API, with
 * bottom buttons for homework, notes, next lesson, daily work and an operation tool. initView2
 * first registers for EventBus and sets click listeners in initView. parseIntentArguments then
 * reads the value bundle and calls loadLessonDetail, whose success hands the data to
 * bindLessonDetail. bindLessonDetail stores the detail, builds pages with setupPages on the first
 * load (or only moves the pager), and decides which buttons show. Later lesson changes come from
 * the player (onClassModelChanged) or EventBus (refreshCourse); both clear isInitialLoad so
 * existing pages are reused. onDestroy removes the player listener, releases the video and
 * unregisters from EventBus.
 */
package com.seltavia.ui.study;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.seltavia.R;
import com.seltavia.adapter.learnsection.FragmentTitlePagerAdapter;
import com.seltavia.audio.AudioItem;
import com.seltavia.audio.AudioPlayer;
import com.seltavia.base.SelectionCallback;
import com.seltavia.mvp.PlaceholderView;
import com.seltavia.mvp.impl.EmptyPresenter;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.util.ActivityStack;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.FastClickUtil;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.LogUtil;
import com.seltavia.util.SafeLogger;
import com.seltavia.util.UrlBuilder;
import com.seltavia.util.UserSession;
import com.seltavia.util.AppPreferences;
import com.seltavia.model.SerializableMap;
import com.seltavia.model.learn.learn_lesson.LessonDetail;
import com.seltavia.model.learn.learn_lesson.LessonDetailBean;
import com.seltavia.model.learn.learn_lesson.NextLesson;
import com.seltavia.model.learn.learn_lesson.VideoInfoBean;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.ui.base.BaseFragment;
import com.seltavia.ui.common.CommonWebviewActivity;
import com.seltavia.ui.learn_notes.LearnNotesDetailActivity;
import com.seltavia.ui.player.PlayDetailActivity;
import com.seltavia.ui.study.fragment.StudentInfoAudioFragment;
import com.seltavia.ui.study.fragment.StudentInfoVideoFragment;
import com.seltavia.ui.task.TaskAnswerActivity;
import com.seltavia.ui.task.TaskQuestionActivity;
import com.seltavia.widget.CustomViewPager;
import com.seltavia.widget.guide.Guide;
import com.seltavia.widget.indicator.CSNavigator;
import com.seltavia.widget.indicator.CSNavigatorAdapter;
import com.seltavia.widget.playerview.IPlayerView;
import com.seltavia.widget.playerview.PlayerController;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class StudyInfoMultiActivity extends BaseActivity<PlaceholderView> implements View.OnClickListener, SelectionCallback, IPlayerView {
    /**
     * Lazily created map from view id to the view found for it, filled only by findCachedViewById.
     */
    private HashMap viewCache;
    private String subjectName;
    private String lessonId;
    private String spuId;
    private String chapterId;
    private String subjectId;
    private String subjectVersion;
    /**
     * Read from detail_audition, default false. When true, homework and notes only log a message
     * and their labels use second_text; next lesson, and in daily-work mode daily work and
     * operation, are hidden.
     */
    private boolean detailAudition;
    /**
     * Read from daily_work_open, default 0. Only 1 switches bindLessonDetail to the daily-work
     * button set and enables the page-view event in loadData; any other value uses the
     * task/next-lesson/operation set.
     */
    private int dailyWorkOpen;
    private String classNo;
    private String termNum;
    private String lessonTitle;
    private String studyId;
    private LessonDetail lessonDetail;
    /**
     * Pager index to select: 0 is the first page, 1 the second when video and audio pages both
     * exist. Taken from current_tab, forced to 1 on a player lesson switch, and updated on every
     * page selection.
     */
    private int currentTab;
    /**
     * The list handed to the pager adapter; setupPages clears and refills this same instance from
     * fragments, then notifies the existing adapter instead of making a new one.
     */
    private List<BaseFragment> pagerFragments = new ArrayList<>();
    private List<BaseFragment<?>> fragments = new ArrayList<>();
    private StudentInfoVideoFragment videoFragment;
    private StudentInfoAudioFragment audioFragment;
    /**
     * Lesson content type, 4 until a detail arrives. In setupPages, 4 and 5 give only the video
     * page, 6 gives video then audio with tabs, and any other value gives only the audio page.
     */
    private int contentType = 4;
    private FragmentTitlePagerAdapter pagerAdapter;
    /**
     * Set when audio is found playing on resume or when page 1 is selected, and never cleared
     * here; while it is false, onResume asks PlayerController to hide its current player.
     */
    private boolean isAudioPlaying;
    /**
     * Chooses in bindLessonDetail between rebuilding the pages (true) and only selecting
     * currentTab on the existing pager (false); in-page lesson switches set it to false.
     */
    private boolean isInitialLoad = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_section_info;
    }

    @Override
    protected PlaceholderView createPresenter() {
        return new EmptyPresenter();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The page-view event, carrying subject and chapter ids, is sent only in daily-work mode.
        if (dailyWorkOpen == 1) {
            Map<String, String> clickMap = DataTrackUtil.buildPageTitleParams("课程学习页", "subjectlearningpage", "learning");
            clickMap.put("subjectId", subjectId);
            clickMap.put("chapterId", chapterId);
            DataTrackUtil.trackPageViewNew(clickMap);
        }
    }

    @Override
    public void onSelected() {
        // SelectionCallback hook: any selection simply closes this page.
        finish();
    }

    @Override
    protected void initView2() {
        setDefaultStatusBarBackground();
        // initView must come first so the EventBus subscription and click listeners are in place
        // before parseIntentArguments starts the lesson request.
        initView();
        parseIntentArguments(getIntent());
        adjustContentTopMargin();
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected void onPagePause() {
        // Closes the timer begun in onPageResume; audition lessons are tagged with spuID, others
        // with subjectID, both with lesson and chapter ids.
        if (detailAudition) {
            Map<String, String> clickMap1 = DataTrackUtil.buildAppPageParams("试听小节页", "首页");
            clickMap1.put("spuID", spuId);
            clickMap1.put("lessonID", lessonId);
            clickMap1.put("chapterID", chapterId);
            DataTrackUtil.trackTimerEnd2(clickMap1);
        } else {
            Map<String, String> clickMap1 = DataTrackUtil.buildAppPageParams("", "课程学习主页");
            clickMap1.put("subjectID", subjectId);
            clickMap1.put("lessonID", lessonId);
            clickMap1.put("chapterID", chapterId);
            DataTrackUtil.trackTimerEnd2(clickMap1);
        }
    }

    @Override
    protected void onPageResume() {
        DataTrackUtil.trackTimerStart2();
    }

    /**
     * Leaves only when the video fragment agrees, for example after it exits its own full-screen
     * state. With no video fragment the page leaves directly.
     */
    @Override
    public void onBackPressed() {
        if (videoFragment == null || videoFragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClassModelChanged(final AudioItem audioItem) {
        // A null item or one whose id matches the current lessonId is ignored, so replaying the
        // same lesson does not reload the page.
        if (null != audioItem) {
            if (!TextUtils.equals(lessonId, audioItem.getId())) {
                Bundle bundle = new Bundle();
                bundle.putString("subject_name", subjectName);
                bundle.putString("subject_id", subjectId);
                bundle.putString("subject_version", subjectVersion);
                bundle.putString("lessson_id", audioItem.getId().toString());
                bundle.putString("chapter_id", audioItem.getChapterId());
                bundle.putString("spu_id", spuId);
                bundle.putBoolean("detail_audition", audioItem.isAudition());
                bundle.putString("study_id", studyId);
                bundle.putInt("daily_work_open", dailyWorkOpen);
                bundle.putString("classNo", classNo);
                bundle.putString("termNum", termNum);

                // Version "1" items open StudyInfoActivity with the current context, close the
                // audio detail page and this page; any other version reloads here.
                if (TextUtils.equals(audioItem.getVersion(), "1")) {
                    JumpRouter.startActivityWithBundle(this, StudyInfoActivity.class, bundle);
                    //播放切换到老课时，则移除音频播放页面
                    ActivityStack.getInstance().finishActivity(PlayDetailActivity.class);
                    this.finish();
                } else {
                    // Reload in place: currentTab 1 and isInitialLoad false make bindLessonDetail
                    // keep the existing pages and just select the second one.
                    lessonId = audioItem.getId();
                    currentTab = 1;
                    isInitialLoad = false;
                    loadLessonDetail();
                }
            }
        }
    }

    /**
     * This and the following IPlayerView callbacks are not used by this page.
     */
    @Override
    public void onPlaybackProgressChanged(long currentPositionMs, long bufferedPositionMs) {

    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {

    }

    @Override
    public void onPlaybackSpeedChanged(float speed) {

    }

    @Override
    public void onNonPrevious(boolean isNonPrevious) {

    }

    @Override
    public void onNonNext(boolean isNonNext) {

    }

    @Override
    public void onPlaySeeTheGraphicChange(boolean isSmallGraph) {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(final View view) {
        // A repeat click on the same view is only reported to the analytics helper and then
        // ignored.
        if (FastClickUtil.isRepeatClickLogged(view.getId())) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Every click that passes the repeat check pauses the video first, even when the chosen
        // action then does nothing.
        if (videoFragment != null) {
            videoFragment.pausePlayback();
        }
        switch (view.getId()) {
            case R.id.ll_daily_work:
                Map<String, String> clickMap3 = DataTrackUtil.buildContentParams("知识闯关", "subjectlearningpage", "dailywork", "", "learning");
                clickMap3.put("subjectId", subjectId);
                clickMap3.put("chapterId", chapterId);
                DataTrackUtil.trackContentClick(clickMap3);
                // Daily work needs the next lesson's homework id, so without a loaded detail or
                // next lesson only the click event is sent.
                if (lessonDetail == null || lessonDetail.getNextLesson() == null) {
                    break;
                }
                Intent intent1 = new Intent(StudyInfoMultiActivity.this, CommonWebviewActivity.class);
                intent1.putExtra("value", UrlBuilder.getDailyWorkUrl(2, subjectId, subjectVersion, chapterId, lessonDetail == null ? null : lessonDetail.getNextLesson() == null ? null : lessonDetail.getNextLesson().getHomeworkId()));
                // Hand-built JSON; with studyId "42" it reads {"myStudyId":"42"}, and a null
                // studyId is written as the text null inside the quotes.
                intent1.putExtra("jsonInfo", "{"+"\"myStudyId\":"+"\""+studyId+"\""+"}");
                JumpRouter.startActivityWithIntent(StudyInfoMultiActivity.this, CommonWebviewActivity.class, intent1);
                break;
            case R.id.ll_next_lesson:
                if (lessonDetail == null || lessonDetail.getNextLesson() == null) {
                    break;
                }

                Map<String, String> clickMap04 = DataTrackUtil.buildNormalButtonParams("", "课程学习主页", "下一节");
                clickMap04.put("subjectID", subjectId);
                clickMap04.put("lessonID", lessonId);
                clickMap04.put("chapterID", chapterId);
                DataTrackUtil.trackButtonClick(clickMap04);

                NextLesson lesson = lessonDetail.getNextLesson();
                Bundle bundle = new Bundle();
                bundle.putString("subject_name", subjectName);
                bundle.putString("subject_id", subjectId);
                bundle.putString("subject_version", subjectVersion);
                bundle.putString("lessson_id", lesson.getLessonId());
                bundle.putString("chapter_id", lesson.getChapterId());
                bundle.putString("spu_id", spuId);
                bundle.putBoolean("detail_audition", detailAudition);
                bundle.putString("study_id", studyId);
                bundle.putInt("daily_work_open", dailyWorkOpen);
                // The video is released before leaving because the next lesson opens in a new page
                // while this one may stay open.
                if (videoFragment != null) {
                    videoFragment.releaseVideo();
                }

                // Content types 4, 5 and 6 open another instance of this page and keep this one;
                // other types open StudyInfoActivity and close this page. The flag set here
                // belongs to this instance, not the one being started.
                if (lesson.getContentType() == 4 || lesson.getContentType() == 5 || lesson.getContentType() == 6) {
                    isInitialLoad = true;
                    JumpRouter.startActivityWithBundle(StudyInfoMultiActivity.this, StudyInfoMultiActivity.class, bundle);
                } else {
                    JumpRouter.startActivityWithBundle(StudyInfoMultiActivity.this, StudyInfoActivity.class, bundle);
                    finish();
                }
                break;
            case R.id.ll_task:
                // Audition lessons only log a message; a loaded detail is required because its
                // homework id and title fill the bundle.
                if (detailAudition) {
                    SafeLogger.logInfoMessage("购买课程才能做作业哦～");
                    break;
                }
                if (lessonDetail == null) {
                    break;
                }
                Map<String, String> clickMap = DataTrackUtil.buildNormalButtonParams("", "课程学习主页", "做作业");
                clickMap.put("subjectID", subjectId);
                clickMap.put("lessonID", lessonId);
                clickMap.put("chapterID", chapterId);
                DataTrackUtil.trackButtonClick(clickMap);

                Bundle bundle1 = new Bundle();
                bundle1.putString("subject_name", subjectName);
                bundle1.putString("subject_id", subjectId);
                bundle1.putString("subject_version", subjectVersion);
                bundle1.putString("home_work_id", String.valueOf(lessonDetail == null ? null : lessonDetail.getHomeworkId()));
                bundle1.putString("lessson_name", lessonDetail == null ? null : lessonDetail.getTitle());
                bundle1.putString("study_id", studyId);
                bundle1.putInt("daily_work_open", dailyWorkOpen);

                // Homework state 1 opens TaskAnswerActivity and closes this page; any other state
                // opens TaskQuestionActivity and keeps this page underneath.
                if (lessonDetail != null && lessonDetail.getHomeworkState() == 1) {
                    startActivityWithBundle(TaskAnswerActivity.class, bundle1);
                    finish();
                } else {
                    startActivityWithBundle(TaskQuestionActivity.class, bundle1);
                }
                break;
            case R.id.ll_notes:
                if (detailAudition) {
                    SafeLogger.logInfoMessage("购买课程才能写笔记哦～");
                    break;
                }
                // Notes need a loaded detail; the title passed comes from lessonTitle, which
                // bindLessonDetail saves.
                if (lessonDetail == null) {
                    break;
                }

                Map<String, String> clickMap1 = DataTrackUtil.buildNormalButtonParams("", "课程学习主页", "记笔记");
                clickMap1.put("subjectID", subjectId);
                clickMap1.put("lessonID", lessonId);
                clickMap1.put("chapterID", chapterId);
                DataTrackUtil.trackButtonClick(clickMap1);

                Bundle bundle2 = new Bundle();
                bundle2.putString("study_note_id", "");
                bundle2.putString("subject_id", subjectId);
                bundle2.putString("subject_version", subjectVersion);
                bundle2.putString("lessson_id", lessonId);
                bundle2.putString("lessson_name", lessonTitle);
                bundle2.putString("study_id", studyId);
                startActivityWithBundle(LearnNotesDetailActivity.class, bundle2);
                break;
            case R.id.ll_operation:
                Map<String, String> clickMap03 = DataTrackUtil.buildTabContentParams("", "", "实操工具入口", "subjectlearningpage", "stockTool_click", "", "appRetention");
                clickMap03.put("studentId", UserSession.getInstance().getStudentNo());
                clickMap03.put("classNo", classNo);
                clickMap03.put("termNum", termNum);
                clickMap03.put("chapterId", chapterId);
                clickMap03.put("subjectId", subjectId);
                DataTrackUtil.trackContentClick(clickMap03);
                Intent intent = new Intent(StudyInfoMultiActivity.this, CommonWebviewActivity.class);
                // Query for the tool page. With subjectId 7, version 2, chapterId 3 and next
                // homework id 9 it reads
                // prefix="course"&state=2&subjectId=7&version=2&chapterId=3&homeworkId=9; missing
                // values are written as null.
                String state2CommonParams = "prefix="+"\""+"course"+"\""+"&state="+"2"+"&subjectId="+subjectId+"&version="+subjectVersion+"&chapterId="+chapterId+"&homeworkId="+(lessonDetail == null ? null : lessonDetail.getNextLesson() == null ? null : lessonDetail.getNextLesson().getHomeworkId());
                // The final value is the operation URL, then "&", then that query, then "#/tools",
                // so the fragment comes after the whole query.
                intent.putExtra("value", (lessonDetail == null ? null : lessonDetail.getOperationUrl()) + "&" + state2CommonParams + "#/tools");
                // A second tracking map goes along with the intent, wrapped in SerializableMap so
                // it can travel as an extra; its parameters describe a share click on the tool
                // page.
                Map<String, String> trackMap = DataTrackUtil.buildTabContentParams("", "", "分享", "stockTool_page", "Share_click", "", "appRetention");
                trackMap.put("studentId", UserSession.getInstance().getStudentNo());
                trackMap.put("classNo", classNo);
                trackMap.put("termNum", termNum);
                trackMap.put("chapterId", chapterId);
                intent.putExtra("track_map", new SerializableMap(trackMap));
                JumpRouter.startActivityWithIntent(StudyInfoMultiActivity.this, CommonWebviewActivity.class, intent);
                break;
        }
        // Reported for every click that passes the repeat check, including the cases that break
        // out early.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations made in parseIntentArguments and initView, and releases the
        // video so playback does not outlive the page.
        PlayerController.getInstance().removePlayerViewListener(this);
        if (videoFragment != null) {
            videoFragment.releaseVideo();
        }

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // parseIntentArguments adds the player listener again and, when the new intent has a value
        // bundle, replaces the stored ids and reloads the lesson.
        parseIntentArguments(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once audio has been seen playing the flag stays set, so later resumes leave the current
        // player visible even after audio stops.
        if (AudioPlayer.getInstance().isPlaying()) {
            isAudioPlaying = true;
        }
        if (!isAudioPlaying) {
            PlayerController.getInstance().hideCurrentPlayer(false);
        }
    }

    /**
     * Delivered on the main thread for each posted VideoInfoBean; reloads that lesson while
     * keeping the current pages and tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCourse(final VideoInfoBean video) {
        lessonId = video.getLessonId();
        isInitialLoad = false;
        loadLessonDetail();
    }

    // Caches views looked up by id
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        // A null result is cached too, so a missing view is searched for again on each call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Shows loading and requests the detail for lessonId and studyId; loading is hidden on success
     * and on failure. A null body or null data leaves the page unchanged, so only real data
     * reaches bindLessonDetail.
     */
    private void loadLessonDetail() {
        showLoading();
        ApiRequests.getLessonDetail(lessonId, studyId, getTitle2(), new BaseResultCallback<LessonDetailBean>() {
            @Override
            public void onSuccess(LessonDetailBean bean) {
                hideLoading();
                if (null != bean) {
                    LessonDetail lessonDetail = bean.getData();
                    if (null != lessonDetail) {
                        bindLessonDetail(lessonDetail);
                    }
                }
            }

            @Override
            public void onDealFail(String errorMsg, int code) {
                hideLoading();
            }
        });
    }

    private void adjustContentTopMargin() {
        // 56 dp converted to pixels, about 168 px at density 3.
        onSpecialEvent(DensityUtil.dp2px(56));
    }

    /**
     * Stores the detail for the click handlers, builds or updates the pages, then picks which
     * bottom buttons are visible.
     */
    private void bindLessonDetail(LessonDetail lessonDetail) {
        this.lessonDetail = lessonDetail;

        // For a non-audition lesson whose state check fails, nothing is shown beyond storing the
        // detail. If jump params exist, the page jumps to that target after 500 ms and finishes;
        // the delay is posted on the next-lesson view, so it only happens when that view exists.
        if (!detailAudition && !lessonDetail.checkLessonStateOk()) {
            if (lessonDetail.getJumpParamsObject() != null) {
                LinearLayout nextLessonLayout = (LinearLayout) findCachedViewById(R.id.ll_next_lesson);
                if (nextLessonLayout != null) {
                    nextLessonLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            JumpRouter.jumpRecommend(StudyInfoMultiActivity.this, lessonDetail.getJumpParamsObject());
                            StudyInfoMultiActivity.this.finish();
                        }
                    }, 500);
                }
            }
            return;
        }

        // Must be set before setupPages, which chooses the pages from it.
        contentType = lessonDetail.getContentType();

        if (isInitialLoad) {
            setupPages();
        } else {
            // Pages are not rebuilt here; only the selection moves to currentTab.
            ViewPager pager = (CustomViewPager) findCachedViewById(R.id.view_pager);
            pager.setCurrentItem(currentTab);
        }


        // Keeps the subject name from the intent when the detail has none.
        subjectName = TextUtils.isEmpty(lessonDetail.getSubjectTitle()) ? subjectName : lessonDetail.getSubjectTitle();
        lessonTitle = lessonDetail.getTitle();
        String jsontitle = lessonDetail.getSourceUrl();
        String jsonId = String.valueOf(lessonDetail.getLessonId());

        if (dailyWorkOpen == 1) {
            // Audition lessons and lessons without a next lesson hide all three daily-work-mode
            // buttons.
            if (detailAudition || lessonDetail.getNextLesson() == null) {
                setViewVisibility((LinearLayout) findCachedViewById(R.id.ll_daily_work), View.GONE);
                setViewVisibility((LinearLayout) findCachedViewById(R.id.ll_next_lesson), View.GONE);
                setViewVisibility((LinearLayout) findCachedViewById(R.id.ll_operation), View.GONE);

            } else {
                // Later checks overwrite earlier ones, so at most one button shows, with priority
                // operation URL, then next homework id, then next lesson id. For example, a next
                // lesson id and homework id with no operation URL show only daily work.
                if (!TextUtils.isEmpty(lessonDetail.getNextLesson().getLessonId())) {
                    setViewVisibility((LinearLayout) findCachedViewById(R.id.ll_daily_work), View.GONE);
                    setViewVisibility((LinearLayout) findCachedViewById(R.id.ll_next_lesson), View.VISIBLE);
                    setViewVisibility((LinearLayout) findCachedViewById(R.id.ll_operation), View.GONE);
                }
                if (!TextUtils.isEmpty(lessonDetail.getNextLesson().getHomeworkId())) {
                    setViewVisibility((LinearLayout) findCachedViewById(R.id.ll_daily_work), View.VISIBLE);
                    setViewVisibility((LinearLayout) findCachedViewById(R.id.ll_next_lesson), View.GONE);
                    setViewVisibility((LinearLayout) findCachedViewById(R.id.ll_operation), View.GONE);
                }

                if (!TextUtils.isEmpty(lessonDetail.getOperationUrl())) {
                    setViewVisibility((LinearLayout) findCachedViewById(R.id.ll_daily_work), View.GONE);
                    setViewVisibility((LinearLayout) findCachedViewById(R.id.ll_next_lesson), View.GONE);
                    setViewVisibility((LinearLayout) findCachedViewById(R.id.ll_operation), View.VISIBLE);
                }

                // All three empty hides every button, covering the case where none of the checks
                // above matched.
                if (TextUtils.isEmpty(lessonDetail.getNextLesson().getLessonId()) && TextUtils.isEmpty(lessonDetail.getNextLesson().getHomeworkId()) && TextUtils.isEmpty(lessonDetail.getOperationUrl())) {
                    setViewVisibility((LinearLayout) findCachedViewById(R.id.ll_daily_work), View.GONE);
                    setViewVisibility((LinearLayout) findCachedViewById(R.id.ll_next_lesson), View.GONE);
                    setViewVisibility((LinearLayout) findCachedViewById(R.id.ll_operation), View.GONE);
                }
            }

        } else {
            // Homework id -1 hides the task button; any other id shows it and hides next lesson
            // and operation.
            if (lessonDetail.getHomeworkId() == -1) {
                setViewVisibility((LinearLayout) findCachedViewById(R.id.ll_task), View.GONE);
            } else {
                setViewVisibility((LinearLayout) findCachedViewById(R.id.ll_task), View.VISIBLE);
                setViewVisibility((LinearLayout) findCachedViewById(R.id.ll_next_lesson), View.GONE);
                setViewVisibility((LinearLayout) findCachedViewById(R.id.ll_operation), View.GONE);
            }

            // Next lesson shows only when the lesson is not an audition, a next lesson id exists
            // and the task button is hidden. For example, homework id 5 with a next lesson id
            // keeps next lesson hidden.
            if (detailAudition || lessonDetail.getNextLesson() == null) {
                setViewVisibility((LinearLayout) findCachedViewById(R.id.ll_next_lesson), View.GONE);
            } else if (!TextUtils.isEmpty(lessonDetail.getNextLesson().getLessonId())) {
                LinearLayout taskLayout = (LinearLayout) findCachedViewById(R.id.ll_task);
                if (taskLayout != null && taskLayout.getVisibility() == View.GONE) {
                    setViewVisibility((LinearLayout) findCachedViewById(R.id.ll_next_lesson), View.VISIBLE);
                    setViewVisibility((LinearLayout) findCachedViewById(R.id.ll_task), View.GONE);
                    setViewVisibility((LinearLayout) findCachedViewById(R.id.ll_operation), View.GONE);
                } else {
                    setViewVisibility((LinearLayout) findCachedViewById(R.id.ll_next_lesson), View.GONE);
                }
            } else {
                setViewVisibility((LinearLayout) findCachedViewById(R.id.ll_next_lesson), View.GONE);
            }
            // An operation URL wins over both task and next lesson; without one the operation
            // button is hidden.
            if (!TextUtils.isEmpty(lessonDetail.getOperationUrl())) {
                setViewVisibility((LinearLayout) findCachedViewById(R.id.ll_operation), View.VISIBLE);
                setViewVisibility((LinearLayout) findCachedViewById(R.id.ll_next_lesson), View.GONE);
                setViewVisibility((LinearLayout) findCachedViewById(R.id.ll_task), View.GONE);
            } else {
                setViewVisibility((LinearLayout) findCachedViewById(R.id.ll_operation), View.GONE);
            }
        }

    }

    private void parseIntentArguments(Intent intent) {
        // Added on every call, including each onNewIntent; onDestroy removes it.
        PlayerController.getInstance().addPlayerViewLisener(this);
        Bundle bundle = intent.getBundleExtra("value");
        // Without a value bundle no fields change and no request is made, but the label colours
        // below are still set from the current detailAudition.
        if (null != bundle) {
            subjectName = bundle.getString("subject_name");
            lessonId = bundle.getString("lessson_id");
            subjectId = bundle.getString("subject_id");
            subjectVersion = bundle.getString("subject_version");
            detailAudition = bundle.getBoolean("detail_audition", false);
            dailyWorkOpen = bundle.getInt("daily_work_open", 0);
            classNo = bundle.getString("classNo");
            termNum = bundle.getString("termNum");
            chapterId = bundle.getString("chapter_id");
            spuId = bundle.getString("spu_id");
            studyId = bundle.getString("study_id");
            // Defaults to the first page when the caller gives no tab.
            currentTab = bundle.getInt("current_tab", 0);

            LogUtil.debug(getClassName3() + "<chapterId>" + chapterId + "<spuId>" + spuId + "<detail_audition>" + detailAudition);
            loadLessonDetail();
        }
        TextView notesView = (TextView) findCachedViewById(R.id.tv_notes);
        TextView taskView = (TextView) findCachedViewById(R.id.tv_task);
        // Grey labels mark notes and homework as unavailable for audition lessons; otherwise the
        // normal text colour is used.
        if (detailAudition) {
            if (notesView != null) {
                notesView.setTextColor(getResources().getColor(R.color.second_text));
            }
            if (taskView != null) {
                taskView.setTextColor(getResources().getColor(R.color.second_text));
            }
        } else {
            if (notesView != null) {
                notesView.setTextColor(getResources().getColor(R.color.major_text));
            }
            if (taskView != null) {
                taskView.setTextColor(getResources().getColor(R.color.major_text));
            }
        }
    }

    /**
     * Only called from setupPages for content type 6, where there are two pages and visible tabs.
     */
    private void initIndicator() {
        getContext();
        CSNavigator commonNavigator = new CSNavigator(this);
        commonNavigator.setAdjustMode(true);
        CustomViewPager viewPager = (CustomViewPager) findCachedViewById(R.id.view_pager);
        CSNavigatorAdapter commonNavigatorAdapter = new CSNavigatorAdapter(viewPager, 18, 16, Color.parseColor("#071131"), Color.parseColor("#64697F"), 8, 36, Color.parseColor("#FFD118"), 4);
        commonNavigator.setAdapter(commonNavigatorAdapter);
        MagicIndicator magicIndicator = (MagicIndicator) findCachedViewById(R.id.magic_indicator);
        magicIndicator.setNavigator(commonNavigator);
        // Links the indicator to the pager so tab taps and swipes stay in step.
        ViewPagerHelper.bind((MagicIndicator) findCachedViewById(R.id.magic_indicator), (CustomViewPager) findCachedViewById(R.id.view_pager));
        ViewPager pager = (CustomViewPager) findCachedViewById(R.id.view_pager);
        pager.setCurrentItem(currentTab);
        // Opening on the video page pauses audio that is already playing, using the player's
        // toggle.
        if (currentTab == 0 && AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().togglePlayPause();
        }
    }

    /**
     * Creates or refreshes the video and audio fragments for contentType, sets up tabs and the
     * title, and attaches them to the pager through one long-lived adapter.
     */
    private void setupPages() {
        Bundle videoBundle = new Bundle();
        videoBundle.putString("subject_name", subjectName);
        videoBundle.putString("subject_id", subjectId);
        videoBundle.putString("subject_version", subjectVersion);
        videoBundle.putString("lessson_id", lessonId);
        videoBundle.putString("chapter_id", chapterId);
        videoBundle.putString("spu_id", spuId);
        videoBundle.putBoolean("detail_audition", detailAudition);
        videoBundle.putString("study_id", studyId);
        videoBundle.putInt("daily_work_open", dailyWorkOpen);
        videoBundle.putString("classNo", classNo);
        videoBundle.putString("termNum", termNum);
        // The old video is released before the fragments receive a new lesson's arguments.
        if (videoFragment != null && videoFragment != null) {
            videoFragment.releaseVideo();
        }
        fragments.clear();
        List<String> titles = new ArrayList<>();
        if (contentType == 4 || contentType == 5 || contentType == 6) {
            // Fragments are created once and reused; later calls pass the new bundle to the
            // existing instances instead of creating new ones.
            if (videoFragment == null) {
                videoFragment = StudentInfoVideoFragment.FACTORY.create();
                if (videoFragment != null) {
                    videoFragment.setArguments(videoBundle);
                }
            } else {
                if (videoFragment != null) {
                    videoFragment.setArgumentsBundle(videoBundle);
                }
            }
            fragments.add(videoFragment);
        }
        if (contentType != 4 && contentType != 5) {
            if (audioFragment == null) {
                audioFragment = StudentInfoAudioFragment.Companion.newInstance();
                if (audioFragment != null) {
                    audioFragment.setArguments(videoBundle);
                }
            } else {
                if (audioFragment != null) {
                    audioFragment.reloadArguments(videoBundle);
                }
            }
            fragments.add(audioFragment);
        }
        MagicIndicator magicIndicator = (MagicIndicator) findCachedViewById(R.id.magic_indicator);
        // Only type 6 has two pages, so only it gets tab titles, a visible indicator and an empty
        // navigation title; other types use the title 课程详情.
        if (contentType == 6) {
            titles.add("视频");
            titles.add("音频");
            magicIndicator.setVisibility(View.VISIBLE);
            setNavigateWithIcons("", R.mipmap.share, 0, StudyInfoMultiActivity.this, null);
        } else {
            magicIndicator.setVisibility(View.GONE);
            setNavigateWithIcons("课程详情", R.mipmap.share, 0, StudyInfoMultiActivity.this, null);
        }
        pagerFragments.clear();
        pagerFragments.addAll(fragments);

        ViewPager viewPager = (CustomViewPager) findCachedViewById(R.id.view_pager);
        // The adapter is made once with pagerFragments and titles; later calls only notify it of
        // the refilled list.
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentTitlePagerAdapter(getSupportFragmentManager(), pagerFragments, titles);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting page 1, the audio page when both exist, records the tab, marks audio
                // as playing and pauses the video.
                currentTab = position;
                if (position == 1) {
                    isAudioPlaying = true;
                    StudentInfoVideoFragment fragment = videoFragment;
                    if (fragment != null) {
                        fragment.pausePlayback();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The tabs and the first-use guide exist only for content type 6.
        if (contentType == 6) {
            initIndicator();
            showGuide();
        }
    }

    /**
     * Registers this page with EventBus for refreshCourse and sets this page as click listener on
     * each bottom button that exists in the layout.
     */
    private void initView() {
        EventBus.getDefault().register(this);
        setNavigateWithIcons("", R.mipmap.share, 0, StudyInfoMultiActivity.this, null);
        LinearLayout notesLayout = (LinearLayout) findCachedViewById(R.id.ll_notes);
        if (notesLayout != null) {
            notesLayout.setOnClickListener(this);
        }
        LinearLayout taskLayout = (LinearLayout) findCachedViewById(R.id.ll_task);
        if (taskLayout != null) {
            taskLayout.setOnClickListener(this);
        }
        LinearLayout nextLessonLayout = (LinearLayout) findCachedViewById(R.id.ll_next_lesson);
        if (nextLessonLayout != null) {
            nextLessonLayout.setOnClickListener(this);
        }
        LinearLayout dailyWorkLayout = (LinearLayout) findCachedViewById(R.id.ll_daily_work);
        if (dailyWorkLayout != null) {
            dailyWorkLayout.setOnClickListener(this);
        }
        LinearLayout operationLayout = (LinearLayout) findCachedViewById(R.id.ll_operation);
        if (operationLayout != null) {
            operationLayout.setOnClickListener(this);
        }
    }

    /**
     * Builds the one-step guide over the tab indicator unless study_video_audio_guide is already
     * true; GuideStateListener sets that flag when the step is advanced or finished.
     */
    private void showGuide() {
        float density = getResources().getDisplayMetrics().density;
        List<Guide.ViewParams> params = new ArrayList<>();
        if (!AppPreferences.getInstance().getBooleanOrDefault("study_video_audio_guide", false)) {
            Guide.ViewParams paramsOld = new Guide.ViewParams(findViewById(R.id.magic_indicator));
            paramsOld.state = Guide.State.RECT;
            paramsOld.guideRes = R.mipmap.ic_guide_course_video_audio;
            // Offsets are in dp scaled by screen density; at density 3, 78 dp becomes 234 px and
            // 150 dp becomes 450 px.
            paramsOld.offX = (int) (78 * density);
            paramsOld.offY = (int) (150 * density);
            paramsOld.guideButtonRes = R.mipmap.btn_guide_got_it;
            paramsOld.offButtonX = (int) (150 * density);
            paramsOld.offButtonY = (int) (160 * density);
            paramsOld.tag = "study_video_audio_guide";
            params.add(paramsOld);
        }

        // With the guide already seen the list stays empty and nothing is shown.
        if (params.size() == 0) {
            return;
        }

        // Touches outside the highlighted area are not accepted, so the guide stays until it is
        // dismissed through its own button.
        Guide guide = new Guide.Builder(StudyInfoMultiActivity.this)
                .outsideTouchable(false)
                .oneByOne(true)
                .guideViews(params)
                .build();
        guide.setGuideListener(new GuideStateListener());
        guide.show();
    }

}
