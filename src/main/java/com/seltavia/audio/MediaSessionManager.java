/*
 * Connects system media controls to the shared AudioPlayer through one MediaSessionCompat, which
 * the private constructor creates, gives its callback and activates. Commands from controllers
 * reach the callback, which toggles, seeks or stops the player. The app pushes state the other way
 * by calling updateMetadata and updatePlaybackState, and each of these reads the player at the
 * time of the call.
 */
package com.seltavia.audio;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.seltavia.ChangTouApplication;
import com.seltavia.util.LogUtil;

/**
 * 媒体会话管理
 */
public class MediaSessionManager {

    private MediaSessionCompat session;

    /**
     * Play and pause both go through togglePlayPause, so each handler checks isPlaying first.
     * Without that check, a repeated pause command would start playback again.
     */
    private MediaSessionCompat.Callback callback = new MediaSessionCompat.Callback() {

        @Override
        public void onPause() {
            LogUtil.debug("MediaSessionManager<onPause>");
            if (AudioPlayer.getInstance().isPlaying()) {
                AudioPlayer.getInstance().togglePlayPause();
            }
        }

        @Override
        public void onPlay() {
            LogUtil.debug("MediaSessionManager<onPlay>");
            if (!AudioPlayer.getInstance().isPlaying()) {
                AudioPlayer.getInstance().togglePlayPause();
            }
        }

        @Override
        public void onSeekTo(long pos) {
            LogUtil.debug("MediaSessionManager<onSeekTo>");
            // The position arrives in the session's time base and is passed unchanged to seekTo2.
            AudioPlayer.getInstance().seekTo2(pos);
        }

        @Override
        public void onSkipToNext() {
            LogUtil.debug("MediaSessionManager<onSkipToNext>");
        }

        @Override
        public void onSkipToPrevious() {
            LogUtil.debug("MediaSessionManager<onSkipToPrevious>");
        }

        @Override
        public void onStop() {
            LogUtil.debug("MediaSessionManager<onStop>");
            AudioPlayer.getInstance().stopPlayback();
        }

    };

    public static MediaSessionManager getInstance() {
        // The holder class is loaded on the first call, so the session is created once and lazily,
        // and JVM class initialization guards against concurrent first calls.
        return MediaSessionManager.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static MediaSessionManager instance = new MediaSessionManager();
    }

    private MediaSessionManager() {
        init();
    }

    private void init() {
        setUpSession();
    }

    private void setUpSession() {
        session = new MediaSessionCompat(ChangTouApplication.getInstance(), "MediaSessionManager");
        // These flags route hardware media buttons and transport controls to the callback that is
        // set on the next line.
        session.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        session.setCallback(callback);
        // Activation comes last, so the session takes no commands before the callback is attached.
        session.setActive(true);
    }

    /**
     * 更新媒体信息
     */
    public void updateMetadata(AudioItem audio) {
        if (session == null) {
            return;
        }

        // A null item clears the metadata, so controllers stop showing the previous title.
        if (audio == null) {
            session.setMetadata(null);
            return;
        }

        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();

        // Only the title key is set, taken from audio.getName().
        builder
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, audio.getName());
        session.setMetadata(builder.build());
    }

    /**
     * 更新播放状态
     */
    public void updatePlaybackState() {
        if (session == null) {
            return;
        }

        // A player that is ready but not playing is still reported as playing. For example,
        // isPlaying false with isReady true gives STATE_PLAYING, and only when both are false is
        // STATE_PAUSED used.
        int state = (AudioPlayer.getInstance().isPlaying() || AudioPlayer.getInstance().isReady() ) ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;

        // The advertised actions are fixed and do not depend on state. Because speed is given as
        // 1, controllers extrapolate progress at normal rate from the position captured here.
        PlaybackStateCompat mStateBuilder = new PlaybackStateCompat.Builder()
                .setActions(
                        PlaybackStateCompat.ACTION_PLAY
                                | PlaybackStateCompat.ACTION_PAUSE
                                | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                                | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                                | PlaybackStateCompat.ACTION_SEEK_TO
                                | PlaybackStateCompat.ACTION_STOP
                                | PlaybackStateCompat.ACTION_PLAY_PAUSE
                )
                .setState(
                        state,
                        AudioPlayer.getInstance().getCurrentPosition(),//currentTime
                        1f//playbackSpeed
                )
                .build();
        session.setPlaybackState(mStateBuilder);
    }
}
