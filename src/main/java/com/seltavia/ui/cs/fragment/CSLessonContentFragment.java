/*
 * Shows one lesson's web content inside an outer scroll view, with a note entry, an optional
 * homework entry and an optional course recommendation image below it. Details are fetched on
 * lazyLoadData while none are cached. onLessonLoaded stores them, loads the content URL, toggles
 * the homework entry and then runs the first-use guide. When the page finishes loading, the
 * recommendation area is shown only if the detail carried recommendation parameters. A web view
 * scroll listener reports 40% and 80% scroll-depth events at most once each per instance.
 * markLazyInitialized and resetLazyState bracket a timed event that is tagged with the subject,
 * lesson and chapter ids.
 */
package com.seltavia.ui.cs.fragment;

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

import androidx.core.widget.NestedScrollView;

import com.seltavia.R;
import com.seltavia.glide.GlideUtils;
import com.seltavia.net.api.StudyApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.util.AppPreferences;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.LogUtil;
import com.seltavia.model.learn.learn_lesson.CourseRecommend;
import com.seltavia.model.learn.learn_lesson.LessonDetail;
import com.seltavia.model.learn.learn_lesson.LessonDetailBean;
import com.seltavia.model.learn.learn_lesson.RecommendParam;
import com.seltavia.ui.base.BaseFragment;
import com.seltavia.ui.cs.CSLearnNotesDetailActivity;
import com.seltavia.ui.cs.CSStudyActivity;
import com.seltavia.widget.guide.Guide;
import com.seltavia.widget.guide.GuideBackground;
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
 * 课程学习内容页面
 */
