/*
 * Opens a WeChat mini program by building a WXLaunchMiniProgram request and sending it through the
 * application's IWXAPI. When the application holds no API object, one is created through
 * AppInitializer.
 */
package com.seltavia.util;

import android.content.Context;
import android.text.TextUtils;

import com.seltavia.ChangTouApplication;
import com.seltavia.d.appinit.AppInitializer;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public final class MiniProgramLauncher {

    public static final MiniProgramLauncher INSTANCE = new MiniProgramLauncher();

    private MiniProgramLauncher() {
    }

    public final void launch(Context context, String userName, String path, String miniprogramType) {
        ChangTouApplication app = ChangTouApplication.getInstance();
        IWXAPI mWXapi = app.getWxApi();
        if (mWXapi == null) {
            mWXapi = AppInitializer.instance.createWxApi(context);
        }
        // Only "0", "1" and "2" pass through as 0, 1 and 2; null or any other string falls back to
        // 0.
        int type = miniprogramType != null ? "0".equals(miniprogramType) ? 0 : "1".equals(miniprogramType) ? 1 : "2".equals(miniprogramType) ? 2 : 0 : 0;

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填小程序原始Id
        // A null or empty path leaves req.path at its default value.
        if (!TextUtils.isEmpty(path)) {
            req.path = path;
        }

        int showType = type;
        req.miniprogramType = showType;// 可选打开 开发版，体验版和正式版
        LogUtil.debug("openWXMiniProgram-->【" + req.userName + "】【" + req.path + "】【" + req.miniprogramType + "】");
        mWXapi.sendReq(req);
    }
}
