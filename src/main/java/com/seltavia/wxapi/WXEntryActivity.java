/*
 * Handles WeChat Open SDK callbacks for requests that WeChat sends to the app and for responses to
 * login, share and mini-program calls. initView2 creates the API, registers the app id and passes
 * the launching Intent to handleIntent, which calls back onReq or onResp on this activity;
 * onNewIntent repeats that for a reused instance. A launch from WeChat is routed by login state.
 * Login responses become an authorization code or a failure, sent both as the "wx_author" event
 * and to WxAuth, while share results are only logged.
 */
package com.seltavia.wxapi;

import android.content.Intent;

import com.seltavia.ChangTouApplication;
import com.seltavia.eventbus.EventBus;
import com.seltavia.d.appinit.AppInitializer;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.LogUtil;
import com.seltavia.util.SafeLogger;
import com.seltavia.util.UserSession;
import com.seltavia.login.WxAuth;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;
import java.util.Map;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * =============================================================================================
     * 生命周期
     * =============================================================================================
     */

    private IWXAPI wxApi;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView2() {
        // wxApi is assigned only here, so onNewIntent depends on initView2 having already run.
        wxApi = AppInitializer.instance.createWxApi(this);
        wxApi.registerApp(AppInitializer.instance.getWxAppId());
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest launch before the SDK reads it.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }


    /**
     * =============================================================================================
     * 实现 IWXAPIEventHandler 接口
     * =============================================================================================
     */

    @Override
    public void onReq(BaseReq baseReq) {

        int type = baseReq.getType();
        switch (type) {
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:  //获取微信启动app传递的参数
                // Data from WeChat is used only for a logged-in, non-special user; special users
                // go to visitor login, anyone else not logged in is logged out, and the passed
                // message is dropped.
                if (!UserSession.getInstance().isLoggedIn() || UserSession.getInstance().isSpecialUser()) {
                    LogUtil.debug("获取微信启动app传递的参数-1:当前未正式登录");
                    if (UserSession.getInstance().isSpecialUser()) {
                        JumpRouter.loginAsVisitor(getContext());
                    } else {
                        JumpRouter.logout(getContext());
                    }
                } else if (baseReq instanceof ShowMessageFromWX.Req) {
                    // messageExt holds the value WeChat passed along; it goes to handleSchemeUrl
                    // unchanged.
                    String extMsg = ((ShowMessageFromWX.Req) baseReq).message.messageExt;
                    LogUtil.debug("获取微信启动app传递的参数-2：" + extMsg);
                    JumpRouter.handleSchemeUrl(getContext(), extMsg);
                } else {
                    LogUtil.debug("获取微信启动app传递的参数：" + "数据类型不对");
                }
                // Both branches of this case close the screen once routing is done.
                finish();
                break;
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                finish();
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // Set before any check, so every response, failed or not, marks contractShown.
        ChangTouApplication.getInstance().contractShown = true;
        LogUtil.info(getClassName3() + "==resp.errCode==" + resp.errCode + "<getType>" + resp.getType());
        //数据采集
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // Only the error code is tracked; e.g. a successful login records errCode as "0".
            Map<String, String> informationMap = new HashMap();
            informationMap.put("errCode", String.valueOf(resp.errCode));
            DataTrackUtil.trackWxLoginData(informationMap);
        } else if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            LogUtil.debug("拉起小程序的回调：" + (((WXLaunchMiniProgram.Resp) resp).extMsg));
        }
        // Hidden before the switch so the loader is cleared whatever the code.
        hideLoading();
        // For each handled failure code, login responses post an empty "wx_author" and give WxAuth
        // null plus the error code; on ERR_OK they post the code itself and pass 0. Share
        // responses are only logged.
        switch (resp.errCode) {
            // These three codes share dispatchAuthFailure, which forwards resp.errCode unchanged.
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                dispatchAuthFailure(resp);
                finish();
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                dispatchAuthFailure(resp);
                finish();
                break;
            case BaseResp.ErrCode.ERR_COMM:
                dispatchAuthFailure(resp);
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    SafeLogger.logDebugMessage("登录失败");
                    EventBus.getInstance().postWithParam("wx_author", "");
                    WxAuth.Companion.getInstance().dispatchResult(null, BaseResp.ErrCode.ERR_AUTH_DENIED);
                } else {
                    SafeLogger.logDebugMessage("分享失败");
                }
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    // The cast relies on COMMAND_SENDAUTH responses being SendAuth.Resp; the code
                    // is the only payload sent on.
                    String code = ((SendAuth.Resp) resp).code;
                    //登录成功
                    EventBus.getInstance().postWithParam("wx_author", code);
                    WxAuth.Companion.getInstance().dispatchResult(code, 0);
                } else {
                    SafeLogger.logDebugMessage("分享成功");

                }
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    SafeLogger.logDebugMessage("取消登录");
                    EventBus.getInstance().postWithParam("wx_author", "");
                    WxAuth.Companion.getInstance().dispatchResult(null, BaseResp.ErrCode.ERR_USER_CANCEL);
                } else {
                    SafeLogger.logDebugMessage("取消分享");
                }
                finish();
                break;
            // Unknown codes only close the screen. No
            // "wx_author" event or WxAuth result is dispatched for them.
            default:
                finish();
                break;
        }
    }

    /**
     * Acts only on login responses, so a failed share reaches here and dispatches nothing.
     */
    private void dispatchAuthFailure(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            EventBus.getInstance().postWithParam("wx_author", "");
            WxAuth.Companion.getInstance().dispatchResult(null, resp.errCode);
        }
    }
}
