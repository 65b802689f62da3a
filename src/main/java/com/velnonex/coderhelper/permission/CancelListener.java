/*
 * Negative-button handler for the permanently-denied dialog: it does nothing beyond reporting the
 * click to the analytics tracker, and the AlertDialog closes itself when a button is pressed.
 */
package com.velnonex.coderhelper.permission;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class CancelListener implements DialogInterface.OnClickListener {
    public static final CancelListener INSTANCE = new CancelListener();

    CancelListener() {
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(DialogInterface dialogInterface, int which) {
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
    }
}
