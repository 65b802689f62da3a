/*
 * Wraps a parsed android.net.Uri and answers questions about it, returning null, "" or false
 * instead of throwing when parsing failed.
 */
package com.seltavia.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * 此类将URL字符串解析成Android Uri对象,方便程序从URL中取参数：
 *   1. 检测uri是否有效
 *   2. 检测是否ict:// 内部Scheme
 *   3. 取值
 */
public final class SchemeUri {

    /**
     * Null only if Uri.parse threw in the constructor; every getter checks it.
     */
    private Uri uri;

    public SchemeUri(String uriString) {
        try {
            uri = Uri.parse(uriString);
        } catch (Exception e) {

        }
    }

    public final String getHost(){
        return uri != null ? uri.getHost() : null;
    }

    public final String getQueryParam(String key) {
        return uri != null ? uri.getQueryParameter(key) : null;
    }

    public final String getBaseUrl() {
        if (uri != null) {
            return uri.getScheme() + "://" + uri.getHost() + uri.getPath();
        } else {
            return "";
        }
    }

    public final String getEmbeddedUrl() {
        if (uri != null) {
            String query = uri.getQuery();
            String fragment = uri.getFragment();

            if (TextUtils.isEmpty(query)) {
                return null;
            }

            String embeddedUrl = query.replace("url=", "");

            if (!TextUtils.isEmpty(fragment)) {
                embeddedUrl = embeddedUrl + "#" + fragment;
            }

            return embeddedUrl;
        }

        return null;
    }

    public final boolean isIctScheme() {
        if (uri != null) {
            return "ict".equals(uri.getScheme());
        }

        return false;
    }

    public final boolean isValid() {
        return uri != null;
    }

    /**
     * Both flags are true only for the exact value "1".
     */
    public final boolean isNavigate() {
        return TextUtils.equals("1", getQueryParam("navigate"));
    }

    public final boolean isFitsSystemWindows() {
        return TextUtils.equals("1", getQueryParam("fitsSystemWindows"));
    }
}
