/*
 * Drives a one-tap phone-number login through PhoneNumberAuthHelper from one shared instance, and
 * reports every outcome to a single Callback2. Call loadSdkInfo first. It sets up the helper from
 * a key cached in AppPreferences and also fetches a fresh key from AccountApi. If startLogin runs
 * before any key exists, the request waits in loginAwaitingKey and runs again once the key
 * arrives. startLogin rebuilds the authorisation page with custom views and asks for a token. SDK
 * results pass from tokenListener to dispatchToken, then to a main-looper handler that calls the
 * callback, while privacyChecked links the SDK checkbox to the custom buttons.
 */
package com.seltavia.login

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.seltavia.ChangTouApplication
import com.seltavia.R
import com.seltavia.model.learn.common.CommonBean
import com.seltavia.net.api.AccountApi
import com.seltavia.net.callback.BaseResultCallback
import com.seltavia.ui.user.LoginLoadingActivity
import com.seltavia.util.ActivityStack
import com.seltavia.util.AppPreferences
import com.seltavia.util.DisplayUtil
import com.seltavia.util.LogUtil
import com.seltavia.util.ToastUtil
import com.seltavia.util.UrlBuilder
import com.seltavia.h.tracking.TrackingEvents
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.AuthUIControlClickListener
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.scwang.smartrefresh.layout.util.DensityUtil
import org.json.JSONObject

/**
 * 阿里云号码认证封装
 */
class AliPhoneAuth{
    /**
     * Receives every outcome. Each method has an empty default, so callers override only what they
     * use. This class sends these action codes: 1 for an unrecognised result code, 2 for the
     * WeChat button, 3 for the browse button, 4 for back or close, and 7 for tapping the login
     * button with the agreement checked.
     */
    interface Callback2 {
        fun onTimeout() {}

        fun onAction(action: Int) {}

        /**
         * Receives the token from a result whose code is 600000.
         */
        fun onLoginToken(authToken: String) {}

        /**
         * Receives true when the SDK reports 600024. Receives false when no key is available, the
         * key request fails, the helper is null after setup, or startLogin throws.
         */
        fun onFallback(fallback: Boolean) {}

    }

    companion object {
        /**
         * Created on first access under a lock. All state below is therefore shared by every
         * screen that uses this login.
         */
        val instance: AliPhoneAuth by lazy (LazyThreadSafetyMode.SYNCHRONIZED){ AliPhoneAuth() }
    }
    /**
     * Holds one listener. Assigning a new callback replaces the old one, and every report is
     * skipped while it is null.
     */
    var callback: Callback2? = null
    /**
     * Stays null until initAuthSdk finds a non-empty key. Every SDK call below uses ?., so those
     * calls do nothing until then.
     */
    private var authHelper: PhoneNumberAuthHelper? = null

    private val tag = "AliPhoneAuth"
    /**
     * Message.what values passed from dispatchToken to the handler.
     */
    private val whatSuccess = 1
    private val whatFail = 2
    private val whatOther = 3
    private var whatNull = 0
    /**
     * Milliseconds passed to getLoginToken.
     */
    private val timeoutMillis = 3000

    /**
     * Set by startLogin and cleared by the first message the handler processes.
     */
    private var loginInProgress = false
    /**
     * Mirrors the SDK agreement checkbox. uiClickListener updates it, and the custom WeChat and
     * browse buttons check it.
     */
    private var privacyChecked = false
    // A login asked for before the first key arrived; it starts once initAuthSdk has the key.
    private var loginAwaitingKey: (() -> Unit)? = null

