/*
 * Passes each received broadcast to the analytics helper, then pauses playback through
 * PlayerController, but only when the controller reports play status 2. Any other status is left
 * alone.
 */
package com.seltavia.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.seltavia.util.Logger;
import com.seltavia.widget.playerview.PlayerController;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 收到广播时如果正处于播放状态则暂停播放
 */
public class NoisyAudioStreamReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        Logger.debug("NoisyAudioStreamReceiver<onReceive>" + PlayerController.getInstance().getPlayStatus());
        if (PlayerController.getInstance().getPlayStatus() == 2) {
            PlayerController.getInstance().purePlayerPause();
        }
    }
}
