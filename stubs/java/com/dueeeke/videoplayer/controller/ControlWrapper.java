// Stand-in for the DK video player's ControlWrapper (the player is not served by any registry
// here): what a control component may ask of the player and of its controller.
package com.dueeeke.videoplayer.controller;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;

public class ControlWrapper {
    private final VideoView mPlayer;
    private final GestureVideoController mController;

    public ControlWrapper(VideoView player, GestureVideoController controller) {
        mPlayer = player;
        mController = controller;
    }

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    public void togglePlay() {
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
    }

    public long getDuration() {
        return mPlayer.getDuration();
    }

    public void seekTo(long position) {
        mPlayer.seekTo(position);
    }

    public void setSpeed(float speed) {
        mPlayer.setSpeed(speed);
    }

    public int getBufferedPercentage() {
        return mPlayer.getBufferedPercentage();
    }

    public boolean isFullScreen() {
        return mPlayer.isFullScreen();
    }

    /** Turns the activity to landscape and fills its window with the player, or back. */
    public void toggleFullScreen(Activity activity) {
        if (activity == null) {
            return;
        }
        if (mPlayer.isFullScreen()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mPlayer.stopFullScreen();
        } else {
            activity.setRequestedOrientation(VideoViewManager.getConfig().mEnableOrientation
                    ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mPlayer.startFullScreen();
        }
    }

    public boolean isShowing() {
        return mController.isShowing();
    }

    public void hide() {
        mController.hide();
    }

    public void startFadeOut() {
        mController.startFadeOut();
    }

    public void stopFadeOut() {
        mController.stopFadeOut();
    }

    public void startProgress() {
        mController.startProgress();
    }

    public void stopProgress() {
        mController.stopProgress();
    }

    /** Whether the screen has a cutout (notch) over the window. */
    public boolean hasCutout() {
        return cutout() != null;
    }

    /** The height of the cutout in pixels, 0 without one. */
    public int getCutoutHeight() {
        DisplayCutout cutout = cutout();
        return cutout == null ? 0 : Math.max(cutout.getSafeInsetTop(),
                Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()));
    }

    private DisplayCutout cutout() {
        WindowInsets insets = mController.getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }
}
