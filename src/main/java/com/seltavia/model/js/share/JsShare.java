/*
 * Groups the share type string with its JsShareJson details; because it is Serializable,
 * JsShareJson must stay serializable too.
 */
package com.seltavia.model.js.share;

import java.io.Serializable;

/**
 * description:分享
 */
public class JsShare implements Serializable {

    private String shareType;
    private JsShareJson shareJson;

    public JsShareJson getShareJson() {
        return shareJson;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareJson(JsShareJson shareJson) {
        this.shareJson = shareJson;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }
}
