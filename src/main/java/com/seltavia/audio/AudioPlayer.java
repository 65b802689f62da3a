/*
 * Plays one audio item at a time with an ExoPlayer and keeps its own integer state (0 idle, 1
 * preparing, 2 playing, 3 paused, 4 completed, 5 stopped, 6 error), which gates every public
 * action. play builds an HLS or progressive source, moves to state 1 and waits. The first READY
 * event in that state calls resume, which requests focus, moves to state 2 and starts a 200 ms
 * timer. The timer pushes positions to listeners and checks the 0/50/80/90/100 percent milestones,
 * which send chapter reports and tracking events. Pause, stop, completion and errors each update
 * the notification, the media session, audio focus and the listeners.
 */
package com.seltavia.audio;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.seltavia.ChangTouApplication;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.net.rx_net.model.BaseModel;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.Logger;
import com.seltavia.util.UrlBuilder;
import com.seltavia.util.UrlChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioPlayer {

    private String tag = "AudioPlayer";

    private Context context;

    private SimpleExoPlayer player;

    private HttpDataSource.Factory dataSourceFactory;

    AudioItem currentItem;//当前的音频数据
    private MediaSource mediaSource;

    /**
     * Duplicates are refused on add. Each event loops over this list, so listeners must not be
     * added or removed from inside a callback.
     */
    private final List<PlayerListener> listeners = new ArrayList<>();

    /**
     * Percent of the duration to seek to once the first READY arrives; only 1 to 100 applies, and
     * it is then cleared. For example, 40 on a 300000 ms track seeks to 120000 ms.
     */
    private int pendingSeekPercent;
    private Handler handler;
    // 0 空闲 1 准备中 2 播放中 3 暂停 4 播放完成 5 已停止 6 出错
    private int state = 0;
    /**
     * Reapplied on every resume, so the chosen speed survives the player rebuild done by
     * resetState.
     */
    public float speed = 1.0f;
    float pitch = 1.0f;

    /**
     * Cleared whenever a different item is set and on every resume.
     */
    private boolean userCancelled;

    private static class AudioPlayerHolder {
        private static AudioPlayer instance = new AudioPlayer();
    }

    public static AudioPlayer getInstance() {
        return AudioPlayerHolder.instance;
    }

    private AudioPlayer() {
    }

    /**
     * While in state 2 it reports the played fraction to the milestone check and the position in
     * ms to listeners. It reposts itself every 200 ms in any state, so only stopProgressTimer ends
     * it. A zero duration skips the milestone check instead of dividing by zero.
     */
    private Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                long position = player.getCurrentPosition();
                long duration = player.getDuration();
                if (duration != 0) {
                    checkProgressMilestones(position / (float) duration);
                }
                for (PlayerListener listener : listeners) {
                    listener.onPublish(position);
                }
            }
            handler.postDelayed(this, 200);
        }
    };

    /**
     * Uses the main looper, so the progress task and its listener calls run on the main thread.
     */
    private void ensureHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    private Player.EventListener playerListener = new Player.EventListener() {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Logger.debug(tag + "<onPlayerStateChanged>" + "playWhenReady>" + playWhenReady + "<" + "playbackState>" + playbackState);
            switch (playbackState) {
                case Player.STATE_IDLE:
                    Logger.info(tag + "----STATE_IDLE>>>>>");
                    break;
                case Player.STATE_READY:
                    Logger.info(tag + "----STATE_READY>>>>>");
                    // Only the first READY after play or retry finds state 1, so the seek and the
                    // duration callback happen once per preparation; READY after later buffering
                    // arrives in state 2 and is ignored.
                    if (playWhenReady && isReady()) {
                        resume();
                        if (pendingSeekPercent > 0 && pendingSeekPercent <= 100) {
                            // The multiplication is done in long before dividing. For example,
                            // 200000 ms at 25 percent seeks to 50000 ms.
                            getPlayer().seekTo(getPlayer().getDuration() * pendingSeekPercent / 100);
                            pendingSeekPercent = 0;
                        }
                        for (PlayerListener listener : listeners) {
                            listener.sourseTime(player.getDuration());
                        }
                    }
                    break;
                case Player.STATE_BUFFERING:
                    Logger.info(tag + "----STATE_BUFFERING>>>>>");
                    for (PlayerListener listener : listeners) {
                        listener.onBufferingUpdate(player.getBufferedPercentage());
                    }
                    break;
                case Player.STATE_ENDED:
                    Logger.info(tag + "----STATE_ENDED>>>>>" + isPlaying());
                    // Acts only in state 2. It marks the 100 percent milestone before
                    // finishPlayback moves to state 4.
                    if (isPlaying()) {
                        checkProgressMilestones(1.0f);

                        MediaSessionManager.getInstance().updatePlaybackState();
                        finishPlayback(true);
                    }
                    break;
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            Logger.debug(tag + "<onPlayerError>" + "error>" + error.getMessage());
            handlePlayError(error.getMessage());
        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters params) {
            Logger.debug(tag + "<onPlaybackParametersChanged>" + "speed>" + params.speed);
            speed = params.speed;
            for (PlayerListener listener : listeners) {
                listener.onChangeSpeed(speed);
            }
        }
    };

    /**
     * Reports the message to listeners only once, because the state then becomes 6 and the guard
     * returns.
     */
    private void handlePlayError(String error) {
        // Errors are acted on only in states 1 and 2. State 6 is what allows retry().
        if (!isPlaying() && !isReady()) {
            return;
        }
        state = 6;
        PlaybackNotifier.getInstance().showPause(getPlayData());
        MediaSessionManager.getInstance().updatePlaybackState();
        AudioFocusManager.getInstance().abandonFocus();

        for (PlayerListener listener : listeners) {
            listener.onPlayError(error);
        }
    }

    private void stopProgressTimer() {
        if (handler != null) {
            handler.removeCallbacks(progressTask);
        }
    }

    /**
     * Clears all milestone flags and returns to state 0, then builds a fresh player. initPlayer
     * also replaces the data source factory and the concatenating source and reattaches
     * playerListener, so nothing from the old player carries over.
     */
    private void resetState() {
        reported0 = false;
        reported50 = false;
        reported80 = false;
        reported90 = false;
        reported100 = false;
        state = 0;
        if (player == null) {
            initPlayer();
        } else {
            player.release();
            initPlayer();
        }
    }

    /**
     * Removing first keeps at most one copy of the task queued, even when resume is called twice.
     */
    private void startProgressTimer() {
        ensureHandler();
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    /**
     * Acts only in state 2. A call while preparing, paused or in error returns without changing
     * anything. completion picks state 4 and onCompletion, otherwise state 5 and onStop.
     */
    private void finishPlayback(boolean completion) {
        if (isStopped()) {
            return;
        }

        if (!isPlaying()) {
            return;
        }
        player.setPlayWhenReady(false);
        stopProgressTimer();
        PlaybackNotifier.getInstance().cancelAll();
        MediaSessionManager.getInstance().updatePlaybackState();
        AudioFocusManager.getInstance().abandonFocus();

        if (completion) {
            state = 4;
        } else {
            state = 5;
        }

        for (PlayerListener listener : listeners) {
            if (completion) {
                listener.onCompletion();
            } else {
                listener.onStop();
            }
        }
    }

    /**
     * 添加播放记录
     */
    private void reportChapterDone(int cent) {
        // For sourceType 1 only percentages of 90 or more send a request. Other items send a
        // report for every milestone passed to this method. Both callbacks ignore the result.
        if (currentItem == null) {
            return;
        }
        if (currentItem.getSourceType() == 1) {
            // 没有听完90%，不接口
            if (cent < 90) {
                return;
            }
            ApiRequests.submitFmRecord(currentItem.getSubjectId(), currentItem.getChapterId(), "requestSyncFmAudioComplete", new BaseResultCallback<BaseModel>() {
                @Override
                public void onSuccess(BaseModel data) {

                }

                @Override
                public void onDealFail(String msg, int code) {

                }
            });
        } else {
            Logger.debug(tag + "addAudioSensors" + cent);
            ApiRequests.reportChapterDone(currentItem.getSubjectId(), currentItem.getSubjectVersion(), currentItem.getChapterId(),
                    currentItem.getId(), "0", cent, currentItem.getMyStudyId(), "requestSynCourseChapterDone", new BaseResultCallback<BaseModel>() {
                        @Override
                        public void onSuccess(BaseModel data) {

                        }

                        @Override
                        public void onDealFail(String msg, int code) {

                        }
                    });
        }
    }

    /**
     * 上报播放记录
     */
    private void checkProgressMilestones(float percent) {
        if (reported0 && reported50 && reported80 && reported90 && reported100) {
            return;
        }

        if (!reported100 && percent >= 1.0f) {
            reported100 = true;
            reported90 = true;
            reported80 = true;
            reported50 = true;
            reported0 = true;
            reportChapterDone(100);
            Map<String, String> params = DataTrackUtil.buildNormalButtonParams("音频", "音频", "音频-100%");
            params.put("subjectID", currentItem.getSubjectId());
            params.put("lessonID", currentItem.getId());
            params.put("chapterID", currentItem.getChapterId());
            DataTrackUtil.trackButtonClick(params);
        } else if (!reported90 && percent >= 0.9f) {
            reported90 = true;
            reported80 = true;
            reported50 = true;
            reported0 = true;
            reportChapterDone(90);
            Map<String, String> params = DataTrackUtil.buildNormalButtonParams("音频", "音频", "音频-90%");
            params.put("subjectID", currentItem.getSubjectId());
            params.put("lessonID", currentItem.getId());
            params.put("chapterID", currentItem.getChapterId());
            DataTrackUtil.trackButtonClick(params);
        } else if (!reported80 && percent >= 0.8f) {
            reported80 = true;
            reported50 = true;
            reported0 = true;
            reportChapterDone(80);
            Map<String, String> params = DataTrackUtil.buildNormalButtonParams("音频", "音频", "音频-80%");
            params.put("subjectID", currentItem.getSubjectId());
            params.put("lessonID", currentItem.getId());
            params.put("chapterID", currentItem.getChapterId());
            DataTrackUtil.trackButtonClick(params);
        } else if (!reported50 && percent >= 0.5f) {
            reported50 = true;
            reported0 = true;
            Map<String, String> params = DataTrackUtil.buildNormalButtonParams("音频", "音频", "音频-50%");
            params.put("subjectID", currentItem.getSubjectId());
            params.put("lessonID", currentItem.getId());
            params.put("chapterID", currentItem.getChapterId());
            DataTrackUtil.trackButtonClick(params);
        } else if (!reported0 && percent >= 0.0f) {
            reported0 = true;
            reportChapterDone(0);
        }
    }

    /**
     * 播放统计
     */
    private boolean reported0;
    private boolean reported50;
    private boolean reported80;
    private boolean reported90;
    private boolean reported100;

    private ConcatenatingMediaSource concatenatingSource;

    /**
     * Uses the application context when init has not supplied one. Every HTTP request carries the
     * Referer header, 15 s connect and read timeouts, and cross-protocol redirects are refused.
     */
    private void initPlayer() {
        if (context == null) {
            context = ChangTouApplication.getInstance().getApplicationContext();
        }

        player = new SimpleExoPlayer.Builder(context)
                .setTrackSelector(new DefaultTrackSelector(context))
                .build();

        Map<String, String> headerMap = new HashMap<>();
        String referer = UrlBuilder.getCustomerApiUrl();
        headerMap.put("Referer", referer);

        dataSourceFactory = new DefaultHttpDataSource.Factory().setUserAgent("audio/mpeg").
                setConnectTimeoutMs(15 * 1000).
                setReadTimeoutMs(15 * 1000).
                setAllowCrossProtocolRedirects(false).setDefaultRequestProperties(headerMap);

        concatenatingSource = new ConcatenatingMediaSource();
        player.addListener(playerListener);
    }

    /**
     * play needs the factory and source built here; setPlayData with a new item and addAndPlay
     * also build them through resetState.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        ensureHandler();
        initPlayer();
    }

    public boolean isUserCancelled() {
        return userCancelled;
    }

    public void pause() {
        pausePlayer(true);
    }

    /**
     * Acts only in state 2. Passing false keeps audio focus, so a transient focus loss can later
     * be resumed by AudioFocusManager.
     */
    public void pausePlayer(boolean isAbandon) {
        if (!isPlaying()) {
            return;
        }
        player.setPlayWhenReady(false);
        state = 3;
        stopProgressTimer();
        PlaybackNotifier.getInstance().showPause(getPlayData());
        MediaSessionManager.getInstance().updatePlaybackState();
        if (isAbandon) {
            AudioFocusManager.getInstance().abandonFocus();
        }

        for (PlayerListener listener : listeners) {
            listener.onPlayerPause();
        }
    }

    /**
     * The path first goes through UrlChecker and is rewritten in the item when it changed. A path
     * ending in m3u8 is played as HLS, and any other path is played progressively. Clearing the
     * concatenating source leaves only this item queued. play-when-ready is set before prepare, so
     * the READY handler starts playback through resume.
     */
    public void play(AudioItem item) {
        Logger.debug(tag + "-----play->>>>>");
        if (item == null) {
            return;
        }
        String newUrl = item.getPath();
        newUrl = UrlChecker.getInstance().passThrough(newUrl, tag);
        if (UrlChecker.getInstance().isDifferent(item.getPath(), newUrl)) {
            item.setPath(newUrl);
        }

        if (!TextUtils.isEmpty(item.getPath()) && item.getPath().endsWith("m3u8")) {
            Logger.debug(tag + "走了hls解码播放");
            mediaSource = new HlsMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(Uri.parse(item.getPath())));
        } else {
            mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(Uri.parse(item.getPath())));
        }
        concatenatingSource.clear();
        concatenatingSource.addMediaSource(mediaSource);
        player.setPlayWhenReady(true);
        player.setMediaSource(concatenatingSource);
        player.prepare();

        state = 1;
        for (PlayerListener listener : listeners) {
            listener.onChange(item);
        }
        PlaybackNotifier.getInstance().showPlay(item);
        MediaSessionManager.getInstance().updateMetadata(item);
        MediaSessionManager.getInstance().updatePlaybackState();
    }

    /**
     * State 1 calls stopPlayback, state 2 pauses and state 3 resumes. States 0, 4, 5 and 6 replay
     * the current item from the start through playItem.
     */
    public void togglePlayPause() {
        if (isReady()) {
            stopPlayback();
        } else if (isPlaying()) {
            pause();
        } else if (isPaused()) {
            resume();
        } else {
            playItem(getPlayData());
        }
    }

    /**
     * Only from the error state. Moving back to 1 lets the next READY go through the resume path
     * again.
     */
    public void retry() {
        if (state == 6 && player != null) {
            // 将播放状态改为加载中
            state = 1;
            player.retry();
        }
    }

    /**
     * Works only in states 2 and 3. Listeners get the new position in ms at once instead of on the
     * next timer tick.
     */
    public void seekTo2(long position) {
        if (isPlaying() || isPaused()) {
            player.seekTo(position);
            MediaSessionManager.getInstance().updatePlaybackState();
            for (PlayerListener listener : listeners) {
                listener.onPublish(position);
            }
        }
    }

    /**
     * The check compares references, not equals, so a different object with the same id still
     * rebuilds the player. This sets the item but does not start playback.
     */
    public void setPlayData(AudioItem item) {
        if (currentItem != item) {
            setUserCancelled(false);
            resetState();
        }
        currentItem = item;
        Logger.debug(tag + "<setPlayData>" + currentItem);
        for (PlayerListener listener : listeners) {
            listener.onChange(item);
        }
    }

    public void setUserCancelled(boolean userCancelled) {
        Logger.debug(tag + "<setUserCancle>" + userCancelled);
        this.userCancelled = userCancelled;
    }

    /**
     * Allowed from states 1 and 3. If focus is refused the state stays as it was and listeners
     * hear nothing.
     */
    public void resume() {
        if (!(isReady() || isPaused())) {
            return;
        }

        if (!AudioFocusManager.getInstance().requestFocus()) {
            return;
        }
        setUserCancelled(false);

        player.setPlayWhenReady(true);
        setSpeed(speed);
        Logger.info(tag + "speed===================" + speed);
        state = 2;
        startProgressTimer();
        PlaybackNotifier.getInstance().showPlay(getPlayData());
        MediaSessionManager.getInstance().updatePlaybackState();

        for (PlayerListener listener : listeners) {
            listener.onPlayerStart();
        }
    }

    /**
     * Releases the player without building a new one, so resetState has to run through setPlayData
     * or addAndPlay before playing again.
     */
    public void stop() {
        if (isStopped()) {
            return;
        }
        player.release();
        stopProgressTimer();
        PlaybackNotifier.getInstance().cancelAll();
        MediaSessionManager.getInstance().updatePlaybackState();
        state = 0;
        for (PlayerListener listener : listeners) {
            listener.onStop();
        }
    }

    public void stopPlayback() {
        finishPlayback(false);
    }

    public void addOnPlayEventListener(PlayerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void playItem(AudioItem item) {
        addAndPlay(item, 0);
    }

    /**
     * Always rebuilds the player, even for the same item, so a replay starts over and its
     * milestones are reported again.
     */
    public void addAndPlay(AudioItem item, int pendingSeekPercent) {
        this.pendingSeekPercent = pendingSeekPercent;
        if (this.currentItem != item) {
            setUserCancelled(false);
        }
        resetState();
        this.currentItem = item;
        Logger.debug(tag + "<addAndPlay>" + currentItem);
        play(currentItem);
    }

    /**
     * Keeps the current pitch. With no player it returns false and listeners hear nothing.
     */
    public boolean setSpeed(float speed) {
        if (player == null) {
            return false;
        }
        player.setPlaybackParameters(new PlaybackParameters(speed, pitch));
        this.speed = speed;

        for (PlayerListener listener : listeners) {
            listener.onChangeSpeed(speed);
        }
        return true;
    }

    /**
     * Outside states 2 and 3 it returns 0 without asking the player.
     */
    public long getCurrentPosition() {
        if (!(isPlaying() || isPaused())) {
            return 0;
        }
        // 直接从播放器取当前播放位置
        return player.getCurrentPosition();
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public AudioItem getPlayData() {
        return currentItem;
    }

    /**
     * 移除
     */
    public void removeOnPlayEventListener(PlayerListener listener) {
        listeners.remove(listener);
    }


    /**
     * 播放状态
     */
    public int getState() {
        return state;
    }

    public boolean isCompleted() {
        return state == 4;
    }

    /**
     * The error state 6 does not count as stopped, so stop still releases the player after an
     * error.
     */
    public boolean isStopped() {
        return state == 0 || state == 4 ||
                state == 5;
    }

    public boolean isPaused() {
        return state == 3;
    }

    public boolean isPlaying() {
        return state == 2;
    }

    public boolean isReady() {
        return state == 1;
    }
}