    /**
     * Runs on the main looper, so Callback2 methods are called on the main thread whatever thread
     * the SDK used for tokenListener.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // The first message handled after startLogin clears the flag and calls onTimeout,
            // before the per-code branch below runs.
            if (loginInProgress) {
                loginInProgress = false
                callback?.onTimeout()
            }
            when (msg.what) {
                whatSuccess -> {
                    val ret = msg.obj as TokenRet
                    callback?.onLoginToken(ret.token)
                }
                whatOther -> callback?.onAction(1)
                // Only 600024 and 700000 produce a callback here. The other codes that
                // dispatchToken maps to whatFail end here without one. The checkbox and
                // login-button codes among them are read by uiClickListener instead.
                whatFail -> {
                    val textCode = (msg.obj as TokenRet).code
                    if ("600024" == textCode) {
                        callback?.onFallback(true)
                    } else if ("700000" == textCode) {
                        callback?.onAction(4) //取消返回
                    }
                }
                whatNull -> callback?.onAction(1)
            }
        }
    }

    /**
     * Both success and failure pass the raw JSON to dispatchToken. The outcome is decided by the
     * result code inside it, not by which of these two methods was called.
     */
    private val tokenListener: TokenResultListener = object : TokenResultListener {
        override fun onTokenFailed(s: String) {
            LogUtil.debug(tag + "<tokenListener>onTokenFailed" + s + "<" + Thread.currentThread().name + ">")
            dispatchToken(s)
        }

        override fun onTokenSuccess(s: String) {
            LogUtil.debug(tag + "<tokenListener>onTokenSuccess" + "<" + Thread.currentThread().name + ">")
            dispatchToken(s)
        }
    }

    /**
     * Receives clicks on the SDK's own page controls. For the two codes handled, jsonObj carries
     * an isChecked boolean.
     */
    private val uiClickListener =
        AuthUIControlClickListener { code, context, jsonObj ->
            LogUtil.debug(
                tag + "OnUIControlClick:code=" + code + ", jsonObj=" + (jsonObj
                    ?: "")
            )
            // 根据 code 做对应处理
            if ("700003" == code) {
                val jsonObject = JSONObject(jsonObj)
                // Code 700003 is the checkbox toggle, so the stored state follows every change the
                // user makes.
                privacyChecked = jsonObject.getBoolean("isChecked")
            } else if ("700002" == code) {
                val jsonObject = JSONObject(jsonObj)
                val isChecked = jsonObject.getBoolean("isChecked")
                // Code 700002 is the login button. With the agreement checked, the caller gets
                // action 7. Without it, only a tracking event is recorded.
                if (isChecked) {
                    callback?.onAction(7)
                } else {
                    TrackingEvents.INSTANCE.trackLoginClick("一键登录")
                }
            }
        }

    private fun isAuthEnabled():Boolean{
        return true
    }
    /**
     * Returns false only when no key is stored, which tells loadSdkInfo to try again after
     * fetching one. onInit is true for the pre-initialisation call, where a missing key is
     * expected and must not trigger a fallback.
     */
    private fun initAuthSdk(onInit : Boolean):Boolean{
        val temp = AppPreferences.getInstance().getStringOrDefault("ali_net_string", "")
        if (!isAuthEnabled()) {
            authHelper = null
            callback?.onFallback(false)
            return true
        }
        if (TextUtils.isEmpty(temp)) {
            authHelper = null
            if (!onInit) callback?.onFallback(false)
            return false
        }
        // An exception here is swallowed and leaves authHelper as it was. If authHelper is null,
        // the check below reports the fallback.
        try {
            authHelper = PhoneNumberAuthHelper.getInstance(ChangTouApplication.getInstance(), tokenListener)
        } catch (e: Exception) {

        }

        if (authHelper == null) {
            callback?.onFallback(false)
        }else authHelper?.let {
            LogUtil.debug("$tag---setAuthSDKInfo")
            it.setAuthSDKInfo(temp)
            it.checkEnvAvailable(2)
        }
        return true
    }

