/*
 * Appends two Base64 query parameters to a web URL: a freshly built TestModel serialized to JSON,
 * and the caller's jsonInfo, both UTF-8 encoded. The model parameter is named param, or params for
 * links to the webchat index page. Placement respects a single '#/' route, so parameters go before
 * it. They are joined with '?' or '&' depending on whether a query already exists.
 */
package com.seltavia.widget.views.newweb.impl

import android.text.TextUtils
import android.util.Base64
import com.seltavia.lib_web.core.url.UrlDealer
import com.seltavia.model.test.TestModel
import com.seltavia.util.JsonUtils
import com.seltavia.util.UrlChecker
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

class CommonUrlParamDelegate : UrlDealer {

    private val TAG = "CommonUrlParamDelegate"

    override fun dealUrl(url: String?, jsonInfo: String): String {
        // A null or empty url yields an empty string, not a link.
        if (TextUtils.isEmpty(url))
            return ""
        UrlChecker.getInstance().passThrough(url, TAG)
        var params = ""
        val model = TestModel()
        val jsonParam = JsonUtils.toJson2(model)
        try {
            val utf8 = Charset.forName("utf-8")
            val utf8Bytes = jsonParam.toByteArray(utf8)
            // NO_WRAP keeps the output on one line. Characters such as '+', '/' and '=' from the
            // standard alphabet are left as they are.
            params = Base64.encodeToString(utf8Bytes, Base64.NO_WRAP)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        var jsonParam_info = ""
        try {
            val utf8 = Charset.forName("utf-8")
            val utf8Bytes = jsonInfo.toByteArray(utf8)
            jsonParam_info = Base64.encodeToString(utf8Bytes, Base64.NO_WRAP)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        val link: String = url!!
        var queryParams = "param=" + params + "&jsonInfo=" + jsonParam_info
        if (link.contains("webchat_new/static/html/index.html")) {
            queryParams = "params=" + params + "&jsonInfo=" + jsonParam_info
        }
        var paras: Array<String>? = null
        // The split yields exactly two parts only when '#/' occurs once. With more occurrences,
        // the fragment branches are skipped.
        if (link.contains("#/")) {
            paras = link.split("#/").toTypedArray()
        }
        val result: String
        // The "?" test covers the whole link, fragment included. Example: "a.html?x=1#/home"
        // becomes "a.html?x=1&param=…&jsonInfo=…#/home".
        if (link.contains("?")) {
            if (null != paras && paras.size == 2) {
                // E.g. 'a.html?#/home' already ends its prefix with '?', so the parameters follow
                // directly.
                if (paras[0].endsWith("?")) {
                    result = paras[0] + queryParams + "#/" + paras[1]
                } else if (paras[0].contains("?")) {
                    result = paras[0] + "&" + queryParams + "#/" + paras[1]
                } else {
                    result = paras[0] + "?" + queryParams + "#/" + paras[1]
                }

            } else {
                if (link.endsWith("?")) {
                    result = link + queryParams
                } else {
                    result = link + "&" + queryParams
                }
            }
        } else {
            if (null != paras && paras.size == 2) {
                // E.g. 'a.html#/home' becomes 'a.html?param=…&jsonInfo=…#/home'.
                result = paras[0] + "?" + queryParams + "#/" + paras[1]
            } else {
                result = link + "?" + queryParams
            }
        }

        return result
    }
}
