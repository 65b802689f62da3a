package com.velnonex.coderhelper.permission;

import com.blankj.utilcode.util.PermissionUtils;

import h.y.d.i_2;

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
        i_2.b(shouldRequest, "shouldRequest");
        permissionDialogs.showRationaleDialog(shouldRequest);
    }
}
