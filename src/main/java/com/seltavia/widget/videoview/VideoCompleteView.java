/*
 * Overlay for the end of playback: the base class shows it only in STATE_PLAYBACK_COMPLETED and
 * hides it on every other state.
 */
package com.seltavia.widget.videoview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.VideoView;
import com.seltavia.R;

/** Shown when the video has played to its end; a tap plays it again from the start. */
public class VideoCompleteView extends VideoComponent {

    public VideoCompleteView(Context context) {
        super(context);
        setBackgroundColor(0x99000000);
        TextView replay = new TextView(context);
        replay.setId(R.id.iv_replay);
        replay.setText(R.string.video_replay);
        replay.setTextColor(Color.WHITE);
        addView(replay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Rewinds first so that togglePlay resumes from zero rather than from the end; before
        // attach the wrapper is null and a tap does nothing.
        replay.setOnClickListener(v -> {
            if (mControlWrapper != null) {
                mControlWrapper.seekTo(0);
                mControlWrapper.togglePlay();
            }
        });
        // Stays hidden until the first play-state change decides.
        setVisibility(GONE);
    }

    @Override
    protected boolean showsIn(int playState) {
        return playState == VideoView.STATE_PLAYBACK_COMPLETED;
    }
}
