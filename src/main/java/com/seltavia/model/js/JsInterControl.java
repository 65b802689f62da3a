/*
 * Parses a JSON message from web page JavaScript into a typed JsInnerData subclass and sends a
 * result back by calling a named function on the page. The constructor or setJsGsonStr must run
 * first. Until parsing yields an object, both isJsControlOk and hasCallbackMethod return false.
 * buildCallbackJs builds the callback script, and each invoke method loads it into its own kind of
 * web view.
 */
package com.seltavia.model.js;

import android.text.TextUtils;

import com.seltavia.util.BitmapUtil;
import com.seltavia.util.JsonUtils;
import com.seltavia.util.LogUtil;
import com.seltavia.widget.views.SeltaviaWebView;
import com.seltavia.widget.views.newweb.AppWebView;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public class JsInterControl<T extends JsInnerData> {


    private String jsGsonStr;
    private T jsInnerData;

    public JsInterControl() {
    }

    public String getCallbackMethod() {
        if (jsInnerData == null) {
            return "";
        }
        return jsInnerData.getMethod();
    }

    public String getJsGsonStr() {
        return jsGsonStr;
    }

    public T getJsInnerData() {
        return jsInnerData;
    }

    public boolean hasCallbackMethod() {
        if (jsInnerData == null) {
            return false;
        }
        return !TextUtils.isEmpty(jsInnerData.getMethod());
    }

    private String buildCallbackJs(String data) {
        String method = getCallbackMethod();
        String code = String.valueOf(getJsInnerData().getCode());
        // Only a dotted identifier such as app.onResult, with a numeric code or null, passes;
        // otherwise the method returns null and no script runs. For method app.onResult and code
        // 200 the result is javascript:window.app.onResult(200,'...'). The data goes inside the
        // single quotes after BitmapUtil escapes and wraps it.
        if (method == null || !method.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*")
                || !code.matches("-?\\d+(\\.\\d+)?|null")) {
            return null;
        }
        return "javascript:window." + method + "(" + code + ",\'" + BitmapUtil.wrapJsString(BitmapUtil.escapeJsString(data)) + "\')";
    }

    public void invokeCallbackMethod(SeltaviaWebView webView, String data) {
        if (webView != null) {
            final String jsString = buildCallbackJs(data);
            if (jsString == null) {
                return;
            }
            LogUtil.debug("<loadJsData>" + jsString);
            webView.loadUrl(jsString);

            // Also passes the same script string to JSHookAop from the Sensors Analytics SDK.
            JSHookAop.loadUrl(webView, jsString);
        }
    }

    public void invokeCallbackMethodAppWebView(AppWebView webView, String data) {
        if (webView != null) {
            final String jsString = buildCallbackJs(data);
            if (jsString == null) {
                return;
            }
            LogUtil.debug("<loadJsData>" + jsString);
            // Loads through the inner WebView of AppWebView; unlike the SeltaviaWebView path, this
            // one makes no JSHookAop call.
            webView.getWebView().loadUrl(jsString);
        }
    }

    public boolean isJsControlOk() {
        return getJsInnerData() != null;
    }

    public void setJsGsonStr(String jsGsonStr, Class<T> tClass) {
        this.jsGsonStr = jsGsonStr;
        // Parses the string exactly as given, skipping the unwrap and format steps that the
        // constructor applies.
        this.jsInnerData = JsonUtils.fromJson2(jsGsonStr, tClass);
    }

    public JsInterControl(String jsGsonStr, Class<T> tClass) {
        jsGsonStr = BitmapUtil.unwrapJsString(jsGsonStr);

        jsGsonStr = BitmapUtil.formatJsString(jsGsonStr);

        // 调试日志
        LogUtil.debug("<JsInterControl>" + jsGsonStr);

        this.jsGsonStr = jsGsonStr;
        this.jsInnerData = JsonUtils.fromJson2(jsGsonStr, tClass);
    }

}
