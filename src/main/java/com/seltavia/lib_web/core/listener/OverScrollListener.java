/*
 * Receives X5WebView scroll reports: bottom flag, scroll offset and fraction viewed.
 */
package com.seltavia.lib_web.core.listener;

import com.seltavia.lib_web.core.view.IWebView;

public interface OverScrollListener {
    void onOverScroll(IWebView webView, boolean isBottom, int scrollY, float progress);
}
