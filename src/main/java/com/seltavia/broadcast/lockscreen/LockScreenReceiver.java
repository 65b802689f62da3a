/*
 * Handles screen-off broadcasts. Each broadcast is first passed to the push auto-track helper.
 * When the screen turns off while the player's play status is 2, it opens LockScreenActivity in a
 * new task. Any other action or status is ignored.
 */
package com.seltavia.broadcast.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.seltavia.ui.lock.LockScreenActivity;
import com.seltavia.util.Logger;
import com.seltavia.widget.playerview.PlayerController;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public final class LockScreenReceiver extends BroadcastReceiver {


    private final String logTag = LockScreenReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        Logger.debug(logTag + "onReceive");
        if(intent!=null) {
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_OFF)) { //只处理息屏事件
                //如果无点播播放，直接退出
                if (PlayerController.getInstance().getPlayStatus() != 2) {
                    // Any play status other than 2 leaves the screen-off event unhandled, so the
                    // lock screen page never opens.
                    return;
                }
                Logger.debug(logTag + "onReceive>需要唤起锁屏页面了");
                Intent i = new Intent(context, LockScreenActivity.class);
                // The receiver's context is not an Activity, and Android requires
                // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if(context != null) {
                    context.startActivity(i);
                }

            }
        }
    }


}
