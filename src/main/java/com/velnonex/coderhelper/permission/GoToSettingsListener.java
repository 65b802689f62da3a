/*
 * Positive-button handler for the permanently-denied dialog: it opens this app's system details
 * settings page, where the user can grant the permission by hand, then reports the click to the
 * analytics tracker.
 */
package com.velnonex.coderhelper.permission;

import android.content.DialogInterface;

import com.blankj.utilcode.util.PermissionUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class GoToSettingsListener implements DialogInterface.OnClickListener {
    public static final GoToSettingsListener INSTANCE = new GoToSettingsListener();

    GoToSettingsListener() {
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(DialogInterface dialogInterface, int which) {
        PermissionUtils.launchAppDetailsSettings();
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
    }
}
