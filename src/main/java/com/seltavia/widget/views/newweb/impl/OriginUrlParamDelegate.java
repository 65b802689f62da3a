/*
 * Passes a URL through unchanged, turning null into an empty string, and ignores jsonInfo.
 */
package com.seltavia.widget.views.newweb.impl;

import com.seltavia.lib_web.core.url.UrlDealer;

/** 直接使用原始url，不附加参数 */
public final class OriginUrlParamDelegate implements UrlDealer {
    @Override
    public String dealUrl(String url, String jsonInfo) {
        return url == null ? "" : url;
    }
}
