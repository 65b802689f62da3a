/*
 * Wraps a factory-built web view in a FrameLayout, with a progress bar from an inflated top bar
 * drawn over it and a JavaScript bridge registered as "AppJS". Each constructor builds the view
 * and installs client adapters; most callbacks run the base behaviour, then pass to optional extra
 * clients set by the host. setUrl stores the URL, JSON data and URL dealer, hands the data to the
 * bridge and loads the dealt URL, and reloadWebView replays those stored values. A load error sets
 * a flag that onPageFinished uses to show a local error page for own-domain URLs, and canGoBack
 * returns false while that page is showing.
 */
package com.seltavia.widget.views.newweb

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.ValueCallback
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.seltavia.R
import com.seltavia.base.BaseView2
import com.seltavia.base.js.JsCallback
import com.seltavia.lib_web.core.client.ChromeClientAdapter
import com.seltavia.lib_web.core.client.WebViewClientAdapter
import com.seltavia.lib_web.core.url.UrlDealer
import com.seltavia.lib_web.core.factory.x5.X5WebViewFactory
import com.seltavia.lib_web.core.listener.PermissionCallback
import com.seltavia.lib_web.core.view.IWebView
import com.seltavia.util.LogUtil
import com.seltavia.util.SafeLogger
import com.seltavia.util.SchemeUri
import com.seltavia.util.UrlChecker
import com.seltavia.util.WindowUtils
import com.seltavia.h.wxauth.MakePayOrder
import com.seltavia.utils.crash.BusinessException
import com.seltavia.widget.dialog.PickWebPhotoDialog
import com.seltavia.widget.views.newweb.impl.CommonUrlParamDelegate
import com.tencent.bugly.crashreport.CrashReport

class AppWebView : FrameLayout {
    private val TAG = "AppWebView"
    lateinit var webView: IWebView
    private var mExtraChromeClient: ChromeClientAdapter? = null
    private var mExtraViewClient: WebViewClientAdapter? = null
    /**
     * The URL as passed to setUrl, before the dealer rewrites it; reloadWebView reuses it, and the
     * hijack branch of shouldOverrideUrlLoading rebuilds a URL from it.
     */
    private var originUrl: String? = null
    /**
     * Local asset page loaded by loadError; canGoBack finds it in the current URL with contains
     * rather than equality.
     */
    private val HTML_ERROR_PATH = "file:///android_asset/net_error/noNetWork.html"
    private var progressBar: ProgressBar? = null
    /**
     * Set by onReceivedError and cleared only in onPageFinished when the finished URL is
     * own-domain, so the flag stays set across finishes of other domains.
     */
    private var mReceiveNetError = false

    private var jsInterface: AppWebViewJsInterface? = null
    private var paramDelegate: UrlDealer? = null

    private lateinit var mContext: Context
    /**
     * After any setUrl call this holds "{}" or the caller's non-empty JSON, never an empty string.
     */
    private var mJsonData: String? = null

    private var mPreHijack: Boolean = false

    /**
     * Every constructor records the context and runs init, so the lateinit webView exists before
     * any public method can be called.
     */
    constructor(context: Context) : super(context) {
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mContext = context
        init()
    }

