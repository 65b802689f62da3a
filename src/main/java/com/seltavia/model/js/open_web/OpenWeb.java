package com.seltavia.model.js.open_web;

/**
 * The page that AppJS.openWeb asks the app to open.
 */
public class OpenWeb {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
