/*
 * Engine-neutral contract for a web view. Callers configure it through initSettings, install
 * adapters to receive events, and then load URLs; getView gives the Android view to place in a
 * layout. Events reach the adapters only after initWebViewClient and initChromeClient have run.
 */
package com.seltavia.lib_web.core.view;

import android.view.View;

import com.seltavia.lib_web.core.client.ChromeClientAdapter;
import com.seltavia.lib_web.core.client.WebViewClientAdapter;

public interface IWebView {
    void addJsInterface(String jsInterfaceName, Object object);

    boolean canGoBack();

    void destroyWebView();

    String getUrl();

    View getView();

    void goBack();

    void initChromeClient();

    void initSettings();

    void initWebViewClient();

    void loadUrl(String url);

    void setNeedDealScrollListener(boolean needDealScroll);

    void setSupportZoomControl(boolean supportZoom);

    void setWebChromeClient(ChromeClientAdapter chromeClient);

    void setWebViewClient(WebViewClientAdapter webViewClient);
}
