/*
 * Shows one lesson as a video player above the lesson's web content, with next and previous
 * navigation through the lesson's video list, resume from saved progress, progress uploads and
 * analytics events. initView3 wires listeners and views, reads the arguments and builds the
 * player. Reading the arguments requests the lesson detail, and its result loads the video list,
 * the page content and the saved progress, which finally sets the URL and starts playback. Moving
 * to another video goes through loadCurrentVideo, which swaps the URL and requests that lesson's
 * detail, so the chain runs again. The fields are state shared by these asynchronous callbacks,
 * the player listeners and the dialogs, and visible together with trafficDialogResult decides
 * whether playback may begin.
 */
package com.seltavia.ui.study.fragment;

import android.content.Context;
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
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;
import com.seltavia.R;
import com.seltavia.audio.AudioItem;
import com.seltavia.audio.AudioPlayer;
import com.seltavia.audio.PlayerListenerAdapter;
import com.seltavia.base.binding.CourseMarker;
import com.seltavia.glide.GlideUtils;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.net.listener.network.NetworkMonitor;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.DateUtil;
import com.seltavia.util.FastClickUtil;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.LogUtil;
import com.seltavia.util.ProgressChecker;
import com.seltavia.util.ToastUtil;
import com.seltavia.model.learn.common.CommonBean;
import com.seltavia.model.learn.common.CommonData;
import com.seltavia.model.learn.learn_lesson.CourseRecommend;
import com.seltavia.model.learn.learn_lesson.LessonDetail;
import com.seltavia.model.learn.learn_lesson.LessonDetailBean;
import com.seltavia.model.learn.learn_lesson.LessonVideoListBean;
import com.seltavia.model.learn.learn_lesson.LessonVideoListModel;
import com.seltavia.model.learn.learn_lesson.RecommendParam;
import com.seltavia.model.learn.learn_lesson.VideoInfoBean;
import com.seltavia.ui.base.BaseFragment;
import com.seltavia.ui.learn_detail.PurchaseInfoActivity;
import com.seltavia.widget.dialog.CommonDialog;
import com.seltavia.widget.playerview.IPlayerView;
import com.seltavia.widget.playerview.PlayerController;
import com.seltavia.widget.videoview.IctVideoView;
import com.seltavia.widget.videoview.ScreenListener;
import com.seltavia.widget.videoview.VideoCompleteView;
import com.seltavia.widget.videoview.VideoControlView;
import com.seltavia.widget.videoview.VideoErrorView;
import com.seltavia.widget.videoview.VideoGestureView;
import com.seltavia.widget.videoview.VideoGuideView;
import com.seltavia.widget.videoview.VideoPrepareView;
import com.seltavia.widget.videoview.VideoStandardVideoController;
import com.seltavia.widget.videoview.VideoTitleView;
import com.seltavia.widget.views.CanScrollViewWebView;
import com.seltavia.widget.views.ProgressScrollWebView;
import com.seltavia.widget.views.WebViewScrollView;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers itself with PlayerController and AudioPlayer in initListener and removes both in
 * onDestroyView; the audio listener and the STATE_PLAYING branch keep audio and video from playing
 * at the same time.
 */
public final class StudentInfoVideoFragment extends BaseFragment<CourseMarker> implements View.OnClickListener, IPlayerView {
    