    private fun addWebView() {
        // removeAllViews runs after creation, so a repeat call leaves only the new web view and a
        // fresh top bar.
        webView = X5WebViewFactory.creator.create().createWebView(context)
        removeAllViews()
        addView(webView.getView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Inflating with attachToRoot true adds the top bar after the web view, so it is drawn
        // above the page.
        LayoutInflater.from(mContext)
            .inflate(R.layout.webview_topbar, this, true)
        progressBar = findViewById(R.id.progressBar1)
        // Hidden until onPageStarted shows it.
        WindowUtils.setVisibilityIfChanged(progressBar, View.GONE)
        LogUtil.debugWithTag(TAG, "addWebView-->" + webView)
    }

    private fun init() {
        // addWebView must run first because initWebView reads the lateinit webView.
        addWebView()
        initWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        webView.initSettings();
        // 注册Js接口, AppJS为Js接口标记, mContext为JS接口调用的对象.
        jsInterface = AppWebViewJsInterface(mContext, this@AppWebView)
        // The !! holds because jsInterface is assigned on the line before.
        webView.addJsInterface("AppJS", jsInterface!!)
        webView.initChromeClient()
        webView.initWebViewClient()
        //WebView监听
        initWebViewListener()

        LogUtil.debugWithTag(TAG, "initWebView-->")
    }

    private fun initWebViewListener() {

        webView.setWebViewClient(object : WebViewClientAdapter() {
            override fun shouldInterceptRequest(view: IWebView, url: String?) {
                // A URL containing "mqqopensdkapi" is launched as a view intent through post, so
                // the start runs on the view's UI thread instead of the callback's thread.
                if (!TextUtils.isEmpty(url) && url!!.contains("mqqopensdkapi")) {
                    //如果是QQ分享登录
                    post {
                        val intent = Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.data = Uri.parse(url);
                        try {
                            context.startActivity(intent)
                        } catch (e: Exception) {
                            LogUtil.debug("<mqqopensdkapi>" + "未安装手Q或安装的版本不支持" + Thread.currentThread().name)
                            SafeLogger.logDebugMessage("未安装手Q或安装的版本不支持")
                        } finally {
                            // The finally block closes the host Activity whether the launch
                            // succeeded or threw.
                            if (context is Activity) {
                                (context as Activity).finish()
                            }
                        }
                    }
                }
                // The request still reaches the base adapter and the extra client after the QQ
                // check.
                super.shouldInterceptRequest(view, url)
                mExtraViewClient?.shouldInterceptRequest(view, url)
            }


            override fun onPageStarted(view: View?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                LogUtil.debugWithTag(TAG, "onPageStarted-----$url")
                mExtraViewClient?.onPageStarted(view, url, favicon)
                // Shown on every page start and hidden again in onPageFinished, which gives one
                // visible span per load.
                WindowUtils.setVisibilityIfChanged(progressBar, View.VISIBLE)
            }

            override fun onPageFinished(view: View?, url: String?) {
                super.onPageFinished(view, url)
                LogUtil.debugWithTag(TAG, "onPageFinished-----$url")
                mExtraViewClient?.onPageFinished(view, url)
                // Example: a load fails, onReceivedError sets the flag, and then an own-domain URL
                // finishes; the flag is cleared and the error page loads. If the finished URL is
                // from another domain, nothing changes and the flag stays set.
                if (mReceiveNetError && UrlChecker.getInstance().isOwnDomain(url)) {
                    //这种状况是为了之前有一次加载失败，但是这里好像又加载完成了。就设置它加载失败并且是己方Url可以再尝试加载下错误页面。
                    mReceiveNetError = false
                    LogUtil.debugWithTag(TAG, "onPageFinished>" + "----加载错误页面")
                    loadError()
                }
                WindowUtils.setVisibilityIfChanged(progressBar, View.GONE)
            }

            @SuppressLint("NewApi")
            override fun onReceivedError(
                webView: IWebView,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(webView, errorCode, description, failingUrl)
                LogUtil.debugWithTag(TAG, "老的<errorCode>$errorCode<onReceivedError>$description<failingUrl>$failingUrl")
                mExtraViewClient?.onReceivedError(webView, errorCode, description, failingUrl)
                // The error only sets the flag; the error page is swapped in later by
                // onPageFinished.
                mReceiveNetError = true
                // The code and description go to the crash reporter as a caught exception keyed by
                // the failing URL's base, so no crash happens.
                var errorCodeMaps: MutableMap<String?, Any?> = mutableMapOf()
                errorCodeMaps["errorCode"] = errorCode
                errorCodeMaps["description"] = description
                val uri = SchemeUri(failingUrl)
                val exceptionInfo = BusinessException("onReceivedError:old", uri.getBaseUrl(), errorCodeMaps)
                CrashReport.postCatchedException(exceptionInfo)
            }

            override fun onReceivedHttpError(
                view: IWebView,
                url: String,
                statusCode: Int?
            ) {
                super.onReceivedHttpError(view, url, statusCode)
                LogUtil.debugWithTag(TAG, "onReceivedHttpError-----url: $url, statusCode : $statusCode")
                mExtraViewClient?.onReceivedHttpError(view, url, statusCode)
            }


            override fun onReceivedSslError(view: IWebView, url: String?) {
                super.onReceivedSslError(view, url)
                LogUtil.debugWithTag(TAG, "onReceivedSslError-----url : $url")
                mExtraViewClient?.onReceivedSslError(view, url)
            }

            // Returning true tells the web view the URL was handled here; false lets it load
            // normally.
            override fun shouldOverrideUrlLoading(view: IWebView, url: String?): Boolean {
                LogUtil.debugWithTag(TAG, "<shouldOverrideUrlLoading>" + url)
                /**第一步 判断是否需要劫持**/
                if (url.isNullOrEmpty()) {
                    //Web 地址为空，不处理
                    return true
                } else {
                    //劫持第二步，判断是否Http 或者空
                    if (UrlChecker.getInstance().isHttpOrEmpty(url) && mPreHijack) {
                        //劫持第三步，如果数据来自主站，则直接加载，否则替换为原始地址

                        if (UrlChecker.getInstance().isMainDomainUrl(url)) {
                            view.loadUrl(url)
                        } else {
                            // The fallback is built from originUrl, not from the clicked URL, so
                            // the page returns to the course host version of the first address.
                            var origHostUrl = UrlChecker.getInstance().replaceWithCourseHost(originUrl)
                            view.loadUrl(origHostUrl)
                        }
                        return true
                    } else if (UrlChecker.getInstance().isSchemeLink(url)) {
                        try {
                            // The link is parsed as an intent URI. Its component and selector are
                            // cleared so resolution uses only the action, data and DEFAULT
                            // category.
                            val intent: Intent =
                                Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                            intent.addCategory("android.intent.category.DEFAULT")
                            intent.component = null
                            intent.selector = null
                            val packageManager: PackageManager = mContext.packageManager
                            val resolves = packageManager.queryIntentActivities(intent, 0)
                            // 获取所有能够处理当前deepLink的应用程序
                            if (resolves.size > 0 && mContext is Activity) {
                                mContext.startActivity(intent)
                            }
                        } catch (e: Exception) {
                            // A link that cannot be parsed or started is printed and still returns
                            // true, so the page never loads it.
                            e.printStackTrace()
                        }
                        return true
                    }
                }
                return false
            }
        });
        webView.setWebChromeClient(object : ChromeClientAdapter() {
            override fun onProgressChanged(view: IWebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                LogUtil.debugWithTag(TAG, "onProgressChanged-----$newProgress")
                mExtraChromeClient?.onProgressChanged(view, newProgress)
                // Values above 100 are clamped, so 120 displays as 100.
                progressBar?.let {
                    if (newProgress > 100) {
                        it.setProgress(100)
                    } else {
                        it.setProgress(newProgress)
                    }
                }
            }

            override fun getDefaultVideoPoster(webView: IWebView): Bitmap? {

                // Gives a blank 10 by 10 bitmap in place of the default poster, and the base
                // adapter is not called.
                return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
            }

            override fun onPermissionRequest(
                webView: IWebView,
                permissions: Array<out String>?,
                callback: PermissionCallback?
            ) {
                super.onPermissionRequest(webView, permissions, callback)
                mExtraChromeClient?.onPermissionRequest(webView, permissions, callback)
                LogUtil.debugWithTag(TAG, "onPermissionRequest---" + Thread.currentThread().getName())
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // A request with no resources, or a host that is not a BaseView2, is granted
                    // at once without any runtime check.
                    if (permissions == null || permissions.isEmpty()) {
                        callback?.onResult(true);
                        return
                    }
                    if (context !is BaseView2) {
                        callback?.onResult(true);
                        return
                    }
                    // Both RECORD_AUDIO and CAMERA are checked together, whatever the page asked
                    // for; the request is granted directly only when both are already held.
                    if (ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.RECORD_AUDIO
                        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.CAMERA
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        callback?.onResult(true);
                    } else {
                        // The rationale text and tips message are shown by the BaseView2
                        // permission flow before the system prompt.
                        val permissionBuilder = (context as BaseView2).requestPermissions(
                            arrayOf(
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.CAMERA
                            ),
                            "音频:同意后，将用于为您提供音频录音服务！\n" +
                                    "相机:同意后，将用于为您提供摄像录制服务！"
                        )
                        permissionBuilder.setShowRationale(true)
                        permissionBuilder.setTipsMessage("音频、相机")
                        // The observer is bound to the host's lifecycle owner, so it only reports
                        // while that owner is active.
                        permissionBuilder.checkPermissions()
                            .observe((context as BaseView2).getLifecycleOwner(), Observer<Boolean> {
                                callback?.onResult(true);
                            })
                    }
                }

            }

            override fun onReceivedTitle(view: IWebView, title: String?) {
                super.onReceivedTitle(view, title)
                LogUtil.debugWithTag(TAG, "onReceivedTitle-----$title")
                mExtraChromeClient?.onReceivedTitle(view, title)
            }

            override fun onShowCustomView(
                view: View?,

                callback: ChromeClientAdapter.CustomViewCallbackListener?
            ) {
                super.onShowCustomView(view, callback)
                LogUtil.debugWithTag(TAG, "onShowCustomView-----")
                mExtraChromeClient?.onShowCustomView(view, callback)
            }

            override fun onHideCustomView(view: View) {
                super.onHideCustomView(view)
                LogUtil.debugWithTag(TAG, "onHideCustomView-----")
                mExtraChromeClient?.onHideCustomView(view)
            }

            override fun onShowFileChooser(
                webView: IWebView,
                fileChooserParams: ValueCallback<Array<Uri?>?>?,

                acceptType: Array<String>?,

                isCapture: Boolean?
            ): Boolean {
                //file choose
                LogUtil.debugWithTag(TAG, "onShowFileChooser-----")
                // acceptType is not used; isCapture, or false if it is null, is passed on as the
                // dialog's needCompress flag.
                this@AppWebView.getFile(
                    fileChooserParams,
                    null,
                    isCapture ?: false
                )
                // Returns true so the web view waits for the value callback given to getFile.
                return true
            }
        })
    }

