package com.velnonex.coderhelper.permission;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.h_2;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PermissionResultListener implements PermissionUtils.b {
    final PermissionRequester.PermissionDeniedListener deniedListener;
    final PermissionRequester.PermissionGrantedListener grantedListener;

    PermissionResultListener(PermissionRequester.PermissionGrantedListener permissionGrantedListener, PermissionRequester.PermissionDeniedListener permissionDeniedListener) {
        this.grantedListener = permissionGrantedListener;
        this.deniedListener = permissionDeniedListener;
    }

    @Override
    public void a(List<String> permissionsGranted) {
        Intrinsics.checkNotNullParameter(permissionsGranted, "permissionsGranted");
        h_2.k(permissionsGranted);
        this.grantedListener.onGranted();
    }

    @Override
    public void b(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
        Intrinsics.checkNotNullParameter(permissionsDeniedForever, "permissionsDeniedForever");
        Intrinsics.checkNotNullParameter(permissionsDenied, "permissionsDenied");
        h_2.k(permissionsDeniedForever, permissionsDenied);
        // true ^ isEmpty() equals !isEmpty(). One forever-denied permission is enough, even
        // alongside two that were merely denied.
        if (true ^ permissionsDeniedForever.isEmpty()) {
            PermissionDialogs.companion.getInstance().showPermanentlyDeniedDialog();
            return;
        }
        this.deniedListener.onDenied();
    }
}
