/*
 * Maps a URL and an accompanying info string to a resulting URL string.
 */
package com.seltavia.lib_web.core.url;

public interface UrlDealer {
    String dealUrl(String url, String urlInfo);
}
