// Stand-in for the DK video player's VideoView (the player is not served by any registry here):
// plays a URL through the served ExoPlayer onto a TextureView, reports its play states to its
// controller and listeners, and can fill the activity's window. Written from the app's callers.
package com.dueeeke.videoplayer.player;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.GestureVideoController;
import com.dueeeke.videoplayer.util.PlayerUtils;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.ArrayList;
import java.util.List;

public class VideoView extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;
    /**
     * The DK player's state of a start refused on a mobile network; the app asks itself before it
     * starts there, so this stand-in refuses none.
     */
    public static final int STATE_START_ABORT = 8;
    /**
     * The library also has a tiny-window player state with the value 12, which this stub neither
     * declares nor enters.
     */
    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    private static final String TAG = "VideoView";

    /** Holds the picture and the controller; it moves to the window in full screen. */
    private final FrameLayout mPlayerContainer;
    private final TextureView mTextureView;
    private final List<OnStateChangeListener> mListeners = new ArrayList<>();
    private SimpleExoPlayer mPlayer;
    private GestureVideoController mController;
    private String mUrl;
    private int mPlayState = STATE_IDLE;
    private boolean mFullScreen;
    private boolean mMute;
    private float mSpeed = 1f;
    private int mVideoWidth;
    private int mVideoHeight;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPlayerContainer = new FrameLayout(context);
        mPlayerContainer.setBackgroundColor(0xFF000000);
        mTextureView = new TextureView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                int height = MeasureSpec.getSize(heightMeasureSpec);
                // Only scale type 0 is handled here. Any other type lets the picture fill the
                // container as measured, whereas the library's other scale types force an aspect
                // ratio, crop, or show the original size.
                if (VideoViewManager.getConfig().mScreenScaleType == 0 && mVideoWidth > 0 && mVideoHeight > 0) {
                    // Fit the whole picture, keeping its aspect ratio.
                    if ((long) mVideoWidth * height > (long) width * mVideoHeight) {
                        height = (int) ((long) width * mVideoHeight / mVideoWidth);
                    } else {
                        width = (int) ((long) height * mVideoWidth / mVideoHeight);
                    }
                }
                setMeasuredDimension(width, height);
            }
        };
        mPlayerContainer.addView(mTextureView, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(mPlayerContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setVideoController(GestureVideoController controller) {
        if (mController != null) {
            mPlayerContainer.removeView(mController);
        }
        mController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            mPlayerContainer.addView(controller, new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void addOnStateChangeListener(OnStateChangeListener listener) {
        mListeners.add(listener);
    }

    public void clearOnStateChangeListeners() {
        mListeners.clear();
    }

    /** Prepares and plays the URL, or resumes a paused or finished video. */
    public void start() {
        // The DK player's start does nothing in the error or completed state, since it counts
        // neither as a playback state. This stub prepares again after an error and, just below,
        // seeks back to the start after completion.
        if (mPlayer == null || mPlayState == STATE_ERROR) {
            prepare(0);
            return;
        }
        if (mPlayState == STATE_PLAYBACK_COMPLETED) {
            mPlayer.seekTo(0);
        }
        // Playback here never changes the container's keep-screen-on flag, which the library's
        // VideoView sets while playing and clears on pause, release, completion and error.
        mPlayer.setPlayWhenReady(true);
        // While preparing, the player reports the playing state itself once it is ready.
        if (mPlayState != STATE_PREPARING) {
            setPlayState(STATE_PLAYING);
        }
    }

    private void prepare(long position) {
        if (mUrl == null || mUrl.isEmpty()) {
            setPlayState(STATE_ERROR);
            return;
        }
        releasePlayer();
        VideoViewConfig config = VideoViewManager.getConfig();
        mPlayer = config.mPlayerFactory.createPlayer(getContext());
        mPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(C.CONTENT_TYPE_MOVIE)
                .setUsage(C.USAGE_MEDIA).build(), config.mEnableAudioFocus);
        mPlayer.setVideoTextureView(mTextureView);
        mPlayer.setVolume(mMute ? 0f : 1f);
        mPlayer.setPlaybackParameters(new PlaybackParameters(mSpeed));
        mPlayer.addListener(new ExoListener());
        mPlayer.setMediaItem(MediaItem.fromUri(mUrl), position);
        // ExoPlayer may report its first states from within prepare().
        setPlayState(STATE_PREPARING);
        mPlayer.setPlayWhenReady(true);
        mPlayer.prepare();
    }

    public void pause() {
        if (mPlayer != null && mPlayer.getPlayWhenReady()) {
            mPlayer.setPlayWhenReady(false);
            setPlayState(STATE_PAUSED);
        }
    }

    /** Plays again from the start, or from where it was when resetPosition is false. */
    public void replay(boolean resetPosition) {
        long position = resetPosition || mPlayer == null ? 0 : mPlayer.getCurrentPosition();
        prepare(position);
    }

    public void release() {
        if (mFullScreen) {
            stopFullScreen();
        }
        releasePlayer();
        mVideoWidth = 0;
        mVideoHeight = 0;
        setPlayState(STATE_IDLE);
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * This counts the preparing state as playing, because prepare() has already set playWhenReady.
     * The library's check leaves out the preparing state as well as the others named here.
     */
    public boolean isPlaying() {
        return mPlayer != null && mPlayer.getPlayWhenReady()
                && mPlayState != STATE_ERROR && mPlayState != STATE_PLAYBACK_COMPLETED
                && mPlayState != STATE_IDLE && mPlayState != STATE_START_ABORT;
    }

    public void seekTo(long position) {
        if (mPlayer != null) {
            mPlayer.seekTo(position);
        }
    }

    /** In milliseconds; 0 until the length is known. */
    public long getDuration() {
        long duration = mPlayer == null ? C.TIME_UNSET : mPlayer.getDuration();
        return duration == C.TIME_UNSET ? 0 : duration;
    }

    public long getCurrentPosition() {
        return mPlayer == null ? 0 : mPlayer.getCurrentPosition();
    }

    public int getBufferedPercentage() {
        return mPlayer == null ? 0 : mPlayer.getBufferedPercentage();
    }

    public void setMute(boolean mute) {
        mMute = mute;
        if (mPlayer != null) {
            mPlayer.setVolume(mute ? 0f : 1f);
        }
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
        if (mPlayer != null) {
            mPlayer.setPlaybackParameters(new PlaybackParameters(speed));
        }
    }

    public boolean isFullScreen() {
        return mFullScreen;
    }

    /** Moves the picture and controls over the whole activity window. */
    public void startFullScreen() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (mFullScreen || activity == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        removeView(mPlayerContainer);
        decor.addView(mPlayerContainer, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        mFullScreen = true;
        setPlayerState(PLAYER_FULL_SCREEN);
    }

    public void stopFullScreen() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (!mFullScreen || activity == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.removeView(mPlayerContainer);
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        addView(mPlayerContainer, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFullScreen = false;
        setPlayerState(PLAYER_NORMAL);
    }

    private void setPlayState(int playState) {
        mPlayState = playState;
        if (VideoViewManager.getConfig().mIsEnableLog) {
            Log.d(TAG, "play state " + playState);
        }
        if (mController != null) {
            mController.setPlayState(playState);
        }
        for (OnStateChangeListener listener : new ArrayList<>(mListeners)) {
            listener.onPlayStateChanged(playState);
        }
    }

    private void setPlayerState(int playerState) {
        if (mController != null) {
            mController.setPlayerState(playerState);
        }
        for (OnStateChangeListener listener : new ArrayList<>(mListeners)) {
            listener.onPlayerStateChanged(playerState);
        }
    }

    private class ExoListener implements Player.Listener {
        @Override
        public void onPlaybackStateChanged(int state) {
            if (state == Player.STATE_BUFFERING && mPlayState != STATE_PREPARING) {
                setPlayState(STATE_BUFFERING);
            } else if (state == Player.STATE_READY) {
                if (mPlayState == STATE_PREPARING) {
                    setPlayState(STATE_PREPARED);
                } else if (mPlayState == STATE_BUFFERING) {
                    setPlayState(STATE_BUFFERED);
                }
                if (mPlayer != null && mPlayer.getPlayWhenReady() && mPlayState != STATE_PLAYING) {
                    setPlayState(STATE_PLAYING);
                }
            } else if (state == Player.STATE_ENDED) {
                setPlayState(STATE_PLAYBACK_COMPLETED);
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            if (VideoViewManager.getConfig().mIsEnableLog) {
                Log.e(TAG, "playback failed", error);
            }
            setPlayState(STATE_ERROR);
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            mVideoWidth = videoSize.width;
            mVideoHeight = videoSize.height;
            mTextureView.requestLayout();
        }
    }

    public interface OnStateChangeListener {
        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);
    }

    /** A listener that overrides only the callbacks it wants. */
    public static class SimpleOnStateChangeListener implements OnStateChangeListener {
        @Override
        public void onPlayerStateChanged(int playerState) {
        }

        @Override
        public void onPlayStateChanged(int playState) {
        }
    }
}
