/*
 * Holds a single URL string from the about payload, stored and returned unchanged with no format
 * check.
 */
package com.seltavia.model.user.userabout;

public class AboutDataBean {

    private String seltaviaDescUrl;

    public String getSeltaviaDescUrl() {
        return seltaviaDescUrl;
    }

    public void setSeltaviaDescUrl(String seltaviaDescUrl) {
        this.seltaviaDescUrl = seltaviaDescUrl;
    }

}
