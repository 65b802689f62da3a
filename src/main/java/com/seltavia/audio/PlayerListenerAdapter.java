/*
 * Implements every PlayerListener callback with an empty body. A listener can extend it and
 * override only the events it needs, and events it does not override are ignored.
 */
package com.seltavia.audio;

public class PlayerListenerAdapter implements PlayerListener {
    @Override
    public void sourseTime(long l) {

    }

    @Override
    public void onBufferingUpdate(int progress) {

    }

    @Override
    public void onChange(AudioItem audioItem) {

    }

    @Override
    public void onChangeSpeed(float speed) {

    }

    @Override
    public void onPublish(long millisecond) {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onPlayError(String msg) {

    }

    @Override
    public void onPlayerStart() {

    }

    @Override
    public void onPlayerPause() {

    }

    @Override
    public void onStop() {

    }
}