    /**
     * Entry point for creating the fragment; instances it builds start with an empty arguments
     * Bundle.
     */
    public static final Factory FACTORY = new Factory(null);
    private ScreenListener screenListener;
    private VideoTitleView titleView;
    private VideoControlView controlView;
    /**
     * Holds the open mobile-data dialog's result LiveData until an answer arrives, then is
     * cleared; while it is non-null, loadPlayProgress sets no URL and showTrafficDialog opens no
     * second dialog.
     */
    private MutableLiveData<Integer> trafficDialogResult;
    /**
     * Fraction of the video, from 0 to 1, where playback resumes; loadPlayProgress fills it from
     * the server and STATE_PREPARED applies it, while zero means start from the beginning.
     */
    private double seekRatio;
    /**
     * Time in ms of the last successful progress upload, used by reportProgress to throttle; it
     * starts at 0, so the first upload passes the check.
     */
    private long lastReportTime;
    /**
     * Lazy map from view id to View behind _$_findCachedViewById, emptied in onDestroyView.
     */
    private HashMap viewCache;
    private String lessonId;
    private String lessonTitle;
    private String subjectName;
    private String subjectId;
    private String classNo;
    private String termNum;
    private String subjectVersion;
    private int dailyWorkOpen;
    /**
     * Set from the lesson detail; when null, the recommendation block is hidden after the page
     * loads, and when set it is passed to jumpRecommend on a click.
     */
    private RecommendParam recommendParam;
    /**
     * True in trial mode: analytics events are skipped, the video list is requested with type 1,
     * the lesson-state check in applyLessonDetail is bypassed, and the end of a video shows the
     * purchase dialog instead of the next-lesson one.
     */
    private boolean audition;
    private CourseRecommend courseRecommend;
    private String chapterId;
    private String spuId;
    /**
     * Last value passed to setUserVisibleHint; playback only auto-starts while it is true, and a
     * video that reaches the playing state while it is false is paused at once.
     */
    private boolean visible;
    /**
     * Study record id; when empty, saved progress is not fetched and neither progress nor
     * completion points are uploaded.
     */
    private String studyId;
    /**
     * Ordered videos of the lesson, replaced by loadVideoList; every navigation index comes from
     * findVideoIndex on this list.
     */
    private List<VideoInfoBean> videoList = new ArrayList<VideoInfoBean>();
    /**
     * The video currently loaded in the player; next, previous and the end dialog replace it, and
     * applyLessonDetail refills it when it belongs to another lesson.
     */
    private VideoInfoBean videoInfo = new VideoInfoBean();
    /**
     * One-shot flags for the 40% and 80% web scroll events: true means not yet sent. Each is set
     * false on its first send and never set back in this class, so each event fires at most once
     * per instance.
     */
    private boolean reached80 = true;
    private boolean reached40 = true;
    /**
     * Decides at which percentages a completion point is reported; initData sets its thresholds,
     * and it is reset whenever a lesson detail is applied or a replay starts.
     */
    private final ProgressChecker progressOptions = new ProgressChecker();
    /**
     * Player state listener added to the video view in initPlayer and removed by
     * clearOnStateChangeListeners in onDestroyView.
     */
    private final VideoView.SimpleOnStateChangeListener playStateListener = new VideoView.SimpleOnStateChangeListener() {
        @Override
        public void onPlayStateChanged(int playState) {
            int index;
            switch (playState) {
                case VideoView.STATE_PREPARED:
                    // Seeks only for a ratio strictly between 0 and 1: with a duration of 600000
                    // ms and a ratio of 0.25 it seeks to 150000 ms, while 0, 1 or more leave
                    // playback where it starts.
                    if (seekRatio > 0.0 && seekRatio < 1.0) {
                        IctVideoView ictVideoView = (IctVideoView) _$_findCachedViewById(R.id.video_view);
                        if (ictVideoView != null) {
                            ictVideoView.seekTo((long) ((double) ((IctVideoView) _$_findCachedViewById(R.id.video_view)).getDuration() * seekRatio));
                        }
                    }
                    break;
                case VideoView.STATE_PLAYING:
                    //播放状态
                    if (!visible) {
                        // A video can reach the playing state while the fragment is hidden; it is
                        // paused and the control's start button reset so the control matches the
                        // paused player.
                        IctVideoView ictVideoView = (IctVideoView) _$_findCachedViewById(R.id.video_view);
                        if (ictVideoView != null) {
                            ictVideoView.pause();
                        }

                        if (controlView != null) {
                            controlView.setStartButton(false);
                        }
                    }

                    // Pauses background audio so only one stream plays; audioListener does the
                    // reverse when audio starts.
                    AudioPlayer audioPlayer = AudioPlayer.getInstance();
                    Intrinsics.checkNotNullExpressionValue(audioPlayer, "AudioPlayer.get()");
                    if (audioPlayer.isPlaying()) {
                        AudioPlayer.getInstance().pause();
                    }
                    break;
                case VideoView.STATE_PLAYBACK_COMPLETED:
                    //结束
                    if (audition) {
                        showTrialEndDialog();
                    } else {
                        // Offers the next video only if one follows the current one. With 3 videos
                        // and the current at index 1, 1 < 2, so the dialog offers index 2; at
                        // index 2 a no-next-lesson toast shows instead. A lesson id missing from
                        // the list resolves to index 0.
                        index = findVideoIndex(videoInfo.getLessonId());
                        if (videoList.size() > 0 && index < videoList.size() - 1) {
                            showWatchEndDialog(index + 1);
                        } else {
                            ToastUtil.showToastSafe(getString(R.string.stud_next_no_lesson));
                        }
                    }
                    break;
            }
        }

        @Override
        public void onPlayerStateChanged(int playerState) {
            // Outside trial mode, each entry into full screen sends a full-screen click event with
            // the lesson ids and a full-screen page view.
            if (playerState == VideoView.PLAYER_FULL_SCREEN && !audition) {
                Map<String, String> map = DataTrackUtil.buildTabContentParams("视频详情页",
                        "长投学堂APP", "全屏", "videodetail",
                        "Full_screen", "", "learning");
                Intrinsics.checkNotNullExpressionValue(map, "clickMap");
                map.put("pageTitle", "视频详情页");
                map.put("chapterId", chapterId);
                map.put("lessonId", lessonId);
                map.put("subjectId", subjectId);
                map.put("classNo", classNo);
                map.put("termNum", termNum);
                DataTrackUtil.trackButtonClick(map);
                DataTrackUtil.trackPageView(DataTrackUtil.buildPageTitleModuleParams("全屏播放页",
                        "长投学堂APP", "Fullscreen", "learning"));
            }
        }
    };
    /**
     * Audio listener registered in initListener and removed in onDestroyView; only onPlayerStart
     * adds behaviour beyond the base class.
     */
    private final PlayerListenerAdapter audioListener = new PlayerListenerAdapter() {
        @Override
        public void onCompletion() {
            super.onCompletion();
        }

        @Override
        public void onPlayerPause() {
            super.onPlayerPause();
        }

        @Override
        public void onPlayerStart() {
            super.onPlayerStart();
            // Starting audio pauses a video that is playing; STATE_PLAYING in playStateListener
            // pauses audio in the same way.
            IctVideoView ictVideoView = (IctVideoView) _$_findCachedViewById(R.id.video_view);
            if (ictVideoView != null && ictVideoView.isPlaying()) {
                ictVideoView.pause();
            }

        }
    };

    /**
     * Returns the position of the first video whose lesson id equals targetLessonId, compared with
     * TextUtils.equals, so two nulls match. It returns 0 both for an empty list and when nothing
     * matches, so a result of 0 does not show that the first video is current.
     */
    private final int findVideoIndex(String targetLessonId) {
        Collection<?> list = (Collection<?>) videoList;
        boolean empty;
        if (list != null && !list.isEmpty()) {
            empty = false;
        } else {
            empty = true;
        }

        if (empty) {
            return 0;
        } else {
            Iterator<VideoInfoBean> iterator = videoList.iterator();
            int result = 0;
            int position = 0;

            while (iterator.hasNext()) {
                VideoInfoBean item = iterator.next();
                if (TextUtils.equals((CharSequence) item.getLessonId(), (CharSequence) targetLessonId)) {
                    result = position;
                    break;
                }

                ++position;
            }

            return result;
        }
    }

