/*
 * Shows one lesson's detail page. handleIntent reads the launch bundle, loadLessonDetail fetches
 * the lesson, and renderLesson loads its content into the scrolling web view. renderLesson then
 * picks which bottom bar is visible (homework, next lesson, daily work or operation tool), reports
 * the lesson to the shared PlayerController and, outside daily-work mode, shows first-run guide
 * overlays. onClick tracks an event for each bar and opens the matching screen with a Bundle built
 * from the same fields. The activity registers with PlayerController in bindListeners and
 * unregisters in onDestroy, so player lesson changes reach onClassModelChanged while the page
 * lives.
 */
package com.seltavia.ui.study;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.seltavia.R;
import com.seltavia.audio.AudioItem;
import com.seltavia.base.SelectionCallback;
import com.seltavia.glide.GlideUtils;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.model.SerializableMap;
import com.seltavia.model.learn.learn_lesson.CourseRecommend;
import com.seltavia.model.learn.learn_lesson.LessonDetail;
import com.seltavia.model.learn.learn_lesson.LessonDetailBean;
import com.seltavia.model.learn.learn_lesson.NextLesson;
import com.seltavia.model.learn.learn_lesson.RecommendParam;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.ui.common.CommonWebviewActivity;
import com.seltavia.ui.learn_notes.LearnNotesDetailActivity;
import com.seltavia.ui.player.PlayDetailActivity;
import com.seltavia.ui.task.TaskAnswerActivity;
import com.seltavia.ui.task.TaskQuestionActivity;
import com.seltavia.util.ActivityStack;
import com.seltavia.util.AppPreferences;
import com.seltavia.util.UserSession;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.FastClickUtil;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.Logger;
import com.seltavia.util.SafeLogger;
import com.seltavia.util.UrlBuilder;
import com.seltavia.widget.guide.Guide;
import com.seltavia.widget.guide.GuideBackground;
import com.seltavia.widget.playerview.IPlayerView;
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
 * 课程详情activity
 */
public class StudyInfoActivity extends BaseActivity implements View.OnClickListener, SelectionCallback, IPlayerView {

    /**
     * Outer scroll container. The web view's over-scroll callback tells it whether the web content
     * is at its bottom, and its own scroll listener tells it whether the recommend block is on
     * screen.
     */
    WebViewScrollView scrollView;

    /**
     * Wrapper holding the lesson web content. Its height is fixed once after layout to the
     * container height minus 45dp, so it scrolls inside the outer scroll view.
     */
    ProgressScrollWebView webView;

    LinearLayout noteLayout;

    LinearLayout homeworkLayout;

    /**
     * Only measured, in the post() in bindListeners, to derive webView's height.
     */
    FrameLayout webContainer;

    private TextView leftTabText;

    private TextView rightTabText;

    private LinearLayout recommendLayout;

    private ImageView recommendImage;

    /**
     * Made visible while the first guide entry is pending, and hidden again on the first guide
     * callback.
     */
    private ImageView guideImage;

    /**
     * The next-lesson, daily-work and operation bars share one slot at the bottom; renderLesson
     * shows at most one of them at a time.
     */
    private LinearLayout nextLessonLayout;

    private LinearLayout dailyWorkLayout;

    private LinearLayout operationLayout;

    private String subjectName;

    private String subjectId;

    private String subjectVersion;

    private String classNo;

    private String termNum;

    /**
     * Starts as the bundle's lesson id and is replaced in onClassModelChanged when another lesson
     * is reloaded in place. It is read by loadLessonDetail and every tracking map.
     */
    String lessonId;

    String lessonTitle;

    private String chapterId;

    private String spuId;

    /**
     * Sent with the lesson request and forwarded to every screen this page opens.
     */
    private String studyId;

    //试听
    private boolean audition;

    /**
     * Null when the lesson has no course recommendation. onPageFinished uses the null check to
     * hide or show the recommend block, and the recommend click hands it to JumpRouter.
     */
    private RecommendParam recommendParam;

    /**
     * Only its image is used, and only when recommendParam is non-null.
     */
    private CourseRecommend courseRecommend;

    /**
     * Holds the last successful response, or null before the first one. The homework and note
     * clicks check for null, but the daily-work, next-lesson and operation clicks read it
     * directly.
     */
    LessonDetail lessonDetail;

