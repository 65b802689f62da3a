package com.seltavia.widget.videoview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;

/** The lesson video player: the DK VideoView that leaves full screen on the back key. */
public class IctVideoView extends VideoView {

    public IctVideoView(Context context) {
        super(context);
    }

    public IctVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Leaves full screen and answers true when the player took the back key. */
    public boolean onBackPressed() {
        if (!isFullScreen()) {
            return false;
        }
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        stopFullScreen();
        return true;
    }
}
