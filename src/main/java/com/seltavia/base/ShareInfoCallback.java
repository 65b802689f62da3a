package com.seltavia.base;

/**
 * 分享
 */
public interface ShareInfoCallback {
    //分享
    void onShare(String url, String title, String content, String imageUrl, String shareType, String channel);
}
