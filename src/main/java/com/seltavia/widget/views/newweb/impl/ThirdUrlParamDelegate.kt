/*
 * Adds the current session's student number as a studentNo query parameter. It uses the same
 * placement as CommonUrlParamDelegate: before a single '#/' route, joined with '?' or '&'
 * depending on whether a query already exists.
 */
package com.seltavia.widget.views.newweb.impl

import android.text.TextUtils
import com.seltavia.lib_web.core.url.UrlDealer
import com.seltavia.util.UserSession

class ThirdUrlParamDelegate : UrlDealer {

    override fun dealUrl(url: String?, jsonInfo: String): String {
        if (TextUtils.isEmpty(url))
            return ""
        // url is non-empty past the check above, so the fallback is never taken.
        val link: String = url ?: ""
        val session = UserSession.getInstance()
        // E.g. 'x.html#/a' becomes 'x.html?studentNo=<number>#/a', and 'x.html?k=1' becomes
        // 'x.html?k=1&studentNo=<number>'.
        val queryParams = "studentNo=" + session.getStudentNo()
        var paras: Array<String>? = null
        if (link.contains("#/")) {
            paras = link.split("#/").toTypedArray()
        }
        val result: String
        if (link.contains("?")) {
            if (null != paras && paras.size == 2) {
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
                result = paras[0] + "?" + queryParams + "#/" + paras[1]
            } else {
                result = link + "?" + queryParams
            }
        }
        return result
    }
}
