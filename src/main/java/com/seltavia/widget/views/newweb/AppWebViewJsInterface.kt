/*
 * Exposes native actions to pages loaded in an AppWebView through methods marked
 * @JavascriptInterface, each taking a JSON string or a simple value from script. Most methods
 * parse their JSON with JsInterControl or JsonUtils and return early when the result is not
 * usable. They then post the real work to the view's UI thread, because bridge calls arrive on a
 * background thread. Results go back to the page through
 * JsInterControl.invokeCallbackMethodAppWebView, or, for play status, by loading a javascript: URL
 * directly. Playback, pay, player visibility and similar actions are handed to the JsCallback set
 * by setJsListener, so without a listener those calls do nothing.
 */
package com.seltavia.widget.views.newweb

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Vibrator
import android.text.TextUtils
import android.webkit.JavascriptInterface
import androidx.lifecycle.Observer
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.seltavia.base.BaseView2
import com.seltavia.base.ShareResultCallback
import com.seltavia.base.js.JsCallback
import com.seltavia.callback.result.ActivityResultListener
import com.seltavia.audio.AudioPlayer
import com.seltavia.glide.GlideUtils
import com.seltavia.util.BitmapUtil
import com.seltavia.util.DeviceUtils
import com.seltavia.util.JsonUtils
import com.seltavia.util.JumpRouter
import com.seltavia.util.Logger
import com.seltavia.util.MemoryCache
import com.seltavia.util.MiniProgramLauncher
import com.seltavia.util.SafeLogger
import com.seltavia.util.ShareHelper
import com.seltavia.util.ToastUtil
import com.seltavia.util.UserSession
import com.seltavia.util.VibrateUtils
import com.seltavia.h.wxauth.MakePayOrder
import com.seltavia.h.wxauth.PayAuthCodeListener
import com.seltavia.model.js.JsInnerData
import com.seltavia.model.js.JsInterControl
import com.seltavia.model.js.feilong.FeiLongData
import com.seltavia.model.js.func_third_app.FuncGoThirdApp
import com.seltavia.model.js.func_third_app.FuncGoThirdAppData
import com.seltavia.model.js.miniprogram.OpenMiniProgramData
import com.seltavia.model.js.navigate.ControlAppNavigateData
import com.seltavia.model.js.open_web.OpenWebData
import com.seltavia.model.js.pay.JsPay
import com.seltavia.model.js.phone.PhoneInfo
import com.seltavia.model.js.platform.Platform
import com.seltavia.model.js.player_show.PlayerShowData
import com.seltavia.model.js.playsource.JsPlayJson
import com.seltavia.model.js.playsource.JsPlaySource
import com.seltavia.model.js.playsource.PlayerData
import com.seltavia.model.js.push.JsPushState
import com.seltavia.model.js.routepath.RoutePathData
import com.seltavia.model.js.share.JsShare
import com.seltavia.model.js.share.ShareData
import com.seltavia.model.js.share.SharePlatform
import com.seltavia.model.js.third_app.ThirdAppData
import com.seltavia.model.js.third_link.ThirdLinkData
import com.seltavia.model.js.vibrator.VibratorData
import com.seltavia.model.js.webconfig.WebconfigData
import com.seltavia.model.js.authcode.JsAuthcode
import com.seltavia.model.learn.learn_lesson.RecommendParam
import com.seltavia.model.login.Login
import com.seltavia.model.share.ShareInfoData
import com.seltavia.net.listener.network.NetworkUtils
import com.seltavia.ui.image.ZoomImageActivity
import com.seltavia.widget.dialog.CommonDialog
import com.seltavia.widget.dialog.CommonShareDialog
import com.seltavia.widget.playerview.PlayerController

/**
 * Holds the Context used for navigation, dialogs and permission requests, and the AppWebView whose
 * post queue and inner WebView carry work and replies. Several branches act only when mContext is
 * a BaseView2 or an Activity and silently skip otherwise.
 */
