/*
 * Overlay for a playback error, shown only in STATE_ERROR through the base class's play-state
 * handling.
 */
package com.seltavia.widget.videoview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.VideoView;
import com.seltavia.R;

/** Shown when the video fails to play; a tap tries again. */
public class VideoErrorView extends VideoComponent {

    public VideoErrorView(Context context) {
        super(context);
        // Opaque, unlike the translucent background of the completion overlay.
        setBackgroundColor(Color.BLACK);
        TextView retry = new TextView(context);
        retry.setId(R.id.status_btn);
        retry.setText(R.string.video_error_retry);
        retry.setTextColor(Color.WHITE);
        addView(retry, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Hides itself at once so the retry is visible; if the retry fails again, the next
        // STATE_ERROR brings it back.
        retry.setOnClickListener(v -> {
            setVisibility(GONE);
            if (mControlWrapper != null) {
                mControlWrapper.togglePlay();
            }
        });
        setVisibility(GONE);
    }

    @Override
    protected boolean showsIn(int playState) {
        return playState == VideoView.STATE_ERROR;
    }
}
