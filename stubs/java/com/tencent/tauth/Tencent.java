// Stand-in for the QQ open SDK (a sign-in and share service that can't be reached here). A share
// is refused through the listener that the app gives, and no QQ result ever comes back.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** The shrunk name under which ShareHelper calls createInstance. */
    public static Tencent b(String appId, Context context) {
        return createInstance(appId, context);
    }

    /** Whether the QQ app is on this device (the app's code reads false as "QQ not installed"). */
    public boolean d(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Shares the bundle's content through QQ: refused, as the QQ service can't be reached. */
    public void g(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ service not reachable", appId));
    }

    /** Hands a QQ result to the listener; none arrives here, so nothing is handled. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
