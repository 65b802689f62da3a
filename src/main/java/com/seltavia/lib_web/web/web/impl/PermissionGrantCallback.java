/*
 * Bridges an adapter's yes-or-no answer back to the engine's permission request: true grants the
 * stored resources and false denies the request. A null request turns either answer into a no-op.
 * Each call is passed on as given, so repeated answers each reach the request.
 */
package com.seltavia.lib_web.web.web.impl;

import com.seltavia.lib_web.core.listener.PermissionCallback;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;

public final class PermissionGrantCallback implements PermissionCallback {
    final PermissionRequest request;
    final String[] resources;

    PermissionGrantCallback(PermissionRequest request, String[] resources) {
        this.request = request;
        this.resources = resources;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            if (request != null) {
                request.grant(resources);
            }
        } else {
            if (request != null) {
                request.deny();
            }
        }
    }
}
