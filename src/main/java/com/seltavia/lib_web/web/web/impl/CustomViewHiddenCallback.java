/*
 * Wraps the engine's custom-view callback so a ChromeClientAdapter can report that a full-screen
 * view was closed without depending on engine types. A null engine callback makes the report a
 * no-op.
 */
package com.seltavia.lib_web.web.web.impl;

import com.seltavia.lib_web.core.client.ChromeClientAdapter;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

public final class CustomViewHiddenCallback implements ChromeClientAdapter.CustomViewCallbackListener {
    final IX5WebChromeClient.CustomViewCallback callback;

    CustomViewHiddenCallback(IX5WebChromeClient.CustomViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCustomViewHidden() {
        if (callback != null) {
            callback.onCustomViewHidden();
        }
    }
}