    /**
     * 预初始化
     */
    fun loadSdkInfo() {
        // Tries the key cached from an earlier run first. isOk is false only when no key is
        // cached.
        val isOk = initAuthSdk(true)
        AccountApi.instance.getOneClickLoginKey("initSdkInfo",
            object : BaseResultCallback<CommonBean>() {
                override fun onSuccess(aRData: CommonBean?) {
                    // A missing body ends here without any callback.
                    if (aRData == null || aRData.data == null) return
                    val commonData = aRData.data
                    // The fetched key is always cached, so the next launch can initialise at once
                    // even if this one already had a key.
                    AppPreferences.getInstance().putString("ali_net_string", commonData.key)
                    // Example: on a first install nothing is cached, so isOk is false.
                    // initAuthSdk(false) then builds the helper with the new key, and any pending
                    // startLogin runs again. With a cached key this branch is skipped, and the
                    // helper keeps the older key until the next launch.
                    if (!isOk) {
                        initAuthSdk(false)
                        if (authHelper != null) loginAwaitingKey?.invoke()
                    }
                }

                override fun onDealFail(cmd: String?, errorCode: Int) {
                    // A failed request only reports a fallback when no key was cached.
                    if (!isOk) {
                        callback?.onFallback(false)
                    }
                }
            })
    }

    /**
     * Maps a result code to a handler message with the TokenRet attached. 600000 becomes
     * whatSuccess, the listed page codes become whatFail, and any other code becomes whatOther.
     * Example: code 600024 gives whatFail, and the handler then calls onFallback(true).
     */
    private fun dispatchToken(str: String?) {
        val ret = TokenRet.fromJson(str)
        val message = Message()
        if (ret == null) {
            message.what = whatNull
        } else {
            message.obj = ret
            val code = ret.code
            if ("600000" == code) {
                message.what = whatSuccess
            } else if ("600024" == code) {//当前终端不支持认证
                message.what = whatFail
            } else if ("700000" == code) {//认证页点击返回
                message.what = whatFail
            } else if ("600001" == code) {//唤起授权页成功
                message.what = whatFail
            } else if ("700002" == code) {//勾选协议栏并登录
                message.what = whatFail
            } else if ("700003" == code) {//勾选协议栏
                message.what = whatFail
            } else if ("700004" == code) {//协议点击
                message.what = whatFail
            } else if ("700005" == code) {//运营商点击
                message.what = whatFail
            } else {
                message.what = whatOther
            }
            handler.sendMessage(message)
        }
    }

    /**
     * Builds a close icon placed 16dp from the left and 10dp from the bottom of its parent. A tap
     * reports action 4, the same action as SDK code 700000, and then closes the SDK page.
     */
    private fun buildCloseButton(context: Context): View {
        val root = FrameLayout(context)
        val rootParam = RelativeLayout.LayoutParams(-2, -2)
        //左下
        rootParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        rootParam.leftMargin = DensityUtil.dp2px( 16f)
        rootParam.bottomMargin = DensityUtil.dp2px(10f)
        root.layoutParams = rootParam

        val tv = ImageView(context)
        tv.setImageResource(R.drawable.ali_login_close)
        tv.scaleType = ImageView.ScaleType.CENTER_INSIDE
        val lp = FrameLayout.LayoutParams(DensityUtil.dp2px(20f), DensityUtil.dp2px(20f))
        tv.layoutParams = lp
        tv.setOnClickListener {
            callback?.onAction(4)
            authHelper?.quitLoginPage()
        }
        root.addView(tv)

        return root
    }

