/*
 * Default receivers for page-load, error and navigation events, which X5WebView forwards once an
 * instance is installed through setWebViewClient. Subclasses override the events they handle, and
 * most defaults only check that the view is non-null.
 */
package com.seltavia.lib_web.core.client;

import android.graphics.Bitmap;
import android.view.View;

import com.seltavia.lib_web.core.view.IWebView;

import kotlin.jvm.internal.Intrinsics;

public class WebViewClientAdapter {
    public void onPageStarted(View view, String url, Bitmap bmp) { }

    public void onPageFinished(View view, String url) { }

    /**
     * step carries the HTTP status code, or null when the engine supplied no response. url may be
     * the text "null" when there was no request.
     */
    public void onReceivedHttpError(IWebView webView, String url, Integer step) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(url, "url");
    }

    public void onReceivedError(IWebView view, int errorCode, String description, String failingUrl) {
        Intrinsics.checkNotNullParameter(view, "view");
    }

    public boolean shouldOverrideUrlLoading(IWebView view, String url) {
        throw null;
    }

    public void onReceivedSslError(IWebView view, String error) {
        Intrinsics.checkNotNullParameter(view, "view");
    }

    /**
     * Called for each resource the engine is about to load, as a notice only: X5WebView returns
     * the engine's own response whatever happens here.
     */
    public void shouldInterceptRequest(IWebView view, String url) {
        Intrinsics.checkNotNullParameter(view, "view");
    }
}