    /**
     * 显示 拍照 & 选择图片弹窗
     * @param fileChooserParams ValueCallback<Array<Uri>>?
     * @param mUploadMessage ValueCallback<Uri>?
     * @param needCompress Boolean
     */
    private fun getFile(
        fileChooserParams: ValueCallback<Array<Uri?>?>?,
        mUploadMessage: ValueCallback<Uri?>?,
        needCompress: Boolean
    ) {
        // Only a BaseView2 host has the fragment manager needed for the dialog. Any other host
        // answers null at once, so the page's pending chooser is released.
        if (context is BaseView2) {
            val dialog = PickWebPhotoDialog.instance(needCompress)
            dialog.setValueCallback(
                fileChooserParams as ValueCallback<Array<Uri>>?,
                mUploadMessage
            )
            dialog.show((context as BaseView2).supportFragmentManager, "PickWebPhotoDialog")
        } else {
            //不能显示图片选择弹窗，则告诉js，不能操作
            if (fileChooserParams != null) {
                fileChooserParams.onReceiveValue(null)
            } else {
                mUploadMessage?.onReceiveValue(null)
            }
        }
    }

    private fun loadError() {
        webView.loadUrl(HTML_ERROR_PATH)
    }


    fun canGoBack(): Boolean {
        val url = webView.getUrl()
        LogUtil.debugWithTag(TAG, "canGoBack--$url")
        // Back navigation is refused while the error page is shown, even if history exists behind
        // it.
        return if (url != null && url.contains(HTML_ERROR_PATH)) {
            //说明在显示加载错误页面
            false
        } else {
            webView.canGoBack()
        }
    }

