/*
 * Entry point for runtime permission requests, used as one shared instance via
 * companion.getInstance(). A caller passes a granted and a denied listener; requestPermissions
 * registers RationaleCallback, which shows the rationale dialog when the utility asks, and
 * PermissionResultListener, which routes the outcome, then starts the request. Only the phone
 * permission group is exposed publicly.
 */
package com.velnonex.coderhelper.permission;

import com.blankj.utilcode.util.PermissionUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class PermissionRequester {
    public static final Companion companion = new Companion();

    private static PermissionRequester instance;

    public static final class Companion {
        private Companion() {
        }

        private final PermissionRequester getOrCreate() {
            if (PermissionRequester.getInstance() == null) {
                PermissionRequester.setInstance(new PermissionRequester());
            }
            return PermissionRequester.getInstance();
        }

        public final PermissionRequester getInstance() {
            PermissionRequester requester = getOrCreate();
            if (requester == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            return requester;
        }
    }

    /**
     * Called only when some permission was refused but none permanently; a permanent refusal shows
     * the settings dialog instead.
     */
    public interface PermissionDeniedListener {
        void onDenied();
    }

    public interface PermissionGrantedListener {
        void onGranted();
    }

    public static final PermissionRequester getInstance() {
        return instance;
    }

    public static final void setInstance(PermissionRequester permissionRequester) {
        instance = permissionRequester;
    }

    private final void requestPermissions(PermissionGrantedListener permissionGrantedListener, PermissionDeniedListener permissionDeniedListener, String... permissions) {
        // Arrays.copyOf hands the utility its own array rather than the caller's varargs array.
        PermissionUtils permissionUtils = PermissionUtils.permission(Arrays.copyOf(permissions, permissions.length));
        permissionUtils.rationale(RationaleCallback.INSTANCE);
        permissionUtils.callback(new PermissionResultListener(permissionGrantedListener, permissionDeniedListener));
        // Called after both callbacks are registered so the request runs with them.
        permissionUtils.request();
    }

    /**
     * Both listeners are required; a null one throws before any request starts.
     */
    public final void requestPhonePermission(PermissionGrantedListener permissionGrantedListener, PermissionDeniedListener permissionDeniedListener) {
        Intrinsics.checkNotNullParameter(permissionGrantedListener, "listener");
        Intrinsics.checkNotNullParameter(permissionDeniedListener, "deniedListener");
        requestPermissions(permissionGrantedListener, permissionDeniedListener, "android.permission-group.PHONE");
    }
}
