/*
 * Turns notification button taps into PlayerController calls, chosen by the "extra" string of a
 * broadcast whose action is non-empty. next and previous move between sections, play_pause calls
 * playerPause, and stop halts the player and clears all playback notifications.
 */
package com.seltavia.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.seltavia.util.Logger;
import com.seltavia.widget.playerview.PlayerController;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 点击通知栏item事件处理的广播
 */
public class StatusBarReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // Null intents, intents with an empty action, and unknown or missing extra values do
        // nothing beyond the analytics call.
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            String extra = intent.getStringExtra("extra");//获取当前被点击的控件
            Logger.debug("<StatusBarReceiver>" + extra);
            if (TextUtils.equals(extra, "next")) {
                PlayerController.getInstance().playerNextSection(false);
            } else if (TextUtils.equals(extra, "previous")) {
                PlayerController.getInstance().playerPreviousSection(false);
            } else if (TextUtils.equals(extra, "play_pause")) {
                PlayerController.getInstance().playerPause();
            } else if (TextUtils.equals(extra, "stop")) {
                // The stop branch is the only one that also cancels the notifications.
                PlayerController.getInstance().purePlayerStop();
                //取消通知栏
                PlaybackNotifier.getInstance().cancelAll();
            }
        }
    }
}
