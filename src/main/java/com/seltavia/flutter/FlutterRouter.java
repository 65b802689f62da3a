/*
 * Dispatches a route name with its parameter map. Names equal to one of the fixed native: keys run
 * a native action such as binding an account, changing the phone number, showing a product,
 * returning home or opening the chat page. Any other name is launched as a FlutterBoost container
 * page for that URL. navigate is the form without a result, and every path reports true, so the
 * return value does not say whether anything opened.
 */
package com.seltavia.flutter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.seltavia.login.LoginManager;
import com.seltavia.util.JsonUtils;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.LogUtil;
import com.seltavia.util.RobotChatHelper;
import com.seltavia.model.learn.learn_lesson.RecommendParam;
import com.seltavia.ui.account.ApplyChangePhoneActivity;
import com.seltavia.ui.account.UnregisterConfirmActivity;
import com.seltavia.ui.learn_detail.PurchaseInfoActivity;
import com.seltavia.ui.webview.NewBoostFlutterActivity;
import com.idlefish.flutterboost.containers.BoostFlutterActivity;

import java.util.Map;

public class FlutterRouter {

    /**
     * Same as navigateForResult with request code 0, which only matters when ctx is an Activity.
     */
    public static boolean navigate(Context ctx, String name, Map params) {
        return navigateForResult(ctx, name, params, 0);
    }

    // native: 开头的路由由原生处理，其余打开 Flutter 页面
    public static boolean navigateForResult(Context ctx, String name, Map params, int requestCode) {

        // The container intent, with an opaque background, the route name as URL and the params,
        // is built first but launched only by the final branch.
        BoostFlutterActivity.NewEngineIntentBuilder builder = NewBoostFlutterActivity.newRoute();
        builder.url(name);
        builder.params(params);
        builder.backgroundMode(BoostFlutterActivity.BackgroundMode.opaque);

        Intent intent = builder.build(ctx);

        // jumpParam must be a JSON string for RecommendParam; with null params nothing opens, yet
        // true is still returned.
        if ("native:native_jump_tool".equals(name)) {
            if (params != null) {
                String jumpParam = (String) params.get("jumpParam");
                RecommendParam param = JsonUtils.fromJson2(jumpParam, RecommendParam.class);
                JumpRouter.jumpRecommend(ctx, param);

                LogUtil.debug("FLUTTER_NATIVE_MESSAGE_CHANNEL_MY_MESSAGE_DETAIL=" + jumpParam);
            }
            return true;
        } else if ("native:contact_us".equals(name)) {
            JumpRouter.jumpHome(ctx);
            return true;
        } else if ("native:bind_wx".equals(name)) {
            LoginManager.Companion.getInstance().startBindWx(ctx, 1, null);
            return true;
        } else if ("native:bind_phone".equals(name)) {
            LoginManager.Companion.getInstance().startMultiLogin(ctx, 3, null);
            return true;
        } else if ("native:change_phone".equals(name)) {
            JumpRouter.startNewTaskActivity(ctx, ApplyChangePhoneActivity.class);
            return true;
        } else if ("native:login".equals(name)) {
            JumpRouter.logout(ctx);
            return true;
        } else if ("native:unregister".equals(name)) {
            JumpRouter.startNewTaskActivity(ctx, UnregisterConfirmActivity.class);
            return true;
        } else if ("native:product_detail".equals(name)) {
            // spuID may arrive as a String or an Integer, and both become the string extra spu_id,
            // so 42 becomes "42"; any other type or a missing key opens nothing.
            if (params != null) {
                Object objSpuId = params.get("spuID");
                if (objSpuId instanceof String) {
                    String spuId = (String) objSpuId;
                    Bundle pageArgs = new Bundle();
                    pageArgs.putString("spu_id", spuId);
                    JumpRouter.startActivityWithBundle(ctx, PurchaseInfoActivity.class, pageArgs);
                } else if (objSpuId instanceof Integer) {
                    int spuId = (int) objSpuId;
                    Bundle pageArgs = new Bundle();
                    pageArgs.putString("spu_id", String.valueOf(spuId));
                    JumpRouter.startActivityWithBundle(ctx, PurchaseInfoActivity.class, pageArgs);
                }
            }
            return true;
        } else if ("native:pop_to_home".equals(name)) {
            JumpRouter.openMainPage(ctx, 0);
            return true;
        } else if ("native:imserver".equals(name)) {
            // key is optional, and with null params the chat opens with a null key. This branch
            // has no return of its own and reaches the final return.
            String feedKey = params != null ? (String) params.get("key") : null;
            RobotChatHelper.companion.getInstance().openRobotChat(ctx, feedKey);

        } else {

            // Only an Activity can start a page for a result; other contexts start it plainly, so
            // no result comes back.
            if (ctx instanceof Activity) {
                ((Activity) ctx).startActivityForResult(intent, requestCode);
            } else {
                ctx.startActivity(intent);
            }
        }
        // Every path ends in true, so the result does not show whether a page opened.
        return true;
    }

}
