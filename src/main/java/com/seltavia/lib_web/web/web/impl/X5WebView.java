/*
 * Puts the X5 engine's WebView behind the IWebView contract. initSettings configures the engine.
 * initWebViewClient and initChromeClient install engine clients that forward each event to the two
 * adapter fields, which setWebViewClient and setWebChromeClient may fill at any time. The
 * forwarders read a field only when an event fires, so an adapter set later still receives later
 * events, and with no adapter only the engine's own handling runs. onScrollChanged reports
 * position to an OverScrollListener once setNeedDealScrollListener enables it and a listener is
 * set.
 */
package com.seltavia.lib_web.web.web.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.seltavia.lib_web.R;
import com.seltavia.lib_web.core.client.ChromeClientAdapter;
import com.seltavia.lib_web.core.client.WebViewClientAdapter;
import com.seltavia.lib_web.core.listener.OverScrollListener;
import com.seltavia.lib_web.core.view.IWebView;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class X5WebView extends WebView implements IWebView {
    private final String tag = "X5WebView";

    /**
     * Receiver for page events. It is null until setWebViewClient is called, and every forwarder
     * in initWebViewClient reads it again at event time.
     */
    private WebViewClientAdapter webViewClient;

    /**
     * Receiver for chrome events. It is null until setWebChromeClient is called, and it is read at
     * event time by the client that initChromeClient installs.
     */
    private ChromeClientAdapter chromeClient;

    /**
     * Scroll progress is computed and reported only while this is true and a listener is set.
     */
    private boolean needDealScroll;
    /**
     * Scaled content height from the latest scroll event; the progress fraction divides by it.
     */
    private float lastContentHeight;
    /**
     * Outcome of the latest bottom check in onScrollChanged, passed to the listener.
     */
    private boolean atBottom;

    /**
     * Set through setOnOverScrollListener, which is not part of IWebView, so callers need the
     * concrete type to install one.
     */
    private OverScrollListener overScrollListener;

    public X5WebView(Context context) {
        super(context);
    }

    /**
     * Every page-event forwarder tests this first; it decides between the adapter and the engine
     * default.
     */
    private boolean isWebViewClientSet() {
        return webViewClient != null;
    }

    private boolean isChromeClientSet() {
        return chromeClient != null;
    }

    @Override
    public boolean canGoBack() {
        return super.canGoBack();
    }

    @Override
    public void goBack() {
        super.goBack();
    }

    /**
     * Applies a fixed baseline to the engine. The zoom choices made here are later changed only by
     * setSupportZoomControl.
     */
    @Override
    public void initSettings() {
        setBackgroundResource(R.color.white);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        WebSettings setting = getSettings();
        Intrinsics.checkNotNullExpressionValue(setting, "setting");
        // Scripts are enabled and may open windows on their own.
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        // Wide viewport together with overview mode lays a page out at its declared viewport width
        // and then zooms out to fit the screen width.
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        // Zoom starts fully off. setSupportZoomControl turns built-in controls and zoom support
        // back on together.
        setting.setBuiltInZoomControls(false);
        setting.setSupportZoom(false);
        setting.setDisplayZoomControls(false);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        // DOM storage lets page scripts use localStorage and sessionStorage.
        setting.setDomStorageEnabled(true);
        setting.setCacheMode(2);
        setting.setAllowFileAccess(true);
        // With multiple windows off, a link aimed at a new window loads in this same view.
        setting.setSupportMultipleWindows(false);

        String userAgentString = setting.getUserAgentString();
        // The marker is added only when absent, and the check is case-sensitive, so running
        // initSettings twice does not add it twice. For example, an agent X becomes
        // X/DemoAndroidApp.
        if (TextUtils.isEmpty(userAgentString) || !StringsKt.contains(userAgentString, "DemoAndroidApp", false)) {
            setting.setUserAgentString(setting.getUserAgentString() + "/DemoAndroidApp");
        }
        String userAgentLog = "userAgentString--> ：" + setting.getUserAgentString();

        setting.getTextZoom();
        // Text zoom is fixed at 100 percent, so text renders at the page's own size.
        setting.setTextZoom(100);
        // File URLs may still load, as allowed above, but scripts inside them may not read other
        // files or other origins.
        setting.setAllowFileAccessFromFileURLs(false);
        setting.setAllowUniversalAccessFromFileURLs(false);
        // Mixed-content mode exists only from Lollipop on. Compatibility mode lets an HTTPS page
        // load some HTTP content, as a modern browser would.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebSettings settings = getSettings();
            Intrinsics.checkNotNullExpressionValue(settings, "settings");
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Network images load as soon as the page requests them.
        setting.setBlockNetworkImage(false);

        // When the engine offers no extension object, the video setup is skipped entirely.
        if (getX5WebViewExtension() != null) {
            // video playback parameters of the X5 engine
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", false);
            data.putBoolean("supportLiteWnd", true);
            data.putInt("DefaultVideoScreen", 1);
            getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
            String x5Log = "x5WebViewExtension-->使用了 x5 浏览器 ：" + QbSdk.getTbsVersion(getContext());
        }
    }

    /**
     * Builds one engine client whose overrides mostly run the engine's own handling first and then
     * pass the event on, with this X5WebView as the view. Calling this method again replaces the
     * installed client.
     */
    @Override
    public void initWebViewClient() {
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (isWebViewClientSet()) {
                    WebViewClientAdapter webViewClient = X5WebView.this.webViewClient;
                    if (webViewClient != null) {
                        webViewClient.onPageFinished(X5WebView.this, url);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (isWebViewClientSet()) {
                    WebViewClientAdapter webViewClient = X5WebView.this.webViewClient;
                    if (webViewClient != null) {
                        webViewClient.onPageStarted(X5WebView.this, url, favicon);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (isWebViewClientSet()) {
                    WebViewClientAdapter webViewClient = X5WebView.this.webViewClient;
                    if (webViewClient != null) {
                        webViewClient.onReceivedError(X5WebView.this, errorCode, description, failingUrl);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (isWebViewClientSet() && (request == null || request.isForMainFrame())) {

                    WebViewClientAdapter webViewClient = X5WebView.this.webViewClient;
                    if (webViewClient != null) {
                        // The newer overload is folded into the legacy form, for the main frame
                        // only: a failed sub-resource is no failed page. A missing error gives
                        // code 0 and description "null", and a missing request gives the URL
                        // "null".
                        webViewClient.onReceivedError(X5WebView.this, error != null ? error.getErrorCode() : 0, String.valueOf(error != null ? error.getDescription() : null), String.valueOf(request != null ? request.getUrl() : null));
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                if (isWebViewClientSet()) {

                    WebViewClientAdapter webViewClient = X5WebView.this.webViewClient;
                    if (webViewClient != null) {
                        webViewClient.onReceivedHttpError(X5WebView.this, String.valueOf(request != null ? request.getUrl() : null), errorResponse != null ? errorResponse.getStatusCode() : null);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                if (handler != null) {
                    // refuse pages whose certificate failed validation
                    handler.cancel();
                }
                if (isWebViewClientSet()) {
                    WebViewClientAdapter webViewClient = X5WebView.this.webViewClient;
                    if (webViewClient != null) {
                        webViewClient.onReceivedSslError(X5WebView.this, error != null ? error.getUrl() : null);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (isWebViewClientSet()) {
                    WebViewClientAdapter webViewClient = X5WebView.this.webViewClient;
                    if (webViewClient != null) {
                        webViewClient.shouldInterceptRequest(X5WebView.this, url);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!isWebViewClientSet()) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    WebViewClientAdapter webViewClient = X5WebView.this.webViewClient;
                    if (webViewClient != null) {
                        return webViewClient.shouldOverrideUrlLoading(X5WebView.this, url);
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (!isWebViewClientSet()) {
                    return super.shouldOverrideUrlLoading(view, request);
                } else {

                    WebViewClientAdapter webViewClient = X5WebView.this.webViewClient;
                    if (webViewClient != null) {
                        return webViewClient.shouldOverrideUrlLoading(X5WebView.this, String.valueOf(request != null ? request.getUrl() : null));
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        };
        // The argument is the engine's WebViewClient type, so this calls the engine's own setter
        // rather than the IWebView override that stores an adapter.
        setWebViewClient(webViewClient);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    /**
     * Builds one engine chrome client forwarding to the chrome adapter, read at event time as for
     * page events. Calling this method again replaces the installed client.
     */
    @Override
    public void initChromeClient() {
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public Bitmap getDefaultVideoPoster() {
                if (!isChromeClientSet()) {
                    return super.getDefaultVideoPoster();
                } else {
                    ChromeClientAdapter chromeClient = X5WebView.this.chromeClient;
                    if (chromeClient != null) {
                        return chromeClient.getDefaultVideoPoster(X5WebView.this);
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                if (isChromeClientSet()) {
                    ChromeClientAdapter chromeClient = X5WebView.this.chromeClient;
                    if (chromeClient != null) {
                        chromeClient.onHideCustomView(X5WebView.this);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            }

            @Override
            public void onPermissionRequest(PermissionRequest permissionRequest) {
                if (!isChromeClientSet()) {
                    super.onPermissionRequest(permissionRequest);
                }
                // Resources are read once and reused for both the adapter and the grant, so a
                // grant covers exactly what was requested. Without an adapter, the engine
                // default answers the request.
                String[] resources = permissionRequest != null ? permissionRequest.getResources() : null;

                // Once an adapter is set, nothing here answers the request. Only the adapter's
                // call to onResult grants or denies it, and the base adapter makes no such call.
                if (isChromeClientSet()) {
                    ChromeClientAdapter chromeClient = X5WebView.this.chromeClient;
                    if (chromeClient != null) {
                        chromeClient.onPermissionRequest(X5WebView.this, resources, new PermissionGrantCallback(permissionRequest, resources));
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The engine handles progress first, and the adapter then receives the same value.
                super.onProgressChanged(view, newProgress);
                if (isChromeClientSet()) {
                    ChromeClientAdapter chromeClient = X5WebView.this.chromeClient;
                    if (chromeClient != null) {
                        chromeClient.onProgressChanged(X5WebView.this, newProgress);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (isChromeClientSet()) {
                    ChromeClientAdapter chromeClient = X5WebView.this.chromeClient;
                    if (chromeClient != null) {
                        chromeClient.onReceivedTitle(X5WebView.this, title);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                if (isChromeClientSet()) {
                    ChromeClientAdapter chromeClient = X5WebView.this.chromeClient;
                    if (chromeClient != null) {
                        chromeClient.onShowCustomView(view, new CustomViewHiddenCallback(callback));
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> valueCallback, FileChooserParams params) {
                if (!isChromeClientSet()) {
                    return super.onShowFileChooser(view, valueCallback, params);
                } else {
                    ChromeClientAdapter chromeClient = X5WebView.this.chromeClient;
                    if (chromeClient != null) {
                        return chromeClient.onShowFileChooser(X5WebView.this, valueCallback, params != null ? params.getAcceptTypes() : null, params != null ? params.isCaptureEnabled() : null);
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        };
        // As with the page client, the engine-typed argument selects the engine's setter, not the
        // adapter-storing override.
        setWebChromeClient(webChromeClient);
    }

    @Override
    public void addJsInterface(String jsName, Object jsInterface) {
        Intrinsics.checkNotNullParameter(jsName, "jsName");
        Intrinsics.checkNotNullParameter(jsInterface, "jsInterface");
        WebSettings settings = getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "settings");
        settings.setJavaScriptEnabled(true);
        removeJavascriptInterface(jsName);
        addJavascriptInterface(jsInterface, jsName);
    }

    @Override
    public void destroyWebView() {
        removeAllViews();
        destroy();
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (needDealScroll && overScrollListener != null) {
            float contentHeight = getContentHeight() * getScale();
            // After this step lastContentHeight always equals the current height, so progress uses
            // this event's height.
            if (lastContentHeight != contentHeight) {
                lastContentHeight = contentHeight;
            }
            int currTop = getScrollY();
            float currBottom = currTop + getHeight();
            float diff = contentHeight - currBottom;

            // The top wins: at scroll 0 the flag is false even when the page fits. For example,
            // 600 px of content in an 800 px view gives diff -200, yet atBottom stays false.
            if (currTop == 0) {
                atBottom = false;
            } else if (diff <= 0) {
                atBottom = true;
            } else {
                atBottom = false;
            }
            OverScrollListener overScrollListener = this.overScrollListener;
            if (overScrollListener != null) {
                // Fraction of the content above the view's bottom edge. For example, content 2000
                // at scale 1.5 gives 3000; scrolled to 1500 in an 800 px view, the bottom is 2300,
                // so progress is about 0.77 and diff 700 leaves atBottom false. When content is
                // shorter than the view, the fraction exceeds 1.
                float mProgress = (currBottom / lastContentHeight);
                overScrollListener.onOverScroll(this, atBottom, currTop, mProgress);
            }
        }
    }

    @Override
    public void setNeedDealScrollListener(boolean needDealScroll) {
        this.needDealScroll = needDealScroll;
    }

    public void setOnOverScrollListener(OverScrollListener listener) {
        this.overScrollListener = listener;
    }

    @Override
    public void setSupportZoomControl(boolean zoomControl) {
        WebSettings settings = getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "settings");
        settings.setBuiltInZoomControls(zoomControl);
        getSettings().setSupportZoom(zoomControl);
    }

    @Override
    public void setWebChromeClient(ChromeClientAdapter webChromeClient) {
        this.chromeClient = webChromeClient;
    }

    @Override
    public void setWebViewClient(WebViewClientAdapter webViewClient) {
        this.webViewClient = webViewClient;
    }

    @Override
    public View getView() {
        return this;
    }
}
