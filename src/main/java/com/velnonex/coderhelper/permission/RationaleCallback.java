/*
 * Rationale hook registered by PermissionRequester on its request; when the utility asks for a
 * rationale it shows the shared rationale dialog, whose buttons later answer shouldRequest.
 */
package com.velnonex.coderhelper.permission;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UtilsTransActivity;

import kotlin.jvm.internal.Intrinsics;

final class RationaleCallback implements PermissionUtils.OnRationaleListener {
    public static final RationaleCallback INSTANCE = new RationaleCallback();

    RationaleCallback() {
    }

    @Override
    public final void rationale(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        PermissionDialogs permissionDialogs = PermissionDialogs.companion.getInstance();
        // Fails fast with an exception if the utility passes a null shouldRequest, before any
        // dialog is built.
        Intrinsics.checkNotNullExpressionValue(shouldRequest, "shouldRequest");
        permissionDialogs.showRationaleDialog(shouldRequest);
    }
}
