/*
 * Collects what a share needs in one Serializable object: title, content, a web URL, an image URL,
 * a local URL, and two int kinds. Each setter returns this, so values chain, as in new
 * ShareInfoData().setShareTitle(t).setShareUrl(u).
 */
package com.seltavia.model.share;

import java.io.Serializable;

public class ShareInfoData implements Serializable {
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String shareImageUrl;
    private String shareLocalUrl;
    /**
     * Reads 0 until set, like showType below; nothing here limits either range.
     */
    private int shareType;
    private int showType;

    public String getShareContent() {
        return shareContent;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public String getShareLocalUrl() {
        return shareLocalUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public int getShareType() {
        return shareType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getShowType() {
        return showType;
    }

    /**
     * Every setter from here on returns this rather than void, which is what lets calls chain in
     * one expression.
     */
    public ShareInfoData setShareContent(String shareContent) {
        this.shareContent = shareContent;
        return this;
    }

    public ShareInfoData setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
        return this;
    }

    public ShareInfoData setShareLocalUrl(String shareLocalUrl) {
        this.shareLocalUrl = shareLocalUrl;
        return this;
    }

    public ShareInfoData setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
        return this;
    }

    public ShareInfoData setShareType(int shareType) {
        this.shareType = shareType;
        return this;
    }

    public ShareInfoData setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
        return this;
    }

    public ShareInfoData setShowType(int showType) {
        this.showType = showType;
        return this;
    }

}
