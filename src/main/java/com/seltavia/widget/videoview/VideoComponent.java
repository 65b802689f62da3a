package com.seltavia.widget.videoview;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;

/** Base of the lesson player's overlay components: holds the wrapper, shows on the states it names. */
abstract class VideoComponent extends FrameLayout implements IControlComponent {
    protected ControlWrapper mControlWrapper;

    VideoComponent(Context context) {
        super(context);
    }

    /** Whether this component shows in the given VideoView.STATE_* value. */
    protected abstract boolean showsIn(int playState);

    @Override
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        setVisibility(showsIn(playState) ? VISIBLE : GONE);
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