    /**
     * Builds a controller with its prepare, complete, error, title, control, gesture and guide
     * components and attaches it, together with playStateListener, to the video view; without a
     * context nothing is built. titleView and controlView are kept so other methods can update the
     * title and the navigation buttons.
     */
    private final void initPlayer() {
        Context context = this.getContext();
        if (context != null) {
            VideoStandardVideoController controller = new VideoStandardVideoController(context);
            VideoPrepareView prepareView = new VideoPrepareView(context);
            ImageView thumb = (ImageView) prepareView.findViewById(R.id.thumb);
            Intrinsics.checkNotNullExpressionValue(thumb, "prepareView.findViewById(R.id.thumb)");
            Glide.with(this).load("").into(thumb);
            controller.addControlComponent(prepareView);
            controller.addControlComponent(new VideoCompleteView(context));
            controller.addControlComponent(new VideoErrorView(context));
            this.titleView = new VideoTitleView(context);
            controller.addControlComponent(this.titleView);
            this.controlView = new VideoControlView(context);
            VideoControlView control = this.controlView;
            if (control != null) {
                control.showBottomProgress(false);
            }

            control = this.controlView;
            if (control != null) {
                control.setVideoControlListener(new VideoControlView.VideoControlListener() {
                    // Tracks only clicks on the speed button, and only outside trial mode; event
                    // names differ between full screen and normal view, and only the normal view
                    // adds chapter, lesson, subject, class and term ids.
                    @Override
                    public void setClickBuryPoint(int clickType) {
                        VideoControlView currentControl = controlView;
                        if (currentControl != null && clickType == currentControl.CLICK_SPEED && !audition) {
                            Map<String, String> clickMap = new LinkedHashMap<String, String>();
                            if (((IctVideoView) _$_findCachedViewById(R.id.video_view)).isFullScreen()) {
                                clickMap = DataTrackUtil.buildTabContentParams(
                                        "全屏播放页", "长投学堂APP", "点击切换倍速",
                                        "Fullscreen", "Double_speed",
                                        "", "learning");
                                Intrinsics.checkNotNullExpressionValue(clickMap, "DataUtil.getClickMapNew2\u2026                        )");
                                clickMap.put("pageTitle", "全屏播放页");
                            } else {
                                clickMap = DataTrackUtil.buildTabContentParams(
                                        "视频详情页",
                                        "长投学堂APP",
                                        "倍速",
                                        "videodetail",
                                        "doublespeed",
                                        "", "learning");
                                Intrinsics.checkNotNullExpressionValue(clickMap, "DataUtil.getClickMapNew2\u2026                        )");
                                clickMap.put("pageTitle", "视频详情页");
                                clickMap.put("chapterId", chapterId);
                                clickMap.put("lessonId", lessonId);
                                clickMap.put("subjectId", subjectId);
                                clickMap.put("classNo", classNo);
                                clickMap.put("termNum", termNum);
                            }
                            DataTrackUtil.trackButtonClick(clickMap);
                        }
                    }

                    // Tracks choosing 1.25x, 1.5x or 2.0x by exact float comparison; any other
                    // speed, such as 1.0x, sends nothing.
                    @Override
                    public void setSpeed(float speed) {
                        if (!audition) {
                            Map<String, String> clickMap;
                            if (speed == 1.25F) {
                                clickMap = DataTrackUtil.buildTabContentParams("全屏播放页",
                                        "长投学堂APP", "1.25倍速",
                                        "Fullscreen", "125_speed",
                                        "", "learning");
                                Intrinsics.checkNotNullExpressionValue(clickMap, "clickMap");
                                clickMap.put("pageTitle", "全屏播放页");
                                DataTrackUtil.trackButtonClick(clickMap);
                            } else if (speed == 2.0F) {
                                clickMap = DataTrackUtil.buildTabContentParams("全屏播放页",
                                        "长投学堂APP", "2.0倍速",
                                        "Fullscreen", "20_speed",
                                        "", "learning");
                                Intrinsics.checkNotNullExpressionValue(clickMap, "clickMap");
                                clickMap.put("pageTitle", "全屏播放页");
                                DataTrackUtil.trackButtonClick(clickMap);
                            } else if (speed == 1.5F) {
                                clickMap = DataTrackUtil.buildTabContentParams("全屏播放页",
                                        "长投学堂APP", "1.5倍速",
                                        "Fullscreen", "150speed",
                                        "", "learning");
                                Intrinsics.checkNotNullExpressionValue(clickMap, "clickMap");
                                clickMap.put("pageTitle", "全屏播放页");
                                DataTrackUtil.trackButtonClick(clickMap);
                            }
                        }

                    }

                    // Moves to the following video and reloads; at the last index nothing happens.
                    // Because an unknown lesson resolves to index 0, a current id missing from the
                    // list makes next go to index 1.
                    @Override
                    public void nextVideo() {

                        int index = findVideoIndex(videoInfo.getLessonId());
                        if (index < videoList.size() - 1) {
                            videoInfo = videoList.get(index + 1);
                            loadCurrentVideo();
                        }
                    }

                    // Moves to the preceding video; index 0, which also covers a lesson missing
                    // from the list, does nothing.
                    @Override
                    public void lastVideo() {
                        int index = findVideoIndex(videoInfo.getLessonId());
                        if (index > 0) {
                            videoInfo = videoList.get(index - 1);
                            loadCurrentVideo();
                        }
                    }

                    // Receives the playback fraction; zero is ignored, and nothing is reported
                    // while the video is paused. Each call passes the fraction as a two-decimal
                    // string to the throttled uploader, so 0.4567 becomes 0.46, and its whole
                    // percentage, 45 here, to progressOptions, which returns a completion point to
                    // report or null.
                    @Override
                    public void setProgress(double progress) {
                        if (((IctVideoView) _$_findCachedViewById(R.id.video_view)) != null) {
                            if (progress == 0.0) {
                                return;
                            }

                            IctVideoView videoView = (IctVideoView) _$_findCachedViewById(R.id.video_view);
                            Intrinsics.checkNotNullExpressionValue(videoView, "video_view");
                            if (videoView.isPlaying()) {
                                String formatted = String.format("%.2f", progress);
                                Intrinsics.checkNotNullExpressionValue(formatted, "java.lang.String.format(format, *args)");
                                reportProgress(formatted);
                                Integer uploadPoint = progressOptions.nextUploadPoint((int) (progress * (double) 100));
                                if (uploadPoint != null) {
                                    reportSpeed(uploadPoint);
                                }
                            }
                        }
                    }
                });
            }

            controller.addControlComponent(this.controlView);
            controller.addControlComponent(new VideoGestureView(context));
            controller.addControlComponent(new VideoGuideView(context));
            controller.setCanChangePosition(true);
            controller.setEnableInNormal(true);
            controller.setGestureEnabled(true);
            ((IctVideoView) _$_findCachedViewById(R.id.video_view)).setVideoController(controller);
            ((IctVideoView) _$_findCachedViewById(R.id.video_view)).addOnStateChangeListener(playStateListener);
        }
    }