    /**
     * Builds a bottom row set 84dp above the page bottom, with 45dp side margins. Each option sits
     * in a column with weight 1. With two options, each is centred in half the width. With wxOnly,
     * the single WeChat option is centred across the row.
     */
    private fun buildLoginOptions(context: Context,wxOnly:Boolean): View {
        val root = LinearLayout(context)
        val rootParam = RelativeLayout.LayoutParams(-1, -2)
        rootParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        rootParam.bottomMargin = DensityUtil.dp2px( 84f)
        rootParam.leftMargin = DensityUtil.dp2px( 45f)
        rootParam.rightMargin = DensityUtil.dp2px( 45f)
        root.layoutParams = rootParam
        root.orientation = LinearLayout.HORIZONTAL
        root.gravity =  Gravity.CENTER_HORIZONTAL

        val v1 = LinearLayout(context)
        v1.orientation =  LinearLayout.VERTICAL
        v1.gravity =  Gravity.CENTER_HORIZONTAL
        val lp1 = LinearLayout.LayoutParams(-2, -2)
        lp1.weight = 1f
        v1.layoutParams = lp1

        //微信
        val v2 = LinearLayout(context)
        v2.orientation =  LinearLayout.VERTICAL
        v2.gravity =  Gravity.CENTER_HORIZONTAL
        val lp2 = LinearLayout.LayoutParams(DensityUtil.dp2px(50f), -2)
        v2.layoutParams = lp2
        // Both custom buttons require the agreement checkbox. When it is unchecked, a toast asks
        // for consent and the click is tracked, the same as the unchecked path of the SDK login
        // button.
        v2.setOnClickListener{
            if(privacyChecked) {
                callback?.onAction(2)
            }else{
                //隐私协议勾选
                ToastUtil.showToastSafe("请同意服务条款")
                TrackingEvents.INSTANCE.trackLoginClick("一键登录")
            }
        }
        val v3 = ImageView(context)
        v3.setImageResource(R.drawable.ali_login_wx)
        val lp3 = LinearLayout.LayoutParams(DensityUtil.dp2px(28f), DensityUtil.dp2px(28f))
        v3.layoutParams = lp3

        val v4 = TextView(context)
        v4.text = "微信"
        v4.setTextColor(Color.parseColor("#A0A2B1"))
        v4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        val lp4 = LinearLayout.LayoutParams(-2, -2)
        lp4.topMargin = DensityUtil.dp2px( 2f)
        v4.layoutParams = lp4


        v2.addView(v3)
        v2.addView(v4)
        v1.addView(v2)

        root.addView(v1)

        // The browse option is left out when only WeChat is offered.
        if(!wxOnly) {
            val v5 = LinearLayout(context)
            v5.orientation = LinearLayout.VERTICAL
            v5.gravity = Gravity.CENTER
            val lp5 = LinearLayout.LayoutParams(-2, -2)
            lp5.weight = 1f
            v5.layoutParams = lp5

            val look = LinearLayout(context)
            look.orientation = LinearLayout.VERTICAL
            look.gravity = Gravity.CENTER_HORIZONTAL
            val lp2 = LinearLayout.LayoutParams(DensityUtil.dp2px(50f), -2)
            look.layoutParams = lp2
            look.setOnClickListener{
                if(privacyChecked) {
                    callback?.onAction(3)
                }else{
                    //隐私协议勾选
                    ToastUtil.showToastSafe("请同意服务条款")
                    TrackingEvents.INSTANCE.trackLoginClick("一键登录")
                }
            }
            val v6 = ImageView(context)
            v6.setImageResource(R.drawable.ali_login_lidian)
            val lp6 = LinearLayout.LayoutParams(DensityUtil.dp2px(28f), DensityUtil.dp2px(28f))
            v6.layoutParams = lp6

            val v7 = TextView(context)
            v7.text = "先看看"
            v7.setTextColor(Color.parseColor("#A0A2B1"))
            v7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            val lp7 = LinearLayout.LayoutParams(-2, -2)
            lp7.topMargin = DensityUtil.dp2px( 2f)
            v7.layoutParams = lp7


            look.addView(v6)
            look.addView(v7)
            v5.addView(look)

            root.addView(v5)
        }
        return root
    }
    /**
     * Builds a +86 prefix label placed 100dp from the left of its parent.
     */
    private fun buildPhoneCodeView(context: Context): View {
        val root = FrameLayout(context)
        val rootParam = RelativeLayout.LayoutParams(-2, -2)
        rootParam.leftMargin = DensityUtil.dp2px(100f)
        root.layoutParams = rootParam

        val tv = TextView(context)
        tv.text = "+86"
        tv.textSize = 20f
        tv.setTextColor(Color.parseColor("#071131"))
        root.addView(tv)

        return root
    }
    /**
     * Can be called before the helper exists. It then stores a closure that calls this method
     * again once loadSdkInfo gets a key, and the SDK calls below do nothing. The repeated call
     * finds the helper, clears the closure and runs normally.
     */
    fun startLogin(context: Context, wxOnly:Boolean ){
        loginAwaitingKey = if (authHelper == null) ({ startLogin(context, wxOnly) }) else null
        try {
            loginInProgress=true
            configureAuthUi(context,wxOnly)
            LogUtil.debug(tag + "开始请求启动" + System.currentTimeMillis())
            // The outcome comes back through tokenListener, not as a return value.
            authHelper?.getLoginToken(context, timeoutMillis)
        } catch (ex: Exception) {
            // Any exception from building the page or requesting the token is reported as a
            // fallback.
            callback?.onFallback(false)
        }
    }

