/*
 * Shows one lesson's detail page in a web view, with a course recommendation block below it inside
 * a shared scroll view. loadLessonDetail fetches the detail for lessonId and studyId, and
 * bindDetail sets the page URL and the recommendation. When the page finishes loading, the web
 * view client shows or hides the recommendation. The lesson is reloaded when the player switches
 * to another version "0" item, when a VideoInfoBean is posted on the EventBus, or when
 * reloadArguments supplies new arguments. While the page is read, scroll callbacks keep the outer
 * scroll view informed and report reading depth once at 40% and once at 80%. Every view lookup
 * goes through a per-id cache that is cleared when the view is destroyed.
 */
package com.seltavia.ui.study.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.seltavia.R;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.LogUtil;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.FastClickUtil;
import com.seltavia.base.binding.CourseMarker;
import com.seltavia.audio.AudioItem;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.glide.GlideUtils;
import com.seltavia.model.learn.learn_lesson.CourseRecommend;
import com.seltavia.model.learn.learn_lesson.LessonDetail;
import com.seltavia.model.learn.learn_lesson.LessonDetailBean;
import com.seltavia.model.learn.learn_lesson.RecommendParam;
import com.seltavia.model.learn.learn_lesson.VideoInfoBean;
import com.seltavia.ui.base.BaseFragment;
import com.seltavia.widget.playerview.FloatingManager;
import com.seltavia.widget.playerview.IPlayerView;
import com.seltavia.widget.playerview.PlayerController;
import com.seltavia.widget.views.CanScrollViewWebView;
import com.seltavia.widget.views.ProgressScrollWebView;
import com.seltavia.widget.views.WebViewScrollView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class StudentInfoAudioFragment extends BaseFragment<CourseMarker> implements View.OnClickListener, IPlayerView {
    public static final Companion Companion = new Companion(null);
    /**
     * Both flags start true, meaning "not yet reported". Each is set false when its report is
     * sent, and nothing here sets them back, so each threshold is reported at most once per
     * fragment instance.
     */
    private boolean reached80Percent = true;
    private boolean reached40Percent = true;
    private boolean detailAudition;
    private int dailyWorkOpen;
    private String subjectName;
    private String lessonId;
    private String subjectId;
    private String subjectVersion;
    private String chapterId;
    private String spuId;
    private String studyId;
    private RecommendParam recommendParam;
    private CourseRecommend courseRecommend;
    /**
     * Maps a view id, as an Integer, to the View found under the current root view; filled by
     * _$_findCachedViewById.
     */
    private HashMap viewCache;

    public final String getLessonId() {
        return this.lessonId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study_info_audio;
    }

    /**
     * A loading indicator is shown for the request and hidden on both success and failure. Only a
     * non-null payload reaches bindDetail.
     */
    private final void loadLessonDetail() {
        showLoading();
        ApiRequests.getLessonDetail(this.lessonId, this.studyId, getTitle2(), new BaseResultCallback<LessonDetailBean>() {
            @Override
            public void onSuccess(LessonDetailBean detailBean) {
                StudentInfoAudioFragment.this.hideLoading();
                if (detailBean != null) {
                    LessonDetail data = detailBean.getData();
                    if (data != null) {
                        StudentInfoAudioFragment.this.bindDetail(data);
                    }
                }
            }

            @Override
            public void onDealFail(String errorMsg, int errorCode) {
                Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
                StudentInfoAudioFragment.this.hideLoading();
            }
        });
    }

    private final void bindDetail(LessonDetail detail) {
        // Detail is bound only in audition mode or when the lesson state check passes. Otherwise
        // the previous page, recommendation and subject name stay as they were.
        if (this.detailAudition || detail.checkLessonStateOk()) {
            this.courseRecommend = detail.getCourseRecommend();
            CourseRecommend recommend = this.courseRecommend;
            // recommendParam is null when the detail has no recommendation; onPageFinished uses
            // exactly that to hide the recommendation block.
            this.recommendParam = recommend != null ? recommend.getRecommendParam() : null;
            ProgressScrollWebView webView = (ProgressScrollWebView) _$_findCachedViewById(R.id.wv_study_info);
            if (webView != null) {
                // The detail's content is loaded as the web view's URL.
                webView.setUrl(detail.getContent());
            }
            // An empty or null subject title keeps the name that came from the arguments.
            this.subjectName = TextUtils.isEmpty(detail.getSubjectTitle()) ? this.subjectName : detail.getSubjectTitle();
            detail.getTitle();
            detail.getSourceUrl();
            if (this.dailyWorkOpen == 1) {
            }
        }
    }

    private final boolean isVisibleOnScreen(View view) {
        // getGlobalVisibleRect returns false when no part of the view is on screen, so a visible
        // view scrolled fully off screen counts as not visible.
        return view != null && view.getVisibility() == View.VISIBLE && view.getGlobalVisibleRect(new Rect());
    }

    private final void initData() {
        // When arguments are missing, nothing is read and no request is made.
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.subjectName = bundle.getString("subject_name");
            // The key is read exactly as spelled here, so a caller must put the lesson id under
            // the same spelling.
            this.lessonId = bundle.getString("lessson_id");
            this.subjectId = bundle.getString("subject_id");
            this.subjectVersion = bundle.getString("subject_version");
            // Audition mode defaults to false and daily work to 0 when the keys are absent.
            this.detailAudition = bundle.getBoolean("detail_audition", false);
            this.dailyWorkOpen = bundle.getInt("daily_work_open", 0);
            bundle.getString("classNo");
            bundle.getString("termNum");
            this.chapterId = bundle.getString("chapter_id");
            this.spuId = bundle.getString("spu_id");
            this.studyId = bundle.getString("study_id");
            LogUtil.debug(getClassName2() + "<chapterId>" + this.chapterId + "<spuId>" + this.spuId + "<detail_audition>" + this.detailAudition);
            // The detail request runs on every call, including from reloadArguments, using the ids
            // just read.
            loadLessonDetail();
        }
    }

    private final void initListener() {
        // The fragment registers as a player listener and is removed again in onDestroy.
        PlayerController.getInstance().addPlayerViewLisener(this);
        // EventBus throws when the same subscriber registers twice, so the check keeps a repeated
        // initListener call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ((ProgressScrollWebView) _$_findCachedViewById(R.id.wv_study_info)).getWebview().setOnOverScrollListener(new CanScrollViewWebView.OnOverScrollListener() {

            // Reading progress is reported once past 40% and once past 80%, except in audition mode.
            @Override
            public final void onOverScrolled(CanScrollViewWebView canScrollViewWebView, boolean clampedY, int scrollY, float webContentHeight) {
                // Whether the web view is clamped at its bottom is passed on before the audition
                // check, so scroll hand-off works in audition mode too.
                WebViewScrollView scroll_view = (WebViewScrollView) StudentInfoAudioFragment.this._$_findCachedViewById(R.id.scroll_view);
                scroll_view.setIsWebViewOnBottom(clampedY);
                if (StudentInfoAudioFragment.this.detailAudition) {
                    return;
                }
                // webContentHeight is compared as a fraction of the content. At 0.45 only the 40%
                // report fires; if the first callback already reports 0.85, both reports fire in
                // that same call.
                if (StudentInfoAudioFragment.this.reached40Percent && webContentHeight > 0.4f) {
                    StudentInfoAudioFragment.this.reached40Percent = false;
                    Map<String, String> defaultMap = DataTrackUtil.buildAppPageParams("课程学习主页", "滑动至40%-60%");
                    Intrinsics.checkNotNullExpressionValue(defaultMap, "defaultMap");
                    defaultMap.put("subjectID", StudentInfoAudioFragment.this.subjectId);
                    defaultMap.put("lessonID", StudentInfoAudioFragment.this.getLessonId());
                    defaultMap.put("chapterID", StudentInfoAudioFragment.this.chapterId);
                    DataTrackUtil.trackPageSlideToBottom(defaultMap);
                    LogUtil.debug(StudentInfoAudioFragment.this.getClassName2() + "<滑动了40%>");
                }
                if (StudentInfoAudioFragment.this.reached80Percent && webContentHeight > 0.8f) {
                    StudentInfoAudioFragment.this.reached80Percent = false;
                    Map<String, String> defaultMap2 = DataTrackUtil.buildAppPageParams("课程学习主页", "滑动至80%-100%");
                    Intrinsics.checkNotNullExpressionValue(defaultMap2, "defaultMap");
                    defaultMap2.put("subjectID", StudentInfoAudioFragment.this.subjectId);
                    defaultMap2.put("lessonID", StudentInfoAudioFragment.this.getLessonId());
                    defaultMap2.put("chapterID", StudentInfoAudioFragment.this.chapterId);
                    DataTrackUtil.trackPageSlideToBottom(defaultMap2);
                    LogUtil.debug(StudentInfoAudioFragment.this.getClassName2() + "<滑动了80%>");
                }
            }
        });
        // Size the web view to the visible scroll container once it is laid out.
        ((ProgressScrollWebView) _$_findCachedViewById(R.id.wv_study_info)).post(new Runnable() {

            @Override
            public final void run() {
                // The posted runnable runs later, so the web view is looked up again in case the
                // fragment's view is already gone.
                if (((ProgressScrollWebView) StudentInfoAudioFragment.this._$_findCachedViewById(R.id.wv_study_info)) != null) {
                    ProgressScrollWebView wv_study_info = (ProgressScrollWebView) StudentInfoAudioFragment.this._$_findCachedViewById(R.id.wv_study_info);
                    Intrinsics.checkNotNullExpressionValue(wv_study_info, "wv_study_info");
                    ViewGroup.LayoutParams layoutParams = wv_study_info.getLayoutParams();
                    LinearLayout scroll_container = (LinearLayout) StudentInfoAudioFragment.this._$_findCachedViewById(R.id.scroll_container);
                    Intrinsics.checkNotNullExpressionValue(scroll_container, "scroll_container");
                    // The height is read inside post, after layout, so the container's measured
                    // height is not still zero. The web view then gets exactly the container's
                    // height.
                    layoutParams.height = scroll_container.getHeight();
                    ProgressScrollWebView wv_study_info2 = (ProgressScrollWebView) StudentInfoAudioFragment.this._$_findCachedViewById(R.id.wv_study_info);
                    Intrinsics.checkNotNullExpressionValue(wv_study_info2, "wv_study_info");
                    wv_study_info2.setLayoutParams(layoutParams);
                }
            }
        });
        WebViewScrollView scroll_view = (WebViewScrollView) _$_findCachedViewById(R.id.scroll_view);
        if (scroll_view != null) {
            scroll_view.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

                @Override
                public final void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // On each outer scroll, the scroll view learns whether the recommendation
                    // block is on screen.
                    WebViewScrollView scroll_view = (WebViewScrollView) StudentInfoAudioFragment.this._$_findCachedViewById(R.id.scroll_view);
                    StudentInfoAudioFragment studentInfoAudioFragment = StudentInfoAudioFragment.this;
                    LinearLayout ll_recommend_bg = (LinearLayout) studentInfoAudioFragment._$_findCachedViewById(R.id.ll_recommend_bg);
                    Intrinsics.checkNotNullExpressionValue(ll_recommend_bg, "ll_recommend_bg");
                    scroll_view.setIsOthersLayoutShow(studentInfoAudioFragment.isVisibleOnScreen(ll_recommend_bg));
                }
            });
        }
    }

    private final void initView() {
        ImageView iv_recommend = (ImageView) _$_findCachedViewById(R.id.iv_recommend);
        if (iv_recommend != null) {
            iv_recommend.setOnClickListener(this);
        }
        ProgressScrollWebView wv_study_info = (ProgressScrollWebView) _$_findCachedViewById(R.id.wv_study_info);
        if (wv_study_info != null) {
            wv_study_info.setPreverntHijack(true);
        }
        ProgressScrollWebView wv_study_info2 = (ProgressScrollWebView) _$_findCachedViewById(R.id.wv_study_info);
        if (wv_study_info2 != null) {
            // Setting this client replaces any client the web view had; its only added behaviour
            // is the recommendation handling after a page finishes.
            wv_study_info2.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    Intrinsics.checkNotNullParameter(view, "view");
                    Intrinsics.checkNotNullParameter(url, "url");
                    super.onPageFinished(view, url);
                    // The recommendation is shown only after the page finishes loading, and only
                    // if bindDetail found one.
                    if (StudentInfoAudioFragment.this.recommendParam == null) {
                        StudentInfoAudioFragment studentInfoAudioFragment = StudentInfoAudioFragment.this;
                        LinearLayout ll_recommend_bg = (LinearLayout) studentInfoAudioFragment._$_findCachedViewById(R.id.ll_recommend_bg);
                        studentInfoAudioFragment.setViewVisibility(ll_recommend_bg, View.GONE);
                        return;
                    }
                    StudentInfoAudioFragment studentInfoAudioFragment = StudentInfoAudioFragment.this;
                    LinearLayout ll_recommend_bg = (LinearLayout) studentInfoAudioFragment._$_findCachedViewById(R.id.ll_recommend_bg);
                    studentInfoAudioFragment.setViewVisibility(ll_recommend_bg, View.VISIBLE);
                    CourseRecommend recommend = StudentInfoAudioFragment.this.courseRecommend;
                    // The recommendation image is loaded with a corner radius of 8; with no
                    // courseRecommend, a null image is passed.
                    GlideUtils.loadRoundedImageFromContext(StudentInfoAudioFragment.this.getContext(), recommend != null ? recommend.getImage() : null, (ImageView) StudentInfoAudioFragment.this._$_findCachedViewById(R.id.iv_recommend), 8);
                }
            });
        }
    }

    @Override
    protected void initView3(View view) {
        // initData runs last, so the listeners and the web view client are already in place when
        // the detail request sets the page URL.
        initListener();
        initView();
        initData();
    }

    /**
     * Replaces the arguments and reruns initData, which rereads every field and requests the
     * detail again.
     */
    public final void reloadArguments(Bundle arguments) {
        Intrinsics.checkNotNullParameter(arguments, "bundle");
        setArguments(arguments);
        initData();
    }

    @Override
    public void onNonNext(boolean enableNext) {
    }

    @Override
    public void onNonPrevious(boolean enablePrevious) {
    }

    @Override
    public void onPlaySeeTheGraphicChange(boolean playSeeTheGraphic) {
    }

    @Override
    public void onPlaybackProgressChanged(long position, long duration) {
    }

    @Override
    public void onPlaybackSpeedChanged(float speed) {
    }

    @Override
    public void onPlaybackStateChanged(int state) {
    }

    @Override
    public void onClassModelChanged(AudioItem audioItem) {
        // A reload happens only for a non-null item whose id differs from the current lesson and
        // whose version is "0". For example, the same lesson id arriving again causes no request.
        if (audioItem != null && !Intrinsics.areEqual(this.lessonId, audioItem.getId()) && TextUtils.equals(audioItem.getVersion(), "0")) {
            this.lessonId = audioItem.getId();
            loadLessonDetail();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "view");
        // A repeated tap is still tracked but does nothing else.
        if (FastClickUtil.isRepeatClickLogged(v.getId())) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.iv_recommend) {
            // The stored recommendParam is handed to the router; the image is only shown when it
            // is non-null.
            JumpRouter.jumpRecommend(getContext(), this.recommendParam);
            DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("", "课程学习主页", "课程推荐位"));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        PlayerController.getInstance().removePlayerViewListener(this);
        // The web view is normally released in onDestroyView. This lookup reaches it only if the
        // view still exists.
        if (((ProgressScrollWebView) _$_findCachedViewById(R.id.wv_study_info)) != null) {
            ((ProgressScrollWebView) _$_findCachedViewById(R.id.wv_study_info)).toReleaseWebview();
        }
        // Unregistering here balances the guarded registration in initListener.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume, this fragment's class name is given to the floating player manager.
        FloatingManager.get().attachClassName(getClassName2());
    }

    /**
     * Delivered on the main thread for each posted VideoInfoBean. Unlike onClassModelChanged, it
     * reloads without comparing ids.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void refreshCourse(VideoInfoBean video) {
        Intrinsics.checkNotNullParameter(video, "video");
        this.lessonId = video.getLessonId();
        loadLessonDetail();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.debug(getClassName2() + "<setUserVisibleHint>" + isVisibleToUser);
        if (isVisibleToUser) {
            // Each time the fragment becomes visible, the player is asked for the course detail
            // with the current ids, passing "1" in audition mode and "2" otherwise. The current
            // player is then hidden.
            PlayerController.getInstance().requestCoursePlayerDetail(false, this.subjectId, this.subjectVersion, "0", this.detailAudition ? "1" : "2", this.lessonId, this.chapterId, this.subjectName, this.studyId, this.dailyWorkOpen);
            PlayerController.getInstance().hideCurrentPlayer(true);
        }
    }

    public void _$_clearFindViewByIdCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * A null lookup result is stored too, but a null is read back as a miss, so that id is
     * searched again on the next call. Without a root view, null is returned and nothing is
     * cached.
     */
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // The web view is released while the fragment's view can still be reached.
        ProgressScrollWebView webView = (ProgressScrollWebView) _$_findCachedViewById(R.id.wv_study_info);
        if (webView != null) {
            webView.toReleaseWebview();
        }
        super.onDestroyView();
        // The cache is cleared after the view is torn down, so a recreated view never gets views
        // from the old root.
        _$_clearFindViewByIdCache();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The arguments bundle is empty, so initData finds every key absent: the ids are null and
         * audition is off until reloadArguments supplies real values.
         */
        public final StudentInfoAudioFragment newInstance() {
            StudentInfoAudioFragment studentInfoFragment = new StudentInfoAudioFragment();
            studentInfoFragment.setArguments(new Bundle());
            return studentInfoFragment;
        }
    }
}