    /**
     * True only when the view is VISIBLE and getGlobalVisibleRect finds some part of it on screen;
     * a null view gives false.
     */
    private final boolean isViewVisible(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            Rect rect = new Rect();
            return view.getGlobalVisibleRect(rect);
        } else {
            return false;
        }
    }

    @Override
    public void onPlaybackStateChanged(int state) {
    }

    @Override
    public void onPlaybackProgressChanged(long currentPosition, long duration) {
    }

    /**
     * Decides where playback resumes, then sets the URL. Without a studyId the video starts from
     * 0; otherwise the saved ratio is requested, and a failed request also falls back to 0. On
     * each path the URL is set only when the video is not already playing and no mobile-data
     * dialog is open, and playback starts only while the fragment is visible.
     */
    private final void loadPlayProgress() {
        if (TextUtils.isEmpty(this.studyId)) {
            this.seekRatio = 0.0D;
            IctVideoView videoView = (IctVideoView) this._$_findCachedViewById(R.id.video_view);
            Intrinsics.checkNotNullExpressionValue(videoView, "video_view");
            if (!videoView.isPlaying() && this.trafficDialogResult == null) {
                ((IctVideoView) this._$_findCachedViewById(R.id.video_view)).setUrl(this.videoInfo.getVideoUrl());
                if (this.visible) {
                    this.startPlayback();
                }
            }
        } else {
            // lessonId matches videoInfo's lesson id here, because applyLessonDetail refills
            // videoInfo whenever the two differ before calling this method.
            ApiRequests.getVideoProgress(this.getTitle2(), this.subjectId, this.subjectVersion, this.chapterId, lessonId, this.studyId, new BaseResultCallback<CommonBean>() {
                @Override
                public void onSuccess(CommonBean bean) {
                    CommonData data;
                    if (bean != null && (data = bean.getData()) != null) {
                        seekRatio = data.getProgress();
                        // The view is looked up again because the answer can arrive after the
                        // fragment's view is gone, when the lookup returns null.
                        if (_$_findCachedViewById(R.id.video_view) != null && !((IctVideoView) _$_findCachedViewById(R.id.video_view)).isPlaying() && trafficDialogResult == null) {
                            ((IctVideoView) _$_findCachedViewById(R.id.video_view)).setUrl(videoInfo.getVideoUrl());
                            if (visible) {
                                startPlayback();
                            }
                        }
                    }
                }

                @Override
                public void onDealFail(String errorMsg, int code) {
                    seekRatio = 0.0D;
                    if (_$_findCachedViewById(R.id.video_view) != null && !((IctVideoView) _$_findCachedViewById(R.id.video_view)).isPlaying() && trafficDialogResult == null) {
                        ((IctVideoView) _$_findCachedViewById(R.id.video_view)).setUrl(videoInfo.getVideoUrl());
                        if (visible) {
                            startPlayback();
                        }
                    }
                }
            });
        }
    }

    /**
     * Requests the video list with type 1 in trial mode and 2 otherwise, then refreshes the
     * navigation buttons; a failed request leaves an empty list, which updateNavButtons treats as
     * a single video.
     */
    private final void loadVideoList() {
        String listType;
        if (audition) {
            listType = "1";
        } else {
            listType = "2";
        }

        ApiRequests.getLessonVideoList(this.getTitle2(), this.subjectId, this.subjectVersion, this.studyId, listType, new BaseResultCallback<LessonVideoListModel>() {
            @Override
            public void onSuccess(LessonVideoListModel model) {
                LessonVideoListBean data;
                if (model != null && (data = model.getData()) != null) {
                    videoList = data.getSourceList();
                    updateNavButtons(videoInfo.getLessonId());
                }
            }

            @Override
            public void onDealFail(String errorMsg, int code) {
                videoList = new ArrayList<VideoInfoBean>();
                updateNavButtons(videoInfo.getLessonId());
            }
        });
    }

    /**
     * Chooses the button state from the current position: with 0 or 1 videos it calls
     * hitLastNextButton, at index 0 of several hitLastButton, at the last index hitNextButton, and
     * in between showLastNextButton. With 3 videos, index 0 gives hitLastButton, 1 gives
     * showLastNextButton and 2 gives hitNextButton.
     */
    private final void updateNavButtons(String currentLessonId) {
        int index = this.findVideoIndex(currentLessonId);
        if (index == 0) {
            if (this.videoList.size() - 1 <= 0) {
                VideoControlView control = this.controlView;
                if (control != null) {
                    control.hitLastNextButton();
                }
            } else {
                VideoControlView control = this.controlView;
                if (control != null) {
                    control.hitLastButton();
                }
            }
        } else if (index == this.videoList.size() - 1) {
            VideoControlView control = this.controlView;
            if (control != null) {
                control.hitNextButton();
            }
        } else {
            VideoControlView control = this.controlView;
            if (control != null) {
                control.showLastNextButton();
            }
        }
    }

    /**
     * Shown when a trial video ends. A result of 2 opens the purchase screen with spu_id and
     * after_audition set; any other result, including null, calls finish.
     */
    private final void showTrialEndDialog() {
        MutableLiveData dialogResult = CommonDialog.showTipForBusDoubleBtn(this.getContext(), "试学结束", "试学结束，是否立即购买？", "再想想", "去购买");
        if (dialogResult != null) {
            dialogResult.observeForever(new Observer<Integer>() {
                @Override
                public final void onChanged(Integer result) {
                    if (result != null && result == 2) {
                        Bundle bundle = new Bundle();
                        bundle.putString("spu_id", spuId);
                        bundle.putBoolean("after_audition", true);
                        JumpRouter.startActivityWithBundle(getContext(), PurchaseInfoActivity.class, bundle);
                    } else {
                        StudentInfoVideoFragment.this.finish();
                    }
                }
            });
        }

    }

    /**
     * Asks whether to continue with the videoList entry at nextIndex, which the caller has already
     * checked exists. A result of 2 loads that video and, outside trial mode, tracks the choice;
     * any other result replays the current video.
     */
    private final void showWatchEndDialog(final int nextIndex) {
        Map<String, String> clickMap;
        if (!audition) {
            clickMap = DataTrackUtil.buildTabContentParams(
                    "全屏播放页", "长投学堂APP", "观看结束", "Fullscreen",
                    "End_viewing", "", "learning");
            Intrinsics.checkNotNullExpressionValue(clickMap, "clickMap");
            clickMap.put("pageTitle", "全屏播放页");
            DataTrackUtil.trackButtonView(clickMap);
        }
        MutableLiveData dialogResult = CommonDialog.showTipForBusDoubleBtn(this.getContext(), "温馨提示", "观看结束，是否继续播放？", "重新观看", "播放下一节");
        if (dialogResult != null) {
            dialogResult.observeForever(new Observer<Integer>() {
                @Override
                public final void onChanged(Integer result) {
                    if (result != null && result == 2) {
                        videoInfo = videoList.get(nextIndex);
                        loadCurrentVideo();
                        if (!StudentInfoVideoFragment.this.audition) {
                            Map<String, String> continueMap = DataTrackUtil.buildTabContentParams(
                                    "全屏播放页", "长投学堂APP", "继续播放", "Fullscreen",
                                    "Continue_playing", "", "learning");
                            Intrinsics.checkNotNullExpressionValue(continueMap, "clickMap");
                            continueMap.put("pageTitle", "全屏播放页");
                            DataTrackUtil.trackButtonClick(continueMap);
                        }
                    } else {
                        // Resetting seekRatio keeps a later STATE_PREPARED from seeking back to
                        // the saved point, and resetting progressOptions lets completion points be
                        // reported again during the replay.
                        seekRatio = 0.0D;
                        progressOptions.reset();
                        IctVideoView videoView = (IctVideoView) _$_findCachedViewById(R.id.video_view);
                        if (videoView != null) {
                            videoView.replay(true);
                        }
                    }

                }
            });
        }
    }

    /**
     * Asks before playing over mobile data; outside trial mode it first tracks the dialog view. A
     * result of 2 starts the video and tracks the confirmation, any other answer leaves it
     * stopped.
     */
    private final void showTrafficDialog() {
        if (this.trafficDialogResult == null) {
            Map<String, String> clickMap;
            if (!audition) {
                clickMap = DataTrackUtil.buildTabContentParams("视频详情页",
                        "长投学堂APP", "流量播放", "videodetail",
                        "Traffic_playback", "", "learning");
                Intrinsics.checkNotNullExpressionValue(clickMap, "clickMap");
                clickMap.put("pageTitle", "视频详情页");
                clickMap.put("chapterId", chapterId);
                clickMap.put("lessonId", lessonId);
                clickMap.put("subjectId", subjectId);
                clickMap.put("classNo", classNo);
                clickMap.put("termNum", termNum);
                DataTrackUtil.trackButtonView(clickMap);
            }

            // The LiveData is stored before observing, so the pending dialog blocks
            // loadPlayProgress and a second call here from the moment it opens.
            this.trafficDialogResult = CommonDialog.showTipForBusDoubleBtn(this.getContext(), "温馨提示", "当前为非Wifi网络\n是否继续使用流量播放？", "取消", "确定");
            MutableLiveData dialogResult = this.trafficDialogResult;
            if (dialogResult != null) {
                dialogResult.observeForever(new Observer<Integer>() {
                    @Override
                    public final void onChanged(Integer result) {
                        if (result != null && result == 2) {
                            IctVideoView videoView = (IctVideoView) _$_findCachedViewById(R.id.video_view);
                            if (videoView != null) {
                                videoView.start();
                            }

                            if (!audition) {
                                Map<String, String> confirmMap = DataTrackUtil.buildTabContentParams("视频详情页",
                                        "长投学堂APP", "确认流量播放", "videodetail",
                                        "Confirm_Trafficplayback", "", "learning");
                                Intrinsics.checkNotNullExpressionValue(confirmMap, "clickMap");
                                confirmMap.put("pageTitle", "视频详情页");
                                confirmMap.put("chapterId", chapterId);
                                confirmMap.put("lessonId", lessonId);
                                confirmMap.put("subjectId", subjectId);
                                confirmMap.put("classNo", classNo);
                                confirmMap.put("termNum", termNum);
                                DataTrackUtil.trackButtonClick(confirmMap);
                            }
                        }

                        // Cleared after any answer, cancel included, so a later load may set the
                        // URL and this dialog may open again.
                        trafficDialogResult = null;
                    }
                });
            }
        }

    }

    /**
     * Switches the player to videoInfo: updates the title, releases the old source before setting
     * the new URL, updates the buttons and starts playback, then adopts the video's lesson id and
     * requests that lesson's detail. lessonId must change before loadLessonDetail because the
     * request reads it; videoInfo is also posted on the default EventBus.
     */
    private final void loadCurrentVideo() {
        VideoTitleView title = this.titleView;
        if (title != null) {
            title.setTitle(this.videoInfo.getTitle());
        }

        ((IctVideoView) this._$_findCachedViewById(R.id.video_view)).release();
        ((IctVideoView) this._$_findCachedViewById(R.id.video_view)).setUrl(this.videoInfo.getVideoUrl());
        this.updateNavButtons(this.videoInfo.getLessonId());
        this.startPlayback();
        lessonId = this.videoInfo.getLessonId();
        this.loadLessonDetail();
        EventBus.getDefault().post(this.videoInfo);
    }

    /**
     * Reports a completion point for the current lesson with the fixed argument 1, through
     * SilentCallback, which ignores the outcome; nothing is sent without a studyId.
     */
    private final void reportSpeed(int uploadPoint) {
        if (!TextUtils.isEmpty(this.studyId)) {
            ApiRequests.reportChapterDone(this.subjectId, this.subjectVersion, this.chapterId, lessonId, "1", uploadPoint, this.studyId, this.getTitle2(), new SilentCallback());
        }
    }

    private final void reportProgress(String progress) {
        if (!TextUtils.isEmpty(this.studyId)) {
            Date now = DateUtil.currentDateTime();
            Intrinsics.checkNotNullExpressionValue(now, "DateUtils.getNowDate()");
            // 距上次上报超过 5 秒才再次上报
            if (now.getTime() - this.lastReportTime > 5000L) {
                ApiRequests.uploadVideoProgress(this.getTitle2(), this.subjectId, this.subjectVersion, this.chapterId, lessonId, progress, this.studyId, new BaseResultCallback<CommonBean>() {
                    @Override
                    public void onSuccess(CommonBean bean) {
                        Date date = DateUtil.currentDateTime();
                        Intrinsics.checkNotNullExpressionValue(date, "DateUtils.getNowDate()");
                        // The throttle clock takes the success time, not the request time, and a
                        // failure leaves it unchanged, so after a failed upload the next tick may
                        // send again. With a last success at 10000 ms, a tick at 14000 ms is
                        // skipped and one at 15001 ms uploads.
                        lastReportTime = date.getTime();
                    }

                    @Override
                    public void onDealFail(String errorMsg, int code) {
                    }
                });
            }
        }

    }

    /**
     * Callers set the URL before calling this; on Wi-Fi the view is released and then started, and
     * on any other network the choice goes to showTrafficDialog.
     */
    private final void startPlayback() {
        // Wifi 下直接播放，否则先询问是否使用流量
        if (PlayerUtils.getNetworkType(getContext()) == PlayerUtils.NETWORK_WIFI) {
            IctVideoView videoView = (IctVideoView) _$_findCachedViewById(R.id.video_view);
            if (videoView != null) {
                videoView.release();
            }
            IctVideoView startView = (IctVideoView) _$_findCachedViewById(R.id.video_view);
            if (startView != null) {
                startView.start();
            }
        } else {
            showTrafficDialog();
        }
    }

    /**
     * Shows the loading state and fetches the detail for lessonId; the loading state is hidden on
     * both outcomes, and only a non-null detail is applied.
     */
    private final void loadLessonDetail() {
        showLoading();
        ApiRequests.getLessonDetail(lessonId, studyId, getTitle2(), new BaseResultCallback<LessonDetailBean>() {
            @Override
            public void onSuccess(LessonDetailBean bean) {
                hideLoading();
                if (bean != null) {
                    LessonDetail data = bean.getData();
                    if (data != null) {
                        applyLessonDetail(data);
                    }
                }
            }

            @Override
            public void onDealFail(String errorMsg, int code) {
                Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
                hideLoading();
            }
        });
    }

    /**
     * Outside trial mode, a detail that fails checkLessonStateOk is ignored entirely, so the
     * player, list and page keep their earlier state. Otherwise it resets progress tracking,
     * reloads the video list, stores the recommendation for the page hook and click handler, loads
     * the page content, and keeps the earlier subjectName when the detail has no subject title.
     */
    private final void applyLessonDetail(LessonDetail detail) {
        if (!audition && !detail.checkLessonStateOk()) {
            return;
        }
        progressOptions.reset();
        loadVideoList();
        CourseRecommend recommend = detail.getCourseRecommend();
        courseRecommend = recommend;
        recommendParam = recommend != null ? recommend.getRecommendParam() : null;
        ProgressScrollWebView webView = (ProgressScrollWebView) _$_findCachedViewById(R.id.wv_study_info);
        if (webView != null) {
            webView.setUrl(detail.getContent());
        }
        subjectName = TextUtils.isEmpty(detail.getSubjectTitle()) ? subjectName : detail.getSubjectTitle();
        lessonTitle = detail.getTitle();
        detail.getSourceUrl();
        VideoInfoBean current = this.videoInfo;
        // videoInfo is refilled from the detail when it has no lesson id, as on the first load, or
        // names another lesson, as after onClassModelChanged; after loadCurrentVideo the ids
        // already match and it is left as is.
        if (TextUtils.isEmpty(current != null ? current.getLessonId() : null)
                || !TextUtils.equals(this.videoInfo != null ? this.videoInfo.getLessonId() : null, lessonId)) {
            this.videoInfo.setLessonId(lessonId);
            this.videoInfo.setVideoUrl(detail.getVideoUrl());
            this.videoInfo.setTitle(detail.getTitle());
            this.videoInfo.setChapterId(this.chapterId);
        }
        // Runs after videoInfo is settled so the URL it sets belongs to this lesson.
        loadPlayProgress();
        VideoTitleView title = titleView;
        if (title != null) {
            title.setTitle(lessonTitle);
        }
        String.valueOf(detail.getLessonId());
        if (dailyWorkOpen == 1) {
        }
    }

    /**
     * Current lesson id for callers outside the fragment; it follows video navigation and
     * onClassModelChanged.
     */
    public final String getLessonId2() {
        return this.lessonId;
    }

    /**
     * Replaces the arguments and re-reads them, which overwrites the fields from the new Bundle
     * and starts a fresh lesson detail request.
     */
    public final void setArgumentsBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        this.setArguments(bundle);
        this.initData();
    }

    /**
     * Copies the arguments into fields, reading the lesson id from key lessson_id, and requests
     * the lesson detail; with no arguments the fields keep their values and no request is made.
     * The progress thresholds are set on every call, including repeat calls from
     * setArgumentsBundle.
     */
    private final void initData() {
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            this.subjectName = arguments.getString("subject_name");
            this.lessonId = arguments.getString("lessson_id");
            this.subjectId = arguments.getString("subject_id");
            this.subjectVersion = arguments.getString("subject_version");
            this.audition = arguments.getBoolean("detail_audition", false);
            this.dailyWorkOpen = arguments.getInt("daily_work_open", 0);
            this.classNo = arguments.getString("classNo");
            this.termNum = arguments.getString("termNum");
            this.chapterId = arguments.getString("chapter_id");
            this.spuId = arguments.getString("spu_id");
            this.studyId = arguments.getString("study_id");
            LogUtil.debug(this.getClassName2() + "<chapterId>" + this.chapterId + "<spuId>" + this.spuId + "<detail_audition>" + this.audition);
            this.loadLessonDetail();
        }

        // Completion points sit at 50, 80, 90 and 100 percent, with 50 as the first one.
        this.progressOptions.setThresholds(kotlin.collections.CollectionsKt.listOf(new Integer[]{50, 80, 90, 100}));
        this.progressOptions.setInitialThreshold(50);
    }

    /**
     * Registers player, audio, screen, scroll and layout listeners. onDestroyView undoes the
     * player, audio, screen, network and web view ones.
     */
    private final void initListener() {
        PlayerController.getInstance().addPlayerViewLisener(this);
        AudioPlayer.getInstance().addOnPlayEventListener(this.audioListener);
        // Screen events: the video pauses when the screen turns on or off, turning off also mutes
        // it, and onUserPresent unmutes it without resuming playback.
        ScreenListener listener = new ScreenListener(this.getContext());
        this.screenListener = listener;
        if (listener != null) {
            listener.begin(new ScreenListener.ScreenStateListener() {
                @Override
                public void onScreenOn() {
                    IctVideoView videoView = (IctVideoView) _$_findCachedViewById(R.id.video_view);
                    if (videoView != null) {
                        videoView.pause();
                    }

                }

                @Override
                public void onScreenOff() {
                    IctVideoView videoView = (IctVideoView) _$_findCachedViewById(R.id.video_view);
                    if (videoView != null) {
                        videoView.pause();
                    }

                    videoView = (IctVideoView) _$_findCachedViewById(R.id.video_view);
                    if (videoView != null) {
                        videoView.setMute(true);
                    }

                }

                @Override
                public void onUserPresent() {
                    IctVideoView videoView = (IctVideoView) _$_findCachedViewById(R.id.video_view);
                    if (videoView != null) {
                        videoView.setMute(false);
                    }

                }
            });
        }

        ProgressScrollWebView studyInfo = (ProgressScrollWebView) this._$_findCachedViewById(R.id.wv_study_info);
        Intrinsics.checkNotNullExpressionValue(studyInfo, "wv_study_info");
        // Each over-scroll tells the outer scroll view whether the web view is at its bottom and,
        // outside trial mode, sends the 40% and 80% slide events once each. A first scrollRatio of
        // 0.85 passes both checks and sends both events in the same call.
        studyInfo.getWebview().setOnOverScrollListener(new CanScrollViewWebView.OnOverScrollListener() {
            @Override
            public final void onOverScrolled(CanScrollViewWebView webView, boolean onBottom, int scrollY, float scrollRatio) {
                ((WebViewScrollView) _$_findCachedViewById(R.id.scroll_view)).setIsWebViewOnBottom(onBottom);

                Map<String, String> slideMap;
                if (!audition) {
                    if (reached40 && scrollRatio > 0.4F) {
                        reached40 = false;
                        slideMap = DataTrackUtil.buildAppPageParams("课程学习主页", "滑动至40%-60%");
                        Intrinsics.checkNotNullExpressionValue(slideMap, "defaultMap");
                        slideMap.put("subjectID", subjectId);
                        slideMap.put("lessonID", lessonId);
                        slideMap.put("chapterID", chapterId);
                        DataTrackUtil.trackPageSlideToBottom(slideMap);
                        LogUtil.debug(getClassName2() + "<滑动了40%>");
                    }

                    if (reached80 && scrollRatio > 0.8F) {
                        reached80 = false;
                        slideMap = DataTrackUtil.buildAppPageParams("课程学习主页", "滑动至80%-100%");
                        Intrinsics.checkNotNullExpressionValue(slideMap, "defaultMap");
                        slideMap.put("subjectID", subjectId);
                        slideMap.put("lessonID", lessonId);
                        slideMap.put("chapterID", chapterId);
                        DataTrackUtil.trackPageSlideToBottom(slideMap);
                        LogUtil.debug(getClassName2() + "<滑动了80%>");
                    }
                }

            }
        });
        ((ProgressScrollWebView) this._$_findCachedViewById(R.id.wv_study_info)).post(new Runnable() {
            @Override
            public final void run() {
                // Runs after layout, when the container has its height: the web view gets the
                // container height minus 210 dp, so 2400 px minus 630 px at 3x density leaves 1770
                // px. The view is looked up again because the fragment's view may be gone by then.
                if ((ProgressScrollWebView) _$_findCachedViewById(R.id.wv_study_info) != null) {
                    ProgressScrollWebView webView = (ProgressScrollWebView) _$_findCachedViewById(R.id.wv_study_info);
                    Intrinsics.checkNotNullExpressionValue(webView, "wv_study_info");
                    ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
                    LinearLayout container = (LinearLayout) _$_findCachedViewById(R.id.scroll_container);
                    Intrinsics.checkNotNullExpressionValue(container, "scroll_container");
                    layoutParams.height = container.getHeight() - DensityUtil.dp2px(210.0F);
                    FrameLayout layout = (ProgressScrollWebView) _$_findCachedViewById(R.id.wv_study_info);
                    Intrinsics.checkNotNullExpressionValue(layout, "wv_study_info");
                    layout.setLayoutParams(layoutParams);
                }

            }
        });
        WebViewScrollView scrollView = (WebViewScrollView) this._$_findCachedViewById(R.id.scroll_view);
        if (scrollView != null) {
            // Each scroll tells the scroll view whether any part of the recommendation layout is
            // on screen, using isViewVisible.
            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public final void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    WebViewScrollView currentScrollView = (WebViewScrollView) _$_findCachedViewById(R.id.scroll_view);
                    LinearLayout recommendLayout = (LinearLayout) _$_findCachedViewById(R.id.ll_recommend_bg);
                    Intrinsics.checkNotNullExpressionValue(recommendLayout, "ll_recommend_bg");
                    currentScrollView.setIsOthersLayoutShow(isViewVisible(recommendLayout));
                }
            });
        }

    }

    /**
     * Makes this fragment the recommendation image's click handler, turns on setPreverntHijack for
     * the web view and installs a client whose page-finished hook shows or hides the
     * recommendation block.
     */
    private final void initView() {
        ImageView recommendImage = (ImageView) this._$_findCachedViewById(R.id.iv_recommend);
        if (recommendImage != null) {
            recommendImage.setOnClickListener(this);
        }

        ProgressScrollWebView webView = (ProgressScrollWebView) this._$_findCachedViewById(R.id.wv_study_info);
        if (webView != null) {
            webView.setPreverntHijack(true);
        }

        webView = (ProgressScrollWebView) this._$_findCachedViewById(R.id.wv_study_info);
        if (webView != null) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    Intrinsics.checkNotNullParameter(view, "view");
                    Intrinsics.checkNotNullParameter(url, "url");
                    super.onPageFinished(view, url);
                    StudentInfoVideoFragment fragment = StudentInfoVideoFragment.this;
                    // The recommendation block is shown only when the lesson detail supplied a
                    // recommend parameter; otherwise it is GONE.
                    if (recommendParam == null) {
                        LinearLayout hiddenLayout = (LinearLayout) fragment._$_findCachedViewById(R.id.ll_recommend_bg);
                        fragment.setViewVisibility(hiddenLayout, View.GONE);
                    } else {
                        LinearLayout shownLayout = (LinearLayout) fragment._$_findCachedViewById(R.id.ll_recommend_bg);
                        fragment.setViewVisibility(shownLayout, View.VISIBLE);
                        Context context = StudentInfoVideoFragment.this.getContext();
                        CourseRecommend recommend = courseRecommend;
                        String image;
                        if (recommend != null) {
                            image = recommend.getImage();
                        } else {
                            image = null;
                        }

                        // Loads the recommendation image with a corner value of 8; when
                        // courseRecommend is null the image argument is null.
                        GlideUtils.loadRoundedImageFromContext(context, image, (ImageView) _$_findCachedViewById(R.id.iv_recommend), 8);
                    }

                }
            });
        }

    }

    /**
     * Public hook that pauses a playing video; it does nothing when the view is gone or the video
     * is not playing.
     */
    public final void pausePlayback() {
        if (this._$_findCachedViewById(R.id.video_view) != null && ((IctVideoView) this._$_findCachedViewById(R.id.video_view)).isPlaying()) {
            IctVideoView videoView = (IctVideoView) this._$_findCachedViewById(R.id.video_view);
            if (videoView != null) {
                videoView.pause();
            }
        }

    }

    /**
     * Public hook that releases the player; it does nothing when the view is gone.
     */
    public final void releaseVideo() {
        IctVideoView videoView = (IctVideoView) this._$_findCachedViewById(R.id.video_view);
        if (videoView != null) {
            videoView.release();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study_info2;
    }

    /**
     * Outside trial mode, each resume while visible sends a page view carrying the chapter,
     * lesson, subject, class and term ids.
     */
    @Override
    protected void onResumeVisible() {
        super.onResumeVisible();
        if (!audition) {
            Map<String, String> pageMap = DataTrackUtil.buildPageTitleModuleParams(
                    "视频详情页", "长投学堂APP", "videodetail", "learning");
            Intrinsics.checkNotNullExpressionValue(pageMap, "defaultMap");
            pageMap.put("chapterId", chapterId);
            pageMap.put("lessonId", lessonId);
            pageMap.put("subjectId", subjectId);
            pageMap.put("classNo", classNo);
            pageMap.put("termNum", termNum);
            DataTrackUtil.trackPageView(pageMap);
        }

    }

    /**
     * Setup order: listeners, then the web view client, then the arguments and detail request,
     * then the player. controlView and titleView stay null until initPlayer, so each use of them
     * is null-checked.
     */
    @Override
    protected void initView3(View view) {
        this.initListener();
        this.initView();
        this.initData();
        this.initPlayer();
    }

    /**
     * Switches to the lesson of a new audio item only when its id differs from lessonId and its
     * version is 0; the fetched detail then refills videoInfo through applyLessonDetail.
     */
    @Override
    public void onClassModelChanged(AudioItem item) {
        if (item != null && !Intrinsics.areEqual(this.lessonId, item.getId()) && TextUtils.equals((CharSequence) item.getVersion(), (CharSequence) "0")) {
            this.lessonId = item.getId();
            this.loadLessonDetail();
        }
    }

    /**
     * A repeat click caught by FastClickUtil skips the action, but both paths still pass the view
     * to SensorsDataAutoTrackHelper.trackViewOnClick.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (FastClickUtil.isRepeatClickLogged(view.getId())) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);

        } else {
            int viewId = view.getId();
            if (viewId == R.id.iv_recommend) {
                JumpRouter.jumpRecommend(this.getContext(), this.recommendParam);
                Map<String, String> clickMap = DataTrackUtil.buildNormalButtonParams("", "课程学习主页", "课程推荐位");
                DataTrackUtil.trackButtonClick(clickMap);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

    }

    /**
     * Registers for network events, which onDestroyView undoes. It returns early when
     * PlayerController has a current class model and audio is playing; otherwise a visible
     * fragment calls hideCurrentPlayer(false).
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkMonitor.getInstance().register(this);
        if (PlayerController.getInstance().currentClassModel != null) {
            AudioPlayer audioPlayer = AudioPlayer.getInstance();
            Intrinsics.checkNotNullExpressionValue(audioPlayer, "AudioPlayer.get()");
            if (audioPlayer.isPlaying()) {
                return;
            }
        }

        if (this.visible) {
            PlayerController.getInstance().hideCurrentPlayer(false);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Removes the screen, controller and audio listeners and clears the player listeners before
     * the player is released, and detaches the web view's over-scroll listener before releasing
     * the web view. The view cache is emptied after super, so a later view is looked up afresh.
     */
    @Override
    public void onDestroyView() {
        ScreenListener listener = this.screenListener;
        if (listener != null) {
            listener.unregisterListener();
        }

        PlayerController.getInstance().removePlayerViewListener(this);
        AudioPlayer.getInstance().removeOnPlayEventListener(this.audioListener);
        IctVideoView videoView = (IctVideoView) this._$_findCachedViewById(R.id.video_view);
        if (videoView != null) {
            videoView.clearOnStateChangeListeners();
        }

        videoView = (IctVideoView) this._$_findCachedViewById(R.id.video_view);
        if (videoView != null) {
            videoView.release();
        }

        NetworkMonitor.getInstance().unregister(this);
        if ((ProgressScrollWebView) this._$_findCachedViewById(R.id.wv_study_info) != null) {
            ProgressScrollWebView webView = (ProgressScrollWebView) this._$_findCachedViewById(R.id.wv_study_info);
            Intrinsics.checkNotNullExpressionValue(webView, "wv_study_info");
            webView.getWebview().setOnOverScrollListener((CanScrollViewWebView.OnOverScrollListener) null);
            ((ProgressScrollWebView) this._$_findCachedViewById(R.id.wv_study_info)).toReleaseWebview();
        }

        super.onDestroyView();
        this._$_clearFindViewByIdCache();
    }

    /**
     * The video is paused each time the fragment stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        ((IctVideoView) this._$_findCachedViewById(R.id.video_view)).pause();
    }

    /**
     * Stores visibility for the autoplay checks and pauses the video when hidden; becoming visible
     * does not resume it here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.debug(this.getClassName2() + "<setUserVisibleHint>" + isVisibleToUser);
        this.visible = isVisibleToUser;
        if (!isVisibleToUser) {
            IctVideoView videoView = (IctVideoView) this._$_findCachedViewById(R.id.video_view);
            if (videoView != null) {
                videoView.pause();
            }
        }

    }

    /**
     * True when there is no video view or the video view did not handle the back press, leaving
     * the press to the caller.
     */
    public final boolean handleBackPressed() {
        return (IctVideoView) this._$_findCachedViewById(R.id.video_view) == null || !((IctVideoView) this._$_findCachedViewById(R.id.video_view)).onBackPressed();
    }

    public void _$_clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Looks a view up once and caches it by id. Before the fragment has a view it returns null
     * without caching; a null lookup result is stored but reads back as a miss, so the next call
     * looks it up again.
     */
    public View _$_findCachedViewById(final int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<Object, Object>();
        }

        View cachedView;
        if ((cachedView = (View) this.viewCache.get(id)) == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            cachedView = root.findViewById(id);
            this.viewCache.put(id, cachedView);
        }

        return cachedView;
    }

    /**
     * These callback overrides have empty bodies, so the calls change nothing here.
     */
    @Override
    public void onNonNext(boolean atTail) {
    }

    @Override
    public void onNonPrevious(boolean atHead) {
    }

    @Override
    public void onPlaySeeTheGraphicChange(boolean seeTheGraphic) {
    }

    @Override
    public void onPlaybackSpeedChanged(float speed) {
    }

    /**
     * The DefaultConstructorMarker constructor lets the outer class create FACTORY while the
     * no-argument constructor stays private.
     */
    public static final class Factory {
        private Factory() {
        }

        /**
         * The fragment gets an empty Bundle, so initData reads null for every string key until
         * setArgumentsBundle supplies real values.
         */
        public final StudentInfoVideoFragment create() {
            StudentInfoVideoFragment fragment = new StudentInfoVideoFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