    fun goBack() {
        webView.goBack()
    }

    fun loadJsData(jsData: String) {
        // jsData is inserted verbatim, so loadPlayStatus("1") loads
        // "javascript:window.setPlaySatus(1)".
        val script = "javascript:window.$jsData"
        LogUtil.debug("<loadJsData>" + script)
        webView.loadUrl(script)
    }

    fun reloadWebView() {
        // Replays the stored values, including the default dealer if setUrl created one. Before
        // any setUrl call, the null URL and data become "{}" and the load goes through
        // CommonUrlParamDelegate.
        setUrl(originUrl, mJsonData, paramDelegate);
    }


    /**
     * 播放状态
     */

    fun loadPlayStatus(playSource: String) {
        loadJsData("setPlaySatus($playSource)")
    }

    fun loadUrl(url: String?) {
        // A null URL is loaded as an empty string.
        webView.loadUrl(url ?: "")
    }

    fun setExtraAppWebChromeClient(client: ChromeClientAdapter?) {
        mExtraChromeClient = client
    }

    fun setExtraAppWebViewClient(client: WebViewClientAdapter?) {
        mExtraViewClient = client
    }

    fun setJsOutDealListener(listener: JsCallback?) {
        // No effect if jsInterface were null; init assigns it during construction.
        jsInterface?.setJsListener(listener)
    }

    fun setSupportZoomControl(enable: Boolean) {
        webView.setSupportZoomControl(enable)
    }

    fun setUrl(url: String?) {
        setUrl(url, "")
    }

    fun setUrl(url: String?, data: String?) {
        setUrl(url, data, null)
    }

    /**
     * 加载Web 页面数据
     * @param url 原始地址
     * @param jsonData Json数据，如果为空则赋值为{}
     * @param delegate 可以为空，不为空则赋值给 paramDelegate，为空则使用 CommonUrlParamDelegate
     */
    fun setUrl(url: String?, jsonData: String?, delegate: UrlDealer? = null) {
        originUrl = url;
        // A null delegate gets a fresh CommonUrlParamDelegate on every call, so a dealer given
        // earlier is not kept.
        paramDelegate = delegate ?: CommonUrlParamDelegate()
        mJsonData = if (jsonData.isNullOrEmpty()) {
            "{}"
        } else {
            jsonData
        }
        // The JSON reaches the bridge before the load starts.
        jsInterface?.setJsonData(mJsonData!!)
        val realUrl = paramDelegate?.dealUrl(url, mJsonData!!)
        LogUtil.debugWithTag(TAG, "setUrl--->$realUrl")
        loadUrl(realUrl)
    }

    /**
     * 生命周期释放
     */
    fun toReleaseWebView() {
        // The pay order is detached before the view is destroyed and its children removed; any
        // exception in these steps is printed and the rest of the try block is skipped.
        try {
            MakePayOrder.getInstance().detach()
            webView.destroyWebView()
            removeAllViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs after the try block, so it is reached even when release threw.
        webView.setNeedDealScrollListener(true)
    }
}