class AppWebViewJsInterface(
    private var mContext: Context,
    private var appWebView: AppWebView
) {
    private val TAG = "AppWebViewJsInterface"
    /**
     * Receiver for actions the page hands back to the host screen. It is null until setJsListener
     * runs, and every use goes through ?., so calls made before then are dropped.
     */
    private var mJsListener: JsCallback? = null
    /**
     * JSON returned verbatim to the page by getPageActiveInfo; it stays the empty object {} until
     * setJsonData replaces it.
     */
    private var mJsonData = "{}"

    fun setJsListener(mJsListener: JsCallback?) {
        this.mJsListener = mJsListener
    }

    /**
     * The string is stored and later passed to the page without any parsing or checking, so
     * whatever is set here is exactly what the page receives.
     */
    fun setJsonData(jsonData: String) {
        mJsonData = jsonData
    }

    @JavascriptInterface
    fun creatBack() {}

    @JavascriptInterface
    fun toBack() {
        Logger.debugWithTag(TAG, "<toBack>")
        appWebView.post {
            // Takes no payload; it only asks the listener to stop its player, on the UI thread.
            mJsListener?.onPlayerStop()
        }
    }

    /**
     * Unlike the JsInterControl-based methods, the whole JSON is parsed straight into
     * RecommendParam inside the posted block; only an empty string is rejected before posting.
     */
    @JavascriptInterface
    fun toJump(json: String) {
        Logger.debugWithTag(TAG, "<toJump>"+json)
        if (TextUtils.isEmpty(json)) {
            return
        }
        appWebView.post {
            Logger.debugWithTag(TAG, "<toJump><currentThread 切换后>"+Thread.currentThread().name)
            val recommendParam = JsonUtils.fromJson2(json, RecommendParam::class.java)
            JumpRouter.jumpRecommend(mContext, recommendParam)
        }
    }

    /**
     * 按路由路径跳转
     */
    @JavascriptInterface
    fun toJumpByRoutePath(json: String) {
        Logger.debugWithTag(TAG, "<toJumpByRoutePath>"+json)
        // JsInterControl parses the payload into the given inner-data class and reports through
        // isJsControlOk whether it can be used; the same pattern repeats in most bridge methods
        // below.
        val jsInterControl = JsInterControl(json, RoutePathData::class.java)
        if (!jsInterControl.isJsControlOk) {
            return
        }
        val routePathData = jsInterControl.jsInnerData as RoutePathData
        val routePath = routePathData.params.routePath
        if (TextUtils.isEmpty(routePath)) {
            return
        }
        // The route is checked for emptiness on the bridge thread, then read again from
        // jsInnerData inside the posted block before handleSchemeUrl resolves it.
        appWebView.post {
            Logger.debugWithTag(TAG, "<toJumpByRoutePath><currentThread 切换后>"+Thread.currentThread().name)
            JumpRouter.handleSchemeUrl(mContext, (jsInterControl.jsInnerData as RoutePathData).params.routePath)
        }
    }

    /**
     * 获取手机信息
     */
    @JavascriptInterface
    fun getPhoneInfo(json: String) {
        Logger.debugWithTag(TAG, "<getPhoneInfo>"+json)
        val jsInterControl = JsInterControl(json, JsInnerData::class.java)
        if (!jsInterControl.isJsControlOk) {
            return
        }
        // Nothing is gathered unless the page named a callback, since the result has no other way
        // back to the page.
        if (jsInterControl.hasCallbackMethod()) {
        // The address lookups run here on the calling bridge thread; only the callback invocation
        // is posted to the UI thread. lanPort is always sent as an empty string.
        val lanIp = NetworkUtils.getIpAddress2(mContext)
        val wanIp = NetworkUtils.getPublicIp()
        val lanPort = ""
        val macAddress = NetworkUtils.getMacAddress()
        var imei = MemoryCache.getInstance().phoneImei
        // An IMEI cached as the literal 000000 is reported to the page as NA; any other cached
        // value passes through unchanged.
        if (TextUtils.equals("000000",imei)) {
            imei = "NA"
        }
        val phoneInfo = PhoneInfo(lanIp, wanIp, lanPort, macAddress, imei)
        appWebView.post {
            jsInterControl.invokeCallbackMethodAppWebView(appWebView,JsonUtils.toJson2(phoneInfo))
        }
        }
    }

    /**
     * 获取用户信息
     */
    @JavascriptInterface
    fun getUserInfo(json: String) {
        Logger.debugWithTag(TAG, "<getUserInfo>"+json)
        val jsInterControl = JsInterControl(json, JsInnerData::class.java)
        if (!jsInterControl.isJsControlOk) {
            return
        }
        // The Login object only carries session fields as JSON. It copies the id, token, name,
        // avatar, student number, qq and union id from UserSession at the moment the posted block
        // runs.
        appWebView.post {
            if (jsInterControl.hasCallbackMethod()) {
                val login = Login()
                login.userId = UserSession.getInstance().userId
                login.token = UserSession.getInstance().wxToken
                login.nickname = UserSession.getInstance().userName
                login.avatarUrl = UserSession.getInstance().avatar
                login.studentNo = UserSession.getInstance().studentNo
                login.qq = UserSession.getInstance().studentQq
                login.unionid = UserSession.getInstance().wxUnionId
                jsInterControl.invokeCallbackMethodAppWebView(appWebView,JsonUtils.toJson2(login))
            }
        }
    }

    /**
     * 获取通知开关状态
     */
    @JavascriptInterface
    fun isOpenPush(json: String) {
        Logger.debugWithTag(TAG, "<isOpenPush>"+json)
        val jsInterControl = JsInterControl(json, JsInnerData::class.java)
        if (!jsInterControl.isJsControlOk) {
            return
        }
        appWebView.post {
            // 消息推送状态( 1--开启 2--未开启)
            val notificationEnabled = DeviceUtils.isNotificationEnabled()
            val push = if (notificationEnabled) "1" else "2"
            val jsPushState = JsPushState(push)
            jsInterControl.invokeCallbackMethodAppWebView(appWebView,JsonUtils.toJson2(jsPushState))
        }
    }

    /**
     * 获取平台状态
     */
    @JavascriptInterface
    fun getPlatformState(json: String) {
        Logger.debugWithTag(TAG, "<getPlatformState>"+json)
        val jsInterControl = JsInterControl(json, JsInnerData::class.java)
        if (!jsInterControl.isJsControlOk) {
            return
        }
        // Platform is sent with whatever values its constructor gives it; no fields are set here.
        appWebView.post {
            if (jsInterControl.hasCallbackMethod()) {
                val platform = Platform()
                jsInterControl.invokeCallbackMethodAppWebView(appWebView,JsonUtils.toJson2(platform))
            }
        }
    }

    /**
     * 调用原生分享界面
     */
    @JavascriptInterface
    fun shareContext(json: String) {
        Logger.debugWithTag(TAG, "<shareContext>"+json)
        val jsInterControl = JsInterControl(json, ShareData::class.java)
        if (!jsInterControl.isJsControlOk) {
            return
        }
        // shareContext passes its JsInterControl so the chosen platform can be reported back;
        // toShare passes null and gets no reply.
        appWebView.post {
            val shareData = jsInterControl.jsInnerData as ShareData
            val share = shareData.params
            commonShare(share, jsInterControl)
        }
    }

    /**
     * 按分享类型分享
     */
    private fun commonShare(share: JsShare, jsInterControl: JsInterControl<ShareData>?) {
        // Dispatches on the shareType strings 1 to 8. A null shareJson skips everything, including
        // onShare, while an unknown type still reaches onShare at the end. Example: shareType 5
        // with shareIcon set loads a 200x200 bitmap and calls shareWebpageToWeChat with the last
        // flag true; type 3 does the same with false.
        val shareJson = share.shareJson
        if (shareJson != null) {
            if (TextUtils.equals("1", share.shareType)) {
                val shareInfoData = ShareInfoData()
                shareInfoData.setShareType(1).setShareTitle(shareJson.shareTitle)
                    .setShareContent(shareJson.shareContent).setShareUrl(shareJson.shareUrl)
                    .setShareImageUrl(shareJson.shareIcon)
                // Type 1 works only from a BaseView2 host, which supplies the fragment manager for
                // the dialog and the activity-result hook.
                if (mContext is BaseView2) {
                    val commonShareDialog = CommonShareDialog.instance(shareInfoData)
                    commonShareDialog.show((mContext as BaseView2).getSupportFragmentManager(), "CommonShareDialog")
                    // The listener is set after show(). The dialog reports the picked platform
                    // string, which is wrapped in SharePlatform and sent to the page only when a
                    // control with a named callback exists.
                    commonShareDialog.setShareTheCallbackListener(object : ShareResultCallback {
                        override fun onShareTheCallback(platform: String?) {
                            Logger.debugWithTag(TAG, "<onShareTheCallback>"+platform)
                            if (jsInterControl != null && jsInterControl.hasCallbackMethod()) {
                                jsInterControl.invokeCallbackMethodAppWebView(appWebView,JsonUtils.toJson2(SharePlatform(platform)))
                            }
                        }
                    })
                    (mContext as BaseView2).addActivityResultListener(object : ActivityResultListener {
                        // Forwards the next activity result to the dialog and then registers null,
                        // so the hook serves one result only.
                        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                            commonShareDialog.onActivityResultData(requestCode, resultCode, data)
                            (mContext as BaseView2).addActivityResultListener(null)
                        }
                    })
                }
            } else if (TextUtils.equals("2", share.shareType)) {
                // Type 2 hands the image data and its type to ShareHelper's own dialog, again only
                // for a BaseView2 host.
                if (mContext is BaseView2) {
                    ShareHelper.shareImageWithDialog(shareJson.shareImage, shareJson.shareImageType, mContext as BaseView2)
                }
            } else if (TextUtils.equals("3", share.shareType)) {
                // Type 3 loads the icon scaled to 200x200 first. If loading fails, the webpage is
                // still shared, but with a null thumbnail.
                GlideUtils.loadBitmapWithSize(mContext, shareJson.shareIcon, 200, 200, object : SimpleTarget<Bitmap>() {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        Logger.debugWithTag(TAG, "<shareImgToWx>加载图片》失败")
                        ShareHelper.shareWebpageToWeChat(mContext, shareJson.shareTitle, shareJson.shareContent,
                            shareJson.shareUrl, null, false)
                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        Logger.debugWithTag(TAG, "<shareImgToWx>加载图片》成功")
                        ShareHelper.shareWebpageToWeChat(mContext, shareJson.shareTitle, shareJson.shareContent,
                            shareJson.shareUrl, resource, false)
                    }
                })
            } else if (TextUtils.equals("4", share.shareType)) {
                // Types 4 and 6 differ only in the final boolean passed to shareImageToWeChat,
                // matching the false/true split between types 3 and 5.
                ShareHelper.shareImageToWeChat(mContext, shareJson.shareImage, shareJson.shareImageType, false)
            } else if (TextUtils.equals("5", share.shareType)) {
                GlideUtils.loadBitmapWithSize(mContext, shareJson.shareIcon, 200, 200, object : SimpleTarget<Bitmap>() {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        Logger.debugWithTag(TAG, "<shareImgToWx>加载图片》失败")
                        ShareHelper.shareWebpageToWeChat(mContext, shareJson.shareTitle, shareJson.shareContent,
                            shareJson.shareUrl, null, true)
                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        Logger.debugWithTag(TAG, "<shareImgToWx>加载图片》成功")
                        ShareHelper.shareWebpageToWeChat(mContext, shareJson.shareTitle, shareJson.shareContent,
                            shareJson.shareUrl, resource, true)
                    }
                })
            } else if (TextUtils.equals("6", share.shareType)) {
                ShareHelper.shareImageToWeChat(mContext, shareJson.shareImage, shareJson.shareImageType, true)
            } else if (TextUtils.equals("7", share.shareType)) {
                // Types 7 and 8 need the Activity taken from BaseView2; type 8 also passes the
                // BaseView2 itself to shareImageToQQ.
                if (mContext is BaseView2) {
                    ShareHelper.shareWebpageToQQ((mContext as BaseView2).getActivity(), shareJson.shareTitle,
                        shareJson.shareContent, shareJson.shareIcon, shareJson.shareUrl)
                }
            } else if (TextUtils.equals("8", share.shareType)) {
                if (mContext is BaseView2) {
                    val activity = (mContext as BaseView2).getActivity()
                    ShareHelper.shareImageToQQ(activity, shareJson.shareImage, shareJson.shareImageType,
                        mContext as BaseView2)
                }
            }
            // Runs for every non-null shareJson, whatever the type. For types 3 and 5 it runs
            // before the icon load has finished.
            mJsListener?.onShare(share)
        }
    }

    /**
     * 调用第三方APP
     */
    @JavascriptInterface
    fun jumpThirdApp(json: String) {
        Logger.debugWithTag(TAG, "<jumpThirdApp>"+json)
        val jsInterControl = JsInterControl(json, ThirdAppData::class.java)
        if (!jsInterControl.isJsControlOk) {
            return
        }
        appWebView.post {
            val innerData = jsInterControl.jsInnerData as ThirdAppData
            // A null params object ends the posted block. thirdAppType 1 opens WeChat, 2 joins the
            // QQ group from qqGroupLink, and any other value does nothing.
            val params = innerData.params ?: return@post
            when (params.thirdAppType) {
                "1" -> DeviceUtils.openWeChat(mContext)
                "2" -> DeviceUtils.joinQqGroup(mContext, params.qqGroupLink)
                else -> {}
            }
        }
    }

    /**
     * 获取微信授权码
     */
    @JavascriptInterface
    fun obtainWXAuthCode(json: String) {
        Logger.debugWithTag(TAG, "<obtainWXAuthCode>"+json)
        val jsInterControl = JsInterControl(json, JsInnerData::class.java)
        if (!jsInterControl.isJsControlOk) {
            return
        }
        appWebView.post {
                // The auth code arrives through this listener and is returned to the page wrapped
                // in JsAuthcode.
                val payAuthCodeListener: PayAuthCodeListener = object : PayAuthCodeListener {
                    override fun receiveAuthCode(authCode: String) {
                        val jsAuthcode = JsAuthcode(authCode)
                        jsInterControl.invokeCallbackMethodAppWebView(appWebView,JsonUtils.toJson2(jsAuthcode))
                    }
                }
                // The listener, context and state 1 are stored on the MakePayOrder singleton
                // before startWxAuth is called. Each call assigns a fresh PayOrderState, replacing
                // whatever an earlier call stored there.
                val payOrderState = MakePayOrder.PayOrderState()
                payOrderState.context = mContext
                payOrderState.state = 1
                payOrderState.authListener = payAuthCodeListener
                MakePayOrder.getInstance().payOrderState = payOrderState
                MakePayOrder.getInstance().startWxAuth()
            }
    }

    /**
     * 预览图片
     */
    @JavascriptInterface
    fun previewImage(imageJson: String) {
        Logger.debugWithTag(TAG, "<previewImage>"+imageJson)
        if (TextUtils.isEmpty(imageJson)) {
            return
        }
        mJsListener?.onBack()
        appWebView.post {
            val bundle = Bundle()
            // The raw JSON from the page is passed unparsed to ZoomImageActivity under the
            // gson_json key.
            bundle.putString("gson_json", imageJson)
            JumpRouter.startActivityWithBundle(mContext, ZoomImageActivity::class.java, bundle)
            // The fade transition is applied only when the context is an Activity; otherwise no
            // transition override is made.
            if (mContext is Activity) {
                (mContext as Activity).overridePendingTransition(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
                )
            }
        }
    }

    /**
     * 获取单节试听
     */
    @JavascriptInterface
    fun getTheAuditionSection(lessonId: String?) {
        if (TextUtils.isEmpty(lessonId)) {
            return
        }
        appWebView.post {
            mJsListener?.onLoadUrl(lessonId ?:""
            )
        }
    }

    /**
     * 获取软键盘高度
     */
    @JavascriptInterface
    fun getSoftKeyBoardHeight() {
        appWebView.post {
            mJsListener?.onReload()
        }
    }

    /**
     *打开新窗口
     */
    @JavascriptInterface
    fun openNewWebview(json: String) {
        Logger.debugWithTag(TAG, "<openNewWebview>"+json)
        val jsInterControl = JsInterControl(json, OpenWebData::class.java)
        if (!jsInterControl.isJsControlOk) {
            return
        }
        appWebView.post {
            // The url is opened through the same recommend route as toJump, using a RecommendParam
            // of type 2 that carries only the url. Null params end the block.
            val innerData = jsInterControl.jsInnerData as OpenWebData
            val params = innerData.params ?: return@post
            val param = RecommendParam()
            param.type = 2
            param.url = params.url
            JumpRouter.jumpRecommend(mContext, param)
        }
    }

    /**
     * 打开原生登录页
     */
    @JavascriptInterface
    fun openLoginView(json: String) {
        Logger.debugWithTag(TAG, "<openLoginView>"+json)
        val jsInterControl = JsInterControl(json, JsInnerData::class.java)
        if (!jsInterControl.isJsControlOk) {
            return
        }
        appWebView.post {
            // Shows a toast and then logs out through JumpRouter, whatever fields the payload
            // carries.
            ToastUtil.showToastSafe("当前登录已失效，请重新登录")
            JumpRouter.logout(mContext)
        }
    }

    /**
     * 关闭网页
     */
    @JavascriptInterface
    fun closeWebview(json: String) {
        Logger.debugWithTag(TAG, "<closeWebview>"+json)
        val jsInterControl = JsInterControl(json, JsInnerData::class.java)
        if (!jsInterControl.isJsControlOk) {
            return
        }
        appWebView.post {
            // Only a BaseView2 host is finished; other contexts ignore the call.
            if (mContext is BaseView2) {
                (mContext as BaseView2).finish()
            }
        }
    }


    /**
     * 保存图片
     */
    @JavascriptInterface
    fun saveImage(imageData: String) {
        Logger.debugWithTag(TAG, "<saveImage>"+imageData)
        // Decoding happens on the bridge thread. A null bitmap, or a host that is not BaseView2,
        // ends the call with no feedback to the page.
        val bitmap = BitmapUtil.decodeBitmap(imageData)
        if (bitmap != null) {
            if (mContext is BaseView2) {
                val permissions = arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )

                // The permission request and its observer are set up on the UI thread. The
                // observer is bound to the host's lifecycle owner and saves the already decoded
                // bitmap once storage access is granted; nothing is returned to the page.
                appWebView.post {
                    val permissionMaker =
                        (mContext as BaseView2).requestPermissions(permissions, "存储:同意后，将用于为您提供浏览、保存以及管理文件服务！")
                    permissionMaker.setShowRationale(true)
                    permissionMaker.setTipsMessage("存储")
                    permissionMaker.checkPermissions().observe((mContext as BaseView2).getLifecycleOwner(), object : Observer<Boolean> {
                        override fun onChanged(granted: Boolean) {
                            if (granted) {
                                BitmapUtil.saveBitmapToGallery(mContext, bitmap)
                                SafeLogger.logInfoMessage("保存成功")
                            } else {
                                SafeLogger.logInfoMessage("未授权")
                            }
                        }
                    })
                }

            }
        }
    }

    /**
     * 保存二维码图片，成功后打开对应的第三方APP
     */
    private fun commonSaveQrcode(params: FuncGoThirdApp, bitmap: Bitmap?, thirdAppType: String?) {
        // Shared by both funcType 1 paths. It asks for storage permission, saves the bitmap, and
        // opens the app chosen by thirdAppType only when saveBitmapToGallery reports success.
        if (bitmap != null) {
            if (mContext is BaseView2) {
                val permissions = arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )

                appWebView.post {
                    val permissionMaker =
                        (mContext as BaseView2).requestPermissions(permissions, "存储:同意后，将用于为您提供浏览、保存以及管理文件服务！")
                    permissionMaker.setShowRationale(true)
                    permissionMaker.setTipsMessage("存储")
                    permissionMaker.checkPermissions().observe((mContext as BaseView2).getLifecycleOwner(), object : Observer<Boolean> {
                        override fun onChanged(granted: Boolean) {
                            if (granted) {
                                if (BitmapUtil.saveBitmapToGallery(mContext, bitmap)) {
                                    startWxorQQbyType(params, thirdAppType)
                                    SafeLogger.logInfoMessage("保存图片成功")
                                } else {
                                    SafeLogger.logInfoMessage("保存图片失败，请稍后重试")
                                }
                            } else {
                                SafeLogger.logInfoMessage("未授权")
                            }
                        }
                    })
                }
            }
        } else {
            // A null bitmap, such as one from failed decoding, only logs a message.
            SafeLogger.logInfoMessage("未识别到二维码,请重试")
        }
    }

    private fun saveHttpsImageByRichDog(params: FuncGoThirdApp, url: String, thirdAppType: String?) {
        // Only onResourceReady is overridden, so a failed download never reaches commonSaveQrcode,
        // and nothing is logged or opened.
        GlideUtils.loadBitmap(mContext, url, object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                commonSaveQrcode(params, resource, thirdAppType)
            }
        })
    }

    private fun saveImageByRichDog(params: FuncGoThirdApp, imageData: String?, thirdAppType: String?) {
        // A null string is ignored here. A string that fails to decode reaches commonSaveQrcode as
        // a null bitmap and is logged there.
        if (imageData != null) {
            commonSaveQrcode(params, BitmapUtil.decodeBitmap(imageData), thirdAppType)
        }
    }

    private fun startWxorQQbyType(params: FuncGoThirdApp, thirdAppType: String?) {
        // Type 1 opens WeChat after a 1350 ms delay on the view's queue, type 2 joins the QQ group
        // immediately, and any other value does nothing.
        when (thirdAppType) {
            "1" -> appWebView.postDelayed({ DeviceUtils.openWeChat(mContext) }, 1350L)
            "2" -> DeviceUtils.joinQqGroup(mContext, params.qqGroupLink)
            else -> {}
        }
    }

    /**
     * 获取app页面信息
     */
    @JavascriptInterface
    fun getPageActiveInfo(json: String) {
        Logger.debugWithTag(TAG, "<getPageActiveInfo>"+json)
        val jsInterControl = JsInterControl(json, JsInnerData::class.java)
        if (!jsInterControl.isJsControlOk) {
            return
        }
        appWebView.post {
                // Replies with whatever mJsonData holds when the block runs, which is {} by
                // default.
                jsInterControl.invokeCallbackMethodAppWebView(appWebView,mJsonData)
        }
    }

    /**
     * 读取要调用的webview方法名
     */
    @JavascriptInterface
    fun useWebviewMethod(json: String) {
        Logger.debugWithTag(TAG, "<useWebviewMethod>"+json)
        val jsInterControl = JsInterControl(json, WebconfigData::class.java)
        if (!jsInterControl.isJsControlOk) {
            return
        }
        appWebView.post {
            val webconfigData = jsInterControl.jsInnerData as WebconfigData
            val params = webconfigData.params
            val androidMethodName = params.androidMethodName
            Logger.debugWithTag(TAG, "<setWebviewConfig>"+androidMethodName)
        }
    }

    /**
     *通知app拉起支付服务
     */
    @JavascriptInterface
    fun goToPay(json: String) {
        Logger.debugWithTag(TAG, "<goToPay>"+json)
        // goToPay parses straight into JsPay instead of using JsInterControl; a null result is
        // dropped, and nothing reaches the listener.
        val jsPay = JsonUtils.fromJson2(json, JsPay::class.java)
        if (jsPay != null) {
            appWebView.post {
                    mJsListener?.onPay(jsPay)
            }
        }
    }


    /**
     * 刷新页面
     */
    @JavascriptInterface
    fun reloadWebView() {
        Logger.debugWithTag(TAG, "<reloadWebView>")
        appWebView.post {
            val currentThread = Thread.currentThread()
            Logger.debugWithTag(TAG, "<reloadWebView><currentThread 切换后>"+currentThread.name)
            appWebView.reloadWebView()
        }
    }


    /**
     * 关闭页面
     */
    @JavascriptInterface
    fun dissMiss() {
        Logger.debugWithTag(TAG, "<dissMiss>")
        if (mContext is Activity) {
            (mContext as Activity).finish()
        }
    }

    /**
     * 播放音频
     */
    @JavascriptInterface
    fun playSource(json: String) {
        Logger.debugWithTag(TAG, "<playSource>"+json)
        // Parsed with JsonUtils directly. The listener gets the JsPlaySource first and then the
        // current native player is hidden; without a listener, neither step happens.
        val jsPlaySource = JsonUtils.fromJson2(json, JsPlaySource::class.java)
        if (jsPlaySource != null) {
            appWebView.post {
                mJsListener?.let { listener ->
                    // 执行播放回调
                    run {
                        listener.onPlaySource(jsPlaySource)
                        PlayerController.getInstance().hideCurrentPlayer(true)
                    }
                }
            }
        }
    }

    /**
     * 飞龙视频自动播放控制
     */
    @JavascriptInterface
    fun playVideoOfFeilong(json: String) {
        Logger.debugWithTag(TAG, "<playVideoOfFeilong>"+json)
        val jsInterControl = JsInterControl(json, FeiLongData::class.java)
        if (!jsInterControl.isJsControlOk) {
            return
        }
        // params are read on the bridge thread and a null value drops the call. Otherwise
        // needAutoPlay() decides the value handed to setFullscreen.
        val feiLongDetail = (jsInterControl.jsInnerData as FeiLongData).params
        if (feiLongDetail != null) {
            appWebView.post {
                mJsListener?.setFullscreen(feiLongDetail.needAutoPlay())
            }
        }
    }

    /**
     * 获取音频播放状态
     */
    @JavascriptInterface
    fun getPlayStatus() {
        Logger.debugWithTag(TAG, "<getPlayStatus>")
        // Builds a call to window.setPlaySatus and runs it by loading a javascript: URL into the
        // inner WebView. The reply therefore goes to that fixed page function rather than to a
        // named callback.
        appWebView.post {
            val audioPlayData = AudioPlayer.getInstance().playData
            // Starts as a call with an empty string. It is replaced only when there is play data
            // and the player is either playing or not cancelled by the user.
            var source = "javascript:window.setPlaySatus(\"\")"
            if (audioPlayData == null) {
                Logger.debugWithTag(TAG, "<loadJsData>" + source)
                appWebView.webView.loadUrl(source)
            } else {
                val jsPlaySource = JsPlaySource()
                val playJson = JsPlayJson()
                playJson.subjectId = audioPlayData.subjectId
                playJson.chapterId = audioPlayData.chapterId
                playJson.setLessonId(audioPlayData.id)
                playJson.setName(audioPlayData.name)
                playJson.setPath(audioPlayData.path)
                playJson.subjectName = audioPlayData.subjectName
                jsPlaySource.playJson = playJson
                // Example: play data present and playing gives playStatus 1, and present, paused
                // and not user-cancelled gives 2. Present but user-cancelled keeps the
                // empty-string call, so the JsPlaySource built above is discarded.
                if (AudioPlayer.getInstance().isPlaying) {
                    jsPlaySource.playStatus = "1"
                    source = "javascript:window.setPlaySatus(" + JsonUtils.toJson2(jsPlaySource) + ")"
                } else {
                    if (!AudioPlayer.getInstance().isUserCancelled) {
                        jsPlaySource.playStatus = "2"
                        source = "javascript:window.setPlaySatus(" + JsonUtils.toJson2(jsPlaySource) + ")"
                    }
                }
                Logger.debugWithTag(TAG, "<loadJsData>" + source)
                appWebView.webView.loadUrl(source)
            }
        }
    }

    /**
     * 显示/隐藏播放器
     */
    @JavascriptInterface
    fun HidenOrShowPlayer(json: String) {
        Logger.debugWithTag(TAG, "<HidenOrShowPlayer>"+json)
        val jsInterControl = JsInterControl(json, PlayerShowData::class.java)
        if (!jsInterControl.isJsControlOk) {
            return
        }
        appWebView.post {
                // The whole JsInterControl, not just its params, is handed to the listener.
                mJsListener?.onPlayerShowData(jsInterControl)
        }
    }

    /**
     * 设置原生分享按钮显示状态
     */
    @JavascriptInterface
    fun nativeShareButtonStatus(isShowShare: Int) {
        Logger.debugWithTag(TAG, "<nativeShareButtonStatus>"+isShowShare)
        appWebView.post {
                mJsListener?.setOrientation(isShowShare)
        }
    }

    /**
     * 传递原生分享数据
     */
    @JavascriptInterface
    fun nativeShareData(shareData: String) {
        Logger.debugWithTag(TAG, "<nativeShareData>"+shareData)
        appWebView.post {
                mJsListener?.onPageTitle(shareData)
        }
    }

    /**
     * 分享
     */
    @JavascriptInterface
    fun toShare(json: String) {
        Logger.debugWithTag(TAG, "<toShare>"+json)
        val jsShare = JsonUtils.fromJson2(json, JsShare::class.java)
        if (jsShare != null) {
            // Routed through commonShare with a null control, so no platform is reported back to
            // the page.
            appWebView.post { commonShare(jsShare, null) }
        }
    }

    /**
     * 显示用户协议
     */
    @JavascriptInterface
    fun showAgreement(url: String) {
        Logger.debugWithTag(TAG, "<showAgreement>"+url)
        if (TextUtils.isEmpty(url)) {
            return
        }
        appWebView.post {
            // An empty url is rejected before posting; otherwise the url is shown in a
            // CommonDialog web view under a fixed title.
            CommonDialog.showDialogWebview(mContext, "用户协议", url)
        }
    }


    /**
     * 控制原生音频播放
     */
    @JavascriptInterface
    fun controllPlayer(json: String) {
        Logger.debugWithTag(TAG, "<controllPlayer>"+json)
        val jsInterControl = JsInterControl(
            json, PlayerData::class.java
        )
        if (!jsInterControl.isJsControlOk) {
            return
        }
        appWebView.post {
            // Same order as playSource: the listener receives the parsed control first, then the
            // current native player is hidden. With no listener, neither step runs.
            mJsListener?.let {
                it.onPlayerData(jsInterControl)
                PlayerController.getInstance().hideCurrentPlayer(true)
            }
        }
    }

    /**
     * 震动
     */
    @JavascriptInterface
    fun vibrator(json: String) {
        Logger.debugWithTag(TAG, "<vibrator>"+json)
        val jsInterControl = JsInterControl(
            json, VibratorData::class.java
        )
        if (!jsInterControl.isJsControlOk) {
            return
        }
        // A null params value drops the call before anything is posted.
        val vibratorDetail = (jsInterControl.jsInnerData as VibratorData).params
        if (vibratorDetail != null) {
            appWebView.post {
                    val vibrator =
                        mContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    // isVibratorOne is checked first and requires milliseconds to be non-null.
                    // Otherwise a pattern is used only when isVibratorMulti holds and timings is
                    // non-empty; any other payload does nothing.
                    if (vibratorDetail.isVibratorOne()) {
                        val milliseconds: Long = vibratorDetail.milliseconds!!
                        VibrateUtils.vibrateOnce(vibrator, milliseconds)
                    } else {
                        val timings = vibratorDetail.timings
                        if (vibratorDetail.isVibratorMulti() && timings != null && timings.isNotEmpty()) {
                            // Example: timings [0, 200, 100, 300] become a LongArray of the same
                            // four values, which is passed as the vibration pattern.
                            val patternTiming = LongArray(timings.size)
                            for (i in timings.indices) {
                                patternTiming[i] = timings[i].toLong()
                            }
                            VibrateUtils.vibratePattern(vibrator, patternTiming)
                        }
                    }

            }
        }
    }

    /**
     * 打开应用设置
     */
    @JavascriptInterface
    fun openAppSetting(json: String) {
        Logger.debugWithTag(TAG, "<openAppSetting>"+json)
        val jsInterControl = JsInterControl(json, JsInnerData::class.java)
        if (!jsInterControl.isJsControlOk) {
            return
        }
        appWebView.post {
                DeviceUtils.openAppSettings(mContext)
        }
    }

    /**
     * 控制app导航
     */
    @JavascriptInterface
    fun controlAppNavigate(json: String) {
        Logger.debugWithTag(TAG, "<controlAppNavigate>"+json)
        val jsInterControl = JsInterControl(json, ControlAppNavigateData::class.java)
        if (!jsInterControl.isJsControlOk) {
            return
        }
        // The BaseView2 check runs before posting. If params is null inside the block, setLoading
        // is not called; otherwise it receives the navigate value.
        if (mContext is BaseView2) {
            appWebView.post {
                val innerData = jsInterControl.jsInnerData as ControlAppNavigateData
                if(innerData.params!=null){
                    (mContext as BaseView2).setLoading(innerData.params!!.navigate)
                }
            }
        }
    }

    /**
     * 调用第三方APP功能
     */
    @JavascriptInterface
    fun controlFuncGoThirdApp(json: String) {
        Logger.debugWithTag(TAG, "<controlFuncGoThirdApp>"+json)
        val jsInterControl = JsInterControl(json, FuncGoThirdAppData::class.java)
        if (!jsInterControl.isJsControlOk) {
            return
        }
        appWebView.post {
            // funcType selects the action and funcParam carries its argument: image data for 1, a
            // link for 2, an id for 3. A null params or funcType does nothing.
            val data = jsInterControl.jsInnerData as FuncGoThirdAppData
            val params = data.params
            if (params != null) {
                val funcType = params.funcType
                if (funcType != null) {
                    when (funcType) {
                        "1" -> {
                            // 保存图片
                            val param = params.funcParam
                            val thirdAppType = params.thirdAppType
                            // Values starting with https are downloaded with Glide. Anything else,
                            // including null, goes to saveImageByRichDog, which treats it as
                            // encoded image data.
                            if (!TextUtils.isEmpty(param) && param!!.startsWith("https")) {
                                saveHttpsImageByRichDog(params, param, thirdAppType)
                            } else {//base64的情况
                                saveImageByRichDog(params, param, thirdAppType)
                            }
                        }
                        "2" -> {
                            val qqGroupLink = params.funcParam
                            DeviceUtils.openLink(mContext, qqGroupLink)
                        }
                        "3" -> {
                            val appId = params.funcParam
                            // Only the id is passed; the path and type arguments to
                            // MiniProgramLauncher are left null.
                            MiniProgramLauncher.INSTANCE.launch(mContext, appId, null, null)
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * 跳转第三方链接
     */
    @JavascriptInterface
    fun jumpThirdLink(json: String) {
        Logger.debugWithTag(TAG, "<jumpThirdLink>"+json)
        val jsInterControl = JsInterControl(json, ThirdLinkData::class.java)
        if (!jsInterControl.isJsControlOk) {
            return
        }
        appWebView.post {
            val data = jsInterControl.jsInnerData as ThirdLinkData
            // The link is read from thirdLink on the inner data itself, not from a params object
            // as in the other methods.
            val link = data.thirdLink
            DeviceUtils.openThirdLink(mContext, link)
        }
    }

    /**
     * 打开微信小程序页面
     */
    @JavascriptInterface
    fun openMiniProgram(json: String) {
        Logger.debugWithTag(TAG, "<openMiniProgram>"+json)
        val jsInterControl = JsInterControl(json, OpenMiniProgramData::class.java)
        if (!jsInterControl.isJsControlOk) {
            return
        }
        // The userName, path and miniProgramType from params are passed to MiniProgramLauncher;
        // null params drop the call before posting.
        val detail = (jsInterControl.jsInnerData as OpenMiniProgramData).params
        if (detail != null) {
            appWebView.post { MiniProgramLauncher.INSTANCE.launch(mContext, detail.userName, detail.path, detail.miniProgramType) }
        }
    }
}
