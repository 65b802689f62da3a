package com.seltavia;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.seltavia.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The WeChat app, as the WeChat SDK finds it on a phone: installed under its package name, with the
 * pay screen that its manifest names. The SDK then hands shares, sign-ins and payments to it as
 * started intents, which the tests read.
 */
public final class WeChatHost {

    private WeChatHost() {
    }

    public static void install() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.WeChatPay");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** WeChat's answer to a sign-in that the app asked for, with its code, through the app's WXEntryActivity. */
    public static void grant(String code) {
        SendAuth.Resp granted = new SendAuth.Resp();
        granted.code = code;
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(granted);
    }
}
