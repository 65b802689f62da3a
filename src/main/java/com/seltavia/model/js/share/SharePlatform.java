/*
 * Wraps a single platform string given to the constructor; the nested SharePlatfrom interface
 * lists the constants qq, wx_friend and wx.
 */
package com.seltavia.model.js.share;

/**
 * 分享平台
 */
public class SharePlatform {

    private String sharePlatform;

    public SharePlatform(String sharePlatform) {
        this.sharePlatform = sharePlatform;
    }

    public String getSharePlatform() {
        return sharePlatform;
    }

    public void setSharePlatform(String sharePlatform) {
        this.sharePlatform = sharePlatform;
    }

    public interface SharePlatfrom {
        String QQ = "qq";
        String WX_FRIEND = "wx_friend";
        String WX = "wx";
    }

}
