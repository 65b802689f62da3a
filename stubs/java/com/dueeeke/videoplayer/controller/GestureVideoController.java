// Stand-in for the DK video player's gesture controller (the player is not served by any
// registry here): lays control components over a VideoView, tells them the player's states,
// shows and hides them on a tap, feeds them progress, and takes a double tap to play or pause
// and a sideways drag to seek. Written from the app's callers.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's controller can also lock its controls and then calls onLockStateChanged on each
 * component. This stub has no lock, so that callback is never called.
 */
public class GestureVideoController extends FrameLayout {
    private static final int FADE_OUT_MS = 4000;
    private static final int PROGRESS_MS = 1000;

    private final List<IControlComponent> mComponents = new ArrayList<>();
    private final GestureDetector mGestureDetector;
    private final Animation mShowAnim = new AlphaAnimation(0f, 1f);
    private final Animation mHideAnim = new AlphaAnimation(1f, 0f);
    private ControlWrapper mControlWrapper;
    private boolean mShowing;
    private boolean mCanChangePosition = true;
    private boolean mEnableInNormal;
    private boolean mGestureEnabled = true;
    private long mSeekPosition = -1;

    private final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            if (mControlWrapper == null) {
                return;
            }
            VideoView player = mPlayer;
            int duration = (int) player.getDuration();
            int position = (int) player.getCurrentPosition();
            for (IControlComponent component : mComponents) {
                component.setProgress(duration, position);
            }
            if (player.isPlaying()) {
                postDelayed(this, PROGRESS_MS);
            }
        }
    };

    private VideoView mPlayer;

    public GestureVideoController(Context context) {
        this(context, null);
    }

    public GestureVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShowAnim.setDuration(300);
        mHideAnim.setDuration(300);
        mGestureDetector = new GestureDetector(context, new Gestures());
    }

    /** Adds the components' views in order, the last on top. */
    public void addControlComponent(IControlComponent... components) {
        for (IControlComponent component : components) {
            if (component == null) {
                continue;
            }
            mComponents.add(component);
            if (mControlWrapper != null) {
                component.attach(mControlWrapper);
            }
            View view = component.getView();
            if (view != null && view.getParent() == null) {
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
    }

    /** Whether a sideways drag seeks. */
    public void setCanChangePosition(boolean canChangePosition) {
        mCanChangePosition = canChangePosition;
    }

    /** Whether gestures work outside full screen too. */
    public void setEnableInNormal(boolean enableInNormal) {
        mEnableInNormal = enableInNormal;
    }

    public void setGestureEnabled(boolean gestureEnabled) {
        mGestureEnabled = gestureEnabled;
    }

    /** Called by VideoView.setVideoController. */
    public void setMediaPlayer(VideoView player) {
        mPlayer = player;
        mControlWrapper = new ControlWrapper(player, this);
        for (IControlComponent component : mComponents) {
            component.attach(mControlWrapper);
        }
    }

    public void setPlayState(int playState) {
        for (IControlComponent component : mComponents) {
            component.onPlayStateChanged(playState);
        }
        if (playState == VideoView.STATE_IDLE || playState == VideoView.STATE_ERROR
                || playState == VideoView.STATE_PLAYBACK_COMPLETED) {
            stopProgress();
            mShowing = false;
            stopFadeOut();
        }
    }

    public void setPlayerState(int playerState) {
        for (IControlComponent component : mComponents) {
            component.onPlayerStateChanged(playerState);
        }
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void show() {
        mShowing = true;
        for (IControlComponent component : mComponents) {
            component.onVisibilityChanged(true, mShowAnim);
        }
        startFadeOut();
    }

    public void hide() {
        stopFadeOut();
        mShowing = false;
        for (IControlComponent component : mComponents) {
            component.onVisibilityChanged(false, mHideAnim);
        }
    }

    public void startFadeOut() {
        removeCallbacks(mFadeOut);
        postDelayed(mFadeOut, FADE_OUT_MS);
    }

    public void stopFadeOut() {
        removeCallbacks(mFadeOut);
    }

    public void startProgress() {
        removeCallbacks(mProgress);
        post(mProgress);
    }

    public void stopProgress() {
        removeCallbacks(mProgress);
    }

    private boolean gesturesAllowed() {
        return mGestureEnabled && mPlayer != null && (mEnableInNormal || mPlayer.isFullScreen());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mSeekPosition >= 0) {
            mPlayer.seekTo(mSeekPosition);
            mSeekPosition = -1;
            startProgress();
            startFadeOut();
        }
        return true;
    }

    private class Gestures extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (mShowing) {
                hide();
            } else {
                show();
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (gesturesAllowed()) {
                mControlWrapper.togglePlay();
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
            // A mostly vertical drag does nothing in this stub. The DK player's controller instead
            // changes the brightness when the drag starts on the left half of the screen and the
            // volume when it starts on the right half.
            if (!gesturesAllowed() || !mCanChangePosition || e1 == null
                    || Math.abs(e2.getX() - e1.getX()) < Math.abs(e2.getY() - e1.getY())) {
                return false;
            }
            long duration = mPlayer.getDuration();
            if (duration <= 0 || getWidth() == 0) {
                return false;
            }
            if (mSeekPosition < 0) {
                mSeekPosition = mPlayer.getCurrentPosition();
                stopProgress();
            }
            // A drag across the whole width moves two minutes at most, and never past the ends.
            long delta = (long) (-dx / getWidth() * Math.min(duration, 120_000L));
            mSeekPosition = Math.max(0, Math.min(duration, mSeekPosition + delta));
            for (IControlComponent component : mComponents) {
                component.setProgress((int) duration, (int) mSeekPosition);
            }
            return true;
        }
    }
}