public class CSLessonContentFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The recommendation area's visibility is set in onPageFinished and read by the outer scroll
     * listener.
     */
    private LinearLayout otherLayout;

    private FrameLayout webContainer;
    private WebViewScrollView scrollView;
    private ProgressScrollWebView webView;

    // 默认的空白笔记入口
    private LinearLayout noteLayout;

    // 作业入口
    private LinearLayout homeworkLayout;

    private ImageView recommendImage;

    /**
     * Starts from the arguments and is replaced by the detail's subject title when that title is
     * non-empty.
     */
    private String subjectName;
    private String lessonId;
    private String subjectId;
    private String subjectVersion; // 科目所属版本
    private String chapterId;
    private String studyId;

    // 有些页面参数
    private String lessonTitle;

    /**
     * Stays null until the detail request succeeds. Taps on the note and homework entries are
     * ignored while it is null, and lazyLoadData checks it to avoid fetching again.
     */
    private LessonDetail lessonDetail;

    /**
     * A null recommendParam means no recommendation is shown. onLessonLoaded resets it to null
     * when the detail has no recommendation, so a previous value is not kept.
     */
    private RecommendParam recommendParam;
    private CourseRecommend courseRecommend;

    private void bindView(View rootView) {
        scrollView = rootView.findViewById(R.id.study_content_child_nsv);
        webContainer = rootView.findViewById(R.id.study_content_child_fl);
        webView = rootView.findViewById(R.id.study_content_child_wv);
        noteLayout = rootView.findViewById(R.id.study_content_child_new_note_ll);
        homeworkLayout = rootView.findViewById(R.id.study_content_child_homework_ll);
        otherLayout = rootView.findViewById(R.id.study_content_child_other_ll);
        recommendImage = rootView.findViewById(R.id.study_content_child_recommend_img);
    }

    private void showGuide() {
        // The offsets below are written in dp and multiplied by density. At density 3, -30 becomes
        // -90 px.
        float density = getResources().getDisplayMetrics().density;

        List<Guide.ViewParams> viewParams = new ArrayList<>();

        Guide.ViewParams params;
        // The note-entry step is added until the "study_guide2" flag is stored. Its offsets and
        // button image differ depending on whether the homework entry is visible.
        if (!AppPreferences.getInstance().getBooleanOrDefault("study_guide2", false)) {
            // 课程学习内页引导页1
            params = new Guide.ViewParams(noteLayout);
            params.state = Guide.State.RECT;
            if (homeworkLayout.getVisibility() == View.VISIBLE) { // 如果有作业
                params.guideRes = R.drawable.img_subject_content_note_guide1;
                params.offX = (int) (-30 * density);
                params.offY = (int) (-10 * density);
                params.guideButtonRes = R.drawable.ico_guide_btn_one;
                params.offButtonX = (int) (90 * density);
                params.offButtonY = (int) (-40 * density);
                params.tag = "study_guide2";
            } else {
                params.guideRes = R.drawable.img_subject_content_note_guide1;
                params.offX = (int) (-150 * density);
                params.offY = (int) (-10 * density);
                params.guideButtonRes = R.drawable.ico_guide_btn_other;
                params.offButtonX = (int) (-30 * density);
                params.offButtonY = (int) (-40 * density);
                params.tag = "study_guide2";
            }
            viewParams.add(params);
        }

        // The homework step is added only when the homework entry is visible and "study_guide3"
        // has not been stored.
        if (!AppPreferences.getInstance().getBooleanOrDefault("study_guide3", false) && homeworkLayout.getVisibility() == View.VISIBLE) {
            // 课程学习内页引导页2(此页条件为有作业的情况下才显示)
            params = new Guide.ViewParams(homeworkLayout);
            params.state = Guide.State.RECT;
            params.offX = - (getResources().getDisplayMetrics().widthPixels / 2);
            params.guideRes = R.drawable.img_subject_content_note_guide2;
            params.offX = (int) (1 * density);
            params.offY = (int) (-10 * density);
            params.guideButtonRes = R.drawable.ico_guide_btn_other;
            params.offButtonX = (int) (-60 * density);
            params.offButtonY = (int) (-40 * density);
            params.tag = "study_guide3";
            viewParams.add(params);
        }

        // No guide is built when neither step qualifies.
        if (viewParams.size() == 0) {
            return;
        }

        Guide guide = new Guide.Builder(getActivity())
                .outsideTouchable(false)
                .oneByOne(true)
                .guideViews(viewParams)
                .build();
        // Both onNext and onFinish store the flag for the step just left. A step therefore counts
        // as seen whether the user advances or ends the guide, and it is not added on later
        // visits.
        guide.setGuideListener(new GuideBackground.GuideListener() {
            @Override
            public void onFinish(int position, Guide.ViewParams viewParams) {
                if (TextUtils.equals(viewParams.tag, "study_guide2")) {
                    AppPreferences.getInstance().putBoolean("study_guide2", true);
                }
                if (TextUtils.equals(viewParams.tag, "study_guide3")) {
                    AppPreferences.getInstance().putBoolean("study_guide3", true);
                }
            }

            @Override
            public void onNext(int position, Guide.ViewParams viewParams) {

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
     * Both flags start true, meaning the event is not yet reported. Each is set to false when its
     * event fires and is never reset. fullScrollReported guards the 40% event and
     * halfScrollReported guards the 80% event.
     */
    private boolean halfScrollReported = true;
    private boolean fullScrollReported = true;

    private void onLessonLoaded(LessonDetail detail) {
        this.lessonDetail = detail;

        // The recommendation fields are set before setUrl, so onPageFinished, which reads them,
        // sees this lesson's values.
        this.courseRecommend = detail.getCourseRecommend();

        if (this.courseRecommend != null) {
            this.recommendParam = this.courseRecommend.getRecommendParam();
        } else {
            this.recommendParam = null;
        }

        webView.setUrl(detail.getContent());
        // 	科目名称
        subjectName = TextUtils.isEmpty(detail.getSubjectTitle()) ? subjectName : detail.getSubjectTitle();

        lessonTitle = detail.getTitle();

        // A homework id of -1 hides the homework entry.
        if (detail.getHomeworkId() != -1) { // 当前课时有作业
            setViewVisibility(homeworkLayout, View.VISIBLE);
        } else {
            setViewVisibility(homeworkLayout, View.GONE);
        }

        // Runs after the homework visibility is set, because showGuide picks its steps and offsets
        // from that visibility.
        showGuide();
    }

    private void setupWebView() {
        webView.getWebview().setOnOverScrollListener(new CanScrollViewWebView.OnOverScrollListener() {
            @Override
            public void onOverScrolled(CanScrollViewWebView view, boolean clampedY, int scrollY, float percent) {
                // Forwards the web view's clamped-overscroll flag to the outer scroll view.
                scrollView.setIsWebViewOnBottom(clampedY);

                // percent is compared as a 0 to 1 fraction. A single callback past 0.8 fires both
                // events, with the 40% event first.
                if (fullScrollReported) {
                    if (percent > 0.4F) {
                        fullScrollReported = false;

                        // 页面底部划到40-60%
                        Map<String, String> maps = DataTrackUtil.buildAppPageParams("课程学习主页", "滑动至40%-60%");
                        maps.put("subjectID", subjectId);
                        maps.put("lessonID", lessonId);
                        maps.put("chapterID", chapterId);
                        DataTrackUtil.trackPageSlideToBottom(maps);
                        LogUtil.debug(getClassName2() + "<滑动了40%>");
                    }
                }

                if (halfScrollReported) {
                    if (percent > 0.8F) {
                        halfScrollReported = false;

                        // 页面底部划到80-100%
                        Map<String, String> maps = DataTrackUtil.buildAppPageParams("课程学习主页", "滑动至80%-100%");
                        maps.put("subjectID", subjectId);
                        maps.put("lessonID", lessonId);
                        maps.put("chapterID", chapterId);
                        DataTrackUtil.trackPageSlideToBottom(maps);
                        LogUtil.debug(getClassName2() + "<滑动了80%>");
                    }
                }
            }
        });

        // Posted so the container has been laid out before it is measured. The web view gets the
        // container height minus 45 dp, so 1920 px at density 3 becomes 1920 − 135 = 1785 px.
        webView.post(() -> {
            if (webView != null) {
                ViewGroup.LayoutParams params = webView.getLayoutParams();
                params.height = webContainer.getHeight() - DensityUtil.dp2px(45.0f);
                webView.setLayoutParams(params);
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // On every outer scroll, re-checks whether the recommendation area is on screen
                // and passes the result to the scroll view.
                scrollView.setIsOthersLayoutShow(isViewVisible(otherLayout));
            }
        });
    }

    public static CSLessonContentFragment newInstance(Bundle params) {
        CSLessonContentFragment fragment = new CSLessonContentFragment();
        // A null bundle is replaced with an empty one, so onCreate always finds arguments and
        // simply leaves the fields null.
        fragment.setArguments(params == null ? new Bundle() : params);
        return fragment;
    }

    private void initView() {
        noteLayout.setOnClickListener(this);
        homeworkLayout.setOnClickListener(this);
        recommendImage.setOnClickListener(this);

        webView.setPreverntHijack(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after each page load. The recommendation area is shown only when
                // recommendParam is set, and its image is loaded with a rounding value of 8.
                if (recommendParam == null) {
                    setViewVisibility(otherLayout, View.GONE);
                } else {
                    setViewVisibility(otherLayout, View.VISIBLE);
                    GlideUtils.loadRoundedImageFromFragment(CSLessonContentFragment.this, courseRecommend.getImage(), recommendImage, 8);
                }
            }
        });
    }

    @Override
    protected void onResumeVisible() {
        super.onResumeVisible();
    }

    private void loadLessonDetail() {
        // A failure leaves lessonDetail null, so the next lazyLoadData call requests the detail
        // again.
        StudyApi.getLessonDetail(lessonId, studyId, getTitle2(), new BaseResultCallback<LessonDetailBean>() {
            @Override
            public void onSuccess(LessonDetailBean bean) {
                onLessonLoaded(bean.getData());
            }

            @Override
            public void onDealFail(String msg, int code) {

            }
        });
    }

    @Override
    protected void initView3(View v) {
        // bindView must run first because both later calls use the bound views.
        bindView(v);
        initView();
        setupWebView();
    }

    /**
     * Returns true only when the view is VISIBLE and getGlobalVisibleRect reports some part of it
     * on screen. A null view counts as not visible.
     */
    boolean isViewVisible(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        Rect rect = new Rect();
        boolean isVisible = view.getGlobalVisibleRect(rect);
        return isVisible;
    }

    @Override
    public void lazyLoadData() {
        super.lazyLoadData();
        if (lessonDetail == null) {
            // 当lazyLoad时如果lessonDetail为null时则加载数据
            loadLessonDetail();
        }
    }

    @Override
    protected void resetLazyState() {
        // Ends the timer started in markLazyInitialized and tags the event with the subject,
        // lesson and chapter ids.
        super.resetLazyState();
        // 计时统计
        Map<String, String> maps = DataTrackUtil.buildAppPageParams("", "课程学习主页");
        maps.put("subjectID", subjectId);
        maps.put("lessonID", lessonId);
        maps.put("chapterID", chapterId);
        DataTrackUtil.trackTimerEnd2(maps);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each early return calls trackViewOnClick itself because it skips the call at the end, so
        // every path records the click exactly once.
        switch (v.getId()) {
            case R.id.study_content_child_recommend_img:
                // A tap before any recommendation has loaded is only recorded.
                if (recommendParam == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                JumpRouter.jumpRecommend(getContext(), recommendParam);
                // 课程推荐位点击
                Map<String, String> maps8 = DataTrackUtil.buildNormalButtonParams("", "课程学习主页", "课程推荐位");
                DataTrackUtil.trackButtonClick(maps8);
                break;
            case R.id.study_content_child_new_note_ll:
                if (lessonDetail == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // 新建笔记按钮点击
                Map<String, String> maps9 = DataTrackUtil.buildNormalButtonParams("", "课程学习主页", "记笔记");
                maps9.put("subjectID", subjectId);
                maps9.put("lessonID", lessonId);
                maps9.put("chapterID", chapterId);
                DataTrackUtil.trackButtonClick(maps9);
                Bundle bundle = new Bundle();
                // An empty note id opens the editor to create a new note for this lesson.
                bundle.putString("study_note_id", "");
                bundle.putString("subject_id", subjectId);
                bundle.putString("subject_version", subjectVersion);
                bundle.putString("lessson_id", lessonId);
                bundle.putString("lessson_name", lessonTitle);
                bundle.putString("study_id", studyId);
                startActivityWithBundle(CSLearnNotesDetailActivity.class, bundle);
                break;

            // 查看作业按钮的点击
            case R.id.study_content_child_homework_ll:
                if (lessonDetail == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // 写作业按钮点击
                Map<String, String> maps7 = DataTrackUtil.buildNormalButtonParams("课程学习内页", "课程学习主页", "写作业");
                maps7.put("subjectID", subjectId);
                maps7.put("lessonID", lessonId);
                maps7.put("chapterID", chapterId);
                DataTrackUtil.trackButtonClick(maps7);

                // Only a CSStudyActivity host is switched to page 1. Any other host just records
                // the click.
                if (getActivity() instanceof CSStudyActivity) {
                    ((CSStudyActivity) getActivity()).setPage(1);
                }
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These keys must match the bundle the caller passes to newInstance, including the
        // spelling "lessson_id".
        Bundle arguments = getArguments();
        if (arguments != null) {
            subjectName = arguments.getString("subject_name");
            lessonId = arguments.getString("lessson_id");
            subjectId = arguments.getString("subject_id");
            subjectVersion = arguments.getString("subject_version");
            chapterId = arguments.getString("chapter_id");
            studyId = arguments.getString("study_id");
        }
    }

    @Override
    protected void markLazyInitialized() {
        super.markLazyInitialized();

        DataTrackUtil.trackTimerStart2();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cs_lesson_content;
    }
}
