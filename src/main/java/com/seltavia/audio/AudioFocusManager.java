/*
 * Requests and releases audio focus for music playback through the system AudioManager, and turns
 * focus changes into calls on the AudioPlayer singleton. A permanent loss pauses playback and
 * gives up focus. A transient loss pauses while keeping focus and remembers that pause. A duck
 * request halves the volume. Regaining focus resumes only a pause caused by transient loss and
 * always restores full volume. One instance exists, bound to the application context.
 */
package com.seltavia.audio;

import android.content.Context;
import android.media.AudioManager;

import com.seltavia.ChangTouApplication;
import com.seltavia.util.Logger;

/**
 * @description: 音频焦点管理
 */
public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {

    /**
     * The holder class defers construction until getInstance first runs, and class initialisation
     * guarantees it happens once.
     */
    private static class AudioFocusHolder {
        private static AudioFocusManager instance = new AudioFocusManager(ChangTouApplication.getInstance());
    }

    public static AudioFocusManager getInstance() {
        return AudioFocusHolder.instance;
    }

    private AudioManager audioManager;
    private boolean pausedByFocusLoss;

    private AudioFocusManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void abandonFocus() {
        if (audioManager == null) {
            return;
        }
        Logger.debug("AudioFocusManager<abandonAudioFocus>");
        audioManager.abandonAudioFocus(this);
    }

    public boolean requestFocus() {
        if (audioManager == null) {
            // Without an AudioManager the request reports success, so playback is not blocked.
            return true;
        }
        Logger.debug("AudioFocusManager<requestAudioFocus>");
        int focus = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // 请求音频焦点成功
        return focus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    @Override
    public void onAudioFocusChange(int focus) {
        Logger.debug("AudioFocusManager<onAudioFocusChange>" + focus);
        switch (focus) {
            case AudioManager.AUDIOFOCUS_LOSS:// 失去焦点
                AudioPlayer.getInstance().pausePlayer(true);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:// 暂时失去焦点
                AudioPlayer.getInstance().pausePlayer(false);
                // Only a transient loss sets this flag, so a later gain knows the pause came from
                // focus and not from the user.
                pausedByFocusLoss = true;
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:// 瞬间失去焦点
                AudioPlayer.getInstance().getPlayer().setVolume(0.5f);
                break;
            case AudioManager.AUDIOFOCUS_GAIN:// 获得焦点
                // After a permanent loss or a user pause the flag is false, so regaining focus
                // does not restart playback.
                if (pausedByFocusLoss) {
                    AudioPlayer.getInstance().resume();
                }
                AudioPlayer.getInstance().getPlayer().setVolume(1f);
                pausedByFocusLoss = false;
                break;
            default:
                break;
        }
    }
}
