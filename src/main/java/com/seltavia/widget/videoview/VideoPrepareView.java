/*
 * Cover over the player in STATE_IDLE and STATE_PREPARING, hidden by the base class in every other
 * state.
 */
package com.seltavia.widget.videoview;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dueeeke.videoplayer.player.VideoView;
import com.seltavia.R;

/** The cover before the video plays: the thumbnail (R.id.thumb), a loading wheel while it prepares. */
public class VideoPrepareView extends VideoComponent {
    private final ProgressBar mLoading;

    public VideoPrepareView(Context context) {
        super(context);
        ImageView thumb = new ImageView(context);
        thumb.setId(R.id.thumb);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLoading = new ProgressBar(context);
        mLoading.setId(R.id.loading);
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Unlike the other overlays, the cover itself starts visible, so the thumbnail shows
        // before any state arrives; only the wheel starts hidden.
        mLoading.setVisibility(GONE);
    }

    @Override
    protected boolean showsIn(int playState) {
        return playState == VideoView.STATE_IDLE || playState == VideoView.STATE_PREPARING;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // The wheel is switched after the base class sets the cover's own visibility, and it stays
        // hidden in STATE_IDLE.
        super.onPlayStateChanged(playState);
        mLoading.setVisibility(playState == VideoView.STATE_PREPARING ? VISIBLE : GONE);
    }
}
