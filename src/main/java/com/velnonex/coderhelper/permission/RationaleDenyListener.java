/*
 * Cancel handler for the rationale dialog: it answers the pending ShouldRequest with again(false),
 * so the request does not go ahead, then reports the click to analytics. Each instance is bound to
 * one rationale prompt.
 */
package com.velnonex.coderhelper.permission;

import android.content.DialogInterface;

import com.blankj.utilcode.util.PermissionUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class RationaleDenyListener implements DialogInterface.OnClickListener {
    final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest;

    RationaleDenyListener(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        this.shouldRequest = shouldRequest;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.shouldRequest.again(false);
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
    }
}
