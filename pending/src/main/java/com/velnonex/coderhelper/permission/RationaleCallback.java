package com.velnonex.coderhelper.permission;

import com.blankj.utilcode.util.PermissionUtils;

import kotlin.jvm.internal.Intrinsics;

final class RationaleCallback implements PermissionUtils.c_2 {
    public static final RationaleCallback INSTANCE = new RationaleCallback();

    RationaleCallback() {
    }

    /**
     * It doesn't answer shouldRequest itself. The rationale dialog's buttons do that later.
     */
    @Override
    public final void a(PermissionUtils.c_2.a shouldRequest) {
        PermissionDialogs permissionDialogs = PermissionDialogs.companion.getInstance();
        Intrinsics.checkNotNullExpressionValue(shouldRequest, "shouldRequest");
        permissionDialogs.showRationaleDialog(shouldRequest);
    }
}
