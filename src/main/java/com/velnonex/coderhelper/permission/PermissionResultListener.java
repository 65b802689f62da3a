/*
 * Turns the permission utility's outcome into a call on the caller's granted or denied listener,
 * logging the permission lists at debug level first.
 */
package com.velnonex.coderhelper.permission;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.LogUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PermissionResultListener implements PermissionUtils.FullCallback {
    final PermissionRequester.PermissionDeniedListener deniedListener;
    final PermissionRequester.PermissionGrantedListener grantedListener;

    PermissionResultListener(PermissionRequester.PermissionGrantedListener permissionGrantedListener, PermissionRequester.PermissionDeniedListener permissionDeniedListener) {
        this.grantedListener = permissionGrantedListener;
        this.deniedListener = permissionDeniedListener;
    }

    @Override
    public void onGranted(List<String> permissionsGranted) {
        Intrinsics.checkNotNullParameter(permissionsGranted, "permissionsGranted");
        LogUtils.d(permissionsGranted);
        this.grantedListener.onGranted();
    }

    @Override
    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
        Intrinsics.checkNotNullParameter(permissionsDeniedForever, "permissionsDeniedForever");
        Intrinsics.checkNotNullParameter(permissionsDenied, "permissionsDenied");
        LogUtils.d(permissionsDeniedForever, permissionsDenied);
        // A permanent refusal takes precedence: the settings dialog appears and the caller's
        // denied listener is not called. For example, a non-empty forever list shows the dialog
        // whatever the other list holds, while an empty forever list with one denied entry calls
        // onDenied.
        if (true ^ permissionsDeniedForever.isEmpty()) {
            PermissionDialogs.companion.getInstance().showPermanentlyDeniedDialog();
            return;
        }
        this.deniedListener.onDenied();
    }
}
