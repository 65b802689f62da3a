/*
 * One-time gesture guide: shown when playback reaches STATE_PLAYING while a flag in private
 * preferences is not yet set. The tap handler sets the flag, so later players never show it again.
 */
package com.seltavia.widget.videoview;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.VideoView;
import com.seltavia.R;

/** Tells how the gestures work the first time a video plays; a tap closes it for good. */
public class VideoGuideView extends VideoComponent {
    private static final String PREFS = "video_guide";
    private static final String KEY_SHOWN = "shown";
    private final SharedPreferences mPrefs;

    public VideoGuideView(Context context) {
        super(context);
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        setBackgroundColor(0xCC000000);
        TextView text = new TextView(context);
        text.setText(R.string.video_gesture_guide);
        text.setTextColor(Color.WHITE);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> {
            // apply writes the flag asynchronously, but the in-memory value changes at once, so
            // showsIn sees it immediately.
            mPrefs.edit().putBoolean(KEY_SHOWN, true).apply();
            setVisibility(GONE);
        });
        setVisibility(GONE);
    }

    @Override
    protected boolean showsIn(int playState) {
        return playState == VideoView.STATE_PLAYING && !mPrefs.getBoolean(KEY_SHOWN, false);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Once the guide is visible, play-state changes are ignored, so pausing or buffering
        // cannot dismiss it; only the tap hides it.
        if (getVisibility() != VISIBLE) {
            super.onPlayStateChanged(playState);
        }
    }
}
