/*
 * OK handler for the rationale dialog: it answers the pending ShouldRequest with again(true),
 * telling the permission utility to go ahead with the request, then reports the click to
 * analytics. Each instance is bound to the ShouldRequest of one rationale prompt.
 */
package com.velnonex.coderhelper.permission;

import android.content.DialogInterface;

import com.blankj.utilcode.util.PermissionUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class RationaleAllowListener implements DialogInterface.OnClickListener {
    final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest;

    RationaleAllowListener(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        this.shouldRequest = shouldRequest;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.shouldRequest.again(true);
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
    }
}
