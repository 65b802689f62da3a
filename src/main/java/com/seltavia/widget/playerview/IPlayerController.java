/*
 * Contract for an audio player that views can drive. It covers playback commands, speed and seek,
 * the play list and current item, audition details, and registration of IPlayerView listeners. The
 * pure methods form a second group of start, pause, stop and cancel calls alongside playerStart,
 * playerPause and turnOffThePlayer.
 */
package com.seltavia.widget.playerview;

import com.seltavia.audio.AudioItem;

import java.util.List;

public interface IPlayerController {


    public void playerAdvance();

    public void playerRetreat();

    public void playerDetailSpeedChange(float speed);

    public float getCurrentAudioPlayerSpeed();

    public void playerPause();


    public String getCurrentType();

    public void playerStart();

    public void turnOffThePlayer();

    public void hideCurrentPlayer(boolean forceHide);

    public void seekTo(long position);

    public int getCurrentClassModelIndex();

    public List<AudioItem> getPlayLists();


    /**
     * Takes an IPlayerView; EasyPlayerView calls a method of this name on PlayerController to
     * register itself.
     */
    public void addPlayerViewLisener(IPlayerView classStatusLisener);

    public void removePlayerViewListener(IPlayerView classStatusLisener);

    public void playerAutoStart(AudioItem classModel, boolean seek);

    public void playerAutoStart(boolean autoPlayOnStartUp);

    public boolean checkClassModelList();

    public boolean checkDataSource();

    public long getTotalMesc();

    public long getCurrentMsec();

    public void playerPreviousSection(boolean fromUser);

    public void playerNextSection(boolean fromUser);

    public String getAuditSource();

    public int getPlayStatus();

    public AudioItem getCurrentClassModel();

    public String getAuditionUrl();

    public boolean isAudition();

    public void refreshData(String id);


    public void purePlayerStart();

    public void purePlayerPause();

    public void purePlayerStop();

    public void purePlayerCancle(boolean force);
}