    private fun configureAuthUi(context: Context, wxOnly: Boolean) {
        // Views from an earlier call are removed first, so repeated logins do not stack duplicate
        // custom views.
        authHelper?.removeAuthRegisterXmlConfig()
        authHelper?.removeAuthRegisterViewConfig()
        authHelper?.setUIClickListener(uiClickListener)

        // Gets the screen size in dp, so it can be combined with the dp constants below.
        val screenHeight = DensityUtil.px2dp(DisplayUtil.getScreenHeight(context))
        val screenWidth = DensityUtil.px2dp(DisplayUtil.getScreenWidth(context))

        val loginOptions = buildLoginOptions(context,wxOnly)
        val codeLayout = buildPhoneCodeView(context)
        val mask = screenHeight / 2

        // Vertical offsets are measured from the screen's midpoint, and each is reduced by the
        // same 66. Example: a screen 760dp tall gives mask 380, so the number sits at 282, the
        // login button at 330 and the switch link at 394.
        val phoneNumOffsetY =  (mask - 32 - 66).toInt()
        val logBtnOffsetY =  (mask + 16 - 66).toInt()
        val switchOffsetY =  (mask + 80 - 66).toInt()

        // The close button is registered only in WeChat-only mode.
        if (wxOnly) {
            val closeLayout = this.buildCloseButton(context)
            val closeBtnCfg =  AuthRegisterViewConfig.Builder()
                .setView(closeLayout).setRootViewId(1).build()
            authHelper?.addAuthRegistViewConfig("close_id",closeBtnCfg)
        }

        val codeView =  AuthRegisterViewConfig.Builder()
            .setView(codeLayout)
            .setRootViewId(2).build()
        authHelper?.addAuthRegistViewConfig("phone_encode_id",codeView)
        val wxView =  AuthRegisterViewConfig.Builder()
            .setView(loginOptions)
            .setRootViewId(0).build()
        authHelper?.addAuthRegistViewConfig("other_login_id",wxView)

        // Android 8.0 (API 26) 上使用 SCREEN_ORIENTATION_BEHIND
        val targetOrientation =   if (Build.VERSION.SDK_INT == 26) ActivityInfo.SCREEN_ORIENTATION_BEHIND else ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT

        // Each page starts unchecked. The same value is passed to setPrivacyState, so the flag and
        // the checkbox agree until uiClickListener reports a change.
        privacyChecked = false

        // The login button width is the screen width minus 96dp. For example, a screen 360dp wide
        // gives a 264dp button.
        authHelper?.setAuthUIConfig( AuthUIConfig.Builder()
            .setStatusBarColor(Color.WHITE)
            .setLightColor(true)
//            导航栏标题
            .setNavText("")
//            导航栏隐藏返回按钮
            .setNavReturnHidden(true)
//            导航栏背景色
            .setNavColor(Color.WHITE)
            .setWebNavColor(Color.WHITE)
//            导航栏返回图标
            .setWebNavReturnImgPath("ali_login_back")
//              导航返回按钮宽度
            .setNavReturnScaleType(ImageView.ScaleType.FIT_XY)
            .setNavReturnImgWidth(24)
//              导航返回按钮高度
            .setNavReturnImgHeight(24)
//                    导航栏文字字体大小
            .setWebNavTextSize(17)
//                导航栏文字字体颜色
            .setWebNavTextColor(Color.parseColor("#071131"))
//                隐藏导航栏
            .setNavHidden(false)
//                应用logo路径
            .setLogoImgPath("ali_login_logo")
//                设置 logo 高度
            .setLogoHeight(63)
//                设置 logo 宽度
            .setLogoWidth(200)
            .setLogoOffsetY(6)
            .setLogoScaleType(ImageView.ScaleType.FIT_XY)
            .setSloganHidden(true)
//                设置手机号字体大小
            .setNumberSize(20)
//                设置手机号字体颜色
            .setNumberColor(Color.parseColor("#071131"))
//                设置手机号码X轴偏移
            .setNumberFieldOffsetX(23)
            .setNumFieldOffsetY(phoneNumOffsetY)
            .setLogBtnWidth((screenWidth - 96).toInt())
            .setLogBtnHeight(48)
            .setLogBtnText("本机号码一键登录")
            .setLogBtnTextColor(Color.WHITE)
//                 登录按钮文字大小
            .setLogBtnTextSize(18)
             .setLogBtnOffsetY(logBtnOffsetY)
//                 登录按钮背景
            .
//                登录按钮背景
            setLogBtnBackgroundPath("shape_gradient_ffd118_ffba00_28")
//                切换账号文字
            .setSwitchAccText("其他手机号登录")
//                切换账号文字大小
            .setSwitchAccTextSize(16)
//                切换账号文字颜色
            .setSwitchAccTextColor(Color.parseColor("#64697F"))
            .setSwitchOffsetY(switchOffsetY)
//                设置协议文本前缀
            .setPrivacyBefore("我同意并遵守" )
//                设置协议文本后缀
            .setPrivacyEnd("")
            .setAppPrivacyColor(Color.parseColor("#A0A2B1"), Color.parseColor("#5AABFF") )
            .setPrivacyState(privacyChecked ) //协议状态
            .setCheckboxHidden(false)
            .setCheckedImgPath("icon_control_radio_multi_selected_drawable")
            .setUncheckedImgPath("icon_control_radio_multi_default_drawable")
//            默认的 checkbox 未勾选、 checkbox 已勾选的提示
            .setLogBtnToastHidden(false)
            .setVendorPrivacyPrefix("《")
            .setProtocolGravity(Gravity.LEFT )
            .setVendorPrivacySuffix("》")
//                设置 app 协议名称 1
            .setAppPrivacyOne("《用户服务协议》", UrlBuilder.getAgreementUrl())
//                设置 app 协议名称 2
            .setAppPrivacyTwo("《隐私政策》", UrlBuilder.getPrivacyUrl())
            .setPrivacyOffsetY_B(24)
//                设置授权页面进场动画
            .setAuthPageActIn("ali_alpha_enter","ali_alpha_exit")
//                设置授权页面退场动画
            .setAuthPageActOut("ali_alpha_enter","ali_alpha_exit")
//            授权页横竖屏
            .setScreenOrientation(targetOrientation)
            .create()
        )
    }

    /**
     * Hides the SDK's loading indicator. Does nothing before the helper exists.
     */
    fun dismissLoading() {
        authHelper?.hideLoginLoading()
    }

    /**
     * Removes the custom views and closes the SDK page. Exceptions are printed, not thrown, so
     * callers can use this during cleanup.
     */
    fun releaseAuth() {
        try {
            authHelper?.removeAuthRegisterXmlConfig()
            authHelper?.removeAuthRegisterViewConfig()
            authHelper?.quitLoginPage()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does the same teardown, then finishes LoginLoadingActivity in finally, so that screen closes
     * even when the SDK calls throw.
     */
    fun releaseAuthAndCloseLoading() {
        try {
            authHelper?.removeAuthRegisterXmlConfig()
            authHelper?.removeAuthRegisterViewConfig()
            authHelper?.quitLoginPage()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            ActivityStack.getInstance().finishActivity(LoginLoadingActivity::class.java)
        }
    }
}
