/*
 * Stateless click handler for the lock screen's play button: it calls playerStart on the
 * PlayerController singleton, then reports the click to Sensors Data; one shared instance serves
 * every click.
 */
package com.seltavia.ui.lock;

import android.view.View;

import com.seltavia.widget.playerview.PlayerController;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class PlayClickListener implements View.OnClickListener {
    public static final PlayClickListener INSTANCE = new PlayClickListener();

    @Override
    @SensorsDataInstrumented
    public final void onClick(View it) {
        PlayerController.getInstance().playerStart();
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }
}
