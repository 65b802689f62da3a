/*
 * Adapter that implements each IPlayerView callback as an empty method, so a view registered with
 * PlayerController can override only the events it needs. PlayerController calls these from its
 * inner* dispatch loops.
 */
package com.seltavia.widget.playerview;

import com.seltavia.audio.AudioItem;

public class SimplePlayerView implements IPlayerView {

    @Override
    public void onClassModelChanged(AudioItem classModel) {

    }

    @Override
    public void onPlaybackStateChanged(int playing) {

    }

    @Override
    public void onPlaybackProgressChanged(long currentMsec, long totalMsec) {

    }

    @Override
    public void onPlaybackSpeedChanged(float currentValue) {

    }

    @Override
    public void onNonNext(boolean toast) {

    }

    @Override
    public void onNonPrevious(boolean toast) {

    }

    @Override
    public void onPlaySeeTheGraphicChange(boolean isPlaySeeTheGraphic) {

    }
}