    /**
     * A value of 1 switches renderLesson, loadData and the guide step into daily-work mode. It
     * defaults to 0 when the bundle lacks the key.
     */
    private int dailyWorkOpen;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_info;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * Order matters: views are bound before listeners use them, and the WebViewClient is installed
     * in initView before handleIntent can start the request whose response sets the URL.
     */
    @Override
    protected void initView2() {
        setDefaultStatusBarBackground();
        bindViews();
        bindListeners();
        initView();
        handleIntent(getIntent());
        setToolbarHeight();
    }

    private void bindViews() {
        scrollView = findViewById(R.id.webScrollView);
        webContainer = findViewById(R.id.wvLayout);
        webView = findViewById(R.id.wvContent);
        noteLayout = findViewById(R.id.llNote);
        leftTabText = findViewById(R.id.tvLeft);
        homeworkLayout = findViewById(R.id.llHomeWork);
        rightTabText = findViewById(R.id.tvRight);
        guideImage = findViewById(R.id.iv_tips);
        recommendLayout = findViewById(R.id.ll_recommend);
        recommendImage = findViewById(R.id.img_recommend);
        nextLessonLayout = findViewById(R.id.next_lesson_layout);
        dailyWorkLayout = findViewById(R.id.daily_work_layout);
        operationLayout = findViewById(R.id.operation_layout);
    }

