/*
 * Wraps a CanScrollViewWebView from the progress_scrollweb_view layout together with a
 * ProgressBar, and forwards most setters to that web view, doing nothing when it is null. It does
 * not replace the web view's own clients; instead it installs extra clients that drive the bar,
 * showing it on page start, hiding it on page finish and filling it from progress callbacks. The
 * caller's clients are kept in fields and receive only the callbacks those extra clients relay, so
 * they can be set at any time after construction.
 */
package com.seltavia.widget.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.seltavia.R;
import com.seltavia.base.js.JsCallback;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

/**
 * 能够滚动widget
 */

public class ProgressScrollWebView extends FrameLayout {

    /**
     * Looked up by id during construction; the delegating methods null-check it before each call.
     */
    private CanScrollViewWebView web_view;
    private ProgressBar progressBar;
    /**
     * Not installed on the web view; the extra client reads it on each callback and relays only
     * onPageStarted and onPageFinished, and skips it while null.
     */
    WebViewClient mWebViewClient;
    /**
     * Read the same way at callback time, and only onReceivedTitle is relayed to it.
     */
    WebChromeClient mWebChromeClient;

    public ProgressScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProgressScrollWebView(Context context) {
        super(context);
        initView(context);
    }

    public ProgressScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with this as root attaches the layout to the frame, and the listeners are added
     * last because addProgressListener dereferences web_view.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.progress_scrollweb_view, this);
        web_view = (CanScrollViewWebView) view.findViewById(R.id.web_view);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_web);
        addProgressListener();
    }

    public CanScrollViewWebView getWebview(){
        return web_view;
    }

    public void loadUrl(String url){
        if(web_view!=null){
            web_view.loadUrl(url);
            JSHookAop.loadUrl(web_view,url);
        }
    }

    public void setJsOutDealListener(JsCallback callback){
        if(web_view!=null){
            web_view.setJsOutDealListener(callback);
        }
    }
    public void setUrl(String url){
        if(web_view!=null){
            web_view.setUrl(url);
        }
    }

    public void setSupportZoomControl(boolean open){
        if(web_view!=null){
            web_view.setSupportZoomControl(open);
        }
    }

    public void setPreverntHijack(boolean prevernt){
        if(web_view!=null){
            web_view.setPreverntHijack(prevernt);
        }
    }
    public void toReleaseWebview(){
        if(web_view!=null){
            web_view.toReleaseWebview();
        }
    }

    public void setWebViewClient(WebViewClient webViewClient) {
        this.mWebViewClient = webViewClient;
    }

    public void seWebChromeClient(WebChromeClient webChromeClient) {
        this.mWebChromeClient = webChromeClient;
    }

    private void addProgressListener() {
        web_view.setExtraWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (mWebViewClient != null)
                    mWebViewClient.onPageStarted(view, url, favicon);
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mWebViewClient != null)
                    mWebViewClient.onPageFinished(view, url);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        web_view.setExtraWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Values above 100 are clamped, so 120 shows as 100 while 45 shows as 45; anything
                // at or below 100 passes through unchanged.
                if (newProgress > 100) {
                    if (progressBar != null) {
                        progressBar.setProgress(100);
                    }
                } else {
                    if (progressBar != null) {
                        progressBar.setProgress(newProgress);
                    }
                }

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (mWebChromeClient != null)
                    mWebChromeClient.onReceivedTitle(view, title);
            }
        });
    }
}
