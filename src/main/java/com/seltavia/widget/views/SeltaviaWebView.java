/*
 * Hosts app web pages in a WebView and lets page scripts drive native features. These include
 * closing screens, playback, sharing, permissions, payment authorisation, vibration and opening
 * other apps. Each constructor stores the context and calls init, which sets the settings and
 * installs the built-in WebViewClient and WebChromeClient. It also registers a JsInterface object
 * as "AppJS". The built-in clients forward selected callbacks to the optional extra clients and
 * JsCallback that the host sets later. setUrl is the load entry point: it keeps the plain URL in
 * originUrl and the caller's JSON in mJsonData, which reloadWebView, the navigation override and
 * getPageActiveInfo read later. A main-frame load error sets mReceiveNetError, so a bundled error
 * page replaces the next own-domain page that finishes.
 */
package com.seltavia.widget.views;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.seltavia.R;
import com.seltavia.audio.AudioItem;
import com.seltavia.audio.AudioPlayer;
import com.seltavia.base.BaseView2;
import com.seltavia.base.ShareResultCallback;
import com.seltavia.base.js.JsCallback;
import com.seltavia.callback.result.ActivityResultListener;
import com.seltavia.glide.GlideUtils;
import com.seltavia.util.BitmapUtil;
import com.seltavia.util.DeviceUtils;
import com.seltavia.util.JsonUtils;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.Logger;
import com.seltavia.util.MemoryCache;
import com.seltavia.util.MiniProgramLauncher;
import com.seltavia.util.PermissionRequester;
import com.seltavia.util.SafeLogger;
import com.seltavia.util.SchemeUri;
import com.seltavia.util.ShareHelper;
import com.seltavia.util.ToastUtil;
import com.seltavia.util.UrlChecker;
import com.seltavia.util.UserSession;
import com.seltavia.util.VibrateUtils;
import com.seltavia.h.wxauth.PayAuthCodeListener;
import com.seltavia.h.wxauth.MakePayOrder;
import com.seltavia.h.wxauth.MakePayOrder.PayOrderState;
import com.seltavia.model.js.JsInnerData;
import com.seltavia.model.js.JsInterControl;
import com.seltavia.model.js.authcode.JsAuthcode;
import com.seltavia.model.js.func_third_app.FuncGoThirdApp;
import com.seltavia.model.js.func_third_app.FuncGoThirdAppData;
import com.seltavia.model.js.miniprogram.OpenMiniProgram;
import com.seltavia.model.js.miniprogram.OpenMiniProgramData;
import com.seltavia.model.js.navigate.ControlAppNavigateData;
import com.seltavia.model.js.open_web.OpenWebData;
import com.seltavia.model.js.pay.JsPay;
import com.seltavia.model.js.phone.PhoneInfo;
import com.seltavia.model.js.platform.Platform;
import com.seltavia.model.js.player_show.PlayerShowData;
import com.seltavia.model.js.playsource.JsPlayJson;
import com.seltavia.model.js.playsource.JsPlaySource;
import com.seltavia.model.js.playsource.PlayerData;
import com.seltavia.model.js.push.JsPushState;
import com.seltavia.model.js.routepath.RoutePathData;
import com.seltavia.model.js.share.JsShare;
import com.seltavia.model.js.share.JsShareJson;
import com.seltavia.model.js.share.ShareData;
import com.seltavia.model.js.share.SharePlatform;
import com.seltavia.model.js.third_app.ThirdApp;
import com.seltavia.model.js.third_app.ThirdAppData;
import com.seltavia.model.js.third_link.ThirdLinkData;
import com.seltavia.model.js.vibrator.VibratorData;
import com.seltavia.model.js.vibrator.VibratorDetail;
import com.seltavia.model.js.webconfig.WebconfigData;
import com.seltavia.model.learn.learn_lesson.RecommendParam;
import com.seltavia.model.login.Login;
import com.seltavia.model.share.ShareInfoData;
import com.seltavia.model.test.TestModel;
import com.seltavia.net.listener.network.NetworkUtils;
import com.seltavia.ui.common.CommonWebviewActivity;
import com.seltavia.ui.image.ZoomImageActivity;
import com.seltavia.utils.crash.BusinessException;
import com.seltavia.widget.dialog.CommonDialog;
import com.seltavia.widget.dialog.CommonShareDialog;
import com.seltavia.widget.dialog.PickWebPhotoDialog;
import com.seltavia.widget.playerview.PlayerController;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeltaviaWebView  extends WebView {
    /**
     * Log tag for every Logger call here; setUrl also passes it to UrlChecker.passThrough.
     */
    private String TAG = "WebView";
    /**
     * Asset page that loadError loads after a failed main-frame load; canGoBack matches the
     * current URL against it.
     */
    private static final String HTML_ERROR_PATH = "file:///android_asset/net_error/noNetWork.html";
    /**
     * Optional client that gets progress, title and custom-view callbacks after the built-in
     * chrome client handles them; null means only built-in handling runs.
     */
    private WebChromeClient mExtraChromeClient;
    /**
     * Optional client that is told of page start and finish and is asked first in
     * shouldInterceptRequest; null skips all forwarding.
     */
    private WebViewClient mExtraViewClient;
    /**
     * Host receiver for bridge events that need the screen, such as playback, payment, sharing and
     * back; most bridge methods that use it do nothing while it is null.
     */
    private JsCallback mJsListener;
    /**
     * Constructor context, kept apart from getContext(); instanceof checks on it against Activity
     * and BaseView2 decide which bridge features run, and any other context type skips those
     * branches.
     */
    Context context;
    /**
     * 传给 js 的基础性 信息
     */
    private String mJsonData;
    /**
     * 后台原始地址
     */
    private String originUrl;

    /**
     * 接收 网络出错 异常
     */
    private boolean mReceiveNetError = false;

    /**
     * 页面滚动 监听用 不用时必须置空
     */
    private OnScrollListener mOnScrollChangeListener;

    /**
     * 是否预期规避 劫持
     */
    private boolean mPreHijack;

    /**
     * Each constructor sets context before init because the clients and bridge built in init read
     * that field.
     */
    public SeltaviaWebView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public SeltaviaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public SeltaviaWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Same as the others, but passes privateBrowsing through to the four-argument WebView
     * constructor before init runs.
     */
    public SeltaviaWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        this.context = context;
        init();
    }

    @Override
    public boolean canGoBack() {

        // Reading getUrl here means the answer depends on what is showing now, not on the
        // back-forward list alone.
        String url = getUrl();

        Logger.debugWithTag(TAG, "canGoBack--" + url);

        // While the error asset is showing, back navigation is reported as unavailable, so a host
        // that checks canGoBack closes or handles back itself instead of returning to the failed
        // page.
        if (url != null && url.contains(HTML_ERROR_PATH)) {
            return false;
        } else {
            return super.canGoBack();
        }
    }

    /**
     * 页面 滚动监听
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Super runs first so the base class updates its scroll state before the ratio is computed
        // from getScrollY.
        super.onScrollChanged(l, t, oldl, oldt);

        // 页面内容总高度
        float contentHeight = getContentHeight() * getScale();

        // 当前页面滚动高度
        float webViewSc = getScrollY();

        // 当前页面内容占总页面内容比例
        float result = (getHeight() + webViewSc) / contentHeight;
        // contentHeight is getContentHeight times getScale, so it is in screen pixels like
        // getHeight and getScrollY. Example: content 1000 at scale 2.0 gives 2000, view height 800
        // and scrollY 1200 give (800 + 1200) / 2000 = 1.0 at the bottom. Before any content exists
        // the divisor is 0, and float division then passes Infinity or NaN to the listener.
        if (mOnScrollChangeListener != null) {
            mOnScrollChangeListener.onScrollChanged(result, l, t, oldl, oldt);
        }
    }

    /**
     * 页面滚动 监听
     */
    public interface OnScrollListener {
        /**
         * contentRatio is (visible height + scrollY) / scaled content height; the four ints are
         * the raw new and old horizontal and vertical scroll offsets from onScrollChanged.
         */
        void onScrollChanged(float contentRatio, int l, int t, int oldl, int oldt);
    }

    /**
     * 在 页面 初始化 之前 调用
     */
    private void init() {
        // Runs once from each constructor before any load, so JavaScript and the AppJS bridge are
        // active for the first page setUrl loads.
        this.setBackgroundResource(R.color.color_ffffff);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Removing before adding leaves exactly one object under "AppJS"; page scripts reach the
        // JsInterface methods as window.AppJS.<method>. An injected object is visible only to
        // pages loaded after this call.
        this.removeJavascriptInterface("AppJS");
        this.addJavascriptInterface(new JsInterface(), "AppJS");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Wide viewport with overview mode lays the page out at its own viewport width and scales
        // it to fit the view.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        // Zoom starts off; setSupportZoomControl can turn built-in and pinch zoom back on per
        // instance.
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //配置优化
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        // With LOAD_NO_CACHE every load goes to the network, so offline loads fail and reach the
        // onReceivedError handlers below.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportMultipleWindows(false);//设置是否开启多窗口

        String userAgent = webSettings.getUserAgentString();
        // The marker is appended only when absent, so repeated setup never doubles the suffix;
        // pages can look for this token in navigator.userAgent.
        if (TextUtils.isEmpty(userAgent) || !userAgent.contains("ICTAndroidApp")) {
            webSettings.setUserAgentString(webSettings.getUserAgentString() + "/ICTAndroidApp");
        }
        int textZoom = webSettings.getTextZoom();
        Logger.debugWithTag(TAG, "<textZoom>" + textZoom);
        // Forcing 100 keeps the system font-size setting from scaling page text; the earlier value
        // is only logged.
        webSettings.setTextZoom(100);
        Logger.debugWithTag(TAG, "<UserAgent>" + webSettings.getUserAgentString());
        // These two settings keep scripts in file: pages, such as the error asset, from reading
        // other files or other origins.
        webSettings.setAllowFileAccessFromFileURLs(false);//不允许file页面中的JS访问其他文件数据
        webSettings.setAllowUniversalAccessFromFileURLs(false);//不允许file页面跨域访问

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources instead of
            // blocking all mixed content; the setting exists only from API 21.
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setBlockNetworkImage(false);//解决图片不显示

        // Built-in client: it forwards start, finish and interception to mExtraViewClient, and
        // handles load errors and URL overrides itself.
        setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.debugWithTag(TAG, "onPageFinished>");
                if (mExtraViewClient != null) {
                    // The extra client sees the finish before the error check, so it is told about
                    // the failed page before the error asset starts loading.
                    mExtraViewClient.onPageFinished(view, url);
                }
                // mReceiveNetError is set by either onReceivedError overload and cleared only
                // here. The error asset replaces the page only when the finished URL is on the own
                // domain. The flag is cleared before loadError, so the asset's own finish does not
                // load it again.
                if (mReceiveNetError && UrlChecker.getInstance().isOwnDomain(url)) {
                    mReceiveNetError = false;
                    Logger.debugWithTag(TAG, "onPageFinished>----加载错误页面");
                    loadError();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger.debugWithTag(TAG, "onPageStarted>");
                if (mExtraViewClient != null) {
                    mExtraViewClient.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // From API 23 the newer overload's super forwards main-frame errors to this older
                // method, so returning early there keeps each error reported once.
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//android 6.0以上
                    return;
                }
                //处理网络错误
                Logger.debugWithTag(TAG, "老的<errorCode>" + errorCode + "<onReceivedError>" + description + "<failingUrl>" + failingUrl);
                // Marks the load failed for onPageFinished; this older callback is reached only on
                // versions before API 23.
                mReceiveNetError = true;
                Map<String, Object> errData = new HashMap<>();
                errData.put("errorCode", errorCode);
                errData.put("description", description);
                // The failure goes to CrashReport as a caught BusinessException tagged
                // "onReceivedError:old", with SchemeUri's base URL and a map holding the code and
                // description; the app keeps running.
                SchemeUri schemeUri = new SchemeUri(failingUrl);
                String baseUrl = schemeUri.getBaseUrl();
                BusinessException businessException = new BusinessException("onReceivedError:old", baseUrl, errData);
                CrashReport.postCatchedException(businessException);
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 默认实现会取消加载
                super.onReceivedSslError(view, handler, error);
                // Only the error is logged; the cancel done by super decides the outcome.
                Logger.debugWithTag(TAG, "onReceivedSslError----" + error);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // The extra client gets the first chance, and a non-null response replaces the
                // network fetch. The request-based overload's default calls this string overload,
                // so this path covers all API levels.
                if (mExtraViewClient != null) {
                    WebResourceResponse response = mExtraViewClient.shouldInterceptRequest(view, url);
                    if (response != null) {
                        return response;
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // An empty URL returns true, which cancels the navigation without loading
                // anything.
                Logger.debugWithTag(TAG, "<shouldOverrideUrlLoading>" + url);
                if (TextUtils.isEmpty(url)) {
                    return true;
                }

                // For URLs that isHttpOrEmpty accepts, false lets the WebView load them itself
                // unless mPreHijack is on.
                if (UrlChecker.getInstance().isHttpOrEmpty(url)) {
                    // With hijack prevention on, every such navigation is cancelled and reloaded
                    // on purpose. A main-domain URL loads unchanged, and any other URL is replaced
                    // by originUrl rewritten with replaceWithCourseHost.
                    if (mPreHijack) {
                        //预期规避劫持
                        if (UrlChecker.getInstance().isMainDomainUrl(url)) {
                            //新生成的地址还是课程页地址
                            view.loadUrl(url);
                            // Each loadUrl in this class is followed by JSHookAop.loadUrl with the
                            // same view and URL; keep the pair together when adding or moving a
                            // load.
                            JSHookAop.loadUrl(view, url);
                        } else {
                            // originUrl is set only by setUrl and holds the URL without the
                            // appended parameters, so this redirect depends on the page having
                            // been opened through setUrl.
                            String courseUrl = UrlChecker.getInstance().replaceWithCourseHost(originUrl);
                            view.loadUrl(courseUrl);
                            JSHookAop.loadUrl(view, courseUrl);
                        }
                        return true;
                    }
                    return false;
                }

                // Scheme links never load in the WebView; true is returned whether the link is
                // launched, has no handler or fails to parse.
                if (UrlChecker.getInstance().isSchemeLink(url)) {
                    Intent intent = null;
                    try {
                        // With URI_INTENT_SCHEME, "intent:" URIs become their encoded Intent, and
                        // other schemes become an ACTION_VIEW intent carrying the URI as data.
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.DEFAULT");
                        // Clearing component and selector leaves an implicit intent, and adding
                        // the DEFAULT category matches how implicit activity starts resolve.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        PackageManager packageManager = context.getPackageManager();
                        // 只在有可处理该 intent 的 activity 时跳转
                        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
                        // The launch needs at least one activity that resolves the intent and an
                        // Activity context; otherwise nothing starts.
                        boolean isValid = resolveInfos.size() > 0;
                        // startActivityIfNeeded with -1 asks for no result; outside an Activity
                        // context the link is dropped.
                        if (isValid && (context instanceof Activity)) {
                            ((Activity) context).startActivityIfNeeded(intent, -1);
                        }
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // Any URL that is neither accepted by isHttpOrEmpty nor a scheme link is left for
                // the WebView to load.
                return false;
            }


            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame errors count, so a failed image or script does not mark the
                // whole page failed. The report is tagged "onReceivedError:new" with the same code
                // and description map.
                super.onReceivedError(view, request, error);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && request.isForMainFrame()) {
                    int errorCode = error.getErrorCode();
                    CharSequence description = error.getDescription();
                    Logger.debugWithTag(TAG, "新的<errorCode>" + errorCode + "<onReceivedError>" + description + "<failingUrl>" + request);
                    mReceiveNetError = true;
                    Map<String, Object> errdata = new HashMap<>();
                    errdata.put("errorCode", error.getErrorCode());
                    errdata.put("description", error.getDescription());
                    String failingUrl = request.getUrl().toString();
                    SchemeUri schemeUrl = new SchemeUri(failingUrl);
                    CrashReport.postCatchedException(new BusinessException("onReceivedError:new", schemeUrl.getBaseUrl(), errdata));
                }
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The default implementation hands the URL string to the overload above, so all
                // URL decisions live there.
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

        // Built-in chrome client: it forwards progress, title and full-screen views to
        // mExtraChromeClient, and handles page permission requests and file choosing itself.
        setWebChromeClient(new WebChromeClient() {

            @Override
            public Bitmap getDefaultVideoPoster() {
                //修复黑色边框
                return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
            }

            @Override
            public void onHideCustomView() {
                // Full-screen video is handled only by the extra client; with none set, show and
                // hide requests go nowhere and super is not called.
                if(mExtraChromeClient != null) {
                    mExtraChromeClient.onHideCustomView();
                }
            }

            @Override
            public void onPermissionRequest(final PermissionRequest permissionRequest) {
                // Requests on versions before API 21 are left unanswered because the body is
                // guarded by the version check.
                Logger.debugWithTag(TAG, "onPermissionRequest---" + Thread.currentThread().getName());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    final String[] resources = permissionRequest.getResources();
                    // Only a non-empty resource list in a BaseView2 host is checked against app
                    // permissions. Other hosts, and null or empty lists, are granted exactly what
                    // the page asked for.
                    if (resources != null && resources.length != 0) {
                        if (context instanceof BaseView2) {
                            BaseView2 baseView = (BaseView2) context;
                            // Immediate grant needs both RECORD_AUDIO and CAMERA, whatever the
                            // page asked for. For example, a page asking only for audio still goes
                            // through the dialog when camera permission is missing.
                            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                permissionRequest.grant(permissionRequest.getResources());
                            } else {
                                String[] mPermissionList = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
                                String requestPermissionDesc = "音频:同意后，将用于为您提供音频录音服务！\n相机:同意后，将用于为您提供摄像录制服务！";
                                // The requester shows the description and rationale; its LiveData
                                // result is observed with the host's lifecycle owner, and the page
                                // request is granted or denied once a result arrives.
                                PermissionRequester permissionRequester = baseView.requestPermissions(mPermissionList, requestPermissionDesc);
                                permissionRequester.setShowRationale(true);
                                permissionRequester.setTipsMessage("音频、相机");
                                permissionRequester.checkPermissions().observe(baseView.getLifecycleOwner(), new Observer<Boolean>() {
                                    @Override
                                    public void onChanged(Boolean result) {
                                        if (result) {
                                            permissionRequest.grant(resources);
                                        } else {
                                            permissionRequest.deny();
                                        }
                                    }
                                });
                            }
                        } else {
                            permissionRequest.grant(resources);
                        }
                    } else {
                        permissionRequest.grant(resources);
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Super runs before the extra client in both progress and title, so both always
                // see the same value in the same order.
                super.onProgressChanged(view, newProgress);
                if (mExtraChromeClient != null) {
                    mExtraChromeClient.onProgressChanged(view, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (mExtraChromeClient != null) {
                    mExtraChromeClient.onReceivedTitle(view, title);
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                if (mExtraChromeClient != null) {
                    mExtraChromeClient.onShowCustomView(view, callback);
                }
            }

            //⑤Android5.0++
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                Logger.debugWithTag(TAG, "<getFile>5.0+");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    String[] acceptTypes;
                    if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length != 0) {
                        acceptTypes = fileChooserParams.getAcceptTypes();
                        getFile(filePathCallback, null, acceptTypes[0]);
                    } else {
                        getFile(filePathCallback, null, null);
                    }
                }
                return true;
            }

            /**
             * ④4.1.1.自己的文件选择器
             */
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                Logger.debugWithTag(TAG, "<getFile>4.1.1>acceptType" + acceptType + "<capture>" + capture);
                getFile(null, uploadMsg, acceptType);
            }


        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long press is only logged; returning false in every branch keeps the default
                // handling such as text selection and context menus.
                WebView.HitTestResult hitTestResult = getHitTestResult();
                if (hitTestResult == null) {
                    return false;
                }

                int type = hitTestResult.getType();
                String extra = hitTestResult.getExtra();
                String typeName;
                switch (type) {
                    case WebView.HitTestResult.UNKNOWN_TYPE:
                        typeName = "未知";
                        break;
                    case WebView.HitTestResult.PHONE_TYPE:
                        typeName = "电话号码";
                        break;
                    case WebView.HitTestResult.EMAIL_TYPE:
                        typeName = "email";
                        break;
                    case WebView.HitTestResult.GEO_TYPE:
                        typeName = "底图";
                        break;
                    case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                        typeName = "超链接";
                        break;
                    case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                        typeName = "链接图片";
                        break;
                    case WebView.HitTestResult.IMAGE_TYPE:
                        typeName = "base64图片";
                        break;
                    case HitTestResult.EDIT_TEXT_TYPE:
                        typeName = "选中的文本";
                        break;
                    default:
                        typeName = "";
                        break;
                }
                // The log records only whether extra is present, not its value.
                Logger.debugWithTag(TAG, "onLongClick-->" + type + ";--typeName->" + typeName + "-hitTestResult->" + (extra != null));
                return false;
            }
        });
    }


    private void getFile(ValueCallback<Uri[]> filePathCallback, ValueCallback<Uri> uriCallback, String acceptType) {
        if (context instanceof BaseView2) {
            PickWebPhotoDialog pickWebPhotoDialog = PickWebPhotoDialog.instance(acceptType != null && acceptType.contains("video"));
            pickWebPhotoDialog.setValueCallback(filePathCallback, uriCallback);
            pickWebPhotoDialog.show(((BaseView2) context).getSupportFragmentManager(), "PickWebPhotoDialog");
        } else {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            } else if (uriCallback != null) {
                uriCallback.onReceiveValue(null);
            }
        }
    }

    /**
     * 加载网络错误页面
     */
    private void loadError() {
        // originUrl is left as is, so reloadWebView rebuilds and loads the real page rather than
        // this asset.
        loadUrl(HTML_ERROR_PATH);
        JSHookAop.loadUrl(this, HTML_ERROR_PATH);
    }


    /**
     * The extra clients are read when each callback fires, so they can be set or cleared at any
     * time after construction.
     */
    public void setExtraWebChromeClient(WebChromeClient extraChromeClient) {
        this.mExtraChromeClient = extraChromeClient;
    }

    public void setExtraWebViewClient(WebViewClient extraViewClient) {
        this.mExtraViewClient = extraViewClient;
    }

    public void setJsOutDealListener(JsCallback jsCallback) {
        this.mJsListener = jsCallback;
    }

    /**
     * Called on every scroll change; clear it with null when no longer needed.
     */
    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollChangeListener = listener;
    }

    /**
     * 预期规避劫持
     * @param preHijack true 规避劫持
     */
    public void setPreverntHijack(boolean preHijack) {
        // Read on each navigation in shouldOverrideUrlLoading, so a change applies to the next
        // link the page follows.
        mPreHijack = preHijack;
    }

    public class JsInterface {

        @JavascriptInterface
        public void creatBack() {

        }


        /**
         * 关闭页面
         */
        @JavascriptInterface
        public void closeWebview(String jsonData) {
            // The envelope is parsed only to check it; nothing inside it is used.
            Logger.debugWithTag(TAG, "<closeWebview>" + jsonData);
            JsInterControl<JsInnerData> jsInterControl = new JsInterControl<>(jsonData, JsInnerData.class);
            if (!jsInterControl.isJsControlOk()) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    // Only a BaseView2 host finishes; with any other context the call has no
                    // effect.
                    if (context instanceof BaseView2) {
                        ((BaseView2) context).finish();
                    }
                }
            });
        }

        /**
         * 控制导航
         */
        @JavascriptInterface
        public void controlAppNavigate(String jsonData) {
            // The host type is checked before posting, so the posted task can cast without another
            // check.
            Logger.debugWithTag(TAG, "<controlAppNavigate>" + jsonData);
            final JsInterControl<ControlAppNavigateData> jsInterControl = new JsInterControl<>(jsonData, ControlAppNavigateData.class);
            if (!jsInterControl.isJsControlOk()) {
                return;
            }
            if (!(context instanceof BaseView2)) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    ControlAppNavigateData bean = jsInterControl.getJsInnerData();
                    // A missing params object ends the call; otherwise getNavigate is handed to
                    // the host's setLoading.
                    if (bean.getParams() != null) {
                        ((BaseView2) context).setLoading(bean.getParams().getNavigate());
                    }
                }
            });
        }


        /**
         * 打开微信或者QQ功能
         */
        @JavascriptInterface
        public void controlFuncGoThirdApp(String jsonData) {
            Logger.debugWithTag(TAG, "<controlFuncGoThirdApp>" + jsonData);
            final JsInterControl<FuncGoThirdAppData> jsInterControl = new JsInterControl<>(jsonData, FuncGoThirdAppData.class);
            if (!jsInterControl.isJsControlOk()) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    // funcType "1" saves a QR image and may then open another app, while "2" and
                    // "3" both pass getFuncParam to DeviceUtils.openLink. A null params or
                    // funcType, or any other value, does nothing.
                    final FuncGoThirdApp params = jsInterControl.getJsInnerData().getParams();
                    if (params == null) {
                        return;
                    }
                    String funcType = params.getFuncType();
                    if (funcType == null) {
                        return;
                    }
                    switch (funcType) {
                        case "1":
                            //保存二维码图片
                            String funcParam = params.getFuncParam();
                            final String thirdAppType = params.getThirdAppType();//第三方应用 1:微信，2：QQ群
                            // The test is contains, not a prefix match, so any funcParam with
                            // "https" anywhere goes to the Glide download; everything else,
                            // including empty, is decoded as Base64.
                            if (!TextUtils.isEmpty(funcParam) && funcParam.contains("https")) {
                                //https请求
                                saveHttpsImageByRichDog(params, funcParam, thirdAppType);
                            } else {
                                //base64
                                saveImageByRichDog(params, funcParam, thirdAppType);
                            }
                            break;
                        case "2":
                            //打开应用
                            DeviceUtils.openLink(context, params.getFuncParam());
                            break;
                        case "3":
                            //打开连接
                            DeviceUtils.openLink(context, params.getFuncParam());
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        /**
         * 控制播放器过程
         */
        @JavascriptInterface
        public void controllPlayer(String jsonData) {
            Logger.debugWithTag(TAG, "<controllPlayer>" + jsonData);
            final JsInterControl<PlayerData> jsInterControl = new JsInterControl<>(jsonData, PlayerData.class);
            if (!jsInterControl.isJsControlOk()) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    // The floating player is hidden only when a listener got the data; with no
                    // listener neither step runs.
                    if (mJsListener != null) {
                        mJsListener.onPlayerData(jsInterControl);
                        //隐藏浮区的播放器
                        PlayerController.getInstance().hideCurrentPlayer(true);
                    }
                }
            });
        }

        /**
         * 关闭页面
         */
        @JavascriptInterface
        public void dissMiss() {
            // Unlike closeWebview, there is no envelope check and no post, and any Activity host
            // is finished, not only BaseView2.
            Logger.debugWithTag(TAG, "<dissMiss>");
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }

        /**
         * 获取页面活跃信息
         */
        @JavascriptInterface
        public void getPageActiveInfo(String jsonData) {
            Logger.debugWithTag(TAG, "<getPageActiveInfo>" + jsonData);
            final JsInterControl<JsInnerData> jsInterControl = new JsInterControl<>(jsonData, JsInnerData.class);
            if (!jsInterControl.isJsControlOk()) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    // The page gets mJsonData, the unencoded JSON from the last setUrl: "{}" after
                    // setUrl(url) or reloadWebView, and null if setUrl never ran.
                    jsInterControl.invokeCallbackMethod(SeltaviaWebView.this, mJsonData);
                }
            });
        }

        /**
         * 获取手机IP等信息
         */
        @JavascriptInterface
        public void getPhoneInfo(String jsonData) {
            Logger.debugWithTag(TAG, "<getPhoneInfo>" + jsonData);
            final JsInterControl<JsInnerData> jsInterControl = new JsInterControl<>(jsonData, JsInnerData.class);
            if (!jsInterControl.isJsControlOk()) {
                return;
            }
            // Nothing is gathered when the envelope names no callback. The values are read on the
            // bridge thread, and only the reply is posted.
            if (jsInterControl.hasCallbackMethod()) {
                String ip = NetworkUtils.getIpAddress2(context);//内网地址
                String publicIP = NetworkUtils.getPublicIp();//外网地址
                String macAddress = NetworkUtils.getMacAddress();//macAddress
                String phoneImei = MemoryCache.getInstance().getPhoneImei();//phoneImei
                // "000000" from MemoryCache is sent as "NA"; any other IMEI value passes through
                // unchanged.
                if (TextUtils.equals("000000", phoneImei)) {
                    phoneImei = "NA";
                }
                final PhoneInfo phoneInfo = new PhoneInfo(
                        ip,
                        publicIP,
                        "",
                        macAddress,
                        phoneImei);
                post(new Runnable() {
                    @Override
                    public void run() {
                        jsInterControl.invokeCallbackMethod(SeltaviaWebView.this, JsonUtils.toJson2(phoneInfo));
                    }
                });

            }
        }

        @JavascriptInterface
        public void getPlatformState(String jsonData) {
            Logger.debugWithTag(TAG, "<getPlatformState>" + jsonData);
            final JsInterControl<JsInnerData> jsInterControl = new JsInterControl<>(jsonData, JsInnerData.class);
            if (!jsInterControl.isJsControlOk()) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    // A freshly built Platform is serialised with its own defaults; no field is
                    // set here.
                    if (jsInterControl.hasCallbackMethod()) {
                        Platform platform = new Platform();
                        String json = JsonUtils.toJson2(platform);
                        jsInterControl.invokeCallbackMethod(SeltaviaWebView.this, json);
                    }
                }
            });
        }

        /**
         * 获取当前音频的播放状态
         */
        @JavascriptInterface
        public void getPlayStatus() {
            Logger.debugWithTag(TAG, "<getPlayStatus>");
            post(new Runnable() {
                @Override
                public void run() {
                    // The page learns the state through window.setPlaySatus. It gets "" when
                    // nothing is loaded, "1" while playing, and "2" when paused but not by the
                    // user. When isUserCancelled is true, url keeps its initial "" form, so the
                    // page gets the same answer as with no item at all.
                    AudioItem audioItem = AudioPlayer.getInstance().getPlayData();
                    String url = "javascript:window.setPlaySatus(\"\")";
                    if (audioItem == null) {
                        //无播放数据
                        Logger.debugWithTag(TAG, "<loadJsData>" + url);
                        loadUrl(url);
                        JSHookAop.loadUrl(SeltaviaWebView.this, url);
                        return;
                    }
                    JsPlaySource jsPlaySource = new JsPlaySource();
                    JsPlayJson jsPlayJson = new JsPlayJson();
                    jsPlayJson.setSubjectId(audioItem.getSubjectId());
                    jsPlayJson.setChapterId(audioItem.getChapterId());
                    jsPlayJson.setLessonId(audioItem.getId());
                    jsPlayJson.setName(audioItem.getName());
                    jsPlayJson.setPath(audioItem.getPath());
                    jsPlayJson.setSubjectName(audioItem.getSubjectName());
                    jsPlaySource.setPlayJson(jsPlayJson);
                    if (AudioPlayer.getInstance().isPlaying()) {
                        //播放中
                        jsPlaySource.setPlayStatus("1");
                        url = "javascript:window.setPlaySatus(" + JsonUtils.toJson2(jsPlaySource) + ")";
                    } else if (AudioPlayer.getInstance().isUserCancelled()) {
                        //用户暂停
                    } else {
                        //暂停
                        jsPlaySource.setPlayStatus("2");
                        url = "javascript:window.setPlaySatus(" + JsonUtils.toJson2(jsPlaySource) + ")";
                    }
                    Logger.debugWithTag(TAG, "<loadJsData>" + url);
                    loadUrl(url);
                    JSHookAop.loadUrl(SeltaviaWebView.this, url);
                }
            });
        }

        @JavascriptInterface
        public void getSoftKeyBoardHeight() {
            // Forwards to mJsListener.onPlayerStop and sends nothing back to the page.
            post(new Runnable() {
                @Override
                public void run() {
                    if (mJsListener != null) {
                        mJsListener.onPlayerStop();
                    }
                }
            });
        }

        @JavascriptInterface
        public void getTheAuditionSection(final String lessonId) {
            // The argument is a plain lesson id, not a JSON envelope; an empty one ends the call,
            // and any other value goes to onLoadUrl.
            if (TextUtils.isEmpty(lessonId)) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (mJsListener == null) {
                        return;
                    }
                    mJsListener.onLoadUrl(lessonId);
                }
            });
        }

        /**
         * 获取用户信息
         */
        @JavascriptInterface
        public void getUserInfo(String jsonData) {
            Logger.debugWithTag(TAG, "<getUserInfo>" + jsonData);
            final JsInterControl<JsInnerData> jsInterControl = new JsInterControl<>(jsonData, JsInnerData.class);
            if (!jsInterControl.isJsControlOk()) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    // Every field is read from UserSession when the reply is built, so the page
                    // sees the current session; token holds getWxToken.
                    if (jsInterControl.hasCallbackMethod()) {
                        Login login = new Login();
                        login.userId = UserSession.getInstance().getUserId();
                        login.token = UserSession.getInstance().getWxToken();
                        login.nickname = UserSession.getInstance().getUserName();
                        login.avatarUrl = UserSession.getInstance().getAvatar();
                        login.studentNo = UserSession.getInstance().getStudentNo();
                        login.qq = UserSession.getInstance().getStudentQq();
                        login.unionid = UserSession.getInstance().getWxUnionId();
                        jsInterControl.invokeCallbackMethod(SeltaviaWebView.this, JsonUtils.toJson2(login));
                    }

                }
            });
        }

        /**
         * 支付
         */
        @JavascriptInterface
        public void goToPay(String json) {
            Logger.debugWithTag(TAG, "<goToPay>" + json);
            // Plain JsPay JSON with no envelope; a null parse result ends the call before anything
            // is posted.
            final JsPay jsPay = JsonUtils.fromJson2(json, JsPay.class);
            if (jsPay == null) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (mJsListener != null) {
                        mJsListener.onPay(jsPay);
                    }
                }
            });
        }

        @JavascriptInterface
        public void HidenOrShowPlayer(String jsonData) {
            Logger.debugWithTag(TAG, "<HidenOrShowPlayer>" + jsonData);
            // The parsed envelope goes whole to onPlayerShowData, and the host reads the show or
            // hide value from it.
            final JsInterControl<PlayerShowData> jsInterControl = new JsInterControl<>(jsonData, PlayerShowData.class);
            if (!jsInterControl.isJsControlOk()) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (mJsListener != null) {
                        mJsListener.onPlayerShowData(jsInterControl);
                    }
                }
            });
        }


        /**
         * 获取当前推送状态
         */
        @JavascriptInterface
        public void isOpenPush(String jsonData) {
            Logger.debugWithTag(TAG, "<isOpenPush>" + jsonData);
            final JsInterControl<JsInnerData> jsInterControl = new JsInterControl<>(jsonData, JsInnerData.class);
            if (!jsInterControl.isJsControlOk()) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    // Sends "1" when DeviceUtils reports notifications enabled and "2" otherwise,
                    // wrapped in JsPushState.
                    String state = DeviceUtils.isNotificationEnabled() ? "1" : "2";//推送开关状态1:开启,2:关闭
                    jsInterControl.invokeCallbackMethod(SeltaviaWebView.this, JsonUtils.toJson2(new JsPushState(state)));
                }
            });
        }

        /**
         * 添加第三方应用
         * <p>
         * "thirdAppType":"添加应用 1:微信，2：QQ群 ",
         * "qqGroupLink":"qq群链接",
         */
        @JavascriptInterface
        public void jumpThirdApp(String jsonData) {
            Logger.debugWithTag(TAG, "<jumpThirdApp>" + jsonData);
            final JsInterControl<ThirdAppData> jsInterControl = new JsInterControl<>(jsonData, ThirdAppData.class);
            if (!jsInterControl.isJsControlOk()) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    ThirdAppData appData = jsInterControl.getJsInnerData();
                    ThirdApp thirdApp = appData.getParams();
                    // A missing params object or type ends the call; "1" runs
                    // DeviceUtils.openWeChat, "2" runs joinQqGroup with getQqGroupLink, and any
                    // other value does nothing.
                    if (thirdApp == null || thirdApp.getThirdAppType() == null) {
                        return;
                    }
                    String thirdAppType = thirdApp.getThirdAppType();//添加应用 1:微信，2：QQ群
                    switch (thirdAppType) {
                        case "1":
                            DeviceUtils.openWeChat(context);
                            break;
                        case "2":
                            DeviceUtils.joinQqGroup(context, thirdApp.getQqGroupLink());
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        /**
         * 打开第三方链接
         */
        @JavascriptInterface
        public void jumpThirdLink(String jsonData) {
            Logger.debugWithTag(TAG, "<jumpThirdLink>" + jsonData);
            final JsInterControl<ThirdLinkData> jsInterControl = new JsInterControl<>(jsonData, ThirdLinkData.class);
            if (!jsInterControl.isJsControlOk()) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    ThirdLinkData thirdLinkData = jsInterControl.getJsInnerData();
                    // The link is passed to DeviceUtils.openThirdLink without any check here.
                    DeviceUtils.openThirdLink(context, thirdLinkData.getThirdLink());
                }
            });
        }

        /**
         * 导航栏分享按钮状态
         *
         * @param isShowShare 是否展示
         */
        @JavascriptInterface
        public void nativeShareButtonStatus(final int isShowShare) {
            // The int is forwarded unchanged to mJsListener.setOrientation on the UI thread.
            Logger.debugWithTag(TAG, "<nativeShareButtonStatus>" + isShowShare);
            post(new Runnable() {
                @Override
                public void run() {
                    if (mJsListener != null) {
                        mJsListener.setOrientation(isShowShare);
                    }
                }
            });
        }

        /**
         * 分享文案
         */
        @JavascriptInterface
        public void nativeShareData(String jsonData) {
            Logger.debugWithTag(TAG, "<nativeShareData>" + jsonData);

            // Not posted: onPageTitle runs on the bridge thread with the raw JSON, so the listener
            // must move any view work to the UI thread itself.
            if (mJsListener == null) {
                return;
            }

            mJsListener.onPageTitle(jsonData);
        }


        /**
         * 获取微信授权码
         */
        @JavascriptInterface
        public void obtainWXAuthCode(String jsonData) {
            Logger.debugWithTag(TAG, "<obtainWXAuthCode>" + jsonData);
            final JsInterControl<JsInnerData> jsInterControl = new JsInterControl<>(jsonData, JsInnerData.class);
            if (!jsInterControl.isJsControlOk()) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    // The listener turns the returned code into JsAuthcode JSON for the page
                    // callback.
                    PayAuthCodeListener listener = new PayAuthCodeListener() {
                        @Override
                        public void receiveAuthCode(String authCode) {
                            jsInterControl.invokeCallbackMethod(SeltaviaWebView.this, JsonUtils.toJson2(new JsAuthcode(authCode)));
                        }
                    };
                    // A new PayOrderState with state 1 replaces the one held by the MakePayOrder
                    // singleton before startWxAuth; toReleaseWebview later calls detach on that
                    // singleton.
                    PayOrderState mPayOrderState = new PayOrderState();
                    mPayOrderState.setContext(context);
                    mPayOrderState.setState(1);
                    mPayOrderState.setAuthListener(listener);
                    MakePayOrder.getInstance().setPayOrderState(mPayOrderState);
                    MakePayOrder.getInstance().startWxAuth();
                }
            });
        }

        /**
         * 跳转到设置页面
         */
        @JavascriptInterface
        public void openAppSetting(String jsonData) {
            Logger.debugWithTag(TAG, "<openAppSetting>" + jsonData);
            final JsInterControl<JsInnerData> jsInterControl = new JsInterControl<>(jsonData, JsInnerData.class);
            if (!jsInterControl.isJsControlOk()) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    DeviceUtils.openAppSettings(context);
                }
            });
        }

        /**
         * 跳转到登录页
         */
        @JavascriptInterface
        public void openLoginView(String jsonData) {
            Logger.debugWithTag(TAG, "<openLoginView>" + jsonData);
            final JsInterControl<JsInnerData> jsInterControl = new JsInterControl<>(jsonData, JsInnerData.class);
            if (!jsInterControl.isJsControlOk()) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    // Shows the expired-login toast, then JumpRouter.logout; the envelope is only
                    // checked, not read.
                    ToastUtil.showToastSafe("当前登录已失效，请重新登录");
                    JumpRouter.logout(context);
                }
            });
        }

        /**
         * "userName": "gh_blabla", //原始ID
         * "path": "", //小程序页面路径
         * "miniProgramType": 0 //正式版为 0，测试版为 1，体验版为 2
         */
        @JavascriptInterface
        public void openMiniProgram(String jsonData) {
            Logger.debugWithTag(TAG, "<openMiniProgram>" + jsonData);
            final JsInterControl<OpenMiniProgramData> jsInterControl = new JsInterControl<>(jsonData, OpenMiniProgramData.class);
            if (!jsInterControl.isJsControlOk()) {
                return;
            }
            // params is read on the bridge thread, so a missing object ends the call before
            // anything is posted. The launcher gets user name, path and type.
            final OpenMiniProgram code = jsInterControl.getJsInnerData().getParams();
            if (code == null) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    MiniProgramLauncher.INSTANCE.launch(context, code.getUserName(), code.getPath(), code.getMiniProgramType());
                }
            });

        }

        /**
         * 打开新的webview
         */
        @JavascriptInterface
        public void openNewWebview(String jsonData) {
            Logger.debugWithTag(TAG, "<openNewWebview>" + jsonData);
            final JsInterControl<OpenWebData> jsInterControl = new JsInterControl<>(jsonData, OpenWebData.class);
            if (!jsInterControl.isJsControlOk()) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    OpenWebData openWebData = jsInterControl.getJsInnerData();
                    // Missing params does nothing; otherwise the URL opens in a new
                    // CommonWebviewActivity via JumpRouter.
                    if (openWebData.getParams() == null) {
                        return;
                    }
                    JumpRouter.startWebActivity(context, CommonWebviewActivity.class, openWebData.getParams().getUrl());
                }
            });
        }

        /**
         * 音频播放控制
         */
        @JavascriptInterface
        public void playSource(String jsonData) {
            Logger.debugWithTag(TAG, "<playSource>" + jsonData);
            // Plain JsPlaySource JSON with no envelope, parsed on the bridge thread; null ends the
            // call.
            final JsPlaySource jsPlaySource = JsonUtils.fromJson2(jsonData, JsPlaySource.class);
            if (jsPlaySource == null) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (mJsListener != null) {
                        mJsListener.onPlaySource(jsPlaySource);
                        //隐藏浮区的播放器
                        PlayerController.getInstance().hideCurrentPlayer(true);
                    }
                }
            });
        }

        /**
         * 图片预览
         */
        @JavascriptInterface
        public void previewImage(final String imageJson) {
            Logger.debugWithTag(TAG, "<previewImage>" + imageJson);
            if (TextUtils.isEmpty(imageJson)) {
                return;
            }
            // onBack runs at once on the bridge thread, before the preview activity is posted, so
            // the host's back handling starts first.
            if (mJsListener != null) {
                mJsListener.onBack();
            }
            post(new Runnable() {
                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    bundle.putString("gson_json", imageJson);
                    // ZoomImageActivity receives the unparsed JSON under "gson_json"; an Activity
                    // host then swaps in fade animations for the transition.
                    JumpRouter.startActivityWithBundle(context, ZoomImageActivity.class, bundle);

                    if (context instanceof Activity) {
                        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                }
            });
        }

        /**
         * 重新加载url
         */
        @JavascriptInterface
        public void reloadWebView() {
            Logger.debugWithTag(TAG, "<reloadWebView>" + originUrl);
            post(new Runnable() {
                @Override
                public void run() {
                    Logger.debugWithTag(TAG, "<reloadWebView><currentThread 切换后>" + Thread.currentThread().getName());
                    // setUrl(originUrl) goes through the one-argument form, so parameters are
                    // rebuilt and mJsonData becomes "{}" even if the first load passed other JSON.
                    setUrl(originUrl);
                }
            });
        }

        /**
         * 保存到手机
         */
        @JavascriptInterface
        public void saveImage(String base64Data) {
            Logger.debugWithTag(TAG, "<saveImage>" + base64Data);
            // Decoding happens on the bridge thread; a null bitmap, or a host that is not
            // BaseView2, ends the call with no message.
            final Bitmap bitmap = BitmapUtil.decodeBase64(base64Data);
            if (bitmap == null) {
                return;
            }
            if (context instanceof BaseView2) {
                String[] mPermissionList = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                String requestPermissionDesc = "存储:同意后，将用于为您提供浏览、保存以及管理文件服务！";
                post(new Runnable() {
                    @Override
                    public void run() {
                        // The storage request runs on the UI thread; a grant saves to the gallery,
                        // and either outcome is only logged through SafeLogger.
                        PermissionRequester permissionRequester = ((BaseView2) context).requestPermissions(mPermissionList, requestPermissionDesc);
                        permissionRequester.setShowRationale(true);
                        permissionRequester.setTipsMessage("存储");
                        permissionRequester.checkPermissions().observe(((BaseView2) context).getLifecycleOwner(), new Observer<Boolean>() {
                            @Override
                            public void onChanged(Boolean result) {
                                if (result) {
                                    BitmapUtil.saveToGallery(context, bitmap);
                                    SafeLogger.logInfoMessage("保存成功");
                                } else {
                                    SafeLogger.logInfoMessage("未授权");
                                }
                            }
                        });
                    }
                });
            }
        }


        /**
         * 分享json内容
         */
        @JavascriptInterface
        public void shareContext(String jsonData) {
            Logger.debugWithTag(TAG, "<shareContext>" + jsonData);
            final JsInterControl<ShareData> jsInterControl = new JsInterControl<>(jsonData, ShareData.class);
            if (!jsInterControl.isJsControlOk()) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    ShareData shareData = jsInterControl.getJsInnerData();
                    JsShare jsShare = shareData.getParams();
                    // Passing the envelope lets commonShare report the chosen platform through the
                    // page callback; toShare passes null and gets no reply.
                    commonShare(jsShare, jsInterControl);
                }
            });
        }


        /**
         * 展示协议
         *
         * @param url 协议Url
         */
        @JavascriptInterface
        public void showAgreement(final String url) {
            Logger.debugWithTag(TAG, "<showAgreement>" + url);
            if (TextUtils.isEmpty(url)) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    // The argument is a plain URL, shown in a dialog titled for the user
                    // agreement; empty input does nothing.
                    CommonDialog.showDialogWebview(context, "用户协议", url);
                }
            });
        }


        /**
         * 返回
         */
        @JavascriptInterface
        public void toBack() {
            Logger.debugWithTag(TAG, "<toBack>");
            post(new Runnable() {
                @Override
                public void run() {
                    // Only forwards to onBack; without a listener the page's back request is
                    // dropped.
                    if (mJsListener != null) {
                        mJsListener.onBack();
                    }
                }
            });
        }

        /**
         * 推荐
         */
        @JavascriptInterface
        public void toJump(final String jsonData) {
            Logger.debugWithTag(TAG, "<toJump>" + jsonData);
            if (TextUtils.isEmpty(jsonData)) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    Logger.debugWithTag(TAG, "<toJump><currentThread 切换后>" + Thread.currentThread().getName());
                    // Parsing happens on the UI thread, and the result goes to jumpRecommend as
                    // is, including when parsing gives null.
                    RecommendParam recommendParam = JsonUtils.fromJson2(jsonData, RecommendParam.class);
                    JumpRouter.jumpRecommend(context, recommendParam);
                }
            });
        }

        /**
         * 跳转到指定页面
         */
        @JavascriptInterface
        public void toJumpByRoutePath(String jsonData) {
            Logger.debugWithTag(TAG, "<toJumpByRoutePath>" + jsonData);
            final JsInterControl<RoutePathData> jsInterControl = new JsInterControl<>(jsonData, RoutePathData.class);
            if (!jsInterControl.isJsControlOk()) {
                return;
            }
            // An empty route path ends the call before posting; a non-empty one goes to
            // JumpRouter.handleSchemeUrl.
            if (TextUtils.isEmpty(jsInterControl.getJsInnerData().getParams().getRoutePath())) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    Logger.debugWithTag(TAG, "<toJumpByRoutePath><currentThread 切换后>" + Thread.currentThread().getName());
                    JumpRouter.handleSchemeUrl(context, jsInterControl.getJsInnerData().getParams().getRoutePath());
                }
            });
        }

        @JavascriptInterface
        public void toShare(final String jsonData) {
            Logger.debugWithTag(TAG, "<toShare>" + jsonData);
            final JsShare jsShare = JsonUtils.fromJson2(jsonData, JsShare.class);
            if (jsShare == null) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    commonShare(jsShare, null);
                }
            });
        }

        /**
         * 记录网页请求的 webview 方法名
         */
        @JavascriptInterface
        public void useWebviewMethod(String jsonData) {
            Logger.debugWithTag(TAG, "<useWebviewMethod>" + jsonData);
            final JsInterControl<WebconfigData> jsInterControl = new JsInterControl<>(jsonData, WebconfigData.class);
            if (!jsInterControl.isJsControlOk()) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    // The method name is only logged; no setting changes.
                    String androidMethodName = jsInterControl.getJsInnerData().getParams().getAndroidMethodName();
                    Logger.debugWithTag(TAG, "<setWebviewConfig>" + androidMethodName);
                }
            });
        }

        /**
         * 震动
         */
        @JavascriptInterface
        public void vibrator(String jsonData) {
            Logger.debugWithTag(TAG, "<vibrator>" + jsonData);
            final JsInterControl<VibratorData> jsInterControl = new JsInterControl<>(jsonData, VibratorData.class);
            if (!jsInterControl.isJsControlOk()) {
                return;
            }
            final VibratorDetail detail = jsInterControl.getJsInnerData().getParams();
            if (detail == null) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    // isVibratorOne vibrates once for getMilliseconds, and isVibratorMulti plays
                    // the timing list as a pattern. If neither flag is set nothing happens, and a
                    // null or empty list ends the multi case.
                    final Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

                    if (detail.isVibratorOne()) {
                        VibrateUtils.Compat.vibrateOnce(vibrator, detail.getMilliseconds());
                    } else if (detail.isVibratorMulti()) {
                        if (detail.getTimings() == null || detail.getTimings().isEmpty()) {
                            return;
                        }
                        // The boxed list is copied into the long[] that vibratePattern needs; for
                        // example [100, 200, 100] becomes {100, 200, 100}.
                        long[] timings = new long[detail.getTimings().size()];
                        for (int i = 0; i < detail.getTimings().size(); i++) {
                            timings[i] = detail.getTimings().get(i);
                        }
                        VibrateUtils.Compat.vibratePattern(vibrator, timings);
                    }
                }
            });
        }

        /**
         * Dispatches on shareType "1" to "8". Types 1, 2, 7 and 8 need a BaseView2 host, while 3
         * to 6 only need a context. onShare is called for every type, including unknown ones,
         * except when getShareJson is null, which returns first.
         */
        private void commonShare(final JsShare jsShare, final JsInterControl<ShareData> jsInterControl) {
            final JsShareJson jsShareJson = jsShare.getShareJson();
            if (jsShareJson == null) {
                return;
            }
            if (TextUtils.equals("1", jsShare.getShareType())) {
                //　1：分享网页、 2：分享图片 、 3微信分享网页 、4微信分享图片 、5微信朋友圈分享网页 、6微信朋友圈分享图片、 7 qq分享 、8qq分享图片
                final ShareInfoData shareData = new ShareInfoData();
                shareData.setShareType(1).setShareTitle(jsShareJson.getShareTitle())
                        .setShareContent(jsShareJson.getShareContent()).setShareUrl(jsShareJson.getShareUrl())
                        .setShareImageUrl(jsShareJson.getShareIcon());

                if (context instanceof BaseView2) {
                    // A webpage share goes through CommonShareDialog. The chosen platform is sent
                    // to the page only when an envelope with a callback was passed in.
                    final CommonShareDialog commonShareDialog = CommonShareDialog.instance(shareData);
                    commonShareDialog.show(((BaseView2) context).getSupportFragmentManager(), "CommonShareDialog");
                    commonShareDialog.setShareTheCallbackListener(new ShareResultCallback() {

                        @Override
                        public void onShareTheCallback(String sSharePlatform) {
                            Logger.debugWithTag(TAG, "<onShareTheCallback>" + sSharePlatform);
                            if (jsInterControl != null && jsInterControl.hasCallbackMethod()) {
                                SharePlatform sharePlatform = new SharePlatform(sSharePlatform);
                                jsInterControl.invokeCallbackMethod(SeltaviaWebView.this, JsonUtils.toJson2(sharePlatform));
                            }
                        }
                    });
                    ((BaseView2) context).addActivityResultListener(new ActivityResultListener() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            commonShareDialog.onActivityResultData(requestCode, resultCode, data);
                            ((BaseView2) context).addActivityResultListener(null);
                        }
                    });
                }
            } else if (TextUtils.equals("2", jsShare.getShareType())) {
                if (context instanceof BaseView2) {
                    ShareHelper.shareImageWithDialog(jsShareJson.getShareImage(), jsShareJson.getShareImageType(), (BaseView2) context);
                }
            } else if (TextUtils.equals("3", jsShare.getShareType())) {
                // Types 3 and 5 load the icon at 200x200 and then share the webpage. A failed load
                // still shares, with no thumbnail. The final argument is false for 3 and true for
                // 5.
                GlideUtils.loadBitmapForShare(context, jsShareJson.getShareIcon(), 200, 200, new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        Logger.debugWithTag(TAG, "<shareImgToWx>加载图片》失败");
                        //图片加载失败也分享准备分享的内容
                        ShareHelper.shareWebpageToWeChat(context, jsShareJson.getShareTitle(), jsShareJson.getShareContent(), jsShareJson.getShareUrl(), null, false);
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Logger.debugWithTag(TAG, "<shareImgToWx>加载图片》成功");
                        ShareHelper.shareWebpageToWeChat(context, jsShareJson.getShareTitle(), jsShareJson.getShareContent(), jsShareJson.getShareUrl(), resource, false);
                    }
                });
            } else if (TextUtils.equals("4", jsShare.getShareType())) {
                // Types 4 and 6 share the image data with the same final flag pattern: false for
                // 4, true for 6.
                ShareHelper.shareImageToWeChat(context, jsShareJson.getShareImage(), jsShareJson.getShareImageType(), false);
            } else if (TextUtils.equals("5", jsShare.getShareType())) {
                GlideUtils.loadBitmapForShare(context, jsShareJson.getShareIcon(), 200, 200, new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        Logger.debugWithTag(TAG, "<shareImgToWx>加载图片》失败");
                        //图片加载失败也分享准备分享的内容
                        ShareHelper.shareWebpageToWeChat(context, jsShareJson.getShareTitle(), jsShareJson.getShareContent(), jsShareJson.getShareUrl(), null, true);
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Logger.debugWithTag(TAG, "<shareImgToWx>加载图片》成功");
                        ShareHelper.shareWebpageToWeChat(context, jsShareJson.getShareTitle(), jsShareJson.getShareContent(), jsShareJson.getShareUrl(), resource, true);
                    }
                });
            } else if (TextUtils.equals("6", jsShare.getShareType())) {
                ShareHelper.shareImageToWeChat(context, jsShareJson.getShareImage(), jsShareJson.getShareImageType(), true);
            } else if (TextUtils.equals("7", jsShare.getShareType())) {
                if (context instanceof BaseView2) {
                    // Types 7 and 8 take the host Activity from BaseView2, and type 8 also passes
                    // the host itself.
                    ShareHelper.shareWebpageToQQ(((BaseView2) context).getActivity(), jsShareJson.getShareTitle(),
                            jsShareJson.getShareContent(), jsShareJson.getShareIcon(), jsShareJson.getShareUrl());
                }

            } else if (TextUtils.equals("8", jsShare.getShareType())) {
                if (context instanceof BaseView2) {
                    ShareHelper.shareImageToQQ(((BaseView2) context).getActivity(), jsShareJson.getShareImage(), jsShareJson.getShareImageType(), (BaseView2) context);
                }

            }
            // onShare runs right after the share starts, not after it completes.
            if (mJsListener != null) {
                mJsListener.onShare(jsShare);
            }
        }

    }

    /**
     * 让webview 加载Url内容
     */
    public void setUrl(String url) {
        // Same as setUrl(url, ""), which the two-argument form turns into "{}" for both the page
        // and getPageActiveInfo.
        setUrl(url, "");
    }

    /**
     * 给 url 拼接编码后的参数并加载
     */
    public void setUrl(String url, String jsonData) {
        UrlChecker.getInstance().passThrough(url, TAG);
        // The page gets a serialised TestModel as one parameter and the caller's JSON as another,
        // each Base64 encoded with NO_WRAP, so there are no line breaks. UTF-8 is always available
        // in Java, so the catch branches set "" only in theory.
        TestModel testModel = new TestModel();
        String encodeParams = JsonUtils.toJson2(testModel);
        try {
            encodeParams = Base64.encodeToString(encodeParams.getBytes("utf-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            encodeParams = "";
        }

        // Empty or null JSON becomes "{}", and the unencoded text is kept in mJsonData before
        // encoding.
        if (TextUtils.isEmpty(jsonData)) {
            jsonData = "{}";
        }
        mJsonData = jsonData;
        try {
            jsonData = Base64.encodeToString(jsonData.getBytes("utf-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            jsonData = "";
        }
        String encodeTag = "param=";
        // URLs containing this path use the parameter name "params=", and all others use "param=".
        if (!TextUtils.isEmpty(url) && url.contains("webchat_new/static/html/index.html")) {
            //编码参数
            encodeTag = "params=";
        }
        // Example with no caller JSON: "param=<encoded TestModel>&jsonInfo=e30=", because "{}" in
        // Base64 is "e30=".
        encodeTag = encodeTag + encodeParams + "&jsonInfo=" + jsonData;
        //解决网页含#路由的问题
        String[] split = null;
        // Hash-routed pages split on "#/" so the query lands before the route, where the page
        // reads it from location.search. A URL with two "#/" splits into three parts and takes the
        // non-split branches.
        if (!TextUtils.isEmpty(url) && url.contains("#/")) {
            split = url.split("#/");
        }

        String encodeWord = "";
        // Worked cases: "h/a.html?x=1#/c" becomes "h/a.html?x=1&param=...#/c", "h/a.html?x=1"
        // becomes "h/a.html?x=1&param=...", "h/a.html#/c" becomes "h/a.html?param=...#/c", and
        // "h/a.html" becomes "h/a.html?param=...".
        if (!TextUtils.isEmpty(url) && url.contains("?")) {//已有?
            if (split != null && split.length == 2) {
                //url 带"?" url1/mentor.html#/course/courseDetail?
                if (split[0].endsWith("?")) {
                    encodeWord = split[0] + encodeTag + "#/" + split[1];
                } else {
                    encodeWord = split[0] + "&" + encodeTag + "#/" + split[1];
                }
            } else {//已有?
                //url带"?" url1/mentor.html?a=1
                if (url.endsWith("?")) {
                    encodeWord = url + encodeTag;
                } else {
                    encodeWord = url + "&" + encodeTag;
                }
            }
        } else {
            //url 不带"?" url1/mentor.html
            //url 不带"?" url1/mentor.html#/course
            if (split != null && split.length == 2) {
                encodeWord = split[0] + "?" + encodeTag + "#/" + split[1];
            } else {
                encodeWord = url + "?" + encodeTag;
            }

        }

        String encodeLog = "encodeWord===================" + encodeWord;
        // originUrl keeps the URL without the appended parameters, so reloads and the navigation
        // override build fresh ones instead of stacking them.
        originUrl = url;
        loadUrl(encodeWord);
        JSHookAop.loadUrl(this, encodeWord);
    }

    private void saveHttpsImageByRichDog(final FuncGoThirdApp params, String imgUrl, final String thirdAppType) {
        // Only a successful download goes on to commonSaveQrcode; no failure callback is
        // overridden here.
        GlideUtils.loadBitmapForShareDefault(context, imgUrl, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                commonSaveQrcode(params, resource, thirdAppType);
            }
        });
    }

    private void saveImageByRichDog(FuncGoThirdApp params, String imgBase64, final String thirdAppType) {
        // A string that does not decode gives a null bitmap, which commonSaveQrcode reports with a
        // message.
        Bitmap bitmap = BitmapUtil.decodeBase64(imgBase64);
        commonSaveQrcode(params, bitmap, thirdAppType);
    }


    /**
     * Order: a null bitmap logs a message and stops, a non-BaseView2 host stops silently, and
     * otherwise storage permission is requested on the UI thread. The target app opens only after
     * a granted request and a successful gallery save.
     */
    private void commonSaveQrcode(final FuncGoThirdApp params, final Bitmap bitmap, final String thirdAppType) {
        if (bitmap == null) {
            SafeLogger.logInfoMessage("未识别到二维码,请重试");
            return;
        }
        if (context instanceof BaseView2) {
            final String[] mPermissionList = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            String requestPermissionDesc = "存储:同意后，将用于为您提供浏览、保存以及管理文件服务！";
            post(new Runnable() {
                @Override
                public void run() {
                    PermissionRequester permissionRequester = ((BaseView2) context).requestPermissions(mPermissionList, requestPermissionDesc);
                    permissionRequester.setShowRationale(true);
                    permissionRequester.setTipsMessage("存储");
                    permissionRequester.checkPermissions().observe(((BaseView2) context).getLifecycleOwner(), new Observer<Boolean>() {
                        @Override
                        public void onChanged(Boolean result) {
                            if (result) {
                                boolean saveImage = BitmapUtil.saveToGallery(context, bitmap);
                                if (saveImage) {
                                    startWxorQQbyType(params, thirdAppType);
                                    SafeLogger.logInfoMessage("保存图片成功");
                                } else {
                                    SafeLogger.logInfoMessage("保存图片失败，请稍后重试");
                                }
                            } else {
                                SafeLogger.logInfoMessage("未授权");
                            }
                        }
                    });
                }
            });
        }
    }

    private void startWxorQQbyType(FuncGoThirdApp params, String thirdAppType) {
        // thirdAppType comes from the page ("1" or "2"); null or any other value only leaves the
        // saved image.
        if (thirdAppType == null) {
            return;
        }
        switch (thirdAppType) {
            case "1":
                //去打开微信
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DeviceUtils.openWeChat(context);
                    }
                }, 1350);
                break;
            case "2":
                //去打开QQ
                DeviceUtils.joinQqGroup(context, params.getQqGroupLink());
                break;
            default:
                break;
        }
    }


    /**
     * Overrides the zoom-off setting from init; one flag drives both built-in controls and pinch
     * support.
     */
    public void setSupportZoomControl(boolean supportPinchZoom) {
        //支持缩放
        WebSettings webSettings = this.getSettings();
        webSettings.setBuiltInZoomControls(supportPinchZoom);
        webSettings.setSupportZoom(supportPinchZoom);

    }


    /**
     * The MakePayOrder singleton is detached before the view is destroyed. Exceptions are only
     * printed, and the view must not be used after this call.
     */
    public void toReleaseWebview() {
        try {
            MakePayOrder.getInstance().detach();
            this.removeAllViews();
            this.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
