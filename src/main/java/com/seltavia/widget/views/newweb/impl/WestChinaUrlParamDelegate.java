/*
 * Appends the student number held by the UserSession singleton to a URL as a stuid query
 * parameter, and returns an empty string for a null or empty URL.
 */
package com.seltavia.widget.views.newweb.impl;

import android.text.TextUtils;

import com.seltavia.lib_web.core.url.UrlDealer;
import com.seltavia.util.UserSession;

/** 在url后附加当前用户的 stuid 参数 */
public final class WestChinaUrlParamDelegate implements UrlDealer {
    @Override
    public String dealUrl(String url, String jsonInfo) {
        if (TextUtils.isEmpty(url)) return "";

        if (url == null) url = "";

        String spStuId = "stuid=";
        UserSession userUtil = UserSession.getInstance();
        String studentNo = userUtil.getStudentNo();

        spStuId += studentNo;

        // A question mark anywhere in the URL picks "&", so "a/b" becomes "a/b?stuid=N" and
        // "a/b?x=1" becomes "a/b?x=1&stuid=N".
        if (url.contains("?")) spStuId = "&" + spStuId;
        else spStuId = "?" + spStuId;

        return url + spStuId;
    }
}
