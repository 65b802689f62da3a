/*
 * Title bar whose visibility follows the controller's show and hide calls instead of the play
 * state, and only while the player is full screen. onPlayStateChanged is emptied so the base class
 * never touches it, which leaves showsIn unused; a change to PLAYER_NORMAL hides it at once.
 */
package com.seltavia.widget.videoview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.animation.Animation;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;
import com.seltavia.R;

/** The lesson title over the top of the video in full screen; a tap on it leaves full screen. */
public class VideoTitleView extends VideoComponent {
    private final TextView mTitle;

    public VideoTitleView(Context context) {
        super(context);
        mTitle = new TextView(context);
        mTitle.setId(R.id.title);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setSingleLine();
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mTitle.setOnClickListener(v -> {
            if (mControlWrapper != null && mControlWrapper.isFullScreen()) {
                // toggleFullScreen is only called while full screen, so a tap can only leave full
                // screen; the activity is looked up from the context.
                mControlWrapper.toggleFullScreen(PlayerUtils.scanForActivity(getContext()));
            }
        });
        setVisibility(GONE);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    protected boolean showsIn(int playState) {
        return false;
    }

    @Override
    public void onPlayStateChanged(int playState) {
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        // Outside full screen the bar stays hidden even when the controls appear.
        boolean show = isVisible && mControlWrapper != null && mControlWrapper.isFullScreen();
        setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        if (playerState == VideoView.PLAYER_NORMAL) {
            setVisibility(GONE);
        }
    }
}
