/*
 * Shows one course lesson: its web content inside a scroll container, with a bottom bar for notes,
 * homework or the next lesson, and an optional recommendation image. initView2 binds the views,
 * sets up listeners and the web client, then calls parseIntent. parseIntent reads the "value"
 * bundle and starts loadLessonDetail. On success, bindLessonDetail stores the lesson, loads its
 * URL, sets which bar items are visible, requests player details and shows first-use guides.
 * auditionMode, read from the intent, decides what is tracked, which buttons work and whether a
 * next lesson is offered.
 */
package com.seltavia.ui.xby;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.seltavia.R;
import com.seltavia.base.SelectionCallback;
import com.seltavia.glide.GlideUtils;
import com.seltavia.model.learn.learn_lesson.CourseRecommend;
import com.seltavia.model.learn.learn_lesson.LessonDetail;
import com.seltavia.model.learn.learn_lesson.LessonDetailBean;
import com.seltavia.model.learn.learn_lesson.NextLesson;
import com.seltavia.model.learn.learn_lesson.RecommendParam;
import com.seltavia.net.api.FreshmanApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.AppPreferences;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.FastClickUtil;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.Logger;
import com.seltavia.util.SafeLogger;
import com.seltavia.widget.guide.Guide;
import com.seltavia.widget.guide.GuideBackground;
import com.seltavia.widget.playerview.PlayerController;
import com.seltavia.widget.views.CanScrollViewWebView;
import com.seltavia.widget.views.ProgressScrollWebView;
import com.seltavia.widget.views.WebViewScrollView;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 课程学习
 */
public class XBYStudyInfoActivity extends BaseActivity implements View.OnClickListener, SelectionCallback {
    /**
     * Outer scroll container. It is told whether the web view has reached its bottom and whether
     * the recommendation block is on screen.
     */
    WebViewScrollView scrollView;
    FrameLayout contentContainer2;
    /**
     * Wrapper around the lesson web view. Its inner web view reports over-scroll progress used for
     * tracking.
     */
    ProgressScrollWebView webView;
    LinearLayout noteLayout;
    private TextView noteLabel;
    LinearLayout homeworkLayout;
    private TextView homeworkLabel;
    private LinearLayout recommendLayout;
    private ImageView recommendImage;
    private LinearLayout nextLessonLayout;

    /**
     * Null until the first successful fetch. The note and homework click handlers check it so they
     * do nothing before data arrives.
     */
    LessonDetail lessonDetail;
    /**
     * Taken from courseRecommend and set to null when the lesson has none. onPageFinished reads it
     * to show or hide the recommendation block.
     */
    private RecommendParam recommendParam;
    private CourseRecommend courseRecommend;

    String lessonTitle;

