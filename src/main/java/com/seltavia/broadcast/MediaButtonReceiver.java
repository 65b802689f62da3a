/*
 * Reports each received broadcast to the push analytics helper, and for media-button broadcasts
 * only logs the key code of the attached key event.
 */
package com.seltavia.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.seltavia.util.LogUtil;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class MediaButtonReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        String action = intent.getAction();

        if (Intent.ACTION_MEDIA_BUTTON.equals(action)) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);

            // A media-button broadcast with no key event extra is ignored, so getKeyCode is never
            // called on null.
            if (event == null) {
                return;
            }

            LogUtil.debug("MediaButtonReceiver<onReceive>" + event.getKeyCode());
        }
    }
}
