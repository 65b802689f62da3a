/*
 * Combines a SeltaviaWebView from the progress_web_view layout with a ProgressBar, and forwards
 * navigation, loading and configuration calls to it, doing nothing or returning false when it is
 * null. Page JavaScript is run by turning a call expression into a javascript:window. URL, and raw
 * HTML is loaded without a base URL. Extra clients installed on the web view show the bar while a
 * page loads, fill it from progress events and relay selected callbacks to the caller's clients
 * held in fields. Requests whose URL starts with mqqopensdkapi are handed to another app through
 * an Intent, after which the hosting Activity is finished.
 */
package com.seltavia.widget.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.seltavia.R;
import com.seltavia.base.js.JsCallback;
import com.seltavia.util.LogUtil;
import com.seltavia.util.SafeLogger;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

/**
 * Frame holding an SeltaviaWebView with a progress bar. It adds back navigation, calls into page
 * JavaScript and rich-text loading. Links with the mqqopensdkapi scheme are handed to another app,
 * and the host Activity is then closed.
 */
public class ProgressWebView extends FrameLayout {

    /**
     * Looked up by id during construction; the delegating methods null-check it before each call.
     */
    private SeltaviaWebView web_view;
    private ProgressBar progressBar;
    /**
     * Not installed on the web view; the extra client reads it on each callback and relays only
     * onPageStarted and onPageFinished, skipping it while null.
     */
    WebViewClient mWebViewClient;
    /**
     * Receives only onReceivedTitle and the custom-view show and hide callbacks, and is read at
     * the moment each one fires.
     */
    WebChromeClient mWebChromeClient;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProgressWebView(Context context) {
        super(context);
        initView(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with this as root attaches the layout to the frame, and the listeners go in last
     * because addProgressListener dereferences web_view.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.progress_web_view, this);
        web_view = (SeltaviaWebView) view.findViewById(R.id.wv_progress_web);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_web);
        addProgressListener();
    }

    public boolean canGoBack(){
        if(web_view!=null){
            return  web_view.canGoBack();
        }
        return false;
    }

    public void goBack(){
        if(web_view!=null){
             web_view.goBack();
        }
    }

    public SeltaviaWebView getWebview(){
        return web_view;
    }

    /**
     * The argument is appended to javascript:window. and loaded as a URL, so it must be a complete
     * call expression; for example, setPlaySatus(1) becomes javascript:window.setPlaySatus(1).
     */
    public void loadJsData(String url){
        if(web_view!=null){
            url="javascript:window."+url;
            LogUtil.debug("<loadJsData>"+url);
            web_view.loadUrl(url);
            JSHookAop.loadUrl(web_view,url);
        }
    }

    public void loadUrl(String url){
        if(web_view!=null){
            web_view.loadUrl(url);
            JSHookAop.loadUrl(web_view,url);
        }
    }
    public void loadPlayStatus(String value){
        // The value is inserted unquoted, so a string argument must already carry its own quotes;
        // passing true yields setPlaySatus(true).
        loadJsData("setPlaySatus("+value+")");
    }

    /**
     * With a null base URL and a null history URL, the HTML is loaded as UTF-8 text/html, and
     * relative links in it have no page address to resolve against.
     */
    public void loadRichText(String html){
        if(web_view!=null){
            web_view.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            JSHookAop.loadDataWithBaseURL(web_view,null, html, "text/html", "UTF-8", null);
        }
    }

    public void setJsOutDealListener(JsCallback callback){
        if(web_view!=null){
            web_view.setJsOutDealListener(callback);
        }
    }
    public void setUrl(String url, String extras){
        if(web_view!=null){
            web_view.setUrl(url, extras);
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

    public void setOnScrollListener(SeltaviaWebView.OnScrollListener onScrollListener){
        if(web_view!=null){
            web_view.setOnScrollListener(onScrollListener);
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

            // WebView calls this off the UI thread, so the Intent launch and the finish are posted
            // to run on the main thread.
            @Override
            public WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
                 // 手Q开放平台链接交给手Q处理，然后关闭当前页面
                 if(!TextUtils.isEmpty(url)&&url.startsWith("mqqopensdkapi")){
                     post(new Runnable() {
                         @Override
                         public void run() {
                             Intent intent =new Intent();
                             // Needed when the context is not an Activity, because starting an
                             // activity from any other context requires a new task.
                             intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                             intent.setData(Uri.parse(url));
                             try {
                                 getContext().startActivity(intent);
                             }catch (Exception ex){
                                 LogUtil.debug("<mqqopensdkapi>"+"未安装手Q或安装的版本不支持"+Thread.currentThread().getName());
                                 SafeLogger.logDebugMessage("未安装手Q或安装的版本不支持");
                             }finally {
                                 if(getContext() instanceof Activity){
                                     ((Activity) ProgressWebView.this.getContext()).finish();
                                 }
                             }
                         }
                     });

                 }
                 // The default returns null, so the WebView still loads this URL itself even after
                 // it has been handed off.
                 return super.shouldInterceptRequest(view, url);
            }
        });
        web_view.setExtraWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Values above 100 are clamped, so 120 shows as 100 while 45 shows as 45.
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
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                if (mWebChromeClient != null)
                    mWebChromeClient.onShowCustomView(view, callback);
            }
            @Override
            public void onHideCustomView() {
                if (mWebChromeClient != null)
                    mWebChromeClient.onHideCustomView();
            }
        });
    }
}
