/*
 * Stateless click handler for the lock screen's previous button: it asks the PlayerController
 * singleton for the previous section with a false argument, then reports the click to Sensors Data
 * analytics.
 */
package com.seltavia.ui.lock;

import android.view.View;

import com.seltavia.widget.playerview.PlayerController;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class PreviousClickListener implements View.OnClickListener {
    public static final PreviousClickListener INSTANCE = new PreviousClickListener();

    @Override
    @SensorsDataInstrumented
    public final void onClick(View it) {
        PlayerController.getInstance().playerPreviousSection(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }
}
