/*
 * Holds six independent string fields describing shared content: icon, title, URL, body text,
 * image and image type. Any of them may be null, and the class neither checks that the URL is well
 * formed nor ties shareImage to shareImageType. It implements Serializable, so any field added
 * later must also be serializable or marked transient, or serializing a JsShare that holds it will
 * fail.
 */
package com.seltavia.model.js.share;

import java.io.Serializable;

public class JsShareJson implements Serializable {
    private String shareIcon;
    private String shareTitle;
    private String shareUrl;
    private String shareContent;
    private String shareImageType;
    private String shareImage;


    public String getShareContent() {
        return shareContent;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getShareImageType() {
        return shareImageType;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareIcon(String shareIcon) {
        this.shareIcon = shareIcon;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public void setShareImageType(String shareImageType) {
        this.shareImageType = shareImageType;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
