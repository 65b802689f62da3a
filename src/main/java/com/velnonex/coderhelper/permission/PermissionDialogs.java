/*
 * Builds the two alert dialogs used in the permission flow, each on whatever activity
 * ActivityUtils reports as top at call time. The rationale dialog hands the user's choice back to
 * the utility's ShouldRequest, while the permanently-denied dialog offers to open app settings.
 * Both are non-cancelable, so the user must press a button; for the rationale case that matters
 * because ShouldRequest is only answered from a button. One shared instance is reached through
 * companion.getInstance().
 */
package com.velnonex.coderhelper.permission;

import android.app.Activity;
import android.app.AlertDialog;

import com.blankj.utilcode.util.PermissionUtils;
import com.velnonex.coderhelper.R;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionDialogs {
    public static final Companion companion = new Companion();

    private static PermissionDialogs instance;

    public static final class Companion {
        private Companion() {
        }

        private final PermissionDialogs getOrCreate() {
            if (PermissionDialogs.getInstance() == null) {
                PermissionDialogs.setInstance(new PermissionDialogs());
            }
            return PermissionDialogs.getInstance();
        }

        public final PermissionDialogs getInstance() {
            PermissionDialogs dialogs = getOrCreate();
            if (dialogs == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            return dialogs;
        }
    }

    public static final PermissionDialogs getInstance() {
        return instance;
    }

    public static final void setInstance(PermissionDialogs permissionDialogs) {
        instance = permissionDialogs;
    }

    public final void showPermanentlyDeniedDialog() {
        Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        new AlertDialog.Builder(activity).setTitle(android.R.string.dialog_alert_title).setMessage(R.string.permission_denied_forever_message).setPositiveButton(android.R.string.ok, GoToSettingsListener.INSTANCE).setNegativeButton(android.R.string.cancel, CancelListener.INSTANCE).setCancelable(false).create().show();
    }

    /**
     * OK resumes the request with again(true) and Cancel with again(false); each call creates
     * fresh listeners bound to this particular ShouldRequest.
     */
    public final void showRationaleDialog(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        Intrinsics.checkNotNullParameter(shouldRequest, "shouldRequest");
        Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        new AlertDialog.Builder(activity).setTitle(android.R.string.dialog_alert_title).setMessage(R.string.permission_rationale_message).setPositiveButton(android.R.string.ok, new RationaleAllowListener(shouldRequest)).setNegativeButton(android.R.string.cancel, new RationaleDenyListener(shouldRequest)).setCancelable(false).create().show();
    }
}
