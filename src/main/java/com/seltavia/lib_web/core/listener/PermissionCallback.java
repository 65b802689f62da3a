/*
 * Carries a yes-or-no answer to a page permission request back towards the engine.
 */
package com.seltavia.lib_web.core.listener;

public interface PermissionCallback {
    void onResult(boolean z);
}
