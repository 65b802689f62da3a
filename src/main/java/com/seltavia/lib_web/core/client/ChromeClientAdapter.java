/*
 * Default receivers for browser-chrome events, such as titles, progress, permissions, file
 * choosers and full-screen views. X5WebView's engine client forwards each event here once an
 * instance is installed through setWebChromeClient, and subclasses override only what they need.
 * Most defaults throw when the view is null, through the Kotlin check, and otherwise do nothing.
 */
package com.seltavia.lib_web.core.client;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;

import com.seltavia.lib_web.core.listener.PermissionCallback;
import com.seltavia.lib_web.core.view.IWebView;

import kotlin.jvm.internal.Intrinsics;

public class ChromeClientAdapter {
    /**
     * X5WebView hands this result straight back to the engine, so the default supplies no poster
     * bitmap.
     */
    public Bitmap getDefaultVideoPoster(IWebView iWebView) {
        Intrinsics.checkNotNullParameter(iWebView, "view");
        return null;
    }

    public void onHideCustomView(View iWebView) {
        Intrinsics.checkNotNullParameter(iWebView, "view");
    }

    public void onShowCustomView(View iWebView, CustomViewCallbackListener callbackListener) {
    }

    public void onPermissionRequest(IWebView iWebView, String[] permissions, PermissionCallback callback) {
        Intrinsics.checkNotNullParameter(iWebView, "view");
    }

    public void onReceivedTitle(IWebView iWebView, String title) {
        Intrinsics.checkNotNullParameter(iWebView, "view");
    }

    public void onProgressChanged(IWebView iWebView, int i) {
        Intrinsics.checkNotNullParameter(iWebView, "view");
    }

    /**
     * Returning false tells the engine that no chooser was shown. content carries the accept types
     * and enNable the capture flag; both are null when the engine passed no params.
     */
    public boolean onShowFileChooser(IWebView iWebView, ValueCallback<Uri[]> valueCallback, String[] content, Boolean enNable) {
        Intrinsics.checkNotNullParameter(iWebView, "view");
        return false;
    }

    /**
     * Handed to onShowCustomView, so the receiver can report that the full-screen view was closed
     * without touching engine types.
     */
    public interface CustomViewCallbackListener {
        void onCustomViewHidden();
    }
}