    /**
     * Filled from the intent bundle. subjectName may later be replaced by the title the server
     * returns.
     */
    private String subjectName, subjectId, subjectVersion, studyId, chapterId;
    String lessonId;
    /**
     * Read from "detail_audition" with a default of false. It gates tracking, note and homework
     * access, and the next-lesson button.
     */
    private boolean auditionMode;
    private String spuId;
    /**
     * True means that scroll threshold has not yet been reported. The over-scroll listener clears
     * each flag after sending it once.
     */
    private boolean reported80Percent = true;
    private boolean reported40Percent = true;

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_info;
    }

    private void bindViews() {
        scrollView = findViewById(R.id.scill_view);
        contentContainer2 = findViewById(R.id.content_container2);
        webView = findViewById(R.id.wv_lesson);

        noteLayout = findViewById(R.id.note_layout);
        noteLabel = findViewById(R.id.note_label);
        homeworkLayout = findViewById(R.id.homework_layout);
        homeworkLabel = findViewById(R.id.homework_label);
        recommendLayout = findViewById(R.id.recommend_layout);
        recommendImage = findViewById(R.id.course_recommend_img);
        nextLessonLayout = findViewById(R.id.next_lesson_layout);
    }

    /**
     * Acts only when the lesson state check fails and jump parameters exist. After 500 ms it
     * routes to the recommended target and closes this screen. The delay is posted through a
     * view's handler, so it runs on the UI thread. With null jump parameters nothing happens and
     * the page stays empty.
     */
    private void redirectToJumpPage(LessonDetail lessonDetail) {
        if (!lessonDetail.checkLessonStateOk()) {
            if (lessonDetail.getJumpParamsObject() != null) {
                nextLessonLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        JumpRouter.jumpRecommend(XBYStudyInfoActivity.this, lessonDetail.getJumpParamsObject());
                        finish();
                    }
                }, 500);
            }
        }
    }

    /**
     * Order matters. Views must be bound before listeners and the web client use them. parseIntent
     * runs last because its fetch callback relies on the web client and visibility logic already
     * being set up.
     */
    @Override
    protected void initView2() {
        setDefaultStatusBarBackground();
        bindViews();
        setupListeners();
        initView();
        parseIntent(getIntent());
        setTitleBarHeight();
    }

    /**
     * Reports a 56 dp title bar height, converted to pixels, through onSpecialEvent.
     */
    private void setTitleBarHeight() {
        onSpecialEvent(DensityUtil.dp2px(56));
    }

    /**
     * Builds up to two highlight steps: the note button and, if visible, the homework button. A
     * step is skipped once its preference flag is true. dp offsets are multiplied by screen
     * density, so 30 dp at density 3.0 becomes 90 px. Steps are shown one at a time, and touches
     * outside the guide are ignored.
     */
    private void showGuides() {
        float dp2px = getResources().getDisplayMetrics().density;
        List<Guide.ViewParams> params = new ArrayList<>();

        if (!AppPreferences.getInstance().getBooleanOrDefault("study_guide2", false)) {
            Guide.ViewParams viewParams = new Guide.ViewParams(findViewById(R.id.note_layout));
            viewParams.state = Guide.State.RECT;
            //作业栏和下一节都隐藏时
            if (homeworkLayout.getVisibility() != View.VISIBLE && nextLessonLayout.getVisibility() != View.VISIBLE) {
                viewParams.guideRes = R.mipmap.shape_bg_study_mask_top_right;
                viewParams.offX = (int) (30 * dp2px);
                viewParams.offY = (int) (-10 * dp2px);
                viewParams.guideButtonRes = R.mipmap.bg_text_btn;
                viewParams.offButtonX = (int) (120 * dp2px);
                viewParams.offButtonY = (int) (-30 * dp2px);
                viewParams.tag = "study_guide2";
            } else {
                //作业栏和下一节显示一个
                viewParams.guideRes = R.mipmap.shape_bg_study_mask_top_right;
                viewParams.offX = (int) (50 * dp2px);
                viewParams.offY = (int) (-10 * dp2px);
                viewParams.guideButtonRes = R.mipmap.bg_text_btn_white;
                viewParams.offButtonX = (int) (170 * dp2px);
                viewParams.offButtonY = (int) (-30 * dp2px);
                viewParams.tag = "study_guide2";
            }
            params.add(viewParams);
        }
        // Depends on bindLessonDetail setting homework visibility before showGuides is called.
        // Otherwise this step would use a stale visibility.
        if (!AppPreferences.getInstance().getBooleanOrDefault("study_guide3", false) && homeworkLayout.getVisibility() == View.VISIBLE) {
            Guide.ViewParams viewParams1 = new Guide.ViewParams(findViewById(R.id.homework_layout));
            viewParams1.state = Guide.State.RECT;
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            viewParams1.offX = -(screenWidth / 2);
            viewParams1.guideRes = R.mipmap.shape_bg_study_mask_homework;
            viewParams1.offX = (int) (-60 * dp2px);
            viewParams1.offY = (int) (-10 * dp2px);
            viewParams1.guideButtonRes = R.mipmap.bg_text_btn;
            viewParams1.offButtonX = (int) (-90 * dp2px);
            viewParams1.offButtonY = (int) (-30 * dp2px);
            viewParams1.tag = "study_guide3";
            params.add(viewParams1);
        }
        // Both guides were already seen, or neither applies, so no overlay is built.
        if (params.size() == 0) {
            return;
        }
        Guide guide = new Guide.Builder(this)
                .outsideTouchable(false)
                .oneByOne(true)
                .guideViews(params)
                .build();

        // Both callbacks set the same flags. A step passed by "next" or by finishing the guide is
        // therefore never shown again on later launches.
        guide.setGuideListener(new GuideBackground.GuideListener() {
            @Override
            public void onFinish(int index, Guide.ViewParams viewParams) {
                if (TextUtils.equals(viewParams.tag, "study_guide2")) {
                    AppPreferences.getInstance().putBoolean("study_guide2", true);
                }
                if (TextUtils.equals(viewParams.tag, "study_guide3")) {
                    AppPreferences.getInstance().putBoolean("study_guide3", true);
                }
            }

            @Override
            public void onNext(int index, Guide.ViewParams viewParams) {
                if (TextUtils.equals(viewParams.tag, "study_guide2")) {
                    AppPreferences.getInstance().putBoolean("study_guide2", true);
                }
                if (TextUtils.equals(viewParams.tag, "study_guide3")) {
                    AppPreferences.getInstance().putBoolean("study_guide3", true);
                }
            }
        });

        guide.show();
    }

    /**
     * On failure it only hides the loading state. lessonDetail and the web view keep whatever they
     * held before, and nothing is retried.
     */
    private void loadLessonDetail() {
        showLoading();
        FreshmanApi.fetchLessonDetail(lessonId, studyId, getTitle2(), new BaseResultCallback<LessonDetailBean>() {
            @Override
            public void onSuccess(LessonDetailBean response) {
                hideLoading();
                bindLessonDetail(response.getData());
            }

            @Override
            public void onDealFail(String errorMessage, int errorType) {
                hideLoading();
            }
        });
    }

    /**
     * In audition mode the lesson state check is skipped. Otherwise a failed check redirects and
     * returns before any URL load, visibility change, player request or guide.
     */
    private void bindLessonDetail(LessonDetail lessonDetail) {
        this.lessonDetail = lessonDetail;
        if (!auditionMode) {
            if (!lessonDetail.checkLessonStateOk()) {
                redirectToJumpPage(lessonDetail);
                return;
            }
        }

        //设置推荐对象
        this.courseRecommend = lessonDetail.getCourseRecommend();
        // Set before setUrl below so that onPageFinished sees this lesson's recommendation. It is
        // cleared when absent so an earlier lesson's value cannot linger.
        if (this.courseRecommend != null) {
            recommendParam = courseRecommend.getRecommendParam();
        } else {
            recommendParam = null;
        }
        webView.setUrl(lessonDetail.getContent());

        // Keeps the subject name from the intent when the server title is empty.
        subjectName = TextUtils.isEmpty(lessonDetail.getSubjectTitle()) ? subjectName : lessonDetail.getSubjectTitle();
        lessonTitle = lessonDetail.getTitle();
        lessonDetail.getSourceUrl();

        // A homework id of -1 means the lesson has no homework, so the homework bar is hidden.
        if (lessonDetail.getHomeworkId() == -1) {
            setViewVisibility(homeworkLayout, View.GONE);
        } else {
            setViewVisibility(homeworkLayout, View.VISIBLE);
        }
        // The next-lesson bar shows only outside audition mode, when a next lesson with an id
        // exists, and while homework is hidden. So at most one of the two is visible. Example:
        // homework id 12 with a next lesson present leaves next lesson hidden.
        if (auditionMode || lessonDetail.getNextLesson() == null || TextUtils.isEmpty(lessonDetail.getNextLesson().getLessonId())) {
            setViewVisibility(nextLessonLayout, View.GONE);
        } else {
            if (homeworkLayout.getVisibility() == View.GONE) {
                setViewVisibility(nextLessonLayout, View.VISIBLE);
            } else {
                setViewVisibility(nextLessonLayout, View.GONE);
            }
        }
        //请求 数据播放详情
        PlayerController.getInstance().requestCoursePlayerDetail(true,
                subjectId, subjectVersion, "0", auditionMode ? "1" : "2", lessonId, chapterId, subjectName, studyId, 0);
        // Called last because it reads the homework and next-lesson visibility set above.
        showGuides();
    }

    /**
     * Keys such as "lessson_id" must match what callers write, including the next-lesson bundle
     * built in onClick. Without a bundle nothing is fetched, but the label colors are still set
     * from the current auditionMode.
     */
    private void parseIntent(Intent intent) {
        Bundle bundle = intent.getBundleExtra("value");
        if (bundle != null) {
            subjectName = bundle.getString("subject_name");
            lessonId = bundle.getString("lessson_id");
            subjectId = bundle.getString("subject_id");
            subjectVersion = bundle.getString("subject_version");
            auditionMode = bundle.getBoolean("detail_audition", false);
            chapterId = bundle.getString("chapter_id");
            spuId = bundle.getString("spu_id");
            studyId = bundle.getString("study_id");

            Logger.debug(getClassName3() + "<chapterId>" + chapterId + "<spuId>" + spuId + "<detail_audition>" + auditionMode);
            loadLessonDetail();
        }
        // Labels are greyed in audition mode because onClick refuses note and homework actions
        // there.
        if (auditionMode) {
            noteLabel.setTextColor(getResources().getColor(R.color.color_cccccc));
            homeworkLabel.setTextColor(getResources().getColor(R.color.color_cccccc));
        } else {
            noteLabel.setTextColor(getResources().getColor(R.color.color_333333));
            homeworkLabel.setTextColor(getResources().getColor(R.color.color_333333));
        }
    }

    private void setupListeners() {
        // diff is compared against 0.4 and 0.8, and each threshold fires once. Example: a first
        // callback with diff 0.85 sends the 40% event and then the 80% event in the same call.
        webView.getWebview().setOnOverScrollListener(new CanScrollViewWebView.OnOverScrollListener() {
            @Override
            public void onOverScrolled(CanScrollViewWebView webView, boolean atBottom, int scrollY, float diff) {
                scrollView.setIsWebViewOnBottom(atBottom);
                // The bottom flag is updated before this return, so scroll coordination still
                // works during auditions. Only the tracking is skipped.
                if (auditionMode) {
                    return;
                }
                if (reported40Percent && diff > 0.4F) {
                    reported40Percent = false;
                    Map<String, String> params = DataTrackUtil.buildAppPageParams("课程学习主页", "滑动至40%-60%");
                    params.put("subjectID", subjectId);
                    params.put("lessonID", lessonId);
                    params.put("chapterID", chapterId);
                    DataTrackUtil.trackPageSlideToBottom(params);
                    Logger.debug(getClassName3() + "<滑动了40%>");
                }
                if (reported80Percent && diff > 0.8F) {
                    reported80Percent = false;
                    Map<String, String> params = DataTrackUtil.buildAppPageParams("课程学习主页", "滑动至80%-100%");
                    params.put("subjectID", subjectId);
                    params.put("lessonID", lessonId);
                    params.put("chapterID", chapterId);
                    DataTrackUtil.trackPageSlideToBottom(params);
                    Logger.debug(getClassName3() + "<滑动了80%>");
                }
            }
        });
        // Posted so it runs after layout, when contentContainer2 has a measured height (it reads 0
        // before layout). Example: a 1800 px container at density 3.0 gives 1800 − 135 = 1665 px.
        webView.post(() -> {
            if (webView != null) {
                ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
                layoutParams.height = contentContainer2.getHeight() - DensityUtil.dp2px(45);
                webView.setLayoutParams(layoutParams);
            }
        });
        // On every scroll it rechecks whether the recommendation block is actually on screen and
        // passes that to the scroll container.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                boolean recommendVisible = isViewVisible(recommendLayout);
                scrollView.setIsOthersLayoutShow(recommendVisible);
            }
        });
    }

    /**
     * Sets up the title bar with a back icon and routes the four bar actions to onClick.
     */
    private void initView() {
        setNavigateWithIcons("课程详情", R.mipmap.back_arrow, 0, this, null);
        noteLayout.setOnClickListener(this);
        homeworkLayout.setOnClickListener(this);
        recommendImage.setOnClickListener(this);
        nextLessonLayout.setOnClickListener(this);

        webView.setPreverntHijack(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (recommendParam == null) {
                    setViewVisibility(recommendLayout, View.GONE);
                } else {
                    setViewVisibility(recommendLayout, View.VISIBLE);
                    GlideUtils.loadRoundedImage(XBYStudyInfoActivity.this,
                            courseRecommend.getImage(), recommendImage, 8);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // evaluateJavascript exists from API 19. On each page start it makes the document
                // root's overflow visible. The returned value is only logged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    view.evaluateJavascript("(function(){document.documentElement.style.overflow='visible';}())",
                            new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Logger.debugWithTag(tag, "value=" + value);
                        }
                    });
                }
            }
        });
    }

    /**
     * Adds nothing beyond the base class.
     */
    @Override
    protected void loadData() {
        super.loadData();
    }

    /**
     * Finishes the activity when the selection callback fires.
     */
    @Override
    public void onSelected() {
        finish();
    }

    /**
     * Ends the page timer started in onPageResume. Audition pages are reported with spuID, normal
     * pages with subjectID, each with lesson and chapter ids.
     */
    @Override
    protected void onPagePause() {
        if (auditionMode) {
            Map<String, String> params = DataTrackUtil.buildAppPageParams("试听小节页", "首页");
            params.put("spuID", spuId);
            params.put("lessonID", lessonId);
            params.put("chapterID", chapterId);
            DataTrackUtil.trackTimerEnd2(params);
        } else {
            Map<String, String> params = DataTrackUtil.buildAppPageParams("", "课程学习主页");
            params.put("subjectID", subjectId);
            params.put("lessonID", lessonId);
            params.put("chapterID", chapterId);
            DataTrackUtil.trackTimerEnd2(params);
        }
    }

    @Override
    protected void onPageResume() {
        // Starts the timer that onPagePause closes, so each resume–pause pair yields one duration.
        DataTrackUtil.trackTimerStart2();
    }

    /**
     * Returns false for null or non-VISIBLE views. Otherwise it returns true only when some part
     * of the view is currently on screen.
     */
    boolean isViewVisible(View view) {
        if (view == null) {
            return false;
        }
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        Rect bounds = new Rect();
        return view.getGlobalVisibleRect(bounds);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A repeated click is still recorded for auto-tracking but does nothing else. Every other
        // path reaches the tracking call after the switch, because each case ends with break.
        if (FastClickUtil.isRepeatClickLogged(v.getId())) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            // Audition users get a message instead. A missing lessonDetail means the fetch has not
            // succeeded yet, so the click is ignored.
            case R.id.note_layout:
                if (auditionMode) {
                    SafeLogger.logInfoMessage("购买课程才能写笔记哦～");
                    break;
                }
                if (lessonDetail == null) {
                    break;
                }

                Map<String, String> noteParams = DataTrackUtil.buildNormalButtonParams("", "课程学习主页", "记笔记");
                noteParams.put("subjectID", subjectId);
                noteParams.put("lessonID", lessonId);
                noteParams.put("chapterID", chapterId);
                DataTrackUtil.trackButtonClick(noteParams);

                Bundle noteBundle = new Bundle();
                noteBundle.putString("study_note_id", "");
                noteBundle.putString("subject_id", subjectId);
                noteBundle.putString("subject_version", subjectVersion);
                noteBundle.putString("lessson_id", lessonId);
                noteBundle.putString("lessson_name", lessonTitle);
                noteBundle.putString("study_id", studyId);
                startActivityWithBundle(XBYLearnNotesDetailActivity.class, noteBundle);
                break;
            // Same audition and not-yet-loaded guards as the note action. The homework id is sent
            // as a string.
            case R.id.homework_layout:
                if (auditionMode) {
                    SafeLogger.logInfoMessage("购买课程才能做作业哦～");
                    break;
                }
                if (lessonDetail == null) {
                    break;
                }

                Map<String, String> homeworkParams = DataTrackUtil.buildNormalButtonParams("", "课程学习主页", "做作业");
                homeworkParams.put("subjectID", subjectId);
                homeworkParams.put("lessonID", lessonId);
                homeworkParams.put("chapterID", chapterId);
                DataTrackUtil.trackButtonClick(homeworkParams);

                Bundle bundle = new Bundle();
                bundle.putString("subject_name", subjectName);
                bundle.putString("subject_id", subjectId);
                bundle.putString("subject_version", subjectVersion);
                bundle.putString("home_work_id", String.valueOf(lessonDetail.getHomeworkId()));
                bundle.putString("lessson_name", lessonDetail.getTitle());
                bundle.putString("study_id", studyId);
                // State 1 opens the answer screen and closes this page. Any other state opens the
                // question screen and leaves this page on the back stack.
                if (lessonDetail.getHomeworkState() != 1) {
                    //未作答--》答题
                    startActivityWithBundle(XBYTaskQuestionActivity.class, bundle);
                } else {
                    //已作答--》作业详情
                    startActivityWithBundle(XBYTaskAnswerActivity.class, bundle);
                    finish();
                }
                break;
            // Routes with whatever recommendParam bindLessonDetail stored, then tracks the click
            // without lesson ids.
            case R.id.course_recommend_img:
                JumpRouter.jumpRecommend(this, recommendParam);
                Map<String, String> recommendParams = DataTrackUtil.buildNormalButtonParams("", "课程学习主页", "课程推荐位");
                DataTrackUtil.trackButtonClick(recommendParams);
                break;
            // Opens this activity again with the next lesson's lesson and chapter ids. The same
            // bundle keys that parseIntent reads are used, and audition mode is carried over.
            case R.id.next_lesson_layout:
                NextLesson nextLesson = lessonDetail.getNextLesson();
                if (nextLesson == null) {
                    break;
                }
                Map<String, String> nextLessonParams = DataTrackUtil.buildNormalButtonParams("", "课程学习主页", "下一节");
                nextLessonParams.put("subjectID", subjectId);
                nextLessonParams.put("lessonID", lessonId);
                nextLessonParams.put("chapterID", chapterId);
                DataTrackUtil.trackButtonClick(nextLessonParams);

                Bundle nextBundle = new Bundle();
                nextBundle.putString("subject_name", subjectName);
                nextBundle.putString("subject_id", subjectId);
                nextBundle.putString("subject_version", subjectVersion);
                nextBundle.putString("lessson_id", nextLesson.getLessonId());
                nextBundle.putString("chapter_id", nextLesson.getChapterId());
                nextBundle.putString("spu_id", spuId);
                nextBundle.putBoolean("detail_audition", auditionMode);
                nextBundle.putString("study_id", studyId);
                JumpRouter.startActivityWithBundle(this, XBYStudyInfoActivity.class, nextBundle);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        // The web view is released before super.onDestroy, while the view reference is still held.
        if (webView != null) {
            webView.toReleaseWebview();
        }
        super.onDestroy();
    }

    /**
     * Parses the new bundle and fetches its lesson. It does not call setIntent, so getIntent still
     * returns the original intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        parseIntent(intent);
    }

    /**
     * Adds nothing beyond the base class.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
    }

}
