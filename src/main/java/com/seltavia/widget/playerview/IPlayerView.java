/*
 * Callbacks a player view receives about the current item, speed, playback state, progress and
 * reaching either end of the list; EasyPlayerView shows pause for state 2 and checks for an
 * audition end at state 4.
 */
package com.seltavia.widget.playerview;

import com.seltavia.audio.AudioItem;

public interface IPlayerView {
    public void onPlaySeeTheGraphicChange(boolean seetheGraphic);

    public void onClassModelChanged(AudioItem classModel);

    public void onPlaybackSpeedChanged(float speed);

    public void onNonPrevious(boolean atHead);

    public void onNonNext(boolean atTail);

    public void onPlaybackStateChanged(int state);

    public void onPlaybackProgressChanged(long currentPositionMs,long durationMs);
}