    /**
     * 课程未开放且有跳转参数时，延迟跳转到跳转参数对应的页面并关闭当前页
     */
    private void redirectIfLocked(LessonDetail detail) {
        // Both conditions are needed: a lesson that is open, or a locked one without jump
        // parameters, leaves the page as it is. The jump and finish run 500 ms later on the main
        // thread, and finish removes the locked page so back does not return to it.
        if (!detail.checkLessonStateOk() && detail.getJumpParamsObject() != null) {
            nextLessonLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    JumpRouter.jumpRecommend(StudyInfoActivity.this, detail.getJumpParamsObject());
                    StudyInfoActivity.this.finish();
                }
            }, 500);
        }
    }

    /**
     * Collects up to four guide entries, skipping any whose preference key is already true, and
     * the order of the adds is the order they are shown. Offsets are dp times screen density; for
     * example, at density 3.0 the first entry's 80dp becomes 240px and 290dp becomes 870px.
     */
    private void showGuides() {
        float scale = getResources().getDisplayMetrics().density;
        List<Guide.ViewParams> params = new ArrayList<>();

        // A missing key reads as false, so on a fresh install every guide whose bar is visible is
        // queued.
        boolean go2 = AppPreferences.getInstance().getBooleanOrDefault("study_guide1", false);
        if (!go2) {
            guideImage.setVisibility(View.VISIBLE);
            Guide.ViewParams param1 = new Guide.ViewParams(findViewById(R.id.iv_tips));
            param1.state = Guide.State.RECT;
            param1.guideRes = R.mipmap.guide_0;
            param1.offX = (int) (80 * scale);
            param1.offY = (int) (290 * scale);

            param1.guideButtonRes = R.mipmap.ic_guide_ok;
            param1.offButtonX = (int) (120 * scale);
            param1.offButtonY = (int) (330 * scale);
            param1.tag = "study_guide1";
            params.add(param1);
        }

        boolean go1 = AppPreferences.getInstance().getBooleanOrDefault("study_guide2", false);
        if (!go1) {
            //去记笔记
            Guide.ViewParams param1 = new Guide.ViewParams(findViewById(R.id.llNote));
            param1.state = Guide.State.RECT;
            // The note guide's placement and button depend on whether the homework or next-lesson
            // bar is visible. With either one shown it uses the ok button at a wider offset;
            // otherwise it uses the next button.
            if (homeworkLayout.getVisibility() == View.VISIBLE || nextLessonLayout.getVisibility() == View.VISIBLE) {
                param1.guideRes = R.mipmap.guide_1;
                param1.offX = (int) (50 * scale);
                param1.offY = (int) (-10 * scale);

                param1.guideButtonRes = R.mipmap.ic_guide_ok;
                param1.offButtonX = (int) (170 * scale);
                param1.offButtonY = (int) (-30 * scale);
                param1.tag = "study_guide2";
            } else {
                param1.guideRes = R.mipmap.guide_1;
                param1.offX = (int) (30 * scale);
                param1.offY = (int) (-10 * scale);

                param1.guideButtonRes = R.mipmap.ic_guide_next;
                param1.offButtonX = (int) (120 * scale);
                param1.offButtonY = (int) (-30 * scale);
                param1.tag = "study_guide2";
            }
            params.add(param1);
        }

        boolean go3 = AppPreferences.getInstance().getBooleanOrDefault("study_guide3", false);
        // Depends on renderLesson having already set homeworkLayout's visibility, which is why
        // showGuides runs last there.
        if (!go3 && homeworkLayout.getVisibility() == View.VISIBLE) {
            //做作业
            Guide.ViewParams param2 = new Guide.ViewParams(findViewById(R.id.llHomeWork));
            param2.state = Guide.State.RECT;
            param2.offX = -(getResources().getDisplayMetrics().widthPixels / 2);
            param2.guideRes = R.mipmap.guide_2;
            param2.offX = (int) (-60 * scale);
            param2.offY = (int) (-10 * scale);

            param2.guideButtonRes = R.mipmap.ic_guide_next;
            param2.offButtonX = (int) (-90 * scale);
            param2.offButtonY = (int) (-30 * scale);
            param2.tag = "study_guide3";
            params.add(param2);
        }

        boolean go4 = AppPreferences.getInstance().getBooleanOrDefault("study_guide4", false);
        // Like the homework entry, this one is queued only when the next-lesson bar was made
        // visible by renderLesson.
        if (!go4 && nextLessonLayout.getVisibility() == View.VISIBLE) {
            //下一节
            Guide.ViewParams param2 = new Guide.ViewParams(findViewById(R.id.next_lesson_layout));
            param2.state = Guide.State.RECT;
            param2.offX = -(getResources().getDisplayMetrics().widthPixels / 2);
            param2.guideRes = R.mipmap.guide_3;
            param2.offX = (int) (1 * scale);
            param2.offY = (int) (-10 * scale);

            param2.guideButtonRes = R.mipmap.ic_guide_next;
            param2.offButtonX = (int) (-60 * scale);
            param2.offButtonY = (int) (-40 * scale);
            param2.tag = "study_guide4";
            params.add(param2);
        }

        // When every guide is already seen or its bar is hidden, no Guide is built at all.
        if (params.size() == 0) {
            return;
        }
        // Built from the collected entries with one-by-one display, so the listener below receives
        // one entry per step.
        Guide guide = new Guide.Builder(this)
                .outsideTouchable(false)
                .oneByOne(true)
                .guideViews(params)
                .build();

        // Both callbacks store true under the entry's tag, so a guide the user has stepped past or
        // finished is skipped on later visits.
        guide.setGuideListener(new GuideBackground.GuideListener() {
            @Override
            public void onNext(int nextIndex, Guide.ViewParams params) {
                if (guideImage.getVisibility() == View.VISIBLE) {
                    guideImage.setVisibility(View.GONE);
                }
                if (TextUtils.equals(params.tag, "study_guide1")) {
                    AppPreferences.getInstance().putBoolean("study_guide1", true);
                }

                if (TextUtils.equals(params.tag, "study_guide2")) {
                    AppPreferences.getInstance().putBoolean("study_guide2", true);
                }

                if (TextUtils.equals(params.tag, "study_guide3")) {
                    AppPreferences.getInstance().putBoolean("study_guide3", true);
                }

                if (TextUtils.equals(params.tag, "study_guide4")) {
                    AppPreferences.getInstance().putBoolean("study_guide4", true);
                }
            }

            @Override
            public void onFinish(int finishType, Guide.ViewParams params) {
                // A finish type of -1 returns without storing anything, so that entry is queued
                // again the next time the page renders.
                if (finishType == -1) {
                    return;
                }
                if (params != null) {
                    if (guideImage.getVisibility() == View.VISIBLE) {
                        guideImage.setVisibility(View.GONE);
                    }
                    if (TextUtils.equals(params.tag, "study_guide1")) {
                        AppPreferences.getInstance().putBoolean("study_guide1", true);
                    }

                    if (TextUtils.equals(params.tag, "study_guide2")) {
                        AppPreferences.getInstance().putBoolean("study_guide2", true);
                    }

                    if (TextUtils.equals(params.tag, "study_guide3")) {
                        AppPreferences.getInstance().putBoolean("study_guide3", true);
                    }

                    if (TextUtils.equals(params.tag, "study_guide4")) {
                        AppPreferences.getInstance().putBoolean("study_guide4", true);
                    }
                }
            }
        });
        guide.show();
    }

    /**
     * On success the response's data goes straight to renderLesson. On failure only the spinner is
     * hidden, so the page keeps whatever it showed before.
     */
    private void loadLessonDetail() {
        showLoading();
        ApiRequests.getLessonDetail(lessonId, studyId, getTitle2(), new BaseResultCallback<LessonDetailBean>() {
            @Override
            public void onSuccess(LessonDetailBean response) {
                hideLoading();
                renderLesson(response.getData());
            }

            @Override
            public void onDealFail(String msg, int code) {
                hideLoading();
            }

        });
    }

    /**
     * Passes a 56dp toolbar height in pixels to the base class hook.
     */
    private void setToolbarHeight() {
        onSpecialEvent(DensityUtil.dp2px(56));
    }

    private void renderLesson(LessonDetail lesson) {
        lessonDetail = lesson;
        // Preview lessons skip the lock check. A locked lesson stops here without loading content,
        // changing bars or notifying the player; only the delayed redirect may follow.
        if (!audition && !lesson.checkLessonStateOk()) {
            redirectIfLocked(lesson);
            return;
        }
        courseRecommend = lesson.getCourseRecommend();
        if (courseRecommend != null) {
            recommendParam = courseRecommend.getRecommendParam();
        } else {
            recommendParam = null;
        }

        // The lesson's content string is used directly as the page URL.
        webView.setUrl(lesson.getContent());
        int contentType = lesson.getContentType();
        // Keeps the name from the launch bundle when the response has an empty subject title.
        subjectName = TextUtils.isEmpty(lesson.getSubjectTitle()) ? subjectName : lesson.getSubjectTitle();
        lessonTitle = lesson.getTitle();
        String sourceUrl = lesson.getSourceUrl();
        // This local shadows the field: the player request below gets the response's id, while the
        // field keeps the bundle or player id.
        String lessonId = String.valueOf(lesson.getLessonId());
        // In daily-work mode the three checks run in order and each later hit overrides the
        // earlier ones. For example, a next lesson with both a lesson id and a homework id shows
        // the daily-work bar, and a non-empty operation URL wins over both.
        if (dailyWorkOpen == 1) {
            if (!audition && lesson.getNextLesson() != null) {
                if (!TextUtils.isEmpty(lesson.getNextLesson().getLessonId())) {
                    setViewVisibility(dailyWorkLayout, View.GONE);
                    setViewVisibility(nextLessonLayout, View.VISIBLE);
                    setViewVisibility(operationLayout, View.GONE);
                }
                if (!TextUtils.isEmpty(lesson.getNextLesson().getHomeworkId())) {
                    setViewVisibility(dailyWorkLayout, View.VISIBLE);
                    setViewVisibility(nextLessonLayout, View.GONE);
                    setViewVisibility(operationLayout, View.GONE);
                }
                if (!TextUtils.isEmpty(lesson.getOperationUrl())) {
                    setViewVisibility(dailyWorkLayout, View.GONE);
                    setViewVisibility(nextLessonLayout, View.GONE);
                    setViewVisibility(operationLayout, View.VISIBLE);
                }

                // With none of the three values present, the slot is left empty.
                if (TextUtils.isEmpty(lesson.getNextLesson().getLessonId()) &&
                        TextUtils.isEmpty(lesson.getNextLesson().getHomeworkId()) &&
                        TextUtils.isEmpty(lesson.getOperationUrl())) {
                    setViewVisibility(dailyWorkLayout, View.GONE);
                    setViewVisibility(nextLessonLayout, View.GONE);
                    setViewVisibility(operationLayout, View.GONE);
                }
            } else {
                // Preview mode, or a lesson with no next lesson, hides all three daily-work bars.
                setViewVisibility(dailyWorkLayout, View.GONE);
                setViewVisibility(nextLessonLayout, View.GONE);
                setViewVisibility(operationLayout, View.GONE);
            }
        } else {
            // A homework id of -1 hides the homework bar. Any other value shows it and clears the
            // next-lesson and operation bars.
            if (lesson.getHomeworkId() == -1) {
                setViewVisibility(homeworkLayout, View.GONE);
            } else {
                setViewVisibility(homeworkLayout, View.VISIBLE);
                setViewVisibility(nextLessonLayout, View.GONE);
                setViewVisibility(operationLayout, View.GONE);
            }

            // The next-lesson bar shows only when the homework bar is hidden, so homework takes
            // priority over next lesson.
            if (!audition && lesson.getNextLesson() != null && !TextUtils.isEmpty(lesson.getNextLesson().getLessonId())) {
                if (homeworkLayout.getVisibility() == View.GONE) {
                    setViewVisibility(nextLessonLayout, View.VISIBLE);
                    setViewVisibility(homeworkLayout, View.GONE);
                    setViewVisibility(operationLayout, View.GONE);
                } else {
                    setViewVisibility(nextLessonLayout, View.GONE);
                }
            } else {
                setViewVisibility(nextLessonLayout, View.GONE);
            }
            // A non-empty operation URL overrides both homework and next lesson. Without one, the
            // operation bar is always hidden in this mode.
            if (!TextUtils.isEmpty(lesson.getOperationUrl())) {
                setViewVisibility(operationLayout, View.VISIBLE);
                setViewVisibility(nextLessonLayout, View.GONE);
                setViewVisibility(homeworkLayout, View.GONE);
            } else {
                setViewVisibility(operationLayout, View.GONE);
            }
        }
        // The audition flag is sent as "1" for preview and "2" otherwise, together with the
        // daily-work flag.
        PlayerController.getInstance().requestCoursePlayerDetail(true, subjectId, subjectVersion, "0", audition ? "1" : "2", lessonId, chapterId, subjectName, studyId, dailyWorkOpen);

        // 如果是每日一课就不提示
        if (dailyWorkOpen == 1) {
            return;
        }
        // Runs after every visibility change above, because showGuides decides which entries to
        // queue from the bars' current visibility.
        showGuides();
    }

    /**
     * Everything depends on the "value" bundle. Without it no field changes and no request is
     * made, but the tab colours are still set from the current audition flag.
     */
    private void handleIntent(Intent intent) {
        Bundle bundle = intent.getBundleExtra("value");
        if (bundle != null) {
            subjectName = bundle.getString("subject_name");
            lessonId = bundle.getString("lessson_id");
            subjectId = bundle.getString("subject_id");
            subjectVersion = bundle.getString("subject_version");
            audition = bundle.getBoolean("detail_audition", false);
            dailyWorkOpen = bundle.getInt("daily_work_open", 0);
            classNo = bundle.getString("classNo");
            termNum = bundle.getString("termNum");

            chapterId = bundle.getString("chapter_id");
            spuId = bundle.getString("spu_id");
            studyId = bundle.getString("study_id");
            Logger.debug(getClassName3() + "<chapterId>" + chapterId + "<spuId>" + spuId + "<detail_audition>" + audition);
            loadLessonDetail();
        }
        // Preview mode greys out the note and homework tab labels, matching the clicks that refuse
        // those actions in preview.
        if (audition) {
            leftTabText.setTextColor(getResources().getColor(R.color.gray_c0c2c5));
            rightTabText.setTextColor(getResources().getColor(R.color.gray_c0c2c5));
        } else {
            leftTabText.setTextColor(getResources().getColor(R.color.gray_141617));
            rightTabText.setTextColor(getResources().getColor(R.color.gray_141617));
        }
    }

    /**
     * Wires every bar to onClick and installs the WebViewClient that shows the recommend block
     * only after the page finishes loading.
     */
    private void initView() {
        setNavigateWithIcons("课程详情", R.mipmap.ic_back_black2, 0, this, null);
        noteLayout.setOnClickListener(this);
        homeworkLayout.setOnClickListener(this);
        recommendImage.setOnClickListener(this);
        nextLessonLayout.setOnClickListener(this);
        dailyWorkLayout.setOnClickListener(this);
        operationLayout.setOnClickListener(this);

        webView.setPreverntHijack(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // renderLesson sets recommendParam before calling setUrl, so this check reflects
                // the lesson whose page just finished.
                if (recommendParam == null) {
                    setViewVisibility(recommendLayout, View.GONE);
                } else {
                    setViewVisibility(recommendLayout, View.VISIBLE);
                    GlideUtils.loadRoundedImage(StudyInfoActivity.this, courseRecommend.getImage(), recommendImage, 8);
                }
            }
        });

    }

    /**
     * Registering here must be paired with the removal in onDestroy, since PlayerController is a
     * shared instance that would otherwise keep calling a destroyed page.
     */
    private void bindListeners() {
        PlayerController.getInstance().addPlayerViewLisener(this);
        webView.getWebview().setOnOverScrollListener(new CanScrollViewWebView.OnOverScrollListener() {
            @Override
            public void onOverScrolled(CanScrollViewWebView webview, boolean isOnBottom, int scrollY, float percent) {
                // Runs before the audition check, so scroll coordination with the outer view also
                // works in preview mode.
                scrollView.setIsWebViewOnBottom(isOnBottom);

                if (audition) {
                    return;
                }

                // Each depth event fires at most once per page instance: its flag starts true and
                // is cleared on the first crossing. A first event with percent 0.85 fires both the
                // 40% and the 80% events in the same call.
                if (reported40 && percent > 0.4f) {
                    reported40 = false;
                    Map<String, String> params = DataTrackUtil.buildAppPageParams("课程学习主页", "滑动至40%-60%");
                    params.put("subjectID", subjectId);
                    params.put("lessonID", lessonId);
                    params.put("chapterID", chapterId);
                    DataTrackUtil.trackPageSlideToBottom(params);
                    Logger.debug(getClassName3() + "<滑动了40%>");
                }

                if (reported80 && percent > 0.8f) {
                    reported80 = false;
                    Map<String, String> params = DataTrackUtil.buildAppPageParams("课程学习主页", "滑动至80%-100%");
                    params.put("subjectID", subjectId);
                    params.put("lessonID", lessonId);
                    params.put("chapterID", chapterId);
                    DataTrackUtil.trackPageSlideToBottom(params);
                    Logger.debug(getClassName3() + "<滑动了80%>");
                }
            }
        });
        // Posted so the container has been measured. For example, a 2000px container at density
        // 3.0 gives 2000 - 135 = 1865px.
        webView.post(() -> {
            if (webView != null) {
                ViewGroup.LayoutParams lp = webView.getLayoutParams();
                lp.height = webContainer.getHeight() - DensityUtil.dp2px(45);
                webView.setLayoutParams(lp);
            }
        });
        // On every scroll, the outer view is told whether the recommend block currently has an
        // on-screen area.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (isViewShown(recommendLayout)) {
                    scrollView.setIsOthersLayoutShow(true);
                } else {
                    scrollView.setIsOthersLayoutShow(false);
                }
            }
        });
    }

    /**
     * A page-view event is tracked only in daily-work mode.
     */
    @Override
    protected void loadData() {
        super.loadData();
        if (dailyWorkOpen == 1) {
            Map<String, String> map = DataTrackUtil.buildTabContentParams("课程学习页", "subjectlearningpage", "learning");
            map.put("subjectId", subjectId);
            map.put("chapterId", chapterId);
            DataTrackUtil.trackPageViewNew(map);
        }
    }

    /**
     * The selection callback simply closes the page.
     */
    @Override
    public void onSelected() {
        finish();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A repeated click returns early but still reports the view to the click autotracker, as
        // the normal path does at the end.
        if (FastClickUtil.isRepeatClickLogged(v.getId())) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.img_recommend: {
                JumpRouter.jumpRecommend(this, recommendParam);
                DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("", "课程学习主页", "课程推荐位"));
            }
            break;
            case R.id.daily_work_layout: {
                Map<String, String> params = DataTrackUtil.buildContentParams("知识闯关", "subjectlearningpage", "dailywork", "", "learning");
                params.put("subjectId", subjectId);
                params.put("chapterId", chapterId);
                DataTrackUtil.trackButtonClickNew(params);

                // The tracking event above fires even when there is no next lesson and nothing
                // opens.
                if (lessonDetail.getNextLesson() == null) {
                    break;
                }
                Intent intent = new Intent(this, CommonWebviewActivity.class);
                // The URL uses the next lesson's homework id, and studyId goes along as a small
                // JSON string in jsonInfo.
                String url = UrlBuilder.getDailyWorkUrl(2,
                        subjectId,
                        subjectVersion,
                        chapterId,
                        lessonDetail.getNextLesson().getHomeworkId());
                intent.putExtra("value", url);
                intent.putExtra("jsonInfo", "{\"myStudyId\":\"" + studyId + "\"}");
                JumpRouter.startActivityWithIntent(this, CommonWebviewActivity.class, intent);
            }
            break;
            case R.id.next_lesson_layout: {
                NextLesson nextLesson = lessonDetail.getNextLesson();
                if (nextLesson == null) {
                    break;
                }
                Map<String, String> params = DataTrackUtil.buildNormalButtonParams("", "课程学习主页", "下一节");
                params.put("subjectID", subjectId);
                params.put("lessonID", lessonId);
                params.put("chapterID", chapterId);
                DataTrackUtil.trackButtonClick(params);

                Bundle bundle = new Bundle();
                bundle.putString("subject_name", subjectName);
                bundle.putString("subject_id", subjectId);
                bundle.putString("subject_version", subjectVersion);
                bundle.putString("lessson_id", nextLesson.getLessonId());
                bundle.putString("chapter_id", nextLesson.getChapterId());
                bundle.putString("spu_id", spuId);
                bundle.putBoolean("detail_audition", audition);
                bundle.putString("study_id", studyId);
                bundle.putInt("daily_work_open", dailyWorkOpen);

                // Content types 4, 5 and 6 open the multi-content page and close this one. Other
                // types start this activity again without finishing, and onNewIntent covers the
                // case where the existing instance is reused.
                if (nextLesson.getContentType() == 4 || nextLesson.getContentType() == 5 || nextLesson.getContentType() == 6) {
                    JumpRouter.startActivityWithBundle(this, StudyInfoMultiActivity.class, bundle);
                    finish();
                } else {
                    JumpRouter.startActivityWithBundle(this, StudyInfoActivity.class, bundle);
                }
            }
            break;
            case R.id.operation_layout: {
                Map<String, String> params = DataTrackUtil.buildFullContentParams("", "", "实操工具入口", "subjectlearningpage", "stockTool_click", "", "appRetention");
                params.put("studentId", UserSession.getInstance().getStudentNo());
                params.put("classNo", classNo);
                params.put("termNum", termNum);
                params.put("chapterId", chapterId);
                params.put("subjectId", subjectId);
                DataTrackUtil.trackButtonClickNew(params);

                Intent intent = new Intent(this, CommonWebviewActivity.class);
                // The homework id is an empty string when there is no next lesson.
                String addParams = "prefix=\"course\"&state=2"
                        + "&subjectId=" + subjectId
                        + "&version=" + subjectVersion
                        + "&chapterId=" + chapterId
                        + "&homeworkId=" + (lessonDetail.getNextLesson() != null ? lessonDetail.getNextLesson().getHomeworkId() : "");
                // The extra parameters are joined with "&", so the operation URL must already
                // carry a query string. The "#/tools" fragment is appended last.
                String url = lessonDetail.getOperationUrl() + "&" + addParams + "#/tools";
                intent.putExtra("value", url);

                Map<String, String> shareParams = DataTrackUtil.buildFullContentParams("", "", "分享", "stockTool_page", "Share_click", "", "appRetention");
                shareParams.put("studentId", UserSession.getInstance().getStudentNo());
                shareParams.put("classNo", classNo);
                shareParams.put("termNum", termNum);
                shareParams.put("chapterId", chapterId);
                // The share tracking map is wrapped in SerializableMap so it can ride in the
                // Intent for the web page screen.
                intent.putExtra("track_map", new SerializableMap(shareParams));
                JumpRouter.startActivityWithIntent(this, CommonWebviewActivity.class, intent);
            }
            break;
            case R.id.llHomeWork: {
                // Preview mode logs a message and opens nothing, and the same check guards notes.
                if (audition) {
                    SafeLogger.logInfoMessage("购买课程才能做作业哦～");
                    break;
                }
                if (lessonDetail == null) {
                    break;
                }
                Map<String, String> params = DataTrackUtil.buildNormalButtonParams("", "课程学习主页", "做作业");
                params.put("subjectID", subjectId);
                params.put("lessonID", lessonId);
                params.put("chapterID", chapterId);
                DataTrackUtil.trackButtonClick(params);

                Bundle bundle = new Bundle();
                bundle.putString("subject_name", subjectName);
                bundle.putString("subject_id", subjectId);
                bundle.putString("subject_version", subjectVersion);
                bundle.putString("home_work_id", String.valueOf(lessonDetail.getHomeworkId()));
                bundle.putString("lessson_name", lessonDetail.getTitle());
                bundle.putString("study_id", studyId);
                bundle.putInt("daily_work_open", dailyWorkOpen);
                // A homework state of 1 opens the answer screen and closes this page. Any other
                // state opens the question screen and leaves this page underneath.
                if (lessonDetail.getHomeworkState() == 1) {
                    startActivityWithBundle(TaskAnswerActivity.class, bundle);
                    finish();
                } else {
                    startActivityWithBundle(TaskQuestionActivity.class, bundle);
                }
            }
            break;
            case R.id.llNote: {
                if (audition) {
                    SafeLogger.logInfoMessage("购买课程才能写笔记哦～");
                    break;
                }

                if (lessonDetail == null) {
                    break;
                }

                Map<String, String> params = DataTrackUtil.buildNormalButtonParams("", "课程学习主页", "记笔记");
                params.put("subjectID", subjectId);
                params.put("lessonID", lessonId);
                params.put("chapterID", chapterId);
                DataTrackUtil.trackButtonClick(params);

                Bundle bundle = new Bundle();
                // The note id is sent as an empty string; the lesson id and title come from this
                // page's fields.
                bundle.putString("study_note_id", "");
                bundle.putString("subject_id", subjectId);
                bundle.putString("subject_version", subjectVersion);
                bundle.putString("lessson_id", lessonId);
                bundle.putString("lessson_name", lessonTitle);
                bundle.putString("study_id", studyId);
                startActivityWithBundle(LearnNotesDetailActivity.class, bundle);
            }
            break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * True only when the view exists, is VISIBLE, and getGlobalVisibleRect finds part of it on
     * screen; null or hidden views give false.
     */
    boolean isViewShown(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            return view.getGlobalVisibleRect(new Rect());
        } else {
            return false;
        }
    }

    /**
     * Ignores updates for the lesson already shown. Version "0" hands off to the multi-content
     * page on its tab 1 and closes the play detail screen and this page. Any other version reloads
     * here with the new id.
     */
    @Override
    public void onClassModelChanged(AudioItem item) {
        if (!TextUtils.equals(lessonId, item.getId())) {
            if (TextUtils.equals(item.getVersion(), "0")) {
                Bundle bundle = new Bundle();
                bundle.putString("subject_name", subjectName);
                bundle.putString("subject_id", subjectId);
                bundle.putString("subject_version", subjectVersion);
                bundle.putString("lessson_id", String.valueOf(item.getId()));
                bundle.putString("chapter_id", item.getChapterId());
                bundle.putString("spu_id", spuId);
                // Uses the player item's own audition flag rather than this page's.
                bundle.putBoolean("detail_audition", item.isAudition());
                bundle.putString("study_id", studyId);
                bundle.putInt("daily_work_open", dailyWorkOpen);
                bundle.putString("classNo", classNo);
                bundle.putString("termNum", termNum);

                bundle.putInt("current_tab", 1);
                JumpRouter.startActivityWithBundle(this, StudyInfoMultiActivity.class, bundle);
                ActivityStack.getInstance().finishActivity(PlayDetailActivity.class);
                finish();
            } else {
                lessonId = item.getId();
                loadLessonDetail();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the shared controller before the web view is released, so no player
        // callback can reach a released page.
        PlayerController.getInstance().removePlayerViewListener(this);
        if (webView != null) {
            webView.toReleaseWebview();
        }
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * A reused instance re-reads the new bundle, which refetches and re-renders the lesson when
     * the bundle is present.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Ends the page timer begun in onPageResume. Preview and normal pages report under different
     * page names and ids.
     */
    @Override
    protected void onPagePause() {
        if (audition) {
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

    /**
     * Starts the timer that onPagePause closes.
     */
    @Override
    protected void onPageResume() {
        DataTrackUtil.trackTimerStart2();
    }

    /**
     * Playback callbacks from IPlayerView are left empty; this page reacts only to lesson changes
     * through onClassModelChanged.
     */
    @Override
    public void onPlaybackStateChanged(int state) {

    }

    @Override
    public void onPlaybackProgressChanged(long currentDuration, long totalDuration) {

    }

    /**
     * Both flags stay true until their scroll depth is first reported, and they are read only by
     * the over-scroll listener.
     */
    private boolean reported80 = true;
    private boolean reported40 = true;

    @Override
    public void onPlaySeeTheGraphicChange(boolean isSupport) {

    }

    @Override
    public void onNonNext(boolean isSupport) {

    }

    @Override
    public void onNonPrevious(boolean isSupport) {

    }

    @Override
    public void onPlaybackSpeedChanged(float speed) {

    }
}
