/*
 * Robolectric tests that open the VIP Flutter page through a server-style jump and then talk to it
 * through FlutterBoost's Dart executor. The first test asks the native channel for the user and
 * routes to a native product screen. The second sends a share message and picks the first target
 * in the resulting dialog. The backend starts once per class, and each test builds its page
 * through vipPage, which runs AppInitializer's SDK setup before the jump.
 */
package com.seltavia.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.idlefish.flutterboost.FlutterBoost;
import com.seltavia.MainLooperHost;
import com.seltavia.WeChatHost;
import com.seltavia.d.appinit.AppInitializer;
import com.seltavia.model.learn.learn_lesson.RecommendParam;
import com.seltavia.stub.BackendStub;
import com.seltavia.ui.account.SignedIn;
import com.seltavia.ui.learn_detail.PurchaseInfoActivity;
import com.seltavia.ui.webview.NewBoostFlutterActivity;
import com.seltavia.util.JsonUtils;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.UserSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;

/** The Flutter pages through the FlutterBoost stand-in, and sharing from one of them. */
@RunWith(RobolectricTestRunner.class)
public class FlutterJobsTest {
    /**
     * Static because it is started once in the BeforeClass method and shared by both tests.
     */
    private static BackendStub backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendStub.start();
        MainLooperHost.keepCrashGuardOut();
    }

    /** A server jump of type 27, as the home banners hand it, opens the Flutter VIP page; the SDKs start first. */
    private static NewBoostFlutterActivity vipPage() {
        AppInitializer.instance.initAllSdk(RuntimeEnvironment.getApplication());
        // A plain Activity serves as the launching context, so the started intent is read from its
        // shadow.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The jump is parsed from JSON with fromJson2 rather than built with setters, so it goes
        // through the same model parsing as a received jump.
        JumpRouter.jumpRecommend(home, JsonUtils.fromJson2("{\"type\":1,\"target\":\"27\"}", RecommendParam.class));
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(NewBoostFlutterActivity.class.getName(), page.getComponent().getClassName());
        // The Flutter route name travels in the url extra.
        assertEquals("user_vip_detail", page.getStringExtra("url"));
        return Robolectric.buildActivity(NewBoostFlutterActivity.class, page).setup().get();
    }

    /** The page gets the signed-in user over the native channel and opens a product natively. */
    @Test
    public void flutterPageReadsTheUserAndOpensNativeProduct() throws Exception {
        SignedIn.as(backend, "13900000404");
        NewBoostFlutterActivity flutter = vipPage();
        // The reply comes back through a callback, and the one-element array lets the lambda store
        // it.
        Object[] answer = new Object[1];
        // Dispatched as if the Dart side had called flutter_native_channel_user_info with no
        // arguments.
        FlutterBoost.instance().engineProvider().getDartExecutor().dispatch("flutter_native_method_channel",
                new MethodCall("flutter_native_channel_user_info", null), reply -> answer[0] = reply);
        assertEquals("13900000404", ((Map<?, ?>) answer[0]).get("mobile"));
        // The token is compared with the session's current value rather than a fixed string.
        assertEquals(UserSession.getInstance().getWxToken(), ((Map<?, ?>) answer[0]).get("token"));

        Map<String, Object> params = new HashMap<>();
        // The id is passed as an integer, yet the product intent carries it as the string "42"
        // under spu_id.
        params.put("spuID", 42);
        // A native: route opens a native screen, started from the Flutter activity.
        FlutterRouter.navigate(flutter, "native:product_detail", params);
        Intent product = shadowOf(flutter).getNextStartedActivity();
        assertEquals(PurchaseInfoActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("42", product.getBundleExtra("value").getString("spu_id"));
    }

    /** A share sent by the Flutter page offers the targets; WeChat friend hands WeChat the web page. */
    @Test
    public void flutterShareHandsTheWebPageToWeChat() throws Exception {
        WeChatHost.install();
        NewBoostFlutterActivity flutter = vipPage();
        Map<String, Object> shareJson = new HashMap<>();
        shareJson.put("shareTitle", "会员权益");
        shareJson.put("shareContent", "一年学完");
        shareJson.put("shareUrl", "https://example.org/vip");
        // The share fields are nested under the shareJson key of the message.
        Map<String, Object> message = new HashMap<>();
        message.put("shareJson", shareJson);
        assertTrue(FlutterBoost.instance().engineProvider().getDartExecutor().dispatch("flutter_native_message_channel_fm_share", message, reply -> { }));

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Item 0 is the friend target; its hand-off is posted to the main looper, hence the idle
        // before the started intent is read.
        shadowOf(dialog).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The hand-off is started from the application context, not from the Flutter activity.
        Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals("会员权益", toWeChat.getStringExtra("_wxobject_title"));
        assertEquals("https://example.org/vip", toWeChat.getStringExtra("_wxwebpageobject_webpageUrl"));
        // Scene 0 matches the friend target picked above; -1 is only the fallback for a missing
        // extra.
        assertEquals(0, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
    }
}
