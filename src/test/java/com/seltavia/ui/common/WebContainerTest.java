package com.seltavia.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seltavia.R;
import com.seltavia.ui.user.AboutActivity;
import com.seltavia.util.UserSession;
import com.seltavia.widget.views.SeltaviaWebView;
import com.seltavia.widget.views.newweb.AppWebView;
import com.seltavia.widget.views.newweb.AppWebViewJsInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The web container opens the page it is given, with the student's number on its address.
 * A page that asks the AppJS bridge for the keyboard's height gets it and stays open; a bridge
 * call without params is ignored; the About page's bridge hands the login to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebContainerTest {

    private static CommonWebviewActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebviewActivity.class)
                .putExtra("value", url);
        return Robolectric.buildActivity(CommonWebviewActivity.class, intent).setup().get();
    }

    /** The platform web view that the X5 view draws with here, and that holds the page's bridges. */
    private static WebView platformWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = platformWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A screen 470 dp (940 px) high, whose keyboard of 600 px leaves 340 px visible: the listener hands on the visible height. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void thePageAskingTheKeyboardHeightGetsItAndStaysOpen() {
        CommonWebviewActivity activity = open("http://127.0.0.1/form.html");
        activity.onKeyboardShown(940 - 600);
        WebView page = platformWebView(activity.findViewById(R.id.webview));
        ((AppWebViewJsInterface) shadowOf(page).getJavascriptInterface("AppJS")).getSoftKeyBoardHeight();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("javascript:window.setSoftKeyBoardHeight(\"300\")", shadowOf(page).getLastLoadedUrl());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void webContainerLoadsThePageWithTheStudentNumber() {
        UserSession.getInstance().setStudentNo("S-42");
        CommonWebviewActivity activity = open("http://127.0.0.1/page.html?a=1");

        AppWebView web = activity.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1/page.html?a=1&stuid=S-42", web.webView.getUrl());
    }

    /** Without a delegate of its own, a hash-routed link gets its params in a query before the route. */
    @Test
    public void aHashRoutedPageGetsItsParamsBeforeTheRoute() {
        AppWebView web = open("http://127.0.0.1/form.html").findViewById(R.id.webview);
        web.setUrl("http://127.0.0.1/app.html#/detail?id=7");

        String url = web.webView.getUrl();
        assertTrue(url, url.matches("http://127\\.0\\.0\\.1/app\\.html\\?param=[^&#]+&jsonInfo=e30=#/detail\\?id=7"));
    }

    @Test
    public void bridgeCallsWithoutParamsLeaveTheContainerOpen() {
        CommonWebviewActivity activity = open("http://127.0.0.1/form.html");
        WebView page = platformWebView(activity.findViewById(R.id.webview));
        AppWebViewJsInterface js = (AppWebViewJsInterface) shadowOf(page).getJavascriptInterface("AppJS");
        js.openNewWebview("{\"method\":\"done\"}");
        js.jumpThirdApp("{\"method\":\"done\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
    }

    @Test
    public void theAboutPageGetsTheLoginAndIgnoresBridgeCallsWithoutParams() {
        UserSession.getInstance().setStudentNo("S-42");
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        WebView page = platformWebView(activity.findViewById(R.id.wv_about));
        SeltaviaWebView.JsInterface js = (SeltaviaWebView.JsInterface) shadowOf(page).getJavascriptInterface("AppJS");
        js.openNewWebview("{\"method\":\"done\"}");
        js.jumpThirdApp("{\"method\":\"done\"}");
        js.getUserInfo("{\"method\":\"onUser\"}");
        shadowOf(Looper.getMainLooper()).idle();

        String script = shadowOf(page).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:window.onUser(") && script.contains("\"studentNo\":\"S-42\""));
    }

    /**
     * After a failed own page the error page follows; a failed sub-resource, or a failed page of
     * another site whose name merely holds ours, leaves the page as it is.
     */
    @Test
    public void aFailedOwnPageIsFollowedByTheErrorPageButAFailedImageOrForeignPageIsNot() {
        WebView page = platformWebView(open("http://127.0.0.1/form.html").findViewById(R.id.webview));
        String shown = shadowOf(page).getLastLoadedUrl();
        WebViewClient client = shadowOf(page).getWebViewClient();
        String own = "https://course.appvendor.example/a.html";
        client.onReceivedError(page, request(own + ".png", false), OFFLINE);
        client.onPageFinished(page, own);
        assertEquals(shown, shadowOf(page).getLastLoadedUrl());

        String foreign = "https://myappvendor-deals.example/a.html";
        client.onReceivedError(page, request(foreign, true), OFFLINE);
        client.onPageFinished(page, foreign);
        assertEquals(shown, shadowOf(page).getLastLoadedUrl());

        client.onReceivedError(page, request(own, true), OFFLINE);
        client.onPageFinished(page, own);
        assertEquals("file:///android_asset/net_error/noNetWork.html", shadowOf(page).getLastLoadedUrl());
    }

    private static final WebResourceError OFFLINE = new WebResourceError() {
        public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
        public CharSequence getDescription() { return "offline"; }
    };

    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        };
    }
}
